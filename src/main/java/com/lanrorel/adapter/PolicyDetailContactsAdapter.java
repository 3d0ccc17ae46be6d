/*
 * Shows each emergency contact of a policy as a row with the contact's name and phone number,
 * taken from the list given at construction, keeping no other state.
 */
package com.lanrorel.adapter;

import com.lanrorel.R;
import com.lanrorel.model.PolicyDetailBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PolicyDetailContactsAdapter extends BaseQuickAdapter<PolicyDetailBean.PolicyEmergencyContactsBean, BaseViewHolder> {
    public PolicyDetailContactsAdapter(int layoutResId,  List<PolicyDetailBean.PolicyEmergencyContactsBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, PolicyDetailBean.PolicyEmergencyContactsBean item) {
        helper.setText(R.id.tv_pilicy_detail_contacts_name, item.getName());
        helper.setText(R.id.tv_pilicy_detail_contacts_phone,item.getPhone());
    }
}
