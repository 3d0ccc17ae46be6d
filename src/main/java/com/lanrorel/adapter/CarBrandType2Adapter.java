/*
 * Lists vehicle models as one descriptive line plus a price prefixed with the yen sign.
 */
package com.lanrorel.adapter;

import com.lanrorel.R;
import com.lanrorel.model.CarInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CarBrandType2Adapter extends BaseQuickAdapter<CarInfoBean.ListBean, BaseViewHolder> {

    public CarBrandType2Adapter(int layoutResId, List<CarInfoBean.ListBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, CarInfoBean.ListBean item) {
        // Parts are joined without separators except a space before the seat count, e.g. 5 seats
        // ends the line with " 5座"; a null part shows as "null".
        helper.setText(R.id.tv_brand_type, item.getStandardName() + item.getEngineDesc() + item.getParentVehName() +
                item.getGearboxType() + item.getFamilyName() + " " + item.getSeat() + "座")
        .setText(R.id.tv_brand_price, "\u00A5" + item.getPurchasePrice());
    }
}
