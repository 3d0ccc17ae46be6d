/*
 * Binds the user's cars into list rows showing the plate number, fine total, violation count and
 * penalty points, plus the brand name and logo when a vehicle type is attached. Taps on the edit
 * button go to the adapter's child click listener instead of the row click.
 */
package com.lanrorel.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanrorel.R;
import com.lanrorel.model.IllegalMyCarListBean;
import com.lanrorel.tools.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SecondCarAdapter extends BaseQuickAdapter<IllegalMyCarListBean.ResultBean, BaseViewHolder> {

    /**
     * Kept only so the image loader receives it on each logo load.
     */
    private Context context;

    public SecondCarAdapter(Context context, int layoutResId, List<IllegalMyCarListBean.ResultBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, IllegalMyCarListBean.ResultBean item) {
        helper.setText(R.id.tv_second_car_no, item.getPlateNumber())
                .setText(R.id.tv_content2, "罚款" + item.getPay())
                .setText(R.id.tv_content1, "违章次数" + item.getCount())
                .setText(R.id.tv_content3, "扣分" + item.getScore())
                .addOnClickListener(R.id.tv_second_car_edit);
        // With no vehicle type, the brand text and logo are cleared.
        if (item.getVehicleTypeDto() != null) {
            helper.setText(R.id.tv_second_car_brand, item.getVehicleTypeDto().getTypeName());
            ImageLoaderUtils.loadImage(context, item.getVehicleTypeDto().getLogUrl(), (ImageView) helper.getView(R.id.iv_second_car_logo));
        } else {
            helper.setText(R.id.tv_second_car_brand, "");
            // Cancels any pending logo load on this recycled view, so an image meant for an
            // earlier row cannot arrive after the view is cleared below.
            Glide.clear((ImageView) helper.getView(R.id.iv_second_car_logo));
            helper.setImageDrawable(R.id.iv_second_car_logo, null);
        }
    }

}
