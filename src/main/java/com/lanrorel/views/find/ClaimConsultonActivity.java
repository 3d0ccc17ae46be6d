/*
 * Shows a paged list of the user's policies fetched by remote request, lets the user highlight one
 * row, and on confirm acts on that row according to which intent extra launched the screen: it
 * sends the row as a custom chat message, hands it to the appointment screen, or posts it on
 * EventBus and closes. The list field is the adapter's own data, so every fetch mutates it in
 * place and then redraws. The selected row lives as the single "position" key in hashMap. pageNo
 * is reset by the refresh path and advanced by the load-more path. With the "progress" extra set,
 * the screen is read-only and a row tap opens its detail page instead of selecting it.
 */
package com.lanrorel.views.find;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.YWContactFactory;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.lanrorel.MyApplication;
import com.lanrorel.R;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.model.Policy2Bean;
import com.lanrorel.model.PolicyTypeBean;
import com.lanrorel.params.GetPolicyList2Params;
import com.lanrorel.tools.im.ImManager;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.framework.util.DateUtils;
import com.lanrorel.tools.ToastUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.policy.PolicyDetailActivity;
import com.lanrorel.views.policy.addpolicy.AddPolicyActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves as the pull-to-refresh listener, the click listener for the add image, and
 * the adapter's load-more listener.
 */
public class ClaimConsultonActivity extends BaseSimpleActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.iv_include_back)
    ImageView ivIncludeBack;
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.tv_claim)
    TextView tvClaim;
    @BindView(R.id.claim_consultion_recycle)
    RecyclerView claimConsultionRecycle;
    @BindView(R.id.claim_consultion_add_img)
    ImageView claimConsultionAddImg;
    @BindView(R.id.claim_consultion_sw)
    SwipeRefreshLayout claimConsultionSw;
    /**
     * This same instance is passed to the adapter in initRecycle, so clear and addAll here change
     * what the adapter shows; each change is followed by notifyDataSetChanged.
     */
    private List<Policy2Bean.ResultBean> claimConsultionList;
    private RecycleViewAdapter recycleViewAdapter;
    /**
     * getList sets this back to 1; load-more increments it before each request and decrements it
     * on failure, so a retry asks for the same page again.
     */
    private int pageNo = 1;
    /**
     * belong, status and mPolicyType are the fixed filters sent with both the first-page and the
     * load-more request; nothing in this class changes them.
     */
    private int belong = 1;
    private int status = 4;
    private String mPolicyType = "";
    private int pageSize = 10;
    /**
     * Chat peer taken from the intent; used to look up or create the conversation and passed on to
     * the appointment screen.
     */
    private String user_id;
    /**
     * Null when the IM kit has no conversation with user_id yet; the confirm handler creates one
     * on demand and keeps it here for later confirms.
     */
    private YWConversation mConversation;
    private IYWConversationService conversationService;
    /**
     * Holds at most one entry, key "position", the adapter position of the highlighted row; no
     * entry means nothing is selected. A row tap and every first-page load clear it.
     */
    private HashMap<String, Integer> hashMap = new HashMap<>();
    /**
     * When true, the confirm, add and claim views are hidden and row taps open the detail page
     * rather than selecting.
     */
    private boolean progress;
    PolicyTypeBean.DataBean dataBean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_claim_consultion;
    }

    @Override
    protected void initData() {
        // The add image is routed through this activity's own onClick switch.
        claimConsultionAddImg.setOnClickListener(this);
        user_id = getIntent().getStringExtra("user_id");
        progress = getIntent().getBooleanExtra("progress", false);
        dataBean = JSON.parseObject(SharedPrefsUtils.get(this, "policy_type", "").toString(), PolicyTypeBean.DataBean.class);
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        ivIncludeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doBack();
            }
        });

        // In progress mode the title is fixed and the selection controls are hidden; otherwise the
        // title depends only on whether a non-empty "claim_appointment" extra was passed.
        if (progress) {
            tvIncludeTitle.setText("保单解析");
            tvIncludeRight.setVisibility(View.GONE);
            claimConsultionAddImg.setVisibility(View.GONE);
            tvClaim.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(getIntent().getStringExtra("claim_appointment"))) {
                tvIncludeTitle.setText(getResources().getString(R.string.security_service));
            } else {
                tvIncludeTitle.setText(getResources().getString(R.string.claim_consultion));
            }
        }


        // Only the label changes here; the matching behaviour sits in the last branch of the
        // confirm handler.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("select_appointment_change"))) {
            tvClaim.setText(getResources().getString(R.string.select_want_to_change_order));
        }
        tvIncludeRight.setText(getResources().getString(R.string.confirm));
        claimConsultionSw.setOnRefreshListener(this);
        claimConsultionList = new ArrayList<>();
        // This lookup may return null; the confirm handler creates the conversation at that point.
        conversationService = ImManager.imKit.getConversationService();
        mConversation = conversationService.getConversationByUserId(user_id);
        // initRecycle has to run before getList, because getList calls setEnableLoadMore on the
        // adapter that initRecycle creates and would throw a NullPointerException without it.
        initRecycle();
        showLoading(getResources().getString(R.string.Loading));
        getList();
        // The confirm handler first requires a selection, then checks the extras in a fixed order
        // (OrderService, claim, claim_appointment, OrderService_appointment,
        // select_appointment_change) and runs only the first non-empty one. For example, a launch
        // carrying both "claim" and "claim_appointment" sends a chat message and never opens the
        // appointment screen. If none is set, the tap does nothing.
        tvIncludeRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A null value means no row is highlighted, either because nothing was tapped or
                // because a reload cleared the map.
                if (hashMap.get("position") == null) {
                    ToastUtils.show(ClaimConsultonActivity.this, getResources().getString(R.string.place_select_insurance));
                } else {
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("OrderService"))) {
                        //发送保险消息 自定义消息
                        YWCustomMessageBody body = new YWCustomMessageBody();
                        JSONObject object = new JSONObject();
                        try {
                            // The marker is written into the list item itself, so it stays on that
                            // object after sending. The whole item is serialised to a JSON string
                            // and nested as the value of customMessage, beside a type tag, inside
                            // the message's JSON content.
                            claimConsultionList.get(hashMap.get("position")).setOrderService("OrderService");
                            object.put("customMessage", JSON.toJSONString(claimConsultionList.get(hashMap.get("position"))));
                            object.put("customizeMessageType", "OrderConsult");
                        } catch (JSONException e) {
                        }
                        body.setContent(object.toString());
                        body.setSummary("您收到一份保单需求");
                        body.setTransparentFlag(0);
                        YWMessage message = YWMessageChannel.createCustomMessage(body);
                        // Created only when the earlier lookup found nothing; the result is cached
                        // in the field, so later confirms reuse it.
                        if (mConversation == null) {
                            IYWContact contact = YWContactFactory.createAPPContact(user_id, MyApplication.APP_KEY);
                            mConversation = conversationService.getConversationCreater().createConversationIfNotExist(contact);
                        }
                        // The send is given a timeout argument of 2 * 60 = 120 and no callback, so
                        // its outcome is not observed here; the chat screen opens straight
                        // afterwards without waiting for the send.
                        mConversation.getMessageSender().sendMessage(message, 2 * 60, null);
                        Intent intent1 = ImManager.imKit.getChattingActivityIntent(user_id, MyApplication.APP_KEY);
                        startActivity(intent1);
                    } else if (!TextUtils.isEmpty(getIntent().getStringExtra("claim"))) {
                        //理赔咨询
                        YWCustomMessageBody body = new YWCustomMessageBody();
                        JSONObject object = new JSONObject();
                        try {
                            // Same message as the OrderService branch with the same type tag; the
                            // only difference in the payload is the marker, set here to an empty
                            // string.
                            claimConsultionList.get(hashMap.get("position")).setOrderService("");
                            object.put("customMessage", JSON.toJSONString(claimConsultionList.get(hashMap.get("position"))));
                            object.put("customizeMessageType", "OrderConsult");
                        } catch (JSONException e) {
                        }
                        body.setContent(object.toString());
                        body.setSummary("您收到一份保单需求");
                        body.setTransparentFlag(0);
                        YWMessage message = YWMessageChannel.createCustomMessage(body);
                        if (mConversation == null) {
                            IYWContact contact = YWContactFactory.createAPPContact(user_id, MyApplication.APP_KEY);
                            mConversation = conversationService.getConversationCreater().createConversationIfNotExist(contact);
                        }
                        mConversation.getMessageSender().sendMessage(message, 2 * 60, null);
                        Intent intent1 = ImManager.imKit.getChattingActivityIntent(user_id, MyApplication.APP_KEY);
                        startActivity(intent1);
                    } else if (!TextUtils.isEmpty(getIntent().getStringExtra("claim_appointment"))) {
                        //理赔预约
                        Intent intent = new Intent(ClaimConsultonActivity.this, SelectAppointmentHouseKeeperActivity.class);
                        // The two appointment branches build the same intent and differ only in
                        // the extra key under which the selected item's JSON is passed. The item
                        // id is also passed, as a string, under "threadOrderId".
                        intent.putExtra("claim_consulting_json", JSON.toJSONString(claimConsultionList.get(hashMap.get("position"))));
                        intent.putExtra("user_id", user_id);
                        intent.putExtra("code", getIntent().getStringExtra("code"));
                        intent.putExtra("threadOrderId", claimConsultionList.get(hashMap.get("position")).getId() + "");
                        intent.putExtra("phone", getIntent().getStringExtra("phone"));
                        jumpToOtherActivity(intent, true);
                    } else if (!TextUtils.isEmpty(getIntent().getStringExtra("OrderService_appointment"))) {
                        //保单预约
                        Intent intent = new Intent(ClaimConsultonActivity.this, SelectAppointmentHouseKeeperActivity.class);
                        intent.putExtra("claim_appointment_json", JSON.toJSONString(claimConsultionList.get(hashMap.get("position"))));
                        intent.putExtra("user_id", user_id);
                        intent.putExtra("code", getIntent().getStringExtra("code"));
                        intent.putExtra("threadOrderId", claimConsultionList.get(hashMap.get("position")).getId() + "");
                        intent.putExtra("phone", getIntent().getStringExtra("phone"));
                        jumpToOtherActivity(intent, true);
                    } else if (!TextUtils.isEmpty(getIntent().getStringExtra("select_appointment_change"))) {
                        //更改保单
                        EventBus.getDefault().post(claimConsultionList.get(hashMap.get("position")));
                        finish();
                    }


                }


            }
        });
    }

    /**
     * Loads page 1 and replaces the list. Load-more is switched off for the duration, so a page-2
     * request cannot run against a list that is about to be replaced; both callbacks switch it
     * back on.
     */
    private void getList() {
        recycleViewAdapter.setEnableLoadMore(false);
        pageNo = 1;
        GetPolicyList2Params params = new GetPolicyList2Params();
        params.setPageNo(pageNo);
        params.setType(mPolicyType);
        params.setBelong(belong);
        params.setStatus(status);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject object, String json) {
                // dismissLoading runs on every first-page result, including pull-to-refresh where
                // no dialog was shown by this class.
                dismissLoading();
                // The view references are checked for null before use.
                if (claimConsultionSw != null) {
                    claimConsultionSw.setRefreshing(false);
                }
                if (recycleViewAdapter != null) {
                    recycleViewAdapter.setEnableLoadMore(true);
                }
                Policy2Bean may = JSON.parseObject(json, Policy2Bean.class);
                // The list is replaced rather than appended, because this is page 1. The stored
                // selection index is cleared, since it may no longer match the same row.
                hashMap.clear();
                claimConsultionList.clear();
                claimConsultionList.addAll(may.getResult());
                recycleViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject object, String errorCode, String errorMessage) throws
                    Exception {
                // On failure the current list and selection are left as they were and only the
                // message is shown.
                dismissLoading();
                if (claimConsultionSw != null) {
                    claimConsultionSw.setRefreshing(false);
                }
                if (recycleViewAdapter != null) {
                    recycleViewAdapter.setEnableLoadMore(true);
                }
                ToastUtils.show(ClaimConsultonActivity.this, errorMessage);
            }
        });
    }

    /**
     * Vertical list whose adapter is bound to claimConsultionList; nested scrolling is turned off
     * on the RecyclerView.
     */
    private void initRecycle() {
        claimConsultionRecycle.setLayoutManager(new

                LinearLayoutManager(getApplicationContext()));

        claimConsultionRecycle.setNestedScrollingEnabled(false);

        claimConsultionRecycle.setItemAnimator(new

                DefaultItemAnimator());
        recycleViewAdapter = new

                RecycleViewAdapter(R.layout.item_claim_consultion, claimConsultionList);
        // Binds load-more to this RecyclerView, so scrolling near the end calls
        // onLoadMoreRequested on this activity.
        recycleViewAdapter.setOnLoadMoreListener(this, claimConsultionRecycle);
        recycleViewAdapter.openLoadAnimation(4);
        claimConsultionRecycle.setAdapter(recycleViewAdapter);
    }

    /**
     * Binds one policy row: selection overlay, owner label, plate number, status badge, premium,
     * amount, validity dates and type tags.
     */
    private class RecycleViewAdapter extends BaseQuickAdapter<Policy2Bean.ResultBean, BaseViewHolder> {

        public RecycleViewAdapter(@LayoutRes int layoutResId, @Nullable
                List<Policy2Bean.ResultBean> data) {

            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Policy2Bean.ResultBean item) {
            // Kept in a final local so the anonymous tag adapter below can read it when it styles
            // each tag.
            final int statusValue = item.getStatus();
            RelativeLayout item_claim_consultion_ly = helper.getView(R.id.item_claim_consultion_ly);
            View claim_consultion_view = helper.getView(R.id.claim_consultion_view);
            int height = item_claim_consultion_ly.getHeight();

            // The boxed Integer is unboxed for the comparison with the int position. Both branches
            // set visibility, because holders are reused and would otherwise keep another row's
            // highlight. The overlay is given the row's current height as its minimum height.
            if (hashMap.get("position") != null && hashMap.get("position") == helper.getLayoutPosition()) {
                claim_consultion_view.setVisibility(View.VISIBLE);
                claim_consultion_view.setMinimumHeight(height);
                helper.getView(R.id.claim_consultion_img).setVisibility(View.VISIBLE);
            } else {
                claim_consultion_view.setVisibility(View.GONE);
                helper.getView(R.id.claim_consultion_img).setVisibility(View.GONE);
            }
            // Belong codes 1 to 3 map to fixed labels; any other value sets no text.
            switch (item.getBelong()) {
                case 1: // 自己的
                    helper.setText(R.id.tv_policy_list_belong, "自己的");
                    break;
                case 2: // 亲友的
                    helper.setText(R.id.tv_policy_list_belong, "亲友的");
                    break;
                case 3: // 客户的
                    helper.setText(R.id.tv_policy_list_belong, "客户的");
                    break;
            }

            String policyTypes = item.getPolicyTypes();
            // A null plate number hides the whole plate row; any non-null value, even empty, shows
            // it.
            if (item.getFeaturesMap().getPlateNumber() == null) {
                helper.setVisible(R.id.ll_policy_list_carno, false);
            } else {
                helper.setVisible(R.id.ll_policy_list_carno, true);
                helper.setText(R.id.tv_policy_text1, "车牌号：");
                helper.setText(R.id.tv_policy_list_carno, item.getFeaturesMap().getPlateNumber());
            }
            // Status 3 and 1 show only a badge. Status 2 also shows the remaining days, for
            // example 30 followed by the fixed suffix. Other values change neither view.
            switch (statusValue) {
                case 3: // 已过期
                    helper.setImageResource(R.id.iv_policy_list_situation, R.drawable.pic_ygq)
                            .setVisible(R.id.tv_policy_situation, false);
                    break;
                case 2: // 即将到期
                    helper.setImageResource(R.id.iv_policy_list_situation, R.drawable.pic_jgq)
                            .setVisible(R.id.tv_policy_situation, true)
                            .setText(R.id.tv_policy_situation, item.getLeavelDays() + "天将过期");
                    break;
                case 1: // 保单中
                    helper.setImageResource(R.id.iv_policy_list_situation, R.drawable.pic_bbz)
                            .setVisible(R.id.tv_policy_situation, false);
                    break;
            }

            // The stored premium is divided by 100 before display, so a stored 50000 becomes 500
            // before the cost-type suffix is added. Cost types outside 1 to 5 set no text.
            switch (item.getCostType()) {
                case 1: // 趸缴
                    helper.setText(R.id.tv_main_policy_baofei, item.getPremium() / 100 + "元/趸缴");
                    break;
                case 2: // 年缴
                    helper.setText(R.id.tv_main_policy_baofei, item.getPremium() / 100 + "元/年缴");
                    break;
                case 3: // 月缴
                    helper.setText(R.id.tv_main_policy_baofei, item.getPremium() / 100 + "元/月缴");
                    break;
                case 4: // 季缴
                    helper.setText(R.id.tv_main_policy_baofei, item.getPremium() / 100 + "元/季缴");
                    break;
                case 5: // 半年缴
                    helper.setText(R.id.tv_main_policy_baofei, item.getPremium() / 100 + "元/半年缴");
                    break;
            }
            // Divided by 100 in the same way as the premium.
            helper.setText(R.id.tv_main_policy_baoer, item.getForehead() / 100 + "元");

            // Lifelong policies need only a start date and show a fixed text in place of an end
            // date. Other policies need both dates, and a missing date leaves the field blank.
            if (item.getFeaturesMap().isLifelongAble()) {
                // 终身险
                if (item.getValidStartDate() != null) {
                    helper.setText(R.id.tv_policy_list_time, DateUtils.formatDate(DateUtils.toTimestamp(item.getValidStartDate())) + " - " + "终身");
                } else {
                    helper.setText(R.id.tv_policy_list_time, "");
                }
            } else {
                if (item.getValidStartDate() != null && item.getValidEndDate() != null) {
                    long startTime = DateUtils.toTimestamp(item.getValidStartDate());
                    long endTime = DateUtils.toTimestamp(item.getValidEndDate());
                    helper.setText(R.id.tv_policy_list_time, DateUtils.formatDate(startTime) + "-" + DateUtils.formatDate(endTime));
                } else {
                    helper.setText(R.id.tv_policy_list_time, "");
                }
            }
            helper.setText(R.id.tv_policy_list_company, item.getCompanyName())
                    .setText(R.id.tv_policy_list_name, item.getHPolicyPerson().getName())
                    .setText(R.id.tv_policy_list_content, item.getPolicyName());
            // policyTypes holds comma-separated codes, each looked up in the "policy_type" list
            // from shared preferences. The first matching entry supplies the tag name, and codes
            // with no match are dropped. For example, "A,B" with only B in the list yields one
            // tag, and tag order follows policyTypes. A null parse result yields no tags, and the
            // preference is re-read for every bound row.
            List<String> clist = new ArrayList<>();
            String[] split = policyTypes.split(",");
            PolicyTypeBean.DataBean dataBean = JSON.parseObject((String) SharedPrefsUtils.get(ClaimConsultonActivity.this, "policy_type", ""), PolicyTypeBean.DataBean.class);
            for (int i = 0; i < split.length; i++) {
                for (int j = 0; dataBean != null && j < dataBean.getResult().size(); j++) {
                    PolicyTypeBean.DataBean.ResultBean resultBean = dataBean.getResult().get(j);
                    String code = resultBean.getCode();
                    if (split[i].equals(code)) {
                        String tagName = resultBean.getName();
                        clist.add(tagName);
                        break;
                    }
                }
            }
            // Each tag is inflated from R.layout.tv4. Expired rows (status 3) get grey styling;
            // every other status gets the yellow style.
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            TagFlowLayout flowlayout = helper.getView(R.id.id_flowlayout);
            flowlayout.setAdapter(new TagAdapter<String>(clist) {
                @SuppressLint("WrongViewCast")
                @Override
                public View getView(FlowLayout parent, final int position, String bean) {

                    TextView tv = (TextView) mInflater.inflate(R.layout.tv4, flowlayout, false);
                    if (statusValue == 3) {
                        tv.setTextColor(mContext.getResources().getColor(R.color.mainbarcolor2));
                        tv.setBackgroundResource(R.drawable.rectangle_dfdfdf);
                    } else {
                        tv.setTextColor(mContext.getResources().getColor(R.color.text3));
                        tv.setBackgroundResource(R.drawable.rectangle_yellow);
                    }
                    tv.setText(bean);
                    return tv;
                }
            });
        }
    }

    /**
     * In progress mode a tap opens the detail page with the row's id and type codes. Otherwise it
     * replaces the stored position and redraws all rows, so the old highlight is removed and the
     * new one is drawn.
     */
    @Override
    protected void setListener() {
        recycleViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (progress) {
                    Policy2Bean.ResultBean data = (Policy2Bean.ResultBean) adapter.getData().get(position);
                    Intent intent = new Intent(ClaimConsultonActivity.this, PolicyDetailActivity.class);
                    intent.putExtra("id", data.getId());
                    intent.putExtra("policy_code", data.getPolicyTypes());
                    jumpToOtherActivity(intent, false);
                } else {
                    hashMap.clear();
                    hashMap.put("position", position);
                    recycleViewAdapter.notifyDataSetChanged();
                }

            }
        });

    }

    @Override
    public void onRefresh() {
        getList();
    }

    /**
     * Swipe-refresh is disabled while a page loads, so a refresh cannot reset pageNo during the
     * request; both callbacks enable it again.
     */
    @Override
    public void onLoadMoreRequested() {
        claimConsultionSw.setEnabled(false);
        pageNo = pageNo + 1;
        GetPolicyList2Params params = new GetPolicyList2Params();
        params.setPageNo(pageNo);
        params.setType(mPolicyType);
        params.setBelong(belong);
        params.setStatus(status);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject object, String json) {
                if (claimConsultionSw != null) {
                    claimConsultionSw.setEnabled(true);
                }
                Policy2Bean policy2Bean = JSON.parseObject(json, Policy2Bean.class);
                // A null or empty result is treated as the last page: loadMoreEnd(true) stops
                // further load-more calls. A non-empty page is appended after the rows already
                // loaded.
                if (policy2Bean != null && policy2Bean.getResult().size() > 0) {
                    recycleViewAdapter.loadMoreComplete();
                    claimConsultionList.addAll(policy2Bean.getResult());
                    recycleViewAdapter.notifyDataSetChanged();
                } else {
                    recycleViewAdapter.removeAllHeaderView();
                    recycleViewAdapter.loadMoreEnd(true);
                    recycleViewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject object, String errorCode, String errorMessage) throws Exception {
                if (claimConsultionSw != null) {
                    claimConsultionSw.setEnabled(true);
                }
                // Rolls back the increment made before the request. For example, after page 2 has
                // loaded, a failed request for page 3 sets pageNo back to 2, and the retry that
                // loadMoreFail allows asks for page 3 again.
                pageNo = pageNo - 1;
                recycleViewAdapter.loadMoreFail();
                ToastUtils.show(ClaimConsultonActivity.this, errorMessage);

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the add image is handled; it opens the add-policy screen without finishing this
        // one.
        switch (v.getId()) {
            case R.id.claim_consultion_add_img:
                jumpToOtherActivity(new Intent(this, AddPolicyActivity.class), false);
                break;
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
