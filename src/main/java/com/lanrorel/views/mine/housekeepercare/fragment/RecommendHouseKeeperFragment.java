/*
 * Shows a paged list of recommended housekeepers near the user's position and routes taps to
 * consulting, appointment or profile screens. initData reads actionUrl from the host activity's
 * intent, builds the list and asks for location permission. A granted permission starts a location
 * fix, and onLocationChanged then calls getList for page 1. Scrolling to the end calls
 * onLoadMoreRequested, which appends later pages. actionUrl is read by witchUrl, to pick the
 * server API, and by both click handlers, to pick where a tap goes, so one value steers both data
 * and navigation.
 */
package com.lanrorel.views.mine.housekeepercare.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.lanrorel.MyApplication;
import com.lanrorel.R;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.RecommendHouseKeeperBean;
import com.lanrorel.params.RecommendHouseKeeperParams;
import com.lanrorel.tools.ImageLoaderUtils;
import com.lanrorel.tools.LocationHelper;
import com.lanrorel.tools.ToastUtils;
import com.lanrorel.tools.im.ImManager;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.base.BaseSimpleFragment;
import com.lanrorel.views.find.ClaimConsultonActivity;
import com.lanrorel.views.find.SelectAppointmentHouseKeeperActivity;
import com.lanrorel.views.find.forinsurance.SexForInsuranceActivity;
import com.lanrorel.views.main.toolbar.postbar.AddAskActivity;
import com.lanrorel.views.mine.homepage.PersonalHomePage2Activity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class RecommendHouseKeeperFragment extends BaseSimpleFragment implements SwipeRefreshLayout.OnRefreshListener, AMapLocationListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recommend_house_keeper_around_tv)
    TextView recommendHouseKeeperAroundTv;
    @BindView(R.id.recommend_house_keeper_swipeLayout)
    SwipeRefreshLayout recommendHouseKeeperSwipeLayout;
    @BindView(R.id.recommend_house_keeper_recycle_view)
    RecyclerView recommendHouseKeeperRecycleView;
    /**
     * Backing list for the adapter; it is created once in initView and never reassigned, so
     * refreshes and load-more change its contents in place.
     */
    private List<RecommendHouseKeeperBean.ResultBean> recommendHouseKeeperBeanList;
    //定位工具
    private LocationHelper gpsUtil;
    /**
     * Current page, 1-based; getList resets it to 1 and each load-more moves it forward, e.g. page
     * 2 with pageSize 10 asks for results 11 to 20.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Coordinates sent with every request; they stay 0.0 until onLocationChanged sets them from a
     * fix or from the stored pair.
     */
    private double lon;
    private double lat;
    private RecycleViewAdapter recycleViewAdapter;
    /**
     * Route key from the host intent; null or an unmatched value falls through to the default API
     * and the default click targets.
     */
    private String actionUrl;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The list must exist before initData builds the adapter over it.
        recommendHouseKeeperBeanList = new ArrayList<>();
        recommendHouseKeeperSwipeLayout.setOnRefreshListener(this);
    }


    @Override
    protected void initData() {
        // Cast from a serializable extra; a missing extra leaves actionUrl null, which every later
        // check guards with TextUtils.isEmpty before calling equals.
        actionUrl = (String) getActivity().getIntent().getSerializableExtra("actionUrl");
        initRecycleView();
        // Request code 109 ties this request to the success and fail methods annotated with the
        // same code at the bottom of the class.
        PermissionGen.needPermission(this, 109,
                new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,

                });
    }

    @Override
    protected void setListener() {
        // recycleViewAdapter must already exist here, so this relies on initRecycleView having run
        // first.
        recycleViewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the two ids registered with addOnClickListener in convert reach this
                // switch.
                switch (view.getId()) {

                    // Consult button: ClaimConsulting and OrderService both open
                    // ClaimConsultonActivity, told apart only by the marker extra, while
                    // InsuranceConsulting and the default case open an IM chat with the
                    // housekeeper's user id.
                    case R.id.item_recommend_recycle_consulting_ly:
                        if (!TextUtils.isEmpty(actionUrl) && actionUrl.equals("native://ClaimConsulting")) {
                            Intent intent = new Intent(mActivity, ClaimConsultonActivity.class);
                            // The user id is turned into a String by concatenating with an empty
                            // string.
                            intent.putExtra("user_id", "" + recommendHouseKeeperBeanList.get(position).getUserId());
                            intent.putExtra("claim", "claim");
                            mActivity.jumpToOtherActivity(intent,false);
                        } else if (!TextUtils.isEmpty(actionUrl) && actionUrl.equals("native://OrderCheck")) {
                            Intent intent = new Intent(mActivity, SexForInsuranceActivity.class);
                            intent.putExtra("user_id", "" + recommendHouseKeeperBeanList.get(position).getUserId());
                            mActivity.jumpToOtherActivity(intent,false);
                        } else if (!TextUtils.isEmpty(actionUrl) && actionUrl.equals("native://InsuranceConsulting")) {
                            Intent chattingActivityIntent = ImManager.imKit.getChattingActivityIntent("" + recommendHouseKeeperBeanList.get(position).getUserId(), MyApplication.APP_KEY);
                            startActivity(chattingActivityIntent);
                        } else if (!TextUtils.isEmpty(actionUrl) && actionUrl.equals("native://OrderService")) {
                            Intent intent = new Intent(mActivity, ClaimConsultonActivity.class);
                            intent.putExtra("user_id", "" + recommendHouseKeeperBeanList.get(position).getUserId());
                            intent.putExtra("OrderService", "OrderService");
                            mActivity.jumpToOtherActivity(intent,false);
                        } else {
                            Intent chattingActivityIntent = ImManager.imKit.getChattingActivityIntent("" + recommendHouseKeeperBeanList.get(position).getUserId(), MyApplication.APP_KEY);
                            startActivity(chattingActivityIntent);
                        }
                        break;
                    // Appointment button: each known actionUrl adds a marker extra, the "code"
                    // extra forwarded from the host activity's intent and the housekeeper's phone;
                    // the default case sends only user_id and phone.
                    case R.id.item_recommend_recycle_order_ly:
                        if (!TextUtils.isEmpty(actionUrl) && actionUrl.equals("native://ClaimConsulting")) {
                            Intent intent = new Intent(mActivity, ClaimConsultonActivity.class);
                            intent.putExtra("user_id", "" + recommendHouseKeeperBeanList.get(position).getUserId());
                            intent.putExtra("code", getActivity().getIntent().getStringExtra("code"));
                            intent.putExtra("claim_appointment", "claim_appointment");
                            intent.putExtra("phone", recommendHouseKeeperBeanList.get(position).getPhone());
                            mActivity.jumpToOtherActivity(intent,false);
                        } else if (!TextUtils.isEmpty(actionUrl) && actionUrl.equals("native://OrderCheck")) {
                            Intent intent = new Intent(mActivity, SexForInsuranceActivity.class);
                            intent.putExtra("user_id", "" + recommendHouseKeeperBeanList.get(position).getUserId());
                            intent.putExtra("OrderCheck_appointment", "OrderCheck_appointment");
                            intent.putExtra("code", getActivity().getIntent().getStringExtra("code"));
                            intent.putExtra("phone", recommendHouseKeeperBeanList.get(position).getPhone());
                            mActivity.jumpToOtherActivity(intent,false);
                        } else if (!TextUtils.isEmpty(actionUrl) && actionUrl.equals("native://InsuranceConsulting")) {
                            Intent intent = new Intent(mActivity, SelectAppointmentHouseKeeperActivity.class);
                            intent.putExtra("user_id", "" + recommendHouseKeeperBeanList.get(position).getUserId());
                            intent.putExtra("InsuranceConsulting_appointment", "InsuranceConsulting_appointment");
                            intent.putExtra("code", getActivity().getIntent().getStringExtra("code"));
                            intent.putExtra("phone", recommendHouseKeeperBeanList.get(position).getPhone());
                            mActivity.jumpToOtherActivity(intent,false);
                        } else if (!TextUtils.isEmpty(actionUrl) && actionUrl.equals("native://OrderService")) {
                            Intent intent = new Intent(mActivity, ClaimConsultonActivity.class);
                            intent.putExtra("user_id", "" + recommendHouseKeeperBeanList.get(position).getUserId());
                            intent.putExtra("code", getActivity().getIntent().getStringExtra("code"));
                            intent.putExtra("OrderService_appointment", "OrderService_appointment");
                            intent.putExtra("phone", recommendHouseKeeperBeanList.get(position).getPhone());
                            mActivity.jumpToOtherActivity(intent,false);
                        } else {
                            //默认预约管家
                            Intent intent = new Intent(mActivity, SelectAppointmentHouseKeeperActivity.class);
                            intent.putExtra("user_id", "" + recommendHouseKeeperBeanList.get(position).getUserId());
                            intent.putExtra("phone", recommendHouseKeeperBeanList.get(position).getPhone());
                            mActivity.jumpToOtherActivity(intent,false);
                        }
                        break;
                }
            }
        });
        // A tap outside the two buttons opens the housekeeper's personal home page.
        recycleViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, PersonalHomePage2Activity.class);
                // Unlike the child-click handlers, the user id is passed here without converting
                // it to a String.
                intent.putExtra("user_id", recommendHouseKeeperBeanList.get(position).getUserId());
                mActivity.jumpToOtherActivity(intent,false);
            }
        });
    }

    private void initRecycleView() {
        recommendHouseKeeperRecycleView.setLayoutManager(new LinearLayoutManager(mActivity.getApplicationContext()));
        // Nested scrolling is turned off so the list scrolls inside its parent layout instead of
        // handing scroll to it.
        recommendHouseKeeperRecycleView.setNestedScrollingEnabled(false);
        recommendHouseKeeperRecycleView.setItemAnimator(new DefaultItemAnimator());
        recycleViewAdapter = new RecycleViewAdapter(R.layout.item_recommond_recycle_layout, recommendHouseKeeperBeanList);
        // Load-more calls back into onLoadMoreRequested when the list is scrolled to its end.
        recycleViewAdapter.setOnLoadMoreListener(RecommendHouseKeeperFragment.this, recommendHouseKeeperRecycleView);
        recycleViewAdapter.openLoadAnimation(4);
        recommendHouseKeeperRecycleView.setAdapter(recycleViewAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend_house_keeper;
    }

    @Override
    public void onRefresh() {
        getList();
    }

    /**
     * Reloads from page 1 and replaces the whole list; called on pull-to-refresh and after each
     * location result.
     */
    private void getList() {
        // Load-more stays off while page 1 is loading and is switched back on in both callbacks,
        // so a load-more cannot run while pageNo is being reset.
        recycleViewAdapter.setEnableLoadMore(false);
        pageNo = 1;
        RecommendHouseKeeperParams params = new RecommendHouseKeeperParams();
        // The API must be chosen before sending, because each actionUrl maps to a different server
        // method.
        witchUrl(params);
        params.setLon(lon);
        params.setLat(lat);
        params.setPageSize(pageSize);
        params.setPageNo(pageNo);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject mtopBaseReturn, String data) {
                // The reply can arrive after the fragment has left its activity; views are only
                // touched while it is still added.
                if (mActivity != null && RecommendHouseKeeperFragment.this.isAdded()) {
                    dismissLoading();
                    if (recommendHouseKeeperSwipeLayout != null) {
                        recommendHouseKeeperSwipeLayout.setRefreshing(false);
                    }
                    if (recycleViewAdapter != null) {
                        recycleViewAdapter.setEnableLoadMore(true);
                    }
                    RecommendHouseKeeperBean bean = JSON.parseObject(data, RecommendHouseKeeperBean.class);
                    // An empty page 1 hides the "around" header and installs an empty view whose
                    // button opens AddAskActivity; a non-empty page shows the header again.
                    if (bean.getResult().size() > 0) {
                        recommendHouseKeeperAroundTv.setVisibility(View.VISIBLE);
                    } else {
                        recommendHouseKeeperAroundTv.setVisibility(View.GONE);
                        View emptyView = mActivity.getLayoutInflater().inflate(R.layout.empty_view_housekeeper, null);
                        emptyView.findViewById(R.id.tv_empty_housekeeper).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mActivity, AddAskActivity.class);
                                mActivity.jumpToOtherActivity(intent,true);

                            }
                        });
                        recycleViewAdapter.setEmptyView(emptyView);
                    }
                    // Clearing before adding makes a refresh replace old rows rather than append
                    // to them.
                    recommendHouseKeeperBeanList.clear();
                    recommendHouseKeeperBeanList.addAll(bean.getResult());
                    recycleViewAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject mtopBaseReturn, String retCode, String retMsg) throws Exception {
                if (mActivity != null && RecommendHouseKeeperFragment.this.isAdded()) {
                    dismissLoading();
                    if (recommendHouseKeeperSwipeLayout != null) {
                        recommendHouseKeeperSwipeLayout.setRefreshing(false);
                    }
                    if (recycleViewAdapter != null) {
                        recycleViewAdapter.setEnableLoadMore(true);
                    }
                    // On failure the old rows stay on screen and the server message is shown as a
                    // toast.
                    ToastUtils.show(RecommendHouseKeeperFragment.this.getActivity(), retMsg);
                }
            }
        });
    }

    /**
     * Sets the API name from actionUrl: four known values select their own method and anything
     * else, including null, selects the default recommend method.
     */
    private void witchUrl(RecommendHouseKeeperParams params) {
        if (!TextUtils.isEmpty(actionUrl) && actionUrl.equals("native://ClaimConsulting")) {
            params.setAPI_NAME("com.dallazo.insurance.api.search.service.CounselorService.claimsSettlementCounselor");
        } else if (!TextUtils.isEmpty(actionUrl) && actionUrl.equals("native://OrderCheck")) {
            params.setAPI_NAME("com.dallazo.insurance.api.search.service.CounselorService.annualInspectionCounselor");
        } else if (!TextUtils.isEmpty(actionUrl) && actionUrl.equals("native://InsuranceConsulting")) {
            params.setAPI_NAME("com.dallazo.insurance.api.search.service.CounselorService.insuranceConsultCounselor");
        } else if (!TextUtils.isEmpty(actionUrl) && actionUrl.equals("native://OrderService")) {
            //预约服务意向
            params.setAPI_NAME("com.dallazo.insurance.api.search.service.CounselorService.preserveCounselor");
        } else {
            params.setAPI_NAME("com.dallazo.insurance.api.search.service.CounselorService.recommendCounselor");
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is disabled during load-more so a refresh cannot reset pageNo
        // mid-request; both callbacks enable it again.
        recommendHouseKeeperSwipeLayout.setEnabled(false);
        // pageNo is incremented before the request and rolled back on error, so after a failed
        // page the next load-more asks for the same page again.
        pageNo++;
        RecommendHouseKeeperParams params = new RecommendHouseKeeperParams();
        witchUrl(params);
        params.setLon(lon);
        params.setLat(lat);
        params.setPageSize(pageSize);
        params.setPageNo(pageNo);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject mtopBaseReturn, String data) {
                if (recommendHouseKeeperSwipeLayout != null) {
                    recommendHouseKeeperSwipeLayout.setEnabled(true);
                }
                RecommendHouseKeeperBean bean = JSON.parseObject(data, RecommendHouseKeeperBean.class);
                // A non-empty page is appended and the footer is reset for the next load; an empty
                // or missing page ends paging.
                if (bean != null && bean.getResult().size() > 0) {
                    recycleViewAdapter.loadMoreComplete();
                    recommendHouseKeeperBeanList.addAll(bean.getResult());
                    recycleViewAdapter.notifyDataSetChanged();
                } else {
                    // Passing true to loadMoreEnd hides the footer instead of showing an end
                    // message.
                    recycleViewAdapter.loadMoreEnd(true);
                    recycleViewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject mtopBaseReturn, String retCode, String retMsg) throws Exception {
                if (recommendHouseKeeperSwipeLayout != null) {
                    recommendHouseKeeperSwipeLayout.setEnabled(true);
                }
                pageNo--;
                // loadMoreFail leaves the footer in a state where the user can retry, and that
                // retry asks for the same page because pageNo was rolled back.
                recycleViewAdapter.loadMoreFail();
                ToastUtils.show(RecommendHouseKeeperFragment.this.getActivity(), retMsg);
            }
        });
    }

    /**
     * AMap callback for the fix started in success(); an error code of 0 means the fix succeeded.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        recommendHouseKeeperSwipeLayout.setEnabled(true);
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                lat = amapLocation.getLatitude();//获取纬度
                lon = amapLocation.getLongitude();//获取经度
                // Stored as "lon,lat", e.g. lon 120.1 and lat 30.2 become "120.1,30.2", which the
                // split below reads back in the same order.
                SharedPrefsUtils.put(mActivity, "house_keeper1_location", lon + "," + lat);
            }

        }
        // Only one fix is used per start, so updates stop once the first result arrives.
        gpsUtil.stopLocation();
        // The stored "lon,lat" pair is read back even when this fix failed, so the last good
        // position is reused; with no stored pair the list is not requested and the loading
        // indicator is dismissed.
        String[] split = SharedPrefsUtils.get(mActivity, "house_keeper1_location", "").toString().split(",");
        // With nothing stored, the default "" splits into one empty element, so the length is 1
        // and the list is skipped.
        if (split.length >= 2) {
            lon = Double.valueOf(split[0]);
            lat = Double.valueOf(split[1]);
            getList();
        } else {
            dismissLoading();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // gpsUtil is only created when permission is granted, so it can still be null here.
        if (gpsUtil != null) {
            gpsUtil.destroyLocation();
        }
    }

    /**
     * Called by PermissionGen once location permission is granted; the loading indicator it shows
     * is dismissed by getList's callbacks or, when no position is known, by onLocationChanged.
     */
    @PermissionSuccess(requestCode = 109)
    private void success() {
        showLoading(getResources().getString(R.string.loading));
        gpsUtil = new LocationHelper(mActivity, this);
        gpsUtil.startLocation();
    }

    /**
     * Without permission no location is taken and no list is requested; the list only shows the
     * empty view, whose button opens AddAskActivity.
     */
    @PermissionFail(requestCode = 109)
    private void fail() {

        View emptyView = mActivity.getLayoutInflater().inflate(R.layout.empty_view_housekeeper, null);
        emptyView.findViewById(R.id.tv_empty_housekeeper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, AddAskActivity.class);
                mActivity.jumpToOtherActivity(intent,true);
            }
        });
        recycleViewAdapter.setEmptyView(emptyView);
    }

    /**
     * Binds each housekeeper row; the layout id comes from initRecycleView and the data is the
     * fragment's shared list.
     */
    private class RecycleViewAdapter extends BaseQuickAdapter<RecommendHouseKeeperBean.ResultBean, BaseViewHolder> {
        public RecycleViewAdapter(@LayoutRes int layout_id, @Nullable List<RecommendHouseKeeperBean.ResultBean> data) {
            super(layout_id, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RecommendHouseKeeperBean.ResultBean item) {
            // The avatar is loaded into the head ImageView through
            // ImageLoaderUtils.loadWithEffect.
            ImageLoaderUtils.loadWithEffect(RecommendHouseKeeperFragment.this.getActivity(), item.getAvatar(), (ImageView) helper.getView(R.id.item_recommend_recycle_head));
            helper.setText(R.id.item_recommend_recycle_name, item.getNickName());
            // Distance is shown as the server returns it, with no formatting here.
            helper.setText(R.id.item_recommend_recycle_distance, item.getDistance());
            helper.setText(R.id.item_recommend_recycle_company, item.getCompany());
            // Registering these ids is what lets their taps reach the child-click listener set in
            // setListener.
            helper.addOnClickListener(R.id.item_recommend_recycle_consulting_ly);
            helper.addOnClickListener(R.id.item_recommend_recycle_order_ly);
        }
    }
}
