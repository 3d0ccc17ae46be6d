/*
 * Binds each policy-holder key/value pair to a two-text row; the list passed to the constructor
 * becomes the adapter's data, and convert only sets the two texts, so no state is carried between
 * rows.
 */
package com.lanrorel.adapter;

import com.lanrorel.R;
import com.lanrorel.model.InsuredDetailBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderDetailTouAdapter extends BaseQuickAdapter<InsuredDetailBean.PolicyHolderBean, BaseViewHolder> {

    public OrderDetailTouAdapter(List<InsuredDetailBean.PolicyHolderBean> data) {
        super(R.layout.item_insurance_order_detail, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, InsuredDetailBean.PolicyHolderBean item) {
        helper.setText(R.id.tv_insurance_key,item.getKey())
        .setText(R.id.tv_insurance_value,item.getValue());

    }


}
