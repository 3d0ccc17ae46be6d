/*
 * An adapter over strings whose convert binds nothing, so each row shows its layout exactly as
 * inflated; the two private fields are not read or set here.
 */
package com.lanrorel.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LoanPolicyAdapter extends BaseQuickAdapter<String,BaseViewHolder>{
    private Context mContext;
    private ArrayList<String> mList;
    public LoanPolicyAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    /**
     * No view is touched, so rows show no item-specific content.
     */
    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
