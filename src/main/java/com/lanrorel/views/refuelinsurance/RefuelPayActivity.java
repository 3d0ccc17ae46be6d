/*
 * Shows the payment screen for the amount passed in the "money" extra, with "元" appended, and lets
 * the user choose one of two payment methods. onViewClicked handles back navigation and keeps the
 * two option icons mutually exclusive, recording the choice in payWay.
 */
package com.lanrorel.views.refuelinsurance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrorel.R;
import com.lanrorel.views.base.BaseSimpleActivity;

public class RefuelPayActivity extends BaseSimpleActivity {
    @BindView(R.id.iv_include_back)
    ImageView ivIncludeBack;
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.tv_refuel_pay_money)
    TextView tvRefuelPayMoney;
    @BindView(R.id.iv_refuel_pay_wx)
    ImageView ivRefuelPayWx;
    @BindView(R.id.iv_refuel_pay_aipay)
    ImageView ivRefuelPayAipay;
    /**
     * A value of 0 selects the iv_refuel_pay_wx option and 1 selects the iv_refuel_pay_aipay
     * option. It starts at 0.
     */
    private int payWay = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_refuel_pay;
    }

    @Override
    protected void initData() {
        //沉浸式状态栏
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText("支付");
        tvIncludeRight.setVisibility(View.GONE);

        // If the extra is missing, getStringExtra returns null and the label reads "null元".
        String money = getIntent().getStringExtra("money");
        tvRefuelPayMoney.setText(money + "元");
    }

    @Override
    protected void setListener() {

    }


    @OnClick({R.id.iv_include_back, R.id.iv_refuel_pay_wx, R.id.iv_refuel_pay_aipay, R.id.btn_refuel_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.iv_refuel_pay_wx:
                // Each option sets its own icon to clicked and the other to unclick, so only one
                // option looks selected.
                payWay = 0;
                ivRefuelPayWx.setImageDrawable(getResources().getDrawable(R.drawable.btn_clicked));
                ivRefuelPayAipay.setImageDrawable(getResources().getDrawable(R.drawable.btn_unclick));
                break;
            case R.id.iv_refuel_pay_aipay:
                payWay = 1;
                ivRefuelPayAipay.setImageDrawable(getResources().getDrawable(R.drawable.btn_clicked));
                ivRefuelPayWx.setImageDrawable(getResources().getDrawable(R.drawable.btn_unclick));
                break;
        }
    }


}
