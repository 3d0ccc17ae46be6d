/*
 * Shows a two-tab question board in a ViewPager kept in step with a tab strip, plus a filter popup
 * for policy type and people group. initData builds the tabs and fragments, then loads the type
 * list from a cached JSON preference and the fixed people list, and both lists feed the grids each
 * time the popup opens. Taps in the grids record one chosen code per grid in fields and position
 * maps. The confirm button posts them as a FilterEvent on the default EventBus and restyles the
 * pick label. Asking a question or opening one's own questions needs a stored user, otherwise the
 * login screen opens.
 */
package com.lanrorel.views.main.toolbar.postbar;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.adapter.BarPeopleAdapter;
import com.lanrorel.adapter.BarPolicyTypeAdapter;
import com.lanrorel.event.FilterEvent;
import com.lanrorel.framework.util.PopupWindowHelper;
import com.lanrorel.model.PeopleBean;
import com.lanrorel.model.PolicyTypeBean;
import com.lanrorel.model.TabEntity;
import com.lanrorel.tools.NineGridImageLoader;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.main.toolbar.postbar.fragment.HotFragment;
import com.lanrorel.views.main.toolbar.postbar.fragment.NewFragment;
import com.lanrorel.views.mine.login.LoginActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lzy.ninegrid.NineGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PostBarActivity extends BaseSimpleActivity {
    @BindView(R.id.tl_bar)
    CommonTabLayout tlBar;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Tab titles in page order: index 0 goes with HotFragment and index 1 with NewFragment.
     * MyPagerAdapter reads titles by page position, so this array and mFragments must stay the
     * same length.
     */
    private String[] mTitles = {"热门问题", "最新问题"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    @BindView(R.id.tv_bar_pick)
    TextView tvBarPick;
    private PopupWindow popupWindow;
    /**
     * Type grid data, replaced as a whole by getPolicyType. It stays empty when no cached types
     * exist, which leaves the type grid blank.
     */
    private List<PolicyTypeBean.DataBean.ResultBean> beanList = new ArrayList<>();
    private BarPolicyTypeAdapter barPolicyTypeAdapter;
    private BarPeopleAdapter barPeopleAdapter;
    private List<PeopleBean> peopleBeen = new ArrayList<>();
    /**
     * Selection maps keyed by grid position and shared with the adapters through setChooseType.
     * Each holds at most one entry because every tap clears it first, and an empty map means
     * nothing is chosen in that grid.
     */
    private HashMap<Integer, Boolean> seclectdType = new HashMap<>();
    private HashMap<Integer, Boolean> seclectdPeople = new HashMap<>();
    /**
     * Codes of the current choices, with the empty string meaning no filter. They outlive the
     * popup and are what the confirm button sends.
     */
    private String typeCode = "";
    private String peopleCode = "";
    @BindView(R.id.vp_bar)
    ViewPager vpBar;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_post_bar;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1),0);
        // Sets NineGridView's static image loader for the whole process, so it is in place before
        // either fragment shows images.
        NineGridView.setImageLoader(new NineGridImageLoader());

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        // Added in the same order as mTitles, so page 0 is the hot list and page 1 the newest.
        HotFragment sixHour = new HotFragment();
        NewFragment oneDay = new NewFragment();
        mFragments.add(sixHour);
        mFragments.add(oneDay);

        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild them.
        vpBar.setOffscreenPageLimit(2);
        vpBar.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        tlBar.setTabData(mTabEntities);
        // Tab taps move the pager and page swipes move the tab strip, which keeps both indices
        // equal.
        tlBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpBar.setCurrentItem(position);

            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        vpBar.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tlBar.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Fills both grid data lists up front; the popup only reads these lists when it is opened.
        getPolicyType();
        getPeople();
    }

    /**
     * FragmentPagerAdapter calls getItem only for pages not already in the fragment manager, so
     * returning the prebuilt instances is enough.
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
            return mFragments.get(position);
        }
    }


    @Override
    protected void setListener() {

    }

    @OnClick({R.id.iv_bar_back, R.id.rl_post_bar_search, R.id.rl_bar_pick, R.id.iv_bar_ask, R.id.iv_bar_my_question})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                doBack();
                break;
            case R.id.rl_post_bar_search:
                jumpToOtherActivity(new Intent(this, BarSearchActivity.class), false);
                break;
            case R.id.rl_bar_pick:
                showTypeView(view);
                break;
            case R.id.iv_bar_ask:
                // An empty user_bean preference counts as signed out. SharedPrefsUtils.get returns
                // an Object, which is converted with toString before the emptiness check.
                if (TextUtils.isEmpty(SharedPrefsUtils.get(this, "user_bean", "").toString())) {
                    jumpToOtherActivity(new Intent(this, LoginActivity.class), false);
                } else {
                    jumpToOtherActivity(new Intent(this, AddAskActivity.class), false);
                }
                break;
            case R.id.iv_bar_my_question:
                if (TextUtils.isEmpty(SharedPrefsUtils.get(this, "user_bean", "").toString())) {
                    jumpToOtherActivity(new Intent(this, LoginActivity.class), false);
                } else {
                    jumpToOtherActivity(new Intent(this, MyBarActivity.class), false);
                }

                break;
        }
    }

    private void showTypeView(View anchor) {
        // A fresh popup and fresh adapters are built on every open. The selection maps and codes
        // are fields, though, so earlier choices come back highlighted.
        View view = getLayoutInflater().inflate(R.layout.bar_popu, null);
        RecyclerView rvType = (RecyclerView) view.findViewById(R.id.rv_popu_type);
        RecyclerView rvPeople = (RecyclerView) view.findViewById(R.id.rv_popu_peopel);
        initTypeGridView(rvType);
        initPeopleGridView(rvPeople);
        // Kept in a field so the confirm handler can dismiss it.
        popupWindow = PopupWindowHelper.getInstance().showPopupWindow(this, view, anchor, 0, 0, 3, 0.6f, true);
        view.findViewById(R.id.tv_bar_popu_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear resets both choices but does not post an event or close the popup. The
                // pick label keeps its old style until confirm is pressed.
                typeCode = "";
                peopleCode = "";
                seclectdPeople.clear();
                seclectdType.clear();
                barPolicyTypeAdapter.notifyDataSetChanged();
                barPeopleAdapter.notifyDataSetChanged();
            }
        });
        view.findViewById(R.id.tv_bar_popu_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted even with nothing chosen, in which case both codes are
                // empty.
                FilterEvent filterEvent = new FilterEvent();
                filterEvent.setPeopleCode(peopleCode);
                filterEvent.setTypeCode(typeCode);
                EventBus.getDefault().post(filterEvent);
                // With nothing chosen, the label gets the confirmstatus colour and the
                // icon_shaixuan icon. With either grid chosen, it gets mainbarcolor1 and
                // icon_shaixuan_b.
                if (seclectdPeople.isEmpty() && seclectdType.isEmpty()) {
                    tvBarPick.setTextColor(getResources().getColor(R.color.confirmstatus));
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_shaixuan);
                /// 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvBarPick.setCompoundDrawables(null, null, drawable, null);
                } else {
                    tvBarPick.setTextColor(getResources().getColor(R.color.mainbarcolor1));
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_shaixuan_b);
                /// 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvBarPick.setCompoundDrawables(null, null, drawable, null);
                }
                popupWindow.dismiss();

            }
        });
    }

    private void getPolicyType() {
        // Cached JSON of a DataBean. The empty default, used when the key is unset, leaves
        // beanList as the empty list.
        String policyTyoe = (String) SharedPrefsUtils.get(this, "policy_type", "");
        if (!TextUtils.isEmpty(policyTyoe)) {
            PolicyTypeBean.DataBean node = JSON.parseObject(policyTyoe, PolicyTypeBean.DataBean.class);
            beanList = node.getResult();
        }
    }

    /**
     * Each call appends four entries, so this must run only once per activity. The list order is
     * the grid order, and each code is sent as the FilterEvent people code.
     */
    private void getPeople() {
        PeopleBean peopleBean1 = new PeopleBean();
        peopleBean1.setName("单身贵族");
        peopleBean1.setCode("0");
        peopleBeen.add(peopleBean1);
        PeopleBean peopleBean2 = new PeopleBean();
        peopleBean2.setName("爱人和自己");
        peopleBean2.setCode("1");
        peopleBeen.add(peopleBean2);
        PeopleBean peopleBean3 = new PeopleBean();
        peopleBean3.setName("孩子");
        peopleBean3.setCode("2");
        peopleBeen.add(peopleBean3);

        PeopleBean peopleBean4 = new PeopleBean();
        peopleBean4.setName("父母");
        peopleBean4.setCode("3");
        peopleBeen.add(peopleBean4);
    }

    private void initTypeGridView(RecyclerView gridview) {
        // Three columns for policy types.
        gridview.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        barPolicyTypeAdapter = new BarPolicyTypeAdapter(this, R.layout.item_bar_type, beanList, true);
        barPolicyTypeAdapter.setChooseType(seclectdType);
        gridview.setAdapter(barPolicyTypeAdapter);
        barPolicyTypeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List data = adapter.getData();
                // Single choice: the tapped item's code replaces typeCode, and the map is cleared
                // before the new position is marked. For example, tapping position 4 leaves
                // {4=true}.
                typeCode = ((PolicyTypeBean.DataBean.ResultBean) data.get(position)).getCode();
                seclectdType.clear();
                seclectdType.put(position, true);
                barPolicyTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initPeopleGridView(RecyclerView gridView) {
        // Two columns, so the four people entries fill two rows.
        gridView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        barPeopleAdapter = new BarPeopleAdapter(this, R.layout.item_bar_people, peopleBeen, true);
        barPeopleAdapter.setChooseType(seclectdPeople);
        gridView.setAdapter(barPeopleAdapter);
        barPeopleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List data = adapter.getData();
                // Same single-choice rule as the type grid. For example, tapping the third entry,
                // position 2, sets peopleCode to "2" and the map to {2=true}.
                peopleCode = ((PeopleBean) data.get(position)).getCode();
                seclectdPeople.clear();
                seclectdPeople.put(position, true);
                barPeopleAdapter.notifyDataSetChanged();

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Analytics session calls follow the lifecycle, so each resume is matched by a pause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
