package com.lanrorel.adapter;

import android.widget.ImageView;

import com.lanrorel.R;
import com.lanrorel.model.InsuredDetailBean;
import com.lanrorel.tools.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * Shows one image and caption per certificate entry, using the item_insurance_order_detail_img
 * layout.
 */
public class OrderDetailPhotoAdapter extends BaseQuickAdapter<InsuredDetailBean.CertificateInformationBean, BaseViewHolder> {
    private HashMap<Integer, String> seclectdType=new HashMap<>();
    public OrderDetailPhotoAdapter(List<InsuredDetailBean.CertificateInformationBean> data) {
        super(R.layout.item_insurance_order_detail_img, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, InsuredDetailBean.CertificateInformationBean item) {
        // The value is passed as the image source and the key as the caption text below.
        // banner_ask is shown while loading and also on failure.
        ImageLoaderUtils.loadWithPlaceholders(mContext,item.getValue(),(ImageView) helper.getView(R.id.iv_insurance_img),R.drawable.banner_ask,R.drawable.banner_ask);
        helper.setText(R.id.tv_insurance_img_name,item.getKey());
    }


}
