/*
 * Shows the confirm-and-pay screen for a quoted order and sends the pay request. initData reads
 * the coverage list, two flags and the AccurateBean from the intent and the car details from
 * shared preferences, fills the views, then getAddress chains two network calls: the address list,
 * whose success starts the car-picture request that finally reveals the page. Tapping the pay bar
 * opens a summary popup whose pay-way row swaps to a method popup that sets payType and reopens
 * the summary; its confirm button calls pay(). pay() posts the order with the address currently
 * shown, then branches on payType to toAliPay or to PayManager.wechatPay. EventBus events can
 * replace the address and the three pictures while the screen is open.
 */
package com.lanrorel.views.carinsurance;

import android.content.Intent;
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
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.MyApplication;
import com.lanrorel.R;
import com.lanrorel.event.AddressEvent;
import com.lanrorel.event.PicturesEvent;
import com.lanrorel.framework.util.ActivityStack;
import com.lanrorel.framework.util.PopupWindowHelper;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.AccurateBean;
import com.lanrorel.model.AddressBean;
import com.lanrorel.model.AllInsuranceChildBean;
import com.lanrorel.model.CarInfoForDate;
import com.lanrorel.model.GetCarPicBean;
import com.lanrorel.model.OfferPayBean;
import com.lanrorel.params.GetCarPicsParams;
import com.lanrorel.params.OfferGoPayParams;
import com.lanrorel.params.PageAddressParams;
import com.lanrorel.pay.PayManager;
import com.lanrorel.pay.PayResultApi;
import com.lanrorel.pay.WechatPayInfo;
import com.lanrorel.tools.ImageLoaderUtils;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.tools.view.MakeSureDialog;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.mine.address.AddOrEditAddressActivity;
import com.lanrorel.views.mine.address.MyAddressActivity;
import com.lanrorel.views.mine.insuranceorder.PersonOrderDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邮寄报价确认支付
 */
public class OfferPayActivity extends BaseSimpleActivity
{
    /**
     * ButterKnife fills these view fields from the layout returned by getContentViewId, so every
     * id below must exist in activity_offer_pay.
     */
    @BindView(R.id.tv_include_title)
    TextView                tvIncludeTitle;
    @BindView(R.id.offer_pay_rv)
    RecyclerView            offerPayRv;
    @BindView(R.id.offer_pay_go_pay_ly)
    LinearLayout            offerPayGoPayLy;
    @BindView(R.id.offer_pay_not_fee_ly)
    LinearLayout            offerPayNotFeeLy;
    @BindView(R.id.offer_pay_go_pay)
    TextView                offerPayGoPay;
    @BindView(R.id.offer_pay_address_ly)
    LinearLayout            offerPayAddressLy;
    @BindView(R.id.offer_pay_not_address)
    TextView                offerPayNotAddress;
    @BindView(R.id.offer_pay_company_img)
    ImageView               offerPayCompanyImg;
    @BindView(R.id.offer_pay_car_info_ly)
    LinearLayout            offerPayCarInfoLy;
    @BindView(R.id.offer_pay_jq_tv)
    TextView                offerPayJqTv;
    @BindView(R.id.offer_pay_shop_tv)
    TextView                offerPayShopTv;
    @BindView(R.id.offer_pay_name)
    TextView                offerPayName;
    @BindView(R.id.offer_pay_phone)
    TextView                offerPayPhone;
    @BindView(R.id.offer_pay_address)
    TextView                offerPayAddress;
    @BindView(R.id.offer_pay_car_number)
    TextView                offerPayCarNumber;
    @BindView(R.id.offer_pay_car_name)
    TextView                offerPayCarName;
    @BindView(R.id.offer_pay_car_long_number)
    TextView                offerPayCarLongNumber;
    @BindView(R.id.offer_pay_car_shot_number)
    TextView                offerPayCarShotNumber;
    @BindView(R.id.offer_pay_company_name)
    TextView                offerPayCompanyName;
    @BindView(R.id.offer_pay_person_name)
    TextView                offerPayPersonName;
    @BindView(R.id.offer_pay_person_id_card)
    TextView                offerPayPersonIdCard;
    @BindView(R.id.offer_pay_person_phone)
    TextView                offerPayPersonPhone;
    @BindView(R.id.offer_pay_money)
    TextView                offerPayMoney;
    @BindView(R.id.tv_include_right)
    TextView                tvIncludeRight;
    @BindView(R.id.offer_pay_sv)
    NestedScrollView        offerPaySv;
    @BindView(R.id.id_card_and_driving_ly)
    LinearLayout            idCardAndDrivingLy;
    @BindView(R.id.id_card_front)
    ImageView               idCardFront;
    @BindView(R.id.id_card_reverse)
    ImageView               idCardReverse;
    @BindView(R.id.driving_img)
    ImageView               drivingImg;
    @BindView(R.id.iv_include_back)
    ImageView               ivIncludeBack;
    @BindView(R.id.offer_confirm_jq_money_one)
    TextView                offerConfirmJqMoneyOne;
    @BindView(R.id.offer_confirm_jq_money_two)
    TextView                offerConfirmJqMoneyTwo;
    @BindView(R.id.offer_pay_jq_ly)
    LinearLayout            offerPayJqLy;
    @BindView(R.id.offer_pay_jq_one_ly)
    LinearLayout            offerPayJqOneLy;
    @BindView(R.id.offer_pay_jq_two_ly)
    LinearLayout            offerPayJqTwoLy;
    /**
     * Coverage rows from the "list" extra; the adapter and its last-row check both use this same
     * list.
     */
    private List<AllInsuranceChildBean> allType     = new ArrayList<>();
    /**
     * Car and owner details parsed from the "car_info_for_date" JSON in shared preferences;
     * initView, the summary popup and pay() all read it.
     */
    private CarInfoForDate              carInfoForDate;
    /**
     * Holds the most recent summary popup, so the close, pay-way and confirm listeners and
     * onDestroy dismiss the latest one.
     */
    private PopupWindow                 mPopupWindow;
    private PopupWindow                 mPayMethodPopupWindow;
    /**
     * 1 selects the alipay path and the zhi_fu_pay label, 0 selects the wechatPay path and the
     * w_chat_pay label; it starts at 1 and only showPayMethodView changes it.
     */
    private int                         payType     = 1;   //支付方式
    /**
     * When false, initView hides offerPayNotFeeLy.
     */
    private boolean                     isNotFee    = false;
    /**
     * When false, initView hides the jq row and its title.
     */
    private boolean                     sbIsCheck   = false;
    /**
     * Quote used for the amounts shown, the pay request fields and the extra passed to
     * UpLoadPhotoActivity.
     */
    private AccurateBean                accurateBena;
    /**
     * Kept as a field so the cancel handler and onDestroy can dismiss it.
     */
    private MakeSureDialog              dialog;

    /**
     * Returns the layout resource to BaseSimpleActivity.
     */
    @Override
    protected int getContentViewId()
    {
        return R.layout.activity_offer_pay;
    }

    @Override
    protected void initData()
    {
        // Registers this activity in the temporary set, so finishTempActivities in toAliPay can
        // close it along with the other registered screens.
        ActivityStack.getInstance().addTempActivity(this);
        // The body and the pay bar stay hidden until the car-picture request returns.
        offerPaySv.setVisibility(View.GONE);
        offerPayGoPayLy.setVisibility(View.GONE);
        // Colours the status bar with the main bar colour.
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText(getResources().getString(R.string.confirm_order));
        tvIncludeRight.setVisibility(View.GONE);
        // The extras and carInfoForDate must be read before initRecycleView and initView, which
        // use them right away.
        isNotFee = getIntent().getBooleanExtra("isNotFee", false);
        sbIsCheck = getIntent().getBooleanExtra("sbIsCheck", false);
        allType = (List<AllInsuranceChildBean>) getIntent().getSerializableExtra("list");
        accurateBena = (AccurateBean) getIntent().getSerializableExtra("accurateBena");
        carInfoForDate = JSON.parseObject(SharedPrefsUtils.get(this, "car_info_for_date", "").toString(), CarInfoForDate.class);
        initRecycleView();
        initView();
        // The loading indicator is dismissed only by the car-picture callbacks or by the address
        // request's error callback.
        showLoading(getResources().getString(R.string.loading));
        getAddress();
    }

    /**
     * Sets up the coverage list inside the scroll view.
     */
    private void initRecycleView()
    {
        offerPayRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // With nested scrolling off, the list scrolls together with offerPaySv instead of on its
        // own.
        offerPayRv.setNestedScrollingEnabled(false);
        offerPayRv.setItemAnimator(new DefaultItemAnimator());
        RecycleViewAdapter adapter = new RecycleViewAdapter(R.layout.offer_pay_rv_item, allType);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        offerPayRv.setAdapter(adapter);
    }

    /**
     * Fills the static parts of the page from the intent data and carInfoForDate; the address and
     * pictures are filled later by getAddress.
     */
    private void initView()
    {
        if (!sbIsCheck)
        {
            offerPayJqLy.setVisibility(View.GONE);
            offerPayJqTv.setVisibility(View.GONE);
        }
        if (!isNotFee)
            offerPayNotFeeLy.setVisibility(View.GONE);
        // An empty coverage list hides both the list and its title.
        if (allType.size() <= 0)
        {
            offerPayShopTv.setVisibility(View.GONE);
            offerPayRv.setVisibility(View.GONE);
        }
        offerPayCarNumber.setText(carInfoForDate.getLicenseNo());
        offerPayCarName.setText(carInfoForDate.getBrandName());
        offerPayCarLongNumber.setText(carInfoForDate.getFrameNo());
        offerPayCarShotNumber.setText(carInfoForDate.getEngineNo());
        ImageLoaderUtils.loadImage(this, carInfoForDate.getCompanyUrl(), offerPayCompanyImg);
        offerPayCompanyName.setText(carInfoForDate.getCompanyName());
        offerPayPersonName.setText(carInfoForDate.getOwner());
        offerPayPersonIdCard.setText(carInfoForDate.getIdCard());
        offerPayPersonPhone.setText(carInfoForDate.getPhone());
        // The + "" turns the total into a string before it is set as text.
        offerPayMoney.setText(accurateBena.getTotalFeeYuan() + "");
        // If ciPremium is empty the TextView keeps the text from the layout; the same holds for
        // carshipTax below.
        if (!TextUtils.isEmpty(accurateBena.getCiPremium()))
            offerConfirmJqMoneyOne.setText("¥  " + accurateBena.getCiPremium());
        if (!TextUtils.isEmpty(accurateBena.getCarshipTax()))
            offerConfirmJqMoneyTwo.setText("¥  " + accurateBena.getCarshipTax());
    }

    /**
     * Binds one coverage row: its name, an amount unless the first insuredAmount field is a Y/N
     * flag, and a divider on every row but the last.
     */
    private class RecycleViewAdapter extends BaseQuickAdapter<AllInsuranceChildBean, BaseViewHolder>
    {
        public RecycleViewAdapter(@LayoutRes int layoutResId, @Nullable List<AllInsuranceChildBean> data)
        {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, AllInsuranceChildBean item)
        {
            if (!TextUtils.isEmpty(item.getCoverageName()))
                holder.setText(R.id.offer_select_ry_one_title, item.getCoverageName());
            // Only the first comma-separated field is checked: "Y" or "N" there means the row has
            // no amount, so the amount area is hidden.
            String[] arr = item.getInsuredAmount().split(",");
            if (arr[0].equals("Y") || arr[0].equals("N"))
                holder.setVisible(R.id.offer_select_ry_one_ly, false);
            else
            {
                holder.setVisible(R.id.offer_select_ry_one_ly, true);
                // Amounts over 10000 are shown in units of 万: "50000" becomes 50000 / 10000 = 5.0
                // plus "万", giving "5.0万", while "10000" itself is not over the limit and is shown
                // as "10000".
                if (Double.parseDouble(item.getSelectMoney()) > 10000)
                    holder.setText(R.id.offer_select_ry_one_money, (Double.parseDouble(item.getSelectMoney()) / 10000) + "万");
                else
                    holder.setText(R.id.offer_select_ry_one_money, item.getSelectMoney());
            }
            // Hides the divider under the last row, found by comparing the layout position with
            // allType.size() - 1.
            if (holder.getLayoutPosition() == (allType.size() - 1))
                holder.setVisible(R.id.offer_pay_line, false);
            else
                holder.setVisible(R.id.offer_pay_line, true);
        }
    }

    @Override
    protected void setListener()
    {

    }

    /**
     * One handler for the back icon, the two address views, the car info row and the pay button.
     */
    @OnClick({R.id.iv_include_back, R.id.offer_pay_not_address, R.id.offer_pay_address_ly, R.id.offer_pay_car_info_ly, R.id.offer_pay_go_pay})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.offer_pay_not_address:
                // No address is shown, so this opens the add-address screen with is_default set to
                // true.
                Intent intent1 = new Intent(this, AddOrEditAddressActivity.class);
                intent1.putExtra("is_default", true);
                jumpToOtherActivity(intent1, false);
                break;
            case R.id.offer_pay_address_ly:
                // An address is shown, so this opens the address list with the select_appointment
                // and select_time extras.
                Intent intent = new Intent(this, MyAddressActivity.class);
                intent.putExtra("select_appointment", "select_appointment");
                intent.putExtra("select_time", "1");
                jumpToOtherActivity(intent, false);
                break;
            case R.id.offer_pay_car_info_ly:
                jumpToOtherActivity(new Intent(this, OfferCarInfoActivity.class), false);
                break;
            case R.id.offer_pay_go_pay:
                // The pay button only opens the summary popup; the request is sent from that
                // popup's confirm button.
                shopPopupWindow();
                break;
        }
    }

    /**
     * Builds and shows the payment summary popup anchored to the pay bar. It is rebuilt on every
     * call, so after showPayMethodView changes payType the reopened popup shows the new method.
     */
    private void shopPopupWindow()
    {
        View view = getLayoutInflater().inflate(R.layout.pop_offer_pay, null);
        mPopupWindow = PopupWindowHelper.getInstance().showPopupWindow(this, view, offerPayGoPayLy, 0, 0, 1, 0.5f, true);
        ImageView popClose = (ImageView) view.findViewById(R.id.pop_offer_pay_close);
        popClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mPopupWindow.dismiss();
            }
        });
        TextView popCommpanyName = (TextView) view.findViewById(R.id.pop_offer_pay_company_name);
        popCommpanyName.setText(carInfoForDate.getCompanyName());
        LinearLayout popJqLy = (LinearLayout) view.findViewById(R.id.pop_offer_pay_jq_ly);
        TextView popJqMoney = (TextView) view.findViewById(R.id.pop_offer_pay_jq_money);
        // The jq row appears only when ciPremium is non-empty and parses above zero: "0" or an
        // empty value hides it; biPremium drives the shop row the same way.
        if (!TextUtils.isEmpty(accurateBena.getCiPremium()) && Double.parseDouble(accurateBena.getCiPremium()) > 0)
        {
            popJqLy.setVisibility(View.VISIBLE);
            popJqMoney.setText("¥  " + accurateBena.getCiPremium());
        }
        else
            popJqLy.setVisibility(View.GONE);
        LinearLayout popShopLy = (LinearLayout) view.findViewById(R.id.pop_offer_pay_shop_ly);
        TextView popShopMoney = (TextView) view.findViewById(R.id.pop_offer_pay_shop_money);
        if (!TextUtils.isEmpty(accurateBena.getBiPremium()) && Double.parseDouble(accurateBena.getBiPremium()) > 0)
        {
            popShopLy.setVisibility(View.VISIBLE);
            popShopMoney.setText("¥  " + accurateBena.getBiPremium());
        }
        else
            popShopLy.setVisibility(View.GONE);
        TextView shouldMoney = (TextView) view.findViewById(R.id.pop_offer_pay_should_money);
        shouldMoney.setText(accurateBena.getTotalFeeYuan() + "");
        TextView popPaywayTv = (TextView) view.findViewById(R.id.pop_offer_pay_way);
        // Any payType other than 1 shows the w_chat_pay label.
        if (payType == 1)
            popPaywayTv.setText(getResources().getString(R.string.zhi_fu_pay));
        else
            popPaywayTv.setText(getResources().getString(R.string.w_chat_pay));
        LinearLayout popPaywayLy = (LinearLayout) view.findViewById(R.id.pop_offer_pay_way_ly);
        popPaywayLy.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Closes the summary before opening the method popup, so only one of the two
                // popups is shown at a time.
                mPopupWindow.dismiss();
                showPayMethodView();
            }
        });
        TextView popConfirm = (TextView) view.findViewById(R.id.pop_offer_pay_confirm);
        popConfirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The pay button is disabled while the request runs; both callbacks of pay() turn
                // it back on.
                mPopupWindow.dismiss();
                pay();
                offerPayGoPay.setClickable(false);
            }
        });
    }


    //选择支付方式
    private void showPayMethodView()
    {
        // Each choice sets payType, closes this popup and reopens the summary so the new label
        // shows there.
        View view = getLayoutInflater().inflate(R.layout.recharge_paymenth, null);
        mPayMethodPopupWindow = PopupWindowHelper.getInstance().showPopupWindow(this, view, offerPayGoPayLy, 0, 0, 1, 0.5f, true);
        LinearLayout rechargePaymenthZfb = (LinearLayout) view.findViewById(R.id.ll_recharge_paymenth_zfb);
        LinearLayout rechargePaymenthWx = (LinearLayout) view.findViewById(R.id.ll_recharge_paymenth_wx);
        rechargePaymenthZfb.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                payType = 1;
                mPayMethodPopupWindow.dismiss();
                shopPopupWindow();
            }
        });
        rechargePaymenthWx.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                payType = 0;
                mPayMethodPopupWindow.dismiss();
                shopPopupWindow();
            }
        });
    }

    /**
     * Loads the first page of up to 10 saved addresses. On success it first starts the car-picture
     * request, then shows the first address if it is the default. On failure it only dismisses
     * loading and shows the message, so offerPaySv and the pay bar stay hidden.
     */
    private void getAddress()
    {
        PageAddressParams params = new PageAddressParams();
        params.setPageNo(1);
        params.setPageSize(10);
        MtopFactory.request(params, new MtopInfoCallback()
        {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject mtopBaseReturn, String json)
            {
                // Callbacks may arrive after the activity has started finishing; each one checks
                // isFinishing before touching views.
                if (!isFinishing())
                {
                    MtopFactory.request(new GetCarPicsParams(), new MtopInfoCallback()
                    {
                        @Override
                        public void success(MtopResponse mtopResponse, IMTOPDataObject mtopBaseReturn, String json)
                        {
                            if (!isFinishing())
                            {
                                dismissLoading();
                                // Both the success and error branches of the picture request
                                // reveal the page, so it shows once that request ends, whatever
                                // its result.
                                offerPaySv.setVisibility(View.VISIBLE);
                                offerPayGoPayLy.setVisibility(View.VISIBLE);
                                // With an empty response the picture section keeps its layout
                                // visibility.
                                if (!TextUtils.isEmpty(json))
                                {
                                    GetCarPicBean carPicBean = JSON.parseObject(json, GetCarPicBean.class);
                                    // All three picture URLs must be non-empty to show the
                                    // section; if any one is missing the whole section is hidden.
                                    if (!TextUtils.isEmpty(carPicBean.getIdFront()) && !TextUtils.isEmpty(carPicBean.getIdBack())
                                            && !TextUtils.isEmpty(carPicBean.getTravelFront()))
                                    {
                                        idCardAndDrivingLy.setVisibility(View.VISIBLE);
                                        ImageLoaderUtils.loadWithPlaceholders(getApplicationContext(), carPicBean.getIdFront(), idCardFront, R.drawable.sfz_zm, R.drawable.sfz_zm);
                                        ImageLoaderUtils.loadWithPlaceholders(getApplicationContext(), carPicBean.getIdBack(), idCardReverse, R.drawable.sfz_bm, R.drawable.sfz_bm);
                                        ImageLoaderUtils.loadWithPlaceholders(getApplicationContext(), carPicBean.getTravelFront(), drivingImg, R.drawable.xsz_zy, R.drawable.xsz_zy);
                                    }
                                    else
                                        idCardAndDrivingLy.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void error(MtopResponse mtopResponse, IMTOPDataObject mtopBaseReturn, String retType, String retMsg) throws Exception
                        {
                            if (!isFinishing())
                            {
                                dismissLoading();
                                offerPaySv.setVisibility(View.VISIBLE);
                                offerPayGoPayLy.setVisibility(View.VISIBLE);
                                toast(retMsg);
                            }
                        }
                    });
                    // Runs right after the picture request is started, without waiting for its
                    // reply.
                    try
                    {
                        JSONObject jsonObject = new JSONObject(json);
                        List<AddressBean> addressBeen = JSON.parseArray(jsonObject.optJSONArray("result").toString(), AddressBean.class);
                        if (addressBeen.size() > 0)
                        {
                            // Only the first address in the list is checked; if it is not the
                            // default, the "no address" prompt is shown even when other addresses
                            // exist.
                            if (addressBeen.get(0).isDefaultAddress())
                            {
                                offerPayNotAddress.setVisibility(View.GONE);
                                offerPayAddressLy.setVisibility(View.VISIBLE);
                                offerPayName.setText(addressBeen.get(0).getAddressee());
                                offerPayPhone.setText(addressBeen.get(0).getPhone());
                                // Region and address are joined with no separator, and pay() sends
                                // this joined text as addresseeDetails.
                                offerPayAddress.setText(addressBeen.get(0).getRegion() + addressBeen.get(0).getAddress());
                            }
                            else
                            {
                                offerPayNotAddress.setVisibility(View.VISIBLE);
                                offerPayAddressLy.setVisibility(View.GONE);
                            }
                        }
                        else
                        {
                            offerPayNotAddress.setVisibility(View.VISIBLE);
                            offerPayAddressLy.setVisibility(View.GONE);
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject mtopBaseReturn, String retType, String retMsg) throws Exception
            {
                if (!isFinishing())
                {
                    dismissLoading();
                    toast(retMsg);
                }
            }
        });
    }

    /**
     * Sends the order for payment. The addressee fields come from the address TextViews as
     * currently shown, so an address set through AddressEvent is what gets sent.
     */
    private void pay()
    {
        showLoading(getResources().getString(R.string.loading));
        OfferGoPayParams params = new OfferGoPayParams();
        params.setBizID(accurateBena.getBizID());
        params.setInsurerCode(accurateBena.getInsurerCode());
        params.setChannelCode(accurateBena.getChannelCode());
        params.setAddresseeName(offerPayName.getText().toString().trim());
        params.setAddresseeMobile(offerPayPhone.getText().toString().trim());
        params.setAddresseeDetails(offerPayAddress.getText().toString().trim());
        params.setCityCode(carInfoForDate.getCityCode());
        params.setPayType(payType);
        MtopFactory.request(params, new MtopInfoCallback()
        {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject mtopBaseReturn, String json)
            {
                if (!isFinishing())
                {
                    dismissLoading();
                    offerPayGoPay.setClickable(true);
                    // Parsed once here; the alipay branch reads thirdParty and orderId from it,
                    // the other branch reads the same raw json with org.json.
                    final OfferPayBean offerPayBean = JSON.parseObject(json, OfferPayBean.class);
                    if (payType == 1)
                        toAliPay(offerPayBean.getThirdParty(), offerPayBean.getOrderId() + "");
                    else
                    {
                        try
                        {
                            JSONObject jsonObject = new JSONObject(json);
                            JSONObject thirdJson = jsonObject.optJSONObject("thirdParty");
                            // The order id and whichPay are stored in static MyApplication fields
                            // because wechatPay gets no result callback here, unlike toAliPay.
                            MyApplication.offerPayId = jsonObject.optString("orderId");
                            WechatPayInfo info = new WechatPayInfo();
                            // Each field is read from its "wechant" key inside thirdParty;
                            // optString gives an empty string for a missing key.
                            info.setAppId(thirdJson.optString("wechantAPPID"));
                            info.setPrepayId(thirdJson.optString("wechantPREPAYID"));
                            info.setPartnerId(thirdJson.optString("wechantPARTNERID"));
                            info.setNonceStr(thirdJson.optString("wechantNONCESTR"));
                            info.setTimeStamp(thirdJson.optString("wechantTIMESTAMP"));
                            info.setPackageValue(thirdJson.optString("wechantPACKAGE"));
                            info.setSign(thirdJson.optString("wechantSign"));
                            MyApplication.whichPay = "1";       //使用微信支付
                            PayManager payManager = new PayManager();
                            payManager.wechatPay(OfferPayActivity.this, info);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject mtopBaseReturn, String retType, String retMsg) throws Exception
            {
                if (!isFinishing())
                {
                    dismissLoading();
                    offerPayGoPay.setClickable(true);
                    // When retType is "1110" the upload-pictures dialog is shown instead of a
                    // toast with retMsg.
                    if (retType.equals("1110"))
                        showDialog();
                    else
                        toast(retMsg);
                }
            }
        });
    }

    /*
    *支付宝支付
    * */
    private void toAliPay(String aliorder, final String insuranceId)
    {
        // Both outcomes open PersonOrderDetailActivity with the order id as insurance_id and then
        // finish the registered temporary activities, this one included; a failure message is not
        // shown here.
        new PayManager().alipay(OfferPayActivity.this, aliorder, new PayResultApi()
        {
            @Override
            public void PaySuccess()
            {
                Intent intent = new Intent(OfferPayActivity.this, PersonOrderDetailActivity.class);
                intent.putExtra("insurance_id",insuranceId);
                jumpToOtherActivity(intent, false);
                ActivityStack.getInstance().finishTempActivities();
            }

            @Override
            public void PayFail(String msg)
            {
                Intent intent = new Intent(OfferPayActivity.this, PersonOrderDetailActivity.class);
                intent.putExtra("insurance_id",insuranceId);
                jumpToOtherActivity(intent, false);
                ActivityStack.getInstance().finishTempActivities();
            }
        });
    }

    /**
     * Asks the user to upload documents; the confirm button opens UpLoadPhotoActivity with the
     * current quote and leaves the dialog for onDestroy to close.
     */
    private void showDialog()
    {
        dialog = new MakeSureDialog();
        dialog.setVisibility(true);
        dialog.setSureText(getResources().getString(R.string.go_to_up));
        dialog.setCancleText(getResources().getString(R.string.cancel));
        dialog.setContent(getResources().getString(R.string.go_up_picture));
        dialog.setText(getResources().getString(R.string.go_up_id_card_and_driving));
        dialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener()
        {
            @Override
            public void onSureClick()
            {
                Intent intent = new Intent(OfferPayActivity.this, UpLoadPhotoActivity.class);
                intent.putExtra("accurateBena", accurateBena);
                jumpToOtherActivity(intent, false);
            }

            @Override
            public void onCancelClick()
            {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Dismisses any popup or dialog that is still showing, so no window stays attached to the
     * destroyed activity.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (mPopupWindow != null)
            mPopupWindow.dismiss();
        if (mPayMethodPopupWindow != null)
            mPayMethodPopupWindow.dismiss();
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Delivered by EventBus on the main thread; it replaces the shown address and always hides the
     * "no address" prompt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressEvent event)
    {
        offerPayAddressLy.setVisibility(View.VISIBLE);
        offerPayNotAddress.setVisibility(View.GONE);
        offerPayName.setText(event.getName());
        offerPayPhone.setText(event.getPhone());
        offerPayAddress.setText(event.getAddress());
    }

    /**
     * Expects at least three picture entries in order: front, reverse, then the driving picture;
     * each is cast to String and loaded with the z_pic placeholder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PicturesEvent event)
    {
        idCardAndDrivingLy.setVisibility(View.VISIBLE);
        ImageLoaderUtils.loadWithPlaceholders(getApplicationContext(), (String) event.getPictures().get(0), idCardFront, R.drawable.z_pic, R.drawable.z_pic);
        ImageLoaderUtils.loadWithPlaceholders(getApplicationContext(), (String) event.getPictures().get(1), idCardReverse, R.drawable.z_pic, R.drawable.z_pic);
        ImageLoaderUtils.loadWithPlaceholders(getApplicationContext(), (String) event.getPictures().get(2), drivingImg, R.drawable.z_pic, R.drawable.z_pic);
    }
}
