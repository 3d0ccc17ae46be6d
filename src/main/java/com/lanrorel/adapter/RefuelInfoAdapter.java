/*
 * Shows coverage amounts from a list of strings and labels each by its position: row 0 is
 * accidental death or disability, row 1 is accidental medical.
 */
package com.lanrorel.adapter;

import com.lanrorel.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RefuelInfoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public RefuelInfoAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        int postion = helper.getLayoutPosition();
        helper.setText(R.id.tv_refuel_money, item);
        // Only positions 0 and 1 get a title here. Later rows keep whatever title text their view
        // already had.
        switch (postion) {
            case 0:
                helper.setText(R.id.tv_refuel_title, "意外身故/残疾");

                break;
            case 1:
                helper.setText(R.id.tv_refuel_title, "意外医疗");

                break;
        }
    }
}
