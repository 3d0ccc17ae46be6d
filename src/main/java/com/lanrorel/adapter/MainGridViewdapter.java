/*
 * Fills grid tiles from toolbar entries: each tile gets a title and a picture loaded with logozw
 * as placeholder and error image. The image load uses the Context passed to the constructor.
 */
package com.lanrorel.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.lanrorel.R;
import com.lanrorel.model.MainHeaderBean;
import com.lanrorel.tools.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MainGridViewdapter extends BaseQuickAdapter<MainHeaderBean.DataBean.ToolbarListBean,BaseViewHolder>{
    /**
     * This field hides the base adapter's mContext inside this class, so convert loads images with
     * the constructor argument.
     */
    private Context mContext;
    private List<MainHeaderBean.DataBean.ToolbarListBean> mList;
    public MainGridViewdapter(Context mContext, int layoutResId, List<MainHeaderBean.DataBean.ToolbarListBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
        // Keeps the same list reference handed to the base adapter; it is not read in this class.
        mList = data;
    }



    @Override
    protected void convert(BaseViewHolder helper, MainHeaderBean.DataBean.ToolbarListBean item) {
        helper.setText(R.id.tv_main_gv_title,item.getTitle());
        ImageLoaderUtils.loadWithPlaceholders(mContext,item.getPictureUrl(),(ImageView) helper.getView(R.id.iv_main_gv_type),R.drawable.logozw,R.drawable.logozw);

    }
}
