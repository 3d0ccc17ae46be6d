/*
 * Main screen that holds five fragments in a NoScrollViewPager, with a bottom bar of five tabs
 * whose icon and text colour follow the selected page. initData registers on EventBus, logs the
 * saved user into chat if one is stored, sets up the pager and selects the first tab. onDestroy
 * unregisters. A tab change comes either from a bottom-bar click through onViewClicked or from a
 * posted TabSwitchEvent. Both paths go through selectTab, which keeps the pager and the bar in
 * step.
 */
package com.lanrorel.views.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import com.lanrorel.R;
import com.lanrorel.event.TabSwitchEvent;
import com.lanrorel.framework.views.NoScrollViewPager;
import com.lanrorel.model.UserBean;
import com.lanrorel.tools.im.ImManager;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.carinsurance.fragment.CarInsuranceFragment;
import com.lanrorel.views.find.fragment.NewFindFragment;
import com.lanrorel.views.main.fragment.HomeV3Fragment;
import com.lanrorel.views.mine.fragment.MineFragment;
import com.lanrorel.views.policy.fragment.PolicyFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页：首页、保单、发现、我的、车险五个页签
 */
public class MainActivity extends BaseSimpleActivity {

    @BindView(R.id.vp_main_page)
    NoScrollViewPager vpMainPage;
    @BindView(R.id.iv_main_home)
    ImageView ivMainHome;
    @BindView(R.id.tv_main_home)
    TextView tvMainHome;
    @BindView(R.id.ll_main_home)
    LinearLayout llMainHome;
    @BindView(R.id.iv_main_baodan)
    ImageView ivMainBaodan;
    @BindView(R.id.tv_main_baodan)
    TextView tvMainBaodan;
    @BindView(R.id.ll_main_baodan)
    LinearLayout llMainBaodan;
    @BindView(R.id.iv_main_find)
    ImageView ivMainFind;
    @BindView(R.id.tv_main_find)
    TextView tvMainFind;
    @BindView(R.id.ll_main_find)
    LinearLayout llMainFind;
    @BindView(R.id.iv_main_me)
    ImageView ivMainMe;
    @BindView(R.id.tv_main_me)
    TextView tvMainMe;
    @BindView(R.id.ll_main_me)
    LinearLayout llMainMe;
    @BindView(R.id.iv_main_car)
    ImageView ivMainCar;
    @BindView(R.id.tv_main_car)
    TextView tvMainCar;

    /**
     * The fragments are created once with the activity and handed to the adapter by index. Their
     * order must match the tab indexes 0 to 4 used in onViewClicked and selectTab, and the icon
     * and text arrays in selectTab.
     */
    private final Fragment[] fragments = {new HomeV3Fragment(), new PolicyFragment(), new NewFindFragment(),
            new MineFragment(), new CarInsuranceFragment()};

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        // 已登录的用户打开应用时，聊天也登录上
        String user = SharedPrefsUtils.get(this, "user_bean", "").toString();
        // An empty string is the default returned when no user has been saved, which means nobody
        // is logged in and chat login is skipped.
        if (!TextUtils.isEmpty(user)) {
            ImManager.login2(JSON.parseObject(user, UserBean.class));
        }
        // A limit of length minus 1 (5 - 1 = 4) keeps every page alive once created. Switching
        // tabs then never rebuilds a fragment.
        vpMainPage.setOffscreenPageLimit(fragments.length - 1);
        vpMainPage.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The adapter returns the same prebuilt instance for each position instead of
                // creating a new one.
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        selectTab(0);
    }

    @Override
    protected void setListener() {
    }

    public void onViewClicked(View view) {
        // Each bottom-bar container id maps to its page index. Ids that are not listed fall
        // through and do nothing.
        switch (view.getId()) {
            case R.id.ll_main_home:
                selectTab(0);
                break;
            case R.id.ll_main_baodan:
                selectTab(1);
                break;
            case R.id.ll_main_find:
                selectTab(2);
                break;
            case R.id.ll_main_me:
                selectTab(3);
                break;
            case R.id.ll_main_car:
                selectTab(4);
                break;
        }
    }

    private void selectTab(int position) {
        // false switches the page without the scroll animation.
        vpMainPage.setCurrentItem(position, false);
        ImageView[] icons = {ivMainHome, ivMainBaodan, ivMainFind, ivMainMe, ivMainCar};
        TextView[] texts = {tvMainHome, tvMainBaodan, tvMainFind, tvMainMe, tvMainCar};
        // Index i in both arrays is the same page as fragments[i]. Only the selected index gets
        // the blue icon and text colour, and every other tab is reset to the unselected look. For
        // example, position 2 colours find and greys out the other four.
        for (int i = 0; i < icons.length; i++) {
            icons[i].setImageResource(i == position ? R.drawable.btn_checked_bule : R.drawable.btn_unclick);
            texts[i].setTextColor(getResources().getColor(i == position ? R.color.textbule : R.color.six_nine));
        }
    }

    /**
     * 首页等处要求切换页签
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TabSwitchEvent event) {
        // ThreadMode.MAIN delivers the event on the UI thread, so the views can be changed here
        // whichever thread posted it.
        selectTab(event.getPosition());
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching the activity while it is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
