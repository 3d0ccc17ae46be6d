/*
 * Binds head modules to a fixed item layout, filling in a title, a description and an image loaded
 * from the module's URL.
 */
package com.lanrorel.adapter;

import android.widget.ImageView;

import com.lanrorel.R;
import com.lanrorel.model.ProductHeadBean;
import com.lanrorel.tools.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ProductHeadAdapter extends BaseQuickAdapter<ProductHeadBean.ModuleListBean, BaseViewHolder> {

    public ProductHeadAdapter() {
        super(R.layout.item_product_head);
    }


    @Override
    protected void convert(BaseViewHolder helper, ProductHeadBean.ModuleListBean item) {
        helper.setText(R.id.tv_product_head_title, item.getTitle())
                .setText(R.id.tv_product_head_content, item.getDscription());

        // The same banner drawable is passed for both placeholder arguments, so that image is used
        // while loading and as the fallback.
        ImageLoaderUtils.loadWithPlaceholders(mContext, item.getImageUrl(), (ImageView) helper.getView(R.id.iv_product_head), R.drawable.banner_ask, R.drawable.banner_ask);
    }
}
