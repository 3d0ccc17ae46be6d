/*
 * Keyword search over questions. Tapping the search button sends a first-page request through
 * MtopFactory, and the JSON answer replaces the list held by an AskBarAdapter. Tapping a result
 * opens its url in WebViewBarActivity, but only when the url contains "http". setListener relies
 * on the search box and adapter that initData creates, so it has to run after it. Umeng page
 * statistics start in onResume and stop in onPause.
 */
package com.lanrorel.views.main.toolbar.postbar;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.adapter.AskBarAdapter;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.AskHotBean;
import com.lanrorel.params.BarSearchParams;
import com.lanrorel.tools.NineGridImageLoader;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.web.WebViewBarActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.ninegrid.NineGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 问吧搜索：按关键字搜索问题，列表同热门问题，点开进入问题详情。
 */
public class BarSearchActivity extends BaseSimpleActivity {

    private EditText etSearch;
    private AskBarAdapter askBarAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bar_search;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        // The image loader is set through a static method, before any list item that shows a
        // nine-grid of images is bound.
        NineGridView.setImageLoader(new NineGridImageLoader());
        etSearch = (EditText) findViewById(R.id.et_bar_search);
        RecyclerView rvSearch = (RecyclerView) findViewById(R.id.rv_bar_search);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        // The list starts empty. Each search replaces the whole list rather than adding to it.
        askBarAdapter = new AskBarAdapter(this, R.layout.item_hot_list, new ArrayList<AskHotBean.ResultBean>());
        rvSearch.setAdapter(askBarAdapter);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.iv_include_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doBack();
            }
        });
        findViewById(R.id.tv_bar_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyword is trimmed, so input made only of spaces counts as empty in search
                // and sends no request.
                search(etSearch.getText().toString().trim());
            }
        });
        askBarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, which is the result of the
                // latest search.
                String url = ((AskHotBean.ResultBean) adapter.getData().get(position)).getUrl();
                // A result with no url, or one whose url lacks "http", does nothing when tapped.
                if (url != null && url.contains("http")) {
                    Intent intent = new Intent(BarSearchActivity.this, WebViewBarActivity.class);
                    intent.putExtra("title", "问题详情");
                    intent.putExtra("is_share", true);
                    intent.putExtra("url", url);
                    jumpToOtherActivity(intent, false);
                }
            }
        });
    }

    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            toast("请输入搜索内容");
            return;
        }
        showLoading("加载中...");
        BarSearchParams params = new BarSearchParams();
        // Only page 1 is requested, and no later pages are ever loaded.
        params.setPageNo(1);
        params.setKeyword(keyword);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                dismissLoading();
                AskHotBean askHotBean = JSON.parseObject(s, AskHotBean.class);
                // The empty view is set in the success path, not in initData, so the "no related
                // question" text appears only after a search comes back empty and not before the
                // first search.
                View empty = getLayoutInflater().inflate(R.layout.empty_view_bar, null);
                ((TextView) empty.findViewById(R.id.tv_bar_empty)).setText("没有找到相关的问题");
                askBarAdapter.setEmptyView(empty);
                // This replaces the previous results with the new ones.
                askBarAdapter.setNewData(askHotBean.getResult());
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {
                // The loading dialog is closed on both paths, so a failed request never leaves it
                // open.
                dismissLoading();
                // The second string argument is the text shown to the user.
                toast(s1);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Umeng session for this page is timed between this call and the one in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
