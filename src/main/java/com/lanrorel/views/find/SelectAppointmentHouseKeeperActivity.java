/*
 * Lets a user book an appointment with a counselor by choosing an address, a service time and,
 * depending on how the screen was launched, a policy, a needs description or a service type, and
 * then posting an appointment order. initData wires up the header and the service carousel and
 * then calls getAddressList. The success callback of getAddressList chooses the screen mode from
 * the intent extras, may start a second request for the counselor's services, and then fills in
 * the first address. Other screens report the user's choices through the EventBus subscribers,
 * which update the views and the fields addressID, threadOrderId and isSelectType. The confirm
 * branch of onViewClicked reads those fields and the displayed texts, checks them against
 * placeholder strings and passes a CreatAppointmentOrderParams to confirm, which closes the screen
 * on success.
 */
package com.lanrorel.views.find;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.lanrorel.R;
import com.lanrorel.event.AddressEvent;
import com.lanrorel.event.MainDetailEvent;
import com.lanrorel.event.ServiceTimeEvent;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.AddressBean;
import com.lanrorel.model.HouseKeeperHomePageBean;
import com.lanrorel.model.Policy2Bean;
import com.lanrorel.model.PolicyTypeBean;
import com.lanrorel.params.CreatAppointmentOrderParams;
import com.lanrorel.params.HouseKeeperHomePageParams;
import com.lanrorel.params.PageAddressParams;
import com.lanrorel.framework.util.DateUtils;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.tools.view.OnItemSelectedListener;
import com.lanrorel.tools.view.OnZoomAnimatorListener;
import com.lanrorel.tools.view.ProvideServiceAdapter;
import com.lanrorel.tools.view.ZoomHoverView;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.find.forinsurance.SexForInsuranceActivity;
import com.lanrorel.views.mine.address.AddOrEditAddressActivity;
import com.lanrorel.views.mine.address.MyAddressActivity;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择预约管家的信息
 */

public class SelectAppointmentHouseKeeperActivity extends BaseSimpleActivity {

    /**
     * Header bar views: the back arrow calls doBack, initData sets the title, and the right-hand
     * text is hidden.
     */
    @BindView(R.id.iv_include_back)
    ImageView ivIncludeBack;
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    /**
     * Name and phone of the chosen address; their row is hidden whenever no default or picked
     * address is available.
     */
    @BindView(R.id.select_appointment_name)
    TextView selectAppointmentName;
    @BindView(R.id.select_appointment_phone)
    TextView selectAppointmentPhone;
    /**
     * Shows either the chosen address or the no_address string; confirm treats that exact string
     * as meaning no address was chosen, so this text also serves as state.
     */
    @BindView(R.id.select_appointment_address)
    TextView selectAppointmentAddress;
    @BindView(R.id.select_appointment_analysis)
    TextView selectAppointmentAnalysis;
    /**
     * Holds the place_select_service_time placeholder until a ServiceTimeEvent arrives; confirm
     * compares the text with that placeholder to decide whether a time was picked, and sends the
     * text as the service time.
     */
    @BindView(R.id.select_appointment_servece_time)
    TextView selectAppointmentServeceTime;
    @BindView(R.id.select_appointment_call_rl)
    RelativeLayout selectAppointmentCallRl;
    @BindView(R.id.select_appointment_confirm)
    TextView selectAppointmentConfirm;
    /**
     * Carousel of the counselor's services; it gets an adapter only on the path that loads the
     * counselor home page, and selecting an item sets actionUrl and code.
     */
    @BindView(R.id.zoom_hover_view)
    ZoomHoverView zoomHoverView;
    @BindView(R.id.select_appointment_name_phone_ly)
    LinearLayout selectAppointmentNamePhoneLy;
    @BindView(R.id.select_appointment_change_adress)
    TextView selectAppointmentChangeAdress;
    @BindView(R.id.select_appointment_add_address)
    TextView selectAppointmentAddAddress;

    @BindView(R.id.select_appointment_change_order_ly)
    LinearLayout selectAppointmentChangeOrderLy;
    @BindView(R.id.select_appointment_change_detail_ly)
    LinearLayout selectAppointmentChangeDetailLy;
    @BindView(R.id.select_appointment_time_ly)
    LinearLayout selectAppointmentTimeLy;
    /**
     * Heading of the policy card, set to the claim consulting or security service label in
     * getAddressList.
     */
    @BindView(R.id.select_appointment_consulting_or_appointment_tv)
    TextView selectAppointmentConsultingOrAppointmentTv;
    /**
     * Policy card filled by setDate; shown on the two claim paths and after a policy arrives
     * through the Policy2Bean event.
     */
    @BindView(R.id.select_appointment_insurance_ly)
    LinearLayout selectAppointmentInsuranceLy;
    @BindView(R.id.tv_policy_text1)
    TextView tvPolicyText1;
    @BindView(R.id.tv_policy_list_carno)
    TextView tvPolicyListCarno;
    @BindView(R.id.tv_policy_list_time)
    TextView tvPolicyListTime;
    @BindView(R.id.tv_policy_list_company)
    TextView tvPolicyListCompany;
    @BindView(R.id.tv_policy_list_name)
    TextView tvPolicyListName;
    @BindView(R.id.ll_policy_list_carno)
    LinearLayout llPolicyListCarno;
    @BindView(R.id.ll_policy_list_time)
    LinearLayout llPolicyListTime;
    @BindView(R.id.ll_policy_list_people)
    LinearLayout llPolicyListPeople;
    @BindView(R.id.tv_policy_list_content)
    TextView tvPolicyListContent;
    @BindView(R.id.tv_policy_list_money)
    TextView tvPolicyListMoney;
    @BindView(R.id.ll_policy_list_all_money_ly)
    LinearLayout llPolicyListAllMoneyLy;
    @BindView(R.id.tv_policy_list_fee)
    TextView tvPolicyListFee;
    @BindView(R.id.ll_policy_list_fee_ly)
    LinearLayout llPolicyListFeeLy;
    @BindView(R.id.rl_policy_list)
    RelativeLayout rlPolicyList;
    /**
     * Tags with the display names of the policy's types, built in setDate from the cached
     * policy_type list.
     */
    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    /**
     * Needs-detail block holding selectAppointmentMainDetail; shown on the OrderCheck path and
     * after a MainDetailEvent.
     */
    @BindView(R.id.select_appointment_inspect_ly)
    LinearLayout selectAppointmentInspectLy;
    @BindView(R.id.select_appointment_main_detail)
    TextView selectAppointmentMainDetail;
    @BindView(R.id.tv_policy_text2)
    TextView tvPolicyText2;
    @BindView(R.id.tv_policy_text3)
    TextView tvPolicyText3;
    @BindView(R.id.tv_policy_text4)
    TextView tvPolicyText4;
    @BindView(R.id.tv_policy_text5)
    TextView tvPolicyText5;
    @BindView(R.id.tv_policy_list_belong)
    TextView tvPolicyListBelong;
    /**
     * Hidden while a request is loading and shown again in the success callbacks, so after a
     * failed request the content stays hidden and only the error toast appears.
     */
    @BindView(R.id.select_appointment_all_sv)
    ScrollView selectAppointmentAllSv;
    @BindView(R.id.select_appointment_service_type_ly)
    LinearLayout selectAppointmentServiceTypeLy;
    /**
     * Parsed counselor home page; it stays null until the second request in getAddressList
     * succeeds, and the carousel listener reads its service list by position.
     */
    private HouseKeeperHomePageBean houseKeeperHomePageBean;
    ProvideServiceAdapter adapter;
    /**
     * Backing list for the carousel adapter; each time the home page loads, entries are appended
     * to it rather than replacing it.
     */
    List<HouseKeeperHomePageBean.ProvideServiceBean> mList = new ArrayList<>();
    /**
     * Id of the address sent with the order, held as a decimal string. It is set from the default
     * address or from an AddressEvent and parsed with Long.parseLong on confirm, so it must be
     * numeric by then.
     */
    private String addressID;
    /**
     * True only when the address list came back empty; passed to the add-address screen as
     * is_default.
     */
    private boolean isDefault;
    /**
     * Thread order id taken from the intent and replaced by the id of a policy picked through the
     * Policy2Bean event; parsed as a long on the claim paths and on the
     * ClaimConsulting/OrderService order path.
     */
    private String threadOrderId;
    /**
     * Counselor id from the intent; used as counselorId and stewardId through Long.parseLong, so
     * on those paths it must hold a decimal long.
     */
    private String user_id;
    // 所选服务的跳转地址：native://ClaimConsulting、native://OrderCheck、
    // native://InsuranceConsulting、native://OrderService
    private String actionUrl;
    /**
     * Code of the selected carousel service, sent as the type id on the carousel confirm path; the
     * other paths send the code extra instead.
     */
    private String code;
    /**
     * Becomes true once the service-specific choice is made: by selecting the InsuranceConsulting
     * service, or by a policy or needs-detail event. Selecting a new carousel item clears it
     * again.
     */
    private boolean isSelectType = false;
    /**
     * Number dialed by the call row, read from the phone extra in initData.
     */
    private String phone = "";

    /**
     * Supplies the layout resource that this screen inflates.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_appointment_house;
    }

    @Override
    protected void initData() {
        // Launch extras; each is null when the launcher does not supply it.
        threadOrderId = getIntent().getStringExtra("threadOrderId");
        user_id = getIntent().getStringExtra("user_id");
        phone = getIntent().getStringExtra("phone");

        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);

        ivIncludeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBack();
            }
        });
        tvIncludeTitle.setText(getResources().getString(R.string.appointment_house_keeper));
        tvIncludeRight.setVisibility(View.GONE);
        // Selecting a carousel item resets the page to that service's own flow. Both detail blocks
        // are hidden, the analysis row is shown with a label chosen by actionUrl, and isSelectType
        // is cleared so that a new choice is required.
        zoomHoverView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, int position) {
                selectAppointmentInsuranceLy.setVisibility(View.GONE);
                selectAppointmentInspectLy.setVisibility(View.GONE);
                selectAppointmentAnalysis.setVisibility(View.VISIBLE);
                // The position indexes houseKeeperHomePageBean's service list directly; mList,
                // which backs the adapter, was filled from that same list.
                actionUrl = houseKeeperHomePageBean.getProvideService().get(position).getActionUrl();
                code = houseKeeperHomePageBean.getProvideService().get(position).getCode();
                isSelectType = false;
                if (!TextUtils.isEmpty(actionUrl)) {
                    if (actionUrl.equals("native://ClaimConsulting")) {
                        selectAppointmentAnalysis.setText("保单选择");
                    } else if (actionUrl.equals("native://OrderCheck")) {
                        selectAppointmentAnalysis.setText("保单需求分析");
                    } else if (actionUrl.equals("native://InsuranceConsulting")) {
                        selectAppointmentInsuranceLy.setVisibility(View.GONE);
                        selectAppointmentInspectLy.setVisibility(View.GONE);
                        selectAppointmentAnalysis.setVisibility(View.GONE);
                        isSelectType = true;
                    } else if (actionUrl.equals("native://OrderService")) {
                        selectAppointmentAnalysis.setText("保单需求分析");
                    }
                }
            }
        });
        // During the zoom animation the item's tv_item text is hidden from the start of zoom-in
        // until the end of zoom-out.
        zoomHoverView.setOnZoomAnimatorListener(new OnZoomAnimatorListener() {
            @Override
            public void onZoomInStart(View view) {
                view.findViewById(R.id.tv_item).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onZoomInEnd(View view) {

            }

            @Override
            public void onZoomOutStart(View view) {

            }

            @Override
            public void onZoomOutEnd(View view) {
                view.findViewById(R.id.tv_item).setVisibility(View.VISIBLE);
            }
        });
        // The content stays hidden behind the loading dialog until the address list comes back.
        selectAppointmentAllSv.setVisibility(View.GONE);
        showLoading(getResources().getString(R.string.loading));
        getAddressList();
    }

    @Override
    protected void setListener() {

    }

    /**
     * Loads the first page of up to 10 addresses. Its success callback also chooses the screen
     * mode from the intent extras, checking claim_consulting_json, claim_appointment_json,
     * InsuranceConsulting_appointment and OrderCheck_appointment in that order; only when none is
     * set does it fetch the counselor's services. The address handling then runs in every mode.
     */
    private void getAddressList() {
        PageAddressParams params = new PageAddressParams();
        params.setPageNo(1);
        params.setPageSize(10);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutDo, String result) {
                // The callback can arrive after the screen has closed; in that case the views are
                // left untouched.
                if (isFinishing()) {
                    return;
                }
                selectAppointmentAllSv.setVisibility(View.VISIBLE);
                dismissLoading();
                // Claim consulting: the extra holds a policy as JSON, which is parsed into
                // Policy2Bean.ResultBean and shown in the policy card.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("claim_consulting_json"))) {//理赔咨询预约
                    selectAppointmentConsultingOrAppointmentTv.setText(getResources().getString(R.string.claim_consultion));
                    selectAppointmentInsuranceLy.setVisibility(View.VISIBLE);
                    selectAppointmentInspectLy.setVisibility(View.GONE);
                    Policy2Bean.ResultBean resultBean = JSON.parseObject(getIntent().getStringExtra("claim_consulting_json"), Policy2Bean.ResultBean.class);
                    setDate(resultBean);
                } else if (!TextUtils.isEmpty(getIntent().getStringExtra("claim_appointment_json"))) {//理赔预约
                    selectAppointmentInsuranceLy.setVisibility(View.VISIBLE);
                    selectAppointmentInspectLy.setVisibility(View.GONE);
                    selectAppointmentConsultingOrAppointmentTv.setText(getResources().getString(R.string.security_service));
                    Policy2Bean.ResultBean resultBean = JSON.parseObject(getIntent().getStringExtra("claim_appointment_json"), Policy2Bean.ResultBean.class);
                    setDate(resultBean);
                    //保内预约
                } else if (!TextUtils.isEmpty(getIntent().getStringExtra("InsuranceConsulting_appointment"))) {
                    selectAppointmentInsuranceLy.setVisibility(View.GONE);
                    selectAppointmentInspectLy.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(getIntent().getStringExtra("OrderCheck_appointment"))) {
                    selectAppointmentInsuranceLy.setVisibility(View.GONE);
                    selectAppointmentInspectLy.setVisibility(View.VISIBLE);
                    selectAppointmentMainDetail.setText(getIntent().getStringExtra("main_detail"));
                } else {
                    selectAppointmentAllSv.setVisibility(View.GONE);
                    showLoading(getResources().getString(R.string.loading));
                    HouseKeeperHomePageParams params = new HouseKeeperHomePageParams();
                    // Throws NumberFormatException if user_id is null or not a decimal number.
                    params.setCounselorId(Long.parseLong(user_id));
                    MtopFactory.request(params, new MtopInfoCallback() {
                        @Override
                        public void success(MtopResponse response, IMTOPDataObject baseOutDo, String result) {
                            // Same closed-screen guard as the outer callback, applied to the
                            // second request.
                            if (isFinishing()) {
                                return;
                            }
                            selectAppointmentAllSv.setVisibility(View.VISIBLE);
                            selectAppointmentInsuranceLy.setVisibility(View.GONE);
                            selectAppointmentInspectLy.setVisibility(View.GONE);
                            selectAppointmentServiceTypeLy.setVisibility(View.VISIBLE);
                            selectAppointmentAnalysis.setVisibility(View.VISIBLE);

                            dismissLoading();
                            houseKeeperHomePageBean = JSON.parseObject(result, HouseKeeperHomePageBean.class);
                            if (houseKeeperHomePageBean.getProvideService() != null && houseKeeperHomePageBean.getProvideService().size() > 0) {
                                // The carousel gets an adapter only when at least one service
                                // comes back; otherwise it stays empty and nothing can be
                                // selected.
                                mList.addAll(houseKeeperHomePageBean.getProvideService());
                                adapter = new ProvideServiceAdapter(mList);
                                zoomHoverView.setAdapter(adapter);
                            }
                        }

                        @Override
                        public void error(MtopResponse response, IMTOPDataObject baseOutDo, String errorCode, String errorMessage) throws Exception {
                            if (isFinishing()) {
                                return;
                            }
                            dismissLoading();
                            toast(errorMessage);
                        }
                    });
                }

                // Runs right after the optional second request is sent, without waiting for it.
                // Only the first address is used: if it is marked default, it fills the name,
                // phone and address rows; if not, the no_address text is shown, but changing the
                // address is still offered.
                try {
                    List<AddressBean> list = JSON.parseArray(new JSONObject(result).optJSONArray("result").toString(), AddressBean.class);
                    if (list.size() > 0) {
                        if (list.get(0).isDefaultAddress()) {
                            selectAppointmentNamePhoneLy.setVisibility(View.VISIBLE);
                            selectAppointmentName.setText(list.get(0).getAddressee());
                            selectAppointmentPhone.setText(list.get(0).getPhone());
                            selectAppointmentAddress.setText(list.get(0).getRegion() + list.get(0).getAddress());
                            // Appending an empty string turns the numeric id into the decimal
                            // string that confirm later parses back with Long.parseLong.
                            addressID = list.get(0).getId() + "";
                        } else {
                            selectAppointmentNamePhoneLy.setVisibility(View.GONE);
                            selectAppointmentAddress.setText(getResources().getString(R.string.no_address));
                        }
                        selectAppointmentChangeAdress.setVisibility(View.VISIBLE);
                        selectAppointmentAddAddress.setVisibility(View.GONE);
                        // At least one address exists, so a newly added address is not forced to
                        // be the default.
                        isDefault = false;
                    } else {
                        // With no addresses at all, the add-address screen is told that the new
                        // address should be the default.
                        isDefault = true;
                        selectAppointmentNamePhoneLy.setVisibility(View.GONE);
                        selectAppointmentChangeAdress.setVisibility(View.GONE);
                        selectAppointmentAddAddress.setVisibility(View.VISIBLE);
                        selectAppointmentAddress.setText(getResources().getString(R.string.no_address));
                        // Centers the placeholder; an AddressEvent sets the alignment back to
                        // left.
                        selectAppointmentAddress.setGravity(Gravity.CENTER);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // On failure the content stays hidden and the server's message is shown.
            @Override
            public void error(MtopResponse response, IMTOPDataObject baseOutDo, String errorCode, String errorMessage) throws Exception {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                toast(errorMessage);
            }
        });
    }

    /**
     * Fills the policy card from one policy; getPolicyTypes and getFeaturesMap are dereferenced
     * without checks, so both must be non-null. The final state comes from the later blocks: the
     * plate row is hidden whenever the plate number is null, and the validity text is cleared when
     * either date is missing.
     */
    private void setDate(Policy2Bean.ResultBean resultsBean) {
        // Exact match only: just a policyTypes value of exactly car shows the plate label and
        // number here, while the plate-number check below decides whether their enclosing row is
        // visible.
        if (resultsBean.getPolicyTypes().equals("car")) {
            tvPolicyText1.setVisibility(View.VISIBLE);
            tvPolicyListCarno.setVisibility(View.VISIBLE);
            tvPolicyText1.setText("车牌号：");
            tvPolicyListCarno.setText(resultsBean.getFeaturesMap().getPlateNumber());
        } else {
            tvPolicyText1.setVisibility(View.GONE);
            tvPolicyListCarno.setVisibility(View.GONE);
        }
        // Each date is converted to milliseconds, reformatted by DateUtils, and the two results
        // are joined with a hyphen.
        if (resultsBean.getValidStartDate() != null && resultsBean.getValidEndDate() != null) {
            long start = DateUtils.dateToMillis(resultsBean.getValidStartDate());
            long end = DateUtils.dateToMillis(resultsBean.getValidEndDate());
            String start1 = DateUtils.formatMillis(start);
            String end2 = DateUtils.formatMillis(end);
            tvPolicyListTime.setText(start1 + "-" + end2);
        }
        // Belong codes 1, 2 and 3 label the policy as the user's own, a relative's or a client's;
        // any other value leaves the previous label in place.
        switch (resultsBean.getBelong()) {
            case 1:
                tvPolicyListBelong.setText("自己的");
                List<Policy2Bean.ResultBean.EmergencyContactListBean> emergencyContactListBean =
                        resultsBean.getEmergencyContactDto();
                if (emergencyContactListBean.size() != 0) {
                    String str = "";
                    for (int i = 0; i < emergencyContactListBean.size(); i++) {
                        str = str + emergencyContactListBean.get(i).getName() + "  ";
                    }
                }
                break;
            case 2:
                tvPolicyListBelong.setText("亲友的");
                break;
            case 3:
                tvPolicyListBelong.setText("客户的");
                break;
            default:
                break;
        }
        String policyTypes = resultsBean.getPolicyTypes();
        // A null plate number hides the whole plate row whatever the policy type.
        if (resultsBean.getFeaturesMap().getPlateNumber() == null) {
            llPolicyListCarno.setVisibility(View.GONE);
        } else {
            llPolicyListCarno.setVisibility(View.VISIBLE);
            tvPolicyText1.setText("车牌号：");
            tvPolicyListCarno.setText(resultsBean.getFeaturesMap().getPlateNumber());
        }
        if (resultsBean.getValidStartDate() != null && resultsBean.getValidEndDate() != null) {

            long start = DateUtils.dateToMillis(resultsBean.getValidStartDate());
            long end = DateUtils.dateToMillis(resultsBean.getValidEndDate());
            String start1 = DateUtils.formatMillis(start);
            String end2 = DateUtils.formatMillis(end);
            tvPolicyListTime.setText(start1 + "-" + end2);
        } else {
            tvPolicyListTime.setText("");
        }
        // Company, holder name and policy name are written only when present, so otherwise the
        // card keeps the text left from a previous policy.
        if (!TextUtils.isEmpty(resultsBean.getCompanyName())) {
            tvPolicyListCompany.setText(resultsBean.getCompanyName());
        }
        if (resultsBean.getHPolicyPerson() != null && !TextUtils.isEmpty(resultsBean.getHPolicyPerson().getName())) {
            tvPolicyListName.setText(resultsBean.getHPolicyPerson().getName());
        }
        if (!TextUtils.isEmpty(resultsBean.getPolicyName())) {
            tvPolicyListContent.setText(resultsBean.getPolicyName());
        }
        // The stored amount is divided by 100 before the 元 suffix is added; the premium below is
        // handled the same way.
        if (!TextUtils.isEmpty(resultsBean.getForehead() + "")) {
            tvPolicyListMoney.setText(resultsBean.getForehead() / 100 + "元");
        }
        if (!TextUtils.isEmpty(resultsBean.getPremium() + "")) {
            tvPolicyListFee.setText(resultsBean.getPremium() / 100 + "元");
        }
        // policyTypes is a comma-separated list of type codes, and each code is turned into a
        // display name below.
        String[] split = policyTypes.split(",");
        ArrayList<String> list = new ArrayList<>();
        // With no cached "policy_type" entry the parse result is null and no tags are made.
        PolicyTypeBean.DataBean policyType = JSON.parseObject((String) SharedPrefsUtils.get(SelectAppointmentHouseKeeperActivity.this,
                "policy_type", ""), PolicyTypeBean.DataBean.class);
        // For each code, the first cached entry with the same code supplies the tag name; codes
        // with no cached entry are dropped. For example, A,B with only A cached yields one tag.
        for (int i = 0; i < split.length; i++) {
            for (int j = 0; policyType != null && j < policyType.getResult().size(); j++) {
                PolicyTypeBean.DataBean.ResultBean resultBean = policyType.getResult().get(j);
                String code = resultBean.getCode();
                if (split[i].equals(code)) {
                    list.add(resultBean.getName());
                    break;
                }
            }
        }
        final LayoutInflater inflater = LayoutInflater.from(this);
        // Each tag is inflated from R.layout.tv, whose root is cast to TextView; attachToRoot is
        // false so that the flow layout adds the tag itself.
        idFlowlayout.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) inflater.inflate(R.layout.tv,
                        idFlowlayout, false);
                tv.setText(s);
                return tv;
            }
        });
    }


    /**
     * Handles every tappable row on the screen; choices made on the screens opened here come back
     * through the onEvent subscribers rather than through activity results.
     */
    @OnClick({R.id.select_appointment_call_rl, R.id.select_appointment_change_adress, R.id.select_appointment_add_address
            , R.id.select_appointment_analysis, R.id.select_appointment_change_order_ly, R.id.select_appointment_change_detail_ly,
            R.id.select_appointment_time_ly, R.id.select_appointment_confirm

    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_appointment_add_address://新增地址
                Intent intent_address = new Intent(SelectAppointmentHouseKeeperActivity.this, AddOrEditAddressActivity.class);
                // Lets the add screen make the first address the default when the address list was
                // empty.
                intent_address.putExtra("is_default", isDefault);
                jumpToOtherActivity(intent_address, false);
                break;
            case R.id.select_appointment_change_adress://更换地址
                Intent intent = new Intent(SelectAppointmentHouseKeeperActivity.this, MyAddressActivity.class);
                // Marker extras for the address list screen opened from this booking screen.
                intent.putExtra("select_appointment", "select_appointment");
                intent.putExtra("select_time", "1");
                jumpToOtherActivity(intent, false);
                break;
            case R.id.select_appointment_call_rl:
                // Dialing goes ahead only once an address phone is shown; the number dialed is the
                // phone extra from the launching intent.
                if (!TextUtils.isEmpty(selectAppointmentPhone.getText().toString().trim())) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                } else {
                    toast(getResources().getString(R.string.place_select_address));
                }
                break;
            case R.id.select_appointment_analysis://按服务类型选择保单或分析需求
                // ClaimConsulting and OrderService both open ClaimConsultonActivity to pick a
                // policy, and OrderCheck opens SexForInsuranceActivity. Before any service is
                // selected, actionUrl is null and the user is asked to choose an insurance type.
                if (!TextUtils.isEmpty(actionUrl) && actionUrl.equals("native://ClaimConsulting")) {
                    Intent intent_claim = new Intent(SelectAppointmentHouseKeeperActivity.this, ClaimConsultonActivity.class);
                    intent_claim.putExtra("select_appointment_change", "select_appointment_change");
                    jumpToOtherActivity(intent_claim, false);
                } else if (!TextUtils.isEmpty(actionUrl) && actionUrl.equals("native://OrderCheck")) {
                    Intent intent_check = new Intent(SelectAppointmentHouseKeeperActivity.this, SexForInsuranceActivity.class);
                    intent_check.putExtra("OrderCheck_select_appointment", "OrderCheck_select_appointment");
                    jumpToOtherActivity(intent_check, false);
                } else if (!TextUtils.isEmpty(actionUrl) && actionUrl.equals("native://InsuranceConsulting")) {
                    selectAppointmentInsuranceLy.setVisibility(View.GONE);
                    selectAppointmentInspectLy.setVisibility(View.GONE);
                    selectAppointmentAnalysis.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(actionUrl) && actionUrl.equals("native://OrderService")) {
                    Intent intent_service = new Intent(SelectAppointmentHouseKeeperActivity.this, ClaimConsultonActivity.class);
                    intent_service.putExtra("select_appointment_change", "select_appointment_change");
                    jumpToOtherActivity(intent_service, false);
                } else {
                    toast(getResources().getString(R.string.place_select_insurance_type));
                }
                break;
            case R.id.select_appointment_change_order_ly://更换保单
                Intent intent_order = new Intent(SelectAppointmentHouseKeeperActivity.this, ClaimConsultonActivity.class);
                intent_order.putExtra("select_appointment_change", "select_appointment_change");
                jumpToOtherActivity(intent_order, false);
                break;
            case R.id.select_appointment_change_detail_ly://更换需求详情
                Intent intent_detail = new Intent(SelectAppointmentHouseKeeperActivity.this, SexForInsuranceActivity.class);
                intent_detail.putExtra("OrderCheck_select_appointment", "OrderCheck_select_appointment");
                jumpToOtherActivity(intent_detail, false);
                break;
            case R.id.select_appointment_time_ly://更换预约时间
                Intent intent1 = new Intent(SelectAppointmentHouseKeeperActivity.this, AppointmentSelectTimeActivity.class);
                // The time picker receives the counselor id.
                intent1.putExtra("user_id", user_id);
                jumpToOtherActivity(intent1, false);
                break;
            // Confirm picks the order shape from the launch mode: the two claim extras first, then
            // InsuranceConsulting_appointment, then OrderCheck_appointment, then the carousel
            // flow. Each path refuses to send while the address shows no_address or the time still
            // shows its placeholder, and each path parses user_id and addressID as longs.
            case R.id.select_appointment_confirm:
                if (TextUtils.isEmpty(getIntent().getStringExtra("claim_consulting_json"))
                        && TextUtils.isEmpty(getIntent().getStringExtra("claim_appointment_json"))) {
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("InsuranceConsulting_appointment"))) {
                        if (selectAppointmentAddress.getText().toString().trim().equals(getResources().getString(R.string.no_address))) {
                            toast(getResources().getString(R.string.place_select_address));
                        } else if (selectAppointmentServeceTime.getText().toString().trim().equals(getResources().getString(R.string.place_select_service_time))) {
                            toast(getResources().getString(R.string.place_select_service_time));
                        } else {
                            //保内预约
                            CreatAppointmentOrderParams params = new CreatAppointmentOrderParams();
                            // On this path the type id comes from the code extra, not from a
                            // carousel selection.
                            params.setStewardId(Long.parseLong(user_id));
                            params.setAddressId(Long.parseLong(addressID));
                            params.setTypeId(getIntent().getStringExtra("code"));
                            params.setServiceTime(selectAppointmentServeceTime.getText().toString());
                            confirm(params);
                        }
                        //保单检测
                    } else if (!TextUtils.isEmpty(getIntent().getStringExtra("OrderCheck_appointment"))) {
                        if (selectAppointmentAddress.getText().toString().trim().equals(getResources().getString(R.string.no_address))) {
                            toast(getResources().getString(R.string.place_select_address));
                        } else if (selectAppointmentServeceTime.getText().toString().trim().equals(getResources().getString(R.string.place_select_service_time))) {
                            toast(getResources().getString(R.string.place_select_service_time));
                        } else {
                            CreatAppointmentOrderParams params = new CreatAppointmentOrderParams();
                            params.setStewardId(Long.parseLong(user_id));
                            params.setAddressId(Long.parseLong(addressID));
                            params.setTypeId(getIntent().getStringExtra("code"));
                            // The needs detail shown on screen becomes the order content.
                            params.setOrderContent(selectAppointmentMainDetail.getText().toString().trim());
                            params.setServiceTime(selectAppointmentServeceTime.getText().toString());
                            confirm(params);
                        }
                    } else {
                        if (selectAppointmentAddress.getText().toString().trim().equals(getResources().getString(R.string.no_address))) {
                            toast(getResources().getString(R.string.place_select_address));
                        } else if (selectAppointmentServeceTime.getText().toString().trim().equals(getResources().getString(R.string.place_select_service_time))) {
                            toast(getResources().getString(R.string.place_select_service_time));
                        } else {
                            // The carousel flow also needs the service-specific choice: a policy
                            // for ClaimConsulting or OrderService, a needs detail for OrderCheck,
                            // or only the selection itself for InsuranceConsulting. If
                            // isSelectType is true but actionUrl matches none of these, no request
                            // is sent.
                            if (isSelectType) {
                                // These two services send threadOrderId, which a policy picked
                                // through the Policy2Bean event supplies.
                                if ((!TextUtils.isEmpty(actionUrl) && actionUrl.equals("native://ClaimConsulting"))
                                        || (!TextUtils.isEmpty(actionUrl) && actionUrl.equals("native://OrderService"))) {
                                    CreatAppointmentOrderParams params = new CreatAppointmentOrderParams();
                                    params.setStewardId(Long.parseLong(user_id));
                                    params.setAddressId(Long.parseLong(addressID));
                                    params.setThreadOrderId(Long.parseLong(threadOrderId));
                                    params.setTypeId(code);
                                    params.setServiceTime(selectAppointmentServeceTime.getText().toString());
                                    confirm(params);
                                } else if (!TextUtils.isEmpty(actionUrl) && actionUrl.equals("native://OrderCheck")) {
                                    CreatAppointmentOrderParams params = new CreatAppointmentOrderParams();
                                    params.setStewardId(Long.parseLong(user_id));
                                    params.setAddressId(Long.parseLong(addressID));
                                    params.setTypeId(code);
                                    params.setOrderContent(selectAppointmentMainDetail.getText().toString().trim());
                                    params.setServiceTime(selectAppointmentServeceTime.getText().toString());
                                    confirm(params);
                                } else if (!TextUtils.isEmpty(actionUrl) && actionUrl.equals("native://InsuranceConsulting")) {
                                    CreatAppointmentOrderParams params = new CreatAppointmentOrderParams();
                                    params.setStewardId(Long.parseLong(user_id));
                                    params.setAddressId(Long.parseLong(addressID));
                                    params.setTypeId(code);
                                    params.setServiceTime(selectAppointmentServeceTime.getText().toString());
                                    confirm(params);
                                }
                            } else {
                                // Shown while the service-specific choice for the selected
                                // carousel item is still missing.
                                toast(getResources().getString(R.string.place_select_insurance_message));
                            }

                        }
                    }
                } else {
                    //理赔咨询或理赔预约
                    if (selectAppointmentAddress.getText().toString().trim().equals(getResources().getString(R.string.no_address))) {
                        toast(getResources().getString(R.string.place_select_address));
                    } else if (selectAppointmentServeceTime.getText().toString().trim().equals(getResources().getString(R.string.place_select_service_time))) {
                        toast(getResources().getString(R.string.place_select_service_time));
                    } else {
                        // Both claim paths link the order to threadOrderId, taken from the intent
                        // or from a later policy pick.
                        CreatAppointmentOrderParams params = new CreatAppointmentOrderParams();
                        params.setStewardId(Long.parseLong(user_id));
                        params.setAddressId(Long.parseLong(addressID));
                        params.setThreadOrderId(Long.parseLong(threadOrderId));
                        params.setTypeId(getIntent().getStringExtra("code"));
                        params.setServiceTime(selectAppointmentServeceTime.getText().toString());
                        confirm(params);
                    }
                }
                break;

        }
    }

    /**
     * Sends the order under a loading dialog. On success it shows a confirmation and closes the
     * screen; on failure it shows the server's message and keeps the screen open so the user can
     * try again.
     */
    private void confirm(CreatAppointmentOrderParams params) {
        showLoading(getResources().getString(R.string.loading));
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject iMTOPDataObject, String s) {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                toast(getResources().getString(R.string.appointment_order_success));
                finish();
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject iMTOPDataObject, String s, String s1) throws Exception {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                toast(s1);
            }
        });
    }


    /**
     * Applies a chosen address: fills all three rows, restores left alignment after the centered
     * placeholder, and swaps the add link for the change link, so confirm accepts the address.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressEvent addressEvent) {
        selectAppointmentNamePhoneLy.setVisibility(View.VISIBLE);
        selectAppointmentName.setText(addressEvent.getName());
        selectAppointmentPhone.setText(addressEvent.getPhone());
        selectAppointmentAddress.setText(addressEvent.getAddress());
        selectAppointmentAddress.setGravity(Gravity.LEFT);
        addressID = addressEvent.getAddressId();
        selectAppointmentChangeAdress.setVisibility(View.VISIBLE);
        selectAppointmentAddAddress.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Policy2Bean.ResultBean resultBean) {
        threadOrderId = resultBean.getId() + "";
        isSelectType = true;
        selectAppointmentAnalysis.setVisibility(View.GONE);
        selectAppointmentInspectLy.setVisibility(View.GONE);
        selectAppointmentInsuranceLy.setVisibility(View.VISIBLE);
        setDate(resultBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainDetailEvent mainDetailEvent) {
        selectAppointmentMainDetail.setText(mainDetailEvent.getMainDetail());
        isSelectType = true;
        selectAppointmentAnalysis.setVisibility(View.GONE);
        selectAppointmentInspectLy.setVisibility(View.VISIBLE);
        selectAppointmentInsuranceLy.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServiceTimeEvent serviceTimeEvent) {
        selectAppointmentServeceTime.setText(serviceTimeEvent.getServiceTime());
    }


    /**
     * Umeng session tracking: this call is paired with the one in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Closes the analytics session opened in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
