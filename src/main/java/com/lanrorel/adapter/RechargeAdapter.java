/*
 * Renders recharge amount options and highlights the selected ones. Selection comes from a
 * position-keyed map that the caller supplies through setChooseType, and it is read on each bind.
 * Each row shows the face amount and a sale price formatted to exactly two decimals.
 */
package com.lanrorel.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.lanrorel.R;
import com.lanrorel.model.RechargeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;

//充值金额的适配器
public class RechargeAdapter extends BaseQuickAdapter<RechargeBean.ResultBean, BaseViewHolder> {

    /**
     * Keyed by layout position. Any entry present, whatever its Boolean value, marks that row as
     * selected.
     */
    private HashMap<Integer, Boolean> seclectdType = new HashMap<>();

    private Context context;

    /**
     * The passed context is kept separately and used for color lookups in convert.
     */
    public RechargeAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<RechargeBean.ResultBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeBean.ResultBean item) {
        int postion = helper.getLayoutPosition();

        // Only null counts as unselected, so an entry mapped to false still draws the filled blue
        // style.
        if (seclectdType.get(postion) != null) {
            helper.setBackgroundRes(R.id.ll_recharge_money, R.drawable.rectangle_blue)
                    .setTextColor(R.id.tv_recharge_amount, context.getResources().getColor(R.color.bg_white))
                    .setTextColor(R.id.tv_recharge_discount, context.getResources().getColor(R.color.bg_white));
        } else {
            helper.setBackgroundRes(R.id.ll_recharge_money, R.drawable.rectangle_blue_hollow)
                    .setTextColor(R.id.tv_recharge_amount, context.getResources().getColor(R.color.textbule))
                    .setTextColor(R.id.tv_recharge_discount, context.getResources().getColor(R.color.textbule));
        }

        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        // 设置精确到小数点后2位
        numberFormat.setMaximumFractionDigits(2);
        // Setting both the minimum and maximum to 2 fixes two decimals, e.g. 30 becomes "30.00"
        // and 29.995 rounds half up to "30.00". The decimal separator follows the default locale.
        numberFormat.setMinimumFractionDigits(2);
        numberFormat.setRoundingMode(RoundingMode.HALF_UP);
        // 是否以逗号隔开, 默认true以逗号隔开,如[123,456,789.128]
        numberFormat.setGroupingUsed(false);
        //售价
        double price = item.getYuanPrice();

        String result = numberFormat.format(price);

        helper.setText(R.id.tv_recharge_amount, item.getYuanAmount() + "元")
                .setText(R.id.tv_recharge_discount, "售价 " + result + "元");

    }

    /**
     * Replaces the map reference with the caller's own map, so the caller's later edits show on
     * the next bind. This method does not refresh rows itself.
     */
    public void setChooseType(HashMap<Integer, Boolean> seclectdType) {
        this.seclectdType = seclectdType;
    }
}
