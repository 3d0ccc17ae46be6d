/*
 * Shows one row per insurance company, with the insurer's name and a logo that ImageLoaderUtils
 * loads from the item's picture URL.
 */
package com.lanrorel.adapter;

import android.widget.ImageView;

import com.lanrorel.R;
import com.lanrorel.model.CarInsuranceCompanyBean;
import com.lanrorel.tools.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CarInsuranceCompanyAdapter extends BaseQuickAdapter<CarInsuranceCompanyBean.ResultBean, BaseViewHolder> {
    public CarInsuranceCompanyAdapter(int layoutResId, List<CarInsuranceCompanyBean.ResultBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarInsuranceCompanyBean.ResultBean item) {
        helper.setText(R.id.tv_web_policy_name, item.getInsurerName());
        // Each bind looks up both tv_web_policy_name and iv_web_policy_logo, so the row layout
        // must contain both ids.
        ImageView view = helper.getView(R.id.iv_web_policy_logo);
        ImageLoaderUtils.loadImage(mContext, item.getPicUrl(), view);
    }
}
