/*
 * Fills each question row of a Q&A list from a result bean: title, asker, expert badge, expandable
 * body, a picture grid, answer and view counts, dates, insurance type, avatar and the top reply.
 * Optional parts are hidden with setVisible when their data is missing, and the reply block is
 * shown only when the item carries a comment object. The picture grid gets the constructor's
 * context, while avatars load through the base adapter's own context.
 */
package com.lanrorel.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.lanrorel.R;
import com.lanrorel.model.AskHotBean;
import com.lanrorel.tools.ImageLoaderUtils;
import com.lanrorel.framework.util.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;

public class AskBarAdapter extends BaseQuickAdapter<AskHotBean.ResultBean, BaseViewHolder> {

    private Context context;

    public AskBarAdapter(Context context, int layoutResId, List<AskHotBean.ResultBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AskHotBean.ResultBean item) {

        /**
         * 标题
         */
        helper.setText(R.id.tv_hot_question, item.getTitle());
        /**
         * 昵称
         */
        helper.setText(R.id.tv_hot_name, item.getNickname());

        /**
         * 专家头衔
         */
        helper.setVisible(R.id.tv_hot_office, item.isOfficial());

        /**
         * 内容
         */
        ExpandableTextView textView = helper.getView(R.id.tv_hot_content);
        textView.setText(item.getContent());

        /**
         * 配图
         */
        String pics = item.getPics();
        // The empty-string test can run first because "".equals(null) is false; null, empty and
        // the literal text "null" all hide the grid.
        if ("".equals(pics) || pics == null || "null".equals(pics)) {
            helper.setVisible(R.id.nv_hot, false);
        } else {
            ArrayList<ImageInfo> list = new ArrayList<>();
            // The field is a comma-separated list of URLs, e.g. "a.jpg,b.jpg" gives two entries,
            // each used as both thumbnail and full image.
            String[] split = pics.split(",");
            for (int i = 0; i < split.length; i++) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setThumbnailUrl(split[i]);
                imageInfo.setBigImageUrl(split[i]);
                list.add(imageInfo);
            }

            helper.setVisible(R.id.nv_hot, true);
            NineGridView nineGridView = helper.getView(R.id.nv_hot);
            // Caps the grid at three cells, while the full list is still handed to the click
            // adapter for preview.
            nineGridView.setMaxSize(3);
            nineGridView.setAdapter(new NineGridViewClickAdapter(context, list));
        }

        /**
         * 回答数、浏览数
         */
        if (item.getComments() > 0) {
            helper.setVisible(R.id.tv_hot_answer, true);
            helper.setText(R.id.tv_hot_answer, item.getComments() + "次回答");
        } else {
            helper.setVisible(R.id.tv_hot_answer, false);
        }
        if (item.getViews() > 0) {
            helper.setVisible(R.id.tv_hot_watch, true);
            helper.setText(R.id.tv_hot_watch, item.getViews() + "次浏览");
        } else {
            helper.setVisible(R.id.tv_hot_watch, false);
        }

        /**
         * 时间
         */
        if (item.getGmtCreate() != null && item.getGmtCreate().length() > 0) {
            helper.setText(R.id.tv_hot_time, DateUtils.formatDate(DateUtils.parseTime(item.getGmtCreate())));
        }

        /**
         * 回复时间
         */
        if (item.getCommentDto() != null && item.getCommentDto().getGmtCreate() != null && item.getCommentDto().getGmtCreate().length() > 0) {
            helper.setText(R.id.tv_hot_answer_time, DateUtils.formatDate(DateUtils.parseTime(item.getCommentDto().getGmtCreate())));
        }
        /**
         * 险种
         */
        String typeName = item.getTypeName();
        // The same null, empty or "null" rule as the picture field decides whether the type label
        // shows.
        if (typeName == null || "".equals(typeName) || "null".equals(typeName)) {
            helper.setVisible(R.id.tv_hot_type, false);
        } else {
            helper.setVisible(R.id.tv_hot_type, true);
            helper.setText(R.id.tv_hot_type, typeName);
        }

        /**
         * 头像
         */
        ImageLoaderUtils.loadWithEffect(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_hot_headimg));

        /**
         * 评论
         */
        AskHotBean.ResultBean.CommentDtoBean commentDto = item.getCommentDto();
        if (commentDto == null) {
            helper.setVisible(R.id.ll_hot_comment, false);
        } else {
            // Counselor replies get the "管家" prefix before the nickname; others get an empty
            // prefix.
            String headoffice = "";
            if (commentDto.isCounselor()) {
                headoffice = "管家";
            }
            helper.setVisible(R.id.ll_hot_comment, true)
                    .setText(R.id.tv_hot_answer_name, headoffice + commentDto.getNickname())
                    .setText(R.id.tv_hot_answer_content, commentDto.getContent());
            ImageLoaderUtils.loadWithEffect(mContext, commentDto.getAvatar(), (ImageView) helper.getView(R.id.iv_hot_answer_headimg));

            /**
             * 点赞数
             */
            if (commentDto.getLikes() > 0) {
                helper.setVisible(R.id.tv_hot_answer_good, true);
                helper.setText(R.id.tv_hot_answer_good, commentDto.getLikes() + "");
            } else {
                helper.setVisible(R.id.tv_hot_answer_good, false);
            }
        }

    }
}
