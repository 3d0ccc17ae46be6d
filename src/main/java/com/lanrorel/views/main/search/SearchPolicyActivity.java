/*
 * Shows a paged list of policy search results for the keyword in the search box, fetched through
 * MtopFactory ten rows per request. The initial load, search actions, pull-to-refresh and
 * load-more each set mPageNo and mRefresh and then call getMorePolicy. Its callbacks read mRefresh
 * to decide whether to replace the list, stop the refresh spinner or append a page. mRequestSeq
 * ties each success callback to the latest request, so successful results of older requests are
 * dropped. Tapping while the search field has focus hides the keyboard, and the location row opens
 * a city picker whose result updates the label and mCitycode.
 */
package com.lanrorel.views.main.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.adapter.SearchPolicyAdapter;
import com.lanrorel.framework.util.KeyboardUtils;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.CityBean;
import com.lanrorel.model.SearchBean;
import com.lanrorel.params.SearchPolicyParams;
import com.lanrorel.tools.AppConfig;
import com.lanrorel.tools.ToastUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.main.SelectCityActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchPolicyActivity extends BaseSimpleActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Filled in by SearchPolicyActivity_ViewBinding, which assigns these fields directly, so they
     * must not be private.
     */
    @BindView(R.id.et_search_policy)
    EditText etSearchPolicy;
    @BindView(R.id.tv_search_policy_location)
    TextView tvSearchPolicyLocation;
    @BindView(R.id.rv_search_policy)
    RecyclerView rvSearchPolicy;
    @BindView(R.id.sl_search_policy)
    SwipeRefreshLayout slSearchPolicy;

    //分页参数
    private int mPageNo = 1;
    //刷新或者加载更多
    private int mRefresh = 0;
    //最近一次请求的序号，旧请求的结果不再使用
    private int mRequestSeq = 0;

    /**
     * Created in initRecycleView; setListener dereferences it, so initRecycleView must run first.
     */
    private SearchPolicyAdapter searchPolicyAdapter;


    /**
     * Replaced by the chosen city's code in onActivityResult.
     */
    private String mCitycode="350200";



    @Override
    protected int getContentViewId() {
        return R.layout.activity_search_policy;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);


        initRecycleView();

        // The search text comes from the launching intent, and the first request sends it trimmed.
        String keyword = getIntent().getStringExtra("keyword");
        etSearchPolicy.setText(keyword);


        // This first load runs with mPageNo 1 and mRefresh 0, so the success callback replaces the
        // adapter data.
        showLoading("加载中...");
        getMorePolicy();
    }

    @Override
    protected void setListener() {


        slSearchPolicy.setOnRefreshListener(this);
        searchPolicyAdapter.setOnLoadMoreListener(this);

        etSearchPolicy.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


                // Returns true only for the search action, so other IME actions keep their default
                // handling.
                boolean isSearchFlag = false;



                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // Resetting to page 1 and mode 0 makes the callback replace the list.
                        // Without this, a search after a few load-mores would ask for a later page
                        // and append to the old keyword's rows. Unlike the icon path, empty text
                        // is not checked here.
                        mPageNo = 1;
                        mRefresh = 0;

                        getMorePolicy();
                        keyboardGone();



                        isSearchFlag=true;
                    }



                return isSearchFlag;
            }
        });

        searchPolicyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {



            }
        });






    }
    @OnClick({R.id.iv_search, R.id.iv_search_policy, R.id.ll_search_policy_location, R.id.tv_search_policy_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:


                // The emptiness check runs on untrimmed text, so whitespace-only input passes and
                // is sent as an empty keyword after trim.
                if(!TextUtils.isEmpty(etSearchPolicy.getText().toString())) {
                    mPageNo = 1;
                    mRefresh = 0;
                    keyboardGone();
                    getMorePolicy();
                }



                break;
            // The cancel text and the back icon both leave through doBack.
            case R.id.tv_search_policy_cancle:
                doBack();
                break;
            case R.id.iv_search_policy:
                doBack();
                break;
            case R.id.ll_search_policy_location:


                Intent intent = new Intent(this, SelectCityActivity.class);
                // The picker's result comes back to onActivityResult under the request code
                // AppConfig.defaultPage.
                startActivityForResult(intent, AppConfig.defaultPage);
                overridePendingTransition(R.anim.translate_in, R.anim.translate_out);

                break;
        }
    }

    private void initRecycleView() {
        slSearchPolicy.setColorSchemeColors(Color.BLUE, Color.RED);
        rvSearchPolicy.setLayoutManager(new LinearLayoutManager(this));
        rvSearchPolicy.setItemAnimator(new DefaultItemAnimator());
        searchPolicyAdapter = new SearchPolicyAdapter(R.layout.item_search_policy_list, null);
        rvSearchPolicy.setAdapter(searchPolicyAdapter);
        // The adapter has no data yet at this point.
        searchPolicyAdapter.disableLoadMoreIfNotFullPage(rvSearchPolicy);
        searchPolicyAdapter.addHeaderView(getHaedView("保单列表"));

    }

    private View getHaedView(String allNumber) {
        View inflate = getLayoutInflater().inflate(R.layout.include_search_head, null);

        TextView tvSearchHead = (TextView) inflate.findViewById(R.id.tv_search_head);
        tvSearchHead.setText(allNumber);
        return inflate;
    }


    //按关键字分页搜索保单
    private void getMorePolicy() {


        // Each call takes the next sequence number and the callback captures it. For example, if
        // request 3 is still pending when a new search sends request 4, a late success for 3 sees
        // 3 != 4 and returns without touching the list.
        final int requestSeq = ++mRequestSeq;
        SearchPolicyParams searchPolicyParams = new SearchPolicyParams();
        searchPolicyParams.setPageNo(mPageNo);
        // With 10 rows per page, page 3 covers rows 21 to 30.
        searchPolicyParams.setPageSize(10);
        searchPolicyParams.setKeyword(etSearchPolicy.getText().toString().trim());



        MtopFactory.request(searchPolicyParams, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject data, String str) {

                if (requestSeq != mRequestSeq) {
                    return;
                }

                rvSearchPolicy.setVisibility(View.VISIBLE);

                dismissLoading();


                try {

                    // A response with no "result" array becomes an empty list, so the branches
                    // below never get null. If str is not valid JSON, the exception is only
                    // printed and the list stays as it was.
                    JSONObject jsonObject=new JSONObject(str);
                    JSONArray result = jsonObject.optJSONArray("result");
                    List<SearchBean.OrderBean> orderBeen;
                    if(null!=result) {

                         orderBeen = JSON.parseArray(result.toString(), SearchBean.OrderBean.class);

                    }else{

                        orderBeen=new ArrayList<SearchBean.OrderBean>();
                    }


                    // Mode 0, the initial load or a search: re-enables swipe, installs the empty
                    // view and replaces all rows.
                    if (0 == mRefresh) {
                        if (slSearchPolicy != null) {
                            slSearchPolicy.setEnabled(true);
                        }
                        View view = getLayoutInflater().inflate(R.layout.include_empty, (ViewGroup) rvSearchPolicy.getParent(), false);
                        searchPolicyAdapter.setEmptyView(view);

                        searchPolicyAdapter.setNewData(orderBeen);

                    }


                    // Mode 1, pull-to-refresh: stops the spinner, restores the load-more that
                    // onRefresh disabled, clears footers and replaces all rows.
                    if (1 == mRefresh) {
                        if (slSearchPolicy != null) {
                            slSearchPolicy.setRefreshing(false);

                        }

                        searchPolicyAdapter.setEnableLoadMore(true);

                        View view = getLayoutInflater().inflate(R.layout.include_empty, (ViewGroup) rvSearchPolicy.getParent(), false);
                        searchPolicyAdapter.setEmptyView(view);
                        searchPolicyAdapter.removeAllFooterView();
                        searchPolicyAdapter.setNewData(orderBeen);


                    }


                    // Mode 2, load-more: re-enables the swipe that onLoadMoreRequested disabled.
                    if (2 == mRefresh) {


                        if (slSearchPolicy != null) {
                            slSearchPolicy.setEnabled(true);

                        }

                        // A non-empty page marks loading as complete so another page can be
                        // requested. An empty page ends paging.
                        if (orderBeen != null && orderBeen.size() > 0) {
                            searchPolicyAdapter.loadMoreComplete();

                        } else {
                            searchPolicyAdapter.loadMoreEnd(true);
                        }

                        // Appends after the existing rows; an empty page appends nothing.
                        searchPolicyAdapter.addData(orderBeen);




                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject data, String retCode, String retMsg) throws Exception {






                // On a refresh failure, stops the spinner and restores load-more.
                if (1 == mRefresh) {

                    slSearchPolicy.setRefreshing(false);

                    searchPolicyAdapter.setEnableLoadMore(true);


                }


                // mPageNo was increased before the request, so it is stepped back to let a retry
                // ask for the same page. For example, if page 3 fails, mPageNo returns to 2, and
                // the next onLoadMoreRequested raises it to 3 again.
                if (2 == mRefresh) {

                    slSearchPolicy.setEnabled(true);

                    mPageNo--;

                    searchPolicyAdapter.loadMoreFail();

                }


                // Errors are not filtered by mRequestSeq, and in mode 0 they only dismiss the
                // loading view and show the message.
                dismissLoading();
                ToastUtils.showToast(SearchPolicyActivity.this, retMsg);

            }
        });
    }


    //点击屏幕，键盘隐藏
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {


        // On touch-down, if KeyboardUtils reports that the focused view is one of the listed
        // fields, the keyboard is hidden and focus cleared. The event is then still passed to
        // super, so the touched view receives it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if (KeyboardUtils.isEditTextWithId(v, hideSoftByEditViewIds())) {

                KeyboardUtils.hideKeyboardFromActivity(this);


                KeyboardUtils.clearFocusById(v, hideSoftByEditViewIds());


            }

        }


        return super.dispatchTouchEvent(event);


    }


    //配置需要隐藏软键盘的EditView数组
    private int[] hideSoftByEditViewIds() {

        // Ids of the EditTexts that dispatchTouchEvent checks; add ids here to cover more fields.
        int[] ids = {R.id.et_search_policy};

        return ids;
    }

    private void keyboardGone(){
        // Does nothing unless the search field has focus. It hides the keyboard through the
        // field's window token, then drops focus.
        if (etSearchPolicy.hasFocus()) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(etSearchPolicy.getWindowToken(), 0);
            etSearchPolicy.clearFocus();
        }
    }


    @Override
    public void onLoadMoreRequested() {

        // Swipe-refresh is blocked while a page loads; the mode 2 branches of both callbacks turn
        // it back on.
        slSearchPolicy.setEnabled(false);
        // 2 加载更多
        mRefresh = 2;
        // Incremented before the request; the error callback undoes it.
        mPageNo++;
        getMorePolicy();
    }

    @Override
    public void onRefresh() {


        // Load-more is off during a refresh; the mode 1 branches of both callbacks turn it back
        // on.
        searchPolicyAdapter.setEnableLoadMore(false);
        // 1 刷新
        mRefresh = 1;
        mPageNo = 1;

        getMorePolicy();
    }

    @Override
    protected void onActivityResult(int i, int i1, Intent intent) {
        super.onActivityResult(i, i1, intent);

        if(i == AppConfig.defaultPage&&i1 == -1) {
            //这里判断是否等于-1  即 RESULT_OK
            if(i == AppConfig.defaultPage)//是否等于选择城市的请求码
            {
                // Reads the Serializable "city" extra, then shows its name and keeps its code.
                CityBean.DataBean.ResultBean city = (CityBean.DataBean.ResultBean) intent.getSerializableExtra("city");

                tvSearchPolicyLocation.setText(city.getName());


                mCitycode = city.getCode();


            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics session tracking; onResume and onPause calls are paired.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
