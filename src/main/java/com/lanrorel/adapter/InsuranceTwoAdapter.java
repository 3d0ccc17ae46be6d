/*
 * Renders plain strings as selectable chips. A position whose value in the selection map is
 * non-empty gets the blue background and white text; every other position gets the white
 * background and dark text. The caller replaces the map through setChooseType, and the change
 * appears only when rows are bound again.
 */
package com.lanrorel.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.lanrorel.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * 保险产品
 */

public class InsuranceTwoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Keyed by layout position, so any header rows shift the keys.
     */
    private HashMap<Integer,String> seclectdType=new HashMap<>();

    public InsuranceTwoAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);

    }




    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // TextUtils.isEmpty already returns true for null, so either an absent or an empty value
        // counts as unselected.
        if(TextUtils.isEmpty(seclectdType.get(helper.getLayoutPosition()))||seclectdType.get(helper.getLayoutPosition())==null){
            helper.setBackgroundRes(R.id.item_insurance_tv,R.drawable.btn_bg_ffffff_10px).setTextColor(R.id.item_insurance_tv,
                    ContextCompat.getColor(mContext,R.color._404040));

        }else {
            helper.setBackgroundRes(R.id.item_insurance_tv,R.drawable.btn_bg_439cff_10px).setTextColor(R.id.item_insurance_tv,
                    ContextCompat.getColor(mContext,R.color.bg_white));
        }
        helper.setText(R.id.item_insurance_tv,item);
    }
    /**
     * Stores the caller's map reference, so the caller's later edits to that map show on the next
     * bind.
     */
    public void setChooseType( HashMap<Integer,String> seclectdType){
        this.seclectdType=seclectdType;

    }
}
