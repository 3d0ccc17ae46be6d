/*
 * Binds company entries into rows showing the company name and its logo, loaded through
 * ImageLoaderUtils with the base adapter's context.
 */
package com.lanrorel.adapter;

import android.widget.ImageView;

import com.lanrorel.R;
import com.lanrorel.model.WebLoginBean;
import com.lanrorel.tools.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WebPolicyAdapter extends BaseQuickAdapter<WebLoginBean.ResultBean, BaseViewHolder> {

    public WebPolicyAdapter(int layoutResId, List<WebLoginBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WebLoginBean.ResultBean item) {
        helper.setText(R.id.tv_web_policy_name,item.getCompanyName());
        // The logo URL goes to the loader on every bind, so each recycled row requests its own
        // image.
        ImageLoaderUtils.loadImage(mContext,item.getLogUrl(), (ImageView) helper.getView(R.id.iv_web_policy_logo));
    }

}
