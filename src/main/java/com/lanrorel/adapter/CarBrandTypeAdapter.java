/*
 * Lists vehicle types as a description line and a purchase price prefixed with the yen sign.
 */
package com.lanrorel.adapter;

import com.lanrorel.R;
import com.lanrorel.model.CarInfoTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CarBrandTypeAdapter extends BaseQuickAdapter<CarInfoTypeBean.ResultBean, BaseViewHolder> {

    public CarBrandTypeAdapter(int layoutResId, List<CarInfoTypeBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarInfoTypeBean.ResultBean item) {
        helper.setText(R.id.tv_brand_type, item.getBrandName() + item.getEngineDesc() + " " + item.getFamilyName() + " " + item.getSeat() + "座")
              .setText(R.id.tv_brand_price, "\u00A5" + item.getPurchasePrice());
    }
}
