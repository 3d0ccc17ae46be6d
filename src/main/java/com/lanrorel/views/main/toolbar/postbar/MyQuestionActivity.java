/*
 * Shows a paged, pull-to-refresh list of questions, either the current user's or another user's
 * (the "user_id" extra), chosen by the "is_Myself" extra. initData sets the title, the nine-grid
 * image loader and the adapter, then starts the first request. onRefresh and onLoadMoreRequested
 * update the shared mPageNo and mRefresh fields before calling the request method. The success and
 * error callbacks read mRefresh to replace, append or roll back the adapter data. Tapping a row
 * opens the question URL in a web view.
 */
package com.lanrorel.views.main.toolbar.postbar;

import android.content.Intent;
import android.graphics.Color;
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
import com.lanrorel.adapter.AskBarAdapter;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.AskHotBean;
import com.lanrorel.params.AskBarQuestionListParams;
import com.lanrorel.params.PageCounselorQuestionParams;
import com.lanrorel.tools.NineGridImageLoader;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.web.WebViewBarActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.ninegrid.NineGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class MyQuestionActivity extends BaseSimpleActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.rv_new)
    RecyclerView rvNew;
    @BindView(R.id.sl_new)
    SwipeRefreshLayout slNew;

    private AskBarAdapter askBarAdapter;
    /**
     * Initial backing list for the adapter; later data goes through setNewData and addData on the
     * adapter.
     */
    private List<AskHotBean.ResultBean> resultBeen = new ArrayList<>();
    /**
     * 1-based page number: reset to 1 on refresh, raised by load-more, and lowered again when a
     * load-more fails.
     */
    private int mPageNo = 1;//初始是第一页数据
    /**
     * Request mode read in the callbacks: 0 is the first load, 1 is refresh and 2 is load-more. It
     * never returns to 0, so the empty view is set up only on the first load.
     */
    private int mRefresh = 0;
    private boolean is_myself;//是否是本人


    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_question;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        // Missing extra defaults to true, so a bare intent shows the current user's own questions.
        is_myself = getIntent().getBooleanExtra("is_Myself", true);
        tvIncludeTitle.setText("我的问题");
        tvIncludeRight.setVisibility(View.GONE);
        // Sets the static image loader NineGridView uses, before any rows are bound.
        NineGridView.setImageLoader(new NineGridImageLoader());
        initRecycleView();
        showLoading("加载中...");
        // The branch picks both the title and the endpoint; the title from the earlier line is
        // overwritten here either way.
        if (is_myself) {
            tvIncludeTitle.setText("我的问题");
            getAskList();
        }else{
            getCounselorAskList();
            tvIncludeTitle.setText("TA的问题");
        }
    }

    @Override
    protected void setListener() {
        slNew.setOnRefreshListener(this);
        askBarAdapter.setOnLoadMoreListener(this);
        askBarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               // 单条点击事件
                String url = ((AskHotBean.ResultBean) adapter.getData().get(position)).getUrl();
                // Rows whose URL lacks "http" ignore the tap.
                if (url.contains("http")) {
                    Intent intent = new Intent(MyQuestionActivity.this, WebViewBarActivity.class);
                    intent.putExtra("title", "问题详情");
                    intent.putExtra("is_share", true);
                    intent.putExtra("url", url);
                    jumpToOtherActivity(intent, false);
                }


            }
        });
    }

    private void initRecycleView() {
        slNew.setColorSchemeColors(Color.BLUE, Color.RED);
        rvNew.setLayoutManager(new LinearLayoutManager(this));
        rvNew.setItemAnimator(new DefaultItemAnimator());
        askBarAdapter = new AskBarAdapter(this, R.layout.item_hot_list, resultBeen);
        rvNew.setAdapter(askBarAdapter);
        // Turns the load-more footer off while the rows don't fill the screen, so a short first
        // page doesn't trigger onLoadMoreRequested.
        askBarAdapter.disableLoadMoreIfNotFullPage(rvNew);

    }

    private void getAskList() {
        AskBarQuestionListParams params = new AskBarQuestionListParams();
        params.setPageNo(mPageNo);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                dismissLoading();
                AskHotBean askHotBean = JSON.parseObject(s, AskHotBean.class);
                List<AskHotBean.ResultBean> result = askHotBean.getResult();
                // First load: an empty result shows an empty view whose button opens
                // AddAskActivity; otherwise the page replaces the adapter data.
                if (mRefresh == 0) {
                    if (result.size() <= 0) {
                        View view = getLayoutInflater().inflate(R.layout.empty_view_housekeeper, null);
                        view.findViewById(R.id.tv_empty_housekeeper).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(MyQuestionActivity.this, AddAskActivity.class);
                                jumpToOtherActivity(intent, true);
                            }
                        });
                        askBarAdapter.setEmptyView(view);
                    } else {
                        askBarAdapter.setNewData(result);
                    }

                } else if (1 == mRefresh) {
                    if (slNew != null) {
                        slNew.setRefreshing(false);
                    }
                    askBarAdapter.setEnableLoadMore(true);
                    askBarAdapter.setNewData(result);
                } else {
                    if (slNew != null) {
                        slNew.setEnabled(true);
                    }
                    if (result != null && result.size() > 0) {
                        askBarAdapter.loadMoreComplete();
                        askBarAdapter.addData(result);
                    } else {
                        askBarAdapter.loadMoreEnd(true);
                    }
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {
                // Each mode's UI lock is released on failure too, or the spinner and the disabled
                // refresh would stay stuck.
                if (mRefresh == 1) {
                    slNew.setRefreshing(false);
                    askBarAdapter.setEnableLoadMore(true);
                }
                if (mRefresh == 2) {
                    slNew.setEnabled(true);
                    // Undoes the increment from onLoadMoreRequested. Example: page 4 fails,
                    // mPageNo returns to 3, and the retry asks for page 4 again.
                    mPageNo--;
                    askBarAdapter.loadMoreFail();
                }
                dismissLoading();
                toast(s1);
            }
        });

    }

    /**
     * Lists another user's questions, sending the "user_id" extra (0 if absent) as the counselor
     * id. Paging and errors are handled as in getAskList; only the empty view differs.
     */
    private void getCounselorAskList() {
        PageCounselorQuestionParams params = new PageCounselorQuestionParams();
        params.setPageNo(mPageNo);
        params.setCounselorId(getIntent().getIntExtra("user_id",0));
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                dismissLoading();
                AskHotBean askHotBean = JSON.parseObject(s, AskHotBean.class);
                List<AskHotBean.ResultBean> result = askHotBean.getResult();
                if (mRefresh == 0) {
                    if (result.size() <= 0) {
                        // The empty view here shows a fixed image and "TA hasn't asked yet" text,
                        // and hides the ask button, since asking isn't offered on someone else's
                        // list.
                        View view = getLayoutInflater().inflate(R.layout.empty_view_bar, null);
                        TextView tv_bar_empty = (TextView) view.findViewById(R.id.tv_bar_empty);
                        ImageView iv_bar_empty = (ImageView) view.findViewById(R.id.iv_bar_empty);
                        iv_bar_empty.setImageDrawable(getResources().getDrawable(R.drawable.wutiwen));
                        tv_bar_empty.setText("TA还没有提问哦...");
                        TextView tv_bar_empty_ask = (TextView) view.findViewById(R.id.tv_bar_empty_ask);
                        tv_bar_empty_ask.setVisibility(View.GONE);

                        askBarAdapter.setEmptyView(view);
                    } else {
                        askBarAdapter.setNewData(result);
                    }

                } else if (1 == mRefresh) {
                    if (slNew != null) {
                        slNew.setRefreshing(false);
                    }
                    askBarAdapter.setEnableLoadMore(true);
                    askBarAdapter.setNewData(result);
                } else {
                    if (slNew != null) {
                        slNew.setEnabled(true);
                    }
                    if (result != null && result.size() > 0) {
                        askBarAdapter.loadMoreComplete();
                        askBarAdapter.addData(result);
                    } else {
                        askBarAdapter.loadMoreEnd(true);
                    }
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {
                if (mRefresh == 1) {
                    slNew.setRefreshing(false);
                    askBarAdapter.setEnableLoadMore(true);
                }
                if (mRefresh == 2) {
                    slNew.setEnabled(true);
                    mPageNo--;
                    askBarAdapter.loadMoreFail();
                }
                dismissLoading();
                toast(s1);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Back to page 1. Load-more is disabled so it can't run while the list is being replaced.
        mPageNo = 1;
        mRefresh = 1;
        askBarAdapter.setEnableLoadMore(false);
        if (is_myself) {
            getAskList();
        }else{
            getCounselorAskList();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Page is raised before the request, and swipe refresh is off until the callback turns it
        // back on.
        mPageNo++;
        mRefresh = 2;
        slNew.setEnabled(false);
        if (is_myself) {
            getAskList();
        }else{
            getCounselorAskList();
        }
    }


    @OnClick(R.id.iv_include_back)
    public void onViewClicked() {
        doBack();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs resume and pause with the analytics agent for this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
