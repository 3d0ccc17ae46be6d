/*
 * Screen that runs a keyword search within a chosen city and shows two result lists, with a tag
 * cloud of past searches above them. initData reads the saved history and builds both adapters.
 * setListener calls methods on those adapters, so they must already exist when it runs. A search
 * can start from the keyboard action, the search icon or a history tag; getSearchResult sends the
 * keyword and mCitycode through MtopFactory, and its callback loads the response into both
 * adapters and switches between the empty view, the results and the history. History is stored in
 * list and saved as a JSON string in shared preferences, and mCitycode changes when
 * SelectCityActivity returns a city.
 */
package com.lanrorel.views.main.search;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.adapter.SearchInfoAdapter;
import com.lanrorel.adapter.SearchPolicyAdapter;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.CityBean;
import com.lanrorel.model.SearchBean;
import com.lanrorel.params.SearchParams;
import com.lanrorel.tools.AppConfig;
import com.lanrorel.tools.ToastUtils;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.main.SelectCityActivity;
import com.lanrorel.views.web.WebViewShareActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class SearchActivity extends BaseSimpleActivity {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search_location)
    TextView tvSearchLocation;
    @BindView(R.id.rv_search_policy)
    RecyclerView rvSearchPolicy;
    @BindView(R.id.rv_search_info)
    RecyclerView rvSearchInfo;
    @BindView(R.id.sv_search)
    ScrollView svSearch;
    @BindView(R.id.ll_search_history)
    LinearLayout llSearchHistory;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    /**
     * Tags shown in the flow layout, newest first; this is a reversed copy of list that is filled
     * only in initData.
     */
    private List<String> historyList=new ArrayList<>();
    /**
     * Search history in order from oldest to newest, capped at ten entries by saveSearch and saved
     * under the "search" preference key.
     */
    private List<String> list=new ArrayList<>();
    /**
     * The adapters start on these empty lists until a response arrives.
     */
    private List<SearchBean.InformationBean> information=new ArrayList<>();
    private List<SearchBean.OrderBean> order=new ArrayList<>();
    private SearchPolicyAdapter searchPolicyAdapter;
    private SearchInfoAdapter searchInfoAdapter;
    public static final String KEY_WORD="keyword";
    /**
     * City code sent with each search; it keeps this default until onActivityResult stores the
     * code of the picked city.
     */
    private String mCitycode="350200";
    private View emptyView;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        // The search field already has focus, so this keeps the keyboard open when the screen
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        emptyView = findViewById(R.id.empty_view);
        // The empty-string default means nothing is parsed when no history has been saved yet.
        String search= (String) SharedPrefsUtils.get(this,"search","");
        if (!TextUtils.isEmpty(search)){
            List<String> holdWords = JSON.parseArray(search, String.class);
            list.addAll(holdWords);
            if (list.size()>0){
                idFlowlayout.setVisibility(View.VISIBLE);
            }
            // Walks backwards so the newest search comes first: stored ["a","b","c"] becomes tags
            // c, b, a.
            for(int i=list.size()-1;i>=0;i--) {
                historyList.add(list.get(i));
            }
        }
        //流式布局
        idFlowlayout.setAdapter(new TagAdapter<String>( historyList) {
            @Override
            public View getView(FlowLayout parent, int position, String t) {
                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.tv2,
                        idFlowlayout, false);
                tv.setText(t);
                return tv;
            }
        });
        setStatusColor(getResources().getColor(R.color.mainbarcolor1),0);
        // Results stay hidden until the first response decides what to show.
        svSearch.setVisibility(View.GONE);
        initPolicy();
        initInfo();
    }




    @Override
    protected void setListener() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the search action is handled here and returns true; any other action
                // returns false so the default handling still runs.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    saveSearch();
                    getSearchResult(etSearch.getText().toString());
                    keyboardGone();
                    flag = true;
                }

                return flag;
            }
        });
        searchInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the item's actionUrl in the web screen only when it contains "http"; other
                // URLs do nothing.
                String url= ((SearchBean.InformationBean)adapter.getData().get(position)).getActionUrl();
                if (url.contains("http")){
                    Intent intent =new Intent(SearchActivity.this,WebViewShareActivity.class);
                    intent.putExtra("title","乐安居头条");
                    intent.putExtra("is_share",true);
                    intent.putExtra("url",url);
                    jumpToOtherActivity(intent,false);
                }

            }
        });
        searchPolicyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        idFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The position indexes historyList, which is the same list the tag adapter draws.
                // The search runs without calling saveSearch, so the stored history order does not
                // change.
                String keyword = historyList.get(position);
                etSearch.setText(keyword);
                getSearchResult(keyword);
                return true;
            }
        });

    }



    @OnClick({R.id.iv_search, R.id.ll_search_location,R.id.tv_search_cancle,R.id.tv_search_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search_cancle:
                doBack();
                break;
            case R.id.iv_search:
                //记录哪次搜索
                saveSearch();
                getSearchResult(etSearch.getText().toString());
                break;
            case R.id.tv_search_clear:
                // Removes the saved history and empties both in-memory lists, then hides the tag
                // area.
                SharedPrefsUtils.remove(this,"search");
                list.clear();
                historyList.clear();
                idFlowlayout.setVisibility(View.GONE);
                break;
            case R.id.ll_search_location:
                // The request code must match the check in onActivityResult for the picked city to
                // be applied.
                startActivityForResult(new Intent(this, SelectCityActivity.class), AppConfig.defaultPage);
                overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                break;

            default:
                break;
        }
    }


    /**
     * Adds the field's text as the newest entry, with no duplicates and at most ten entries.
     * Example: a full list [w0..w9] with a new word w drops w0 and ends [w1..w9, w]; if w3 is
     * searched again, it moves to the end instead.
     */
    private void saveSearch(){
        if (!TextUtils.isEmpty(etSearch.getText().toString())){
            // When the list is full, removing the existing copy or the oldest entry frees a slot,
            // so the add below never grows it past ten.
            if (list.size()>=10){
                if (list.contains(etSearch.getText().toString())) {
                    list.remove(etSearch.getText().toString());
                }else
                    list.remove(0);
            }else {
                if (list.contains(etSearch.getText().toString()))
                    list.remove(etSearch.getText().toString());
            }

            // The appended entry is the newest; the whole list is written back as a JSON array
            // each time.
            list.add(etSearch.getText().toString());
            SharedPrefsUtils.put(this,"search",JSON.toJSONString(list));
        }

    }

    private void initPolicy() {
        List<String> list=new ArrayList<>();
        list.add("");
        list.add("");
        list.add("");
         // Binds the adapter to the shared order list, turns off the list's own vertical scrolling
         // and adds a titled header.
         searchPolicyAdapter=new SearchPolicyAdapter(R.layout.item_search_policy_list,order);
        MyLayoutManager layoutManager=new MyLayoutManager(this);
        layoutManager.setScrollEnabled(false);
        rvSearchPolicy.setLayoutManager(layoutManager);
        rvSearchPolicy.setAdapter(searchPolicyAdapter);
        rvSearchPolicy.setItemAnimator(new DefaultItemAnimator());
        searchPolicyAdapter.addHeaderView(getHaedView("保单列表"));

    }

    private void initInfo() {
        List<String> list=new ArrayList<>();
        list.add("");
        list.add("");
        list.add("");
        // Same setup as initPolicy, for the information results.
        searchInfoAdapter=new SearchInfoAdapter(this,R.layout.item_search_info_list,information);
        MyLayoutManager layoutManager=new MyLayoutManager(this);
        layoutManager.setScrollEnabled(false);
        rvSearchInfo.setLayoutManager(layoutManager);
        rvSearchInfo.setAdapter(searchInfoAdapter);
        rvSearchInfo.setItemAnimator(new DefaultItemAnimator());
        searchInfoAdapter.addHeaderView(getHaedView("资讯列表"));
    }


    private View getHaedView(String title){
        View view=getLayoutInflater().inflate(R.layout.include_search_head,null);
        TextView tv = (TextView) view.findViewById(R.id.tv_search_head);
        tv.setText(title);
        return view;
    }
    /**
     * Builds a footer whose click opens the full list: position 0 opens SearchInfoActivity and 1
     * opens SearchPolicyActivity.
     */
    private View getFootView(String text, final int position){
        View view=getLayoutInflater().inflate(R.layout.include_search_foot,null);
        TextView tv = (TextView) view.findViewById(R.id.tv_search_foot);
        tv.setText(text);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击更多跳到相应的列表
                if (0==position){
                    Intent intent=new Intent(SearchActivity.this,SearchInfoActivity.class);
                    // Sends the field's current text, which can differ from the keyword last
                    // searched if it was edited since.
                    intent.putExtra(KEY_WORD,etSearch.getText().toString());
                    jumpToOtherActivity(intent,false);
                }
                if (1==position){
                    Intent intent=new Intent(SearchActivity.this,SearchPolicyActivity.class);
                    intent.putExtra(KEY_WORD,etSearch.getText().toString());
                    jumpToOtherActivity(intent,false);
                }
            }
        });
        return view;
    }

    //获取搜索结果
    private void getSearchResult(String searchWord) {
        // Both the success and the error callback dismiss this loading indicator.
        showLoading("加载中...");
        SearchParams searchParams = new SearchParams();
        searchParams.setCityCode(mCitycode);
        searchParams.setKeyword(searchWord);
        MtopFactory.request(searchParams, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String json) {
                dismissLoading();
                SearchBean searchBean = JSON.parseObject(json, SearchBean.class);
                List<SearchBean.InformationBean> informations = searchBean.getInformation();
                List<SearchBean.OrderBean> orders = searchBean.getOrder();
                // When both lists are empty, only the empty view is shown. Otherwise the results
                // are shown and the history is hidden.
                if (informations.size()<=0&&orders.size()<=0){
                    emptyView.setVisibility(View.VISIBLE);
                    svSearch.setVisibility(View.GONE);
                    llSearchHistory.setVisibility(View.GONE);
                }else {
                    if (informations.size()>0||orders.size()>0){
                        emptyView.setVisibility(View.GONE);
                        svSearch.setVisibility(View.VISIBLE);
                        llSearchHistory.setVisibility(View.GONE);
                    }
                    // Each list is hidden on its own when its part of the response has no items.
                    rvSearchInfo.setVisibility(informations.size()<=0 ? View.GONE : View.VISIBLE);
                    rvSearchPolicy.setVisibility(orders.size()<=0 ? View.GONE : View.VISIBLE);
                    // A "more" footer is added when a list has 3 or more items; earlier footers
                    // are removed first, so each list has at most one.
                    searchInfoAdapter.removeAllFooterView();
                    searchPolicyAdapter.removeAllFooterView();
                    // Example: 5 information items get a footer, while 2 items get none.
                    if (informations.size()>=3){
                        searchInfoAdapter.addFooterView(getFootView("查看更多资讯列表",0));
                    }
                    if (orders.size()>=3){
                        searchPolicyAdapter.addFooterView(getFootView("查看更多保单列表",1));
                    }
                    // Data is replaced after visibility is set; a list hidden by an earlier empty
                    // result is shown again when it has items.
                    searchInfoAdapter.setNewData(informations);
                    searchPolicyAdapter.setNewData(orders);

                // The raw response is logged only when at least one list has items.
                Logger.d("搜索", json);
                }




            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String retType, String errorMsg) throws Exception {
                // On failure, the previous results and visibility stay as they were, and only the
                // message is shown.
                dismissLoading();
                ToastUtils.showToast(SearchActivity.this, errorMsg);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the city picker updates the label and code. The current
        // search is not run again; the new code applies to the next search.
        if (requestCode == AppConfig.defaultPage && resultCode == RESULT_OK) {
            CityBean.DataBean.ResultBean resultBean = (CityBean.DataBean.ResultBean) data.getSerializableExtra("city");
            tvSearchLocation.setText(resultBean.getName());
            mCitycode=resultBean.getCode();
        }
    }
    private void keyboardGone() {
        // Does nothing unless the field has focus; it hides the keyboard using the field's window
        // token and then drops focus.
        if (etSearch.hasFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
            etSearch.clearFocus();
        }
    }

    /**
     * Linear layout manager whose vertical scrolling can be turned off; both result lists use it
     * with scrolling disabled.
     */
    class MyLayoutManager extends LinearLayoutManager {
        private boolean isScrollEnabled = true;

        public MyLayoutManager(Context context) {
            super(context);
        }

        public MyLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public MyLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }


        public void setScrollEnabled(boolean flag) {
            this.isScrollEnabled = flag;
        }

        /**
         * Reports false while disabled, so the RecyclerView does not handle vertical scroll
         * gestures itself.
         */
        @Override
        public boolean canScrollVertically() {
            //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
            return isScrollEnabled && super.canScrollVertically();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
