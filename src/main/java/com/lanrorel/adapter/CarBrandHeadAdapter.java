/*
 * Binds the hot car brands list: each cell shows the brand name and its logo, loaded with logozw
 * for both drawable arguments.
 */
package com.lanrorel.adapter;

import android.widget.ImageView;

import com.lanrorel.R;
import com.lanrorel.model.InsuranceCarBrandBean;
import com.lanrorel.tools.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CarBrandHeadAdapter extends BaseQuickAdapter<InsuranceCarBrandBean.HotListBean, BaseViewHolder> {

    public CarBrandHeadAdapter(int layoutResId, List<InsuranceCarBrandBean.HotListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InsuranceCarBrandBean.HotListBean item) {
        helper.setText(R.id.tv_car_brand_name, item.getName());
        // mContext is the base adapter's inherited field, as this adapter takes no context of its
        // own.
        ImageLoaderUtils.loadWithPlaceholders(mContext, item.getPicUrl(), (ImageView) helper.getView(R.id.iv_car_brand_logo),
                R.drawable.logozw, R.drawable.logozw);
    }
}
