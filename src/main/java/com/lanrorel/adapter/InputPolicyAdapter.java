/*
 * Shows policy types as selectable chips. Selection comes from a map keyed by adapter position
 * that the caller supplies through setChooseType, and each bind colours the chip by whether its
 * position has an entry.
 */
package com.lanrorel.adapter;

import android.content.Context;

import com.lanrorel.R;
import com.lanrorel.model.PolicyTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class InputPolicyAdapter extends BaseQuickAdapter<PolicyTypeBean.DataBean.ResultBean, BaseViewHolder> {
    private Context mContext;
    private List<PolicyTypeBean.DataBean.ResultBean> mList;
    /**
     * A position counts as selected when it has any non-null value, so even a stored false shows
     * the chip as selected.
     */
    private HashMap<Integer, Boolean> seclectdType = new HashMap<>();
  public InputPolicyAdapter(Context context,int layoutResId, List<PolicyTypeBean.DataBean.ResultBean> data) {
        super(layoutResId, data);
        this.mContext=context;
        this.mList=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, PolicyTypeBean.DataBean.ResultBean item) {
        // Selected chips are orange with white text; all others are grey outlines with
        // text3-coloured text.
        if (seclectdType.get(helper.getPosition()) != null) {
            helper.setBackgroundRes(R.id.tv_input_policy,R.drawable.rectangle_orange);
            helper.setTextColor(R.id.tv_input_policy,mContext.getResources().getColor(R.color.bg_white));
        } else {
            helper.setBackgroundRes(R.id.tv_input_policy,R.drawable.rectangle_gray_hollow);
            helper.setTextColor(R.id.tv_input_policy,mContext.getResources().getColor(R.color.text3));
        }
        helper.setText(R.id.tv_input_policy,item.getName());
    }

    /**
     * Replaces the selection map with the caller's map. The colours only change when rows are
     * bound again, so the caller has to trigger a refresh.
     */
    public void setChooseType(HashMap<Integer, Boolean> seclectdType) {
        this.seclectdType = seclectdType;
    }
}
