/*
 * Shows additional order information as key/value rows in the fixed item_insurance_order_detail
 * layout, the same layout OrderDetailBeiAdapter uses for insured persons.
 */
package com.lanrorel.adapter;

import com.lanrorel.R;
import com.lanrorel.model.InsuredDetailBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderDetailOtherAdapter extends BaseQuickAdapter<InsuredDetailBean.AdditionInfoBean,BaseViewHolder>{
    /**
     * The layout is fixed here, so callers pass only the list of entries.
     */
    public OrderDetailOtherAdapter(List<InsuredDetailBean.AdditionInfoBean> recognizeeBeanList) {
        super(R.layout.item_insurance_order_detail, recognizeeBeanList);
    }

    @Override
    protected void convert(BaseViewHolder helper, InsuredDetailBean.AdditionInfoBean item) {
        // Both fields are set on every bind, so no value carries over from a recycled row.
        helper.setText(R.id.tv_insurance_key,item.getKey()).setText(R.id.tv_insurance_value,item.getValue());

    }
}
