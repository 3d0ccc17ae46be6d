/*
 * Binds address records into list rows: name, phone, region plus street, an edit area and a
 * default-address marker. Which rows show as default comes from a position-keyed map that
 * setChooseType swaps in, and each row's delete, edit and default-icon clicks go back through the
 * adapter's child-click callback.
 */
package com.lanrorel.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.lanrorel.R;
import com.lanrorel.model.AddressBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Keyed by row position; a row counts as marked when its key maps to any non-null value, even
     * false.
     */
    private HashMap<Integer, Boolean> seclectdType = new HashMap<>();//选中的类型

    public AddressAdapter(Context context, int layoutResId, List<AddressBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {

        int position = helper.getPosition();
        helper.setText(R.id.tv_address_name, item.getAddressee());
        helper.setText(R.id.tv_address_phone, item.getPhone());
        // Region and address are joined with no separator between them.
        helper.setText(R.id.tv_address_ads, item.getRegion() + item.getAddress());
        // The edit area stays visible unless the select flag is exactly "1"; null, empty or any
        // other value keeps it shown.
        if (TextUtils.isEmpty(item.getSelect()) || !item.getSelect().equals("1")) {
            helper.setVisible(R.id.address_edit_rl, true);
        } else {
            helper.setVisible(R.id.address_edit_rl, false);
        }
        if (seclectdType.get(position) != null) {
            helper.setImageDrawable(R.id.iv_address_default, mContext.getResources().getDrawable(R.drawable.btn_checked));
            helper.setText(R.id.tv_address_default, "默认地址");
        } else {
            helper.setImageDrawable(R.id.iv_address_default, mContext.getResources().getDrawable(R.drawable.btn_checked_b));
            helper.setText(R.id.tv_address_default, "设为默认");
            helper.setTextColor(R.id.tv_address_default, mContext.getResources().getColor(R.color.confirmstatus));
        }

        //监听
        helper.addOnClickListener(R.id.tv_address_delete);
        helper.addOnClickListener(R.id.tv_address_edit);
        helper.addOnClickListener(R.id.iv_address_default);
    }

    /**
     * 设置点击效果
     *
     * @param isChoose
     */
    public void setChooseType(HashMap<Integer, Boolean> isChoose) {
        // Keeps the caller's map itself rather than a copy, so later changes to that map also
        // apply; rows show them only when bound again.
        seclectdType = isChoose;
    }

}
