/*
 * Binds one traffic-violation record per row: the fine, the points deducted, the offence, the
 * location and the time.
 */
package com.lanrorel.adapter;

import com.lanrorel.R;
import com.lanrorel.model.IllegalResultListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class IllegalResultAdapter extends BaseQuickAdapter<IllegalResultListBean.ViolationListBean, BaseViewHolder> {
    public IllegalResultAdapter(int layoutResId, List<IllegalResultListBean.ViolationListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IllegalResultListBean.ViolationListBean item) {
        // The amount is shown as "罚款N元" (fine N yuan) and the points as "扣N分" (deduct N points).
        // The other fields are shown as they are.
        helper.setText(R.id.tv_history_money, "罚款" + item.getPay() + "元")
                .setText(R.id.tv_history_point, "扣" + item.getScore() + "分")
                .setText(R.id.tv_history_do, item.getContent())
                .setText(R.id.tv_history_location, item.getLocation())
                .setText(R.id.tv_history_time, item.getTime());
    }
}
