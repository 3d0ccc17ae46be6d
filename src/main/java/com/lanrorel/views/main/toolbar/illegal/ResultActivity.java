/*
 * Shows a car's traffic-violation query result. The serialized "car" params from the launching
 * intent drive a remote request, and its JSON reply either asks for a captcha or carries totals
 * and a violation list. initData wires the list to an adapter and runs getResult once; the right
 * toolbar icon and the captcha dialog run it again. The params object, the dialog and its image
 * view are shared fields. Confirming a captcha writes it into the params before re-requesting, and
 * a later captcha reply reloads the image into the open dialog instead of building a new one.
 */
package com.lanrorel.views.main.toolbar.illegal;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.adapter.IllegalResultAdapter;
import com.lanrorel.framework.util.PopupWindowHelper;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.IllegalResultListBean;
import com.lanrorel.params.IllegalResultListParams;
import com.lanrorel.tools.ImageLoaderUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class ResultActivity extends BaseSimpleActivity {

    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_result_times)
    TextView tvResultTimes;
    @BindView(R.id.tv_result_money)
    TextView tvResultMoney;
    @BindView(R.id.tv_result_point)
    TextView tvResultPoint;
    @BindView(R.id.rv_illegal_result)
    RecyclerView rvIllegalResult;
    /**
     * Request params read from the intent extra "car". They supply the plate number shown as the
     * title and, once entered, the captcha, so every later getResult sends it again.
     */
    private IllegalResultListParams illegalResultListParams;
    /**
     * Empty list handed to the adapter at start; query results are passed to the adapter with
     * setNewData rather than assigned to this field.
     */
    private List<IllegalResultListBean.ViolationListBean> violationList = new ArrayList<>();
    private IllegalResultAdapter illegalResultAdapter;
    /**
     * Captcha dialog and its image view. Both stay null until the first captcha reply, and
     * getResult checks the dialog before reusing ivResultCode.
     */
    private Dialog dialog;
    private ImageView ivResultCode;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_result;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        // The extra must be present and of this type: a missing extra fails on the next line, and
        // a wrong type fails on this cast.
        illegalResultListParams = (IllegalResultListParams) getIntent().getSerializableExtra("car");
        tvIncludeTitle.setText(illegalResultListParams.getPlatenum());
        rvIllegalResult.setLayoutManager(new LinearLayoutManager(this));
        rvIllegalResult.setItemAnimator(new DefaultItemAnimator());
        illegalResultAdapter = new IllegalResultAdapter(R.layout.item_illegal_result_list, violationList);
        rvIllegalResult.setAdapter(illegalResultAdapter);
        // Runs the first query as soon as the list is wired, so the screen opens on the loading
        // indicator.
        getResult();
    }


    @OnClick({R.id.iv_include_back, R.id.iv_include_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            // The right icon reruns the query with the current params, including any captcha
            // already stored.
            case R.id.iv_include_right:
                getResult();
                break;
        }
    }

    /**
     * 显示验证码对话框
     */
    private void showDialog(String url) {
        // Builds a new dialog on each call and replaces the field; getResult calls this only when
        // no dialog is showing.
        dialog = PopupWindowHelper.getInstance().createDialog((Context) this, R.layout.illeagal_result_dialog);
        ivResultCode = (ImageView) dialog.findViewById(R.id.iv_result_code);
        ImageLoaderUtils.loadImage(this, url, ivResultCode);
        ImageView ivResultRefresh = (ImageView) dialog.findViewById(R.id.iv_result_refresh);
        TextView tvResultCancle = (TextView) dialog.findViewById(R.id.tv_result_cancle);
        TextView tvResultYes = (TextView) dialog.findViewById(R.id.tv_result_yes);
        EditText etResultCode = (EditText) dialog.findViewById(R.id.et_result_code);
        tvResultCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvResultYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed input is stored in the shared params before requesting, so the
                // server receives it; an empty field sends an empty captcha.
                illegalResultListParams.setCaptcha(etResultCode.getText().toString().trim());
                getResult();
                dialog.dismiss();
            }
        });
        // Refresh resends the query without a new captcha. If the server answers with another
        // captcha, getResult loads the new image into this still-open dialog.
        ivResultRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getResult();
            }
        });
        dialog.show();
    }

    /**
     * 获取结果
     */
    private void getResult() {
        // The loading indicator is dismissed first in both the success and the error callback.
        showLoading("加载中...");
        MtopFactory.request(illegalResultListParams, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject mtop, String data) {
                dismissLoading();
                IllegalResultListBean illegalResultListBean = JSON.parseObject(data, IllegalResultListBean.class);
                // A captcha reply takes priority: the totals and the list are updated only by a
                // reply without one.
                if (illegalResultListBean.isIsCaptcha()) {
                    // An open dialog is reused by swapping its image, for example after refresh;
                    // otherwise a new dialog is built from the returned URL.
                    if (dialog != null && dialog.isShowing()) {
                        ImageLoaderUtils.loadImage(ResultActivity.this, illegalResultListBean.getCaptchatUrl(), ivResultCode);
                    } else {
                        showDialog(illegalResultListBean.getCaptchatUrl());
                    }
                } else {
                    tvResultTimes.setText("违章次数" + illegalResultListBean.getWzcount());
                    tvResultMoney.setText("罚款" + illegalResultListBean.getWzpay());
                    tvResultPoint.setText("扣分" + illegalResultListBean.getWzscore());

                    List<IllegalResultListBean.ViolationListBean> violationList = illegalResultListBean.getViolationList();
                    // A non-empty list replaces the adapter data; an empty one installs the
                    // empty-violation layout instead.
                    if (violationList.size() > 0) {
                        illegalResultAdapter.setNewData(violationList);
                    } else {
                        View empty = getLayoutInflater().inflate(R.layout.empty_view_illegal, null);
                        illegalResultAdapter.setEmptyView(empty);
                    }
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject mtop, String errMsg, String msgVo) throws Exception {
                dismissLoading();
                // Shows the server-supplied message msgVo rather than errMsg.
                toast(msgVo);
            }
        });
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
