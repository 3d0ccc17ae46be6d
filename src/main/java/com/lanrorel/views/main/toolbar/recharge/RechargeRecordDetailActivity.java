/*
 * Shows the details of one recharge record, whose id arrives as the int extra "record". initData
 * starts the request for that id. On success the JSON is parsed into
 * RechargeRecordBean.ResultBean, llRecord is made visible and setView fills the bound views; on
 * error only the loading dialog is closed and the message is toasted.
 */
package com.lanrorel.views.main.toolbar.recharge;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.RechargeRecordBean;
import com.lanrorel.params.RecordDetailParams;
import com.lanrorel.tools.ToastUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.umeng.analytics.MobclickAgent;

import java.math.RoundingMode;
import java.text.NumberFormat;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class RechargeRecordDetailActivity extends BaseSimpleActivity {

    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.iv_record_detail_logo)
    ImageView ivRecordDetailLogo;
    @BindView(R.id.tv_record_detail_merchantName)
    TextView tvRecordDetailMerchantName;
    @BindView(R.id.tv_record_detail_mount)
    TextView tvRecordDetailMount;
    @BindView(R.id.tv_record_status)
    TextView tvRecordStatus;
    @BindView(R.id.tv_record_detail_paymethod)
    TextView tvRecordDetailPaymethod;
    @BindView(R.id.tv_record_detail_phone)
    TextView tvRecordDetailPhone;
    @BindView(R.id.tv_record_detail_price)
    TextView tvRecordDetailPrice;
    @BindView(R.id.tv_record_detail_merchantName2)
    TextView tvRecordDetailMerchantName2;
    @BindView(R.id.tv_record_detail_order)
    TextView tvRecordDetailOrder;
    @BindView(R.id.tv_record_fail_status)
    TextView tvRecordFailStatus;
    @BindView(R.id.tv_record_fail_content1)
    TextView tvRecordFailContent1;
    @BindView(R.id.tv_record_fail_content2)
    TextView tvRecordFailContent2;
    @BindView(R.id.ll_record_fail)
    LinearLayout llRecordFail;
    @BindView(R.id.ll_record)
    LinearLayout llRecord;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_recharge_record_detail;
    }

    @Override
    protected void initData() {
        showLoading("加载中...");
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText("话费充值");
        tvIncludeRight.setVisibility(View.GONE);
        // When the extra is missing this is 0, and the request still goes out with id 0.
        int record = getIntent().getIntExtra("record", 0);
        getDetail(record);
    }

    @Override
    protected void setListener() {
    }

    @OnClick(R.id.iv_include_back)
    public void onViewClicked() {
        doBack();
    }

    private void getDetail(int record) {

        RecordDetailParams params = new RecordDetailParams();
        params.setId(record);

        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String ret) {
                dismissLoading();
                llRecord.setVisibility(View.VISIBLE);
                // The detail is parsed into the same row type the list screen uses; if parsing
                // gives null, the container is already visible but no fields are filled.
                RechargeRecordBean.ResultBean result = JSON.parseObject(ret, RechargeRecordBean.ResultBean.class);
                if (result != null) {
                    setView(result);
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String s, String message) throws Exception {
                dismissLoading();
                ToastUtils.showToast((Context) RechargeRecordDetailActivity.this, (CharSequence) message);
            }
        });
    }

    /**
     * The actual amount is formatted with two decimals, half-up rounding and no grouping (12.5
     * becomes "12.50"). It is shown with a leading minus and reused in the refund sentence for
     * status 4.
     */
    private void setView(RechargeRecordBean.ResultBean result) {
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(2);
        nf.setRoundingMode(RoundingMode.HALF_UP);
        nf.setGroupingUsed(false);
        String money = nf.format(result.getActualAmountYuan());
        // catType values 1, 2 and 3 each pick their own logo; any other value gets the "weizhi"
        // drawable.
        switch (result.getCatType()) {
            case 1:
                ivRecordDetailLogo.setImageDrawable(getResources().getDrawable(R.drawable.yidong));
                break;
            case 2:
                ivRecordDetailLogo.setImageDrawable(getResources().getDrawable(R.drawable.liantong));
                break;
            case 3:
                ivRecordDetailLogo.setImageDrawable(getResources().getDrawable(R.drawable.dianxin));
                break;
            default:
                ivRecordDetailLogo.setImageDrawable(getResources().getDrawable(R.drawable.weizhi));
                break;
        }
        tvRecordDetailMerchantName.setText(result.getMerchantName());
        tvRecordDetailMerchantName2.setText(result.getMerchantName());
        tvRecordDetailPhone.setText(result.getPhone());
        tvRecordDetailMount.setText("-" + money);
        // The recharge amount is shown by plain string concatenation, without the two-decimal
        // formatting used for the actual amount.
        tvRecordDetailPrice.setText(result.getRechargeAmountYuan() + "");
        tvRecordDetailOrder.setText(result.getOrderNo());
        tvRecordDetailPaymethod.setText(result.getPayTypeName() + "支付");
        // Statuses 0, 1 and 3 only set the status label. Statuses 2 and 4 also fill the failure
        // panel llRecordFail and make it visible. Status 2 hides the second line and shows a fixed
        // message. Status 4 shows the start of gmtCreate and a refund sentence built from the
        // amount and pay type name. Any other value leaves the label as the layout set it.
        switch (result.getStatus()) {
            case 0:
                tvRecordStatus.setText("充值中");
                break;
            case 1:
                tvRecordStatus.setText("交易关闭");
                break;
            case 2:
                tvRecordStatus.setText("交易失败");
                tvRecordFailStatus.setText("退款中");
                tvRecordFailStatus.setTextColor(getResources().getColor(R.color.fc543a));
                tvRecordFailContent2.setVisibility(View.GONE);
                tvRecordFailContent1.setText("我们将在一个工作日内退款");
                llRecordFail.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvRecordStatus.setText("交易成功");
                break;
            case 4:
                tvRecordStatus.setText("交易失败");
                tvRecordFailStatus.setText("退款成功");
                tvRecordFailStatus.setTextColor(getResources().getColor(R.color.textbule));
                // Only the first 12 characters of gmtCreate are shown.
                tvRecordFailContent1.setText(result.getGmtCreate().substring(0, 12));
                tvRecordFailContent2.setText("￥" + money + "已退至你的" + result.getPayTypeName() + "账户");
                llRecordFail.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Reports screen resume and pause to MobclickAgent analytics.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
