/*
 * Shows a titled screen with a tab strip above a swipeable pager, with one LifeServiceFragment
 * page for each entry in the life_tab string array. initData sets the status bar colour, builds
 * the tabs and pages, then sets the header text and hides the right-hand header label. Two
 * listeners keep the tab strip and the pager in step: picking a tab moves the pager, and a page
 * change highlights the matching tab. Each page gets its position and the city code from the
 * intent that started this activity.
 */
package com.lanrorel.views.main.lifeservice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrorel.R;
import com.lanrorel.model.TabEntity;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class LifeServiceActivity extends BaseSimpleActivity implements ViewPager.OnPageChangeListener, OnTabSelectListener {
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.tl_life)
    CommonTabLayout tlLife;
    @BindView(R.id.vp_life)
    ViewPager vpLife;
    /**
     * Titles, tab entities and fragments are parallel lists, so index i of each describes the same
     * tab.
     */
    private String[] mTitles;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    @Override
    protected int getContentViewId() {
        return R.layout.activity_life_service;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        initViewPager();
        tvIncludeTitle.setText("生活服务");
        tvIncludeRight.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {

    }

    /**
     * Handles the back icon in the shared header layout by going back through the base activity's
     * doBack.
     */
    @OnClick(R.id.iv_include_back)
    public void onViewClicked() {
        doBack();
    }

    private void initViewPager() {
        mTitles = getResources().getStringArray(R.array.life_tab);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
            LifeServiceFragment lifeServiceFragment = new LifeServiceFragment();
            mFragments.add(lifeServiceFragment);
        }
        vpLife.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

        tlLife.setTabData(mTabEntities);
        // With the offscreen limit equal to the tab count, every page stays alive once it is
        // created, so switching tabs does not tear down and rebuild page views.
        vpLife.setOffscreenPageLimit(mTabEntities.size());
        // This activity listens to both widgets: onTabSelect moves the pager and onPageSelected
        // moves the tab strip.
        tlLife.setOnTabSelectListener(this);
        vpLife.addOnPageChangeListener(this);
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        tlLife.setCurrentTab(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onTabSelect(int i) {
        vpLife.setCurrentItem(i);
    }

    @Override
    public void onTabReselect(int i) {

    }

     /**
      * Pages come from the mFragments list built in initViewPager rather than being created inside
      * getItem.
      */
     private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // The stored instance gets fresh arguments each time; for example, position 0 gets
            // order_flat 0, which the fragment turns into toolbar type 1, and city_code is null if
            // the intent lacks that extra.
            Fragment fragment = mFragments.get(position);
            Bundle bundle = new Bundle();
            bundle.putInt("order_flat", position);
            bundle.putString("city_code", getIntent().getStringExtra("city_code"));
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
