/*
 * Shows insurance orders with one tab per string in R.array.insurance_order_tab, each page an
 * OrderStatusFragment that receives its tab index as the "order_flat" argument. A CommonTabLayout
 * and a ViewPager are kept in step by two listeners: tapping a tab moves the pager through
 * onTabSelect, and swiping the pager moves the tab highlight through onPageSelected. The back
 * arrow calls doBack.
 */
package com.lanrorel.views.mine.insuranceorder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lanrorel.R;
import com.lanrorel.adapter.PolicyDetailTabAdapter;
import com.lanrorel.model.TabEntity;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.mine.insuranceorder.fragment.OrderStatusFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 保险订单：每个页签一个 OrderStatusFragment，页签序号即其 "order_flat"（0 全部，1-3 按状态）
 */
public class InsuranceOrderActivity extends BaseSimpleActivity implements ViewPager.OnPageChangeListener, OnTabSelectListener {
    private CommonTabLayout tlOrder;
    private ViewPager vpOrder;
    /**
     * Filled once in initData in the same order as the titles array, so pager position i holds the
     * fragment whose order_flat is i.
     */
    private final ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_insurance_order;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        ((TextView) findViewById(R.id.tv_include_title)).setText("保险订单");
        findViewById(R.id.tv_include_right).setVisibility(View.GONE);
        tlOrder = (CommonTabLayout) findViewById(R.id.tl_insurance_order);
        vpOrder = (ViewPager) findViewById(R.id.vp_insurance_order);
        String[] titles = getResources().getStringArray(R.array.insurance_order_tab);
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // With a four-title array this creates four tab entries and four fragments, with
        // order_flat 0, 1, 2 and 3.
        for (int i = 0; i < titles.length; i++) {
            tabEntities.add(new TabEntity(titles[i], 0, 0));
            OrderStatusFragment fragment = new OrderStatusFragment();
            // Passing the index through arguments rather than a setter keeps it available if the
            // FragmentManager recreates the fragment.
            Bundle bundle = new Bundle();
            bundle.putInt("order_flat", i);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        // The pager adapter and the tab entries are both built from the same titles array, so tab
        // i and page i always match.
        vpOrder.setAdapter(new PolicyDetailTabAdapter(getSupportFragmentManager(), mFragments, Arrays.asList(titles)));
        tlOrder.setTabData(tabEntities);
        // The limit equals the tab count, so once created every page stays alive and is not
        // rebuilt when the user switches tabs.
        vpOrder.setOffscreenPageLimit(tabEntities.size());
        tlOrder.setOnTabSelectListener(this);
        vpOrder.addOnPageChangeListener(this);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.iv_include_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBack();
            }
        });
    }

    /**
     * Scroll progress is not needed; only the settled page in onPageSelected drives the tabs.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // Keeps the tab highlight on the page the user swiped to.
        tlOrder.setCurrentTab(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onTabSelect(int i) {
        // Moves the pager to the tapped tab.
        vpOrder.setCurrentItem(i);
    }

    /**
     * Tapping the tab that is already selected does nothing.
     */
    @Override
    public void onTabReselect(int i) {
    }
}
