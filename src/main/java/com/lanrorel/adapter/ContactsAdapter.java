/*
 * Lists contacts with their name and phone number. In delete mode each row also shows a choose
 * icon, whose checked state comes from a caller-supplied map keyed by position with headers
 * excluded. The delete flag and the map are read only while binding, so callers must refresh the
 * adapter after setDelete or setChoose. Taps on the icon reach the base adapter's child-click
 * listener.
 */
package com.lanrorel.adapter;

import android.content.Context;

import com.lanrorel.R;
import com.lanrorel.model.ContactsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactsAdapter extends BaseQuickAdapter<ContactsBean, BaseViewHolder> {

    private List<ContactsBean> beanList = new ArrayList<>();
    private  HashMap<Integer,Boolean> selectedHashMap =new HashMap<>();
    private boolean isDelete = false;
    private Context mContext;

    public ContactsAdapter(Context context,int layoutResId, List<ContactsBean> data) {
        super(layoutResId, data);
        beanList = data;
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactsBean item) {
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        helper.setText(R.id.tv_contacts_name,item.getName());
        helper.setText(R.id.tv_contacts_phone,item.getPhone());
        helper.setVisible(R.id.iv_contacts_choose, isDelete);
        // A missing key counts as unchecked, so only an explicit true shows the selected drawable.
        if (selectedHashMap.get(position) != null && selectedHashMap.get(position)){
            helper.setImageDrawable(R.id.iv_contacts_choose,mContext.getResources().getDrawable(R.drawable.button_yixuanze));
        }else{
            helper.setImageDrawable(R.id.iv_contacts_choose,mContext.getResources().getDrawable(R.drawable.button_weixuanze));
        }
        helper.addOnClickListener(R.id.iv_contacts_choose);
    }

    public void setChoose( HashMap<Integer,Boolean> selectedHashMap){
        this.selectedHashMap = selectedHashMap;
    }

    public void setDelete(boolean isDelete){
        this.isDelete = isDelete;
    }



}
