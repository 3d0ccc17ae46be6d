/*
 * Shows a car-insurance quote confirmation screen. It reads the car and order details saved in
 * shared preferences and the coverage lists passed in the Intent, lists the chosen coverages, and
 * asks the server for a policy start date and then a premium. Control runs from initData to
 * getDate, and every outcome of getDate leads to initCustomTimePicker and accurateMoney.
 * accurateMoney runs again each time the user picks a date in the picker. The scroll content and
 * confirm bar stay hidden until a premium reply arrives, and the confirm button forwards the
 * flags, the priced result and the coverage list to OfferPayActivity.
 */
package com.lanrorel.views.carinsurance;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.framework.util.ActivityStack;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.model.AccurateBean;
import com.lanrorel.model.AllInsuranceChildBean;
import com.lanrorel.model.CarInfoForDate;
import com.lanrorel.model.StatusBean;
import com.lanrorel.params.AccurateMoneyParams;
import com.lanrorel.params.CarInsuranceDateParams;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.tools.NumberUtils;
import com.lanrorel.framework.util.DateUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class OfferConfirmActivity extends BaseSimpleActivity {


    @BindView(R.id.iv_include_back)
    ImageView ivIncludeBack;
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.offer_confirm_date_tv)
    TextView offerConfirmDateTv;
    @BindView(R.id.offer_confirm_date_img)
    ImageView offerConfirmDateImg;
    @BindView(R.id.offer_confirm_jq_ly_one)
    LinearLayout offerConfirmJqLyOne;
    @BindView(R.id.offer_confirm_jq_ly_two)
    LinearLayout offerConfirmJqLyTwo;
    @BindView(R.id.offer_confirm_add)
    LinearLayout offerConfirmAdd;
    @BindView(R.id.offer_confirm_money)
    TextView offerConfirmMoney;
    @BindView(R.id.offer_confirm_rv)
    RecyclerView offerConfirmRv;
    @BindView(R.id.offer_confirm_all_money)
    TextView offerConfirmAllMoney;
    @BindView(R.id.offer_confirm_confirm_insured)
    TextView offerConfirmConfirmInsured;
    @BindView(R.id.offer_confirm_not_fee)
    LinearLayout offerConfirmNotFee;
    @BindView(R.id.offer_confirm_sv)
    NestedScrollView offerConfirmSv;
    @BindView(R.id.offer_confirm_confirm_ly)
    LinearLayout offerConfirmConfirmLy;
    @BindView(R.id.offer_confirm_money_ly)
    LinearLayout offerConfirmMoneyLy;
    @BindView(R.id.offer_confirm_jq_money_one)
    TextView offerConfirmJqMoneyOne;
    @BindView(R.id.offer_confirm_jq_money_two)
    TextView offerConfirmJqMoneyTwo;
    /**
     * Car and order details parsed from the "car_info_for_date" preference; both server requests
     * read their fields from it.
     */
    private CarInfoForDate carInfoForDate;
    /**
     * Taken from the "isNotFee" extra; it shows or hides the not-fee row and is sent as the
     * deduction flag of every premium request.
     */
    private boolean isNotFee;
    /**
     * Taken from the "sbIsCheck" extra; when false the two jq rows are hidden and firstList is
     * left out of the premium request.
     */
    private boolean sbIsCheck;
    /**
     * Replaced in initData by the "list" extra; it is the adapter's data, the base of each premium
     * request, and the list forwarded to the payment screen.
     */
    private List<AllInsuranceChildBean> allType = new ArrayList<>();
    /**
     * Replaced in initData by the "firstList" extra; it is only sent when sbIsCheck is true.
     */
    private List<AllInsuranceChildBean> firstList = new ArrayList<>();
    /**
     * Effective date sent with each premium request; it is set from the server reply, from the
     * current date, or from the picker.
     */
    private String dateTime;
    /**
     * Assigned only in initCustomTimePicker, which runs after a getDate callback; the date icon's
     * click handler calls show() on it.
     */
    private TimePickerView pvCustomTime;
    /**
     * Request list rebuilt from scratch on every accurateMoney call.
     */
    private List<AllInsuranceChildBean> upToWeb = new ArrayList<>();
    /**
     * Last successful premium reply, null until one arrives; it is passed on to OfferPayActivity.
     */
    private AccurateBean accurateBena;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_offer_confirm;
    }

    @Override
    protected void initData() {
        ActivityStack.getInstance().addTempActivity(this);
        // Content and confirm bar stay hidden until the premium success callback makes them
        // visible.
        offerConfirmSv.setVisibility(View.GONE);
        offerConfirmConfirmLy.setVisibility(View.GONE);
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);

        // Reads the JSON string stored under "car_info_for_date" and parses it into CarInfoForDate
        // for the two requests below.
        carInfoForDate = JSON.parseObject(SharedPrefsUtils.get(this, "car_info_for_date", "").toString(), CarInfoForDate.class);

        tvIncludeTitle.setText(getResources().getString(R.string.quote));

        tvIncludeRight.setVisibility(View.GONE);

        isNotFee = getIntent().getBooleanExtra("isNotFee", false);
        sbIsCheck = getIntent().getBooleanExtra("sbIsCheck", false);
        // The loop below reads this list without a null check, so the caller must put a "list"
        // extra.
        allType = (List<AllInsuranceChildBean>) getIntent().getSerializableExtra("list");
        firstList = (List<AllInsuranceChildBean>) getIntent().getSerializableExtra("firstList");
        // An entry whose insured amount has a first comma-separated token other than "Y" or "N"
        // gets its amount replaced by its selected money, so a value like "50000,100000" becomes
        // the getSelectMoney value before it is shown and sent; "Y"/"N" entries are left as they
        // are.
        for (int i = 0; i < allType.size(); i++) {
            String[] strs = allType.get(i).getInsuredAmount().split(",");
            if (!strs[0].equals("Y") && !strs[0].equals("N")) {
                allType.get(i).setInsuredAmount(allType.get(i).getSelectMoney());
            }
        }

        if (!sbIsCheck) {
            offerConfirmJqLyOne.setVisibility(View.GONE);
            offerConfirmJqLyTwo.setVisibility(View.GONE);
        }

        if (!isNotFee) {
            offerConfirmNotFee.setVisibility(View.GONE);
        }

        // With no coverages at all, the money row is hidden.
        if (allType.size() <= 0) {
            offerConfirmMoneyLy.setVisibility(View.GONE);
        }


        // The list is bound first; getDate then starts the request chain whose premium callback
        // dismisses the loading dialog.
        initRecycleView();
        showLoading(getResources().getString(R.string.loading));
        getDate();
    }


    private void initRecycleView() {
        offerConfirmRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Nested scrolling is turned off so the list scrolls together with the outer
        // NestedScrollView.
        offerConfirmRv.setNestedScrollingEnabled(false);
        offerConfirmRv.setItemAnimator(new DefaultItemAnimator());
        // The adapter works on allType itself, so the rows reflect the amounts rewritten in
        // initData.
        RecycleViewAdapter adapter = new RecycleViewAdapter(R.layout.offer_confirm_rv_item, allType);
        adapter.openLoadAnimation(4);
        offerConfirmRv.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
    }

    /**
     * Each row shows the coverage name and, only for entries that are not "Y"/"N" flags, an amount
     * line.
     */
    private class RecycleViewAdapter extends BaseQuickAdapter<AllInsuranceChildBean, BaseViewHolder> {


        public RecycleViewAdapter(@LayoutRes int layoutResId, @Nullable List<AllInsuranceChildBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AllInsuranceChildBean item) {
            if (!TextUtils.isEmpty(item.getCoverageName())) {
                helper.setText(R.id.offer_select_ry_one_title, item.getCoverageName());
            }
            // A first token of "Y" or "N" marks an on/off coverage with no amount, so its amount
            // line is hidden.
            String[] strs = item.getInsuredAmount().split(",");
            if (strs[0].equals("Y") || strs[0].equals("N")) {
                helper.setVisible(R.id.offer_select_ry_one_ly, false);
            } else {
                helper.setVisible(R.id.offer_select_ry_one_ly, true);
                // Numeric amounts above 10000 are divided by 10000 and shown with 万: "150000"
                // becomes 15.0 and shows "15.0万"; exactly "10000" is not above the limit and shows
                // unchanged, and non-numeric text shows as it is.
                if (NumberUtils.isNumber(item.getSelectMoney()) && Double.parseDouble(item.getSelectMoney()) > 10000) {
                    helper.setText(R.id.offer_select_ry_one_money, Double.parseDouble(item.getSelectMoney()) / 10000 + "万");
                } else {
                    helper.setText(R.id.offer_select_ry_one_money, item.getSelectMoney());
                }
            }
        }
    }

    /**
     * Asks the server for the effective date using the saved car details. Success with a date,
     * success without one, and error each set dateTime, build the picker with that day as its
     * earliest date, and call accurateMoney, so the picker's lower bound and the first premium
     * request always use the same date.
     */
    private void getDate() {
        CarInsuranceDateParams mtopParams = new CarInsuranceDateParams();
        mtopParams.setLicenseNo(carInfoForDate.getLicenseNo());
        mtopParams.setBrandCode(carInfoForDate.getBrandCode());
        mtopParams.setIsTrans(carInfoForDate.getIsTrans() + "");
        mtopParams.setTransDate(carInfoForDate.getTransDate());
        mtopParams.setFirstRegisterDate(carInfoForDate.getFirstRegisterDate());
        mtopParams.setResponseNo(carInfoForDate.getResponseNo());
        mtopParams.setFrameNo(carInfoForDate.getFrameNo());
        mtopParams.setEngineNo(carInfoForDate.getEngineNo());
        mtopParams.setBrandName(carInfoForDate.getBrandName());
        mtopParams.setCityCode(carInfoForDate.getCityCode());
        mtopParams.setOwner(carInfoForDate.getOwner());
        mtopParams.setPhone(carInfoForDate.getPhone());

        mtopParams.setIdCard(carInfoForDate.getIdCard());

        mtopParams.setOrderNo(carInfoForDate.getOrderNo());
        MtopFactory.request(mtopParams, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String response) {
                // Callbacks can arrive after the screen has closed; the isFinishing check skips
                // all view work then.
                if (!isFinishing()) {
                    StatusBean bean = JSON.parseObject(response, StatusBean.class);
                    // A server date is turned into millis by DateUtils and split into year,
                    // zero-based month and day, the form Calendar.set expects for the picker's
                    // start bound.
                    if (!TextUtils.isEmpty(bean.getEffectiveDate())) {
                        dateTime = bean.getEffectiveDate();
                        offerConfirmDateTv.setText(dateTime);
                        Long time = DateUtils.toMillis(dateTime);
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(time);
                        int year = cal.get(Calendar.YEAR);
                        int month = cal.get(Calendar.MONTH);
                        int day = cal.get(Calendar.DATE);

                        com.orhanobut.logger.Logger.d("date", year + "&" + month + "&" + day);
                        initCustomTimePicker(year, month, day);
                        accurateMoney();
                    } else {

                        // Without a server date, today's date is both the shown date and the
                        // picker's earliest date.
                        dateTime= DateUtils.currentDate();
                        offerConfirmDateTv.setText(dateTime);
                        Calendar cal = Calendar.getInstance();
                        int year = cal.get(Calendar.YEAR);
                        int month = cal.get(Calendar.MONTH);
                        int day = cal.get(Calendar.DATE);
                        initCustomTimePicker(year, month, day);
                        accurateMoney();
                    }
                }

            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {
                if (!isFinishing()) {
                    // The loading dialog is dismissed here, so the premium request started below
                    // runs with no loading indicator until its reply.
                    dismissLoading();
                    dateTime= DateUtils.currentDate();
                    offerConfirmDateTv.setText(dateTime);
                    Calendar cal = Calendar.getInstance();
                    int year = cal.get(Calendar.YEAR);
                    int month = cal.get(Calendar.MONTH);
                    int day = cal.get(Calendar.DATE);
                    initCustomTimePicker(year, month, day);
                    accurateMoney();
                }
            }
        });
    }


    /**
     * Sends the coverage list, company, city, deduction flag and dateTime to the server to price
     * the policy, then fills in the totals.
     */
    private void accurateMoney() {
        // Clearing first keeps repeated date picks from adding the same coverages again.
        upToWeb.clear();
        upToWeb.addAll(allType);
        // For example, three coverages plus two firstList entries send five items when sbIsCheck
        // is true, and three otherwise.
        if (sbIsCheck) {
            upToWeb.addAll(firstList);
        }

        AccurateMoneyParams mtopParams = new AccurateMoneyParams();
        mtopParams.setResponseNo(carInfoForDate.getResponseNo());
        mtopParams.setCompanyNo(carInfoForDate.getCompanyNo());
        // The combined list goes out as a single JSON string.
        mtopParams.setInsuranceList(JSON.toJSONString(upToWeb));
        mtopParams.setCityCode(carInfoForDate.getCityCode());

        mtopParams.setDeduction(isNotFee);
        mtopParams.setEffectiveDate(dateTime);

        mtopParams.setCompanyName(carInfoForDate.getCompanyName());
        mtopParams.setPicUrl(carInfoForDate.getCompanyUrl());

        mtopParams.setOrderNo(carInfoForDate.getOrderNo());
        MtopFactory.request(mtopParams, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String response) {
                if (!isFinishing()) {
                    dismissLoading();
                    // The first successful reply reveals the content and confirm bar that initData
                    // hid.
                    offerConfirmSv.setVisibility(View.VISIBLE);
                    offerConfirmConfirmLy.setVisibility(View.VISIBLE);
                    accurateBena = JSON.parseObject(response, AccurateBean.class);

                    if (!TextUtils.isEmpty(accurateBena.getTotalFeeYuan() + "")) {
                        offerConfirmAllMoney.setText(accurateBena.getTotalFeeYuan() + "");
                    }
                    // Each premium field is written only when non-empty, so a blank field leaves
                    // the view's previous text; the two jq amounts get a "¥  " prefix.
                    if (!TextUtils.isEmpty(accurateBena.getBiPremium())) {
                        offerConfirmMoney.setText(accurateBena.getBiPremium());
                    }
                    if (!TextUtils.isEmpty(accurateBena.getCiPremium())) {
                        offerConfirmJqMoneyOne.setText("¥  " + accurateBena.getCiPremium());
                    }
                    if (!TextUtils.isEmpty(accurateBena.getCarshipTax())) {
                        offerConfirmJqMoneyTwo.setText("¥  " + accurateBena.getCarshipTax());
                    }
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {
                if (!isFinishing()) {
                    dismissLoading();
                    // Shows the server message from the callback's last argument; if no earlier
                    // reply succeeded, the content stays hidden.
                    toast(s1);
                }
            }
        });
    }

    /**
     * Wired by OfferConfirmActivity_ViewBinding; the back icon and the add row both call doBack.
     */
    @OnClick({R.id.iv_include_back, R.id.offer_confirm_date_img, R.id.offer_confirm_add, R.id.offer_confirm_confirm_insured})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.offer_confirm_date_img:
                // pvCustomTime is only assigned once a getDate callback has run.
                pvCustomTime.show();
                break;
            case R.id.offer_confirm_add:
                doBack();
                break;
            case R.id.offer_confirm_confirm_insured:
                // With no coverages the user gets a prompt toast and stays on this screen.
                if (allType.size() > 0) {
                    Intent intent=new Intent(this, OfferPayActivity.class);
                    intent.putExtra("isNotFee",isNotFee);
                    intent.putExtra("sbIsCheck",sbIsCheck);
                    intent.putExtra("accurateBena",accurateBena);

                    Bundle bundle = new Bundle();
                    // The list goes in a Bundle as Serializable; it is the runtime list that came
                    // from getSerializableExtra.
                    bundle.putSerializable("list", (Serializable) allType);
                    intent.putExtras(bundle);
                    jumpToOtherActivity(intent,false);
                }else {
                    toast(getResources().getString(R.string.place_select_shop_insurance));
                }
                break;
            default:
                break;
        }
    }
    //时间选择器
    private void initCustomTimePicker(int year,int month ,int day) {

        // The picker opens on the current system date and allows choices from the given year,
        // zero-based month and day up to a fixed end date.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();

        startDate.set(year, month, day);

        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 1, 28);
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            // A chosen date replaces the shown text and dateTime, then the premium is requested
            // again with the loading dialog shown.
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                offerConfirmDateTv.setText(DateUtils.formatDate(date));
                dateTime=DateUtils.formatDate(date);
                showLoading(getResources().getString(R.string.loading));
                accurateMoney();
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheel's current date to onTimeSelect,
                                // which reprices; dismiss then closes the picker.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(0xFFFF0000)
                .build();
    }
}
