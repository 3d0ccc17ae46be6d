/*
 * Appointment order screen with four order pages. A CommonTabLayout tab bar is kept in step with a
 * ViewPager: a tab tap moves the pager, and a swipe moves the tab. The role switch in the title
 * bar shows only when the saved user's approveAble is 3. Each tap flips role between 2 and 1,
 * updates the label and posts a RoleChangeEvent carrying the new role for the pages. The role is
 * held only in this activity and is not saved.
 */
package com.lanrorel.views.mine.appointmentorder;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.adapter.PolicyDetailTabAdapter;
import com.lanrorel.event.RoleChangeEvent;
import com.lanrorel.model.TabEntity;
import com.lanrorel.model.UserBean;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.mine.appointmentorder.fragment.AppointmentOrderAllFragment;
import com.lanrorel.views.mine.appointmentorder.fragment.AppointmentOrderAlreadyFragment;
import com.lanrorel.views.mine.appointmentorder.fragment.AppointmentOrderCompleteFragment;
import com.lanrorel.views.mine.appointmentorder.fragment.AppointmentOrderWaitFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 预约订单：全部、待接单、已接单、已完成四页，每页的订单状态由各自的 fragment 决定。
 * 保险管家（approveAble 3）可在右上角切换以管家或用户身份查看，各页开始时都是管家身份。
 */
public class AppointmentOrderActivity extends BaseSimpleActivity implements ViewPager.OnPageChangeListener, OnTabSelectListener {
    private CommonTabLayout tlAppointment;
    private ViewPager vpAppointment;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private TextView tvRoleChange;
    /**
     * 当前身份：1 用户，2 管家
     */
    private int role = 2;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_appointment_order;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        ((TextView) findViewById(R.id.tv_include_title)).setText("预约订单");
        tvRoleChange = (TextView) findViewById(R.id.tv_include_right);
        String json = SharedPrefsUtils.get(this, "user_bean", "").toString();
        // When the JSON is empty (not logged in), parsing is skipped and the button is hidden. Any
        // approveAble other than 3 hides it too. getFeatures and getUserInfo are chained without
        // null checks, so the saved JSON must contain both.
        if (!TextUtils.isEmpty(json) && JSON.parseObject(json, UserBean.class).getFeatures().getUserInfo().getApproveAble() == 3) {
            tvRoleChange.setText("切换为用户");
        } else {
            tvRoleChange.setVisibility(View.GONE);
        }
        tlAppointment = (CommonTabLayout) findViewById(R.id.tl_appointment);
        vpAppointment = (ViewPager) findViewById(R.id.vp_appointment);
        String[] titles = getResources().getStringArray(R.array.appointment_tab);
        // There is one tab per string in appointment_tab. That count must match the four fragments
        // added below, because the tab bar and the pager share indexes.
        for (String title : titles) {
            mTabEntities.add(new TabEntity(title, 0, 0));
        }
        mFragments.add(new AppointmentOrderAllFragment());
        mFragments.add(new AppointmentOrderWaitFragment());
        mFragments.add(new AppointmentOrderAlreadyFragment());
        mFragments.add(new AppointmentOrderCompleteFragment());
        // The same titles array feeds both the adapter and the tab entities, so tab i and page i
        // always carry the same title.
        vpAppointment.setAdapter(new PolicyDetailTabAdapter(getSupportFragmentManager(), mFragments, Arrays.asList(titles)));
        tlAppointment.setTabData(mTabEntities);
        // A limit equal to the page count keeps all four pages alive once they are created.
        vpAppointment.setOffscreenPageLimit(mFragments.size());
        tlAppointment.setOnTabSelectListener(this);
        vpAppointment.addOnPageChangeListener(this);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.iv_include_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBack();
            }
        });
        // The listener is set even when the button is hidden; a hidden button simply can't be
        // tapped.
        tvRoleChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The role toggles 2 to 1 and 1 to 2. The first tap sets role 1, and the label
                // then offers switching back to the housekeeper role.
                role = role == 1 ? 2 : 1;
                tvRoleChange.setText(role == 1 ? "切换为管家" : "切换为用户");
                // The event is posted after the field and label change, so the role it carries
                // matches what the label now shows.
                EventBus.getDefault().post(new RoleChangeEvent(role));
            }
        });
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // A swipe moves the tab highlight. The indexes match because the tabs and the fragments
        // were added in the same order.
        tlAppointment.setCurrentTab(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onTabSelect(int i) {
        // A tap on a tab moves the pager to the same index.
        vpAppointment.setCurrentItem(i);
    }

    @Override
    public void onTabReselect(int i) {

    }
}
