/*
 * Shows each recharge question row as its title text in the layout passed to the constructor.
 */
package com.lanrorel.adapter;

import com.lanrorel.R;
import com.lanrorel.model.RechargeQuestionBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class QuestionAdapter extends BaseQuickAdapter<RechargeQuestionBean.ResultBean, BaseViewHolder> {

    public QuestionAdapter(int layoutResId, List<RechargeQuestionBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeQuestionBean.ResultBean item) {
        // Only the title is bound; the item holds no other displayed field.
        helper.setText(R.id.tv_recharge_question_title, item.getTitle());
    }
}
