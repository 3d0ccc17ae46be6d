/*
 * Lets the user file a complaint against a person whose name, company, avatar and id arrive as
 * intent extras. Five reason rows act as a single-choice group: tapping one stores its string
 * resource text in content and swaps the check drawables so only that row shows btn_checked.
 * Submitting checks that a reason was picked and requires the free-text field when the reason is
 * "other". It then sends a ComplainKeeperParams request through MtopFactory; success shows a toast
 * and closes the screen, while an error shows the server message and leaves the input in place.
 */
package com.lanrorel.views.mine.userinfo;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrorel.R;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.params.ComplainKeeperParams;
import com.lanrorel.tools.ImageLoaderUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.umeng.analytics.MobclickAgent;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 投诉管家
 */
public class ComplaintKeeperActivity extends BaseSimpleActivity {

    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.complaint_keeper_call_img)
    ImageView complaintKeeperCallImg;
    @BindView(R.id.complaint_keeper_call_ly)
    LinearLayout complaintKeeperCallLy;
    @BindView(R.id.complaint_keeper_identify_img)
    ImageView complaintKeeperIdentifyImg;
    @BindView(R.id.complaint_keeper_identify_ly)
    LinearLayout complaintKeeperIdentifyLy;
    @BindView(R.id.complaint_keeper_explain_img)
    ImageView complaintKeeperExplainImg;
    @BindView(R.id.complaint_keeper_explain_ly)
    LinearLayout complaintKeeperExplainLy;
    @BindView(R.id.complaint_keeper_reason_img)
    ImageView complaintKeeperReasonImg;
    @BindView(R.id.complaint_keeper_reason_ly)
    LinearLayout complaintKeeperReasonLy;
    @BindView(R.id.complaint_keeper_other_img)
    ImageView complaintKeeperOtherImg;
    @BindView(R.id.complaint_keeper_other_ly)
    LinearLayout complaintKeeperOtherLy;
    @BindView(R.id.complain_head_img)
    ImageView complainHeadImg;
    @BindView(R.id.complain_name_tv)
    TextView complainNameTv;
    @BindView(R.id.complain_company_tv)
    TextView complainCompanyTv;
    @BindView(R.id.complain_keeper_edt)
    EditText complainKeeperEdt;

    /**
     * name and company come from intent extras, are shown at the top, and are sent unchanged as
     * the manager name and company.
     */
    private String name;
    /**
     * Trimmed free text, read again on each submit; sent as the situation only when it is not
     * empty.
     */
    private String extra_content;
    /**
     * Text of the selected reason; null until a reason row is tapped, which setCompalin treats as
     * nothing selected.
     */
    private String content;
    private String company;
    /**
     * Target's id from the "user_id" extra, 0 when the extra is absent, sent as the manager id.
     */
    private int user_id;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_complaint_keeper;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText("投诉管家");
        tvIncludeRight.setText("提交");
        String headimg_url = getIntent().getStringExtra("head_img_url");
        name = getIntent().getStringExtra("name");
        company = getIntent().getStringExtra("company");
        user_id = getIntent().getIntExtra("user_id",0);
        complainNameTv.setText(name);
        complainCompanyTv.setText(company);
        ImageLoaderUtils.loadWithEffect(this, headimg_url, complainHeadImg);
    }

    @Override
    protected void setListener() {

    }

    @OnClick({R.id.tv_include_right, R.id.iv_include_back, R.id.complaint_keeper_call_ly, R.id.complaint_keeper_identify_ly, R.id.complaint_keeper_explain_ly, R.id.complaint_keeper_reason_ly, R.id.complaint_keeper_other_ly})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_include_right://提交投诉
                // setCompalin does all the validation; this click only dispatches to it.
                setCompalin();
                break;
            case R.id.iv_include_back:
                doBack();
                break;
            // Every reason case sets content, gives btn_checked to its own image and btn_checked_b
            // to the other four, so adding a reason row means updating all cases.
            case R.id.complaint_keeper_call_ly://持续拨打电话
                content = getResources().getString(R.string.continuous_call);
                complaintKeeperCallImg.setImageDrawable(getResources().getDrawable(R.drawable.btn_checked));
                complaintKeeperIdentifyImg.setImageDrawable(getResources().getDrawable(R.drawable.btn_checked_b));
                complaintKeeperExplainImg.setImageDrawable(getResources().getDrawable(R.drawable.btn_checked_b));
                complaintKeeperReasonImg.setImageDrawable(getResources().getDrawable(R.drawable.btn_checked_b));
                complaintKeeperOtherImg.setImageDrawable(getResources().getDrawable(R.drawable.btn_checked_b));
                break;
            case R.id.complaint_keeper_identify_ly://身份虚假
                content = getResources().getString(R.string.identify_is_false);
                complaintKeeperCallImg.setImageDrawable(getResources().getDrawable(R.drawable.btn_checked_b));
                complaintKeeperIdentifyImg.setImageDrawable(getResources().getDrawable(R.drawable.btn_checked));
                complaintKeeperExplainImg.setImageDrawable(getResources().getDrawable(R.drawable.btn_checked_b));
                complaintKeeperReasonImg.setImageDrawable(getResources().getDrawable(R.drawable.btn_checked_b));
                complaintKeeperOtherImg.setImageDrawable(getResources().getDrawable(R.drawable.btn_checked_b));
                break;
            case R.id.complaint_keeper_explain_ly://隐瞒说明信息
                content = getResources().getString(R.string.hidden_explain_message);
                complaintKeeperCallImg.setImageDrawable(getResources().getDrawable(R.drawable.btn_checked_b));
                complaintKeeperIdentifyImg.setImageDrawable(getResources().getDrawable(R.drawable.btn_checked_b));
                complaintKeeperExplainImg.setImageDrawable(getResources().getDrawable(R.drawable.btn_checked));
                complaintKeeperReasonImg.setImageDrawable(getResources().getDrawable(R.drawable.btn_checked_b));
                complaintKeeperOtherImg.setImageDrawable(getResources().getDrawable(R.drawable.btn_checked_b));
                break;
            case R.id.complaint_keeper_reason_ly://以其他理由欺骗
                content = getResources().getString(R.string.other_reason_cheat_me);
                complaintKeeperCallImg.setImageDrawable(getResources().getDrawable(R.drawable.btn_checked_b));
                complaintKeeperIdentifyImg.setImageDrawable(getResources().getDrawable(R.drawable.btn_checked_b));
                complaintKeeperExplainImg.setImageDrawable(getResources().getDrawable(R.drawable.btn_checked_b));
                complaintKeeperReasonImg.setImageDrawable(getResources().getDrawable(R.drawable.btn_checked));
                complaintKeeperOtherImg.setImageDrawable(getResources().getDrawable(R.drawable.btn_checked_b));
                break;
            // Choosing this reason makes the extra explanation mandatory in setCompalin.
            case R.id.complaint_keeper_other_ly://其他
                content = getResources().getString(R.string.other);
                complaintKeeperCallImg.setImageDrawable(getResources().getDrawable(R.drawable.btn_checked_b));
                complaintKeeperIdentifyImg.setImageDrawable(getResources().getDrawable(R.drawable.btn_checked_b));
                complaintKeeperExplainImg.setImageDrawable(getResources().getDrawable(R.drawable.btn_checked_b));
                complaintKeeperReasonImg.setImageDrawable(getResources().getDrawable(R.drawable.btn_checked_b));
                complaintKeeperOtherImg.setImageDrawable(getResources().getDrawable(R.drawable.btn_checked));
                break;
        }
    }

    /**
     * 提交投诉
     */
    private void setCompalin() {
        // Also covers the initial null, so submitting before any row is tapped only shows the
        // select-a-reason toast.
        if (TextUtils.isEmpty(content)) {
            toast(getResources().getString(R.string.place_select_complain_reason));
        } else {
            // Read and trimmed again on every submit, so edits made after an earlier failed
            // attempt are picked up.
            extra_content = complainKeeperEdt.getText().toString().trim();
            // Compares text, not ids, so it relies on R.string.other differing from the four other
            // reason strings; for example, choosing "other" with a blank or all-space note shows
            // "请填写额外说明" and returns before any request.
            if (content.equals(getResources().getString(R.string.other))) {
                if (TextUtils.isEmpty(extra_content)) {
                    toast("请填写额外说明");
                    return;
                }
            }
            // Loading is shown only after validation passes, so the early returns above leave no
            // spinner to dismiss.
            showLoading(getResources().getString(R.string.loading));
            ComplainKeeperParams params = new ComplainKeeperParams();
            params.setManagerId(user_id);
            params.setManagerName(name);
            params.setManagerCompany(company);
            params.setComplaintReason(content);
            // An empty note is left unset rather than sent, so for the first four reasons the note
            // is optional.
            if (!TextUtils.isEmpty(extra_content)) {
                params.setSituation(extra_content);
            }
            MtopFactory.request(params, new MtopInfoCallback() {
                @Override
                public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                    dismissLoading();
                    toast("投诉成功");
                    // Success closes the screen; on error below, the screen stays open so the user
                    // can retry with the same selections.
                    doBack();
                }
                @Override
                public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {
                    dismissLoading();
                    toast(s1);
                }

            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking; paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
