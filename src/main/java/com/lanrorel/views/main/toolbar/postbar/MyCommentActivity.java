/*
 * Shows a paged, pull-to-refresh list of comments, either the current user's sent or received
 * comments or another user's sent comments, chosen by intent extras. initData sets the title and
 * the adapter, then starts the first request. onRefresh and onLoadMoreRequested set the shared
 * mPageNo and mRefresh fields before calling the same request method, and the success and error
 * callbacks read mRefresh to decide whether to replace, append or roll back the adapter data.
 * Tapping a row opens its question's URL in a web view.
 */
package com.lanrorel.views.main.toolbar.postbar;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.adapter.BarCommentAdapter;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.BarCommentBean;
import com.lanrorel.params.BarCommentParams;
import com.lanrorel.params.PageCounselorSendCommentParams;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.web.WebViewBarActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class MyCommentActivity extends BaseSimpleActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.sl_comment)
    SwipeRefreshLayout slComment;

    private BarCommentAdapter barCommentAdapter;
    /**
     * Backing list handed to the adapter at construction; later pages reach the adapter through
     * setNewData and addData, not through this field.
     */
    private List<BarCommentBean.ResultBean> resultBeen = new ArrayList<>();
    /**
     * 1-based page sent with each request: refresh resets it to 1, load-more adds 1, and a failed
     * load-more subtracts 1 again.
     */
    private int mPageNo = 1;//初始是第一页数据
    /**
     * Request mode read by the callbacks: 0 is the first load from initData, 1 is pull-to-refresh
     * and 2 is load-more. Nothing sets it back to 0, so the empty-view branch runs only for the
     * first load.
     */
    private int mRefresh = 0;
    private boolean is_send;//是否是我发出的
    private boolean is_myself;//是否是本人


    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_comment;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        // Missing extras fall back to false for "is_send" and true for "is_Myself", so a bare
        // intent shows the current user's received comments.
        is_send = getIntent().getBooleanExtra("is_send", false);
        is_myself = getIntent().getBooleanExtra("is_Myself", true);
        // The title depends on is_send first: false always gives the "received" title, whatever
        // is_myself is. True gives "my sent comments" or "TA's sent comments" depending on
        // is_myself.
        if (is_send) {//我发出的评论
            if (is_myself) {
                tvIncludeTitle.setText("我发出的评论");
            } else {
                tvIncludeTitle.setText("TA发出的评论");
            }
        } else {//我收到的评论
            tvIncludeTitle.setText("我收到的评论");
        }


        tvIncludeRight.setVisibility(View.GONE);
        initRecyclerView();
        showLoading("加载中...");
        // is_myself picks the endpoint; both request methods handle their responses the same way.
        if (is_myself) {
            getCommentList();
        } else {
            pageCounselorSendComment();
        }
    }

    @Override
    protected void setListener() {
        // Needs barCommentAdapter to be non-null, so initRecyclerView must have run before this.
        slComment.setOnRefreshListener(this);
        barCommentAdapter.setOnLoadMoreListener(this);
        barCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The URL comes from the nested question object of the tapped comment, not from
                // the comment itself.
                String url = ((BarCommentBean.ResultBean) adapter.getData().get(position)).getQuestionDto().getUrl();
                // Only URLs containing "http" open the web view; a tap on any other row does
                // nothing.
                if (url.contains("http")) {
                    Intent intent = new Intent(MyCommentActivity.this, WebViewBarActivity.class);
                    intent.putExtra("title", "问题详情");
                    intent.putExtra("is_share", true);
                    intent.putExtra("url", url);
                    jumpToOtherActivity(intent, false);
                }


            }
        });
    }


    @OnClick(R.id.iv_include_back)
    public void onViewClicked() {
        doBack();
    }

    private void initRecyclerView() {
        slComment.setColorSchemeColors(Color.BLUE, Color.RED);
        rvComment.setLayoutManager(new LinearLayoutManager(this));
        barCommentAdapter = new BarCommentAdapter(this, R.layout.item_bar_comment, resultBeen);
        rvComment.setItemAnimator(new DefaultItemAnimator());
        rvComment.setAdapter(barCommentAdapter);
        // Keeps the load-more footer off while the rows don't fill the screen, so a short list
        // doesn't fire onLoadMoreRequested at once.
        barCommentAdapter.disableLoadMoreIfNotFullPage(rvComment);
    }

    private void getCommentList() {
        BarCommentParams params = new BarCommentParams();
        params.setPageNo(mPageNo);
        // Received comments switch the params to another API name; sent comments keep whatever API
        // name BarCommentParams already has.
        if (!is_send) {
            params.setAPI_NAME("com.dallazo.insurance.api.mtop.QuestionService.pageMyReceiveComment");
        }
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                dismissLoading();
                BarCommentBean bannerBean = JSON.parseObject(s, BarCommentBean.class);
                List<BarCommentBean.ResultBean> result = bannerBean.getResult();
                // First load: an empty page shows an empty view whose button opens AddAskActivity,
                // and any other page replaces the adapter data.
                if (mRefresh == 0) {
                    if (result.size() <= 0) {
                        View view = getLayoutInflater().inflate(R.layout.empty_view_housekeeper, null);
                        view.findViewById(R.id.tv_empty_housekeeper).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(MyCommentActivity.this, AddAskActivity.class);
                                jumpToOtherActivity(intent, true);
                            }
                        });
                        barCommentAdapter.setEmptyView(view);
                    } else {
                        barCommentAdapter.setNewData(result);
                    }

                } else if (1 == mRefresh) {
                    if (slComment != null) {
                        slComment.setRefreshing(false);
                    }
                    barCommentAdapter.setEnableLoadMore(true);
                    barCommentAdapter.setNewData(result);
                } else {
                    if (slComment != null) {
                        slComment.setEnabled(true);
                    }
                    if (result != null && result.size() > 0) {
                        barCommentAdapter.loadMoreComplete();
                        barCommentAdapter.addData(result);
                    } else {
                        barCommentAdapter.loadMoreEnd(true);
                    }
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {
                // The refresh and load-more states must be undone here too; otherwise the spinner
                // keeps turning or swipe refresh stays disabled.
                if (mRefresh == 1) {
                    slComment.setRefreshing(false);
                    barCommentAdapter.setEnableLoadMore(true);
                }
                if (mRefresh == 2) {
                    slComment.setEnabled(true);
                    // Rolls back the page increment so a retry asks for the same page. Example:
                    // the request for page 3 fails, mPageNo goes back to 2, and the next load-more
                    // asks for 3 again.
                    mPageNo--;
                    barCommentAdapter.loadMoreFail();
                }
                dismissLoading();
                // Shows the callback's second string to the user in every mode, after the loading
                // dialog is closed.
                toast(s1);
            }
        });

    }

    /**
     * Lists another user's sent comments. The "user_id" extra (0 if absent) is sent as the
     * counselor id. Paging, empty view and error handling are the same as in getCommentList.
     */
    private void pageCounselorSendComment() {
        PageCounselorSendCommentParams params = new PageCounselorSendCommentParams();
        params.setPageNo(mPageNo);
        params.setCounselorId(getIntent().getIntExtra("user_id", 0));
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                dismissLoading();
                BarCommentBean bannerBean = JSON.parseObject(s, BarCommentBean.class);
                List<BarCommentBean.ResultBean> result = bannerBean.getResult();
                if (mRefresh == 0) {
                    if (result.size() <= 0) {
                        View view = getLayoutInflater().inflate(R.layout.empty_view_housekeeper, null);
                        view.findViewById(R.id.tv_empty_housekeeper).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(MyCommentActivity.this, AddAskActivity.class);
                                jumpToOtherActivity(intent, true);
                            }
                        });
                        barCommentAdapter.setEmptyView(view);
                    } else {
                        barCommentAdapter.setNewData(result);
                    }

                } else if (1 == mRefresh) {
                    if (slComment != null) {
                        slComment.setRefreshing(false);
                    }
                    barCommentAdapter.setEnableLoadMore(true);
                    barCommentAdapter.setNewData(result);
                } else {
                    if (slComment != null) {
                        slComment.setEnabled(true);
                    }
                    if (result != null && result.size() > 0) {
                        barCommentAdapter.loadMoreComplete();
                        barCommentAdapter.addData(result);
                    } else {
                        barCommentAdapter.loadMoreEnd(true);
                    }
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {
                if (mRefresh == 1) {
                    slComment.setRefreshing(false);
                    barCommentAdapter.setEnableLoadMore(true);
                }
                if (mRefresh == 2) {
                    slComment.setEnabled(true);
                    mPageNo--;
                    barCommentAdapter.loadMoreFail();
                }
                dismissLoading();
                toast(s1);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Restarts from page 1 and disables load-more, so a load-more can't append to the list
        // while it is being replaced.
        mPageNo = 1;
        mRefresh = 1;
        barCommentAdapter.setEnableLoadMore(false);
        if (is_myself) {
            getCommentList();
        } else {
            pageCounselorSendComment();
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // Advances the page before the request and disables swipe refresh until the callback
        // re-enables it, so a refresh can't reset the list while a page is on its way.
        mPageNo++;
        mRefresh = 2;
        slComment.setEnabled(false);
        if (is_myself) {
            getCommentList();
        } else {
            pageCounselorSendComment();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports resume and pause to the analytics agent, which needs calls paired with the
        // activity lifecycle.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
