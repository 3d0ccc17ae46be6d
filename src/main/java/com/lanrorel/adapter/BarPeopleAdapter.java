/*
 * Shows selectable name tags for people: each tag takes an orange style when its position is
 * marked in a map supplied through setChooseType and a gray style otherwise, and tag clicks go to
 * the adapter's child-click callback.
 */
package com.lanrorel.adapter;

import android.content.Context;

import com.lanrorel.R;
import com.lanrorel.model.PeopleBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class BarPeopleAdapter extends BaseQuickAdapter<PeopleBean, BaseViewHolder> {

    private Context mContext;
    private List<PeopleBean> mList;
    /**
     * Keys are row positions; an entry counts as selected when its value is non-null, so even
     * false selects.
     */
    private HashMap<Integer, Boolean> seclectdType = new HashMap<>();//选中的类型
    private boolean isMain = false;

    public BarPeopleAdapter(Context context, int layoutResId, List<PeopleBean> data, boolean isMain) {
        super(layoutResId, data);
        mContext = context;
        mList = data;
        this.isMain = isMain;
    }

    @Override
    protected void convert(BaseViewHolder helper, PeopleBean item) {
        //点击切换背景

        if (seclectdType.get(helper.getPosition()) != null) {
            if (isMain) {
                helper.setBackgroundRes(R.id.tv_policy_type1, R.drawable.rectangle_orange_bar);
                helper.setTextColor(R.id.tv_policy_type1, mContext.getResources().getColor(R.color.ask_type_orange));
            } else {
                helper.setBackgroundRes(R.id.tv_policy_type1, R.drawable.rectangle_orange_bar);
                helper.setTextColor(R.id.tv_policy_type1, mContext.getResources().getColor(R.color.ask_type_orange));
            }

        } else {
            // Unmarked rows are reset to gray here, which also clears an orange style left on a
            // recycled view.
            helper.setBackgroundRes(R.id.tv_policy_type1, R.drawable.rectangle_gray_bar);
            helper.setTextColor(R.id.tv_policy_type1, mContext.getResources().getColor(R.color.text3));
        }
        helper.setText(R.id.tv_policy_type1, item.getName());
        helper.addOnClickListener(R.id.tv_policy_type1);

    }

    /**
     * 设置点击效果
     *
     * @param isChoose
     */
    public void setChooseType(HashMap<Integer, Boolean> isChoose) {
        // Stores the caller's map itself, e.g. passing {2: true} makes only the row at position 2
        // orange once rows are bound again.
        seclectdType = isChoose;
    }


}
