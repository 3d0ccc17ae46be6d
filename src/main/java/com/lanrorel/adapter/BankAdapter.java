/*
 * Binds bank entries into rows showing the bank name and its logo, loaded through the shared image
 * helper.
 */
package com.lanrorel.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.lanrorel.R;
import com.lanrorel.model.BankBean;
import com.lanrorel.tools.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BankAdapter extends BaseQuickAdapter<BankBean.ResultBean, BaseViewHolder> {

    private Context context;

    public BankAdapter(Context context, int layoutResId, List<BankBean.ResultBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BankBean.ResultBean item) {
        // The logo call below uses the constructor's context and passes logozw for both drawable
        // arguments.
        helper.setText(R.id.tv_bank, item.getName());
        /**
         * 银行图标
         */
        ImageLoaderUtils.loadWithPlaceholders(context, item.getLogUrl(), (ImageView) helper.getView(R.id.iv_bank),
                R.drawable.logozw, R.drawable.logozw);
    }
}
