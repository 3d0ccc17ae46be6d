/*
 * Shows a policy clause. It reads the string extra "id", requests the safeguard detail through
 * MtopFactory, and fills a name label and a WebView from the JSON reply. A loading dialog opens
 * before the request and is closed in both the success and the error callback. The back arrow
 * reaches onViewClicked through the @OnClick binding.
 */
package com.lanrorel.views.policy;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrorel.R;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.params.GetSafeguardDetailParams;
import com.lanrorel.views.base.BaseSimpleActivity;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class PolicyClauseActivity extends BaseSimpleActivity {


    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.tv_clause_name)
    TextView tvClauseName;
    @BindView(R.id.web_clause_name)
    WebView webClauseName;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_policy_clause;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText("责任条款");
        tvIncludeRight.setVisibility(View.GONE);

        getSafeguardDetail();
    }

    @Override
    protected void setListener() {

    }


    @OnClick(R.id.iv_include_back)
    public void onViewClicked() {
        doBack();
    }

    private void getSafeguardDetail() {
        showLoading("加载中...");
        // The id travels as a string extra, so when the extra is absent null is passed on to
        // setDetailId.
        String id = getIntent().getStringExtra("id");
        GetSafeguardDetailParams params = new GetSafeguardDetailParams();
        params.setDetailId(id);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String data) {
                dismissLoading();

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // optString returns an empty string when "content" is missing, so the WebView
                    // then loads an empty page instead of throwing.
                    String content = jsonObject.optString("content");
                    JSONObject detailObject = jsonObject.optJSONObject("policyDetail");
                    // A reply without a policyDetail object leaves the name label empty instead of
                    // failing on a null object.
                    String detailName = detailObject != null ? detailObject.optString("detailName") : "";
                    tvClauseName.setText(detailName);
                    // A null base URL makes the HTML render as inline data, decoded as UTF-8, with
                    // no page origin for relative links.
                    webClauseName.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String message, String exception) throws Exception {
                dismissLoading();
                toast(exception);
            }
        });
    }
}
