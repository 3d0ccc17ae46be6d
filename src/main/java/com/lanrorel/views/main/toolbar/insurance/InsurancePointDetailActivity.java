/*
 * Lists nearby branches of one insurance company, page by page, and lets each row dial the branch
 * or open navigation to it. initData reads the company code and asks for location permission. When
 * permission is granted, a LocationHelper starts; the first location callback stores
 * "latitude,longitude,cityCode" in preferences, stops locating, reads that string back into
 * location and requests the first page. Pull-to-refresh and load-more both call getPonitList,
 * which uses mRefresh to decide how to apply the response, and each gesture is switched off while
 * the other runs. When permission is denied, an empty view offers the app settings screen, and
 * coming back from it asks for permission again.
 */
package com.lanrorel.views.main.toolbar.insurance;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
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
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.lanrorel.R;
import com.lanrorel.adapter.PointDetailAdapter;
import com.lanrorel.framework.util.PopupWindowHelper;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.model.CityCodeBean;
import com.lanrorel.model.InsurancePointBean;
import com.lanrorel.params.InsurancePointParams;
import com.lanrorel.tools.AssetTextReader;
import com.lanrorel.tools.LocationHelper;
import com.lanrorel.tools.ToastUtils;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.tools.view.MakeSureDialog;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.web.WebViewShareActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 保险网点详情
 */
public class InsurancePointDetailActivity extends BaseSimpleActivity implements SwipeRefreshLayout.OnRefreshListener, AMapLocationListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.sl_point_detail)
    SwipeRefreshLayout slPointDetail;
    @BindView(R.id.rv_insu_point_detail)
    RecyclerView rvInsuPointDetail;
    private PointDetailAdapter pointDetailAdapter;
    /**
     * Company code received as the "point" extra and sent unchanged with every page request.
     */
    private String companyCode;
    /**
     * Split location string: index 0 is latitude, 1 is longitude and 2 is the city code. It stays
     * null until the first location callback.
     */
    private String[] location;
    /**
     * One-based page number. Refresh resets it to 1, load-more increments it, and a failed
     * load-more decrements it again.
     */
    private int mPageNo = 1;
    /**
     * Response mode for getPonitList: 0 for the first load, 1 for refresh and 2 for load-more.
     * Nothing sets it back to 0, so the first-load branch only runs before any gesture.
     */
    private int mRefresh = 0;
    /**
     * This list is handed to the adapter when it is built; the first-load branch appends to it and
     * then calls notifyDataSetChanged.
     */
    List<InsurancePointBean.ResultBean> beanList = new ArrayList<>();
    /**
     * Created only when permission is granted, hence the null check in onDestroy.
     */
    private LocationHelper gpsUtil;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_insurance_point_detail;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText("保险网点");
        tvIncludeRight.setVisibility(View.GONE);
        companyCode = getIntent().getStringExtra("point");
        rvInsuPointDetail.setLayoutManager(new LinearLayoutManager(this));
        rvInsuPointDetail.setItemAnimator(new DefaultItemAnimator());
        //设置刷新时动画的颜色
        slPointDetail.setColorSchemeColors(Color.BLUE, Color.RED);
        pointDetailAdapter = new PointDetailAdapter(this, R.layout.item_dot_datail_list, beanList);
        rvInsuPointDetail.setAdapter(pointDetailAdapter);

        // Request code 105 ties this call to the annotated success and fail methods, and whichever
        // of them runs decides what happens next.
        PermissionGen.needPermission(this, 105,
                new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                }
        );

    }

    @Override
    protected void setListener() {
        slPointDetail.setOnRefreshListener(this);
        pointDetailAdapter.setOnLoadMoreListener(this);
        pointDetailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                InsurancePointBean.ResultBean resultBean = (InsurancePointBean.ResultBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_point_detail:
                        // The start point is written longitude first, using location[1] then
                        // location[0]. The destination likewise puts the row's longitude before
                        // its latitude.
                        String url = "http://m.amap.com/navi/?start=" + location[1] + "," + location[0]
                                + "&dest=" + resultBean.getLongitude() + "," + resultBean.getLatitude()
                                + "&destName=阜通西&naviBy=car&key=YOUR_AMAP_KEY";
                        Intent intent = new Intent(InsurancePointDetailActivity.this, WebViewShareActivity.class);
                        intent.putExtra("title", "示例头条");
                        intent.putExtra("is_share", false);
                        intent.putExtra("url", url);
                        jumpToOtherActivity(intent, false);
                        break;
                    case R.id.ll_point_detail:
                        // Rows without a phone number ignore the tap.
                        if (resultBean.getTel() != null)
                            showTelDialog(resultBean.getTel());
                        break;
                }
            }
        });
    }

    /**
     * Same dial confirmation as the list screen: OK opens the dialer with the number filled in,
     * and cancel only closes the dialog.
     */
    private void showTelDialog(final String telNumber){
        final Dialog telDialog = PopupWindowHelper.getInstance().createDialog(this,R.layout.dialog_tel);
        TextView tv_number = (TextView) telDialog.findViewById(R.id.tv_phone);
        tv_number.setText(telNumber);
        telDialog.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent a = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+telNumber));
                startActivity(a);
                telDialog.dismiss();
            }
        });
        telDialog.findViewById(R.id.btncancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                telDialog.dismiss();
            }
        });
        telDialog.show();
    }

    @OnClick(R.id.iv_include_back)
    public void onViewClicked() {
        doBack();
    }

    @Override
    public void onRefresh() {
        // Load-more stays off for the length of a refresh and is switched back on in both
        // callbacks, so a page fetch cannot run while the list resets to page 1.
        pointDetailAdapter.setEnableLoadMore(false);
        mPageNo = 1;
        mRefresh = 1;
        getPonitList();
    }

    @Override
    public void onLoadMoreRequested() {
        // The swipe gesture is disabled while a page loads, and both callbacks enable it again.
        slPointDetail.setEnabled(false);
        mPageNo++;
        mRefresh = 2;
        getPonitList();
    }

    /**
     * @Tags 获取保险网点列表
     */
    private void getPonitList() {
        // A request needs all three parts. If no city name matched the asset table, the stored
        // string is like "30.5,114.3,", and split drops the trailing empty part, leaving two
        // elements, so only the loading indicator is dismissed.
        if (location != null && location.length > 2) {
            InsurancePointParams params = new InsurancePointParams();
            params.setPageNo(mPageNo);
            params.setCityCode(location[2]);
            params.setCompanyCode(companyCode);

            params.setLat(location[0]);
            params.setLon(location[1]);
            MtopFactory.request(params, new MtopInfoCallback() {
                @Override
                public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String data) {
                    dismissLoading();
                    InsurancePointBean pointBean = JSON.parseObject(data, InsurancePointBean.class);
                    List<InsurancePointBean.ResultBean> result = pointBean.getResult();
                    // On the first load, an empty result installs the empty view and leaves the
                    // list untouched.
                    if (mRefresh == 0) {
                        if (result == null || result.size() <= 0) {
                            View emptyView = getLayoutInflater().inflate(R.layout.empty_view_point, null);
                            pointDetailAdapter.setEmptyView(emptyView);
                        } else {
                            beanList.addAll(result);
                            pointDetailAdapter.notifyDataSetChanged();
                        }
                    } else if (1 == mRefresh) {
                        // Refresh replaces the whole data set with page 1, clears the footers and
                        // stops the spinner.
                        pointDetailAdapter.setEnableLoadMore(true);
                        pointDetailAdapter.removeAllFooterView();
                        if (slPointDetail != null) {
                            slPointDetail.setRefreshing(false);
                        }
                        pointDetailAdapter.setNewData(result);
                    } else {
                        // On load-more, the swipe gesture is enabled again before the page is
                        // applied.
                        if (slPointDetail != null) {
                            slPointDetail.setEnabled(true);
                        }
                        // An empty page ends load-more; addData runs only when a list is present.
                        if (result != null && result.size() > 0) {
                            pointDetailAdapter.loadMoreComplete();
                        } else {
                            pointDetailAdapter.loadMoreEnd(true);
                        }
                        if (result != null) {
                            pointDetailAdapter.addData(result);
                        }
                    }
                }

                @Override
                public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {
                    // A failure in mode 0 only shows the toast, and no empty view is set.
                    if (mRefresh == 1) {
                        pointDetailAdapter.setEnableLoadMore(true);
                        if (slPointDetail != null) {
                            slPointDetail.setRefreshing(false);
                        }
                    }
                    if (mRefresh == 2) {
                        if (slPointDetail != null) {
                            slPointDetail.setEnabled(true);
                        }
                        // Rolling the page back makes the next load-more ask for the same page: a
                        // failure on page 3 leaves mPageNo at 2, and the next request asks for 3
                        // again.
                        mPageNo--;
                        pointDetailAdapter.loadMoreFail();
                    }
                    ToastUtils.showToast(InsurancePointDetailActivity.this, s1);
                    dismissLoading();
                }
            });
        } else {
            dismissLoading();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Builds "latitude,longitude,cityCode", e.g. "30.5,114.3,1234"; the code is appended
            // only when the reported city matches an entry.
            StringBuffer buffer = new StringBuffer();
            // AMap reports a successful fix as error code 0. For any other code nothing is stored,
            // and the string read below is whatever an earlier fix saved, or empty.
            if (amapLocation.getErrorCode() == 0) {
                buffer.append(amapLocation.getLatitude() + ",");
                buffer.append(amapLocation.getLongitude() + ",");

                // The asset table is parsed on each callback and searched in order for a name
                // exactly equal to the reported city; the first match is used.
                List<CityCodeBean> list = JSON.parseArray(new AssetTextReader().readAssetText(this, "city_code.json"), CityCodeBean.class);
                for (int i = 0; i < list.size(); i++) {
                    CityCodeBean bean = list.get(i);
                    if (amapLocation.getCity().equals(bean.getName())) {
                        buffer.append(bean.getCode());
                        break;
                    }
                }
                SharedPrefsUtils.put(InsurancePointDetailActivity.this, "insurance_location", buffer.toString());
            }

        }
        // Locating stops after the first callback, so each permission grant gives one fix and one
        // first-page request.
        gpsUtil.stopLocation();
        // An empty stored string splits into a single empty element, which getPonitList rejects.
        location = SharedPrefsUtils.get(this, "insurance_location", "").toString().split(",");
        getPonitList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gpsUtil != null) {
            gpsUtil.destroyLocation();
        }
    }

    @PermissionSuccess(requestCode = 105)
    private void success() {
        // Shown here and dismissed by getPonitList in every branch.
        showLoading("加载中...");
        // Re-enables the swipe gesture that fail turns off, for when permission is granted after a
        // visit to the settings screen.
        slPointDetail.setEnabled(true);
        gpsUtil = new LocationHelper(InsurancePointDetailActivity.this, this);
        gpsUtil.startLocation();
    }

    @PermissionFail(requestCode = 105)
    private void fail() {
        // Without location there is nothing to refresh, so the swipe gesture is turned off and the
        // empty view is the only content.
        slPointDetail.setEnabled(false);
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view_bar, null);
        TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_bar_empty);
        ImageView iv_empty = (ImageView) emptyView.findViewById(R.id.iv_bar_empty);
        iv_empty.setImageDrawable(getResources().getDrawable(R.drawable.n_bxgongsi));
        tv_empty.setText("太震惊了！ 在您附近竟然没有发现保险公司");
        TextView tv_empty_ask = (TextView) emptyView.findViewById(R.id.tv_bar_empty_ask);
        tv_empty_ask.setVisibility(View.VISIBLE);
        tv_empty_ask.setText("开启定位");
        tv_empty_ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteMakeSureDialog();
            }
        });
        pointDetailAdapter.setEmptyView(emptyView);
    }

    private void showDeleteMakeSureDialog() {
        final MakeSureDialog sureDialog = new MakeSureDialog();
        sureDialog.setContent("是否开启定位");
        sureDialog.setSureText("去开启");
        sureDialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                Uri packageURI = Uri.parse("package:" + InsurancePointDetailActivity.this.getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                // onActivityResult checks request code 100 to ask for permission again when the
                // user comes back.
                startActivityForResult(intent, 100);
                sureDialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                sureDialog.dismiss();
            }
        });
        sureDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; asking for permission again decides whether success or
        // fail runs.
        if (requestCode == 100) {
            PermissionGen.needPermission(this, 105,
                    new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    }
            );
        }
    }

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
}
