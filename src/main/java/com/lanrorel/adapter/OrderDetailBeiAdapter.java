/*
 * Shows insured-person details as key/value rows in the fixed item_insurance_order_detail layout,
 * the same layout OrderDetailOtherAdapter uses.
 */
package com.lanrorel.adapter;

import com.lanrorel.R;
import com.lanrorel.model.InsuredDetailBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderDetailBeiAdapter extends BaseQuickAdapter<InsuredDetailBean.RecognizeeBean,BaseViewHolder>{
    /**
     * The layout is fixed here, so callers pass only the list of entries.
     */
    public OrderDetailBeiAdapter(List<InsuredDetailBean.RecognizeeBean> recognizeeBeanList) {
        super(R.layout.item_insurance_order_detail, recognizeeBeanList);


    }

    @Override
    protected void convert(BaseViewHolder helper, InsuredDetailBean.RecognizeeBean item) {
        // Both fields are set on every bind, so no value carries over from a recycled row.
        helper.setText(R.id.tv_insurance_key,item.getKey()).setText(R.id.tv_insurance_value,item.getValue());
    }
}
