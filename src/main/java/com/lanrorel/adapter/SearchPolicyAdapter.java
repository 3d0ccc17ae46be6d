/*
 * Binds policy search results into list rows: each order shows its policy name, a trimmed validity
 * period, the policy holder's name and, when present, a plate number. The base quick adapter calls
 * convert once for each row it binds.
 */
package com.lanrorel.adapter;

import com.lanrorel.R;
import com.lanrorel.model.SearchBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchPolicyAdapter extends BaseQuickAdapter<SearchBean.OrderBean, BaseViewHolder> {


    public SearchPolicyAdapter(int layoutResId, List<SearchBean.OrderBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean.OrderBean item) {
        String startDate = "";
        String endDate = "";
        // Only strings longer than 10 characters are cut to their first 10 characters; a null
        // value or one of 10 or fewer characters leaves that part empty, so the period can read as
        // just "-".
        if (item.getValidStartDate() != null && item.getValidStartDate().length() > 10) {
            startDate = item.getValidStartDate().substring(0, 10);
        }
        if (item.getValidEndDate() != null && item.getValidEndDate().length() > 10) {
            endDate = item.getValidEndDate().substring(0, 10);
        }

        helper.setText(R.id.tv_search_policy_content, item.getPolicyName())
                .setText(R.id.tv_search_policy_time, startDate + "-" + endDate)
                .setText(R.id.tv_search_policy_name, item.getHPolicyPerson().getName());
        if (item.getFeaturesMap().getPlateNumber() == null) {
            helper.setVisible(R.id.ll_search_policy_carno, false);
        } else {
            helper.setVisible(R.id.ll_search_policy_carno, true);
            helper.setText(R.id.tv_search_policy_carno,item.getFeaturesMap().getPlateNumber());
        }
    }

}
