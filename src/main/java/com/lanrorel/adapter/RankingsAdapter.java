/*
 * Renders ranking rows, turning the zero-based rank number into a one-based "NO." label. It styles
 * the top three entries with their own backgrounds and head-image margins, and all lower ranks
 * alike. The avatar, nickname and total insured money come from the item.
 */
package com.lanrorel.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanrorel.R;
import com.lanrorel.model.RankBean;
import com.lanrorel.tools.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RankingsAdapter extends BaseQuickAdapter<RankBean.ResultBean, BaseViewHolder> {

    public RankingsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankBean.ResultBean item) {

        // Fetched once because both the margin change and the avatar load act on this view.
        ImageView iv_rangkings_head = helper.getView(R.id.iv_rangkings_head);

        // rankNum is zero-based, so rankNum 0 yields i = 1, which selects the first-place style
        // and the label "NO.1".
        int i = item.getRankNum() + 1;
        // Each branch sets all three backgrounds and the margins, because rows are recycled and a
        // previous rank's styling would otherwise stay.
        switch (i) {
            case 1:
                // Only first place uses rankings_pic_1; every other rank uses rankings_pic_2.
                helper.setBackgroundRes(R.id.ll_item_rank, R.drawable.rankings_pic_1)
                        .setBackgroundRes(R.id.tv_item_rankings, R.drawable.rectangle_f78d0c)
                        .setBackgroundRes(R.id.ll_rankings_head, R.drawable.avatar_bg_ico);
                // Ranks 1 to 3 get a left margin of 16 and a bottom margin of 3. Ranks 4 and above
                // get 12 and 5. The values are in pixels, as MarginLayoutParams takes them.
                setMargins(iv_rangkings_head, 16, 0, 0, 3);
                break;
            case 2:
                helper.setBackgroundRes(R.id.ll_item_rank, R.drawable.rankings_pic_2)
                        .setBackgroundRes(R.id.tv_item_rankings, R.drawable.rectangle_bfbfbf)
                        .setBackgroundRes(R.id.ll_rankings_head, R.drawable.avatar_ico_1);
                setMargins(iv_rangkings_head, 16, 0, 0, 3);
                break;
            case 3:
                helper.setBackgroundRes(R.id.ll_item_rank, R.drawable.rankings_pic_2)
                        .setBackgroundRes(R.id.tv_item_rankings, R.drawable.rectangle_e47246)
                        .setBackgroundRes(R.id.ll_rankings_head, R.drawable.avatar_ico_2);
                setMargins(iv_rangkings_head, 16, 0, 0, 3);
                break;

            case 4:
                helper.setBackgroundRes(R.id.ll_item_rank, R.drawable.rankings_pic_2)
                        .setBackgroundRes(R.id.tv_item_rankings, R.drawable.rectangle_3d99ff)
                        .setBackgroundRes(R.id.ll_rankings_head, R.drawable.avatar_ico_3);
                setMargins(iv_rangkings_head, 12, 0, 0, 5);
                break;
            // Rank 5 is styled the same way as rank 4 and the default branch.
            case 5:
                helper.setBackgroundRes(R.id.ll_item_rank, R.drawable.rankings_pic_2)
                        .setBackgroundRes(R.id.tv_item_rankings, R.drawable.rectangle_3d99ff)
                        .setBackgroundRes(R.id.ll_rankings_head, R.drawable.avatar_ico_3);
                setMargins(iv_rangkings_head, 12, 0, 0, 5);

                break;

            default:
                helper.setBackgroundRes(R.id.ll_item_rank, R.drawable.rankings_pic_2)
                        .setBackgroundRes(R.id.tv_item_rankings, R.drawable.rectangle_3d99ff)
                        .setBackgroundRes(R.id.ll_rankings_head, R.drawable.avatar_ico_3);
                setMargins(iv_rangkings_head, 12, 0, 0, 5);
                break;
        }

        //头像
        ImageLoaderUtils.loadWithEffectAndPlaceholders(mContext, item.getIcon(), iv_rangkings_head, R.drawable.headimg, R.drawable.headimg);

        // Both rank labels get the same one-based text. The money is concatenated with an empty
        // string, so it shows in Java's default string form for its type.
        helper.setText(R.id.tv_item_rankings, "NO." + i)
                .setText(R.id.tv_item_rankings2, "NO." + i)
                .setText(R.id.tv_rangkings_name, item.getNickName())
                .setText(R.id.tv_rangkings_price, "" + item.getTotalInsuredMoney());

    }

    /**
     * 设置控件外边距
     *
     * @param view
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    private void setMargins(View view, int left, int top, int right, int bottom) {
        // When the view's layout params do not support margins, nothing changes.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            // The margins are changed on the existing params object, so a new layout pass is
            // requested to apply them.
            view.requestLayout();
        }
    }
}
