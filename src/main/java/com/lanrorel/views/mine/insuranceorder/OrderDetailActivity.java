/*
 * Shows one insurance order, loaded by the id passed in the launching Intent, and lets the user
 * cancel, delete or pay for it. initData reads the id and calls getOrderDetail. The success
 * callback of getOrderDetail parses the JSON into insuranceOrderDetailBean and passes it to
 * initView, which fills the views and picks the buttons by status. Cancel, delete and pay each
 * send their own request through MtopFactory. A successful cancel or Alipay payment refetches the
 * detail and posts OrderChangedEvent, and a successful delete leaves the screen. The cancel and
 * pay popups share mPopupWindow, while reasonId and payType carry the user's choice from popup
 * clicks to the request that uses it.
 */
package com.lanrorel.views.mine.insuranceorder;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.MyApplication;
import com.lanrorel.R;
import com.lanrorel.event.OrderChangedEvent;
import com.lanrorel.event.OrderUpdateEvent;
import com.lanrorel.adapter.InsuranceOrderDetailAdapter;
import com.lanrorel.framework.util.PopupWindowHelper;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.model.InsuranceOrderDetailBean;
import com.lanrorel.model.OfferPayBean;
import com.lanrorel.params.CancelOrderParams;
import com.lanrorel.params.DeleteOrderParams;
import com.lanrorel.params.GetOrderDetailParams;
import com.lanrorel.params.OrderGoPayParams;
import com.lanrorel.pay.PayManager;
import com.lanrorel.pay.PayResultApi;
import com.lanrorel.pay.WechatPayInfo;
import com.lanrorel.tools.ImageLoaderUtils;
import com.lanrorel.tools.view.MakeSureDialog;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.orhanobut.logger.Logger;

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
 * Acts as the click listener for the views inside the cancel popup. The fixed buttons on the page
 * go through the Butter Knife handler onViewClicked instead.
 */
public class OrderDetailActivity extends BaseSimpleActivity implements View.OnClickListener {
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.tv_detail_status)
    TextView tvDetailStatus;
    @BindView(R.id.tv_detail_price)
    TextView tvDetailPrice;
    @BindView(R.id.tv_detail_orderno)
    TextView tvDetailOrderno;
    @BindView(R.id.tv_detail_time1)
    TextView tvDetailTime1;
    @BindView(R.id.tv_detail_time2)
    TextView tvDetailTime2;
    @BindView(R.id.tv_detail_delete)
    TextView tvDetailDelete;
    @BindView(R.id.tv_detail_cancle)
    TextView tvDetailCancle;
    @BindView(R.id.tv_detail_pay)
    TextView tvDetailPay;
    @BindView(R.id.sv_insurance_order_detail)
    NestedScrollView svInsuranceOrderDetail;
    @BindView(R.id.tv_order_detail_person)
    TextView tvOrderDetailPerson;
    @BindView(R.id.tv_detail_address)
    TextView tvDetailAddress;
    @BindView(R.id.tv_detail_phone)
    TextView tvDetailPhone;
    @BindView(R.id.tv_detail_carno)
    TextView tvDetailCarno;
    @BindView(R.id.tv_detail_brand)
    TextView tvDetailBrand;
    @BindView(R.id.tv_detail_chejia)
    TextView tvDetailChejia;
    @BindView(R.id.tv_detail_engine)
    TextView tvDetailEngine;
    @BindView(R.id.tv_detail_company)
    TextView tvDetailCompany;
    @BindView(R.id.iv_detail_company_logo)
    ImageView ivDetailCompanyLogo;
    @BindView(R.id.tv_order_detail_buisiness)
    TextView tvOrderDetailBuisiness;
    @BindView(R.id.rv_detail_business)
    RecyclerView rvDetailBusiness;
    @BindView(R.id.tv_detail_name)
    TextView tvDetailName;
    @BindView(R.id.tv_order_detail_id)
    TextView tvOrderDetailId;
    @BindView(R.id.tv_order_detail_cell)
    TextView tvOrderDetailCell;
    @BindView(R.id.id_card_front)
    ImageView idCardFront;
    @BindView(R.id.id_card_reverse)
    ImageView idCardReverse;
    @BindView(R.id.driving_img)
    ImageView drivingImg;
    @BindView(R.id.id_card_and_driving_ly)
    LinearLayout idCardAndDrivingLy;
    @BindView(R.id.tv_order_detail_money1)
    TextView tvOrderDetailMoney1;
    @BindView(R.id.ll_insurance_order_detail)
    LinearLayout llInsuranceOrderDetail;
    @BindView(R.id.ll_order_detail_jiao)
    LinearLayout llOrderDetailJiao;
    @BindView(R.id.tv_order_detail_money2)
    TextView tvOrderDetailMoney2;

    /**
     * Selection icons of the five cancel reasons. They point into the popup view last inflated by
     * shopPopupWindow and stay null until it first runs, so the reason cases in onClick depend on
     * that popup having been opened.
     */
    private ImageView ivCancleReason1;
    private ImageView ivCancleReason2;
    private ImageView ivCancleReason3;
    private ImageView ivCancleReason4;
    private ImageView ivCancleReason5;
    /**
     * Whichever of the cancel and pay popups was created last is the one that every later
     * mPopupWindow.dismiss() call closes.
     */
    private PopupWindow mPopupWindow; //取消订单及支付弹窗
    private PopupWindow mPayMethodPopupWindow; //支付方式弹窗
    private InsuranceOrderDetailAdapter insuranceOrderDetailAdapter;
    /**
     * Set by each successful getOrderDetail. Both initView and showPayPopupWindow read it, so they
     * depend on a fetch having succeeded.
     */
    private InsuranceOrderDetailBean insuranceOrderDetailBean;
    /**
     * Starts empty and is only the adapter's initial list. initView later swaps in the server's
     * list through setNewData.
     */
    private List<InsuranceOrderDetailBean.BiListBean> biListBeen = new ArrayList<>();
    /**
     * Order id from the Intent extra "insurance_id". The detail, cancel, delete and pay requests
     * send this same value as id, id, insuredId and orderId. A missing extra leaves it null for
     * all of them.
     */
    private String id;
    /**
     * Chosen cancel reason, 1 to 5 from the popup rows. 0 means none is picked, which blocks
     * submit. It is reset to 0 when the popup is closed and after a successful cancel.
     */
    private int reasonId = 0;
    /**
     * Payment channel sent with the pay request. 1 leads pay() to the Alipay path, and any other
     * value (the WeChat row sets 0) leads to the WeChat path. It lives in a field so a reopened
     * pay popup shows the last choice.
     */
    private int payType = 1;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_detail;
    }

    /**
     * Sets up the header and the commercial-insurance list before reading the id. This way the
     * adapter already exists when the first fetch's initView calls setNewData on it.
     */
    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);

        tvIncludeTitle.setText("订单详情");
        tvIncludeRight.setVisibility(View.GONE);

        rvDetailBusiness.setLayoutManager(new LinearLayoutManager(this));
        rvDetailBusiness.setItemAnimator(new DefaultItemAnimator());
        // Turned off so the list takes no nested scroll events of its own and moves with the
        // enclosing NestedScrollView.
        rvDetailBusiness.setNestedScrollingEnabled(false);
        insuranceOrderDetailAdapter = new InsuranceOrderDetailAdapter(R.layout.item_insurance_order_datial, biListBeen);
        rvDetailBusiness.setAdapter(insuranceOrderDetailAdapter);

        id = getIntent().getStringExtra("insurance_id");

        // The fetch runs only once here. Later refreshes come from a successful cancel, an Alipay
        // success and OrderUpdateEvent.
        getOrderDetail();
    }

    @Override
    protected void setListener() {

    }


    /**
     * Butter Knife routes these four page views here, while the contents of the cancel popup go to
     * onClick.
     */
    @OnClick({R.id.iv_include_back, R.id.tv_detail_cancle, R.id.tv_detail_pay, R.id.tv_detail_delete})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.tv_detail_cancle:
                // The cancel popup is anchored to the cancel button that was tapped.
                shopPopupWindow(v);
                break;
            case R.id.tv_detail_delete:
                showDeleteMakeSureDialog();
                break;
            case R.id.tv_detail_pay:
                showPayPopupWindow();
                break;
        }
    }

    /**
     * Inflates a fresh cancel popup on every tap, so each icon starts as the layout draws it. The
     * icons are kept in fields so onClick can swap their drawables. The reason rows, the close
     * icon and the submit button all report to this activity's onClick.
     */
    private void shopPopupWindow(View v) {
        View popupView = getLayoutInflater().inflate(R.layout.popu_order_cancle, null);
        //取消原因选中图标
        ivCancleReason1 = popupView.findViewById(R.id.iv_canlce_reason1);
        ivCancleReason2 = popupView.findViewById(R.id.iv_canlce_reason2);
        ivCancleReason3 = popupView.findViewById(R.id.iv_canlce_reason3);
        ivCancleReason4 = popupView.findViewById(R.id.iv_canlce_reason4);
        ivCancleReason5 = popupView.findViewById(R.id.iv_canlce_reason5);

        popupView.findViewById(R.id.iv_canlce_close).setOnClickListener(this);
        popupView.findViewById(R.id.tv_canlce_submit).setOnClickListener(this);
        popupView.findViewById(R.id.ll_canlce_reason1).setOnClickListener(this);
        popupView.findViewById(R.id.ll_canlce_reason2).setOnClickListener(this);
        popupView.findViewById(R.id.ll_canlce_reason3).setOnClickListener(this);
        popupView.findViewById(R.id.ll_canlce_reason4).setOnClickListener(this);
        popupView.findViewById(R.id.ll_canlce_reason5).setOnClickListener(this);

        // The result replaces whatever pay popup reference mPopupWindow held before.
        mPopupWindow = PopupWindowHelper.getInstance().createPopupWindow(this, popupView, v, 0, 0, 1, 0.5f, false);
    }


    /**
     * Shows a loading indicator, then requests the detail for id. Both callbacks return early when
     * the activity is finishing, so no view is touched once it is closing.
     */
    private void getOrderDetail() {
        showLoading("加载中...");

        GetOrderDetailParams params = new GetOrderDetailParams();
        params.setId(id);

        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String retValue) {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                // Replaces the previous bean on each refresh, and initView then redraws the page
                // from it.
                insuranceOrderDetailBean = JSON.parseObject(retValue, InsuranceOrderDetailBean.class);
                // Both containers are made visible before initView runs. initView hides
                // llInsuranceOrderDetail again for statuses 2, 3 and 5, so it stays visible only
                // for the other codes.
                svInsuranceOrderDetail.setVisibility(View.VISIBLE);
                llInsuranceOrderDetail.setVisibility(View.VISIBLE);
                initView();
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String errorMsg) throws Exception {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                toast(errorMsg);
            }
        });

    }

    //取消订单
    private void cancelOrder() {
        // The toast appears at once, before any reply arrives. No loading indicator is shown for
        // this request.
        toast("提交中，正在为您取消订单");

        CancelOrderParams params = new CancelOrderParams();
        params.setReasonId(reasonId);
        params.setId(id);

        // Only a reply whose JSON has result set to true counts as success. A false or missing
        // result does nothing visible, and JSON that cannot be parsed is only printed to the log.
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String retValue) {
                try {
                    JSONObject jsonObject = new JSONObject(retValue);
                    if (jsonObject.optBoolean("result")) {
                        toast("订单取消成功");
                        // Clearing the reason means the next cancel has to have a reason picked
                        // again.
                        reasonId = 0;
                        // Tells other screens the order changed, then reloads this one so the new
                        // status and buttons appear.
                        EventBus.getDefault().post(new OrderChangedEvent());
                        getOrderDetail();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String errorMsg) throws Exception {
                toast(errorMsg);
            }
        });


    }

    //删除订单
    private void deleteOrder() {
        // Unlike cancel, this shows a loading indicator, and both callbacks clear it.
        showLoading("删除中...");

        DeleteOrderParams params = new DeleteOrderParams();
        // The same order id goes out under the insuredId field.
        params.setInsuredId(id);

        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String retValue) {
                dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(retValue);
                    if (jsonObject.optBoolean("result")) {
                        toast("删除成功");
                        // Leaves the page once the order is deleted. If result is false, the user
                        // stays on the page with no message.
                        doBack();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String errorMsg) throws Exception {
                dismissLoading();
                toast(errorMsg);
            }
        });
    }

    /**
     * Asks for confirmation before deleting. Only the sure button calls deleteOrder, and both
     * buttons dismiss the dialog.
     */
    private void showDeleteMakeSureDialog() {
        final MakeSureDialog dialog = new MakeSureDialog();
        dialog.setContent("您确定要删除订单吗？");
        dialog.setSureText("确定");
        dialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                deleteOrder();
                dialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Draws the whole page from insuranceOrderDetailBean. It runs after every successful fetch, so
     * any view that a branch does not set keeps what an earlier render left in it.
     */
    private void initView() {
        //订单状态
        tvDetailPrice.setText(insuranceOrderDetailBean.getTotalFeeYuan() + "");
        tvDetailOrderno.setText("订单号: " + insuranceOrderDetailBean.getOrderNo());
        tvDetailTime1.setText("下单时间: " + insuranceOrderDetailBean.getPlaceOrder());
        tvDetailTime2.setText("保险期限: " + insuranceOrderDetailBean.getTimeLimit());
        // A status code outside 1 to 6 matches no case and leaves the status text and the three
        // buttons as the layout or an earlier render set them.
        switch (insuranceOrderDetailBean.getStatus()) {
            case 1: //待支付
                tvDetailStatus.setText("待支付");
                tvDetailStatus.setTextColor(getResources().getColor(R.color.fc5648));
                // A status 1 order can be cancelled or paid but not deleted.
                tvDetailDelete.setVisibility(View.GONE);
                tvDetailCancle.setVisibility(View.VISIBLE);
                tvDetailPay.setVisibility(View.VISIBLE);
                break;
            case 2: //待出单
                tvDetailStatus.setText("待出单");
                tvDetailStatus.setTextColor(getResources().getColor(R.color.fc5648));
                // Only the container is hidden here. The delete, cancel and pay buttons keep their
                // earlier visibility, but they are not seen while the container is gone.
                llInsuranceOrderDetail.setVisibility(View.GONE);
                break;
            case 3: //已出单
                tvDetailStatus.setText("已出单");
                tvDetailStatus.setTextColor(getResources().getColor(R.color.new_text_blue));
                llInsuranceOrderDetail.setVisibility(View.GONE);

                break;
            case 4: //已关闭
                tvDetailStatus.setText("已关闭");
                tvDetailStatus.setTextColor(getResources().getColor(R.color.mainbarcolor2));
                // Closed orders, like refunded ones below, offer only deletion.
                tvDetailDelete.setVisibility(View.VISIBLE);
                tvDetailCancle.setVisibility(View.GONE);
                tvDetailPay.setVisibility(View.GONE);
                break;
            case 5: //退款中
                tvDetailStatus.setText("退款中");
                tvDetailStatus.setTextColor(getResources().getColor(R.color.mainbarcolor2));
                llInsuranceOrderDetail.setVisibility(View.GONE);
                break;
            case 6: //已退款
                tvDetailStatus.setText("已退款");
                tvDetailStatus.setTextColor(getResources().getColor(R.color.mainbarcolor2));
                tvDetailDelete.setVisibility(View.VISIBLE);
                tvDetailCancle.setVisibility(View.GONE);
                tvDetailPay.setVisibility(View.GONE);
                break;
        }

        //联系人信息
        tvOrderDetailPerson.setText(insuranceOrderDetailBean.getName());
        tvDetailAddress.setText(insuranceOrderDetailBean.getAddresseeDetails());
        tvDetailPhone.setText(insuranceOrderDetailBean.getAddresseeMobile());

        //车辆信息
        tvDetailCarno.setText(insuranceOrderDetailBean.getLicenseNo());
        tvDetailBrand.setText(insuranceOrderDetailBean.getBrandName());
        tvDetailChejia.setText(insuranceOrderDetailBean.getFrameNo());
        tvDetailEngine.setText(insuranceOrderDetailBean.getEngineNo());
        tvDetailCompany.setText(insuranceOrderDetailBean.getInsurerName());
        // The company logo uses the activity as context, while the three images further down use
        // the application context. The same drawable is passed for both placeholder arguments.
        ImageLoaderUtils.loadWithPlaceholders(this, insuranceOrderDetailBean.getCompanyPicUrl(), ivDetailCompanyLogo, R.drawable.logozw, R.drawable.logozw);

        //受保人信息
        tvDetailName.setText(insuranceOrderDetailBean.getName());
        tvOrderDetailId.setText(insuranceOrderDetailBean.getIdCard());
        tvOrderDetailCell.setText(insuranceOrderDetailBean.getPhone());

        //交强险
        List<InsuranceOrderDetailBean.CiListBean> ciListBeans = insuranceOrderDetailBean.getCiList();
        if (ciListBeans!=null&&ciListBeans.size()>0) {
            llOrderDetailJiao.setVisibility(View.VISIBLE);
            tvOrderDetailMoney1.setText("￥" + ciListBeans.get(0).getInsuredPremium());
            if (ciListBeans.size()>1) {
                tvOrderDetailMoney2.setText("￥" + ciListBeans.get(1).getInsuredPremium());
            }
        }else {
            llOrderDetailJiao.setVisibility(View.GONE);
        }

        //商业险
        List<InsuranceOrderDetailBean.BiListBean> biListBeans = insuranceOrderDetailBean.getBiList();
        if (biListBeans!=null&&biListBeans.size()>0) {
            insuranceOrderDetailAdapter.setNewData(biListBeans);
        }else {
            tvOrderDetailBuisiness.setVisibility(View.GONE);
        }

        //判断保险是否可以抵扣
        if (insuranceOrderDetailBean.isDeduction() && insuranceOrderDetailAdapter.getFooterLayoutCount() == 0) {
            View footView = getLayoutInflater().inflate(R.layout.foot_insurance_order_detial, null);
            insuranceOrderDetailAdapter.addFooterView(footView);
        }

        // The block of three images is hidden only when all three URLs are null or empty. If any
        // one of them is present, the block is shown and all three loads run, each with its own
        // placeholder drawable.
        if (TextUtils.isEmpty(insuranceOrderDetailBean.getIdFront()) && TextUtils.isEmpty(insuranceOrderDetailBean.getIdBack()) && TextUtils.isEmpty(insuranceOrderDetailBean.getTravel())) {
            idCardAndDrivingLy.setVisibility(View.GONE);
        } else {
            idCardAndDrivingLy.setVisibility(View.VISIBLE);
            ImageLoaderUtils.loadWithPlaceholders(getApplicationContext(), insuranceOrderDetailBean.getIdFront(), idCardFront, R.drawable.sfz_zm, R.drawable.sfz_zm);
            ImageLoaderUtils.loadWithPlaceholders(getApplicationContext(), insuranceOrderDetailBean.getIdBack(), idCardReverse, R.drawable.sfz_bm, R.drawable.sfz_bm);
            ImageLoaderUtils.loadWithPlaceholders(getApplicationContext(), insuranceOrderDetailBean.getTravel(), drivingImg, R.drawable.xsz_zy, R.drawable.xsz_zy);
        }

    }

    /**
     * Handles the cancel popup. Picking a row records its reason number and marks only that row's
     * icon. Example: tapping row 3 sets reasonId to 3, gives icon 3 the zuanzhong drawable and
     * gives icons 1, 2, 4 and 5 the weixuan1 drawable.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_canlce_close: //关闭订单取消窗口
                // Closing clears reasonId, so a reason picked earlier is not sent by a later
                // submit.
                mPopupWindow.dismiss();
                reasonId = 0;
                break;
            case R.id.ll_canlce_reason1: //选择原因1
                reasonId = 1;
                ivCancleReason1.setImageDrawable(getResources().getDrawable(R.drawable.zuanzhong));
                ivCancleReason2.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason3.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason4.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason5.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                break;
            case R.id.ll_canlce_reason2: //选择原因2
                reasonId = 2;
                ivCancleReason2.setImageDrawable(getResources().getDrawable(R.drawable.zuanzhong));
                ivCancleReason1.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason3.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason4.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason5.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                break;
            case R.id.ll_canlce_reason3: //选择原因3
                reasonId = 3;
                ivCancleReason3.setImageDrawable(getResources().getDrawable(R.drawable.zuanzhong));
                ivCancleReason1.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason2.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason4.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason5.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                break;
            case R.id.ll_canlce_reason4: //选择原因4
                reasonId = 4;
                ivCancleReason4.setImageDrawable(getResources().getDrawable(R.drawable.zuanzhong));
                ivCancleReason1.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason2.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason3.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason5.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                break;
            case R.id.ll_canlce_reason5: //选择原因5
                reasonId = 5;
                ivCancleReason5.setImageDrawable(getResources().getDrawable(R.drawable.zuanzhong));
                ivCancleReason1.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason2.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason3.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason4.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                break;
            case R.id.tv_canlce_submit: //提交取消订单
                // 0 is the unset value, so submit refuses until some row has been tapped since the
                // last reset.
                if (reasonId == 0) {
                    toast("请选择原因");
                } else {
                    // The request starts before the popup closes, and its result arrives later
                    // through the callbacks of cancelOrder.
                    cancelOrder();
                    mPopupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * Builds a new pay popup each time it opens, anchored to the scroll view and stored in
     * mPopupWindow. Every figure comes from insuranceOrderDetailBean, which is set only after a
     * fetch has succeeded.
     */
    private void showPayPopupWindow() {
        View view = getLayoutInflater().inflate(R.layout.pop_offer_pay, null);

        mPopupWindow = PopupWindowHelper.getInstance().createPopupWindow(this, view, svInsuranceOrderDetail, 0, 0,
                1, 0.5f, true);
        //取消
        ImageView close = view.findViewById(R.id.pop_offer_pay_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        //公司名称
        TextView companyName = view.findViewById(R.id.pop_offer_pay_company_name);
        companyName.setText(insuranceOrderDetailBean.getInsurerName());
        //交强险金额
        LinearLayout jqLy = view.findViewById(R.id.pop_offer_pay_jq_ly);
        TextView jqMoney = view.findViewById(R.id.pop_offer_pay_jq_money);
        // The premium string must parse as a number, because a non-numeric value makes parseDouble
        // throw NumberFormatException. An empty value, or one of 0 or less, hides the row.
        // Example: "950.00" shows the row with "¥  950.00", while "0" hides it.
        if (!TextUtils.isEmpty(insuranceOrderDetailBean.getCiPremium()) && (Double.parseDouble(insuranceOrderDetailBean.getCiPremium()) > 0)) {
            jqLy.setVisibility(View.VISIBLE);
            jqMoney.setText("¥  " + insuranceOrderDetailBean.getCiPremium());
        } else {
            jqLy.setVisibility(View.GONE);
        }
        //商业险金额
        LinearLayout shopLy = view.findViewById(R.id.pop_offer_pay_shop_ly);
        TextView shopMoney = view.findViewById(R.id.pop_offer_pay_shop_money);
        // The commercial premium follows the same rule: it is shown only when non-empty and
        // greater than 0.
        if (!TextUtils.isEmpty(insuranceOrderDetailBean.getBiPremium()) && (Double.parseDouble(insuranceOrderDetailBean.getBiPremium()) > 0)) {
            shopLy.setVisibility(View.VISIBLE);
            shopMoney.setText("¥  " + insuranceOrderDetailBean.getBiPremium());
        } else {
            shopLy.setVisibility(View.GONE);
        }
        //应付金额
        TextView shouldMoney = view.findViewById(R.id.pop_offer_pay_should_money);
        shouldMoney.setText(insuranceOrderDetailBean.getTotalFeeYuan() + "");
        //支付方式
        TextView payway = view.findViewById(R.id.pop_offer_pay_way);
        // The label follows payType as the method popup last left it. 1 shows R.string.zhi_fu_pay,
        // the label for the value that pay() sends to Alipay, and anything else shows
        // R.string.w_chat_pay.
        if (payType == 1) {
            payway.setText(getResources().getString(R.string.zhi_fu_pay));
        } else {
            payway.setText(getResources().getString(R.string.w_chat_pay));
        }
        LinearLayout payWayLy = view.findViewById(R.id.pop_offer_pay_way_ly);
        payWayLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay popup closes first. Picking a method in the next popup builds a fresh
                // pay popup that shows the new choice.
                mPopupWindow.dismiss();
                showPayMethodView();
            }
        });
        //确认付款
        TextView confirm = view.findViewById(R.id.pop_offer_pay_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Payment uses payType as it stands at the moment confirm is tapped.
                mPopupWindow.dismiss();
                pay();
            }
        });
    }

    /**
     * The method chooser is kept in its own field. Each row sets payType (1 for the zhifubao row,
     * 0 for the weixin row), closes this popup and reopens the pay popup, so the two popups take
     * turns instead of stacking.
     */
    private void showPayMethodView() {
        View view = getLayoutInflater().inflate(R.layout.recharge_paymenth, null);

        mPayMethodPopupWindow = PopupWindowHelper.getInstance().createPopupWindow(this, view, svInsuranceOrderDetail, 0, 0,
                1, 0.5f, true);
        LinearLayout zhifubaoLinearLayout = view.findViewById(R.id.ll_recharge_paymenth_zfb);
        LinearLayout weixinLinearLayout = view.findViewById(R.id.ll_recharge_paymenth_wx);


        zhifubaoLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 1;
                mPayMethodPopupWindow.dismiss();
                showPayPopupWindow();
            }
        });

        weixinLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 0;
                mPayMethodPopupWindow.dismiss();
                showPayPopupWindow();
            }
        });
    }

    //去支付
    private void pay() {
        showLoading(getResources().getString(R.string.loading));
        OrderGoPayParams params = new OrderGoPayParams();
        params.setOrderId(id + "");
        params.setPayType(payType);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String retValue) {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                Logger.d("json", retValue);

                // The reply is parsed into OfferPayBean on both paths, but only the Alipay path
                // uses it, passing getThirdParty as the Alipay order string.
                OfferPayBean offerPayBean = JSON.parseObject(retValue, OfferPayBean.class);
                if (payType == 1) { //调用支付宝
                    toAliPay(offerPayBean.getThirdParty());
                } else { //调用微信接口
                    try {
                        // For WeChat, thirdParty is read again as a JSON object and its fields are
                        // copied one by one into WechatPayInfo. optString falls back to a default
                        // for a missing key instead of failing, so the key names must match the
                        // server's exactly.
                        JSONObject jsonObject = new JSONObject(retValue);
                        JSONObject weChatObject  = jsonObject.optJSONObject("thirdParty");

                        WechatPayInfo weChatPayInfo = new WechatPayInfo();
                        weChatPayInfo.setAppId(weChatObject.optString("wechantAPPID"));
                        weChatPayInfo.setPrepayId(weChatObject.optString("wechantPREPAYID"));
                        weChatPayInfo.setPartnerId(weChatObject.optString("wechantPARTNERID"));
                        weChatPayInfo.setNonceStr(weChatObject.optString("wechantNONCESTR"));
                        weChatPayInfo.setTimeStamp(weChatObject.optString("wechantTIMESTAMP"));
                        weChatPayInfo.setPackageValue(weChatObject.optString("wechantPACKAGE"));
                        weChatPayInfo.setSign(weChatObject.optString("wechantSign"));
                        // Sets the shared static whichPay to "2" before launching WeChat pay.
                        MyApplication.whichPay="2";
                        // No result callback is passed here, unlike the Alipay path, so pay() does
                        // not refresh this screen after a WeChat payment.
                        new PayManager().wechatPay(OrderDetailActivity.this, weChatPayInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String errorMsg) throws Exception {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                toast(errorMsg);
            }
        });
    }


    //调用支付宝
    private void toAliPay(String payInfo) {
        // On success, the order is refetched, a toast is shown and OrderChangedEvent is posted. A
        // failure only shows the message that the payment manager returns.
        new PayManager().alipay(this, payInfo, new PayResultApi() {
            @Override
            public void PaySuccess() {
                getOrderDetail();
                toast("支付宝支付成功");
                EventBus.getDefault().post(new OrderChangedEvent());
            }

            @Override
            public void PayFail(String msg) {
                toast(msg);
            }
        });
    }

    /**
     * When EventBus delivers an OrderUpdateEvent, it does so on the main thread, where the views
     * may be touched. The screen refetches the order and passes the change on as
     * OrderChangedEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderUpdateEvent event) {
        getOrderDetail();
        EventBus.getDefault().post(new OrderChangedEvent());

    }

}
