/*
 * Binds each emergency contact in a policy result to a row showing its name and phone number; the
 * adapter holds no state beyond the list passed to the base class.
 */
package com.lanrorel.adapter;

import com.lanrorel.R;
import com.lanrorel.model.Policy2Bean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ContactsDetailAdapter extends BaseQuickAdapter<Policy2Bean.ResultBean.EmergencyContactListBean, BaseViewHolder> {
    public ContactsDetailAdapter(int layoutResId, List<Policy2Bean.ResultBean.EmergencyContactListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Policy2Bean.ResultBean.EmergencyContactListBean item) {
        helper.setText(R.id.tv_contacts_detail_name,item.getName());
        helper.setText(R.id.tv_contacts_detail_phone,item.getPhone());
    }
}
