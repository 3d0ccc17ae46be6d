/*
 * Adapter for a list of strings whose convert binds nothing, so each row shows its layout exactly
 * as inflated, whatever its string holds.
 */
package com.lanrorel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UntreatedAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public UntreatedAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }
}
