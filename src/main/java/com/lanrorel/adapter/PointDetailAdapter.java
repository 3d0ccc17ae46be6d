/*
 * Binds nearby-point rows with name, address and distance, and reports taps on the row body and
 * its icon through the adapter's child-click listener.
 */
package com.lanrorel.adapter;

import android.content.Context;

import com.lanrorel.R;
import com.lanrorel.model.InsurancePointBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PointDetailAdapter extends BaseQuickAdapter<InsurancePointBean.ResultBean, BaseViewHolder> {
    private Context context;
    public PointDetailAdapter(Context context, int layoutResId, List<InsurancePointBean.ResultBean> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, InsurancePointBean.ResultBean item) {
        helper.setText(R.id.tv_point_detail_name,item.getName())
                .setText(R.id.tv_point_detail_address,item.getAddress())
                .setText(R.id.tv_point_detail_diatance,item.getDistance())
                .addOnClickListener(R.id.ll_point_detail)
                .addOnClickListener(R.id.iv_point_detail);
        // Only a null phone number picks btn_tel_bukedianji; any non-null value, even an empty
        // string, gets btn_tel. Both branches set the icon so a recycled row never keeps the
        // previous item's icon.
        if (item.getTel()==null){
            helper.setImageDrawable(R.id.iv_tel,context.getResources().getDrawable(R.drawable.btn_tel_bukedianji));
        }else{
            helper.setImageDrawable(R.id.iv_tel,context.getResources().getDrawable(R.drawable.btn_tel));
        }

    }

}
