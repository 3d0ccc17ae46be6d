/*
 * Shows news search results for a keyword and a city as a paged list, with pull-to-refresh,
 * load-more paging and a city picker. initData fills the search box from the launching intent's
 * "keyword" extra and runs the first query. After that, the keyboard search action, the search
 * icon, a pull and a scroll to the list end each set mPageNo and mRefresh and then call
 * getMoreInfo. getMoreInfo sends one request for ten items, and its callback renders the reply in
 * the mode that was current when the request was sent. Replies that a newer request has superseded
 * are ignored.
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
import com.lanrorel.adapter.SearchInfoAdapter;
import com.lanrorel.framework.util.KeyboardUtils;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.CityBean;
import com.lanrorel.model.SearchBean;
import com.lanrorel.params.SearchInfoParams;
import com.lanrorel.tools.AppConfig;
import com.lanrorel.tools.ToastUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.main.SelectCityActivity;
import com.lanrorel.views.web.WebViewShareActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchInfoActivity extends BaseSimpleActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.et_search_policy)
    EditText etSearchPolicy;
    @BindView(R.id.tv_search_policy_location)
    TextView tvSearchPolicyLocation;
    @BindView(R.id.rv_search_policy)
    RecyclerView rvSearchPolicy;
    @BindView(R.id.sl_search_policy)
    SwipeRefreshLayout slSearchPolicy;
    private int mPageNo = 1;//搜索结果页数
    private int mRefresh = 0;//刷新状态，，0为正常刷新，1为下拉刷新 2为上拉加载
    /**
     * Incremented by each getMoreInfo call; a callback compares its own copy with this value to
     * tell whether it still answers the latest request.
     */
    private int mRequestId = 0;//最近一次请求的序号
    /**
     * City code sent with every request, replaced by the code returned from the city picker.
     */
    private String mCitycode = "350200";

    private SearchInfoAdapter searchInfoAdapter;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_search_policy;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        // Must run before getMoreInfo, which uses the adapter; with mPageNo 1 and mRefresh 0, the
        // first page replaces the empty list.
        initRecycleView();
        String searchKey = getIntent().getStringExtra("keyword");
        etSearchPolicy.setText(searchKey);
        showLoading("加载中...");
        getMoreInfo();
    }

    @Override
    protected void setListener() {

        slSearchPolicy.setOnRefreshListener(this);
        searchInfoAdapter.setOnLoadMoreListener(this);
        etSearchPolicy.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action starts a new search from page 1; other actions
                // return false, so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mPageNo = 1;
                    mRefresh = 0;
                    getMoreInfo();
                    keyboardGone();
                    handled = true;
                }
                return handled;
            }
        });

        searchInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchBean.InformationBean informationBean = (SearchBean.InformationBean) adapter.getData().get(position);
                String webUrl = informationBean.getActionUrl();
                // Only action URLs containing "http" open a web view with sharing turned on; other
                // results do nothing on click.
                if (webUrl.contains("http")) {
                    Intent intent = new Intent(SearchInfoActivity.this, WebViewShareActivity.class);
                    intent.putExtra("title", "行业头条");
                    intent.putExtra("is_share", true);
                    intent.putExtra("url", webUrl);
                    jumpToOtherActivity(intent, false);

                }
            }
        });
    }

    @OnClick({R.id.iv_search_policy, R.id.tv_search_policy_cancle, R.id.ll_search_policy_location, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_policy://返回
                doBack();
                break;
            case R.id.tv_search_policy_cancle:
                doBack();
                break;
            case R.id.ll_search_policy_location:
                // The picked city comes back in onActivityResult under the request code
                // AppConfig.defaultPage.
                startActivityForResult(new Intent(this, SelectCityActivity.class), AppConfig.defaultPage);
                overridePendingTransition(R.anim.translate_in, R.anim.translate_out);//进入动画，退出动画
                break;
            case R.id.iv_search:
                // An empty box is ignored here, while the keyboard search action sends the query
                // even when the box is empty.
                if (!TextUtils.isEmpty(etSearchPolicy.getText().toString())) {
                    // 新的搜索从第一页开始
                    mPageNo = 1;
                    mRefresh = 0;
                    getMoreInfo();
                }
                break;
        }
    }

    private void initRecycleView() {
        slSearchPolicy.setColorSchemeColors(Color.BLUE, Color.RED);
        rvSearchPolicy.setLayoutManager(new LinearLayoutManager(this));
        rvSearchPolicy.setItemAnimator(new DefaultItemAnimator());
        // Starts with no data; the first response fills it, and the header view stays above the
        // results.
        searchInfoAdapter = new SearchInfoAdapter(this, R.layout.item_search_info_list, null);
        rvSearchPolicy.setAdapter(searchInfoAdapter);
        searchInfoAdapter.addHeaderView(getHaedView("资讯列表"));
    }

    private View getHaedView(String searchTitle) {
        View headView = getLayoutInflater().inflate(R.layout.include_search_head, null);
        TextView tvSearchHead = (TextView) headView.findViewById(R.id.tv_search_head);
        tvSearchHead.setText(searchTitle);
        return headView;
    }

    private void getMoreInfo() {

        // A load-more keeps load-more enabled so its footer can finish; any other mode turns it
        // off, so a page-1 fetch cannot trigger a load-more on the old list meanwhile.
        if (mRefresh != 2) {
            searchInfoAdapter.setEnableLoadMore(false);
        }
        // requestId and refresh are copied into finals so the callback knows which request it
        // answers and in which mode it was sent.
        final int requestId = ++mRequestId;
        final int refresh = mRefresh;
        final SearchInfoParams params = new SearchInfoParams();
        params.setPageNo(mPageNo);
        // Ten results per page; mPageNo counts from 1.
        params.setPageSize(10);
        params.setSearchValue(etSearchPolicy.getText().toString().trim());
        params.setCityCode(mCitycode);
        MtopFactory.request(params, new MtopInfoCallback() {
            /**
             * A newer request replaced this one; only the swipe that its load-more turned off is
             * turned back on.
             */
            private boolean replaced() {
                if (requestId == mRequestId) {
                    return false;
                }
                // Example: a load-more for page 2 is request 3, and a new search from the icon
                // becomes request 4. When request 3 answers, 3 != 4, so its data is dropped, but
                // the swipe that its load-more disabled is re-enabled here.
                if (refresh == 2 && slSearchPolicy != null) {
                    slSearchPolicy.setEnabled(true);
                }
                return true;
            }

            @Override
            public void success(MtopResponse response, IMTOPDataObject o, String result) {
                if (replaced()) {
                    return;
                }

                rvSearchPolicy.setVisibility(View.VISIBLE);
                dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray resultArray = jsonObject.optJSONArray("result");
                    List<SearchBean.InformationBean> arrInfoFirst = JSON.parseArray(resultArray.toString(), SearchBean.InformationBean.class);

                    // mRefresh equals the captured refresh here, because every change to mRefresh
                    // is followed by a getMoreInfo call that bumps mRequestId. Mode 0 replaces the
                    // list, and the adapter turns load-more off if the page does not fill the
                    // screen.
                    if (mRefresh == 0) {
                        searchInfoAdapter.disableLoadMoreIfNotFullPage(rvSearchPolicy);
                        View emptyView = getLayoutInflater().inflate(R.layout.include_empty,
                                (ViewGroup) rvSearchPolicy.getParent(), false);
                        searchInfoAdapter.setEmptyView(emptyView);
                        searchInfoAdapter.setNewData(arrInfoFirst);

                    }

                    if (1 == mRefresh) {
                        //处理刷新逻辑
                        if (slSearchPolicy != null) {
                            slSearchPolicy.setRefreshing(false);
                        }
                        // onRefresh turned load-more off; it is turned back on here, then off
                        // again if the new page does not fill the screen.
                        searchInfoAdapter.setEnableLoadMore(true);
                        searchInfoAdapter.disableLoadMoreIfNotFullPage(rvSearchPolicy);
                        View emptyView = getLayoutInflater().inflate(R.layout.include_empty,
                                (ViewGroup) rvSearchPolicy.getParent(), false);
                        searchInfoAdapter.setEmptyView(emptyView);
                        searchInfoAdapter.removeAllFooterView();
                        searchInfoAdapter.setNewData(arrInfoFirst);
                    }
                    if (2 == mRefresh) {
                        //处理加载更多逻辑
                        if (slSearchPolicy != null) {
                            slSearchPolicy.setEnabled(true);
                        }
                        // A non-empty page finishes the load-more and leaves it armed for the next
                        // page; an empty page ends paging with the end layout hidden.
                        if (arrInfoFirst != null && arrInfoFirst.size() > 0) {
                            searchInfoAdapter.loadMoreComplete();
                        } else {
                            // 参数表示是否隐藏基类提供的“没有更多数据”布局
                            searchInfoAdapter.loadMoreEnd(true);
                        }
                        searchInfoAdapter.addData(arrInfoFirst);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject o, String code, String message) throws Exception {
                if (replaced()) {
                    return;
                }
                if (mRefresh == 1) {
                    //处理刷新逻辑
                    slSearchPolicy.setRefreshing(false);
                    searchInfoAdapter.setEnableLoadMore(true);
                }
                if (mRefresh == 2) {
                    slSearchPolicy.setEnabled(true);
                    // Undoes the increment from onLoadMoreRequested so that a retry asks for the
                    // same page: a failed page 3 leaves mPageNo at 2, and the retry raises it back
                    // to 3.
                    mPageNo--;
                    searchInfoAdapter.loadMoreFail();
                }
                // The loading dialog is dismissed in every mode, then the server's message is
                // shown as a toast.
                dismissLoading();
                //系统异常
                ToastUtils.showToast((Context) SearchInfoActivity.this, (CharSequence) message);
            }
        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down while the search box has focus, the keyboard is hidden and focus is
        // cleared; the event still reaches super, so the touched view receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = this.getCurrentFocus();
            if (KeyboardUtils.isEditTextWithId(v, hideSoftByEditViewIds())) {
                KeyboardUtils.hideKeyboardFromActivity(this);
                KeyboardUtils.clearFocusById(v, hideSoftByEditViewIds());
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Ids of the edit fields that lose focus and hide the keyboard when the user touches
     * elsewhere.
     */
    private int[] hideSoftByEditViewIds() {
        return new int[]{R.id.et_search_policy};
    }

    //关闭键盘输入
    private void keyboardGone() {

        // Acts only while the box has focus; clearing focus also stops dispatchTouchEvent from
        // acting on the field until it is tapped again.
        if (etSearchPolicy.hasFocus()) {
            InputMethodManager imm = (InputMethodManager) SearchInfoActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etSearchPolicy.getWindowToken(), 0);
            etSearchPolicy.clearFocus();
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // The swipe is disabled so a pull cannot start a refresh while this page loads; the
        // callback re-enables it, or replaced() does if the request is superseded. mPageNo is
        // advanced before sending, and error rolls it back.
        slSearchPolicy.setEnabled(false);
        mRefresh = 2;
        mPageNo++;
        getMoreInfo();
    }

    @Override
    public void onRefresh() {
        // Load-more stays off during the refresh and is turned back on in both the success and the
        // error callback for mode 1.
        searchInfoAdapter.setEnableLoadMore(false);
        mRefresh = 1;
        mPageNo = 1;
        getMoreInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new city takes effect from the next request; the current results are not reloaded.
        if (requestCode == AppConfig.defaultPage && resultCode == RESULT_OK) {
            // The picker returns the chosen city as a Serializable under the "city" extra.
            CityBean.DataBean.ResultBean resultBean = (CityBean.DataBean.ResultBean) data.getSerializableExtra("city");
            tvSearchPolicyLocation.setText(resultBean.getName());
            mCitycode = resultBean.getCode();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports the page to the Umeng analytics agent; each onResume here pairs with the onPause
        // below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
