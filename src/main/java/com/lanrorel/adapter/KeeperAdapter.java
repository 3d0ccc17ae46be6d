/*
 * Builds recommended-advisor cards. Each card shows the avatar from a URL or a bundled default,
 * the company, a nickname joined to the position, a star image for ratings "1" to "5", and a
 * wrapping tag row built from "/"-separated insurance kinds. The consult, appointment and avatar
 * views are registered for child clicks. The held Activity supplies the inflater for each tag
 * view.
 */
package com.lanrorel.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrorel.R;
import com.lanrorel.model.RecommendHouseKeeperBean;
import com.lanrorel.tools.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class KeeperAdapter extends BaseQuickAdapter<RecommendHouseKeeperBean.ResultBean, BaseViewHolder> {
    /**
     * Used only to get a layout inflater for the tag views.
     */
    private Activity activity;

    public KeeperAdapter(int layoutResId, List<RecommendHouseKeeperBean.ResultBean> data, Activity activity) {
        super(layoutResId, data);
        this.activity = activity;

    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendHouseKeeperBean.ResultBean item) {
        // An empty avatar URL falls back to the bundled head image; otherwise the image loader
        // fetches into the view.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            ImageLoaderUtils.loadImage(null, item.getAvatar(), (ImageView) helper.getView(R.id.head_img));
        } else {
            helper.setImageResource(R.id.head_img, R.drawable.headimg);
        }
        if (!TextUtils.isEmpty(item.getCompany())) {
            helper.setText(R.id.company_name, item.getCompany());
        } else {
            helper.setText(R.id.company_name, "");
        }
        // With nickname "Li" and position "Agent" the text is "Li|Agent". Without a position it is
        // the nickname alone, and without a nickname it is empty even if a position exists.
        if (!TextUtils.isEmpty(item.getNickName())) {
            if (!TextUtils.isEmpty(item.getPosition())) {
                helper.setText(R.id.name, item.getNickName() + "|" + item.getPosition());
            } else {
                helper.setText(R.id.name, item.getNickName());
            }

        } else {
            helper.setText(R.id.name, "");
        }
        // A star value outside "1" to "5" still makes the view visible but leaves its previous
        // image.
        if (!TextUtils.isEmpty(item.getStar())) {
            helper.setVisible(R.id.star, true);
            switch (item.getStar()) {
                case "1":
                    helper.setImageResource(R.id.star, R.drawable.star_one);
                    break;
                case "2":
                    helper.setImageResource(R.id.star, R.drawable.star_two);
                    break;
                case "3":
                    helper.setImageResource(R.id.star, R.drawable.star_three);
                    break;
                case "4":
                    helper.setImageResource(R.id.star, R.drawable.star_four);
                    break;
                case "5":
                    helper.setImageResource(R.id.star, R.drawable.star_five);
                    break;
            }

        } else {
            helper.setVisible(R.id.star, false);
        }
        helper.addOnClickListener(R.id.consulting);
        helper.addOnClickListener(R.id.appointment);
        helper.addOnClickListener(R.id.head_img);
        // Each bind gives the flow layout a new TagAdapter, which replaces the tags left from the
        // previous row.
        final TagFlowLayout tagFlowLayout = (TagFlowLayout) helper.getView(R.id.flow);
        if (!TextUtils.isEmpty(item.getExertInsuranceKind())) {
            tagFlowLayout.setVisibility(View.VISIBLE);
            // "A/B" yields two tags, "A" and "B".
            final String[] split = item.getExertInsuranceKind().split("/");
            tagFlowLayout.setAdapter(new TagAdapter<String>(split) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // Inflating against the flow layout without attaching gives the tag the
                    // parent's layout params; TagFlowLayout adds the returned view itself.
                    TextView tv = (TextView) activity.getLayoutInflater().inflate(R.layout.flow_keeper, tagFlowLayout, false);
                    tv.setText(s);
                    return tv;
                }
            });
        } else {
            // GONE removes the tag row's space entirely when there are no kinds.
            tagFlowLayout.setVisibility(View.GONE);
        }
    }
}
