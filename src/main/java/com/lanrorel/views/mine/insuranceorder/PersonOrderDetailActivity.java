/*
 * Shows one insurance order, fetched by the id passed in the launching intent, and lets the user
 * cancel, pay or delete it. insuredDetail sends the detail request, and its success callback
 * stores the parsed InsuredDetailBean and calls initView. initView fills the text fields, builds
 * the lists through initRecycleView and picks the visible actions from the order status. Cancel,
 * delete and pay each send their own request with the same id: a successful cancel, Alipay payment
 * or OrderUpdateEvent reloads the detail, a successful delete leaves the screen, and each of these
 * posts OrderChangedEvent. The popups share mPopupWindow and the fields reasonId and payType,
 * which carry the user's choice from a popup to the request.
 */
package com.lanrorel.views.mine.insuranceorder;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.lanrorel.adapter.OrderDetailBeiAdapter;
import com.lanrorel.adapter.OrderDetailOtherAdapter;
import com.lanrorel.adapter.OrderDetailPhotoAdapter;
import com.lanrorel.adapter.OrderDetailTouAdapter;
import com.lanrorel.framework.util.PopupWindowHelper;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.model.InsuredDetailBean;
import com.lanrorel.model.OfferPayBean;
import com.lanrorel.params.CancelOrderParams;
import com.lanrorel.params.DeleteOrderParams;
import com.lanrorel.params.InsuredDetaillParams;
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

public class PersonOrderDetailActivity extends BaseSimpleActivity implements View.OnClickListener {
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.tv_detail_status)
    TextView tvDetailStatus;
    @BindView(R.id.tv_detail_price)
    TextView tvDetailPrice;
    @BindView(R.id.tv_detail_product_name_price)
    TextView tvDetailProductNamePrice;
    @BindView(R.id.tv_detail_orderno)
    TextView tvDetailOrderno;
    @BindView(R.id.tv_detail_time1)
    TextView tvDetailTime1;
    @BindView(R.id.tv_detail_time2)
    TextView tvDetailTime2;
    @BindView(R.id.tv_detail_name)
    TextView tvDetailName;
    @BindView(R.id.tv_detail_phone)
    TextView tvDetailPhone;
    @BindView(R.id.tv_detail_address)
    TextView tvDetailAddress;
    @BindView(R.id.iv_detail_company_logo)
    ImageView ivDetailCompanyLogo;
    @BindView(R.id.tv_detail_company)
    TextView tvDetailCompany;
    @BindView(R.id.tv_detail_product_name)
    TextView tvDetailProductName;
    @BindView(R.id.rv_order_detail_tou)
    RecyclerView rvOrderDetailTou;
    @BindView(R.id.rv_order_detail_bei)
    RecyclerView rvOrderDetailBei;
    @BindView(R.id.rv_order_detail_photo)
    RecyclerView rvOrderDetailPhoto;
    @BindView(R.id.tv_detail_cancle)
    TextView tvDetailCancle;
    @BindView(R.id.tv_detail_pay)
    TextView tvDetailPay;
    @BindView(R.id.tv_detail_delete)
    TextView tvDetailDelete;
    @BindView(R.id.sv_insurance_order_detail)
    NestedScrollView svInsuranceOrderDetail;
    @BindView(R.id.ll_insurance_order_detail)
    LinearLayout llInsuranceOrderDetail;
    @BindView(R.id.ll_insurance_detail_other)
    LinearLayout llInsuranceDetailOther;
    @BindView(R.id.rv_order_detail_other)
    RecyclerView rvOrderDetailOther;
    @BindView(R.id.ll_insurance_detail_img)
    LinearLayout llInsuranceDetailImg;

    /**
     * Holds whichever of the cancel popup or the pay popup was created last. The close and submit
     * handlers of both dismiss through this field, so opening one replaces the reference to the
     * other.
     */
    private PopupWindow mPopupWindow;
    /**
     * Parsed server response for the current order, replaced on every successful load. initView,
     * initRecycleView and showPayPopupWindow all read it, so they must not run before the first
     * load succeeds.
     */
    private InsuredDetailBean insuredDetailBean;
    /**
     * Order id taken from the intent extra "insurance_id" and sent as insuredId with the detail,
     * cancel, delete and pay requests.
     */
    private String id;
    /**
     * Selected cancel reason: 0 means none, and 1 to 5 match the rows of the cancel popup and the
     * remark texts in cancelOrder. It is reset to 0 when the popup is closed or a cancel succeeds.
     */
    private int reasonId = 0;
    /**
     * Icons of the five reason rows. They are looked up again each time the cancel popup is
     * inflated, so onClick updates the popup currently shown.
     */
    private ImageView ivCancleReason1;
    private ImageView ivCancleReason2;
    private ImageView ivCancleReason3;
    private ImageView ivCancleReason4;
    private ImageView ivCancleReason5;
    /**
     * Chosen payment channel: 1 takes the Alipay path in pay(), and any other value (the picker
     * sets 0) builds a WeChat request. It is kept across popups, so reopening the pay popup shows
     * the last choice.
     */
    private int payType = 1;
    /**
     * Method picker popup, kept apart from mPopupWindow; each of its two rows dismisses it and
     * reopens the pay popup.
     */
    private PopupWindow mPayMethodPopupWindow;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_person_order_detail;
    }

    /**
     * Butter Knife routes the four bound views here. Each case only opens a popup or dialog or
     * goes back; the requests themselves start from those popups and dialogs.
     */
    @OnClick({R.id.iv_include_back, R.id.tv_detail_cancle,
            R.id.tv_detail_pay, R.id.tv_detail_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.tv_detail_cancle:
                shopPopupWindow(view);
                break;
            case R.id.tv_detail_pay:
                showPayPopupWindow();
                break;
            case R.id.tv_detail_delete:
                showDeleteMakeSureDialog();
                break;
        }
    }


    @Override
    protected void setListener() {

    }

    /**
     * Hides both content layouts until the detail arrives, so no half-filled order is shown; the
     * success callback of insuredDetail makes them visible again.
     */
    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText("保险订单详情");
        tvIncludeRight.setVisibility(View.GONE);

        // getStringExtra returns null when the extra is missing, and that null is still sent with
        // every request.
        id = getIntent().getStringExtra("insurance_id");
        llInsuranceOrderDetail.setVisibility(View.GONE);
        svInsuranceOrderDetail.setVisibility(View.GONE);
        insuredDetail();
    }

    /**
     * Builds one RecyclerView per list in the bean. Policy holders and insured persons are always
     * built; additional info and certificate photos are built only when their lists are non-empty,
     * and otherwise their section layouts are hidden. Each call creates new layout managers and
     * adapters, so a reload replaces the lists instead of appending to them.
     */
    private void initRecycleView(){
        List<InsuredDetailBean.PolicyHolderBean> policyHolder = insuredDetailBean.getPolicyHolder();
        List<InsuredDetailBean.RecognizeeBean> recognizee = insuredDetailBean.getRecognizee();
        List<InsuredDetailBean.AdditionInfoBean> additionInfo = insuredDetailBean.getAdditionInfo();
        List<InsuredDetailBean.CertificateInformationBean> certificateInformation = insuredDetailBean.getCertificateInformation();

        ArrayList<String> s = new ArrayList<>();
        s.add("");
        s.add("");
        s.add("");
        s.add("");

        // Separate managers are needed because a LayoutManager can be attached to only one
        // RecyclerView at a time.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setSmoothScrollbarEnabled(true);
        // Auto-measure lets each list wrap its full content height inside the outer
        // NestedScrollView.
        manager.setAutoMeasureEnabled(true);

        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setSmoothScrollbarEnabled(true);
        manager1.setAutoMeasureEnabled(true);

        rvOrderDetailTou.setLayoutManager(manager);
        OrderDetailTouAdapter adapter = new OrderDetailTouAdapter(policyHolder);
        rvOrderDetailTou.setAdapter(adapter);

        rvOrderDetailBei.setLayoutManager(manager1);
        OrderDetailBeiAdapter adapter1 = new OrderDetailBeiAdapter(recognizee);
        rvOrderDetailBei.setAdapter(adapter1);

        // Turning off nested scrolling leaves scrolling and flinging to the outer
        // NestedScrollView, so the lists move together with the rest of the page.
        rvOrderDetailTou.setHasFixedSize(true);
        rvOrderDetailTou.setNestedScrollingEnabled(false);

        rvOrderDetailBei.setHasFixedSize(true);
        rvOrderDetailBei.setNestedScrollingEnabled(false);

        // An empty additionInfo list hides the whole llInsuranceDetailOther section and leaves
        // rvOrderDetailOther without a new adapter.
        if (additionInfo.size()>0){
            llInsuranceDetailOther.setVisibility(View.VISIBLE);
            LinearLayoutManager manager2 = new LinearLayoutManager(this);
            manager2.setSmoothScrollbarEnabled(true);
            manager2.setAutoMeasureEnabled(true);

            rvOrderDetailOther.setLayoutManager(manager2);
            OrderDetailOtherAdapter adapter2 = new OrderDetailOtherAdapter(additionInfo);
            rvOrderDetailOther.setAdapter(adapter2);
            rvOrderDetailOther.setHasFixedSize(true);
            rvOrderDetailOther.setNestedScrollingEnabled(false);
        }else {
            llInsuranceDetailOther.setVisibility(View.GONE);
        }

        if (certificateInformation.size()>0){
            llInsuranceDetailImg.setVisibility(View.VISIBLE);
            // Photos are laid out two per row; for example, three certificates give two rows, and
            // the second row holds one photo.
            GridLayoutManager manager2 = new GridLayoutManager(this,2);
            manager2.setSmoothScrollbarEnabled(true);
            manager2.setAutoMeasureEnabled(true);

            rvOrderDetailPhoto.setLayoutManager(manager2);
            OrderDetailPhotoAdapter adapter2 = new OrderDetailPhotoAdapter(certificateInformation);
            rvOrderDetailPhoto.setAdapter(adapter2);
            rvOrderDetailPhoto.setHasFixedSize(true);
            rvOrderDetailPhoto.setNestedScrollingEnabled(false);
        } else {
            llInsuranceDetailImg.setVisibility(View.GONE);
        }

    }

    /**
     * Loads the order detail and redraws the page. It runs at start and again after a successful
     * cancel or payment, so the shown status and buttons follow the server.
     */
    private void insuredDetail(){
        showLoading("加载中...");
        InsuredDetaillParams params = new InsuredDetaillParams();
        params.setInsuredId(id);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String response) {
                // If the activity is already finishing, the callback returns before touching any
                // view or the loading indicator.
                if (isFinishing()){
                    return;
                }
                dismissLoading();
                llInsuranceOrderDetail.setVisibility(View.VISIBLE);
                svInsuranceOrderDetail.setVisibility(View.VISIBLE);
                // The bean is assigned before initView runs because initView and initRecycleView
                // read it from the field.
                insuredDetailBean = JSON.parseObject(response, InsuredDetailBean.class);
                initView();
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String response, String s1) throws Exception {
                if (isFinishing()){
                    return;
                }
                dismissLoading();
                toast(s1);
            }
        });
    }

    /**
     * Fills the header, address and product views, then the lists, and last sets the status text
     * and actions from getOrderDetail().getStatus().
     */
    private void initView() {
        // Appending "" turns the numeric amount into text.
        tvDetailPrice.setText(insuredDetailBean.getOrderDetail().getAmount() + "");
        tvDetailOrderno.setText("订单号: " + insuredDetailBean.getOrderDetail().getOrderNumber());
        tvDetailTime1.setText("下单时间: " + insuredDetailBean.getOrderDetail().getPlaceOrderTime());
        // The insurance period is shown as start, dash, end, with the values as the server sent
        // them.
        tvDetailTime2.setText("保险期限: " + insuredDetailBean.getOrderDetail().getDeadlineStartTime() + "-" +
                insuredDetailBean.getOrderDetail().getDeadlineEndTime());

        tvDetailName.setText(insuredDetailBean.getShippingAddress().getConsignee());
        tvDetailAddress.setText(insuredDetailBean.getShippingAddress().getAddress());
        tvDetailPhone.setText(insuredDetailBean.getShippingAddress().getPhone());

        tvDetailCompany.setText(insuredDetailBean.getProductInfo().getInsuranceCompanyName());
        // logozw is passed for both fallback images of the company logo.
        ImageLoaderUtils.loadWithPlaceholders(this,insuredDetailBean.getProductInfo().getProductImg(),
                ivDetailCompanyLogo,R.drawable.logozw,R.drawable.logozw);
        tvDetailProductName.setText(insuredDetailBean.getProductInfo().getProductName());
        initRecycleView();

        // Only statuses 1 to 6 are handled; any other value leaves the status text and button
        // visibility as the layout or the previous load set them. Status 1 (awaiting payment)
        // shows cancel and pay, statuses 4 and 6 (closed, refunded) show only delete, and statuses
        // 2, 3 and 5 hide the whole llInsuranceOrderDetail layout, which the load callback had
        // just made visible.
        switch (insuredDetailBean.getOrderDetail().getStatus()){
            case 1:
                tvDetailStatus.setText("待支付");
                tvDetailStatus.setTextColor(getResources().getColor(R.color.fc5648));
                tvDetailDelete.setVisibility(View.GONE);
                tvDetailCancle.setVisibility(View.VISIBLE);
                tvDetailPay.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvDetailStatus.setText("待出单");
                tvDetailStatus.setTextColor(getResources().getColor(R.color.fc5648));
                llInsuranceOrderDetail.setVisibility(View.GONE);
                break;
            case 3:
                tvDetailStatus.setText("已出单");
                tvDetailStatus.setTextColor(getResources().getColor(R.color.new_text_blue));
                llInsuranceOrderDetail.setVisibility(View.GONE);
                break;
            case 4:
                tvDetailStatus.setText("已关闭");
                tvDetailStatus.setTextColor(getResources().getColor(R.color.mainbarcolor2));
                tvDetailDelete.setVisibility(View.VISIBLE);
                tvDetailCancle.setVisibility(View.GONE);
                tvDetailPay.setVisibility(View.GONE);
                break;
            case 5:
                tvDetailStatus.setText("退款中");
                tvDetailStatus.setTextColor(getResources().getColor(R.color.mainbarcolor2));
                llInsuranceOrderDetail.setVisibility(View.GONE);
                break;
            case 6:
                tvDetailStatus.setText("已退款");
                tvDetailStatus.setTextColor(getResources().getColor(R.color.mainbarcolor2));
                tvDetailDelete.setVisibility(View.VISIBLE);
                tvDetailCancle.setVisibility(View.GONE);
                tvDetailPay.setVisibility(View.GONE);
                break;
        }

    }

    /*************** 取消订单 **************/

    private void shopPopupWindow(View view) {
        // Inflates a fresh cancel popup each time, so the reason icons start from the layout's
        // look. Its handlers go to onClick in this activity, and the popup is anchored to the
        // clicked cancel view.
        View contentView = getLayoutInflater().inflate(R.layout.popu_order_cancle, null);
        ivCancleReason1 = (ImageView) contentView.findViewById(R.id.iv_canlce_reason1);
        ivCancleReason2 = (ImageView) contentView.findViewById(R.id.iv_canlce_reason2);
        ivCancleReason3 = (ImageView) contentView.findViewById(R.id.iv_canlce_reason3);
        ivCancleReason4 = (ImageView) contentView.findViewById(R.id.iv_canlce_reason4);
        ivCancleReason5 = (ImageView) contentView.findViewById(R.id.iv_canlce_reason5);
        contentView.findViewById(R.id.iv_canlce_close).setOnClickListener(this);
        contentView.findViewById(R.id.tv_canlce_submit).setOnClickListener(this);
        contentView.findViewById(R.id.ll_canlce_reason1).setOnClickListener(this);
        contentView.findViewById(R.id.ll_canlce_reason2).setOnClickListener(this);
        contentView.findViewById(R.id.ll_canlce_reason3).setOnClickListener(this);
        contentView.findViewById(R.id.ll_canlce_reason4).setOnClickListener(this);
        contentView.findViewById(R.id.ll_canlce_reason5).setOnClickListener(this);
        // Stored in mPopupWindow so the close and submit cases of onClick can dismiss it.
        mPopupWindow =
                PopupWindowHelper.getInstance().createPopupWindow(this, contentView, view,
                        0, 0, 1
                        , 0.5f, false);

    }

    /**
     * Handles only the cancel popup's views. Choosing a row sets reasonId, gives that row's icon
     * the zuanzhong drawable and gives the other four weixuan1, so exactly one icon looks
     * selected.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing discards the choice by resetting reasonId to 0.
            case R.id.iv_canlce_close:
                mPopupWindow.dismiss();
                reasonId = 0;
                break;
            case R.id.ll_canlce_reason1:
                reasonId = 1;
                ivCancleReason1.setImageDrawable(getResources().getDrawable(R.drawable.zuanzhong));
                ivCancleReason2.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason3.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason4.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason5.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                break;
            case R.id.ll_canlce_reason2:
                reasonId = 2;
                ivCancleReason2.setImageDrawable(getResources().getDrawable(R.drawable.zuanzhong));
                ivCancleReason1.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason3.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason4.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason5.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                break;
            case R.id.ll_canlce_reason3:
                reasonId = 3;
                ivCancleReason3.setImageDrawable(getResources().getDrawable(R.drawable.zuanzhong));
                ivCancleReason1.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason2.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason4.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason5.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                break;
            case R.id.ll_canlce_reason4:
                reasonId = 4;
                ivCancleReason4.setImageDrawable(getResources().getDrawable(R.drawable.zuanzhong));
                ivCancleReason1.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason2.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason3.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason5.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                break;
            case R.id.ll_canlce_reason5:
                reasonId = 5;
                ivCancleReason5.setImageDrawable(getResources().getDrawable(R.drawable.zuanzhong));
                ivCancleReason1.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason2.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason3.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason4.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                break;
            case R.id.tv_canlce_submit:
                // Submit without a chosen row only shows a prompt and keeps the popup open.
                if (reasonId == 0) {
                    toast("请选择原因");
                    return;
                }
                // The request starts before the popup is dismissed. cancelOrder reads reasonId,
                // which stays set until the cancel succeeds.
                cancelOrder();
                mPopupWindow.dismiss();
                break;
        }
    }

    /**
     * Turns reasonId into the remark text that the server receives; for example, reasonId 4 sends
     * the fourth text. The request then goes out with the order id, and only the toast gives
     * feedback because no loading indicator is shown.
     */
    private void cancelOrder() {
        toast("提交中，正在为您取消订单");
        String reason = "";
        switch (reasonId) {
            case 1:
                reason = "操作有误（产品、地址等选错）";
                break;
            case 2:
                reason = "重复下单／误下单";
                break;
            case 3:
                reason = "其他渠道价格更低";
                break;
            case 4:
                reason = "不想买了";
                break;
            case 5:
                reason = "其他原因";
                break;
        }
        CancelOrderParams params = new CancelOrderParams();
        params.setRemark(reason);
        params.setInsuredId(id);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // optBoolean yields false for a missing key, and a false result shows nothing,
                    // so only an explicit true counts as success.
                    boolean result = object.optBoolean("result");
                    if (result) {
                        toast("订单取消成功");
                        reasonId = 0;
                        // Posting OrderChangedEvent tells any subscribers that the order changed,
                        // and the reload then shows the new status here.
                        EventBus.getDefault().post(new OrderChangedEvent());
                        insuredDetail();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String response, String s1) throws Exception {
                toast(s1);
            }
        });

    }

    /***************  删除订单 **************/
    private void deleteOrder() {
        // Sends the delete request behind a loading indicator. On an explicit true result it posts
        // OrderChangedEvent and leaves through doBack, since no order is left to show.
        showLoading("删除中...");
        DeleteOrderParams params = new DeleteOrderParams();
        params.setInsuredId(id);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String response) {
                dismissLoading();
                try {
                    JSONObject object = new JSONObject(response);
                    boolean result = object.optBoolean("result");
                    if (result) {
                        toast("删除成功");
                        EventBus.getDefault().post(new OrderChangedEvent());
                        doBack();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String response, String s1) throws Exception {
                dismissLoading();
                toast(s1);
            }
        });

    }


    /*************** 如果之前没支付，支付保险订单 **************/
    private void showPayPopupWindow() {
        // Builds the pay confirmation popup from the loaded bean and the current payType. It is
        // rebuilt each time, which is how a method chosen in showPayMethodView shows up in its
        // label.
        View contentView = getLayoutInflater().inflate(R.layout.pop_insurance_pay, null);
        // Anchored to the scroll view, the same anchor the method picker uses.
        mPopupWindow = PopupWindowHelper.getInstance().createPopupWindow(this, contentView, svInsuranceOrderDetail, 0, 0,
                1, 0.5f, true);
        //取消
        ImageView close = (ImageView) contentView.findViewById(R.id.pop_offer_pay_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        TextView tvPayShopName, tvPayShouldMoney, tvPayTextView, tvPayConfirm;

        // tvPayConfirm first holds the company name view and is later reassigned to the confirm
        // button.
        tvPayConfirm = (TextView) contentView.findViewById(R.id.pop_offer_pay_company_name);
        tvPayConfirm.setText(insuredDetailBean.getProductInfo().getInsuranceCompanyName()); //订单保险公司名称
        tvPayShouldMoney = (TextView) contentView.findViewById(R.id.pop_offer_pay_should_money);
        tvPayShopName = (TextView) contentView.findViewById(R.id.pop_offer_pay_shop_name);
        tvPayShopName.setText(insuredDetailBean.getProductInfo().getProductName()); //订单产品名称
        tvPayShouldMoney.setText(insuredDetailBean.getOrderDetail().getAmount() + ""); //订单金额


        tvPayTextView = (TextView) contentView.findViewById(R.id.pop_offer_pay_way);
        // payType 1 shows the zhi_fu_pay label and any other value shows w_chat_pay, matching the
        // branch taken in pay().
        if (payType == 1) {
            tvPayTextView.setText(getResources().getString(R.string.zhi_fu_pay));
        } else {
            tvPayTextView.setText(getResources().getString(R.string.w_chat_pay));
        }

        LinearLayout llSelect = (LinearLayout) contentView.findViewById(R.id.pop_offer_pay_way_ly);  //选择支付
        // Picking a method closes this popup first; the picker builds a new one after setting
        // payType.
        llSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                showPayMethodView();
            }
        });

        tvPayConfirm = (TextView) contentView.findViewById(R.id.pop_offer_pay_confirm);
        // Confirm closes the popup and starts the payment request with the payType shown.
        tvPayConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                pay();
            }
        });
    }


    /**
     * Lets the user switch channel. The first row sets payType 1 and the second sets 0; both close
     * the picker and rebuild the pay popup so its label shows the new choice.
     */
    private void showPayMethodView() {
        View contentView = getLayoutInflater().inflate(R.layout.recharge_paymenth, null);
        mPayMethodPopupWindow =
                PopupWindowHelper.getInstance().createPopupWindow(this, contentView, svInsuranceOrderDetail, 0, 0, 1
                        , 0.5f, true);
        LinearLayout llZfbLinearLayout = (LinearLayout) contentView.findViewById(R.id.ll_recharge_paymenth_zfb);
        LinearLayout llWxLinearLayout = (LinearLayout) contentView.findViewById(R.id.ll_recharge_paymenth_wx);

        llZfbLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 1;
                mPayMethodPopupWindow.dismiss();
                showPayPopupWindow();
            }
        });

        llWxLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 0;
                mPayMethodPopupWindow.dismiss();
                showPayPopupWindow();
            }
        });

    }

    /**
     * Asks the server for payment parameters for this order and the chosen channel, then hands
     * them to PayManager. Alipay gets the single thirdParty string, and WeChat gets seven fields
     * read from the thirdParty object.
     */
    private void pay() {
        showLoading(getResources().getString(R.string.loading));
        OrderGoPayParams params = new OrderGoPayParams();
        params.setInsuredId(id);
        params.setPayType(payType);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String response) {
                if (isFinishing()){
                    return;
                }
                dismissLoading();
                Logger.d("json",response);
                // The WeChat branch reads the raw response again with org.json instead of using
                // this bean.
                OfferPayBean offerPayBean = JSON.parseObject(response, OfferPayBean.class);
                if (payType == 1) {
                    toAliPay(offerPayBean.getThirdParty());
                } else {
                    try {
                        JSONObject object = new JSONObject(response);
                        JSONObject thirdParty = object.optJSONObject("thirdParty");

                        WechatPayInfo info = new WechatPayInfo();
                        // Each WechatPayInfo field is copied from the matching key of thirdParty;
                        // optString gives an empty string for a missing key.
                        info.setAppId(thirdParty.optString("wechantAPPID"));
                        info.setPrepayId(thirdParty.optString("wechantPREPAYID"));
                        info.setPartnerId(thirdParty.optString("wechantPARTNERID"));
                        info.setNonceStr(thirdParty.optString("wechantNONCESTR"));
                        info.setTimeStamp(thirdParty.optString("wechantTIMESTAMP"));
                        info.setPackageValue(thirdParty.optString("wechantPACKAGE"));
                        info.setSign(thirdParty.optString("wechantSign"));
                        MyApplication.whichPay = "2";
                        // No result callback is passed for WeChat, unlike toAliPay; the reload
                        // after payment comes through the OrderUpdateEvent handler below.
                        new PayManager().wechatPay(PersonOrderDetailActivity.this, info);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String response, String s1) throws Exception {
                if (isFinishing()){
                    return;
                }
                dismissLoading();
                toast(s1);
            }
        });
    }

    /**
     * Starts Alipay with the thirdParty string from the server. On success it reloads the detail,
     * shows a toast and posts OrderChangedEvent; on failure it only shows the message and leaves
     * the page as it is.
     */
    private void toAliPay(String info) {
        PayManager aliPayManager = new PayManager();
        aliPayManager.alipay(PersonOrderDetailActivity.this, info, new PayResultApi() {
            @Override
            public void PaySuccess() {
                insuredDetail();
                toast("支付宝支付成功");
                EventBus.getDefault().post(new OrderChangedEvent());
            }

            @Override
            public void PayFail(String msg) {
                toast(msg);
            }
        });

    }

    // 微信支付成功后重新加载订单，同支付宝
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderUpdateEvent event) {
        // Runs on the main thread, so insuredDetail can touch views directly. The update is then
        // passed on as OrderChangedEvent to the other subscribers.
        insuredDetail();
        EventBus.getDefault().post(new OrderChangedEvent());
    }


    /*************删除订单***************/
    private void showDeleteMakeSureDialog() {
        // A new dialog is made each time. Deletion begins only from onSureClick, and the request
        // is sent before the dialog is dismissed.
        MakeSureDialog dialog = new MakeSureDialog();
        dialog.setContent("您确定要删除订单吗？");
        dialog.setSureText("确定");
        // dialog can be used inside the listener because the local is never reassigned, which
        // makes it effectively final.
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
        // Shown through the support fragment manager with an empty tag.
        dialog.show(getSupportFragmentManager(), "");
    }

}
