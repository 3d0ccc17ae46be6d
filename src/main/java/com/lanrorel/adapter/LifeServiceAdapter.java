/*
 * Shows life-service entries as a title plus an image loaded from a URL, with logozw used both
 * while loading and on failure.
 */
package com.lanrorel.adapter;

import android.widget.ImageView;

import com.lanrorel.R;
import com.lanrorel.model.LifeServiceBean;
import com.lanrorel.tools.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LifeServiceAdapter extends BaseQuickAdapter<LifeServiceBean.ResultBean,BaseViewHolder>{
    /**
     * There is no initial list; items must be supplied later through the base adapter's data
     * methods.
     */
    public LifeServiceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LifeServiceBean.ResultBean item) {
        helper.setText(R.id.tv_life_title,item.getTitle());
        ImageLoaderUtils.loadWithPlaceholders(mContext,item.getPictureUrl(),(ImageView) helper.getView(R.id.iv_life_logo),R.drawable.logozw,R.drawable.logozw);

    }
}
