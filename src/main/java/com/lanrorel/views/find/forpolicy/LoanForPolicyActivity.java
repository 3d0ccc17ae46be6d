/*
 * Shows the policy-loan screen: a titled page whose vertical list, inside a swipe-refresh layout,
 * is filled with eleven identical fixed strings through LoanPolicyAdapter. The views come from the
 * generated binding, and analytics session timing is reported through MobclickAgent on resume and
 * pause.
 */
package com.lanrorel.views.find.forpolicy;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrorel.R;
import com.lanrorel.adapter.LoanPolicyAdapter;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class LoanForPolicyActivity extends BaseSimpleActivity {

    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;

    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;

    @BindView(R.id.rv_loan_policy)
    RecyclerView rvLoanPolicy;

    @BindView(R.id.sl_loan_policy)
    SwipeRefreshLayout slLoanPolicy;

    private LoanPolicyAdapter mAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_loan_for_policy;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1),0);
        tvIncludeTitle.setText("保单贷款");
        // The shared title bar's right-hand slot is not used on this screen.
        tvIncludeRight.setVisibility(View.GONE);

        initRecycleView();
    }

    @Override
    protected void setListener() {

    }

    private void initRecycleView() {
        // Only the spinner colours are set, and no refresh listener is attached here.
        slLoanPolicy.setColorSchemeColors(Color.BLUE, Color.RED);

        // The adapter gets this list directly, so there are eleven rows, each showing "123".
        ArrayList<String> list = new ArrayList<>();
        list.add("123");
        list.add("123");
        list.add("123");
        list.add("123");
        list.add("123");
        list.add("123");
        list.add("123");
        list.add("123");
        list.add("123");
        list.add("123");
        list.add("123");


        // A RecyclerView lays out no items until it has a layout manager, and LinearLayoutManager
        // defaults to a vertical list.
        rvLoanPolicy.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvLoanPolicy.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new LoanPolicyAdapter(R.layout.item_loan_policy_list,list);
        rvLoanPolicy.setAdapter(mAdapter);
    }

    @OnClick(R.id.iv_include_back)
    public void onViewClicked() {
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(
                this);// 统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        // This call pairs with MobclickAgent.onResume, so the time the screen is counted as
        // visible runs between the two calls.
        MobclickAgent.onPause(this);
    }
}
