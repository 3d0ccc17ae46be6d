/*
 * Shows policy types as a grid of tappable names, colouring a cell as selected when the position
 * map supplied through setChooseType has an entry for its position.
 */
package com.lanrorel.adapter;

import android.content.Context;

import com.lanrorel.R;
import com.lanrorel.model.PolicyTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class PolicyGridViewdapter extends BaseQuickAdapter<PolicyTypeBean.DataBean.ResultBean, BaseViewHolder> {
    private Context mContext;
    private List<PolicyTypeBean.DataBean.ResultBean> mList;
    private HashMap<Integer, Boolean> seclectdType=new HashMap<>();
    public PolicyGridViewdapter(Context context, int layoutResId, List<PolicyTypeBean.DataBean.ResultBean> data) {
        super(layoutResId, data);
        this.mContext=context;
        this.mList=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, PolicyTypeBean.DataBean.ResultBean item) {
        // Any non-null value marks the position, so an entry of false still highlights; keys are
        // adapter positions, not type codes.
        if (seclectdType.get(helper.getPosition())!=null){
            helper.setTextColor(R.id.tv_policy_type1,mContext.getResources().getColor(R.color.mainbarcolor1));
        }else{
            helper.setTextColor(R.id.tv_policy_type1,mContext.getResources().getColor(R.color.text3));

        }
        helper.setText(R.id.tv_policy_type1,item.getName());
        helper.addOnClickListener(R.id.tv_policy_type1);
    }
    /**
     * Replaces the map reference; cells recolour only when they are next bound.
     */
    public void setChooseType(HashMap<Integer, Boolean>seclectdType){
        this.seclectdType=seclectdType;
    }

}
