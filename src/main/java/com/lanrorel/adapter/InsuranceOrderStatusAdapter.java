/*
 * Binds insurance order rows to a list item: it fills in the product name, the amount in whole
 * yuan, the policyholder name and the term, then uses the status code to set the status label, its
 * colour, and which action buttons show. Clicks on the delete, cancel and pay buttons are
 * registered as child clicks, so they reach whatever child-click listener the host sets on the
 * adapter. Every known status branch sets all four visibility flags itself, because a recycled
 * holder still carries the previous row's state.
 */
package com.lanrorel.adapter;

import com.lanrorel.R;
import com.lanrorel.model.InsuranceOrderBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InsuranceOrderStatusAdapter extends BaseQuickAdapter<InsuranceOrderBean.ResultBean, BaseViewHolder> {
    /**
     * The layout id and the list go straight to the base adapter, which owns the data and inflates
     * each row.
     */
    public InsuranceOrderStatusAdapter(int layoutResId, List<InsuranceOrderBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InsuranceOrderBean.ResultBean item) {
        // The cast to int truncates the amount, so 99.9 shows as "99元". The three buttons get
        // listeners on every bind, whatever the status.
        helper.setText(R.id.tv_order_status_company, item.getProductName())
                .setText(R.id.tv_order_status_price, ((int) item.getAmount() + "元"))
                .setText(R.id.tv_order_status_name, item.getPolicyHolderName())
                .setText(R.id.tv_order_status_time, "保险期限：" + item.getStartTime() + "-" + item.getEndTime())
                .addOnClickListener(R.id.tv_order_status_delete)
                .addOnClickListener(R.id.tv_order_status_cancle)
                .addOnClickListener(R.id.tv_order_status_pay);
        // Status 1 shows cancel and pay; statuses 2, 3 and 4 hide all buttons and the button row;
        // statuses 5 and 6 show only delete and the row.
        switch (item.getStatus()) {
            // Awaiting payment is the only state where the user can still cancel or pay, so it is
            // the only one that shows both.
            case 1:
                //待支付，取消，支付
                helper.setText(R.id.tv_order_status_stutus, "待支付")
                        .setTextColor(R.id.tv_order_status_stutus, mContext.getResources().getColor(R.color.fc5648))
                        .setVisible(R.id.tv_order_status_delete,false)
                        .setVisible(R.id.tv_order_status_cancle,true)
                        .setVisible(R.id.tv_order_status_pay,true)
                        .setVisible(R.id.ll_order_status,true);
                break;
            // Awaiting issuance has no user action, so the whole button row is hidden.
            case 2:
                //待出单
                helper.setText(R.id.tv_order_status_stutus, "待出单")
                        .setTextColor(R.id.tv_order_status_stutus, mContext.getResources().getColor(R.color.fc5648))
                        .setVisible(R.id.tv_order_status_delete,false)
                        .setVisible(R.id.tv_order_status_cancle,false)
                        .setVisible(R.id.tv_order_status_pay,false)
                        .setVisible(R.id.ll_order_status,false);
                break;
            case 3:
                //"已出单"
                helper.setText(R.id.tv_order_status_stutus, "已出单")
                        .setTextColor(R.id.tv_order_status_stutus, mContext.getResources().getColor(R.color.new_text_blue))
                        .setVisible(R.id.tv_order_status_delete,false)
                        .setVisible(R.id.tv_order_status_cancle,false)
                        .setVisible(R.id.tv_order_status_pay,false)
                        .setVisible(R.id.ll_order_status,false);
                break;
            // Refund in progress uses the same grey colour as refunded and closed, but it hides
            // the delete button.
            case 4:
                //"退款中"
                helper.setText(R.id.tv_order_status_stutus, "退款中")
                        .setTextColor(R.id.tv_order_status_stutus, mContext.getResources().getColor(R.color.mainbarcolor2))
                        .setVisible(R.id.tv_order_status_delete,false)
                        .setVisible(R.id.tv_order_status_cancle,false)
                        .setVisible(R.id.tv_order_status_pay,false)
                        .setVisible(R.id.ll_order_status,false);

                break;
            // Refunded orders can only be deleted, so delete is the one visible button.
            case 5:
                //"已退款"
                helper.setText(R.id.tv_order_status_stutus, "已退款")
                        .setTextColor(R.id.tv_order_status_stutus, mContext.getResources().getColor(R.color.mainbarcolor2))
                        .setVisible(R.id.tv_order_status_delete,true)
                        .setVisible(R.id.tv_order_status_cancle,false)
                        .setVisible(R.id.tv_order_status_pay,false)
                        .setVisible(R.id.ll_order_status,true);
                break;
            case 6:
                //"已关闭"
                helper.setText(R.id.tv_order_status_stutus, "已关闭")
                        .setTextColor(R.id.tv_order_status_stutus, mContext.getResources().getColor(R.color.mainbarcolor2))
                        .setVisible(R.id.tv_order_status_delete,true)
                        .setVisible(R.id.tv_order_status_cancle,false)
                        .setVisible(R.id.tv_order_status_pay,false)
                        .setVisible(R.id.ll_order_status,true);
                break;
            // Any other code changes nothing, so the status text, colour and buttons stay as the
            // recycled holder last had them.
            default:
                break;
        }
    }
}
