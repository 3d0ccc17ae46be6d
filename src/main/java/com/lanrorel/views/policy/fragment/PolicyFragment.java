/*
 * Shows the signed-in user's policies as a paged list with pull-to-refresh, plus a popup that
 * filters by owner, status and policy type. The filter state lives in belong, status and
 * mPolicyType. The popup buttons change that state, and its confirm button reloads page 1 through
 * getPolicy, which sends the filters with mPageNo to the server. getPolicy uses mRefresh to decide
 * whether the reply replaces or appends rows, and pull-to-refresh, load-more and the EventBus
 * events all reach it the same way. Policy types are read from a cached JSON string at view
 * creation and shared by the list adapter and the popup grid. Tapping a row or its child controls
 * opens the detail, contact or renewal screens.
 */
package com.lanrorel.views.policy.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.event.EmptyFlag;
import com.lanrorel.event.LoginEvent;
import com.lanrorel.event.InsuranceTabSelectedEvent;
import com.lanrorel.event.InsuranceBrowseEvent;
import com.lanrorel.event.ContactsRefreshEvent;
import com.lanrorel.adapter.Policy2Adapter;
import com.lanrorel.adapter.PolicyGridViewdapter;
import com.lanrorel.framework.util.PopupWindowHelper;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.model.Policy2Bean;
import com.lanrorel.model.PolicyTypeBean;
import com.lanrorel.params.GetPolicyList2Params;
import com.lanrorel.params.InsuredPageParams;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.tools.ActionRouter;
import com.lanrorel.views.base.BaseSimpleFragment;
import com.lanrorel.views.mine.contacts.ContactsActivity;
import com.lanrorel.views.mine.contacts.ContactsDetailActivity;
import com.lanrorel.views.mine.login.LoginActivity;
import com.lanrorel.views.policy.PolicyDetailActivity;
import com.lanrorel.views.policy.addpolicy.AddPolicyActivity;
import com.lanrorel.views.web.WebViewShareActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment acts as its own refresh, load-more and click listener, so the swipe layout, the
 * list adapter and every popup button can be handed this.
 */
public class PolicyFragment extends BaseSimpleFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.tv_policy_type)
    TextView tvPolicyType;
    @BindView(R.id.rv_policy_list)
    RecyclerView rvPolicyList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    /**
     * setListener reads this field, so initView must have built the adapter before listeners are
     * attached.
     */
    private Policy2Adapter policyAdapter; //保单列表

    private String target = "ContactsActivity";

    /**
     * Each tap on the type label creates a new window. The popup TextViews below point at the
     * views of the most recently inflated popup and stay null until the popup is first opened.
     */
    private PopupWindow mPopupWindow;
    private TextView tvPolicyFriend;
    private TextView tvPolicyMy;
    private TextView tvPolicyCustom;
    private TextView tvPolicyClear;
    private TextView tvPolicySure;
    private TextView tvPolicyStatus1;
    private TextView tvPolicyStatus2;
    private TextView tvPolicyStatus3;

    /**
     * Maps a grid position to its selected flag and is shared with the grid adapter through
     * setChooseType. The click handler keeps at most one entry, and an empty map shows no type
     * highlighted.
     */
    private HashMap<Integer, Boolean> seclectdType = new HashMap<>();
    /**
     * Holds the policy types shown in the popup grid and is also handed to the list adapter. It
     * stays empty when no types are cached.
     */
    private List<PolicyTypeBean.DataBean.ResultBean> beanList = new ArrayList<>();
    private PolicyGridViewdapter mPolicyGridViewdapter;
    /**
     * The code of the chosen type, sent as the request's type. It is an empty string both when
     * nothing is chosen and when the "全部" cell is chosen.
     */
    private String mPolicyType = "";

    /**
     * A 1-based page number. Refresh resets it to 1, load-more increments it before sending, and a
     * failed load-more decrements it so the same page is asked for again.
     */
    private int mPageNo = 1;
    private int mRefresh = 0;
    /**
     * This only seeds the adapter. Later rows go in through setNewData and addData on the adapter,
     * not through this field.
     */
    private List<Policy2Bean.ResultBean> mList = new ArrayList<>();
    /**
     * The extra key under which a row's bean is passed to ContactsDetailActivity.
     */
    public static final String HAVE_CONYACTS = "have_contacts";
    /**
     * 4 is the reset value used by the clear button and the tab event, and leaves all three owner
     * labels unhighlighted. 1 to 3 are set by the owner buttons in onClick.
     */
    private int belong = 4; //保单归属选择
    /**
     * 1 to 3 come from the three status buttons. 4 is the reset value, with no status label
     * highlighted.
     */
    private int status = 4; //保单状态

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_policy;
    }

    /**
     * Registers for events first. Types are then loaded into beanList before the list adapter that
     * receives beanList is created.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        //注册 EventBus
        EventBus.getDefault().register(this);
        getPolicyType();
        initRecycleView();
    }

    /**
     * The first load runs with mRefresh still 0 and mPageNo 1, so the reply only sets the rows.
     */
    @Override
    protected void initData() {
        getPolicy();
    }

    @Override
    protected void setListener() {
//适配器内部child控件的点击事件
        policyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows in this adapter are Policy2Bean.ResultBean, so the element at the tapped
                // position is cast directly.
                Policy2Bean.ResultBean bean = (Policy2Bean.ResultBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.rl_policy_list_contact:
                        // Tapping the contact area opens the contact detail, with the whole row
                        // bean as an extra.
                        Intent intent = new Intent(mActivity, ContactsDetailActivity.class);
                        intent.putExtra(HAVE_CONYACTS, bean);
                        mActivity.jumpToOtherActivity(intent, false);
                        break;
                    case R.id.tv_policy_list_set_contact:
                        // Opens the contact list with two extras: a flag that it was reached from
                        // a policy, and this policy's id.
                        Intent intent1 = new Intent(mActivity, ContactsActivity.class);
                        intent1.putExtra("is_policy_add", true);
                        intent1.putExtra("policy_add_id", bean.getId());
                        mActivity.jumpToOtherActivity(intent1, false);
                        break;

                    case R.id.tv_policy_xu:
                        // Renewal passes the id as a string, built by concatenation.
                        insuredPage(bean.getId() + "");
                        break;
                }
            }
        });
        policyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Policy2Bean.ResultBean bean = (Policy2Bean.ResultBean) adapter.getData().get(position);
                // A tap on the row outside the child controls opens the policy detail, with the id
                // and the row's policy type code.
                Intent intent = new Intent(mActivity, PolicyDetailActivity.class);
                intent.putExtra("id", bean.getId());
                intent.putExtra("policy_code", bean.getPolicyTypes());
                mActivity.jumpToOtherActivity(intent, false);
            }
        });
        // The fragment itself handles both pull-to-refresh and load-more requests.
        swipeLayout.setOnRefreshListener(this);
        policyAdapter.setOnLoadMoreListener(this);
    }

    //销毁的时候 取消注册 EventBus
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets up the main list: spinner colours, a vertical layout, the adapter, and an empty view
     * that shows while the adapter has no rows.
     */
    private void initRecycleView() {
        swipeLayout.setColorSchemeColors(Color.BLUE, Color.RED);
        //设置layoutManager
        rvPolicyList.setLayoutManager(new LinearLayoutManager(mActivity.getApplicationContext()));
        //设置动画
        rvPolicyList.setItemAnimator(new DefaultItemAnimator());
        //设置adapter
        policyAdapter = new Policy2Adapter(R.layout.item_policy_list, mList, beanList);
        rvPolicyList.setAdapter(policyAdapter);
        //设置空布局
        View view = mActivity.getLayoutInflater().inflate(R.layout.empty_view_bar, null);
        TextView person_empty = (TextView) view.findViewById(R.id.tv_bar_empty);
        ImageView iv_empty = (ImageView) view.findViewById(R.id.iv_bar_empty);
        iv_empty.setImageDrawable(getResources().getDrawable(R.drawable.opps_wubaodan));
        person_empty.setText("opps,当前没有添加的保单...");
        TextView tv_ask = (TextView) view.findViewById(R.id.tv_bar_empty_ask);
        tv_ask.setVisibility(View.GONE);
        TextView empty_text = (TextView) view.findViewById(R.id.tv_policy_empty);
        empty_text.setVisibility(View.VISIBLE);
        policyAdapter.setEmptyView(view);

        // Asks the adapter to turn load-more off when the rows do not fill the RecyclerView, so a
        // short list does not trigger onLoadMoreRequested.
        policyAdapter.disableLoadMoreIfNotFullPage(rvPolicyList);
    }

    /**
     * Each call inflates a fresh popup and rebinds the label fields to its views. It then restores
     * the highlight from belong and status, creates the window and fills the type grid.
     */
    private void shopPopupWindow(View view) {
        View popupView = mActivity.getLayoutInflater().inflate(R.layout.policy_popup, null);
        tvPolicyMy = (TextView) popupView.findViewById(R.id.tv_policy_my);
        tvPolicyMy.setOnClickListener(this);
        tvPolicyFriend = (TextView) popupView.findViewById(R.id.tv_policy_friend);
        tvPolicyFriend.setOnClickListener(this);
        tvPolicyCustom = (TextView) popupView.findViewById(R.id.tv_policy_custom);
        tvPolicyCustom.setOnClickListener(this);
        tvPolicyStatus1 = (TextView) popupView.findViewById(R.id.tv_policy_status1);
        tvPolicyStatus1.setOnClickListener(this);
        tvPolicyStatus2 = (TextView) popupView.findViewById(R.id.tv_policy_status2);
        tvPolicyStatus2.setOnClickListener(this);
        tvPolicyStatus3 = (TextView) popupView.findViewById(R.id.tv_policy_status3);
        tvPolicyStatus3.setOnClickListener(this);

        tvPolicyClear = (TextView) popupView.findViewById(R.id.tv_policy_clear);
        tvPolicyClear.setOnClickListener(this);
        tvPolicySure = (TextView) popupView.findViewById(R.id.tv_policy_sure);
        tvPolicySure.setOnClickListener(this);
        //文字选中颜色
        switch (belong) {
            case 1:
                tvPolicyMy.setTextColor(getResources().getColor(R.color.mainbarcolor1));
                break;
            //亲友
            case 2:
                tvPolicyFriend.setTextColor(getResources().getColor(R.color.mainbarcolor1));
                break;
            //客户
            case 3:
                tvPolicyCustom.setTextColor(getResources().getColor(R.color.mainbarcolor1));
                break;
            case 4:
                tvPolicyMy.setTextColor(getResources().getColor(R.color.text3));
                tvPolicyFriend.setTextColor(getResources().getColor(R.color.text3));
                tvPolicyCustom.setTextColor(getResources().getColor(R.color.text3));
                break;
        }

        switch (status) {
            case 1:
                tvPolicyStatus1.setTextColor(getResources().getColor(R.color.mainbarcolor1));
                break;
            case 2:
                tvPolicyStatus2.setTextColor(getResources().getColor(R.color.mainbarcolor1));
                break;
            case 3:
                tvPolicyStatus3.setTextColor(getResources().getColor(R.color.mainbarcolor1));
                break;
            case 4:
                tvPolicyStatus2.setTextColor(getResources().getColor(R.color.text3));
                tvPolicyStatus1.setTextColor(getResources().getColor(R.color.text3));
                tvPolicyStatus3.setTextColor(getResources().getColor(R.color.text3));
                break;
        }


        // The tapped label is passed in with the popup content. The returned window is kept so the
        // confirm handler can dismiss it.
        mPopupWindow = PopupWindowHelper.getInstance().createPopupWindow(mActivity, popupView, view, 1, 1, 1, 1.0f, false);
        // The grid reuses beanList and seclectdType, so a type chosen in an earlier popup is still
        // highlighted when the popup reopens.
        initGridView(popupView);
    }

    /**
     * 获取保单 弹窗信息
     */
    private void getPolicyType() {
        // The "全部" entry with an empty code goes first, at grid position 0. It is added only when
        // cached types exist; otherwise the grid stays empty.
        String policy_type = (String) SharedPrefsUtils.get(mActivity, "policy_type", "");
        if (!TextUtils.isEmpty(policy_type)) {
            PolicyTypeBean.DataBean.ResultBean bean = new PolicyTypeBean.DataBean.ResultBean();
            bean.setName("全部");
            bean.setCode("");
            beanList.add(bean);
            // The cached string is parsed as a DataBean, and its result list is appended after the
            // "全部" entry. Three cached types therefore give four grid cells, the first with an
            // empty code.
            PolicyTypeBean.DataBean dataBean = JSON.parseObject(policy_type, PolicyTypeBean.DataBean.class);
            beanList.addAll(dataBean.getResult());
        }
    }

    /**
     * 获取保单信息
     */
    private void getPolicy() {
        // When user_bean is empty, no request is sent. Only the refresh spinner and the loading
        // dialog are cleared.
        String user_bean = SharedPrefsUtils.get(mActivity, "user_bean", "").toString();
        if (!TextUtils.isEmpty(user_bean)) {
            GetPolicyList2Params mGetPolicyListParams = new GetPolicyList2Params();
            mGetPolicyListParams.setPageNo(mPageNo);
            mGetPolicyListParams.setType(mPolicyType);
            mGetPolicyListParams.setBelong(belong);
            mGetPolicyListParams.setStatus(status);
            // Copying the mode into a final local makes the callback act on the mode that was
            // current when the request was sent, even if a later refresh or load-more changes
            // mRefresh before this reply arrives.
            final int refreshMode = mRefresh;
            MtopFactory.request(mGetPolicyListParams, new MtopInfoCallback() {
                @Override
                public void success(MtopResponse response, IMTOPDataObject baseOutDo, String data) {
                    ///消失加载动画
                    dismissLoading();
                    Policy2Bean policyBean = JSON.parseObject(data, Policy2Bean.class);
                    List<Policy2Bean.ResultBean> list = policyBean.getResult();
                    // mRefresh, captured when the request starts, decides what happens to the page.
                    // 0 is the first load from initData and just sets the rows. 1 is a refresh that
                    // replaces them and stops the spinner. 2 is a load-more that appends.
                    if (refreshMode == 0) {
                        policyAdapter.setNewData(list);
                    }

                    if (1 == refreshMode) {
                        //刷新
                        policyAdapter.setEnableLoadMore(true);
                        policyAdapter.removeAllFooterView();
                        if (swipeLayout != null) {
                            swipeLayout.setRefreshing(false);
                        }
                        policyAdapter.setNewData(list);
                    }
                    if (2 == refreshMode) {
                        //加载更多
                        if (swipeLayout != null) {
                            swipeLayout.setEnabled(true);
                        }

                        // A null or empty page ends load-more and hides its footer. For example,
                        // if page 3 comes back with 0 rows, load-more stops and nothing is
                        // appended.
                        if (null != list && list.size() > 0) {
                            policyAdapter.loadMoreComplete();
                        } else {
                            policyAdapter.loadMoreEnd(true);
                            policyAdapter.removeAllFooterView();
                        }
                        if (null != list) {
                            policyAdapter.addData(list);
                        }
                    }
                }

                @Override
                public void error(MtopResponse response, IMTOPDataObject baseOutDo, String retCode, String retMsg) throws Exception {
                    // On failure, refresh mode gets the same cleanup as on success but keeps the
                    // old rows.
                    if (refreshMode == 1) {
                        policyAdapter.setEnableLoadMore(true);
                        if (swipeLayout != null) {
                            swipeLayout.setRefreshing(false);
                        }
                    }
                    if (refreshMode == 2) {
                        if (swipeLayout != null) {
                            swipeLayout.setEnabled(true);
                        }
                        // A failed load-more undoes the page increment. If page 3 fails, mPageNo
                        // goes back to 2, and the next onLoadMoreRequested asks for 3 again.
                        mPageNo--;
                        policyAdapter.loadMoreFail();
                    }
                    // Every failed mode shows the server message and hides the loading dialog.
                    mActivity.toast(retMsg);
                    dismissLoading();
                }
            });
        } else {
            // With no user, a refresh still has to stop its spinner and turn load-more back on, or
            // the spinner keeps turning.
            if (mRefresh == 1) {
                policyAdapter.setEnableLoadMore(true);
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
            }
            dismissLoading();
        }
    }

    private void initGridView(View view) {
        RecyclerView rv_policy_popu = (RecyclerView) view.findViewById(R.id.rv_policy_popu);
        // Types are laid out in three columns, so seven types fill rows of 3, 3 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity.getApplicationContext(), 3);
        rv_policy_popu.setLayoutManager(gridLayoutManager);
        mPolicyGridViewdapter = new PolicyGridViewdapter(mActivity, R.layout.item_policy_popu, beanList);
        mPolicyGridViewdapter.setChooseType(seclectdType);
        rv_policy_popu.setAdapter(mPolicyGridViewdapter);


        //适配器内部child控件的点击事件
        mPolicyGridViewdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<PolicyTypeBean.DataBean.ResultBean> data = adapter.getData();
                // A tap clears any earlier choice, marks only this position and stores its code.
                // Choosing "全部" stores an empty code. The list is not reloaded until the confirm
                // button is pressed.
                seclectdType.clear();
                seclectdType.put(position, true);
                mPolicyType = data.get(position).getCode();
                mPolicyGridViewdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Turns swipe off during load-more so a pull cannot start a refresh while a page is
        // loading. The page is then incremented and mode 2 is set before sending.
        swipeLayout.setEnabled(false);
        mPageNo++;
        mRefresh = 2;
        getPolicy();
    }

    @Override
    public void onRefresh() {
        // Turns load-more off while a refresh runs. The success or error path for mode 1 turns it
        // back on.
        policyAdapter.setEnableLoadMore(false);
        mPageNo = 1;
        mRefresh = 1;
        getPolicy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消订阅 EventBus
        EventBus.getDefault().unregister(this);
    }

    //订阅EventBus 响应ContactsRefreshEvent
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContactsRefreshEvent contactsRefreshEvent) {
        // These events keep the current filters and only reset to page 1 in refresh mode, the same
        // as a pull-to-refresh but without the spinner start.
        mPageNo = 1;
        mRefresh = 1;
        getPolicy();
    }

    //订阅EventBus 响应LoginEvent
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        mPageNo = 1;
        mRefresh = 1;
        getPolicy();
    }

    //订阅EventBus 响应EmptyFlag
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyFlag event) {
        mPageNo = 1;
        mRefresh = 1;
        getPolicy();
    }

    //订阅EventBus 响应InsuranceBrowseEvent
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InsuranceBrowseEvent event) {
        mPageNo = 1;
        mRefresh = 1;
        getPolicy();
    }

    //订阅EventBus 响应InsuranceTabSelectedEvent
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InsuranceTabSelectedEvent event) {
        // Resets every filter to its default, the same way the clear button does, then reloads
        // page 1.
        mPageNo = 1;
        mRefresh = 1;
        tvPolicyType.setText("全部保单");
        status = 4;
        belong = 4;
        mPolicyType = "";
        // 弹窗未打开过时其控件尚未创建
        if (tvPolicyMy != null) {
            tvPolicyMy.setTextColor(getResources().getColor(R.color.text3));
            tvPolicyFriend.setTextColor(getResources().getColor(R.color.text3));
            tvPolicyCustom.setTextColor(getResources().getColor(R.color.text3));
            tvPolicyStatus1.setTextColor(getResources().getColor(R.color.text3));
            tvPolicyStatus2.setTextColor(getResources().getColor(R.color.text3));
            tvPolicyStatus3.setTextColor(getResources().getColor(R.color.text3));
        }
        // The grid adapter exists only after the popup has been opened, so it is null-checked
        // before the cleared selection is redrawn.
        seclectdType.clear();
        if (mPolicyGridViewdapter != null) {
            mPolicyGridViewdapter.notifyDataSetChanged();
        }
        getPolicy();
    }

    @OnClick({R.id.tv_policy_type, R.id.iv_add_policy})
    public void onViewClicked(View view) {
        // The type label opens the filter popup. The add button goes to login when user_bean is
        // empty, and to the add-policy screen otherwise.
        switch (view.getId()) {
            case R.id.tv_policy_type:
                shopPopupWindow(tvPolicyType);
                break;
            case R.id.iv_add_policy:
                String user_bean = SharedPrefsUtils.get(mActivity, "user_bean", "").toString();
                if (TextUtils.isEmpty(user_bean)) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    mActivity.jumpToOtherActivity(intent, false);
                } else {
                    Intent intent = new Intent(mActivity, AddPolicyActivity.class);
                    mActivity.jumpToOtherActivity(intent, false);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Popup buttons only change filter state and highlights. Owner and status are separate
        // groups, where each button highlights itself and dims its siblings. Nothing reloads until
        // the confirm button is pressed.
        switch (view.getId()) {
            //我的保单  belong 1 我的 2 亲友 3 客户
            case R.id.tv_policy_my:
                tvPolicyMy.setTextColor(getResources().getColor(R.color.mainbarcolor1));
                tvPolicyFriend.setTextColor(getResources().getColor(R.color.text3));
                tvPolicyCustom.setTextColor(getResources().getColor(R.color.text3));
                tvPolicyType.setText("我的保单");
                belong = 1;
                break;
            //亲友
            case R.id.tv_policy_friend:
                tvPolicyFriend.setTextColor(getResources().getColor(R.color.mainbarcolor1));
                tvPolicyMy.setTextColor(getResources().getColor(R.color.text3));
                tvPolicyCustom.setTextColor(getResources().getColor(R.color.text3));
                tvPolicyType.setText("亲友保单");
                belong = 2;
                break;
            //客户
            case R.id.tv_policy_custom:
                tvPolicyCustom.setTextColor(getResources().getColor(R.color.mainbarcolor1));
                tvPolicyFriend.setTextColor(getResources().getColor(R.color.text3));
                tvPolicyMy.setTextColor(getResources().getColor(R.color.text3));
                tvPolicyType.setText("客户保单");
                belong = 3;
                break;
            case R.id.tv_policy_status1:
                tvPolicyStatus1.setTextColor(getResources().getColor(R.color.mainbarcolor1));
                tvPolicyStatus2.setTextColor(getResources().getColor(R.color.text3));
                tvPolicyStatus3.setTextColor(getResources().getColor(R.color.text3));
                status = 1;
                break;
            case R.id.tv_policy_status2:
                tvPolicyStatus2.setTextColor(getResources().getColor(R.color.mainbarcolor1));
                tvPolicyStatus1.setTextColor(getResources().getColor(R.color.text3));
                tvPolicyStatus3.setTextColor(getResources().getColor(R.color.text3));
                status = 2;
                break;
            case R.id.tv_policy_status3:
                tvPolicyStatus3.setTextColor(getResources().getColor(R.color.mainbarcolor1));
                tvPolicyStatus2.setTextColor(getResources().getColor(R.color.text3));
                tvPolicyStatus1.setTextColor(getResources().getColor(R.color.text3));
                status = 3;
                break;


            // Clear resets all filters and the type selection, but it neither reloads nor closes
            // the popup. The clear button exists only inside the popup, which has already built
            // the grid adapter.
            case R.id.tv_policy_clear:
                tvPolicyType.setText("全部保单");
                status = 4;
                belong = 4;
                mPolicyType = "";
                tvPolicyMy.setTextColor(getResources().getColor(R.color.text3));
                tvPolicyFriend.setTextColor(getResources().getColor(R.color.text3));
                tvPolicyCustom.setTextColor(getResources().getColor(R.color.text3));
                tvPolicyStatus1.setTextColor(getResources().getColor(R.color.text3));
                tvPolicyStatus2.setTextColor(getResources().getColor(R.color.text3));
                tvPolicyStatus3.setTextColor(getResources().getColor(R.color.text3));
                seclectdType.clear();
                mPolicyGridViewdapter.notifyDataSetChanged();
                break;
            case R.id.tv_policy_sure:
                // The request is asynchronous, so the popup is dismissed right away while the
                // loading dialog stays up until the reply.
                showLoading("加载中...");
                //刷新
                mRefresh = 1;
                mPageNo = 1;
                getPolicy();
                mPopupWindow.dismiss();
                break;
        }
    }


    /**
     * 保单续期
     */
    private void insuredPage(String policyId) {
        // Asks the server for the renewal target of one policy. The isAdded checks drop replies
        // that arrive after the fragment has left its activity, including the loading dismissal.
        showLoading("正在加载中");
        InsuredPageParams mInsuredPageParams = new InsuredPageParams();
        mInsuredPageParams.setPolicyId(policyId);
        MtopFactory.request(mInsuredPageParams, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutDo, String data) {
                if (isAdded()) {
                    dismissLoading();
                    try {
                        JSONObject mJSONObject = new JSONObject(data);
                        String url = mJSONObject.optString("result");
                        // The result is treated as a web address if it contains "http" anywhere,
                        // which covers https too. Any other value is handed to ActionRouter as an
                        // in-app route.
                        if (url.contains("http")) {
                            //打开H5
                            Intent intent = new Intent(mActivity, WebViewShareActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("is_share", true);
                            intent.putExtra("is_call", true);
                            mActivity.jumpToOtherActivity(intent, false);
                        } else {
                            ActionRouter.route(mActivity, url, false);
                        }
                    } catch (JSONException e) {
                        // Unparsable data is only printed. The user sees the loading dialog
                        // disappear and nothing else.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseOutDo, String retCode, String retMsg) throws Exception {
                if (isAdded()) {
                    dismissLoading();
                    mActivity.toast(retMsg);
                }
            }
        });
    }
}
