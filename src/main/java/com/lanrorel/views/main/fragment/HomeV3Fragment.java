/*
 * Drives the home screen: it restores the saved city, loads the user's insured totals, per-species
 * bar chart and loan figures, and routes every header and shortcut tap to another screen. Home
 * data, password status, a cached "find" payload and a once-a-day ad each come from separate
 * MtopFactory requests whose callbacks update views or SharedPrefsUtils. The mRefresh flag is
 * shared between the first load and pull-to-refresh, and decides whether the loading dialog or the
 * refresh header must be closed. EventBus login, logout and message-count events reload or reset
 * the same views. loanActionUrl is filled by the home-data response and read later by the loan
 * click.
 */
package com.lanrorel.views.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.event.CityChangeEvent;
import com.lanrorel.event.LoginEvent;
import com.lanrorel.event.LogoutEvent;
import com.lanrorel.event.MessageCountEvent;
import com.lanrorel.event.TabSwitchEvent;
import com.lanrorel.framework.util.PopupWindowHelper;
import com.lanrorel.framework.views.RiseNumberTextView;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.CityBean;
import com.lanrorel.model.FindHomePageDataBean;
import com.lanrorel.model.MainAdBean;
import com.lanrorel.model.UserBean;
import com.lanrorel.params.FindHomePageDataParams;
import com.lanrorel.params.MainAdParams;
import com.lanrorel.params.MainFindParams;
import com.lanrorel.params.PswStatusParams;
import com.lanrorel.tools.ActionRouter;
import com.lanrorel.framework.util.DateUtils;
import com.lanrorel.tools.DecimalValueFormatter;
import com.lanrorel.tools.ImageLoaderUtils;
import com.lanrorel.tools.LabelAxisFormatter;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.tools.view.ClassicsHeader;
import com.lanrorel.tools.view.MakeSureDialog;
import com.lanrorel.views.base.BaseSimpleFragment;
import com.lanrorel.views.main.MessageActivity;
import com.lanrorel.views.main.SelectCityActivity;
import com.lanrorel.views.main.SmartInsuranceActivity;
import com.lanrorel.views.main.lifeservice.LifeServiceActivity;
import com.lanrorel.views.main.search.SearchActivity;
import com.lanrorel.views.main.toolbar.RankingsActivity;
import com.lanrorel.views.mine.login.LoginActivity;
import com.lanrorel.views.mine.login.ResetPasswordActivity;
import com.lanrorel.views.policy.addpolicy.AddPolicyActivity;
import com.lanrorel.views.web.WebViewShareActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomeV3Fragment extends BaseSimpleFragment {
    @BindView(R.id.tv_main_city)
    TextView tvMainCity;
    @BindView(R.id.chart1)
    BarChart mChart;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_home_totalInsuredMoney)
    RiseNumberTextView tvHomeTotalInsuredMoney;
    @BindView(R.id.tv_home_loanMoney)
    RiseNumberTextView tvHomeLoanMoney;
    @BindView(R.id.rl_home_add_policy)
    RelativeLayout rlHomeAddPolicy;
    @BindView(R.id.ll_home_loan_up)
    LinearLayout llHomeLoanUp;
    @BindView(R.id.tv_home_totalInsuredMoney_text)
    TextView tvHomeTotalInsuredMoneyText;
    @BindView(R.id.ll_home_chart)
    LinearLayout llHomeChart;
    @BindView(R.id.iv_main_message)
    ImageView ivMainMessage;

    /**
     * Load mode read by findHomePageData: 0 is a first or forced load that shows the loading
     * dialog, 1 is a pull-to-refresh whose header must be closed with finishRefresh.
     */
    private int mRefresh = 0;
    /**
     * Set from the saved location in initView or from the city picker result, and passed to
     * LifeServiceActivity; it stays empty until one of them sets it.
     */
    private String mCityCode = "";
    /**
     * Kept in a field so the ad image and close handlers can dismiss the popup shown by
     * showAdPopView.
     */
    private PopupWindow mPopupWindowAd;

    /**
     * X-axis labels for the chart, rebuilt on every initChart call so that label index i matches
     * the bar at x = i.
     */
    private List<String> values = new ArrayList<>();
    /**
     * Filled from each successful home-data response; while it is null or empty, the loan
     * evaluation tap for a logged-in user does nothing.
     */
    private String loanActionUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_v3;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registration lets the three onEvent subscribers below receive login, logout and
        // message-count events.
        EventBus.getDefault().register(this);
        // The saved value has the form "name,code": the part before the comma becomes the city
        // label and the part after it becomes mCityCode. A value with no comma leaves the label at
        // its layout default and mCityCode empty.
        String city_name = SharedPrefsUtils.get(mActivity, "main_location", "").toString();
        if (!TextUtils.isEmpty(city_name)) {
            String[] city_array = city_name.split(",");
            if (city_array.length >= 2) {
                tvMainCity.setText(city_array[0]);
                mCityCode = city_array[1];
            }
        }

        ((ClassicsHeader) refreshLayout.getRefreshHeader()).setTextSizeTitle(14);
        refreshLayout.setHeaderHeight(80);
        refreshLayout.setEnableLoadMore(false);
        // These header texts are static fields, so setting all six states to one string makes
        // every ClassicsHeader show the same slogan at every pull stage, not just this one.
        ClassicsHeader.REFRESH_HEADER_PULLING = "累计管理\n保险金额10亿+";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "累计管理\n保险金额10亿+";
        ClassicsHeader.REFRESH_HEADER_LOADING = "累计管理\n保险金额10亿+";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "累计管理\n保险金额10亿+";
        ClassicsHeader.REFRESH_HEADER_FINISH = "累计管理\n保险金额10亿+";
        ClassicsHeader.REFRESH_HEADER_FAILED = "累计管理\n保险金额10亿+";
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The flag is set before the request so the response closes the header instead of
                // looking for a loading dialog.
                mRefresh = 1;
                findHomePageData();
            }
        });

        // Both requests are sent whether or not a user is logged in; only the home-data and
        // password requests check "user_bean".
        getMianSevice();
        getAd();
    }

    @Override
    protected void initData() {
        // Resetting to 0 makes a reload show the loading dialog; this includes the reload run by
        // LoginEvent after an earlier pull set the flag to 1.
        mRefresh = 0;
        findHomePageData();
        getPswStatus();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds one label per species, disables touch, zoom and the grid, and pins the left axis
     * minimum at 0 before hiding it and the right axis. It then hands the bars to setData and
     * animates them upward over 2000 ms.
     */
    private void initChart(List<FindHomePageDataBean.SpeciesMoneyListBean> speciesMoneyList) {

        values.clear();
        for (FindHomePageDataBean.SpeciesMoneyListBean bean : speciesMoneyList) {
            values.add(bean.getSpeciesName());
        }
        mChart.setDrawGridBackground(false);
        mChart.getDescription().setEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);

        mChart.setTouchEnabled(false);
        LabelAxisFormatter labelAxisFormatter = new LabelAxisFormatter(values);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextColor(Color.rgb(102, 102, 102));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // A granularity of 1 with one label per species gives each integer bar position exactly
        // one label, which LabelAxisFormatter takes from values at the same index.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(values.size());
        xAxis.setValueFormatter(labelAxisFormatter);


        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setInverted(false);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextColor(Color.rgb(0, 0, 0));
        leftAxis.setDrawAxisLine(false);
        leftAxis.setEnabled(false);
        YAxis rightYAxis = mChart.getAxisRight();
        //隐藏右侧Y轴
        rightYAxis.setEnabled(false);

        setData(speciesMoneyList);
        Legend l = mChart.getLegend();
        l.setEnabled(false);
        mChart.animateY(2000);
        mChart.invalidate();
    }

    /**
     * Bars take x positions 0, 1, 2 and so on in list order. Each height is speciesMoney divided
     * by 1,000,000 as a float, so 2,500,000 becomes 2.5. All bars sit in a single blue data set,
     * and their printed values go through DecimalValueFormatter.
     */
    private void setData(List<FindHomePageDataBean.SpeciesMoneyListBean> speciesMoneyList) {
        ArrayList<BarEntry> yVals = new ArrayList<>();
        float i = 0;
        for (int j = 0; j < speciesMoneyList.size(); j++) {
            float number = (float) speciesMoneyList.get(j).getSpeciesMoney() / 1000000f;
            BarEntry entry = new BarEntry(i, number);
            yVals.add(entry);
            i++;
        }
        BarDataSet set1;
        set1 = new BarDataSet(yVals, "Data Set");
        set1.setColors(new int[]{Color.rgb(61, 153, 255)});

        set1.setDrawValues(true);
        set1.setValueTextSize(10f);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        data.setValueFormatter(new DecimalValueFormatter());


        mChart.setData(data);
        mChart.setFitBars(false);
        mChart.invalidate();
    }

    /**
     * Several targets treat an empty "user_bean" pref as logged out and open LoginActivity
     * instead. The three add-policy targets also need "setting_psw_status" to be true, and fall
     * back to showSafeDialog otherwise.
     */
    @OnClick({R.id.ll_main_location, R.id.ll_main_search, R.id.iv_main_message, R.id.iv_main_addpolicy, R.id.tv_home_loan_evaluation, R.id.tv_home_add_policy,
            R.id.rl_home_add_policy, R.id.tv_home_add_up, R.id.tv_home_life, R.id.tv_home_smart, R.id.tv_home_paihang, R.id.tv_home_activity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_main_location:
                Intent location_intent = new Intent(mActivity, SelectCityActivity.class);
                location_intent.putExtra("now_city", tvMainCity.getText().toString().trim());
                // Request code 1 is the value onActivityResult checks before it reads the picked
                // city.
                startActivityForResult(location_intent, 1);
                mActivity.overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                break;
            case R.id.ll_main_search:
                Intent intent = new Intent(mActivity, SearchActivity.class);
                mActivity.jumpToOtherActivity(intent, false);
                break;
            case R.id.iv_main_message:
                Intent intent1 = new Intent(mActivity, MessageActivity.class);
                mActivity.jumpToOtherActivity(intent1, false);
                break;
            case R.id.iv_main_addpolicy:
                if (TextUtils.isEmpty(SharedPrefsUtils.get(mActivity, "user_bean", "").toString())) {
                    Intent intent_ = new Intent(mActivity, LoginActivity.class);
                    mActivity.jumpToOtherActivity(intent_, false);
                } else {
                    // getPswStatus writes this flag. The default of false means the password
                    // prompt appears until a response has stored true.
                    if ((boolean) SharedPrefsUtils.get(mActivity, "setting_psw_status", false)) {
                        Intent intent2 = new Intent(mActivity, AddPolicyActivity.class);
                        mActivity.jumpToOtherActivity(intent2, false);
                    } else {

                        showSafeDialog();
                    }
                }
                break;
            case R.id.tv_home_life:
                Intent life_intent = new Intent(mActivity, LifeServiceActivity.class);
                life_intent.putExtra("city_code", mCityCode);
                mActivity.jumpToOtherActivity(life_intent, false);
                break;
            case R.id.tv_home_smart:
                if (TextUtils.isEmpty(SharedPrefsUtils.get(mActivity, "user_bean", "").toString())) {
                    Intent intent_ = new Intent(mActivity, LoginActivity.class);
                    mActivity.jumpToOtherActivity(intent_, false);
                } else {
                    Intent intent3 = new Intent(mActivity, SmartInsuranceActivity.class);
                    mActivity.jumpToOtherActivity(intent3, false);
                }
                break;
            case R.id.tv_home_paihang:
                Intent intent4 = new Intent(mActivity, RankingsActivity.class);
                mActivity.jumpToOtherActivity(intent4, false);
                break;
            case R.id.tv_home_activity:
                mActivity.toast("暂未开通，敬请期待");
                break;
            case R.id.tv_home_loan_evaluation:
                if (TextUtils.isEmpty(SharedPrefsUtils.get(mActivity, "user_bean", "").toString())) {
                    Intent intent_ = new Intent(mActivity, LoginActivity.class);
                    mActivity.jumpToOtherActivity(intent_, false);
                } else {
                    if (!TextUtils.isEmpty(loanActionUrl)) {
                        Intent intent5 = new Intent(mActivity, WebViewShareActivity.class);
                        intent5.putExtra("url", loanActionUrl);
                        mActivity.jumpToOtherActivity(intent5, false);
                    }
                }
                break;
            case R.id.tv_home_add_policy:
                if (TextUtils.isEmpty(SharedPrefsUtils.get(mActivity, "user_bean", "").toString())) {
                    Intent intent_ = new Intent(mActivity, LoginActivity.class);
                    mActivity.jumpToOtherActivity(intent_, false);
                } else {
                    if ((boolean) SharedPrefsUtils.get(mActivity, "setting_psw_status", false)) {
                        Intent intent2 = new Intent(mActivity, AddPolicyActivity.class);
                        mActivity.jumpToOtherActivity(intent2, false);
                    } else {
                        showSafeDialog();
                    }
                }

                break;
            case R.id.tv_home_add_up:
                // Posts a tab switch with index 2 for whichever subscriber handles TabSwitchEvent;
                // nothing in this class reacts to it.
                EventBus.getDefault().post(new TabSwitchEvent(2));
                break;
            case R.id.rl_home_add_policy:
                if (TextUtils.isEmpty(SharedPrefsUtils.get(mActivity, "user_bean", "").toString())) {
                    Intent intent_ = new Intent(mActivity, LoginActivity.class);
                    mActivity.jumpToOtherActivity(intent_, false);
                } else {
                    if ((boolean) SharedPrefsUtils.get(mActivity, "setting_psw_status", false)) {
                        Intent intent2 = new Intent(mActivity, AddPolicyActivity.class);
                        mActivity.jumpToOtherActivity(intent2, false);
                    } else {
                        showSafeDialog();
                    }
                }
                break;
        }
    }

    /**
     * Asks the user to set a password. Confirming opens ResetPasswordActivity with the phone
     * number of the stored user, and either button dismisses the dialog.
     */
    private void showSafeDialog() {
        final MakeSureDialog dialog = new MakeSureDialog();
        dialog.setContent("您的账户安全系数低");
        dialog.setVisibility(true);
        dialog.setText("为保障您的个人信息安全，建议您及时设置密码");
        dialog.setSureText("确定");
        dialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                // The user JSON is parsed when the button is tapped. This is reached only from
                // branches that have already found "user_bean" non-empty.
                UserBean userBean = JSON.parseObject(SharedPrefsUtils.get(mActivity, "user_bean", "").toString(), UserBean.class);
                Intent intent = new Intent(mActivity, ResetPasswordActivity.class);
                intent.putExtra("change_password", "修改密码");
                intent.putExtra("reset_password", userBean.getPhone());
                mActivity.jumpToOtherActivity(intent, false);
                dialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.show(mActivity.getSupportFragmentManager(), "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1 is handled. Its "city" extra updates the label and
        // mCityCode, and a CityChangeEvent carrying the new code is posted so other subscribers
        // can react.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            CityBean.DataBean.ResultBean resultBean = (CityBean.DataBean.ResultBean) data.getSerializableExtra("city");
            tvMainCity.setText(resultBean.getName());
            mCityCode = resultBean.getCode();
            CityChangeEvent event = new CityChangeEvent();
            event.setCode(resultBean.getCode());
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Runs only for a logged-in user and stores the response's boolean "result" field under
     * "setting_psw_status". optBoolean gives false when the field is missing. A failed request or
     * unparsable JSON leaves the previously stored value unchanged.
     */
    private void getPswStatus() {
        if (!TextUtils.isEmpty(SharedPrefsUtils.get(mActivity, "user_bean", "").toString())) {
            MtopFactory.request(new PswStatusParams(), new MtopInfoCallback() {
                @Override
                public void success(MtopResponse response, IMTOPDataObject object, String json) {
                    try {
                        JSONObject data = new JSONObject(json);
                        boolean pswStatus = data.optBoolean("result");
                        SharedPrefsUtils.put(mActivity, "setting_psw_status", pswStatus);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void error(MtopResponse response, IMTOPDataObject object, String json, String msg) throws Exception {

                }
            });
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //登录成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        // After a login, both home data and password status are fetched again with the loading
        // dialog.
        initData();
    }

    //退出登录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        // Puts the views in the same empty state as a zero total from findHomePageData, but shows
        // a fixed loan figure of 200000.
        tvHomeTotalInsuredMoneyText.setText("暂无保额");
        tvHomeTotalInsuredMoney.setBackgroundResource(R.drawable.air_pic);
        tvHomeTotalInsuredMoney.setText("");
        llHomeChart.setVisibility(View.GONE);
        llHomeLoanUp.setVisibility(View.GONE);
        rlHomeAddPolicy.setVisibility(View.VISIBLE);
        tvHomeLoanMoney.setText("200000");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageCountEvent event) {
        // Any positive count switches the icon to the new-message drawable; zero or a negative
        // count restores the plain one.
        if (event.getCount() > 0) {
            ivMainMessage.setImageDrawable(getResources().getDrawable(R.drawable.massage_new));
        } else {
            ivMainMessage.setImageDrawable(getResources().getDrawable(R.drawable.massage));
        }
    }


    /**
     * With no stored user, nothing is requested and only an open pull-to-refresh header is closed.
     * Otherwise the dialog is shown on a first load and the home data request is sent.
     */
    private void findHomePageData() {
        if (TextUtils.isEmpty(SharedPrefsUtils.get(mActivity, "user_bean", "").toString())) {
            if (mRefresh == 1) {
                refreshLayout.finishRefresh();
            }
        } else {
            if (mRefresh == 0) {
                showLoading("正在加载中...");
            }
            MtopFactory.request(new FindHomePageDataParams(), new MtopInfoCallback() {
                @Override
                public void success(MtopResponse response, IMTOPDataObject object, String json) {
                    // The response can arrive after the fragment has been detached; this check
                    // skips all view and mActivity access in that case.
                    if (isAdded()) {
                        dismissLoading();
                        if (mRefresh == 1) {
                            refreshLayout.finishRefresh();
                        }
                        FindHomePageDataBean findHomePageDataBean = JSON.parseObject(json, FindHomePageDataBean.class);
                        loanActionUrl = findHomePageDataBean.getLoanActionUrl();
                        // The total arrives as a string and is parsed to a Long. Zero shows the
                        // empty state with the add-policy banner; any other value shows the chart
                        // and the loan section.
                        Long totalInsuredMoney = Long.valueOf(findHomePageDataBean.getTotalInsuredMoney());
                        if (totalInsuredMoney == 0) {
                            tvHomeTotalInsuredMoneyText.setText("暂无保额");
                            tvHomeTotalInsuredMoney.setBackgroundResource(R.drawable.air_pic);
                            llHomeChart.setVisibility(View.GONE);
                            llHomeLoanUp.setVisibility(View.GONE);
                            rlHomeAddPolicy.setVisibility(View.VISIBLE);
                        } else {
                            tvHomeTotalInsuredMoneyText.setText("总保额");
                            tvHomeTotalInsuredMoney.setBackgroundResource(0);
                            llHomeChart.setVisibility(View.VISIBLE);
                            llHomeLoanUp.setVisibility(View.VISIBLE);
                            rlHomeAddPolicy.setVisibility(View.GONE);
                            List<FindHomePageDataBean.SpeciesMoneyListBean> speciesMoneyList = findHomePageDataBean.getSpeciesMoneyList();
                            initChart(speciesMoneyList);
                            // Long division by 100 drops the remainder, so 123456 animates up to
                            // 1234.
                            tvHomeTotalInsuredMoney.withNumber(totalInsuredMoney / 100).start();
                        }
                        // The loan figure is updated on both branches, including when the total is
                        // zero.
                        tvHomeLoanMoney.withNumber(findHomePageDataBean.getLoanMoney()).start();
                    }

                }

                @Override
                public void error(MtopResponse response, IMTOPDataObject object, String json, String msg) throws Exception {
                    if (isAdded()) {
                        dismissLoading();
                        mActivity.toast(msg);
                        // Unlike the success path, the error path closes the header whatever
                        // mRefresh is.
                        refreshLayout.finishRefresh();
                    }
                }
            });
        }
    }

    /**
     * Stores the raw response JSON under "find_fragment"; nothing in this class reads it back, and
     * failures are ignored.
     */
    private void getMianSevice() {
        MtopFactory.request(new MainFindParams(), new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject object, String json) {
                SharedPrefsUtils.put(mActivity, "find_fragment", json);
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject object, String json, String msg) throws Exception {

            }
        });
    }

    /**
     * Shows the ad only when the response has a picture URL. If "ad_time" is empty, the ad is
     * shown at once. Otherwise it is shown only when the current millis minus the stored value
     * exceeds 24*60*60*1000 = 86,400,000. Each time the ad is shown, "ad_time" is rewritten first.
     */
    private void getAd() {
        MtopFactory.request(new MainAdParams(), new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject object, String json) {
                if (isAdded()) {
                    MainAdBean mainAdBean = JSON.parseObject(json, MainAdBean.class);
                    // Debug log of the current formatted time and millis; it has no effect on the
                    // logic.
                    com.orhanobut.logger.Logger.d("current1111", DateUtils.formatTime(DateUtils.getCurrentTime()) + "&&" + DateUtils.getCurrentMillis());
                    if (mainAdBean != null && !TextUtils.isEmpty(mainAdBean.getPictureUrl())) {
                        if (TextUtils.isEmpty(SharedPrefsUtils.get(mActivity, "ad_time", "").toString())) {
                            SharedPrefsUtils.put(mActivity, "ad_time", DateUtils.formatTime(DateUtils.getCurrentTime()) + "");
                            showAdPopView(mainAdBean);
                        } else {
                            long now_time = DateUtils.getCurrentMillis()
                                    - Long.parseLong(SharedPrefsUtils.get(mActivity, "ad_time", "").toString());
                            if (now_time > 24 * 60 * 60 * 1000) {
                                SharedPrefsUtils.put(mActivity, "ad_time", DateUtils.formatTime(DateUtils.getCurrentTime()) + "");
                                showAdPopView(mainAdBean);
                            }
                        }
                    }

                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject object, String json, String msg) throws Exception {

            }
        });
    }

    /**
     * Inflates the ad layout and shows it through PopupWindowHelper anchored to the city label.
     * The image loads with the same placeholder drawable for both the loading and error states.
     */
    private void showAdPopView(final MainAdBean ad) {
        View popView = mActivity.getLayoutInflater().inflate(R.layout
                .popwindow_main_ad, null);
        mPopupWindowAd = PopupWindowHelper.getInstance().showPopupWindow(mActivity, popView, tvMainCity,
                0, 0, 1, 0.5f, true);
        ImageView mAdCloseImg = popView.findViewById(R.id.main_ad_close_img);
        ImageView mAdImg = popView.findViewById(R.id.main_ad_img);
        ImageLoaderUtils.loadWithPlaceholders(mActivity, ad.getPictureUrl(), mAdImg, R.drawable.z_pic, R.drawable.z_pic);

        mAdImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ads with login equal to 1 need a stored user. Without one, the tap opens
                // LoginActivity and the popup stays open. For every other ad, and for a logged-in
                // user, an action URL containing "http" opens the web view with the ad title, and
                // any other URL goes to ActionRouter. The popup is then dismissed.
                if (ad.getLogin()==1){
                    if (TextUtils.isEmpty(SharedPrefsUtils.get(mActivity, "user_bean", "").toString())) {
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        mActivity.jumpToOtherActivity(intent, false);
                    }else {
                        if (ad.getActionUrl().contains("http")) {
                            Intent intent = new Intent(mActivity, WebViewShareActivity.class);
                            intent.putExtra("title", ad.getTitle());
                            intent.putExtra("url", ad.getActionUrl());
                            mActivity.jumpToOtherActivity(intent, false);
                        } else {
                            ActionRouter.open(mActivity, ad.getActionUrl(), false);
                        }
                        mPopupWindowAd.dismiss();
                    }
                }else {
                    if (ad.getActionUrl().contains("http")) {
                        Intent intent = new Intent(mActivity, WebViewShareActivity.class);
                        intent.putExtra("title", ad.getTitle());
                        intent.putExtra("url", ad.getActionUrl());
                        mActivity.jumpToOtherActivity(intent, false);
                    } else {
                        ActionRouter.open(mActivity, ad.getActionUrl(), false);
                    }
                    mPopupWindowAd.dismiss();
                }

            }
        });
        mAdCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses the popup; "ad_time" was already written when it was
                // shown.
                mPopupWindowAd.dismiss();
            }
        });
    }
}
