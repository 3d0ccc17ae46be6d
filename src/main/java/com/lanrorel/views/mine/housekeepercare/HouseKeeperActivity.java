/*
 * Builds a two-page screen: it sets the status bar color and title, hides the right-hand header
 * text, puts a FouseOnHouseKeeperFragment and a RecommendHouseKeeperFragment into a ViewPager
 * through PolicyDetailTabAdapter, and links a TabLayout to that pager, while the back arrow calls
 * doBack.
 */
package com.lanrorel.views.mine.housekeepercare;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lanrorel.R;
import com.lanrorel.adapter.PolicyDetailTabAdapter;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.mine.housekeepercare.fragment.FouseOnHouseKeeperFragment;
import com.lanrorel.views.mine.housekeepercare.fragment.RecommendHouseKeeperFragment;

import java.util.ArrayList;

/**
 * 保险管家：我关注的管家和推荐的管家两页。
 * 从服务入口进来时带 actionUrl（如 native://ClaimConsulting）和 code，两页按它查管家并决定咨询、预约去哪里。
 */
public class HouseKeeperActivity extends BaseSimpleActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_house_keeper;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        ((TextView) findViewById(R.id.tv_include_title)).setText(getResources().getString(R.string.keeper));
        findViewById(R.id.tv_include_right).setVisibility(View.GONE);
        // The fragment list and the title list are matched by index, so the first title labels the
        // first fragment; adding a page means adding to both lists at the same position.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new FouseOnHouseKeeperFragment());
        fragments.add(new RecommendHouseKeeperFragment());
        ArrayList<String> titles = new ArrayList<>();
        titles.add("我关注的");
        titles.add("推荐管家");
        ViewPager vpHouseKeeper = (ViewPager) findViewById(R.id.vp_house_keeper);
        // The TabLayout is linked right after the adapter is set; setupWithViewPager builds the
        // tabs from the adapter's page titles, so no tab is added by hand.
        vpHouseKeeper.setAdapter(new PolicyDetailTabAdapter(getSupportFragmentManager(), fragments, titles));
        ((TabLayout) findViewById(R.id.tl_house_keeper)).setupWithViewPager(vpHouseKeeper);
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
}
