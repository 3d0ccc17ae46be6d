/*
 * Shows one appointment order in detail and lets the viewer act on it. initData reads the cached
 * user and policy-type data from shared preferences and the order id and role string from the
 * launching intent, then getDetail asks the server for the order. Its success callback stores the
 * other party's chat id, phone, avatar, nickname and company in fields and hands the parsed bean
 * to initView, which fills the address, policy and status sections. Which action buttons appear
 * depends on the order status and on whether the viewer is a customer or a steward, decided by
 * approveAble being 3 together with the role string. Click handlers read the fields set by the
 * detail callback, and the cancel, delete, confirm and receive actions each send one request keyed
 * by orderId and close the screen on success.
 */
package com.lanrorel.views.mine.appointmentorder;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.MyApplication;
import com.lanrorel.R;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.AppointmentOrderDetailBean;
import com.lanrorel.model.PolicyTypeBean;
import com.lanrorel.model.UserBean;
import com.lanrorel.params.AppointmentOrderDetailParams;
import com.lanrorel.params.CustomCancelParams;
import com.lanrorel.params.CustomConfirmParams;
import com.lanrorel.params.CustomDeleteParams;
import com.lanrorel.params.KeeperReceiveOrderParams;
import com.lanrorel.framework.util.DateUtils;
import com.lanrorel.tools.ImageLoaderUtils;
import com.lanrorel.tools.im.ImManager;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.tools.view.MakeSureDialog;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.find.AppointmentSelectTimeActivity;
import com.lanrorel.views.mine.housekeepercare.HouseKeeperActivity;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class AppointmentDetailActivity extends BaseSimpleActivity {


    @BindView(R.id.iv_include_back)
    ImageView ivIncludeBack;
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.select_appointment_name)
    TextView selectAppointmentName;
    @BindView(R.id.select_appointment_phone)
    TextView selectAppointmentPhone;
    @BindView(R.id.select_appointment_name_phone_ly)
    LinearLayout selectAppointmentNamePhoneLy;
    @BindView(R.id.select_appointment_address)
    TextView selectAppointmentAddress;
    @BindView(R.id.select_appointment_main_detail)
    TextView selectAppointmentMainDetail;
    @BindView(R.id.appointment_line)
    View appointmentLine;
    @BindView(R.id.appointment_recycle_item_head_img)
    ImageView appointmentRecycleItemHeadImg;
    /**
     * Status label; its text is set per status, and it is shown only in the steward branches of
     * status 1 and 2.
     */
    @BindView(R.id.appointment_recycle_item_order_receive)
    TextView appointmentRecycleItemOrderReceive;
    @BindView(R.id.appointment_recycle_item_name)
    TextView appointmentRecycleItemName;
    @BindView(R.id.appointment_recycle_item_time)
    TextView appointmentRecycleItemTime;
    @BindView(R.id.appointment_recycle_item_service_type)
    TextView appointmentRecycleItemServiceType;
    @BindView(R.id.appointment_recycle_item_type)
    TextView appointmentRecycleItemType;
    @BindView(R.id.tv_policy_text1)
    TextView tvPolicyText1;
    @BindView(R.id.ll_policy_list_carno)
    LinearLayout llPolicyListCarno;
    @BindView(R.id.tv_policy_list_carno)
    TextView tvPolicyListCarno;
    @BindView(R.id.tv_policy_text2)
    TextView tvPolicyText2;
    @BindView(R.id.ll_policy_list_time)
    LinearLayout llPolicyListTime;
    @BindView(R.id.tv_policy_list_time)
    TextView tvPolicyListTime;
    @BindView(R.id.tv_policy_text3)
    TextView tvPolicyText3;
    @BindView(R.id.ll_policy_list_people)
    LinearLayout llPolicyListPeople;
    @BindView(R.id.tv_policy_list_company)
    TextView tvPolicyListCompany;
    @BindView(R.id.tv_policy_text4)
    TextView tvPolicyText4;
    @BindView(R.id.tv_policy_list_name)
    TextView tvPolicyListName;
    @BindView(R.id.tv_policy_text5)
    TextView tvPolicyText5;
    @BindView(R.id.tv_policy_list_content)
    TextView tvPolicyListContent;
    @BindView(R.id.ll_policy_list_fee_ly)
    LinearLayout llPolicyListFeeLy;
    @BindView(R.id.tv_policy_list_fee)
    TextView tvPolicyListFee;
    @BindView(R.id.ll_policy_list_all_money_ly)
    LinearLayout llPolicyListAllMoneyLy;
    @BindView(R.id.tv_policy_list_money)
    TextView tvPolicyListMoney;
    /**
     * Holds one tag per policy type of the attached policy, built from the comma-separated codes
     * in initView.
     */
    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.rl_policy_list)
    RelativeLayout rlPolicyList;
    @BindView(R.id.claim_consultion_img)
    ImageView claimConsultionImg;
    @BindView(R.id.claim_consultion_view)
    View claimConsultionView;
    /**
     * Policy block, shown only when the order carries a policy (getThreadOrderDto non-null) and
     * hidden otherwise.
     */
    @BindView(R.id.item_claim_consultion_ly)
    RelativeLayout itemClaimConsultionLy;
    @BindView(R.id.item_recommend_recycle_consulting_ly)
    LinearLayout itemRecommendRecycleConsultingLy;
    @BindView(R.id.item_recommend_recycle_order_ly)
    LinearLayout itemRecommendRecycleOrderLy;
    @BindView(R.id.appointment_recycle_item_chose_again)
    TextView appointmentRecycleItemChoseAgain;
    @BindView(R.id.appointment_recycle_item_evaluation_keeper)
    TextView appointmentRecycleItemEvaluationKeeper;
    @BindView(R.id.appointment_recycle_item_delete)
    TextView appointmentRecycleItemDelete;
    @BindView(R.id.appointment_recycle_item_confirm)
    TextView appointmentRecycleItemConfirm;
    @BindView(R.id.appointment_recycle_item_cancel)
    TextView appointmentRecycleItemCancel;
    @BindView(R.id.appointment_recycle_item_order_receive_order)
    TextView appointmentRecycleItemOrderReceiveOrder;
    @BindView(R.id.appointment_recycle_item_update_time)
    TextView appointmentRecycleItemUpdateTime;
    /**
     * Icon for the order type, picked in initView from the four known typeId strings.
     */
    @BindView(R.id.appointment_order_detail_type_img)
    ImageView appointmentOrderDetailTypeImg;
    @BindView(R.id.appointment_detail_ly)
    LinearLayout appointmentDetailLy;
    /**
     * Whole detail content; hidden while the request runs and shown only once a detail response
     * arrives.
     */
    @BindView(R.id.appointment_detail_sv)
    ScrollView appointmentDetailSv;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    /**
     * Policy-type list parsed in initData from the cached "policy_type" preference; initView
     * parses the same preference again into a local of the same name, so the tag titles are built
     * from that local rather than from this field.
     */
    private PolicyTypeBean.DataBean dataBean;
    /**
     * Cached user profile. Its approveAble value is read in getDetail and in every status branch,
     * so it must be set before getDetail runs.
     */
    private UserBean userBean;
    /**
     * Order id from the launching intent, or 0 when the extra is absent; every request carries it,
     * and it is turned into a string for the extras of the time-selection and evaluation screens.
     */
    private int orderId;
    /**
     * Role string from the intent. Only the value "user" is tested, so when approveAble is 3 any
     * other value selects the steward view and the steward lookup.
     */
    private String user;
    /**
     * Chat id of the other party as an int, taken from the detail response and used to open the
     * chat screen.
     */
    private int user_id;
    /**
     * Copies of the response's basic info for the evaluation screen; imId is the same chat id as
     * user_id in string form, e.g. 1024 becomes "1024", and goes to the time-selection screen.
     */
    private String avatar, nikeName, company,imId;
    /**
     * Phone number from the detail response, put into the dialer intent.
     */
    private String phone;

    @Override
    protected int getContentViewId() {
        // Layout whose views the @BindView fields refer to.
        return R.layout.activity_appointment_detail;
    }

    @Override
    protected void initData() {
        // Colors the status bar to match the header bar before anything is loaded.
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText("预约订单");
        tvIncludeRight.setVisibility(View.GONE);
        // Both preferences hold JSON text; the empty-string default is only used when the key was
        // never written.
        dataBean = JSON.parseObject(SharedPrefsUtils.get(this, "policy_type", "").toString(), PolicyTypeBean.DataBean.class);
        userBean = JSON.parseObject(SharedPrefsUtils.get(this, "user_bean", "").toString(), UserBean.class);
        // Falls back to 0 when the caller gives no order id, and that 0 would then be sent as the
        // id.
        orderId = getIntent().getIntExtra("orderId", 0);
        user = getIntent().getStringExtra("user");
        // Must run after userBean and user are assigned, since getDetail reads both to pick the
        // lookup API.
        getDetail();
    }

    private void getDetail() {
        // Hides the content so empty or stale views are not seen while loading; on an error it
        // stays hidden and only the toast appears.
        appointmentDetailSv.setVisibility(View.GONE);
        showLoading(getResources().getString(R.string.loading));
        AppointmentOrderDetailParams params = new AppointmentOrderDetailParams();
        params.setOrderId(orderId);
        // Picks the lookup API from the role. With approveAble 3 and user "user" it is the
        // user-order lookup; with approveAble 3 and any other role it is the steward-order lookup;
        // with any other approveAble it is always the user-order lookup.
        if (userBean.getFeatures().getUserInfo().getApproveAble() == 3) {
            if (user.equals("user")) {
                params.setAPI_NAME("com.dallazo.insurance.api.service.OrderService.findUserOrder");
            } else {
                params.setAPI_NAME("com.dallazo.insurance.api.service.OrderService.findStewardOrder");
            }
        } else {
            params.setAPI_NAME("com.dallazo.insurance.api.service.OrderService.findUserOrder");
        }

        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutDo, String data) {
                // The response can come back after the activity has begun finishing, so views and
                // the loading dialog are touched only while it is still alive.
                if (!isFinishing()) {
                    dismissLoading();
                    appointmentDetailSv.setVisibility(View.VISIBLE);
                    AppointmentOrderDetailBean appointmentOrderDetailBean = JSON.parseObject(data, AppointmentOrderDetailBean.class);
                    // These fields are filled only here, so click handlers that read them see
                    // their defaults (null or 0) until the response has arrived.
                    user_id = appointmentOrderDetailBean.getBasicInfo().getImId();
                    phone = appointmentOrderDetailBean.getBasicInfo().getPhone();
                    avatar = appointmentOrderDetailBean.getBasicInfo().getAvatar();
                    nikeName = appointmentOrderDetailBean.getBasicInfo().getNickName();
                    company = appointmentOrderDetailBean.getBasicInfo().getCompany();
                    // Same id as user_id, turned into a string by concatenation because the
                    // time-selection screen receives it as a string extra.
                    imId = appointmentOrderDetailBean.getBasicInfo().getImId()+"";

                    // Rendering happens only after the fields above are set, so everything is in
                    // place by the time the buttons become visible.
                    initView(appointmentOrderDetailBean);
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseOutDo, String data, String retMessage) throws Exception {
                // Errors get the same alive-check as success; the server message is shown and the
                // content stays hidden.
                if (!isFinishing()) {
                    dismissLoading();
                    toast(retMessage);
                }
            }
        });
    }

    private void initView(AppointmentOrderDetailBean appointmentOrderDetailBean) {
        // Rendering is skipped entirely if any of these bound views is null; the other bound views
        // are not part of this check.
        if (appointmentRecycleItemHeadImg != null && appointmentRecycleItemName != null
                && appointmentRecycleItemTime != null && appointmentRecycleItemServiceType != null
                && appointmentRecycleItemType != null && selectAppointmentName != null
                && selectAppointmentPhone != null && selectAppointmentAddress != null
                ) {
            //预约订单
            ImageLoaderUtils.loadWithEffect(this, appointmentOrderDetailBean.getBasicInfo().getAvatar(), appointmentRecycleItemHeadImg);
            appointmentRecycleItemName.setText(appointmentOrderDetailBean.getBasicInfo().getNickName());
            // The schedule is optional, so the visit time is prefixed with the label text only
            // when a schedule with a non-empty time exists; otherwise the view keeps its layout
            // text.
            if (appointmentOrderDetailBean.getSchedule()!= null &&!TextUtils.isEmpty(appointmentOrderDetailBean.getSchedule().getTime())) {
                appointmentRecycleItemTime.setText(getResources().getString(R.string.appointment_home_time) + appointmentOrderDetailBean.getSchedule().getTime());
            }
            appointmentRecycleItemServiceType.setText(
                    appointmentOrderDetailBean.getServiceAreaDto().getName());
            // Company is written only when non-empty, so an empty value leaves the layout text in
            // place.
            if (!TextUtils.isEmpty(appointmentOrderDetailBean.getBasicInfo().getCompany())) {
                appointmentRecycleItemType.setText(appointmentOrderDetailBean.getBasicInfo().getCompany());
            }
            //地址名
            selectAppointmentName.setText(appointmentOrderDetailBean.getAddressDto().getAddressee());
            //地址电话
            selectAppointmentPhone.setText(appointmentOrderDetailBean.getAddressDto().getPhone());
            //地址
            selectAppointmentAddress.setText(appointmentOrderDetailBean.getAddressDto().getRegion() +
                    appointmentOrderDetailBean.getAddressDto().getAddress());
            //保单信息
            if (appointmentOrderDetailBean.getThreadOrderDto() != null) {
                // The policy section appears only for orders that carry a policy; the else branch
                // at the end hides it.
                itemClaimConsultionLy.setVisibility(View.VISIBLE);
                //车牌号
                if (appointmentOrderDetailBean.getThreadOrderDto().getFeatures().getPlateNumber() == null) {

                    llPolicyListCarno.setVisibility(View.GONE);

                } else {
                    llPolicyListCarno.setVisibility(View.VISIBLE);
                    tvPolicyText1.setText("车牌号：");
                    tvPolicyListCarno.setText(appointmentOrderDetailBean.getThreadOrderDto().getFeatures().getPlateNumber());
                }
                //保险时间
                if (appointmentOrderDetailBean.getThreadOrderDto().getFeatures().isLifelongAble()) {
                    if (!TextUtils.isEmpty(appointmentOrderDetailBean.getThreadOrderDto().getValidStartDate())) {
                        // Each date string is turned into milliseconds and then formatted again
                        // for display.
                        String startTime = DateUtils.formatDate(DateUtils.dateToMillis(appointmentOrderDetailBean.getThreadOrderDto().getValidStartDate()));
                        tvPolicyListTime.setText(startTime + "-终身");
                    }
                } else {
                    // A fixed-term policy shows "start-end" only when both dates are present; if
                    // either is missing the time text stays as it was.
                    if (appointmentOrderDetailBean.getThreadOrderDto().getValidStartDate() != null && appointmentOrderDetailBean.getThreadOrderDto().getValidEndDate() != null) {
                        String startTime = DateUtils.formatDate(DateUtils.dateToMillis(appointmentOrderDetailBean.getThreadOrderDto().getValidStartDate()));
                        String endTime = DateUtils.formatDate(DateUtils.dateToMillis(appointmentOrderDetailBean.getThreadOrderDto().getValidEndDate()));
                        tvPolicyListTime.setText(startTime + "-" + endTime);
                    }
                }
                //投保公司
                if (!TextUtils.isEmpty(appointmentOrderDetailBean.getThreadOrderDto().getCompanyName())) {
                    tvPolicyListCompany.setText(appointmentOrderDetailBean.getThreadOrderDto().getCompanyName());
                }
                //投保人
                if (appointmentOrderDetailBean.getThreadOrderDto().getHPolicyPerson() != null && !TextUtils.isEmpty(appointmentOrderDetailBean.getThreadOrderDto().getHPolicyPerson().getName())) {
                    tvPolicyListName.setText(appointmentOrderDetailBean.getThreadOrderDto().getHPolicyPerson().getName());
                }

                //投保内容
                if (!TextUtils.isEmpty(appointmentOrderDetailBean.getThreadOrderDto().getPolicyName())) {
                    tvPolicyListContent.setText(appointmentOrderDetailBean.getThreadOrderDto().getPolicyName());
                }
                //保额
                if (!TextUtils.isEmpty(appointmentOrderDetailBean.getThreadOrderDto().getForehead() + "")) {
                    tvPolicyListMoney.setText(appointmentOrderDetailBean.getThreadOrderDto().getForehead() / 100 + "元");
                }
                //保费
                if (!TextUtils.isEmpty(appointmentOrderDetailBean.getThreadOrderDto().getPremium() + "")) {
                    tvPolicyListFee.setText(appointmentOrderDetailBean.getThreadOrderDto().getPremium() / 100 + "元");
                }

                // The policy's type codes come as one comma-separated string, e.g. "A,B", and
                // split gives ["A","B"].
                String codeStr = appointmentOrderDetailBean.getThreadOrderDto().getPolicyTypes();
                String[] codeCN = codeStr.split(",");
                // Titles keep the order of the codes; a code with no match in the cached list adds
                // nothing, so "A,B" with only B cached yields just B's name.
                List<String> titles = new ArrayList<>();
                // Reparsed from preferences here; when the preference is missing or unparsable
                // this is null, the inner loop never runs, and the tag list stays empty.
                PolicyTypeBean.DataBean dataBean = JSON.parseObject(((String) SharedPrefsUtils.get(this, "policy_type", "")), PolicyTypeBean.DataBean.class);
                for (int i = 0; i < codeCN.length; i++) {
                    // The null test sits in the loop condition so a missing cache ends the inner
                    // loop at once instead of failing on getResult.
                    for (int j = 0; dataBean != null && j < dataBean.getResult().size(); j++) {
                        PolicyTypeBean.DataBean.ResultBean resultBean = dataBean.getResult().get(j);
                        String itemCode = resultBean.getCode();
                        // The first entry whose code equals the split code gives the name, and
                        // break stops the scan, so a duplicate code in the cache adds only one
                        // title.
                        if (codeCN[i].equals(itemCode)) {
                            titles.add(resultBean.getName());
                            break;
                        }
                    }
                }
                // Made final so the anonymous adapter can use it; it inflates one TextView per
                // title.
                final LayoutInflater littleinflater = LayoutInflater.from(this);
                idFlowlayout.setAdapter(new TagAdapter<String>(titles) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        // Inflated with attachToRoot false because the flow layout adds the
                        // returned view itself; the parent is passed only so the tag's layout
                        // params resolve.
                        TextView tv = (TextView) littleinflater.inflate(R.layout.tv, idFlowlayout, false);
                        tv.setText(s);
                        return tv;
                    }
                });

            } else {
                // No policy on this order, so the whole policy block is hidden.
                itemClaimConsultionLy.setVisibility(View.GONE);
            }

            // The free-text order content row is shown only when there is text, otherwise removed
            // from the layout.
            if (!TextUtils.isEmpty(appointmentOrderDetailBean.getOrderContent())) {
                selectAppointmentMainDetail.setText(appointmentOrderDetailBean.getOrderContent());
                selectAppointmentMainDetail.setVisibility(View.VISIBLE);
            } else {
                selectAppointmentMainDetail.setVisibility(View.GONE);
            }

            // Each status case sets the visibility of every action button so the final set fits
            // that status and role. A status outside 0 to 4 matches no case and leaves the buttons
            // as the layout defines them.
            switch (appointmentOrderDetailBean.getStatus()) {
                //默认
                case 0:
                    // The waiting text is set but the label is hidden straight after, so it stays
                    // invisible in this status.
                    appointmentRecycleItemOrderReceive.setText(getResources().getString(R.string.wait_receive_order));
                    appointmentRecycleItemOrderReceive.setVisibility(View.GONE);
                    appointmentRecycleItemEvaluationKeeper.setVisibility(View.GONE);
                    appointmentRecycleItemDelete.setVisibility(View.GONE);
                    appointmentRecycleItemChoseAgain.setVisibility(View.GONE);
                    appointmentRecycleItemConfirm.setVisibility(View.GONE);
                    // While waiting, the customer side may cancel or reschedule; a steward
                    // (approveAble 3 with a role other than "user") instead gets the receive
                    // button.
                    if (userBean.getFeatures().getUserInfo().getApproveAble() == 3) {
                        if (user.equals("user")) {
                            appointmentRecycleItemCancel.setVisibility(View.VISIBLE);
                            appointmentRecycleItemUpdateTime.setVisibility(View.VISIBLE);
                            appointmentRecycleItemOrderReceiveOrder.setVisibility(View.GONE);
                        } else {
                            appointmentRecycleItemCancel.setVisibility(View.GONE);
                            appointmentRecycleItemUpdateTime.setVisibility(View.GONE);
                            appointmentRecycleItemOrderReceiveOrder.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Users whose approveAble is not 3 always get the customer view.
                        appointmentRecycleItemCancel.setVisibility(View.VISIBLE);
                        appointmentRecycleItemUpdateTime.setVisibility(View.VISIBLE);
                        appointmentRecycleItemOrderReceiveOrder.setVisibility(View.GONE);
                    }
                    break;
                //已接单
                case 1:
                    //保险管家可接单
                    if (userBean.getFeatures().getUserInfo().getApproveAble() == 3) {
                        //用户
                        if (user.equals("user")) {
                            appointmentRecycleItemOrderReceive.setVisibility(View.GONE);
                            // After the order is accepted the customer gets the confirm button;
                            // the steward gets a status message instead.
                            appointmentRecycleItemConfirm.setVisibility(View.VISIBLE);
                        } else {
                            appointmentRecycleItemOrderReceive.setText(getResources().getString(R.string.you_already_receive_order_place_go));
                            appointmentRecycleItemOrderReceive.setVisibility(View.VISIBLE);
                            appointmentRecycleItemConfirm.setVisibility(View.GONE);
                        }
                    }
                    //保险用户
                    else {
                        appointmentRecycleItemOrderReceive.setVisibility(View.GONE);
                        appointmentRecycleItemConfirm.setVisibility(View.VISIBLE);
                    }
                    // These hides apply to every role in status 1, so only the confirm button or
                    // the steward message can remain.
                    appointmentRecycleItemEvaluationKeeper.setVisibility(View.GONE);
                    appointmentRecycleItemDelete.setVisibility(View.GONE);
                    appointmentRecycleItemChoseAgain.setVisibility(View.GONE);
                    appointmentRecycleItemCancel.setVisibility(View.GONE);
                    appointmentRecycleItemUpdateTime.setVisibility(View.GONE);
                    appointmentRecycleItemOrderReceiveOrder.setVisibility(View.GONE);
                    break;
                //超时未接单
                case 2:
                    //保险管家可接单
                    if (userBean.getFeatures().getUserInfo().getApproveAble() == 3) {
                        //用户
                        if (user.equals("user")) {
                            appointmentRecycleItemOrderReceive.setVisibility(View.GONE);
                            // On timeout the customer can choose another steward, while the
                            // steward sees the timeout text and a delete button.
                            appointmentRecycleItemChoseAgain.setVisibility(View.VISIBLE);
                            appointmentRecycleItemDelete.setVisibility(View.GONE);
                        } else {
                            appointmentRecycleItemOrderReceive.setText(getResources().getString(R.string.time_out_not_receive));
                            appointmentRecycleItemOrderReceive.setVisibility(View.VISIBLE);
                            appointmentRecycleItemChoseAgain.setVisibility(View.GONE);
                            appointmentRecycleItemDelete.setVisibility(View.VISIBLE);
                        }
                    }
                    //保险用户
                    else {
                        appointmentRecycleItemOrderReceive.setVisibility(View.GONE);
                        appointmentRecycleItemChoseAgain.setVisibility(View.VISIBLE);
                        appointmentRecycleItemDelete.setVisibility(View.GONE);
                    }
                    // Shared hides for status 2, leaving at most the choose-again button or the
                    // steward's label plus delete.
                    appointmentRecycleItemEvaluationKeeper.setVisibility(View.GONE);
                    appointmentRecycleItemConfirm.setVisibility(View.GONE);
                    appointmentRecycleItemCancel.setVisibility(View.GONE);
                    appointmentRecycleItemUpdateTime.setVisibility(View.GONE);
                    appointmentRecycleItemOrderReceiveOrder.setVisibility(View.GONE);
                    break;
                //待评价
                case 3:
                    //保险管家可接单
                    if (userBean.getFeatures().getUserInfo().getApproveAble() == 3) {
                        //用户
                        if (user.equals("user")) {
                            // reviewedAble equal to 1 hides the evaluation button and any other
                            // value shows it; stewards never see it.
                            if (appointmentOrderDetailBean.getReviewedAble() == 1) {
                                appointmentRecycleItemEvaluationKeeper.setVisibility(View.GONE);
                            } else {
                                appointmentRecycleItemEvaluationKeeper.setVisibility(View.VISIBLE);
                            }
                        } else {
                            appointmentRecycleItemEvaluationKeeper.setVisibility(View.GONE);
                        }
                    }
                    //保险用户
                    else {
                        if (appointmentOrderDetailBean.getReviewedAble() == 1) {
                            appointmentRecycleItemEvaluationKeeper.setVisibility(View.GONE);
                        } else {
                            appointmentRecycleItemEvaluationKeeper.setVisibility(View.VISIBLE);
                        }
                    }
                    appointmentRecycleItemOrderReceive.setVisibility(View.GONE);

                    // Delete is offered in status 3 to every role, whether or not evaluation is
                    // shown.
                    appointmentRecycleItemDelete.setVisibility(View.VISIBLE);
                    appointmentRecycleItemChoseAgain.setVisibility(View.GONE);
                    appointmentRecycleItemConfirm.setVisibility(View.GONE);
                    appointmentRecycleItemCancel.setVisibility(View.GONE);
                    appointmentRecycleItemUpdateTime.setVisibility(View.GONE);
                    appointmentRecycleItemOrderReceiveOrder.setVisibility(View.GONE);
                    break;
                // Status 4 ignores the role: every action except delete is hidden.
                case 4:

                    appointmentRecycleItemEvaluationKeeper.setVisibility(View.GONE);
                    appointmentRecycleItemOrderReceive.setVisibility(View.GONE);

                    appointmentRecycleItemDelete.setVisibility(View.VISIBLE);
                    appointmentRecycleItemChoseAgain.setVisibility(View.GONE);
                    appointmentRecycleItemConfirm.setVisibility(View.GONE);
                    appointmentRecycleItemCancel.setVisibility(View.GONE);
                    appointmentRecycleItemUpdateTime.setVisibility(View.GONE);
                    appointmentRecycleItemOrderReceiveOrder.setVisibility(View.GONE);
                    break;

            }
            if (!TextUtils.isEmpty(appointmentOrderDetailBean.getTypeId())) {
                // Matches the exact type strings; a typeId not listed leaves the icon unchanged,
                // and an empty one skips the switch.
                switch (appointmentOrderDetailBean.getTypeId()) {
                    case "OrderService":
                        appointmentOrderDetailTypeImg.setImageDrawable(getResources().getDrawable(R.drawable.bqfw));
                        break;
                    case "ClaimConsulting":
                        appointmentOrderDetailTypeImg.setImageDrawable(getResources().getDrawable(R.drawable.lpzx));
                        break;
                    case "OrderCheck":
                        appointmentOrderDetailTypeImg.setImageDrawable(getResources().getDrawable(R.drawable.bdnj));
                        break;
                    case "InsuranceConsulting":
                        appointmentOrderDetailTypeImg.setImageDrawable(getResources().getDrawable(R.drawable.bdzx));
                        break;
                }
            }
        }
    }


    @Override
    protected void setListener() {

    }


    /**
     * One handler for every action view, told apart by view id; the chat, phone, time and
     * evaluation branches read fields filled by the detail callback.
     */
    @OnClick({R.id.iv_include_back, R.id.item_recommend_recycle_consulting_ly,
            R.id.item_recommend_recycle_order_ly, R.id.appointment_recycle_item_order_receive_order,
            R.id.appointment_recycle_item_evaluation_keeper, R.id.appointment_recycle_item_delete,
            R.id.appointment_recycle_item_chose_again, R.id.appointment_recycle_item_confirm,
            R.id.appointment_recycle_item_cancel,R.id.appointment_recycle_item_update_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回
            case R.id.iv_include_back:
                doBack();
                break;
            //保险咨询
            case R.id.item_recommend_recycle_consulting_ly:
                // Opens a chat with the other party, using the chat id stored from the detail
                // response plus the application key.
                startActivity(ImManager.imKit.getChattingActivityIntent("" + user_id, MyApplication.APP_KEY));
                break;
            //电话
            case R.id.item_recommend_recycle_order_ly:
                // ACTION_DIAL opens the dialer with the number filled in and places no call, so no
                // call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intent);
                break;
            case R.id.appointment_recycle_item_order_receive_order:
                // Receiving an order sends its request right away, with no confirmation dialog.
                receiveOrder();
                break;
            case R.id.appointment_recycle_item_update_time:
                // The time-selection screen gets the chat id and order id as string extras.
                Intent updateTime = new Intent(this, AppointmentSelectTimeActivity.class);
                updateTime.putExtra("user_id", imId);
                updateTime.putExtra("orderId", orderId + "");
                startActivity(updateTime);
                break;

            case R.id.appointment_recycle_item_evaluation_keeper:
                // The evaluation screen gets the order id plus the other party's avatar, nickname
                // and company stored from the detail response.
                Intent evaluationIntent = new Intent(this, EvaluationKeeperActivity.class);
                evaluationIntent.putExtra("orderId", orderId + "");
                evaluationIntent.putExtra("head_img", avatar);
                evaluationIntent.putExtra("name", nikeName);
                evaluationIntent.putExtra("company", company);
                jumpToOtherActivity(evaluationIntent, false);
                break;
            case R.id.appointment_recycle_item_delete:

                showDeleteMakeSureDialog();
                break;
            case R.id.appointment_recycle_item_chose_again:
                // Choosing again opens the steward list with no extras about this order.
                Intent chooseAgainintent = new Intent(this, HouseKeeperActivity.class);
                jumpToOtherActivity(chooseAgainintent, false);
                break;
            case R.id.appointment_recycle_item_confirm:
                showConfirmMakeSureDialog();
                break;
            case R.id.appointment_recycle_item_cancel:
                showCancelMakeSureDialog();
                break;
        }
    }

    /**
     * The cancel request is sent only after the user taps the dialog's confirm button; tapping
     * cancel does nothing.
     */
    private void showCancelMakeSureDialog() {
        final MakeSureDialog dialog = new MakeSureDialog();
        dialog.setContent(getResources().getString(R.string.confirm_cancel_order));
        dialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                showLoading(getResources().getString(R.string.loading));
                CustomCancelParams params = new CustomCancelParams();
                params.setOrderId(orderId);
                MtopFactory.request(params, new MtopInfoCallback() {
                    @Override
                    public void success(MtopResponse response, IMTOPDataObject baseOutDo, String data) {
                        dismissLoading();
                        toast(getResources().getString(R.string.confirm_cancel_order_success));
                        // On success the screen closes, so a cancelled order is not shown in its
                        // old state.
                        finish();
                    }

                    @Override
                    public void error(MtopResponse response, IMTOPDataObject baseOutDo, String data, String retMessage) throws Exception {
                        // On failure the server message is shown and the screen stays open for
                        // another try.
                        dismissLoading();
                        toast(retMessage);
                    }
                });
            }

            @Override
            public void onCancelClick() {

            }
        });
        // The dialog is shown through the fragment manager with an empty tag.
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Like the cancel dialog, but with a second line of text, and it sends the delete request on
     * confirm.
     */
    private void showDeleteMakeSureDialog() {
        final MakeSureDialog dialog = new MakeSureDialog();
        dialog.setContent(getResources().getString(R.string.confirm_delete_order));
        dialog.setRemainContent(getResources().getString(R.string.order_delete_cant_restore));
        dialog.setVisibility(true);
        dialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                showLoading(getResources().getString(R.string.loading));
                CustomDeleteParams params = new CustomDeleteParams();
                params.setOrderId(orderId);
                MtopFactory.request(params, new MtopInfoCallback() {
                    @Override
                    public void success(MtopResponse response, IMTOPDataObject baseOutDo, String data) {
                        dismissLoading();
                        toast(getResources().getString(R.string.confirm_cancel_order_success));
                        // Closing on success keeps the deleted order from staying on screen.
                        finish();
                    }

                    @Override
                    public void error(MtopResponse response, IMTOPDataObject baseOutDo, String data, String retMessage) throws Exception {
                        dismissLoading();
                        toast(retMessage);
                    }
                });
            }

            @Override
            public void onCancelClick() {

            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Sends the steward's accept request for this order, then closes on success or shows the
     * server message on failure.
     */
    private void receiveOrder() {
        showLoading(getResources().getString(R.string.loading));
        KeeperReceiveOrderParams params = new KeeperReceiveOrderParams();
        params.setOrderId(orderId);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutDo, String data) {
                dismissLoading();
                toast(getResources().getString(R.string.receive_order_success));
                finish();
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseOutDo, String data, String retMessage) throws Exception {
                dismissLoading();
                toast(retMessage);
            }
        });
    }

    /**
     * Shown for the confirm button; on confirm it sends the customer's completion request for this
     * order and closes the screen on success.
     */
    private void showConfirmMakeSureDialog() {
        final MakeSureDialog dialog = new MakeSureDialog();
        dialog.setContent(getResources().getString(R.string.confirm_delete_order));
        dialog.setRemainContent(getResources().getString(R.string.if_complete_you_can_evaluation));
        dialog.setVisibility(true);
        dialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                showLoading(getResources().getString(R.string.loading));
                CustomConfirmParams params = new CustomConfirmParams();
                params.setOrderId(orderId);
                MtopFactory.request(params, new MtopInfoCallback() {
                    @Override
                    public void success(MtopResponse response, IMTOPDataObject baseOutDo, String data) {
                        // The success toast comes before finish so it is still shown as the screen
                        // closes.
                        dismissLoading();
                        toast(getResources().getString(R.string.confirm_order_success));
                        finish();
                    }

                    @Override
                    public void error(MtopResponse response, IMTOPDataObject baseOutDo, String data, String retMessage) throws Exception {
                        dismissLoading();
                        toast(retMessage);
                    }
                });
            }

            @Override
            public void onCancelClick() {

            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Each onResume call to the analytics agent is paired with the onPause call below so page time
     * is recorded for this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Closes the analytics session that onResume opened.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
