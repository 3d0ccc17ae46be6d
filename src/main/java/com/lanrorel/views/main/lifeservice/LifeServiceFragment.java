/*
 * Shows a four-column grid of life-service entries for the toolbar type and city code taken from
 * the fragment's arguments. initView reads the arguments and sets up the grid and pull-to-refresh.
 * initData and each refresh call getLifeService, which sends a request; its callback either fills
 * the adapter or shows the error text. Tapping an entry follows its action URL. Links containing
 * "http" open a web view, three named routes go straight to the router, and every other route
 * needs a stored user or else opens the login screen.
 */
package com.lanrorel.views.main.lifeservice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.adapter.LifeServiceAdapter;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.LifeServiceBean;
import com.lanrorel.params.ToolbarDtosParams;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.tools.ActionRouter;
import com.lanrorel.views.base.BaseSimpleFragment;
import com.lanrorel.views.mine.login.LoginActivity;
import com.lanrorel.views.web.WebViewShareActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 生活服务列表.
 */
public class LifeServiceFragment extends BaseSimpleFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.rv_life_service)
    RecyclerView rvLifeService;
    @BindView(R.id.sl_life_service)
    SwipeRefreshLayout slLifeService;

    private LifeServiceAdapter lifeServiceAdapter;
    /**
     * type stays 0 and cityCode null when the fragment has no arguments; both are sent as-is in
     * the request.
     */
    private int type;
    private String cityCode;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_life;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Page positions start at 0 but toolbar types start at 1: page 0 requests type 1, page
            // 2 requests type 3. Only the first page shows the loading dialog.
            type = bundle.getInt("order_flat") + 1;
            cityCode = bundle.getString("city_code");
            if (type == 1) {
                showLoading("正在加载中...");
            }
        }
        rvLifeService.setLayoutManager(new GridLayoutManager(mActivity, 4));
        lifeServiceAdapter = new LifeServiceAdapter(R.layout.item_life_service);
        rvLifeService.setAdapter(lifeServiceAdapter);
        slLifeService.setOnRefreshListener(this);
    }


    @Override
    protected void initData() {

        getLifeService();
    }

    @Override
    protected void setListener() {
        lifeServiceAdapter.setOnItemClickListener(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void getLifeService() {
        ToolbarDtosParams toolbarDtosParams = new ToolbarDtosParams();
        toolbarDtosParams.setToolbarType(type);
        toolbarDtosParams.setCityCode(cityCode);
        // The result arrives later through this callback, so the fragment may already be detached
        // by then.
        MtopFactory.request(toolbarDtosParams, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject o, String s) {
                // isAdded guards against touching the adapter, views or activity after the
                // fragment has left its activity.
                if (isAdded()) {
                    dismissLoading();
                    // The raw response string s is parsed into LifeServiceBean; setNewData
                    // replaces the adapter's list, so a refresh does not append duplicate entries.
                    LifeServiceBean lifeServiceBean = JSON.parseObject(s, LifeServiceBean.class);
                    List<LifeServiceBean.ResultBean> result = lifeServiceBean.getResult();
                    lifeServiceAdapter.setNewData(result);
                    // The bound view becomes null once its bindings are cleared, so it is checked
                    // before stopping the spinner.
                    if (slLifeService != null) {
                        slLifeService.setRefreshing(false);
                    }
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject o, String s, String s1) throws Exception {
                if (isAdded()) {
                    dismissLoading();
                    // The spinner is stopped on failure too, so a pull-to-refresh does not stay
                    // stuck spinning.
                    if (slLifeService != null) {
                        slLifeService.setRefreshing(false);
                    }
                    // The fourth callback argument is the text shown to the user.
                    mActivity.toast(s1);
                }
            }
        });

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data, which holds the ResultBean list set by the
        // last successful response.
        LifeServiceBean.ResultBean resultBean = (LifeServiceBean.ResultBean) adapter.getData().get(position);
        String actionUrl = resultBean.getActionUrl();
        // A null or empty action URL marks an entry that is not available yet, which leads to the
        // toast below.
        if (actionUrl != null && !"".equals(actionUrl)) {
            // This is a substring test, so "https" links and any URL containing "http" anywhere
            // take the web view path.
            if (actionUrl.contains("http")) {
                Intent intent = new Intent(mActivity, WebViewShareActivity.class);
                intent.putExtra("title", resultBean.getTitle());
                intent.putExtra("url", actionUrl);
                mActivity.jumpToOtherActivity(intent, false);
            } else {
                // These pages open without login; all others need a stored user.
                if(actionUrl.contains("InsurancePoint")||actionUrl.contains("InsuranceCompany")||actionUrl.contains("AskBar")){
                    ActionRouter.route(mActivity, actionUrl, false);
                }else {
                    // A stored "user_bean" whose string form is empty, including the empty
                    // default, counts as not logged in.
                    if (TextUtils.isEmpty(SharedPrefsUtils.get(mActivity, "user_bean", "").toString())) {
                        mActivity.jumpToOtherActivity(new Intent(mActivity, LoginActivity.class), false);
                    } else {
                            ActionRouter.route(mActivity, actionUrl, false);
                    }

                }
            }

        } else {
            mActivity.toast("暂未开通");
        }
    }

    /**
     * A swipe sends the same request again; both callbacks stop the spinner.
     */
    @Override
    public void onRefresh() {
        getLifeService();
    }
}
