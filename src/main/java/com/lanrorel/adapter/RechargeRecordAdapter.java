/*
 * Renders recharge history rows with the amounts, the phone, a status label, a carrier icon and a
 * time. A group header repeats only when the first eight characters of the formatted creation time
 * differ from the previous record's. The current time is captured once when the adapter is built.
 * Creation times in the same year and month get relative labels.
 */
package com.lanrorel.adapter;

import android.content.Context;

import com.lanrorel.R;
import com.lanrorel.model.RechargeRecordBean;
import com.lanrorel.framework.util.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.List;

public class RechargeRecordAdapter extends BaseQuickAdapter<RechargeRecordBean.ResultBean, BaseViewHolder> {

    /**
     * Captured once in the constructor, so labels like "今天" are judged against when the adapter
     * was created, not when a row is bound.
     */
    private String currentTime;
    private Context context;
    /**
     * The same list handed to the base adapter, kept so convert can read the previous record.
     */
    private List<RechargeRecordBean.ResultBean> resultBeen;

    public RechargeRecordAdapter(Context context, int layoutResId, List<RechargeRecordBean.ResultBean> data) {
        super(layoutResId, data);
        this.context = context;
        currentTime = DateUtils.getCurrentTime();
        resultBeen = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeRecordBean.ResultBean item) {
        // Layout position minus one is the data index, so layout position 3 maps to record 2 and
        // compares with record 1.
        int position = helper.getLayoutPosition() - 1;

        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        // 设置精确到小数点后2位
        numberFormat.setMaximumFractionDigits(2);
        // Two fixed decimals with half-up rounding and no grouping, e.g. 100 becomes "100.00".
        numberFormat.setMinimumFractionDigits(2);
        numberFormat.setRoundingMode(RoundingMode.HALF_UP);
        // 是否以逗号隔开, 默认true以逗号隔开,如[123,456,789.128]
        numberFormat.setGroupingUsed(false);
        String price = numberFormat.format(item.getActualAmountYuan());

        helper.setText(R.id.tv_record_phone, "充值" + item.getRechargeAmountYuan() + "元—" + item.getPhone())
                .setText(R.id.tv_record_money, "-" + price);
        //状态
        switch (item.getStatus()) {
            // Only statuses 2 and 4 show the second label, with different text and color. Statuses
            // 0, 1 and 3 hide it.
            case 0:
                helper.setText(R.id.tv_record_status1, "充值中")
                        .setVisible(R.id.tv_record_status2, false);
                break;
            case 1:
                helper.setText(R.id.tv_record_status1, "交易关闭")
                        .setVisible(R.id.tv_record_status2, false);
                break;
            case 2:
                helper.setText(R.id.tv_record_status1, "交易失败")
                        .setText(R.id.tv_record_status2, "退款中")
                        .setVisible(R.id.tv_record_status2, true)
                        .setTextColor(R.id.tv_record_status2, context.getResources().getColor(R.color.fc543a));
                break;
            case 3:
                helper.setText(R.id.tv_record_status1, "交易成功")
                        .setVisible(R.id.tv_record_status2, false);
                break;
            case 4:
                helper.setText(R.id.tv_record_status1, "交易失败")
                        .setText(R.id.tv_record_status2, "已退款")
                        .setVisible(R.id.tv_record_status2, true)
                        .setTextColor(R.id.tv_record_status2, context.getResources().getColor(R.color.textbule));
                break;

        }
        //0未知 1移动 2联通 3电信
        switch (item.getCatType()) {
            case 1:
                helper.setImageDrawable(R.id.iv_record_type, context.getResources().getDrawable(R.drawable.yidong));
                break;
            case 2:
                helper.setImageDrawable(R.id.iv_record_type, context.getResources().getDrawable(R.drawable.liantong));
                break;
            case 3:
                helper.setImageDrawable(R.id.iv_record_type, context.getResources().getDrawable(R.drawable.dianxin));
                break;
            // Codes other than 1, 2 and 3, including 0, fall through to the unknown-carrier icon.
            default:
                helper.setImageDrawable(R.id.iv_record_type, context.getResources().getDrawable(R.drawable.weizhi));
                break;
        }

        // The raw creation string is parsed to millis and reformatted, so every substring index
        // below applies to DateUtils' formatted form, not to the raw value.
        long creatTime = DateUtils.parseDateToMillis(item.getGmtCreate());
        String creatTimeString = DateUtils.formatDateTime(creatTime);
        // The first record always shows the group header.
        if (position == 0) {
            helper.setVisible(R.id.tv_record_time, true);
        } else {
            String positionTime = resultBeen.get(position - 1).getGmtCreate();
            long positionTime2 = DateUtils.parseDateToMillis(positionTime);
            String position2 = DateUtils.formatDateTime(positionTime2);
            // Consecutive records sharing the first eight formatted characters share one header,
            // which is hidden on every row but the first of the run.
            if (position2.substring(0, 8).equals(creatTimeString.substring(0, 8))) {
                helper.setVisible(R.id.tv_record_time, false);
            } else {
                helper.setVisible(R.id.tv_record_time, true);
            }
        }
        // Defaults for the date and clock fields, which the same-day branch below overwrites.
        helper.setText(R.id.tv_record_time2, DateUtils.formatDate(creatTimeString));
        helper.setText(R.id.tv_record_time3, DateUtils.formatClockTime(creatTime));

        if (creatTimeString.substring(0, 4).equals(currentTime.substring(0, 4))) {
            //如果是同年
            if (creatTimeString.substring(5, 7).equals(currentTime.substring(5, 7))) {
                //如果是同月
                helper.setText(R.id.tv_record_time, "本月");
                // Matching on the first twelve characters labels the row "今天", and characters 12
                // to 17 of the formatted time replace the clock text.
                if (creatTimeString.substring(0, 12).equals(currentTime.substring(0, 12))) {
                    helper.setText(R.id.tv_record_time2, "今天");
                    helper.setText(R.id.tv_record_time3, creatTimeString.substring(12, 17));
                } else {
                    helper.setText(R.id.tv_record_time2, DateUtils.formatDate(creatTimeString));
                    helper.setText(R.id.tv_record_time3, DateUtils.formatClockTime(creatTime));
                }
            } else {
                //如果不是同月
                helper.setText(R.id.tv_record_time, creatTimeString.substring(5, 8));
            }
        } else {
            //如果不是同年
            helper.setText(R.id.tv_record_time, creatTimeString.substring(0, 8));
        }
    }
}
