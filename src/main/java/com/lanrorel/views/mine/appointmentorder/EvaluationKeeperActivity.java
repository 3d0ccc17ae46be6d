/*
 * Shows a rating screen for one order. It reads the order id and a name, image URL and company
 * from the launching Intent, displays whichever of those it received, and lets the user choose
 * stars and type a comment. Tapping the right-hand title text sends the order id, comment and star
 * count through MtopFactory.request. Success closes the screen, while failure shows the returned
 * message and keeps it open. Analytics sessions are reported on resume and pause.
 */
package com.lanrorel.views.mine.appointmentorder;

import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrorel.R;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.params.EvaluationKeeperParams;
import com.lanrorel.tools.ImageLoaderUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.umeng.analytics.MobclickAgent;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class EvaluationKeeperActivity extends BaseSimpleActivity {
    @BindView(R.id.iv_include_back)
    ImageView ivIncludeBack;
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.evaluation_keeper_head_img)
    ImageView evaluationKeeperHeadImg;
    @BindView(R.id.evaluation_keeper_name)
    TextView evaluationKeeperName;
    @BindView(R.id.evaluation_keeper_type)
    TextView evaluationKeeperType;
    @BindView(R.id.evaluation_keeper_ratingBar)
    RatingBar evaluationKeeperRatingBar;
    @BindView(R.id.evaluation_keeper_edt)
    EditText evaluationKeeperEdt;
    private String orderId;
    private String head_img;
    private String name;
    private String company;
    /**
     * Starts at 5 and changes only when the bar's listener fires, so an untouched bar submits 5.
     * The listener truncates the rating: 3.5 becomes 3.
     */
    private int star = 5;
    private String content;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_evaluation_keeper;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.bg_white), 0);
        // The cast throws ClassCastException if the bar's progress drawable is not a
        // LayerDrawable. SRC_ATOP paints the colour only where that layer is opaque, so the star
        // shapes are kept.
        LayerDrawable stars = (LayerDrawable) evaluationKeeperRatingBar.getProgressDrawable();
        //填充状态（选中了的星星）
        stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.recharge_line), PorterDuff.Mode.SRC_ATOP);
        tvIncludeTitle.setText(getResources().getString(R.string.evaluation_keeper));
        tvIncludeRight.setText(getResources().getString(R.string.publish));
        // Any of these extras may be absent and come back null. The display values are checked
        // below, while orderId is used only in publish.
        orderId = getIntent().getStringExtra("orderId");
        head_img = getIntent().getStringExtra("head_img");
        name = getIntent().getStringExtra("name");
        company = getIntent().getStringExtra("company");
        evaluationKeeperRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                //rating:当前星级，fromUser：是否手动操作，
                star=(int)rating;
            }
        });
        // Empty or missing values leave the layout's default content in place.
        if (!TextUtils.isEmpty(name)) {
            evaluationKeeperName.setText(name);
        }
        if (!TextUtils.isEmpty(head_img)) {
            ImageLoaderUtils.loadImage(this, head_img, evaluationKeeperHeadImg);
        }
        if (!TextUtils.isEmpty(company)) {
            evaluationKeeperType.setText(company);
        }
    }

    @OnClick({R.id.tv_include_right, R.id.iv_include_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_include_right:
                publish();
                break;
            case R.id.iv_include_back:
                doBack();
                break;
        }
    }

    /**
     * Precondition: orderId must be a decimal integer string, since Integer.parseInt throws
     * NumberFormatException for null or for text such as "12a". The comment is sent exactly as
     * typed, even when empty.
     */
    private void publish() {
        showLoading(getResources().getString(R.string.loading));
        content = evaluationKeeperEdt.getText().toString();
        EvaluationKeeperParams params = new EvaluationKeeperParams();
        params.setOrderId(Integer.parseInt(orderId));
        params.setContent(content);
        params.setStar(star);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String msg) {
                // The reply can arrive after the screen has started closing. Skipping UI work on a
                // finishing activity avoids touching a screen that is going away.
                if (!isFinishing()) {
                    dismissLoading();
                    toast(getResources().getString(R.string.evaluation_success));
                    finish();
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String code, String msg) throws Exception {
                // Unlike success, this path leaves the screen open so the user can edit and
                // publish again.
                if (!isFinishing()) {
                    dismissLoading();
                    toast(msg);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPause so the analytics agent records a session for this screen. Removing
        // either call leaves the other unbalanced.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
