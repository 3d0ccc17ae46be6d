/*
 * Binds each liability item of one policy detail entry to a row with its full name and amount.
 * DetailOthersAdapter creates one of these adapters per detail row to fill that row's nested list,
 * passing the entry's liability list directly.
 */
package com.lanrorel.adapter;

import com.lanrorel.R;
import com.lanrorel.model.PolicyDetailBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DetailOthersProjectAdapter extends BaseQuickAdapter<PolicyDetailBean.DetailListBean.CircLiabilityListBean, BaseViewHolder> {
    public DetailOthersProjectAdapter(int layoutResId, List<PolicyDetailBean.DetailListBean.CircLiabilityListBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PolicyDetailBean.DetailListBean.CircLiabilityListBean item) {
        helper.setText(R.id.tv_detail_others_project_name,item.getFullName())
                .setText(R.id.tv_detail_others_project_money,item.getAmount());
    }
}
