/*
 * Shows a paged list of child companies under the company passed in through the intent, lets the
 * user mark one row, and saves the chosen company on the server and in the stored user record.
 * initData reads the intent extras and the "user_bean" preference, builds the RecyclerView, then
 * getList loads page 1. Pull-to-refresh repeats getList, and reaching the list end calls
 * onLoadMoreRequested for the following pages; both fill appointmentOrderList, which the adapter
 * draws. The tapped row index is kept in hashMap under "position" and is cleared whenever page 1
 * is reloaded. Saving goes through setChildCompany, which writes the new company name back into
 * the "user_bean" preference.
 */
package com.lanrorel.views.mine.userinfo;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.framework.util.ActivityStack;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.SelectChildCompanyBean;
import com.lanrorel.model.UserBean;
import com.lanrorel.params.GetChildListParams;
import com.lanrorel.params.SetChildCompanyParams;
import com.lanrorel.tools.ToastUtils;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class SelectChildCompanyActivity extends BaseSimpleActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.select_child_company_recycle_view)
    RecyclerView selectChildCompanyRecycleView;
    @BindView(R.id.select_child_company_swipe_fresh)
    SwipeRefreshLayout selectChildCompanySwipeFresh;
    @BindView(R.id.select_child_company_list_ly)
    LinearLayout selectChildCompanyListLy;
    @BindView(R.id.select_child_company_text_ly)
    LinearLayout selectChildCompanyTextLy;
    private RecycleViewAdapter recycleViewAdapter;
    /**
     * Handed to the adapter in initRecycleView; the code changes it in place with clear and addAll
     * and then calls notifyDataSetChanged instead of passing a new list.
     */
    private List<SelectChildCompanyBean.ResultBean> appointmentOrderList;
    /**
     * Page number of the most recent request. getList resets it to 1, load-more increments it
     * before asking, and a failed load-more decrements it so the next attempt asks for the same
     * page. For example, after pages 1 and 2 it is 2; a failed request for 3 returns it to 2.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Extras from SelectCompanyActivity. company_id goes through Integer.parseInt on every list
     * request, so a null or non-numeric extra throws NumberFormatException.
     */
    private String company_id;
    private String company_name;
    private String company_code;
    /**
     * Parsed from the "user_bean" preference; setChildCompany takes the user id from it and saves
     * it back with the new company name.
     */
    private UserBean userBean;
    /**
     * Holds only the key "position", the adapter position of the tapped row; no key means no row
     * is selected, and setChildCompany and convert both test for that.
     */
    private HashMap<String, Integer> hashMap = new HashMap<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_child_company;
    }

    @Override
    protected void initData() {
        company_id = getIntent().getStringExtra("company_id");
        company_name = getIntent().getStringExtra("company_name");
        company_code = getIntent().getStringExtra("company_code");
        userBean = JSON.parseObject(SharedPrefsUtils.get(this, "user_bean", "").toString(), UserBean.class);
        // Joins the temp group on which setChildCompany later calls finishTempActivities.
        ActivityStack.getInstance().addTempActivity(this);
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText(getResources().getString(R.string.company));
        tvIncludeRight.setText(getResources().getString(R.string.save));
        appointmentOrderList = new ArrayList<>();
        selectChildCompanySwipeFresh.setOnRefreshListener(this);
        // Must come before getList, which calls setEnableLoadMore on the adapter created here.
        initRecycleView();
        //获取数据
        showLoading(getResources().getString(R.string.loading));
        getList();

    }

    //RecycleView 初始化
    private void initRecycleView() {

        selectChildCompanyRecycleView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        selectChildCompanyRecycleView.setNestedScrollingEnabled(false);
        selectChildCompanyRecycleView.setItemAnimator(new DefaultItemAnimator());
        recycleViewAdapter = new SelectChildCompanyActivity.RecycleViewAdapter(R.layout.item_select_child_recycle_view, appointmentOrderList);
        // The adapter calls onLoadMoreRequested when the RecyclerView scrolls to its last row.
        recycleViewAdapter.setOnLoadMoreListener(this, selectChildCompanyRecycleView);
        recycleViewAdapter.openLoadAnimation(4);
        selectChildCompanyRecycleView.setAdapter(recycleViewAdapter);
    }

    @Override
    protected void setListener() {
        // Stores the tapped position and redraws every row, so convert moves the checkmark from
        // the old row to the new one; tapping the same row again leaves it selected.
        recycleViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {

                hashMap.clear();
                hashMap.put("position", position);
                recycleViewAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // A pull-to-refresh restarts from page 1 and drops the current selection.
        getList();
    }

    /**
     * Clears the selection and turns off load-more and the save button while page 1 is fetched, so
     * a save cannot use an index into a list that is about to be replaced, and a later page cannot
     * be requested during the reload.
     */
    private void getList() {
        hashMap.clear();
        tvIncludeRight.setEnabled(false);
        recycleViewAdapter.setEnableLoadMore(false);
        pageNo = 1;
        GetChildListParams params = new GetChildListParams();
        params.setPageNo(pageNo);
        params.setPageSize(pageSize);
        params.setId(Integer.parseInt(company_id));
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                // The response can arrive after the screen has begun finishing; nothing is touched
                // in that case.
                if (!isFinishing()) {
                    dismissLoading();
                    if (tvIncludeRight != null) {
                        tvIncludeRight.setEnabled(true);
                    }
                    com.orhanobut.logger.Logger.d("json", s);

                    // The view fields become null after the bindings are cleared, so each one is
                    // checked before use.
                    if (selectChildCompanySwipeFresh != null && recycleViewAdapter != null && selectChildCompanyListLy != null && selectChildCompanyTextLy != null && appointmentOrderList != null) {
                        selectChildCompanySwipeFresh.setRefreshing(false);
                        recycleViewAdapter.setEnableLoadMore(true);
                        // Page 1 replaces the whole list rather than adding to it.
                        appointmentOrderList.clear();
                        SelectChildCompanyBean appointmentOrderBean = JSON.parseObject(s, SelectChildCompanyBean.class);
                        // An empty result shows the text layout in place of the list;
                        // setChildCompany then saves the parent company.
                        if (appointmentOrderBean.getResult().size() <= 0) {
                            selectChildCompanyTextLy.setVisibility(View.VISIBLE);
                            selectChildCompanyListLy.setVisibility(View.GONE);
                        } else {
                            selectChildCompanyTextLy.setVisibility(View.GONE);
                            selectChildCompanyListLy.setVisibility(View.VISIBLE);
                        }
                        appointmentOrderList.addAll(appointmentOrderBean.getResult());
                        recycleViewAdapter.notifyDataSetChanged();

                    }
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {
                if (!isFinishing()) {
                    dismissLoading();
                    if (selectChildCompanySwipeFresh != null) {
                        selectChildCompanySwipeFresh.setRefreshing(false);
                    }

                    if (recycleViewAdapter != null) {
                        recycleViewAdapter.setEnableLoadMore(true);
                    }
                    toast(s1);
                }
            }
        });
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is blocked during a load-more so getList cannot reset pageNo while a
        // later page is still in flight; both callbacks turn it back on.
        selectChildCompanySwipeFresh.setEnabled(false);
        pageNo++;
        GetChildListParams params = new GetChildListParams();
        params.setPageNo(pageNo);
        params.setPageSize(pageSize);
        params.setId(Integer.parseInt(company_id));
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                if (!isFinishing()) {
                    if (selectChildCompanySwipeFresh != null) {
                        selectChildCompanySwipeFresh.setEnabled(true);
                    }

                    if (recycleViewAdapter != null) {
                        recycleViewAdapter.setEnableLoadMore(true);
                    }
                    SelectChildCompanyBean appointmentOrderBean = JSON.parseObject(s, SelectChildCompanyBean.class);

                    // A non-empty page lets the adapter request another one later; an empty or
                    // unparsed page calls loadMoreEnd(true) so no further pages are requested.
                    if (appointmentOrderBean != null && appointmentOrderBean.getResult().size() > 0) {
                        recycleViewAdapter.loadMoreComplete();
                        appointmentOrderList.addAll(appointmentOrderBean.getResult());
                        recycleViewAdapter.notifyDataSetChanged();

                    } else {
                        recycleViewAdapter.loadMoreEnd(true);
                        if (appointmentOrderBean != null) {
                            appointmentOrderList.addAll(appointmentOrderBean.getResult());
                        }
                        recycleViewAdapter.notifyDataSetChanged();

                    }
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {
                if (!isFinishing()) {
                    if (selectChildCompanySwipeFresh != null) {
                        selectChildCompanySwipeFresh.setEnabled(true);
                    }

                    if (recycleViewAdapter != null) {
                        recycleViewAdapter.setEnableLoadMore(true);
                    }
                    // Undoes the increment above so the failed page is requested again next time.
                    pageNo--;
                    toast(s1);

                }
            }
        });
    }

    @OnClick({R.id.tv_include_right, R.id.iv_include_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.tv_include_right:
                setChildCompany();
                break;
        }
    }

    /**
     * With no child companies, the parent company's code and name from the intent are saved.
     * Otherwise the selected row's code and short name are saved, and with no row selected only a
     * prompt is shown. On success the updated user JSON is written back under "user_bean".
     */
    private void setChildCompany() {
        if (appointmentOrderList.size() <= 0) {
            showLoading(getResources().getString(R.string.loading));

            SetChildCompanyParams params = new SetChildCompanyParams();
            params.setId(userBean.getFeatures().getUserInfo().getId());
            params.setCompany(company_code);
            MtopFactory.request(params, new MtopInfoCallback() {
                @Override
                public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                    if (!isFinishing()) {
                        dismissLoading();
                        userBean.getFeatures().getUserInfo().setCompany(company_name);
                        SharedPrefsUtils.put(SelectChildCompanyActivity.this, "user_bean", JSON.toJSONString(userBean));
                        ActivityStack.getInstance().finishTempActivities();
                    }
                }

                @Override
                public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {
                    if (!isFinishing()) {
                        dismissLoading();
                        toast(s1);
                    }
                }
            });
        } else {
            // The list has rows but none was tapped since the last reload.
            if (hashMap.get("position") == null) {
                ToastUtils.show(SelectChildCompanyActivity.this, getResources().getString(R.string.place_select_child_company));
            } else {
                showLoading(getResources().getString(R.string.loading));
                SetChildCompanyParams params = new SetChildCompanyParams();
                params.setId(userBean.getFeatures().getUserInfo().getId());
                // The stored position indexes appointmentOrderList directly; load-more only
                // appends, so earlier indexes keep pointing at the same rows.
                params.setCompany(appointmentOrderList.get(hashMap.get("position")).getCode());
                MtopFactory.request(params, new MtopInfoCallback() {
                    @Override
                    public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                        if (!isFinishing()) {
                            dismissLoading();
                            // Stores getShortName, while the rows display getName.
                            userBean.getFeatures().getUserInfo().setCompany(appointmentOrderList.get(hashMap.get("position")).getShortName());
                            SharedPrefsUtils.put(SelectChildCompanyActivity.this, "user_bean", JSON.toJSONString(userBean));
                            ActivityStack.getInstance().finishTempActivities();
                        }
                    }

                    @Override
                    public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {
                        if (!isFinishing()) {
                            dismissLoading();
                            toast(s1);
                        }
                    }
                });
            }
        }

    }


    //RecycleView Adapter
    private class RecycleViewAdapter extends BaseQuickAdapter<SelectChildCompanyBean.ResultBean, BaseViewHolder> {


        /**
         * A non-static inner class, so that convert can read the activity's hashMap.
         */
        public RecycleViewAdapter(@LayoutRes int layoutResId, @Nullable List<SelectChildCompanyBean.ResultBean> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, final SelectChildCompanyBean.ResultBean item) {
            helper.setText(R.id.item_select_child_company_name, item.getName());
            // The Integer from hashMap is unboxed before the comparison with getLayoutPosition.
            // For example, after tapping row 2 only the row at layout position 2 gets btn_checked.
            // Both branches set an image because row views are reused for other items.
            if (hashMap.get("position") != null && hashMap.get("position") == helper.getLayoutPosition()) {
                helper.setImageResource(R.id.item_select_child_company_img, R.drawable.btn_checked);
            } else {
                helper.setImageResource(R.id.item_select_child_company_img, R.drawable.btn_checked_b);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Umeng session is started here and paused in onPause.
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
