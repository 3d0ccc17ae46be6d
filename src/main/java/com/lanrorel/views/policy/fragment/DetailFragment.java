/*
 * Shows an HTML string in a WebView. The one-argument constructor stores the string in the
 * argument Bundle, and initData loads it as UTF-8 text/html with a null base URL.
 */
package com.lanrorel.views.policy.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.lanrorel.R;
import com.lanrorel.views.base.BaseSimpleFragment;

/**
 * 保单详情“基本信息”页：显示保单详情接口返回的 baseHtml
 */
@SuppressLint("ValidFragment")
public class DetailFragment extends BaseSimpleFragment {

    @BindView(R.id.web_detail)
    WebView webDetail;

    public DetailFragment() {
    }

    /**
     * Keeps the string in the arguments rather than a field, because the system restores arguments
     * when it recreates the fragment through the empty constructor.
     */
    public DetailFragment(String baseHtml) {
        Bundle args = new Bundle();
        args.putString("baseHtml", baseHtml);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        webDetail.loadDataWithBaseURL(null, getArguments().getString("baseHtml"), "text/html", "utf-8", null);
    }

    @Override
    protected void setListener() {
    }
}
