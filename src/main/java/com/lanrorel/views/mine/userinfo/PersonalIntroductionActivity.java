/*
 * Screen for editing the user's bio, saved through a remote request and mirrored into local
 * preferences. initData reads the cached user from the "user_bean" preference as JSON, fills the
 * edit box and remembers the original text in introduce. A tap on the save label checks the
 * trimmed text, and only a non-empty, changed value triggers update. update sends the user id and
 * new bio, and on success writes the bio back into userBean and stores the re-serialized JSON
 * before leaving. userBean must be loaded by initData before any save.
 */
package com.lanrorel.views.mine.userinfo;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.UserBean;
import com.lanrorel.params.UpdatePersonalIntroduceParams;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.umeng.analytics.MobclickAgent;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class PersonalIntroductionActivity extends BaseSimpleActivity {

    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.personal_introduction_edt)
    EditText personalIntroductionEdt;

    /**
     * Cached copy of the user parsed from preferences; update reads its id and success rewrites
     * its bio.
     */
    private UserBean userBean;
    /**
     * Original bio shown on entry; stays null when the stored bio was empty.
     */
    private String introduce;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_personal_introduction;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1),0);
        tvIncludeTitle.setText(getResources().getString(R.string.personal_introduce));
        tvIncludeRight.setText(getResources().getString(R.string.save));

        // Parsing happens on every initData, so the screen always starts from what was last saved
        // to the preference.
        userBean = JSON.parseObject(SharedPrefsUtils.get(this,"user_bean","").toString(),UserBean.class);
        if (! TextUtils.isEmpty(userBean.getFeatures().getUserInfo().getBio())) {
            personalIntroductionEdt.setText(userBean.getFeatures().getUserInfo().getBio());
            // Moves the cursor to the end of the existing text, e.g. after the 12th character for
            // a 12-character bio.
            personalIntroductionEdt.setSelection(userBean.getFeatures().getUserInfo().getBio().length());
            introduce = userBean.getFeatures().getUserInfo().getBio();
        }
    }

    @Override
    protected void setListener() {
    }

    @OnClick({R.id.tv_include_right, R.id.iv_include_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_include_right:
                // Whitespace-only input trims to "" and is refused here with a toast, so nothing
                // is sent.
                if (TextUtils.isEmpty(personalIntroductionEdt.getText().toString().trim())) {
                    toast(getResources().getString(R.string.personal_introduce_not_empty));
                }else if (personalIntroductionEdt.getText().toString().trim().equals(introduce)) {
                    doBack();
                }else{
                    update();
                }
                break;
            case R.id.iv_include_back:
                doBack();
                break;
        }
    }

    private void update(){
        // The loading indicator stays until one of the callbacks dismisses it.
        showLoading(getResources().getString(R.string.loading));
        UpdatePersonalIntroduceParams params = new UpdatePersonalIntroduceParams();
        params.setId(userBean.getFeatures().getUserInfo().getId());
        params.setBio(personalIntroductionEdt.getText().toString().trim());
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutputDo, String displayErrorMessage) {
                // The response can arrive after the activity has started finishing; then every UI
                // step and the cache write are skipped.
                if (! isFinishing()) {
                    dismissLoading();
                    // Reads the edit box again rather than the sent value, then saves the whole
                    // user as JSON under the same key initData reads.
                    userBean.getFeatures().getUserInfo().setBio(personalIntroductionEdt.getText().toString().trim());
                    SharedPrefsUtils.put(PersonalIntroductionActivity.this, "user_bean",JSON.toJSONString(userBean));
                    toast(getResources().getString(R.string.update_success));
                    doBack();
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseOutputDo, String api, String v) throws Exception {
                if (! isFinishing()) {
                    dismissLoading();
                    // Shows the string the callback passes as v as the error message.
                    toast(v);
                }
            }
        });
    }

    @Override
    public void onResume() {
        // The Umeng analytics calls in onResume and onPause come in pairs so the session for this
        // screen opens and closes.
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
