/*
 * Shows a paged list of hot questions under an image banner header, both fetched through
 * MtopFactory requests. Pull-to-refresh, load-more and filter events each set mPageNo and mRefresh
 * and then call getAskList. Its success and error callbacks read mRefresh to decide whether to
 * replace the list, append to it, end paging or undo the page step. initView creates the adapter
 * and banner that setListener, initData and onDestroy use, so those calls rely on it having run
 * first. The EventBus registration made in initView is released in onDestroy.
 */
package com.lanrorel.views.main.toolbar.postbar.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.event.FilterEvent;
import com.lanrorel.adapter.AskBarAdapter;
import com.lanrorel.adapter.BannerAskImageLoader;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.AskBannerBean;
import com.lanrorel.model.AskHotBean;
import com.lanrorel.params.AskBarBannerParams;
import com.lanrorel.params.AskBarHotListParams;
import com.lanrorel.tools.view.VpSwipeRefreshLayout;
import com.lanrorel.views.base.BaseSimpleFragment;
import com.lanrorel.views.web.WebViewBarActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotFragment extends BaseSimpleFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.rv_hot)
    RecyclerView rvHot;

    @BindView(R.id.sl_hot)
    VpSwipeRefreshLayout slHot;

    private AskBarAdapter askBarAdapter;

    private Banner banner;

    /**
     * Banner items, handed to the banner while still empty in initBanner and then replaced by each
     * banner response, so click positions index the list last shown.
     */
    private List<AskBannerBean.ResultBean> data = new ArrayList<>();

    /**
     * Backing list given to the adapter at construction; later pages replace it through setNewData
     * or extend it through addData.
     */
    private List<AskHotBean.ResultBean> resultBeen = new ArrayList<>();

    /**
     * Page to request next: refresh and filter reset it to 1 and load-more adds one; a failed
     * load-more takes it back, e.g. a failed page 3 leaves 2, so the retry asks for page 3 again.
     */
    private int mPageNo = 1;

    /**
     * 0: initial load, 1: pull-to-refresh, 2: load more
     */
    private int mRefresh = 0;

    /**
     * typeCode and peopleCode are sent with every list request; they stay empty until a
     * FilterEvent sets them.
     */
    private String typeCode = "";

    private String peopleCode = "";

    private String typeName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Subscribes onEvent to FilterEvent posts until onDestroy unregisters it.
        EventBus.getDefault().register(this);

        initRecycleView();
    }

    @Override
    protected void initData() {
        // Only getAskList's callbacks dismiss this indicator; the banner request never does.
        showLoading("\u52a0\u8f7d\u4e2d...");
        getBanner();
        getAskList();
    }

    @Override
    protected void setListener() {
        slHot.setOnRefreshListener(this);
        askBarAdapter.setOnLoadMoreListener(this);
        askBarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String url = ((AskHotBean.ResultBean) adapter.getData().get(position)).getUrl();
                // Only URLs containing "http" open the web page; taps on other items do nothing.
                if (url.contains("http")) {
                    Intent intent = new Intent(mActivity, WebViewBarActivity.class);
                    intent.putExtra("title", "\u95ee\u9898\u8be6\u60c5");
                    intent.putExtra("is_share", true);
                    intent.putExtra("url", url);
                    mActivity.jumpToOtherActivity(intent, false);
                }
            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes the data field, which getBanner swaps out, so clicks resolve
                // against the latest banner list.
                String url = data.get(position).getUrl();
                if (url != null && url.contains("http")) {
                    Intent intent = new Intent(mActivity, WebViewBarActivity.class);
                    intent.putExtra("title", "\u95ee\u9898\u8be6\u60c5");
                    intent.putExtra("is_share", true);
                    intent.putExtra("url", url);
                    mActivity.jumpToOtherActivity(intent, false);
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Sets up the list once: a vertical layout, the adapter over resultBeen, and the banner as its
     * header.
     */
    private void initRecycleView() {
        slHot.setColorSchemeColors(Color.BLUE, Color.RED);
        rvHot.setLayoutManager(new LinearLayoutManager(mActivity));
        rvHot.setItemAnimator(new DefaultItemAnimator());
        askBarAdapter = new AskBarAdapter(mActivity, R.layout.item_hot_list, resultBeen);
        rvHot.setAdapter(askBarAdapter);
        // The banner is added as a header view, so it scrolls with the list instead of sitting
        // above it.
        askBarAdapter.addHeaderView(getHeadBanner());
        // Keeps load-more from firing while the first page does not fill the screen.
        askBarAdapter.disableLoadMoreIfNotFullPage(rvHot);
        // Lets the banner header stay visible when the empty view is shown.
        askBarAdapter.setHeaderAndEmpty(true);
    }

    private View getHeadBanner() {
        View headView = mActivity.getLayoutInflater().inflate(R.layout.include_car_banner, null);
        initBanner(headView);
        return headView;
    }

    private void initBanner(View view) {
        banner = (Banner) view.findViewById(R.id.banner);
        // Starts the banner on the current, still empty, data list; getBanner later pushes real
        // items through update.
        banner.setImages(data)
                .setImageLoader(new BannerAskImageLoader(mActivity.getApplicationContext()))
                .start();
    }

    private void getBanner() {
        AskBarBannerParams params = new AskBarBannerParams();
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject mtopBaseOutDo, String data) {
                AskBannerBean askBannerBean = JSON.parseObject(data, AskBannerBean.class);
                // The old list is cleared and then replaced by the parsed result, which may be
                // null.
                HotFragment.this.data.clear();
                HotFragment.this.data = askBannerBean.getResult();
                if (HotFragment.this.data != null && HotFragment.this.data.size() > 0) {
                    banner.update(HotFragment.this.data);
                } else {
                    // no banners: show a single empty placeholder item
                    if (HotFragment.this.data == null) {
                        HotFragment.this.data = new ArrayList<>();
                    }
                    // A bean whose picture URL is empty gives the banner a single placeholder item
                    // rather than nothing.
                    AskBannerBean.ResultBean resultBean = new AskBannerBean.ResultBean();
                    resultBean.setPicUrl("");
                    HotFragment.this.data.add(resultBean);
                    banner.update(HotFragment.this.data);
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject mtopBaseOutDo, String data, String errorMsg) throws Exception {
                // A banner failure only shows the message; the loading indicator is left to the
                // list request.
                mActivity.toast(errorMsg);
            }
        });
    }

    private void getAskList() {
        AskBarHotListParams params = new AskBarHotListParams();
        params.setPageNo(mPageNo);
        params.setTypeCode(typeCode);
        params.setPeopleCode(peopleCode);

        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject mtopBaseOutDo, String data) {
                // Results that arrive after the fragment is detached are dropped, including the
                // dismissLoading call.
                if (isAdded()) {
                    dismissLoading();
                    AskHotBean askHotBean = JSON.parseObject(data, AskHotBean.class);
                    List<AskHotBean.ResultBean> resultBeen = askHotBean.getResult();
                    // Mode 0 (first or filtered load) replaces the list; an empty result first
                    // installs the empty view, which shows under the header.
                    if (mRefresh == 0) {
                        if (resultBeen == null || resultBeen.size() <= 0) {
                            View headEmptyView = addHeadEmpty();
                            askBarAdapter.setEmptyView(headEmptyView);
                        }
                        askBarAdapter.setNewData(resultBeen);
                    }
                    else if (1 == mRefresh) {
                        if (slHot != null) {
                            slHot.setRefreshing(false);
                        }
                        askBarAdapter.setEnableLoadMore(true);
                        askBarAdapter.setNewData(resultBeen);
                    }
                    else {
                        if (slHot != null) {
                            slHot.setEnabled(true);
                        }
                        if (resultBeen != null && resultBeen.size() > 0) {
                            askBarAdapter.loadMoreComplete();
                            askBarAdapter.addData(resultBeen);
                        } else {

                            askBarAdapter.loadMoreEnd(true);
                        }
                    }
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject mtopBaseOutDo, String data, String errorMsg) throws Exception {
                // A failed refresh clears the spinner and restores load-more, leaving the old list
                // in place.
                if (mRefresh == 1)
                {
                    slHot.setRefreshing(false);
                    askBarAdapter.setEnableLoadMore(true);
                }

                // A failed load-more re-enables the swipe, steps mPageNo back and shows the
                // adapter's failure state for retry.
                if (mRefresh == 2) {
                    slHot.setEnabled(true);
                    mPageNo--;
                    askBarAdapter.loadMoreFail();
                }
                // Every mode, including 0, ends by hiding the indicator and showing the error
                // text.
                dismissLoading();
                mActivity.toast(errorMsg);
            }
        });
    }

    @SuppressLint("InflateParams")
    private View addHeadEmpty() {
        return mActivity.getLayoutInflater().inflate(R.layout.empty_view_bar2,
                null);
    }

    @Override
    public void onRefresh() {
        mPageNo = 1;
        mRefresh = 1;
        askBarAdapter.setEnableLoadMore(false);
        getBanner();
        getAskList();
    }

    @Override
    public void onLoadMoreRequested() {
        mPageNo += 1;
        mRefresh = 2;
        slHot.setEnabled(false);
        getAskList();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FilterEvent event) {
        typeCode = event.getTypeCode();
        peopleCode = event.getPeopleCode();
        mPageNo = 1;
        mRefresh = 0;
        showLoading("\u52a0\u8f7d\u4e2d...");
        getAskList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner's auto-play is stopped before the EventBus subscription is released.
        banner.stopAutoPlay();
        EventBus.getDefault().unregister(this);
    }
}
