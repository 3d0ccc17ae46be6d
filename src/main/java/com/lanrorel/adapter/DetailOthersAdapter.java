/*
 * Shows policy detail entries with their name, periods and amounts, and each row holds a nested
 * vertical list of its liability items. The nested list is rebuilt on every bind. A null liability
 * list hides it, while an empty list still shows it with no rows.
 */
package com.lanrorel.adapter;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lanrorel.R;
import com.lanrorel.model.PolicyDetailBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DetailOthersAdapter extends BaseQuickAdapter<PolicyDetailBean.DetailListBean, BaseViewHolder> {
    public DetailOthersAdapter(int layoutResId, List<PolicyDetailBean.DetailListBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PolicyDetailBean.DetailListBean item) {
        // The nested RecyclerView is registered as a child-click target, so taps on it reach the
        // base adapter's child-click listener.
        helper.setText(R.id.tv_detail_others_name,item.getDetailName())
                .setText(R.id.tv_detail_others_year1,item.getInsurancePeriod())
                .setText(R.id.tv_detail_others_year2,item.getPayCostLimit())
                .setText(R.id.tv_detail_others_money1,item.getDetailPremium())
                .setText(R.id.tv_detail_others_money2,item.getDetailForehead())
                .addOnClickListener(R.id.rv_detail_other_item);

        List<PolicyDetailBean.DetailListBean.CircLiabilityListBean> circVenueList = item.getCircLiabilityList();

        // Each bind that has a list attaches a new LinearLayoutManager, item animator and
        // DetailOthersProjectAdapter. A recycled row therefore never keeps the previous item's
        // liability rows.
        if (circVenueList != null){

            RecyclerView recyclerView = helper.getView(R.id.rv_detail_other_item);
            helper.setVisible(R.id.rv_detail_other_item, true);

            recyclerView.setLayoutManager(new LinearLayoutManager(mContext.getApplicationContext()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            DetailOthersProjectAdapter detailOthersAdapter = new DetailOthersProjectAdapter(R.layout.item_detail_others_project,circVenueList);
            recyclerView.setAdapter(detailOthersAdapter);
        }else{
            helper.setVisible(R.id.rv_detail_other_item,false);
        }
    }
}
