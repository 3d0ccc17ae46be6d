/*
 * Drives the home screen: a pull-to-refresh list of the user's policies, with a header that shows
 * policy totals and a horizontal strip of service shortcuts, and a footer that links to the
 * insurance tab. Cached service and policy-type data from shared preferences fill the lists at
 * start. initData then fires network requests whose callbacks refill those shared lists and notify
 * the adapters. An empty stored user_bean string means logged out and gates most actions:
 * logged-out users may get a one-time guide popup, and logged-in users get their policies. Either
 * path can end in a daily-limited ad popup, and EventBus events for login, logout, refresh and
 * message count trigger reloads while the fragment is registered.
 */
package com.lanrorel.views.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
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
import com.lanrorel.event.PolicyRefreshEvent;
import com.lanrorel.event.LoginEvent;
import com.lanrorel.event.LogoutEvent;
import com.lanrorel.event.InsuranceTabSelectedEvent;
import com.lanrorel.event.InsuranceBrowseEvent;
import com.lanrorel.event.CityChangeEvent;
import com.lanrorel.event.MessageCountEvent;
import com.lanrorel.adapter.MainPolicyAdapter;
import com.lanrorel.framework.util.PopupWindowHelper;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.model.CityBean;
import com.lanrorel.model.MainAdBean;
import com.lanrorel.model.MainFindBean;
import com.lanrorel.model.MainPolicyBean;
import com.lanrorel.model.PolicyTypeBean;
import com.lanrorel.model.UserBean;
import com.lanrorel.params.GetMainPolicyListParams;
import com.lanrorel.params.MainAdParams;
import com.lanrorel.params.MainFindParams;
import com.lanrorel.params.PswStatusParams;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.tools.NativeLinkRouter;
import com.lanrorel.framework.util.DateUtils;
import com.lanrorel.tools.AppVersion;
import com.lanrorel.tools.ToastUtils;
import com.lanrorel.tools.ImageLoaderUtils;
import com.lanrorel.tools.ActionRouter;
import com.lanrorel.tools.view.MakeSureDialog;
import com.lanrorel.tools.view.VpSwipeRefreshLayout;
import com.lanrorel.views.base.BaseSimpleFragment;
import com.lanrorel.views.main.MessageActivity;
import com.lanrorel.views.main.SelectCityActivity;
import com.lanrorel.views.main.search.SearchActivity;
import com.lanrorel.views.mine.login.LoginActivity;
import com.lanrorel.views.mine.login.ResetPasswordActivity;
import com.lanrorel.views.policy.PolicyDetailActivity;
import com.lanrorel.views.policy.addpolicy.AddPolicyActivity;
import com.lanrorel.views.web.WebViewShareActivity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
 * @方法描述: 首页
 */
public class NewHomeFragment extends BaseSimpleFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds the current city name; its text is also sent to the city picker as now_city.
     */
    @BindView(R.id.tv_main_city)
    TextView tvMainCity;
    @BindView(R.id.iv_main_message)
    ImageView ivMainMessage;
    @BindView(R.id.rv_main_list)
    RecyclerView rvMainList;
    @BindView(R.id.sl_main)
    VpSwipeRefreshLayout slMain;
    /**
     * Summary labels inside the list header; addHeadView assigns them and the policy-list success
     * callback writes them.
     */
    private TextView tvMainSum1;
    private TextView tvMainSum2;
    private TextView tvMainSum3;

    /**
     * Both adapters are created in initRecycleView, so setListener and the network callbacks rely
     * on initView having run first.
     */
    private MainPolicyAdapter policyAdapter;
    private FindHeadAdapter findHeadAdapter;
    /**
     * Load mode read by the policy callback: 0 appends the reply to mList, 1 clears mList first
     * and stops the refresh spinner. The refresh paths set it to 1, and nothing in this class sets
     * it back to 0.
     */
    private int mRefresh = 0;

    /**
     * Backing list for the service strip; the strip's click listener indexes it by position, so it
     * must hold the same items in the same order as the strip adapter.
     */
    private List<MainFindBean.FoundServiceDtoBean> foundServiceDto = new ArrayList<>();
    /**
     * Policy rows handed to policyAdapter; the callbacks change this list and then call
     * notifyDataSetChanged.
     */
    private List<MainPolicyBean.PolicyListBean> mList = new ArrayList<>();
    /**
     * Policy types handed to policyAdapter, filled by getPolicyType from the cached policy_type
     * string.
     */
    private List<PolicyTypeBean.DataBean.ResultBean> beanList = new ArrayList<>();

    /**
     * Guide and ad popups are kept in fields so that click handlers and onDestroyView can dismiss
     * them.
     */
    private PopupWindow mPopupWindow;
    private PopupWindow mPopupWindowAd;

    private int[] guides = new int[]{R.drawable.syyd_1, R.drawable.syyd_2, R.drawable.syyd_3};
    /**
     * Index of the next guide image to show; it starts at 1, so the first tap shows guides[1].
     */
    private int position = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment2_home;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // Guarded because EventBus throws if the same subscriber registers twice, which would
        // happen if initView ran again before onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The cached location is a comma-separated string; only the part before the first comma is
        // shown, and only when there are at least two parts, e.g. "A,B" shows "A".
        String string = SharedPrefsUtils.get(mActivity, "main_location", "").toString();
        if (!TextUtils.isEmpty(string)) {
            String[] split = string.split(",");
            if (split.length >= 2) {
                tvMainCity.setText(split[0]);
            }
        }
        // The caches are read before initRecycleView builds the adapters over beanList and
        // foundServiceDto, so the adapters start out with the cached entries.
        getPolicyType();
        init();
        initRecycleView();

    }

    @Override
    protected void initData() {
        // Runs at start and again on every LoginEvent; getPswStatus and getPolicy check the stored
        // login themselves, while getMianSevice runs either way.
        getPswStatus();
        getMianSevice();
        getPolicy();

    }

    @Override
    protected void setListener() {
        slMain.setOnRefreshListener(this);
        // Service shortcuts need a login; otherwise the entry's action URL and code are handed to
        // NativeLinkRouter. The entry is looked up in foundServiceDto, not in the adapter's own
        // list.
        findHeadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (TextUtils.isEmpty(SharedPrefsUtils.get(getActivity(), "user_bean", "").toString())) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    NativeLinkRouter.openNativeLink(getActivity(), foundServiceDto.get(position).getActionUrl(),
                            foundServiceDto.get(position).getCode());
                }
            }
        });

        policyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped policy, passing its id under the "id"
                // extra.
                MainPolicyBean.PolicyListBean item = (MainPolicyBean.PolicyListBean) adapter.getData().get(position);
                Intent intent = new Intent(mActivity, PolicyDetailActivity.class);
                intent.putExtra("id", item.getId());
                mActivity.jumpToOtherActivity(intent, false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed here so that neither popup stays on screen after the fragment's views are
        // gone.
        if (mPopupWindowAd != null) {
            mPopupWindowAd.dismiss();
        }
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    @OnClick({R.id.ll_main_location, R.id.ll_main_search, R.id.iv_main_message, R.id.iv_main_addpolicy})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            // Request code 1 is the one matched in onActivityResult.
            case R.id.ll_main_location:
                intent = new Intent(mActivity, SelectCityActivity.class);
                intent.putExtra("now_city", tvMainCity.getText().toString().trim());
                startActivityForResult(intent, 1);
                mActivity.overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                break;
            case R.id.ll_main_search:
                intent = new Intent(mActivity, SearchActivity.class);
                mActivity.jumpToOtherActivity(intent, false);
                break;
            case R.id.iv_main_message:
                intent = new Intent(mActivity, MessageActivity.class);
                mActivity.jumpToOtherActivity(intent, false);
                break;
            // Adding a policy needs a login and a password set on the account. setting_psw_status
            // is stored by getPswStatus and defaults to false, so until that reply has arrived the
            // safety dialog is shown instead.
            case R.id.iv_main_addpolicy:
                if (TextUtils.isEmpty(SharedPrefsUtils.get(mActivity, "user_bean", "").toString())) {
                    intent = new Intent(mActivity, LoginActivity.class);
                    mActivity.jumpToOtherActivity(intent, false);
                } else {
                    boolean b = (boolean) SharedPrefsUtils.get(mActivity, "setting_psw_status", false);
                    if (b) {
                        intent = new Intent(mActivity, AddPolicyActivity.class);
                        mActivity.jumpToOtherActivity(intent, false);
                    } else {
                        showSafeDialog();
                    }
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the city picker (code 1) with RESULT_OK are handled; the chosen city's
        // name updates the label, and its code is posted as a CityChangeEvent for other
        // subscribers.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            CityBean.DataBean.ResultBean resultBean = (CityBean.DataBean.ResultBean) data.getSerializableExtra("city");
            tvMainCity.setText(resultBean.getName());
            CityChangeEvent e = new CityChangeEvent();
            e.setCode(resultBean.getCode());
            EventBus.getDefault().post(e);
        }

    }

    /**
     * Fills foundServiceDto from the service reply cached by getMianSevice, so the strip has
     * entries before the network answers; an empty cache leaves the list empty.
     */
    private void init() {
        if (!TextUtils.isEmpty(SharedPrefsUtils.get(mActivity, "find_fragment", "").toString())) {
            MainFindBean mainFindBean = JSON.parseObject(SharedPrefsUtils.get(mActivity, "find_fragment", "").toString(),
                    MainFindBean.class);
            foundServiceDto.addAll(mainFindBean.getFoundServiceDto());
        }
    }

    private void initRecycleView() {
        slMain.setColorSchemeColors(Color.BLUE, Color.RED);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity.getApplicationContext());
        rvMainList.setLayoutManager(layoutManager);
        rvMainList.setNestedScrollingEnabled(false);
        rvMainList.setItemAnimator(new DefaultItemAnimator());
        policyAdapter = new MainPolicyAdapter(R.layout.item_main_policy_list, mList, beanList);
        rvMainList.setAdapter(policyAdapter);
        // Keeps the adapter from offering load-more while the rows do not fill the list.
        policyAdapter.disableLoadMoreIfNotFullPage(rvMainList);
        View view = mActivity.getLayoutInflater().inflate(R.layout.main_policy_empty, null);
        // The empty view repeats the add-policy flow of the toolbar button: login first, then the
        // password check.
        view.findViewById(R.id.rl_main_empty_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(SharedPrefsUtils.get(mActivity, "user_bean", "").toString())) {
                    Intent intent;
                    intent = new Intent(mActivity, LoginActivity.class);
                    mActivity.jumpToOtherActivity(intent, false);
                } else {
                    boolean b = (boolean) SharedPrefsUtils.get(mActivity, "setting_psw_status", false);
                    if (b) {
                        Intent intent = new Intent(mActivity, AddPolicyActivity.class);
                        mActivity.jumpToOtherActivity(intent, false);
                    } else {
                        showSafeDialog();
                    }
                }
            }
        });
        policyAdapter.setEmptyView(view);
        // The header holds the totals and the service strip. setHeaderAndEmpty(true) keeps it
        // visible while the empty view is shown.
        policyAdapter.addHeaderView(addHeadView());
        policyAdapter.addFooterView(addFootView());
        policyAdapter.setHeaderAndEmpty(true);

    }

    private View addHeadView() {
        View headView = mActivity.getLayoutInflater().inflate(R.layout.item_find_head1, null);
        // Each summary view is looked up on every inflation, so the fields always point at the
        // current header's views.
        tvMainSum1 = headView.findViewById(R.id.tv_main_sum1);
        tvMainSum2 = headView.findViewById(R.id.tv_main_sum2);
        tvMainSum3 = headView.findViewById(R.id.tv_main_sum3);
        // Tapping the totals posts an InsuranceBrowseEvent; this fragment does not subscribe to
        // that event itself.
        headView.findViewById(R.id.ll_main_sum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InsuranceBrowseEvent e = new InsuranceBrowseEvent();
                EventBus.getDefault().post(e);
            }
        });

        RecyclerView rvListView = headView.findViewById(R.id.rv_find_head_list);
        LinearLayoutManager linearManager = new LinearLayoutManager(mActivity.getApplicationContext());
        linearManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvListView.setLayoutManager(linearManager);
        rvListView.setItemAnimator(new DefaultItemAnimator());
        // The strip adapter is built over foundServiceDto, so the services that init read from the
        // cache show at once.
        findHeadAdapter = new FindHeadAdapter(R.layout.item_find_gv, foundServiceDto);
        rvListView.setAdapter(findHeadAdapter);
        return headView;
    }

    private View addFootView() {
        View headView = mActivity.getLayoutInflater().inflate(R.layout.item_main_foot, null);
        // The footer's policy row posts an InsuranceTabSelectedEvent; replace-mode loads remove
        // this footer.
        headView.findViewById(R.id.rl_main_foot_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InsuranceTabSelectedEvent event = new InsuranceTabSelectedEvent();
                EventBus.getDefault().post(event);
            }
        });
        return headView;
    }

    /**
     * Builds beanList from the cached policy_type JSON: first an entry with desc "全部" and an empty
     * value, then the cached results. With no cache the list stays empty.
     */
    private void getPolicyType() {
        String obj = (String) SharedPrefsUtils.get(mActivity, "policy_type", "");
        if (!TextUtils.isEmpty(obj)) {
            PolicyTypeBean.DataBean.ResultBean resultBean = new PolicyTypeBean.DataBean.ResultBean();
            resultBean.setDesc("全部");
            resultBean.setValue("");
            beanList.add(resultBean);
            PolicyTypeBean.DataBean dataBean = JSON.parseObject(obj, PolicyTypeBean.DataBean.class);
            beanList.addAll(dataBean.getResult());
        }
    }

    @Override
    public void onRefresh() {
        // Logged-out users have nothing to refresh, so the spinner is stopped at once; otherwise
        // the reload runs in replace mode.
        if (TextUtils.isEmpty(SharedPrefsUtils.get(mActivity, "user_bean", "").toString())) {
            slMain.setRefreshing(false);
        } else {
            mRefresh = 1;
            getPolicy();
        }

    }

    private void getPolicy() {
        // Logged out: the guide flow runs, and it ends by calling getAd. Logged in: getAd runs
        // alongside the policy request.
        if (TextUtils.isEmpty(SharedPrefsUtils.get(mActivity, "user_bean", "").toString())) {
            showGuidePopuWindows();
        } else {
            getAd();

            MtopFactory.request(new GetMainPolicyListParams(), new MtopInfoCallback() {

                @Override
                public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String result) {
                    dismissLoading();
                    Logger.d("main_json", result);
                    MainPolicyBean bean = JSON.parseObject(result, MainPolicyBean.class);
                    List<MainPolicyBean.PolicyListBean> policyList;
                    policyList = bean.getPolicyList();
                    // Append mode, used by every load until a refresh path sets mRefresh to 1.
                    if (mRefresh == 0) {
                        mList.addAll(policyList);
                        policyAdapter.notifyDataSetChanged();
                    }


                    // Replace mode: re-enables load-more, removes the footer added in
                    // initRecycleView, stops the spinner (slMain is null-checked) and swaps in the
                    // new rows.
                    if (1 == mRefresh) {
                        policyAdapter.setEnableLoadMore(true);
                        policyAdapter.removeAllFooterView();
                        if (slMain != null) {
                            slMain.setRefreshing(false);
                        }

                        mList.clear();
                        mList.addAll(policyList);
                        policyAdapter.notifyDataSetChanged();
                    }


                    // Concatenation turns the count into text, because setText with a bare int
                    // would be taken as a resource id. The amounts are divided by 100 before
                    // display, so a year amount of 250000 shows as 2500.
                    tvMainSum1.setText("" + bean.getPolicyAmount().getValidPolicyNum());
                    tvMainSum2.setText("年缴保费  ￥" + (bean.getPolicyAmount().getYearAmount() / 100L));
                    tvMainSum3.setText("本月需缴  ￥" + (bean.getPolicyAmount().getMonthAmount() / 100L));

                }

                @Override
                public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String result, String localException) throws Exception {


                    // On failure in replace mode, the spinner is stopped and load-more is
                    // re-enabled; the rows shown before stay as they were.
                    if (mRefresh == 1) {
                        policyAdapter.setEnableLoadMore(true);
                        if (slMain != null) {
                            slMain.setRefreshing(false);
                        }
                    }

                    mActivity.toast(localException);
                    dismissLoading();
                }
            });
        }
    }


    private void getMianSevice() {

        MtopFactory.request(new MainFindParams(), new MtopInfoCallback() {

            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String result) {
                MainFindBean mainFindBean = JSON.parseObject(result, MainFindBean.class);
                // setNewData gives the strip the reply's list, and foundServiceDto is refilled
                // with the same items so that the click listener's position lookup matches what
                // the strip shows.
                findHeadAdapter.setNewData(mainFindBean.getFoundServiceDto());

                foundServiceDto.clear();
                foundServiceDto.addAll(mainFindBean.getFoundServiceDto());
                // The raw reply is cached, once it has parsed and filled the list, so that init can
                // fill the service header on the next start before the network replies.
                SharedPrefsUtils.put(mActivity, "find_fragment", result);
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String result, String localException) throws Exception {
                // Failures only show a toast; the strip keeps whatever it already held, cached or
                // earlier.
                ToastUtils.show(getActivity(), localException);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistered here rather than in onDestroyView; the isRegistered guard in initView
        // covers a view that is rebuilt while the fragment lives.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)           //订阅消息
    public void onEvent(LoginEvent event) {
        // A login reruns initData, so services, password status, policies and the ad are fetched
        // for the new user.
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)           //订阅消息
    public void onEvent(MessageCountEvent event) {
        // Any positive unread count swaps in the new-message icon; zero or less restores the plain
        // icon.
        if (event.getCount() > 0) {
            ivMainMessage.setImageDrawable(getResources().getDrawable(R.drawable.massage_new));
        } else {
            ivMainMessage.setImageDrawable(getResources().getDrawable(R.drawable.massage));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)           //订阅消息
    public void onEvent(LogoutEvent event) {
        // Logout clears the policy rows, so the empty view shows in their place.
        mList.clear();
        policyAdapter.notifyDataSetChanged();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)           //订阅消息
    public void onEvent(PolicyRefreshEvent event) {
        // Replace mode, so the reply swaps out the current rows instead of being appended to them.
        mRefresh = 1;
        getPolicy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Binds one service entry: the logo Glide loads from getLogUrl, and the entry's name.
     */
    private class FindHeadAdapter extends BaseQuickAdapter<MainFindBean.FoundServiceDtoBean, BaseViewHolder> {
        public FindHeadAdapter(int layoutResId, List<MainFindBean.FoundServiceDtoBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MainFindBean.FoundServiceDtoBean bean) {
            Glide.with(mContext).load(bean.getLogUrl()).into((ImageView) helper.getView(R.id.iv_find_gv_type));

            helper.setText(R.id.tv_find_gv_type, bean.getName());
        }
    }

    /**
     * 查询是否已设置密码并保存
     */
    private void getPswStatus() {
        // Only for logged-in users. optBoolean yields false when "result" is missing or can't be
        // read as a boolean, so such a reply stores false and add-policy shows the safety dialog.
        // Errors are ignored, leaving any earlier stored value in place.
        if (!TextUtils.isEmpty(SharedPrefsUtils.get(mActivity, "user_bean", "").toString())) {
            MtopFactory.request(new PswStatusParams(), new MtopInfoCallback() {

                @Override
                public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String result) {
                    JSONObject resultObj;
                    try {
                        resultObj = new JSONObject(result);
                        boolean b = resultObj.optBoolean("result");
                        SharedPrefsUtils.put(mActivity, "setting_psw_status", b);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String result, String localException) throws Exception {

                }
            });
        }
    }


    /**
     * Prompts the user to set a password. Confirming reads the phone from the stored user_bean and
     * opens ResetPasswordActivity with it under reset_password; cancelling only closes the dialog.
     */
    private void showSafeDialog() {
        MakeSureDialog sureDialog = new MakeSureDialog();
        sureDialog.setContent("您的账户安全系数低");
        sureDialog.setVisibility(true);
        sureDialog.setText("为保障您的个人信息安全，建议您及时设置密码");
        sureDialog.setSureText("确定");

        sureDialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                UserBean userBean = JSON.parseObject(SharedPrefsUtils.get(mActivity, "user_bean", "").toString(),
                        UserBean.class);
                //设置密码功能
                Intent intent = new Intent(mActivity, ResetPasswordActivity.class);
                intent.putExtra("change_password", "修改密码");
                intent.putExtra("reset_password", userBean.getPhone());
                mActivity.jumpToOtherActivity(intent, false);
                sureDialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                sureDialog.dismiss();
            }
        });

        sureDialog.show(mActivity.getSupportFragmentManager(), "");
    }


    private void showGuidePopuWindows() {
        String versionName = AppVersion.getVersion(mActivity);
        // Shown only while is_guide_main is empty. The version name is written before the popup
        // appears, so the guide shows once; the popup is skipped if the activity is finishing.
        if (TextUtils.isEmpty(SharedPrefsUtils.get(mActivity, "is_guide_main", "").toString())) {
            SharedPrefsUtils.put(mActivity, "is_guide_main", versionName);
            View guideView = mActivity.getLayoutInflater().inflate(R.layout.popu_guide, null);
            ImageView iv_guide = guideView.findViewById(R.id.iv_guide);
            iv_guide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Starting at 1, the first tap shows guides[1] and the second shows guides[2],
                    // raising position to 3. The third tap dismisses the popup and asks for the
                    // ad.
                    if (position < 3) {
                        iv_guide.setImageDrawable(getResources().getDrawable(guides[position]));
                        position++;
                    } else {
                        mPopupWindow.dismiss();
                        getAd();
                    }
                }
            });
            if (!mActivity.isFinishing()) {
                mPopupWindow = PopupWindowHelper.getInstance()
                        .show(mActivity, guideView, rvMainList, 0, 2, 1, 1.0f, false);
            }

        } else {
            // The guide was already seen, so the flow goes straight to the ad.
            getAd();
        }
    }

    private void getAd() {
        MtopFactory.request(new MainAdParams(), new MtopInfoCallback() {

            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String result) {
                // isAdded guards against a reply that arrives after the fragment has left its
                // activity, since the branch uses mActivity and shared preferences.
                if (isAdded()) {
                    final MainAdBean mainAdBean = JSON.parseObject(result, MainAdBean.class);
                    Logger.d("current1111", DateUtils.formatTimeStamp(DateUtils.getTimeStamp()) + "&&" + DateUtils.getCurrentTimeMillis());
                    // An ad needs a picture URL. When ad_time is empty the ad shows at once and a
                    // timestamp is stored; after that it shows only once more than 24*60*60*1000 =
                    // 86,400,000 ms have passed since the stored value, which is then rewritten.
                    if (mainAdBean != null && !TextUtils.isEmpty(mainAdBean.getPictureUrl())) {
                        if (TextUtils.isEmpty(SharedPrefsUtils.get(mActivity, "ad_time", "").toString())) {
                            SharedPrefsUtils.put(mActivity, "ad_time", "" + DateUtils.formatTimeStamp(DateUtils.getTimeStamp()));
                            showAdPopView(mainAdBean);
                        } else {
                            String stringValue = SharedPrefsUtils.get(mActivity, "ad_time",
                                    "").toString();
                            // e.g. a stored 1000 and a current 86,401,001 give 86,400,000, which
                            // is not over the limit, so the ad stays hidden; one millisecond later
                            // it shows.
                            long dateTimeMillis = (DateUtils.getCurrentTimeMillis() - Long.parseLong(stringValue));
                            if (dateTimeMillis > 24 * 60 * 60 * 1000) {
                                SharedPrefsUtils.put(mActivity, "ad_time", "" + DateUtils.formatTimeStamp(DateUtils.getTimeStamp()));
                                showAdPopView(mainAdBean);
                            }
                        }
                    }
                }

            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String result, String localException) throws Exception {

            }
        });
    }

    /**
     * Inflates the ad popup over the list, loads the picture with z_pic placeholders and wires the
     * picture and the close button.
     */
    private void showAdPopView(final MainAdBean mainAdBean) {
        View headView = mActivity.getLayoutInflater().inflate(R.layout.popwindow_main_ad, null);
        mPopupWindowAd = PopupWindowHelper.getInstance()
                .show(mActivity, headView, rvMainList, 0, 0, 1, 0.5f, true);
        ImageView closePopImg = headView.findViewById(R.id.main_ad_close_img);
        ImageView adImg = headView.findViewById(R.id.main_ad_img);
        ImageLoaderUtils.loadWithPlaceholders(mActivity, mainAdBean.getPictureUrl()
                , adImg, R.drawable.z_pic, R.drawable.z_pic);
        adImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getLogin() == 1 marks ads that need a login, and a logged-out tap opens login
                // with the popup left open. Otherwise an action URL containing "http" opens in
                // WebViewShareActivity with the ad title, any other URL goes to ActionRouter, and
                // the popup closes.
                if (mainAdBean.getLogin() == 1) {
                    if (TextUtils.isEmpty(SharedPrefsUtils.get(mActivity, "user_bean", "").toString())) {
                        mActivity.jumpToOtherActivity(new Intent(mActivity, LoginActivity.class), false);
                    } else {
                        if (mainAdBean.getActionUrl().contains("http")) {
                            Intent intent = new Intent(mActivity, WebViewShareActivity.class);
                            intent.putExtra("title", mainAdBean.getTitle());
                            intent.putExtra("url", mainAdBean.getActionUrl());
                            mActivity.jumpToOtherActivity(intent, false);
                        } else {
                            ActionRouter.open(mActivity, mainAdBean.getActionUrl(), false);
                        }
                        mPopupWindowAd.dismiss();
                    }
                } else {
                    if (mainAdBean.getActionUrl().contains("http")) {
                        Intent intent = new Intent(mActivity, WebViewShareActivity.class);
                        intent.putExtra("title", mainAdBean.getTitle());
                        intent.putExtra("url", mainAdBean.getActionUrl());
                        mActivity.jumpToOtherActivity(intent, false);
                    } else {
                        ActionRouter.open(mActivity, mainAdBean.getActionUrl(), false);
                    }
                    mPopupWindowAd.dismiss();
                }
            }
        });
        closePopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing only dismisses the popup; ad_time has already been written, so the daily
                // limit still applies.
                mPopupWindowAd.dismiss();
            }
        });
    }
}
