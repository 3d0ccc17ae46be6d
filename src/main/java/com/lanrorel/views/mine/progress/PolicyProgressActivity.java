/*
 * Shows a paged list of policy parse records fetched through MtopFactory, with pull-to-refresh,
 * load-more, tap-to-open and long-press-to-delete. A single fetch method serves three modes chosen
 * by mRefresh: 0 for the first load and for onNewIntent, 1 for pull-to-refresh and 2 for
 * load-more. Its callbacks read both mRefresh and mPageNo when the response arrives. While a
 * refresh runs, load-more is turned off, and while load-more runs, the swipe layout is disabled;
 * the callbacks turn each back on. Tapping a fully parsed record asks the server which screen to
 * open, and other records open a failure or photo screen.
 */
package com.lanrorel.views.mine.progress;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.adapter.PolicyProgressAdapter;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.PolicyProgressBean;
import com.lanrorel.params.DeletePolicyProgressParams;
import com.lanrorel.params.PolicyProgressParams;
import com.lanrorel.params.PolicySuccessProgressParams;
import com.lanrorel.tools.view.MakeSureDialog;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.find.ClaimConsultonActivity;
import com.lanrorel.views.policy.PolicyDetailActivity;
import com.lanrorel.views.policy.addpolicy.AddPolicyActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保单解析列表
 */

public class PolicyProgressActivity extends BaseSimpleActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.iv_include_back)
    ImageView ivIncludeBack;
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.rv_progress)
    RecyclerView rvProgress;
    @BindView(R.id.sl_progress)
    SwipeRefreshLayout slProgress;
    /**
     * Page requested by the next fetch; refresh and onNewIntent reset it to 1, load-more raises
     * it, and a failed load-more lowers it again.
     */
    private int mPageNo = 1;
    private PolicyProgressAdapter mAdapter;
    private List<PolicyProgressBean.ResultBean> resultBeen;
    /**
     * Fetch mode read by the callbacks of getPolicyProgressList: 0 is the initial load, 1 is
     * refresh and 2 is load-more. It is set just before each request, so a callback sees the mode
     * of the latest request made.
     */
    private int mRefresh = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_policy_progress;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText("保单解析");
        tvIncludeRight.setVisibility(View.GONE);

        slProgress.setColorSchemeColors(Color.BLUE, Color.RED);
        rvProgress.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvProgress.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts from resultBeen, which nothing in this class assigns; rows arrive
        // later through setNewData and addData.
        mAdapter = new PolicyProgressAdapter(PolicyProgressActivity.this, R.layout.item_progress_list, resultBeen);
        rvProgress.setAdapter(mAdapter);
        // Keeps the load-more footer from triggering when the first page does not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage(rvProgress);

        // mRefresh is still 0 here, so the response goes through the initial-load branch, which
        // may show the empty view.
        showLoading("加载中...");
        getPolicyProgressList();
    }

    @Override
    protected void setListener() {
        slProgress.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read from the adapter's current data, so it matches what is on screen
                // after refreshes, appends and removals.
                final PolicyProgressBean.ResultBean resultBean = (PolicyProgressBean.ResultBean) adapter.getData().get(position);
                // Status 2 takes precedence over the source type: such a record is resolved
                // through getSuccessList, with an empty policy code.
                if (resultBean.getParseStatus() == 2) {//解析完整
                    getSuccessList(resultBean.getId(), "");
                } else {
                    // For records not in status 2, source type 1 opens the web failure screen only
                    // when the status is 3 and otherwise does nothing. Source type 2 opens the
                    // photo screen for any status and passes the status on, so that screen can
                    // decide whether to show its failure controls. Other source types are ignored.
                    switch (resultBean.getSourceType()) {
                        case 1:
                            if (resultBean.getParseStatus() == 3) {//失败的
                                Intent webIntent = new Intent(PolicyProgressActivity.this, ProgressWebActivity.class);
                                webIntent.putExtra("progress_company", resultBean.getCompanyName());
                                jumpToOtherActivity(webIntent, false);
                            }
                            break;
                        case 2:
                            Intent progressPhotoIntent = new Intent(PolicyProgressActivity.this, ProgressPhotoDetailActivity.class);
                            progressPhotoIntent.putExtra("progress_photo", resultBean.getImageUrl());
                            progressPhotoIntent.putExtra("progress_status", resultBean.getParseStatus());
                            jumpToOtherActivity(progressPhotoIntent, false);
                            break;

                    }
                }
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                final PolicyProgressBean.ResultBean resultBean = (PolicyProgressBean.ResultBean) adapter.getData().get(position);
                // Records with status 1 cannot be deleted; every other status offers the
                // confirmation dialog with the record id and its row position.
                if (resultBean.getParseStatus() != 1)
                    showDeleteMakeSureDialog(resultBean.getId(), position);
                // The long press is reported as consumed only when the dialog is offered.
                return resultBean.getParseStatus() != 1;
            }
        });

    }

    @OnClick(R.id.iv_include_back)
    public void onViewClicked() {
        doBack();
    }

    @Override
    public void onRefresh() {
        // Back to page 1 in refresh mode; the success branch then replaces the whole list rather
        // than appending to it.
        mPageNo = 1;
        mRefresh = 1;
        // Load-more stays off until the refresh response or error turns it back on, so a page
        // append cannot interleave with the reload.
        mAdapter.setEnableLoadMore(false);
        getPolicyProgressList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with pages 1 and 2 shown, this asks for page 3; if that request fails, error
        // lowers mPageNo back to 2, so the next attempt asks for page 3 again.
        mPageNo++;
        mRefresh = 2;
        // Pull-to-refresh is blocked until this page arrives or fails.
        slProgress.setEnabled(false);
        getPolicyProgressList();
    }

    private void getPolicyProgressList() {
        PolicyProgressParams progressParams = new PolicyProgressParams();
        progressParams.setPageNo(mPageNo);
        MtopFactory.request(progressParams, new MtopInfoCallback() {

            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject mtopbaseobject, String ret) {
                dismissLoading();
                // The response is mapped onto PolicyProgressBean, and only its result list is
                // used.
                final List<PolicyProgressBean.ResultBean> progressList = JSON.parseObject(ret, PolicyProgressBean.class).getResult();
                if (mRefresh == 0) {
                    // In initial mode, an empty first page shows an empty view whose tap leads to
                    // AddPolicyActivity; a non-empty page replaces the adapter data.
                    if (progressList.size() <= 0) {
                        View empty_docker = getLayoutInflater().inflate(R.layout.empty_view_progress, null);
                        View tv_empty_progress = empty_docker.findViewById(R.id.tv_empty_progress);
                        tv_empty_progress.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(PolicyProgressActivity.this, AddPolicyActivity.class);
                                jumpToOtherActivity(intent, true);
                            }
                        });
                        mAdapter.setEmptyView(empty_docker);
                    } else {
                        mAdapter.setNewData(progressList);
                    }
                } else {
                    // Refresh mode stops the spinner, re-enables load-more and replaces the data
                    // with page 1.
                    if (mRefresh == 1) {
                        if (slProgress != null)
                            slProgress.setRefreshing(false);
                        mAdapter.setEnableLoadMore(true);
                        mAdapter.setNewData(progressList);
                    } else {
                        if (slProgress != null)
                            slProgress.setEnabled(true);
                        // In load-more mode, a non-empty page is appended. An empty or null page
                        // ends paging, and loadMoreEnd(true) hides the end-of-list footer.
                        if (progressList != null && progressList.size() > 0) {
                            mAdapter.loadMoreComplete();
                            mAdapter.addData(progressList);
                        } else {
                            mAdapter.loadMoreEnd(true);
                        }
                    }
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject mtopbaseobject, String code, String msg) throws Exception {
                // Undoes whichever mode was running: refresh restores load-more, while load-more
                // re-enables the swipe layout and rolls the page number back. In initial mode,
                // only the loading dialog and the message are handled.
                if (mRefresh == 1) {
                    slProgress.setRefreshing(false);
                    mAdapter.setEnableLoadMore(true);
                }
                if (mRefresh == 2) {
                    slProgress.setEnabled(true);
                    mPageNo--;
                    mAdapter.loadMoreFail();
                }
                dismissLoading();
                toast(msg);
            }
        });
    }

    /**
     * Asks the server what a fully parsed record maps to and opens the matching screen; policyCode
     * is only forwarded to PolicyDetailActivity.
     */
    private void getSuccessList(int id, final String policyCode) {
        showLoading("加载中...");
        PolicySuccessProgressParams successProgress = new PolicySuccessProgressParams();
        successProgress.setId(id);
        MtopFactory.request(successProgress, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject mtopbaseobject, String ret) {
                dismissLoading();
                try {
                    JSONObject successResult = new JSONObject(ret);
                    JSONArray resultArray = successResult.optJSONArray("result");
                    // An empty result array opens nothing. More than one entry opens
                    // ClaimConsultonActivity with progress=true, and exactly one opens
                    // PolicyDetailActivity with that entry's id. Unparseable JSON is caught below
                    // and only logged, after the loading dialog has already been dismissed.
                    if (resultArray.length() > 0) {
                        if (resultArray.length() > 1) {//理陪
                            Intent intent = new Intent(PolicyProgressActivity.this, ClaimConsultonActivity.class);
                            intent.putExtra("progress", true);
                            jumpToOtherActivity(intent, false);
                        } else {
                            int policyId = resultArray.optJSONObject(0).optInt("id");
                            Intent intent = new Intent(PolicyProgressActivity.this, PolicyDetailActivity.class);
                            intent.putExtra("id", policyId);
                            intent.putExtra("policy_code", policyCode);
                            jumpToOtherActivity(intent, false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject mtopbaseobject, String code, String msg) throws Exception {
                dismissLoading();
                toast(msg);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to this existing activity reloads from page 1 in initial mode, so
        // an empty result shows the empty view again.
        mPageNo = 1;
        mRefresh = 0;
        showLoading("加载中...");
        getPolicyProgressList();
    }

    /**
     * Paired with onPause to report this page's visibility to Umeng analytics.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * Only the sure button leads to deleteProgress, and both buttons dismiss the dialog.
     */
    private void showDeleteMakeSureDialog(final int id, final int position) {
        final MakeSureDialog dialog = new MakeSureDialog();
        dialog.setContent("您确定要删除吗？");
        dialog.setSureText("确定");
        dialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                deleteProgress(id, position);
                dialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        FragmentManager manager = this.getSupportFragmentManager();
        dialog.show(manager, "");
    }

    /**
     * Deletes a record on the server and, when the response's result field is true, removes the
     * row at the position captured on long-press. A false or missing result leaves the list
     * unchanged, and errors only show a toast.
     */
    private void deleteProgress(int id, final int position) {
        DeletePolicyProgressParams deleteParams = new DeletePolicyProgressParams();
        deleteParams.setId(id);
        MtopFactory.request(deleteParams, new MtopInfoCallback() {

            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject mtopbaseobject, String ret) {
                try {
                    JSONObject resultObj = new JSONObject(ret);
                    boolean result = resultObj.optBoolean("result");
                    if (result) {
                        mAdapter.remove(position);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject mtopbaseobject, String code, String msg) throws Exception {
                toast(msg);
            }
        });
    }

}
