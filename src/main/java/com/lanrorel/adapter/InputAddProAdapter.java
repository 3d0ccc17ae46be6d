/*
 * Shows one pair of editable fields per row, a name and an amount, and collects what the user
 * types into a map keyed by row position. convert removes the watchers an EditText kept from an
 * earlier bind before attaching new ones for the current position. getProItemList returns the live
 * map to the caller.
 */
package com.lanrorel.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lanrorel.R;
import com.lanrorel.model.ProItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class InputAddProAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private List<String> data;
    /**
     * Maps row position to the bean for that row. A row gets an entry only after text changes in
     * one of its fields, so untouched rows are missing from the map.
     */
    private HashMap<Integer, ProItemBean> hashMap;
    public InputAddProAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
        this.data=data;
        hashMap = new HashMap<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        final int position = helper.getLayoutPosition();
        // One bean per row position, reused across binds and shared by both watchers, so one row's
        // name and amount land in the same entry.
        final ProItemBean proItemBean=hashMap.containsKey(position)?hashMap.get(position):new ProItemBean();
        // The last row gets a different background from the others, based on the size of the list
        // passed to the constructor.
        if (position == data.size() - 1) {
            helper.setBackgroundRes(R.id.item_add_pro, R.drawable.rectangle_bxxm3);
        } else
            helper.setBackgroundRes(R.id.item_add_pro, R.drawable.rectangle_bxxm2);

        EditText name = helper.getView(R.id.et_item_add_pro_name);
        EditText much = helper.getView(R.id.et_item_add_pro_much);
        // Recycled EditTexts still carry the watcher from their earlier row in their tag. Removing
        // it stops text for this row from being written under the old position.
        if (name.getTag() instanceof TextWatcher) {
            name.removeTextChangedListener((TextWatcher) name.getTag());
        }
        if (much.getTag() instanceof TextWatcher) {
            much.removeTextChangedListener((TextWatcher) much.getTag());
        }

        TextWatcher nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any text change, including one made in code, trims the text and stores it on
                // this row's bean.
                proItemBean.setDetailName(charSequence.toString().trim());
                hashMap.put(position,proItemBean);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        name.addTextChangedListener(nameWatcher);
        name.setTag(nameWatcher);
        TextWatcher muchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                proItemBean.setDetailForehead(charSequence.toString().trim());
                hashMap.put(position,proItemBean);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        much.addTextChangedListener(muchWatcher);
        much.setTag(muchWatcher);
    }
    /**
     * Returns the map itself, not a copy, so later typing keeps changing what the caller holds.
     */
    public HashMap<Integer, ProItemBean> getProItemList(){
        return hashMap;
    };
}
