/*
 * Lists third-party account platforms with a bind or unbind button on each row. Taps on that
 * button go to the adapter's child click listener.
 */
package com.lanrorel.adapter;

import android.content.Context;

import com.lanrorel.R;
import com.lanrorel.model.ThirdPlatformBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SettingSafeAdapter extends BaseQuickAdapter<ThirdPlatformBean.ResultBean, BaseViewHolder> {
    /**
     * The context argument is not kept; colours are read through the base adapter's own mContext.
     */
    public SettingSafeAdapter(Context context, int layoutResId, List<ThirdPlatformBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThirdPlatformBean.ResultBean item) {
        String type = "";
        // Platform codes 0, 1 and 2 map to the QQ, WeChat and Sina Weibo labels; any other code
        // leaves the label empty.
        switch (item.getPlatformType()) {
            case 0:
                type = "QQ号";
                break;
            case 1:
                type = "微信号";
                break;
            case 2:
                type = "新浪微博";
                break;
        }
        helper.setText(R.id.tv_setting_safe_type, type)
                .addOnClickListener(R.id.tv_setting_safe_status);
        // A true flag means the account is linked, so the button offers unbinding in blue;
        // otherwise it offers binding, with the other colour and background.
        if (item.isFlag()) {
            helper.setText(R.id.tv_setting_safe_status, "解绑")
                    .setTextColor(R.id.tv_setting_safe_status, mContext.getResources().getColor(R.color.new_text_blue))
                    .setBackgroundRes(R.id.tv_setting_safe_status, R.drawable.rectangle_setting2);
        } else {
            helper.setText(R.id.tv_setting_safe_status, "绑定")
                    .setTextColor(R.id.tv_setting_safe_status, mContext.getResources().getColor(R.color.confirmstatus))
                    .setBackgroundRes(R.id.tv_setting_safe_status, R.drawable.rectangle_setting1);
        }
    }
}
