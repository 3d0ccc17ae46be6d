/*
 * Shows a paged list of housekeepers for the signed-in user, fetched by location through
 * MtopFactory. Location permission is requested first. Once it is granted, a single AMap location
 * fix is taken and stored as "lon,lat" in shared preferences, and the first page is then loaded.
 * Pull-to-refresh reloads page one and scrolling to the end appends further pages. The hosting
 * activity's "actionUrl" extra picks both the API the list comes from and where the consult and
 * appointment buttons on each row lead. setListener dereferences recycleViewAdapter, so it must
 * run after initData has built it.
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
import com.lanrorel.model.FouseOnHouseKeeperBean;
import com.lanrorel.params.FouseOnHouseKeeperParams;
import com.lanrorel.tools.ImageLoaderUtils;
import com.lanrorel.tools.LocationHelper;
import com.lanrorel.tools.ToastUtils;
import com.lanrorel.tools.im.ImManager;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.base.BaseSimpleFragment;
import com.lanrorel.views.find.ClaimConsultonActivity;
import com.lanrorel.views.find.SelectAppointmentHouseKeeperActivity;
import com.lanrorel.views.find.forinsurance.SexForInsuranceActivity;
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

/**
 * The fragment itself is the callback for pull-to-refresh, location updates and adapter load-more,
 * so those three flows share the pageNo, lat, lon and list fields below.
 */
public class FouseOnHouseKeeperFragment extends BaseSimpleFragment implements SwipeRefreshLayout.OnRefreshListener, AMapLocationListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.fouse_on_house_keeper_recycle_view)
    RecyclerView fouseOnHouseKeeperRecycleView;
    @BindView(R.id.fouse_on_house_keeper_swipeLayout)
    SwipeRefreshLayout fouseOnHouseKeeperSwipeLayout;
    @BindView(R.id.fouse_on_house_keeper_around_tv)
    TextView fouseOnHouseKeeperAroundTv;

    /**
     * Built in initRecycleView around fouseOnHouseKeeperBeanList itself, so each change to that
     * list is followed by notifyDataSetChanged to redraw.
     */
    private RecycleViewAdapter recycleViewAdapter;

    /**
     * Backing list shared with the adapter; the position passed to the click handlers indexes
     * straight into it.
     */
    private List<FouseOnHouseKeeperBean.ResultBean> fouseOnHouseKeeperBeanList;

    /**
     * One-based page counter: reset to 1 on refresh, raised before each load-more request and
     * lowered again if that request fails.
     */
    private int pageNo = 1;

    private int pageSize = 10;

    private String actionUrl;

    /**
     * Created only in success() after permission is granted, so it stays null if permission is
     * denied; onDestroy checks for that.
     */
    private LocationHelper gpsUtil;

    //定位回调 维度和经度
    private double lat;
    private double lon;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The list must exist before initData hands it to the adapter.
        fouseOnHouseKeeperBeanList = new ArrayList<>();

        fouseOnHouseKeeperSwipeLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // If the extra is absent the cast yields null, and witchUrl and the click handlers fall
        // through to their default branches.
        actionUrl = (String) getActivity().getIntent().getSerializableExtra("actionUrl");

        initRecycleView();

        // Refresh stays off until the first location callback enables it, so a pull cannot send a
        // request before lat and lon are filled.
        fouseOnHouseKeeperSwipeLayout.setEnabled(false);
        // Request code 108 links this call to the @PermissionSuccess and @PermissionFail methods
        // below.
        PermissionGen.needPermission(this, 108, new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        });
    }

    @Override
    protected void setListener() {
        recycleViewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Consult button. ClaimConsulting and OrderService both open
                    // ClaimConsultonActivity but are told apart by different marker extras, while
                    // InsuranceConsulting and the default case open an IM chat instead.
                    case R.id.item_recommend_recycle_consulting_ly:
                        //咨询
                        if (!TextUtils.isEmpty(actionUrl) && actionUrl.equals("native://ClaimConsulting")) {
                            Intent intent = new Intent(mActivity, ClaimConsultonActivity.class);
                            // The user id is appended to "" so it is passed as a String, unlike
                            // the row click at onItemClick, which passes the raw getUserId value.
                            intent.putExtra("user_id", fouseOnHouseKeeperBeanList.get(position).getUserId() + "");
                            intent.putExtra("claim", "claim");
                            mActivity.jumpToOtherActivity(intent, false);
                        } else if (!TextUtils.isEmpty(actionUrl) && actionUrl.equals("native://OrderCheck")) {
                            Intent intent = new Intent(mActivity, SexForInsuranceActivity.class);
                            intent.putExtra("user_id", fouseOnHouseKeeperBeanList.get(position).getUserId() + "");
                            mActivity.jumpToOtherActivity(intent, false);
                        } else if (!TextUtils.isEmpty(actionUrl) && actionUrl.equals("native://InsuranceConsulting")) {
                            // The chat intent comes from ImManager.imKit and is launched with
                            // startActivity rather than jumpToOtherActivity.
                            Intent intent = ImManager.imKit.getChattingActivityIntent(fouseOnHouseKeeperBeanList.get(position).getUserId() + "",  MyApplication.APP_KEY);
                            startActivity(intent);
                        } else if (!TextUtils.isEmpty(actionUrl) && actionUrl.equals("native://OrderService")) {
                            Intent intent = new Intent(mActivity, ClaimConsultonActivity.class);
                            intent.putExtra("user_id", fouseOnHouseKeeperBeanList.get(position).getUserId() + "");
                            intent.putExtra("OrderService", "OrderService");
                            mActivity.jumpToOtherActivity(intent, false);
                        } else {
                            Intent intent = ImManager.imKit.getChattingActivityIntent(fouseOnHouseKeeperBeanList.get(position).getUserId() + "",  MyApplication.APP_KEY);
                            startActivity(intent);
                        }

                        break;
                    // Appointment button. Each known actionUrl forwards the hosting activity's
                    // "code" extra, the row's phone and a marker extra whose key and value name
                    // the mode.
                    case R.id.item_recommend_recycle_order_ly:
                        //约TA
                        if (!TextUtils.isEmpty(actionUrl) && actionUrl.equals("native://ClaimConsulting")) {
                            Intent intent = new Intent(mActivity, ClaimConsultonActivity.class);
                            intent.putExtra("user_id", fouseOnHouseKeeperBeanList.get(position).getUserId() + "");
                            intent.putExtra("code", getActivity().getIntent().getStringExtra("code"));
                            intent.putExtra("claim_appointment", "claim_appointment");
                            intent.putExtra("phone", fouseOnHouseKeeperBeanList.get(position).getPhone());
                            mActivity.jumpToOtherActivity(intent, false);
                        } else if (!TextUtils.isEmpty(actionUrl) && actionUrl.equals("native://OrderCheck")) {
                            Intent intent = new Intent(mActivity, SexForInsuranceActivity.class);
                            intent.putExtra("user_id", fouseOnHouseKeeperBeanList.get(position).getUserId() + "");
                            intent.putExtra("OrderCheck_appointment", "OrderCheck_appointment");
                            intent.putExtra("code", getActivity().getIntent().getStringExtra("code"));
                            intent.putExtra("phone", fouseOnHouseKeeperBeanList.get(position).getPhone());
                            mActivity.jumpToOtherActivity(intent, false);
                        } else if (!TextUtils.isEmpty(actionUrl) && actionUrl.equals("native://InsuranceConsulting")) {
                            Intent intent = new Intent(mActivity, SelectAppointmentHouseKeeperActivity.class);
                            intent.putExtra("user_id", fouseOnHouseKeeperBeanList.get(position).getUserId() + "");
                            intent.putExtra("InsuranceConsulting_appointment", "InsuranceConsulting_appointment");
                            intent.putExtra("code", getActivity().getIntent().getStringExtra("code"));
                            intent.putExtra("phone", fouseOnHouseKeeperBeanList.get(position).getPhone());
                            mActivity.jumpToOtherActivity(intent, false);
                        } else if (!TextUtils.isEmpty(actionUrl) && actionUrl.equals("native://OrderService")) {
                            Intent intent = new Intent(mActivity, ClaimConsultonActivity.class);
                            intent.putExtra("user_id", fouseOnHouseKeeperBeanList.get(position).getUserId() + "");
                            intent.putExtra("code", getActivity().getIntent().getStringExtra("code"));
                            intent.putExtra("OrderService_appointment", "OrderService_appointment");
                            intent.putExtra("phone", fouseOnHouseKeeperBeanList.get(position).getPhone());
                            mActivity.jumpToOtherActivity(intent, false);
                        } else {
                            // The default branch sends only user_id and phone, with no code and no
                            // marker extra.
                            Intent intent = new Intent(mActivity, SelectAppointmentHouseKeeperActivity.class);
                            intent.putExtra("user_id", fouseOnHouseKeeperBeanList.get(position).getUserId() + "");
                            intent.putExtra("phone", fouseOnHouseKeeperBeanList.get(position).getPhone());
                            mActivity.jumpToOtherActivity(intent, false);
                        }

                        break;
                    default:
                        break;
                }
            }
        });
        // Tapping anywhere else on a row opens the person's home page.
        recycleViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, PersonalHomePage2Activity.class);
                intent.putExtra("user_id", fouseOnHouseKeeperBeanList.get(position).getUserId());
                mActivity.jumpToOtherActivity(intent, false);
            }
        });
    }

    private void initRecycleView() {
        // The layout manager gets the application context rather than the activity.
        fouseOnHouseKeeperRecycleView.setLayoutManager(new LinearLayoutManager(mActivity.getApplicationContext()));
        fouseOnHouseKeeperRecycleView.setNestedScrollingEnabled(false);
        fouseOnHouseKeeperRecycleView.setItemAnimator(new DefaultItemAnimator());
        recycleViewAdapter = new RecycleViewAdapter(R.layout.item_fouse_on_recycle_layout, fouseOnHouseKeeperBeanList);

        // Binding the listener to the RecyclerView makes the adapter call onLoadMoreRequested when
        // the list scrolls to its end.
        recycleViewAdapter.setOnLoadMoreListener(this, fouseOnHouseKeeperRecycleView);
        recycleViewAdapter.openLoadAnimation(4);

        fouseOnHouseKeeperRecycleView.setAdapter(recycleViewAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forse_on_house_keeper;
    }

    @Override
    public void onRefresh() {
        // A pull always reloads from the first page through getList.
        getList();
    }

    private void getList() {
        // Load-more is turned off while page one is fetched so a second-page request cannot
        // interleave with it; both callbacks turn it back on.
        recycleViewAdapter.setEnableLoadMore(false);
        pageNo = 1;

        FouseOnHouseKeeperParams fouseOnHouseKeeperParams = new FouseOnHouseKeeperParams();
        // Each request builds a fresh params object, and witchUrl gives it the same API that
        // onLoadMoreRequested would use for the same actionUrl.
        witchUrl(fouseOnHouseKeeperParams);
        // lat and lon hold the values last parsed in onLocationChanged.
        fouseOnHouseKeeperParams.setLon(lon);
        fouseOnHouseKeeperParams.setLat(lat);
        fouseOnHouseKeeperParams.setPageNo(pageNo);
        fouseOnHouseKeeperParams.setPageSize(pageSize);
        MtopFactory.request(fouseOnHouseKeeperParams, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject obj, String retStr) {
                // The reply can arrive after the fragment has been detached; in that case no view
                // is touched.
                if (mActivity == null || !isAdded())
                    return;

                // Ends the loading shown in success() once the first list request returns.
                dismissLoading();

                if (fouseOnHouseKeeperSwipeLayout != null)
                    fouseOnHouseKeeperSwipeLayout.setRefreshing(false);
                if (recycleViewAdapter != null)
                    recycleViewAdapter.setEnableLoadMore(true);

                FouseOnHouseKeeperBean fouseOnHouseKeeperBean = JSON.parseObject(retStr, FouseOnHouseKeeperBean.class);

                // An empty first page hides the header text view and installs an empty view with
                // its own image and message, which the adapter shows while the list is empty.
                if (fouseOnHouseKeeperBean.getResult().size() <= 0) {
                    fouseOnHouseKeeperAroundTv.setVisibility(View.GONE);

                    View empty_view = mActivity.getLayoutInflater().inflate(R.layout.empty_view_company, null);
                    TextView tv_bar_empty = (TextView) empty_view.findViewById(R.id.tv_bar_empty);
                    ImageView iv_bar_empty = (ImageView) empty_view.findViewById(R.id.iv_bar_empty);
                    iv_bar_empty.setImageDrawable(getResources().getDrawable(R.drawable.n_guanjia));
                    tv_bar_empty.setText("好难过 没有发现你关注的保险管家");
                    recycleViewAdapter.setEmptyView(empty_view);
                } else {
                    fouseOnHouseKeeperAroundTv.setVisibility(View.VISIBLE);
                }

                // Page one replaces the old contents rather than appending to them.
                fouseOnHouseKeeperBeanList.clear();
                fouseOnHouseKeeperBeanList.addAll(fouseOnHouseKeeperBean.getResult());
                recycleViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseOutDate, String retStr, String errorMsg) throws Exception {
                // Same detached check as success, so no toast or view change happens after the
                // fragment is gone.
                if (mActivity == null || !isAdded())
                    return;

                dismissLoading();
                if (fouseOnHouseKeeperSwipeLayout != null)
                    fouseOnHouseKeeperSwipeLayout.setRefreshing(false);
                if (recycleViewAdapter != null)
                    recycleViewAdapter.setEnableLoadMore(true);
                // The server's error text is shown as is; the list keeps its previous contents.
                ToastUtils.showToast(getActivity(), errorMsg);
            }
        });

    }



    /**
     * Maps actionUrl to the remote API name: four known values each get their own FocusService
     * method, and anything else, null or empty included, gets pageFocus.
     */
    private void witchUrl(FouseOnHouseKeeperParams fouseOnHouseKeeperParams) {
        if (!TextUtils.isEmpty(actionUrl) && actionUrl.equals("native://ClaimConsulting")) {
            fouseOnHouseKeeperParams.setAPI_NAME("com.dallazo.insurance.api.mtop.FocusService.claimsSettlementFocus");
        } else if (!TextUtils.isEmpty(actionUrl) && actionUrl.equals("native://OrderCheck")) {
            fouseOnHouseKeeperParams.setAPI_NAME("com.dallazo.insurance.api.mtop.FocusService.annualInspectionFocus");
        } else if (!TextUtils.isEmpty(actionUrl) && actionUrl.equals("native://InsuranceConsulting")) {
            fouseOnHouseKeeperParams.setAPI_NAME("com.dallazo.insurance.api.mtop.FocusService.insuranceConsultFocus");
        } else if (!TextUtils.isEmpty(actionUrl) && actionUrl.equals("native://OrderService")) {
            fouseOnHouseKeeperParams.setAPI_NAME("com.dallazo.insurance.api.mtop.FocusService.preserveFocus");
        } else {
            fouseOnHouseKeeperParams.setAPI_NAME("com.dallazo.insurance.api.mtop.FocusService.pageFocus");
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // Refresh is disabled while a page is appended. pageNo rises before the request, so after
        // page 1 has loaded this asks for page 2.
        fouseOnHouseKeeperSwipeLayout.setEnabled(false);
        pageNo++;
        FouseOnHouseKeeperParams fouseOnHouseKeeperParams = new FouseOnHouseKeeperParams();
        witchUrl(fouseOnHouseKeeperParams);
        fouseOnHouseKeeperParams.setLon(lon);
        fouseOnHouseKeeperParams.setLat(lat);
        fouseOnHouseKeeperParams.setPageNo(pageNo);
        fouseOnHouseKeeperParams.setPageSize(pageSize);
        MtopFactory.request(fouseOnHouseKeeperParams, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject obj, String retStr) {
                // Unlike getList, this callback does not check whether the fragment is still added
                // before touching views.
                if (fouseOnHouseKeeperSwipeLayout != null)
                    fouseOnHouseKeeperSwipeLayout.setEnabled(true);
                FouseOnHouseKeeperBean fouseOnHouseKeeperBean = JSON.parseObject(retStr, FouseOnHouseKeeperBean.class);
                // A non-empty page is appended; a null or empty one tells the adapter there is no
                // more data, so later scrolling does not request again until load-more is
                // re-enabled by a refresh.
                if (fouseOnHouseKeeperBean != null && fouseOnHouseKeeperBean.getResult().size() > 0) {
                    recycleViewAdapter.loadMoreComplete();
                    fouseOnHouseKeeperBeanList.addAll(fouseOnHouseKeeperBean.getResult());
                    recycleViewAdapter.notifyDataSetChanged();
                } else {
                    recycleViewAdapter.loadMoreEnd(true);
                    recycleViewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseOutDate, String retStr, String errorMsg) throws Exception {
                // Rolls the counter back so a retry asks for the same page: if page 3 fails,
                // pageNo returns to 2 and the next load-more requests 3 again.
                pageNo--;
                if (recycleViewAdapter != null)
                    recycleViewAdapter.loadMoreFail();
                if (fouseOnHouseKeeperSwipeLayout != null)
                    fouseOnHouseKeeperSwipeLayout.setEnabled(true);
                ToastUtils.showToast(getActivity(), errorMsg);
            }
        });
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The first callback enables refresh whether or not the fix succeeded.
        fouseOnHouseKeeperSwipeLayout.setEnabled(true);

        // An error code of 0 marks a successful AMap fix; only then are the coordinates replaced
        // and saved.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            lat = aMapLocation.getLatitude();
            lon = aMapLocation.getLongitude();
            // Saved longitude first, then latitude; the parse below relies on that order.
            SharedPrefsUtils.put(mActivity, "house_keeper_location", lon + "," + lat);
        }
        // Only one fix is used: updates stop after the first callback.
        gpsUtil.stopLocation();
        // The list loads only if a location string of at least two parts is stored, from this fix
        // or an earlier run. With no fix ever saved, the split of "" gives one element, the list is
        // not requested and the loading shown in success() is dismissed.
        String[] ss = SharedPrefsUtils.get(mActivity, "house_keeper_location", "").toString().split(",");
        if (ss.length >= 2) {
            // ss[0] is longitude and ss[1] latitude, matching the order written above;
            // Double.valueOf throws if a stored part is not numeric.
            lon = Double.valueOf(ss[0]);
            lat = Double.valueOf(ss[1]);

            getList();
        } else {
            dismissLoading();
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @PermissionSuccess(requestCode = 108)
    private void success() {
        showLoading(getResources().getString(R.string.loading));
        // The fragment is passed as the listener, so each fix arrives in onLocationChanged.
        gpsUtil = new LocationHelper(mActivity,this);
        gpsUtil.startLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // gpsUtil is null if permission was never granted, hence the check before releasing the
        // location client.
        if (gpsUtil != null) {
            gpsUtil.destroyLocation();
        }
    }

    @PermissionFail(requestCode = 108)
    private void fail() {
        // On denial only a toast appears; refresh stays disabled from initData and the list is
        // never requested.
        mActivity.toast("定位授权失败");
    }


    /**
     * Binds one housekeeper bean per row from the shared list.
     */
    private class RecycleViewAdapter extends BaseQuickAdapter<FouseOnHouseKeeperBean.ResultBean, BaseViewHolder> {

        public RecycleViewAdapter(@LayoutRes int layoutResId, @Nullable List<FouseOnHouseKeeperBean.ResultBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FouseOnHouseKeeperBean.ResultBean item) {

            // The avatar is loaded from the item's URL into the head image view.
            ImageLoaderUtils.loadWithEffect(getActivity(), item.getAvatar(), (ImageView) helper.getView(R.id.item_recommend_recycle_head));
            helper.setText(R.id.item_recommend_recycle_name, item.getNickName());
            helper.setText(R.id.item_recommend_recycle_distance, item.getDistance());
            helper.setText(R.id.item_recommend_recycle_company, item.getCompany());

            // Registering both child views routes their taps to the onItemChildClick handler set
            // in setListener instead of the row click.
            helper.addOnClickListener(R.id.item_recommend_recycle_consulting_ly);
            helper.addOnClickListener(R.id.item_recommend_recycle_order_ly);
        }

    }
}
