/*
 * Shows refuel plan options from a list of strings. It highlights the row whose layout position
 * equals the stored choice, which starts at 0 and changes through setChoose. Rows 0 to 2 get fixed
 * limit labels of 100,000, 200,000 and 1,000,000.
 */
package com.lanrorel.adapter;

import com.lanrorel.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RefuelTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is highlighted before any choice is made.
     */
    private int ChoosePositiopn = 0;

    public RefuelTypeAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        int postion = helper.getLayoutPosition();

        // Both branches set the background and all four text colors, so a recycled row drops its
        // earlier highlight.
        if (ChoosePositiopn == postion) {
            helper.setBackgroundColor(R.id.ll_refuel_bg, mContext.getResources().getColor(R.color._3d99ff))
                    .setTextColor(R.id.tv_refuel_sum, mContext.getResources().getColor(R.color.bg_white))
                    .setTextColor(R.id.tv_refuel_money, mContext.getResources().getColor(R.color.bg_white))
                    .setTextColor(R.id.tv_refuel01, mContext.getResources().getColor(R.color.bg_white))
                    .setTextColor(R.id.tv_refuel02, mContext.getResources().getColor(R.color.bg_white));
        } else {
            helper.setBackgroundColor(R.id.ll_refuel_bg, mContext.getResources().getColor(R.color.bg_white))
                    .setTextColor(R.id.tv_refuel_sum, mContext.getResources().getColor(R.color._404040))
                    .setTextColor(R.id.tv_refuel_money, mContext.getResources().getColor(R.color._404040))
                    .setTextColor(R.id.tv_refuel01, mContext.getResources().getColor(R.color._666666))
                    .setTextColor(R.id.tv_refuel02, mContext.getResources().getColor(R.color._666666));
        }

        // The item string goes into the sum text only for positions 0 to 2. Other rows get neither
        // text set.
        switch (postion) {
            case 0:
                helper.setText(R.id.tv_refuel_sum, item)
                        .setText(R.id.tv_refuel_money, "限额10万");

                break;
            case 1:
                helper.setText(R.id.tv_refuel_sum, item)
                        .setText(R.id.tv_refuel_money, "限额20万");

                break;
            case 2:
                helper.setText(R.id.tv_refuel_sum, item)
                        .setText(R.id.tv_refuel_money, "限额100万");
                break;
        }

    }

    /**
     * Only stores the position; the caller must refresh the list for the highlight to move.
     */
    public void setChoose(int type) {
        ChoosePositiopn = type;
    }
}
