/*
 * Shows insurance species as buttons whose look depends on a selection map keyed by layout
 * position. The map comes from the caller through setChooseType and is read on each bind.
 */
package com.lanrorel.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.lanrorel.R;
import com.lanrorel.model.InsuranceTypeBeen;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class InsuranceOneAdapter extends BaseQuickAdapter<InsuranceTypeBeen.ResultBean, BaseViewHolder> {
    /**
     * A position is selected when it maps to a non-empty string; a missing key or an empty string
     * means it is not selected.
     */
    private HashMap<Integer, String> seclectdType = new HashMap<>();

    public InsuranceOneAdapter(int layoutResId, List<InsuranceTypeBeen.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InsuranceTypeBeen.ResultBean item) {
        // Not selected: white background with dark text. Selected: the blue background with white
        // text.
        if (TextUtils.isEmpty(seclectdType.get(helper.getLayoutPosition()))||seclectdType.get(helper.getLayoutPosition())==null){
            helper.setBackgroundRes(R.id.item_insurance_tv, R.drawable.btn_bg_ffffff_10px)
                    .setTextColor(R.id.item_insurance_tv, ContextCompat.getColor(mContext, R.color._404040));
        }else {
            helper.setBackgroundRes(R.id.item_insurance_tv, R.drawable.btn_bg_439cff_10px)
                    .setTextColor(R.id.item_insurance_tv, ContextCompat.getColor(mContext, R.color.bg_white));
        }
        helper.setText(R.id.item_insurance_tv,item.getRiskSpeciesName());
    }

    /**
     * Replaces the selection map without redrawing. The new state shows when rows are bound again.
     */
    public void setChooseType(HashMap<Integer, String> seclectdType) {
        this.seclectdType = seclectdType;
    }
}
