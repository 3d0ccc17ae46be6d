/*
 * Shows a paged list of recommended keepers with pull-to-refresh and load-more. initData builds
 * the adapter over a shared list and requests page 1. setListener then wires refresh, load-more
 * and per-row clicks. The refresh and load-more callbacks, once set, change pageNo and call
 * getList again. getList's callbacks refill or extend that same list in place and restore the
 * refresh and load-more states. Row actions that need a user check a stored "user_bean" preference
 * first and open the login screen when it is empty. A location callback, started after permission
 * request 109 succeeds, caches the last fix under a preference key.
 */
package com.lanrorel.views.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.lanrorel.MyApplication;
import com.lanrorel.R;
import com.lanrorel.adapter.KeeperAdapter;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.model.RecommendHouseKeeperBean;
import com.lanrorel.params.KeeperListParams;
import com.lanrorel.params.QuestionActionParams;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.tools.LocationHelper;
import com.lanrorel.tools.im.ImManager;
import com.lanrorel.views.base.BaseSimpleFragment;
import com.lanrorel.views.find.SelectAppointmentHouseKeeperActivity;
import com.lanrorel.views.main.toolbar.postbar.AddAskActivity;
import com.lanrorel.views.main.toolbar.postbar.PostBarActivity;
import com.lanrorel.views.mine.homepage.PersonalHomePage2Activity;
import com.lanrorel.views.mine.login.LoginActivity;
import com.lanrorel.views.web.WebViewShareActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管家fragment
 */

public class KeeperFragment extends BaseSimpleFragment implements AMapLocationListener {
    /**
     * These fields are assigned by KeeperFragment_ViewBinding. They are null before binding and
     * after unbind.
     */
    @BindView(R.id.iv_include_back)
    ImageView ivIncludeBack;
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.switcherLayout)
    SwipeRefreshLayout switcherLayout;
    @BindView(R.id.common_problem)
    TextView commonProblem;
    @BindView(R.id.ask_ba)
    TextView askBa;

    /**
     * Created only in the permission-success path, so onLocationChanged relies on success() having
     * run first.
     */
    private LocationHelper gpsUtil;
    /**
     * Filled from the cached "lon,lat" preference in onLocationChanged. They stay 0.0 until a fix
     * or a cached value exists.
     */
    private double lat, lon;
    /**
     * This list object is handed to the adapter and is never replaced. getList mutates it with
     * clear and addAll, so the adapter and the click handlers' get(position) always read the same
     * data.
     */
    private List<RecommendHouseKeeperBean.ResultBean> recommendHouseKeeperBeanList = new ArrayList<>();
    private KeeperAdapter adapter;
    /**
     * 1-based page index, sent with pageSize 10 in each request. Refresh resets it to 1 and
     * load-more increments it.
     */
    private int pageNo = 1;
    private int pageSize = 10;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_keeper;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // The shared title bar is reused here without the back arrow or the right-hand action,
        // showing only the title.
        ivIncludeBack.setVisibility(View.GONE);
        tvIncludeRight.setVisibility(View.GONE);
        tvIncludeTitle.setText(getResources().getString(R.string.keeper));
    }

    @Override
    protected void initData() {
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created here, so setListener, which dereferences adapter, needs initData
        // to have run first.
        adapter = new KeeperAdapter(R.layout.item_keeper, recommendHouseKeeperBeanList, getActivity());
        recycleView.setAdapter(adapter);
        // Resetting before the first request makes getList's success path take the page-1 branch,
        // which clears the list and can show the empty view.
        pageNo = 1;
        getList();
    }

    @Override
    protected void setListener() {
        switcherLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1, so the success callback replaces the list
                // instead of appending to it.
                pageNo = 1;
                getList();
            }
        });
        adapter.setOnLoadMoreListener(
                new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // pageNo is advanced before the request. If the request fails, getList's
                        // error callback steps it back, so the next load-more asks for the same
                        // page again.
                        pageNo++;
                        getList();
                    }
                }, recycleView);
        // 添加点击监听
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each case reads the row through position into the shared list, which matches the
                // adapter's data because both refer to the same list object.
                switch (view.getId()) {
                    // 头像
                    case R.id.head_img:
                        Intent intent = null;
                        // An empty stored "user_bean" is treated as not logged in. The same check
                        // guards the consulting and appointment cases and the empty-view button.
                        if (TextUtils.isEmpty(SharedPrefsUtils.get(mActivity, "user_bean", "").toString())) {
                            intent = new Intent(mActivity, LoginActivity.class);
                            mActivity.jumpToOtherActivity(intent, false);

                        } else {
                            intent = new Intent(mActivity, PersonalHomePage2Activity.class);
                            // Here the user id is put as returned by getUserId, while the
                            // appointment case below puts it as a String by prefixing "". The two
                            // receiving screens therefore read the extra with different types.
                            intent.putExtra("user_id", recommendHouseKeeperBeanList.get(position).getUserId());
                            mActivity.jumpToOtherActivity(intent, false);
                        }
                        break;
                    // 点击咨询
                    case R.id.consulting:
                        if (TextUtils.isEmpty(SharedPrefsUtils.get(mActivity, "user_bean", "").toString())) {
                            Intent intent1 = new Intent(mActivity, LoginActivity.class);
                            mActivity.jumpToOtherActivity(intent1, false);

                        } else {
                            // 跳转到聊天画面
                            Intent chattingActivityIntent_ = ImManager.imKit.getChattingActivityIntent("" + recommendHouseKeeperBeanList.get(position).getUserId(), MyApplication.APP_KEY);
                            // The chat intent comes from ImManager.imKit, keyed by the keeper's
                            // user id as a string plus MyApplication.APP_KEY. It is started with
                            // the fragment's own startActivity rather than jumpToOtherActivity.
                            startActivity(chattingActivityIntent_);
                        }
                        break;
                    case R.id.appointment:
                        Intent intent_ = null;
                        if (TextUtils.isEmpty(SharedPrefsUtils.get(mActivity, "user_bean", "").toString())) {
                            Intent intent1 = new Intent(mActivity, LoginActivity.class);
                            mActivity.jumpToOtherActivity(intent1, false);

                        } else {
                            intent_ = new Intent(mActivity, SelectAppointmentHouseKeeperActivity.class);
                            intent_.putExtra("user_id", "" + recommendHouseKeeperBeanList.get(position).getUserId());
                            // The keeper's phone travels with the user id, so the appointment
                            // screen gets both from this row.
                            intent_.putExtra("phone", recommendHouseKeeperBeanList.get(position).getPhone());
                            mActivity.jumpToOtherActivity(intent_, false);
                        }
                        break;
                }

            }
        });
    }

    /**
     * Both the common_problem and ask_ba views route here through the binding's debounced
     * listeners. Branching is by view id.
     */
    @OnClick({R.id.common_problem, R.id.ask_ba})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_problem:
                questionAction();
                break;
            case R.id.ask_ba:
                mActivity.jumpToOtherActivity(new Intent(mActivity, PostBarActivity.class), false);
                break;
        }
    }

    /**
     * Invoked for permission request code 109 when it is granted. It shows a loading dialog and
     * starts a location request whose result arrives in onLocationChanged.
     */
    @PermissionSuccess(requestCode = 109)
    private void success() {
        showLoading(getResources().getString(R.string.loading));
        gpsUtil = new LocationHelper(mActivity, KeeperFragment.this);
        gpsUtil.startLocation();
    }

    @PermissionFail(requestCode = 109)
    private void fail() {
        // When the permission is refused, the list's empty view becomes the keeper placeholder,
        // whose button opens AddAskActivity.
        View headView_ = mActivity.getLayoutInflater().inflate(R.layout.empty_view_housekeeper, null);
        headView_.findViewById(R.id.tv_empty_housekeeper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, AddAskActivity.class);
                mActivity.jumpToOtherActivity(intent, true);
            }
        });
        adapter.setEmptyView(headView_);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Re-enables pull-to-refresh each time a location result arrives, whether or not the fix
        // succeeded.
        switcherLayout.setEnabled(true);
        // Only a non-null result with error code 0 updates the cache. On failure the previously
        // stored coordinates remain in use.
        if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
            lat = aMapLocation.getLatitude();
            lon = aMapLocation.getLongitude();
            // "house_keeper" + 1 + "_location" concatenates to the key "house_keeper1_location".
            // The value is stored longitude first; for example, lon 120.1 and lat 30.2 become
            // "120.1,30.2".
            SharedPrefsUtils.put(mActivity, "house_keeper" + 1 + "_location", lon + "," + lat);
        }
        // Stops after the first callback, so location is a one-shot fetch rather than continuous
        // tracking.
        gpsUtil.stopLocation();
        // Reads back the cache in the same lon,lat order it was written. When nothing usable is
        // stored, fewer than two parts come back and lat and lon keep their current values.
        String[] keeper_location = SharedPrefsUtils.get(mActivity, "house_keeper" + 1 + "_location", "").toString().split(",");
        if (keeper_location.length >= 2) {
            lon = Double.valueOf(keeper_location[0]);
            lat = Double.valueOf(keeper_location[1]);
            Logger.d("lat_lon", lat + "&&" + lon);
        }
    }

    /*****
     * 获取保险管家列表
     ********/
    private void getList() {
        // Load-more is switched off while a request is in flight, so scrolling cannot trigger an
        // overlapping request. Both callbacks switch it back on.
        adapter.setEnableLoadMore(false);
        KeeperListParams keeperListParams = new KeeperListParams();
        keeperListParams.setPageSize(pageSize);
        keeperListParams.setPageNo(pageNo);
        MtopFactory.request(keeperListParams, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject object, String dataJsonString) {
                // The response can arrive after the fragment is detached. This guard skips all UI
                // work in that case, and the nested null checks cover views already cleared by
                // unbind.
                if (mActivity != null && isAdded()) {
                    dismissLoading();
                    if (switcherLayout != null) {
                        switcherLayout.setRefreshing(false);
                    }
                    if (adapter != null) {
                        adapter.setEnableLoadMore(true);
                    }
                    // Parses the raw response JSON with fastjson into RecommendHouseKeeperBean.
                    // Its result list is the page of keepers.
                    RecommendHouseKeeperBean bean = JSON.parseObject(dataJsonString, RecommendHouseKeeperBean.class);
                    // Page 1 replaces the content, as on first load or refresh. Any later page is
                    // appended.
                    if (pageNo == 1) {
                        recommendHouseKeeperBeanList.clear();
                        recommendHouseKeeperBeanList.addAll(bean.getResult());
                        // An empty first page installs the keeper placeholder. Its button goes to
                        // login when "user_bean" is empty, otherwise to AddAskActivity.
                        if (recommendHouseKeeperBeanList.size() <= 0) {
                            // 需要展示没有搜到保险管家的缺省图
                            View headView_ = mActivity.getLayoutInflater().inflate(R.layout.empty_view_housekeeper, null);
                            headView_.findViewById(R.id.tv_empty_housekeeper).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (TextUtils.isEmpty(SharedPrefsUtils.get(mActivity, "user_bean", "").toString())) {
                                        mActivity.jumpToOtherActivity(new Intent(mActivity, LoginActivity.class), false);

                                    } else {
                                        Intent intent = new Intent(mActivity, AddAskActivity.class);
                                        mActivity.jumpToOtherActivity(intent, false);
                                    }

                                }
                            });
                            adapter.setEmptyView(headView_);
                        }
                        // The list was changed in place, so notifyDataSetChanged is what makes the
                        // adapter redraw it.
                        adapter.notifyDataSetChanged();
                    } else {
                        recommendHouseKeeperBeanList.addAll(bean.getResult());
                        adapter.notifyDataSetChanged();
                        // An empty later page marks the end of the data, and passing true to
                        // loadMoreEnd is used here. Any non-empty page just finishes the current
                        // load-more so the next scroll can request another.
                        if (bean.getResult().size() <= 0) {
                            adapter.loadMoreEnd(true);
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject object, String errorCode, String errorMsg) throws Exception {
                if (mActivity != null && isAdded()) {
                    dismissLoading();
                    if (switcherLayout != null) {
                        switcherLayout.setRefreshing(false);
                    }
                    if (adapter != null) {
                        adapter.setEnableLoadMore(true);
                    }
                    // Only a failed load-more rolls the page back. For example, a failure while
                    // fetching page 3 returns pageNo to 2, so the next load-more retries page 3. A
                    // failed page 1 has nothing to roll back.
                    if (pageNo > 1) {
                        pageNo--;
                        if (adapter != null) {
                            adapter.loadMoreFail();
                        }
                    }

                    // The server's error message is shown as-is for every failure, including
                    // refresh and first load.
                    mActivity.toast(errorMsg);
                }
            }
        });

    }

    /***** 跳到常见问题 *******/
    private void questionAction() {
        // Fetches the common-questions address from the server and opens it in
        // WebViewShareActivity.
        showLoading("正在加载中...");
        MtopFactory.request(new QuestionActionParams(), new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject object, String dataJsonString) {
                if (isAdded()) {
                    dismissLoading();
                    try {
                        JSONObject rootData = new JSONObject(dataJsonString);
                        // The URL is the "result" string of the response. optString yields an
                        // empty string rather than throwing if the key is missing, so only
                        // malformed JSON reaches the catch.
                        String url = rootData.optString("result");
                        Intent intent = new Intent(mActivity, WebViewShareActivity.class);
                        intent.putExtra("url", url);
                        mActivity.jumpToOtherActivity(intent, false);

                    } catch (JSONException e) {
                        // The loading dialog has already been dismissed by this point, so a parse
                        // failure only logs and leaves the user on this screen.
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject object, String errorCode, String errorMsg) throws Exception {
                // Only checks isAdded, unlike getList, before dismissing the dialog and toasting
                // the server message.
                if (isAdded()) {
                    dismissLoading();
                    mActivity.toast(errorMsg);
                }
            }
        });
    }
}
