package com.lanrorel.adapter;

import com.lanrorel.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 类描述: 搜索历史适配器
 */

public class SearchHistoryAadapter extends BaseQuickAdapter<String, BaseViewHolder> {


    /**
     * Shows each search history string as the single text of its row.
     */
    public SearchHistoryAadapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_search_record1, item);
    }
}
