/*
 * Shows a paged list of the newest questions, using the same mode scheme as the hot list but
 * without a banner. Refresh, load-more and filter events set mPageNo and mRefresh and then call
 * getAskList, whose callbacks pick replace, append, end or rollback from mRefresh. The empty view
 * is built once in initRecycleView and shown whenever the adapter holds no items.
 */
package com.lanrorel.views.main.toolbar.postbar.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.event.FilterEvent;
import com.lanrorel.adapter.AskBarAdapter;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.AskHotBean;
import com.lanrorel.params.AskBarHotListParams;
import com.lanrorel.views.base.BaseSimpleFragment;
import com.lanrorel.views.web.WebViewBarActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewFragment extends BaseSimpleFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.rv_new)
    RecyclerView rvNew;

    @BindView(R.id.sl_new)
    SwipeRefreshLayout slNew;

    private AskBarAdapter askBarAdapter;

    /**
     * Backing list given to the adapter; later pages replace or extend it.
     */
    private List<AskHotBean.ResultBean> resultBeen = new ArrayList<>();

    /**
     * Page to request next: reset to 1 by refresh and filter, plus one on load-more, minus one
     * when that load-more fails.
     */
    private int mPageNo = 1;

    /**
     * 0: initial load, 1: pull-to-refresh, 2: load more
     */
    private int mRefresh = 0;

    /**
     * Filter codes sent with each request; empty until a FilterEvent arrives.
     */
    private String typeCode = "";

    private String peopleCode = "";

    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registration paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        initRecycleView();
    }

    @Override
    protected void initData() {
        // Unlike the hot list, no loading indicator is shown before this first request.
        getAskList();
    }

    @Override
    protected void setListener() {
        slNew.setOnRefreshListener(this);
        askBarAdapter.setOnLoadMoreListener(this);
        askBarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String url = ((AskHotBean.ResultBean) adapter.getData().get(position)).getUrl();
                // Only URLs containing "http" open the detail page.
                if (url.contains("http")) {
                    Intent intent = new Intent(mActivity, WebViewBarActivity.class);
                    intent.putExtra("title", "\u95ee\u9898\u8be6\u60c5");
                    intent.putExtra("is_share", true);
                    intent.putExtra("url", url);
                    mActivity.jumpToOtherActivity(intent, false);
                }
            }
        });
    }

    private void initRecycleView() {
        slNew.setColorSchemeColors(Color.BLUE, Color.RED);
        rvNew.setLayoutManager(new LinearLayoutManager(mActivity));
        rvNew.setItemAnimator(new DefaultItemAnimator());
        askBarAdapter = new AskBarAdapter(mActivity, R.layout.item_hot_list, resultBeen);
        rvNew.setAdapter(askBarAdapter);
        // The empty view gets its own text and hides its ask button, so an empty or filtered-out
        // list shows only the message.
        View empty = mActivity.getLayoutInflater().inflate(R.layout.empty_view_bar,null);
        TextView tvEmpty = (TextView) empty.findViewById(R.id.tv_bar_empty);
        tvEmpty.setText("opps,\u6682\u65e0\u6ee1\u8db3\u7b5b\u9009\u6761\u4ef6\u7684\u95ee\u9898");
        TextView tvAsk = (TextView) empty.findViewById(R.id.tv_bar_empty_ask);
        tvAsk.setVisibility(View.GONE);
        askBarAdapter.setEmptyView(empty);
        // Load-more stays off while the first page does not fill the screen.
        askBarAdapter.disableLoadMoreIfNotFullPage(rvNew);
    }

    private void getAskList() {

        AskBarHotListParams params = new AskBarHotListParams();
        // Changes the endpoint on the shared params class, so the same parameters fetch the
        // new-question list instead of the class's default.
        params.setAPI_NAME("com.dallazo.insurance.api.mtop.QuestionService.pageNewQuestion");
        params.setTypeCode(typeCode);
        params.setPeopleCode(peopleCode);
        params.setPageNo(mPageNo);

        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject mtopBaseOutDo, String data) {
                dismissLoading();
                AskHotBean askHotBean = JSON.parseObject(data, AskHotBean.class);
                List<AskHotBean.ResultBean> resultBeen = askHotBean.getResult();
                // Mode 0 replaces the list; an empty result falls back to the empty view set in
                // initRecycleView.
                if (mRefresh == 0) {
                    askBarAdapter.setNewData(resultBeen);
                }
                else if (1 == mRefresh) {
                    if (slNew != null) {
                        slNew.setRefreshing(false);
                    }
                    askBarAdapter.setEnableLoadMore(true);
                    askBarAdapter.setNewData(resultBeen);
                }
                else {
                    if (slNew != null) {
                        slNew.setEnabled(true);
                    }
                    if (resultBeen != null && resultBeen.size() > 0) {
                        askBarAdapter.loadMoreComplete();
                        askBarAdapter.addData(resultBeen);
                    } else {

                        askBarAdapter.loadMoreEnd(true);
                    }
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject mtopBaseOutDo, String data, String errorMsg) throws Exception {
                // A failed refresh only undoes its UI state, keeping the current list.
                if (mRefresh == 1)
                {
                    slNew.setRefreshing(false);
                    askBarAdapter.setEnableLoadMore(true);
                }

                // A failed load-more steps mPageNo back so a retry asks for the same page, and
                // shows the failure state.
                if (mRefresh == 2) {
                    slNew.setEnabled(true);
                    mPageNo--;
                    askBarAdapter.loadMoreFail();
                }
                dismissLoading();
                mActivity.toast(errorMsg);
            }
        });

    }

    @Override
    public void onRefresh() {
        mPageNo = 1;
        mRefresh = 1;
        askBarAdapter.setEnableLoadMore(false);
        getAskList();
    }

    @Override
    public void onLoadMoreRequested() {
        mPageNo += 1;
        mRefresh = 2;
        slNew.setEnabled(false);
        getAskList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FilterEvent event) {
        typeCode = event.getTypeCode();
        peopleCode = event.getPeopleCode();
        mPageNo = 1;
        mRefresh = 0;
        getAskList();
    }
}
