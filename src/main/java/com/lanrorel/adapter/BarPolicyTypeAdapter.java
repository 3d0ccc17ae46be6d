/*
 * Shows policy type names as selectable tags: a tag whose position is marked in the map from
 * setChooseType is drawn orange, any other gray, and clicks on the tag reach the adapter's
 * child-click callback.
 */
package com.lanrorel.adapter;

import android.content.Context;

import com.lanrorel.R;
import com.lanrorel.model.PolicyTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class BarPolicyTypeAdapter extends BaseQuickAdapter<PolicyTypeBean.DataBean.ResultBean, BaseViewHolder> {

    private Context mContext;
    private List<PolicyTypeBean.DataBean.ResultBean> mList;
    /**
     * Keyed by row position; only whether get returns non-null matters, so a key mapped to false
     * also marks the row.
     */
    private HashMap<Integer, Boolean> seclectdType = new HashMap<>();//选中的类型
    private boolean isMain = false;

    public BarPolicyTypeAdapter(Context context, int layoutResId, List<PolicyTypeBean.DataBean.ResultBean> data, boolean isMain) {
        super(layoutResId, data);
        mContext = context;
        mList = data;
        this.isMain = isMain;
    }

    @Override
    protected void convert(BaseViewHolder helper, PolicyTypeBean.DataBean.ResultBean item) {
        //点击切换背景

        if (seclectdType.get(helper.getPosition()) != null) {
            if (isMain) {
                helper.setBackgroundRes(R.id.tv_policy_type1, R.drawable.rectangle_orange_bar);
                helper.setTextColor(R.id.tv_policy_type1, mContext.getResources().getColor(R.color.ask_type_orange));
            } else {
                helper.setBackgroundRes(R.id.tv_policy_type1, R.drawable.rectangle_orange_bar);
                helper.setTextColor(R.id.tv_policy_type1, mContext.getResources().getColor(R.color.ask_type_orange));
            }

        } else {
            // Both background and text color are set on every bind, so a recycled row never keeps
            // an earlier row's style.
            helper.setBackgroundRes(R.id.tv_policy_type1, R.drawable.rectangle_gray_bar);
            helper.setTextColor(R.id.tv_policy_type1, mContext.getResources().getColor(R.color.text3));
        }
        helper.setText(R.id.tv_policy_type1, item.getName());
        helper.addOnClickListener(R.id.tv_policy_type1);

    }

    /**
     * 设置点击效果
     *
     * @param isChoose
     */
    public void setChooseType(HashMap<Integer, Boolean> isChoose) {
        // Keeps the given map by reference, e.g. after passing {0: true} the first tag turns
        // orange on its next bind.
        seclectdType = isChoose;
    }


}
