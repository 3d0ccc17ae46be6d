/*
 * Builds a feed screen: a vertical list of message items whose header is a four-column grid of
 * toolbar entries. Both lists are filled first from JSON cached in preferences, or from
 * placeholder items when nothing is cached, and then from two remote requests. The mode field
 * mFresh tells the shared success and error callbacks whether a response belongs to the first
 * load, a pull-to-refresh or a page append. mPageNo tracks the page sent with each message
 * request. Pull-to-refresh and city-change events reset both and refetch header and list,
 * load-more bumps the page and fetches only the list, and only first-load responses are written
 * back to the cache.
 */
package com.lanrorel.views.find.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.event.CityChangeEvent;
import com.lanrorel.adapter.HomeAdapter;
import com.lanrorel.adapter.MainGridViewdapter;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.model.MainHeaderBean;
import com.lanrorel.model.MainMessageBean;
import com.lanrorel.params.BannerAndTopbarListParams;
import com.lanrorel.params.MainMessageListParams;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.tools.MetaDataUtils;
import com.lanrorel.tools.TimeUtils;
import com.lanrorel.tools.ActionRouter;
import com.lanrorel.tools.view.VpSwipeRefreshLayout;
import com.lanrorel.views.base.BaseSimpleFragment;
import com.lanrorel.views.mine.login.LoginActivity;
import com.lanrorel.views.web.WebViewShareActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own refresh listener and load-more listener, both hooked up in setListener;
 * setListener dereferences mainListAdapter, so it relies on initView having created the adapter
 * first.
 */
public class NewFindFragment extends BaseSimpleFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_main_list)
    RecyclerView rvMainList;
    @BindView(R.id.sl_main)
    VpSwipeRefreshLayout slMain;
    private HomeAdapter mainListAdapter;
    private MainGridViewdapter mainGridViewdapter;
    /**
     * Shared with the grid adapter by reference, so after initGridView this field must not be
     * reassigned, only cleared and refilled, or the grid would keep showing the old list.
     */
    private List<MainHeaderBean.DataBean.ToolbarListBean> toolbarListBeen = new ArrayList<>();
    /**
     * Holds the cached or placeholder items handed to HomeAdapter when it is created; later
     * responses replace the adapter's data through setNewData, not through this field.
     */
    private List<MainMessageBean.DtoPageBean> messagelist = new ArrayList<>();

    private int mPageNo = 1;//消息流的列表页码
    /**
     * Must be set before each request is started, because both request callbacks branch on its
     * value when the response arrives.
     */
    private int mFresh = 0;//0 首次加载，1 下拉刷新，2 加载更多
    /**
     * Default city code used when no stored location exists; it is replaced by the stored
     * "main_location" value and by CityChangeEvent.
     */
    private String mCityCode = "350200";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_find;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so onEvent can only reach the fragment
        // between those two points.
        EventBus.getDefault().register(this);

        // The stored location is a comma-separated string whose second field is taken as the city
        // code, e.g. "A,123" yields "123"; a value without a comma keeps the default.
        String tempCode = SharedPrefsUtils.get(mActivity, "main_location", "").toString();
        if (!TextUtils.isEmpty(tempCode)) {
            String[] split = tempCode.split(",");
            if (split.length >= 2) {
                mCityCode = split[1];
            }
        }

        // init must run before initRecycleView, which hands messagelist and toolbarListBeen to the
        // adapters.
        init();
        initRecycleView();
    }

    private void init() {
        //读取缓存初始化数据
        String messageliststr = SharedPrefsUtils.get(mActivity, "main_list", "").toString();
        // The cache holds the raw response text, so a list restored here lacks the question and
        // feedback entries that getMainMessageList inserts.
        if (!TextUtils.isEmpty(messageliststr)) {
            MainMessageBean mainMessageBean = JSON.parseObject(messageliststr, MainMessageBean.class);
            messagelist = mainMessageBean.getDtoPage();
        } else {
            //mock数据
            MainMessageBean.DtoPageBean item1 = new MainMessageBean.DtoPageBean();
            // With no cache, four references to one empty type-"1" item fill the list until the
            // first response arrives.
            item1.setActionUrl("");
            item1.setPictureUrl("");
            item1.setGmtCreate(TimeUtils.getCurrentTime());
            item1.setTitle("");
            item1.setType("1");
            messagelist.add(item1);
            messagelist.add(item1);
            messagelist.add(item1);
            messagelist.add(item1);
        }

        String toolbarlist = SharedPrefsUtils.get(mActivity, "banner_toolbar", "").toString();
        if (!TextUtils.isEmpty(toolbarlist)) {
            MainHeaderBean.DataBean mainMessageBean = JSON.parseObject(toolbarlist, MainHeaderBean.DataBean.class);
            String appChannel = MetaDataUtils.getMetaData(mActivity, "UMENG_CHANNEL");

            //小米渠道只取前5项
            if (appChannel.equals("xiaomi")) {
                // A cached list with fewer than 5 entries is taken whole; the result is a view onto
                // the parsed list.
                toolbarListBeen = mainMessageBean.getToolbarList().subList(0, Math.min(5, mainMessageBean.getToolbarList().size()));
            } else {
                toolbarListBeen = mainMessageBean.getToolbarList();
            }
        } else {
            // Eight references to one empty entry fill the grid, two rows at four columns, until
            // the banner request returns.
            MainHeaderBean.DataBean.ToolbarListBean item1 = new MainHeaderBean.DataBean.ToolbarListBean();
            item1.setActionUrl("");
            item1.setPictureUrl("");
            item1.setTitle("");
            toolbarListBeen.add(item1);
            toolbarListBeen.add(item1);
            toolbarListBeen.add(item1);
            toolbarListBeen.add(item1);
            toolbarListBeen.add(item1);
            toolbarListBeen.add(item1);
            toolbarListBeen.add(item1);
            toolbarListBeen.add(item1);
        }
    }

    private void initRecycleView() {
        slMain.setColorSchemeColors(Color.BLUE, Color.RED);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity.getApplicationContext());
        rvMainList.setLayoutManager(layoutManager);
        rvMainList.setNestedScrollingEnabled(false);
        rvMainList.setItemAnimator(new DefaultItemAnimator());
        mainListAdapter = new HomeAdapter(mActivity, messagelist, getChildFragmentManager());
        rvMainList.setAdapter(mainListAdapter);
        // Turns load-more off when the initial items do not fill the screen, so a short
        // placeholder list does not request page 2 at once.
        mainListAdapter.disableLoadMoreIfNotFullPage(rvMainList);
        View gv = getHeadGridView();
        // The grid becomes the adapter's header view, so it scrolls together with the message
        // list.
        mainListAdapter.addHeaderView(gv);
    }


    private View getHeadGridView() {
        View view = mActivity.getLayoutInflater().inflate(R.layout.item_home_head, null);
        initGridView(view);
        return view;
    }

    private void initGridView(View view) {
        RecyclerView gridViewList = (RecyclerView) view.findViewById(R.id.rv_main_gv);
        // Four columns: eight entries give two rows, while the five-entry channel cap gives a row
        // of four and a row of one.
        gridViewList.setLayoutManager(new GridLayoutManager(mActivity.getApplicationContext(), 4));
        mainGridViewdapter = new MainGridViewdapter(mActivity, R.layout.item_main_gridview, toolbarListBeen);
        gridViewList.setAdapter(mainGridViewdapter);

        mainGridViewdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The adapter's data is toolbarListBeen, so position indexes straight into that
                // list.
                MainHeaderBean.DataBean.ToolbarListBean dataBean = (MainHeaderBean.DataBean.ToolbarListBean) baseQuickAdapter.getData().get(position);
                String actionUrl = dataBean.getActionUrl();
                if (actionUrl != null && !"".equals(actionUrl)) {
                    // Any action containing "http" opens in the web view titled with the entry's
                    // title; other values are route strings handed to ActionRouter.
                    if (actionUrl.contains("http")) {
                        Intent intent = new Intent(mActivity, WebViewShareActivity.class);
                        intent.putExtra("title", dataBean.getTitle());
                        intent.putExtra("url", actionUrl);
                        mActivity.jumpToOtherActivity(intent, false);
                    } else {
                        // Routes naming these three targets open without login; every other route
                        // needs a stored "user_bean" entry, and without one the login screen opens
                        // instead.
                        if (actionUrl.contains("InsurancePoint") || actionUrl.contains("InsuranceCompany") || actionUrl.contains("AskBar")) {
                            ActionRouter.route(mActivity, actionUrl, false);
                        } else {
                            //未登录则跳到登录
                            if (TextUtils.isEmpty(SharedPrefsUtils.get(mActivity, "user_bean", "").toString())) {
                                mActivity.jumpToOtherActivity(new Intent(mActivity, LoginActivity.class), false);
                            } else {
                                ActionRouter.route(mActivity, actionUrl, false);
                            }
                        }
                    }
                } else {
                    // Entries with a null or empty action, such as the placeholders, show a toast
                    // instead of navigating.
                    mActivity.toast("暂未开通");
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Both requests start while mFresh is still 0, so their responses take the first-load
        // branch and refresh the cache.
        getBannerAndTopbarList(mCityCode, 8);
        getMainMessageList(mCityCode);
    }

    @Override
    protected void setListener() {
        mainListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Entries of type "3" (question) and "4" (feedback), inserted by
                // getMainMessageList, open nothing here; all others open in the share web view
                // only when the action contains "http".
                MainMessageBean.DtoPageBean bean = (MainMessageBean.DtoPageBean) baseQuickAdapter.getData().get(position);
                String actionUrl = bean.getActionUrl();
                if (!bean.getType().equals("3") && !bean.getType().equals("4")) {
                    if (actionUrl.contains("http")) {
                        Intent intent = new Intent(mActivity, WebViewShareActivity.class);
                        intent.putExtra("title", "橙果头条");
                        intent.putExtra("is_share", true);
                        intent.putExtra("url", actionUrl);
                        intent.putExtra("share_type", 1);
                        intent.putExtra("id", bean.getId());
                        mActivity.jumpToOtherActivity(intent, false);
                    }
                }
            }
        });

        mainListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                TextView item4_not_bad = (TextView) view.findViewById(R.id.item_main_list4_not_bad);
                TextView item4_need = (TextView) view.findViewById(R.id.item_main_list4_need);
                switch (view.getId()) {
                    case R.id.item_main_list4_not_bad://还不错
                        item4_need.setVisibility(View.GONE);
                        // The first tap on the "还不错" text swaps in a prompt; a tap while any other
                        // text is showing opens the app's store page through a market: URI built
                        // from the package name.
                        if (item4_not_bad.getText().equals("还不错")) {
                            item4_need.setVisibility(View.GONE);
                            item4_not_bad.setText("您的鼓励是我们更好的动力，给个好评吧！");
                        } else {
                            String appPkg = mActivity.getPackageName();
                            String marketPkg = "market://details?id=" + appPkg;
                            Uri uri = Uri.parse(marketPkg);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(uri);
                            mActivity.startActivity(intent);
                        }
                        break;
                    case R.id.item_main_list4_need:
                        item4_need.setVisibility(View.GONE);
                        item4_not_bad.setText("请帮助我们进行改善，去反馈...");
                        break;
                }
            }
        });

        mainListAdapter.setOnLoadMoreListener(this);
        slMain.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off so a page append cannot mix with the reset list; both message
        // callbacks switch it back on for a refresh.
        mainListAdapter.setEnableLoadMore(false);
        mFresh = 1;
        // The page resets to 1 so the refreshed list starts again from the first page.
        mPageNo = 1;
        getBannerAndTopbarList(mCityCode, 8);
        getMainMessageList(mCityCode);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is disabled during a page fetch and re-enabled in both callbacks of the
        // message request.
        slMain.setEnabled(false);
        mFresh = 2;
        // Incremented before the request; the error callback decrements it so the next load-more
        // asks again for the page that failed, e.g. page 3 fails, mPageNo returns to 2 and the
        // retry requests 3.
        mPageNo++;
        getMainMessageList(mCityCode);
    }

    private void getBannerAndTopbarList(String cityCode, int number) {
        BannerAndTopbarListParams bannerAndTopbarListParams = new BannerAndTopbarListParams();
        bannerAndTopbarListParams.setCityCode(cityCode);
        bannerAndTopbarListParams.setNumber(number);
        MtopFactory.request(bannerAndTopbarListParams, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject dataObject, String obj) {
                MainHeaderBean.DataBean dataBean = JSON.parseObject(obj, MainHeaderBean.DataBean.class);
                // The list is cleared and refilled in place rather than replaced, so
                // notifyDataSetChanged makes the grid show the new entries.
                toolbarListBeen.clear();

                String appChannel = MetaDataUtils.getMetaData(mActivity, "UMENG_CHANNEL");
                if (appChannel.equals("xiaomi")) {
                    // Same five-entry cap as in init for this channel, e.g. 8 entries become 5 and
                    // 3 entries stay 3.
                    toolbarListBeen.addAll(dataBean.getToolbarList().subList(0, Math.min(5, dataBean.getToolbarList().size())));
                } else {
                    toolbarListBeen.addAll(dataBean.getToolbarList());
                }

                mainGridViewdapter.notifyDataSetChanged();
                // slMain is nulled by the binding's unbind, so a response that arrives late checks
                // it before use.
                if (slMain != null) {
                    slMain.setRefreshing(false);
                }
                // Only the first-load response is stored, as raw text that init reads back;
                // refresh and city-change responses are shown but not stored.
                if (mFresh == 0) {
                    //缓存数据
                    SharedPrefsUtils.put(mActivity, "banner_toolbar", obj);
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject dataObject, String socketErrorCode, String socketErrorMsg) throws Exception {
                // The refresh spinner is stopped only in refresh mode; the other modes leave it
                // untouched.
                if (mFresh == 1) {
                    slMain.setRefreshing(false);
                }
                mActivity.toast(socketErrorMsg);
                dismissLoading();
            }
        });
    }

    /**
     * Requests one page of ten messages for the current mPageNo and applies it by mode: the first
     * load and a refresh replace the list after inserting extra entries, while a page append adds
     * to the end.
     */
    private void getMainMessageList(String cityCode) {
        MainMessageListParams mainMessageListParams = new MainMessageListParams();
        mainMessageListParams.setCityCode(cityCode);
        mainMessageListParams.setPageNo(mPageNo);
        mainMessageListParams.setPageSize(10);
        MtopFactory.request(mainMessageListParams, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject dataObject, String obj) {
                MainMessageBean mainMessageBean = JSON.parseObject(obj, MainMessageBean.class);
                List<MainMessageBean.DtoPageBean> itemList = mainMessageBean.getDtoPage();
                MainMessageBean.DtoPageBean item4Url;
                // The question entry goes to index 3 and the feedback entry to index 5, or to the
                // end when the list is shorter; with ten items the question lands at 3 (size 11),
                // then feedback at 5, and with three items both are appended (sizes 4, then 5).
                if (mFresh == 0) {
                    //保险问吧
                    if (mainMessageBean.getQuestionDtos() != null) {
                        MainMessageBean.DtoPageBean item3 = new MainMessageBean.DtoPageBean();
                        item3.setQuestionDtos(mainMessageBean.getQuestionDtos());
                        item3.setType("3");
                        if (itemList.size() < 4) {
                            itemList.add(item3);
                        } else {
                            itemList.add(3, item3);
                        }
                    }
                    //意见反馈
                    if (!mainMessageBean.isFeedBack()) {
                        item4Url = new MainMessageBean.DtoPageBean();
                        item4Url.setType("4");
                        if (itemList.size() < 5) {
                            itemList.add(item4Url);
                        } else {
                            itemList.add(5, item4Url);
                        }
                    }

                    mainListAdapter.setNewData(itemList);
                    // The raw text is cached, not itemList, so the inserted entries are built
                    // again on each first load.
                    SharedPrefsUtils.put(mActivity, "main_list", obj);
                }
                // A refresh repeats the first-load insertion but drops any footer and skips
                // caching, then turns load-more back on after onRefresh or onEvent turned it off.
                if (1 == mFresh) {
                    mainListAdapter.removeAllFooterView();
                    //保险问吧
                    if (mainMessageBean.getQuestionDtos() != null) {
                        MainMessageBean.DtoPageBean item3 = new MainMessageBean.DtoPageBean();
                        item3.setQuestionDtos(mainMessageBean.getQuestionDtos());
                        item3.setType("3");
                        if (itemList.size() < 4) {
                            itemList.add(item3);
                        } else {
                            itemList.add(3, item3);
                        }
                    }
                    //意见反馈
                    if (!mainMessageBean.isFeedBack()) {
                        item4Url = new MainMessageBean.DtoPageBean();
                        item4Url.setType("4");
                        if (itemList.size() < 5) {
                            itemList.add(item4Url);
                        } else {
                            itemList.add(5, item4Url);
                        }
                    }

                    mainListAdapter.setNewData(itemList);

                    if (slMain != null) {
                        slMain.setRefreshing(false);
                    }
                    mainListAdapter.setEnableLoadMore(true);
                }
                // In a page append the extra entries are not inserted; an empty or null page ends
                // load-more, and passing true hides the end-of-list footer.
                if (2 == mFresh) {
                    if (slMain != null) {
                        slMain.setEnabled(true);
                    }
                    if (itemList != null && itemList.size() > 0) {
                        mainListAdapter.loadMoreComplete();
                        mainListAdapter.addData(itemList);
                    } else {
                        mainListAdapter.loadMoreEnd(true);
                    }
                }
                dismissLoading();
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject dataObject, String socketErrorCode, String socketErrorMsg) throws Exception {
                // Each branch undoes what its starter did: a refresh gets load-more back, and an
                // append gets pull-to-refresh back and steps mPageNo back by one.
                if (mFresh == 1) {
                    slMain.setRefreshing(false);
                    mainListAdapter.setEnableLoadMore(true);
                }
                if (mFresh == 2) {
                    slMain.setEnabled(true);
                    mPageNo--;
                    mainListAdapter.loadMoreFail();
                }
                dismissLoading();
                mActivity.toast(socketErrorMsg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CityChangeEvent event) {
        mCityCode = event.getCityCode();
        mainListAdapter.setEnableLoadMore(false);
        mFresh = 1;
        mPageNo = 1;
        getBannerAndTopbarList(mCityCode, 8);
        getMainMessageList(mCityCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register in initView, so the bus no longer delivers city events to
        // this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
