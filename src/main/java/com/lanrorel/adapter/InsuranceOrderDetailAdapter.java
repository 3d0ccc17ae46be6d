/*
 * Lists the coverage lines of an insurance order as a stacked block. Each row's background is
 * chosen by its position, so the first and last rows get their own edges, and the amount views are
 * hidden when a line has no amount.
 */
package com.lanrorel.adapter;

import android.text.TextUtils;

import com.lanrorel.R;
import com.lanrorel.model.InsuranceOrderDetailBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InsuranceOrderDetailAdapter extends BaseQuickAdapter<InsuranceOrderDetailBean.BiListBean, BaseViewHolder> {
    private List<InsuranceOrderDetailBean.BiListBean> mList;

    public InsuranceOrderDetailAdapter(int layoutResId, List<InsuranceOrderDetailBean.BiListBean> data) {
        super(layoutResId, data);
        this.mList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, InsuranceOrderDetailBean.BiListBean item) {
        int position = helper.getLayoutPosition();
        // A single row gets the all-round background. Otherwise position 0 gets the top shape, the
        // last index of the constructor's list gets the bottom shape, and every other row gets the
        // middle shape.
        if (getItemCount()==1){
            helper.setBackgroundRes(R.id.ll_order_detail, R.drawable.rectangle_order_detail4);
        }else {
            // For example, with 3 items, position 0 uses detail1, position 1 uses detail3 and
            // position 2 uses detail2.
            if (position == 0) {
                helper.setBackgroundRes(R.id.ll_order_detail, R.drawable.rectangle_order_detail1);
            } else if (position == (mList.size() - 1)) {
                helper.setBackgroundRes(R.id.ll_order_detail, R.drawable.rectangle_order_detail2);
            } else {
                helper.setBackgroundRes(R.id.ll_order_detail, R.drawable.rectangle_order_detail3) ;
            }
        }
        helper.setText(R.id.tv_item_type, item.getCoverageName());
        // An empty or null amount hides both the amount label and its value, so that row shows
        // only the coverage name.
        if (TextUtils.isEmpty(item.getAmount())) {
            helper.setVisible(R.id.tv_item_type1, false)
                    .setVisible(R.id.tv_item_money, false);
        } else {
            helper.setVisible(R.id.tv_item_type1, true)
                    .setVisible(R.id.tv_item_money, true)
                    .setText(R.id.tv_item_money, item.getAmount());
        }
    }
}
