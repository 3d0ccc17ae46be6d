/*
 * Binds comment rows: a time label, the commenter's nickname and content, the text of the question
 * commented on, the commenter's avatar and the question's picture. The time label compares each
 * comment with a timestamp string taken once when the adapter is built.
 */
package com.lanrorel.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.lanrorel.R;
import com.lanrorel.model.BarCommentBean;
import com.lanrorel.tools.ImageLoaderUtils;
import com.lanrorel.framework.util.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BarCommentAdapter extends BaseQuickAdapter<BarCommentBean.ResultBean, BaseViewHolder> {

    private Context context;
    private String currentTime;

    public BarCommentAdapter(Context context, int layoutResId, List<BarCommentBean.ResultBean> data) {
        super(layoutResId, data);
        this.context = context;
        // Taken once, so "today" means the day this adapter was created.
        currentTime = DateUtils.getCurrentTime();
    }

    @Override
    protected void convert(BaseViewHolder helper, BarCommentBean.ResultBean item) {

        long l = DateUtils.parseTime(item.getGmtCreate());

        /**
         * 时间
         */
        String parseTime = DateUtils.formatDateTime(l);
        // The first 12 characters of both strings are treated as the date; when they match, only
        // characters 12 to 16 show, otherwise formatDate's date. parseTime needs at least 17
        // characters and currentTime at least 12.
        if (parseTime.substring(0, 12).equals(currentTime.substring(0, 12))) {
            //当天
            helper.setText(R.id.tv_comment_time, parseTime.substring(12, 17));
        } else {
            //不是当天
            helper.setText(R.id.tv_comment_time, DateUtils.formatDate(l));
        }


        /**
         * 昵称、内容、问题
         */
        helper.setText(R.id.tv_comment_nick, item.getNickname())
                .setText(R.id.tv_comment_content, item.getContent())
                .setText(R.id.tv_comment_answer, item.getQuestionDto().getContent());


        /**
         * 头像
         */
        ImageLoaderUtils.loadWithEffect(context, item.getAvatar(), (ImageView) helper.getView(R.id.iv_comment_headimg));

        // Each comment is expected to carry a question object, since its getter is used without a
        // null check here and above.
        ImageLoaderUtils.loadWithPlaceholders(context, item.getQuestionDto().getAvatar(), (ImageView) helper.getView(R.id.iv_comment_answer),
                R.drawable.pic, R.drawable.pic);
    }
}
