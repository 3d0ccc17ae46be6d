/*
 * Shows the base activity's view controller as the whole screen and loads url with postData in it
 * at once, with no URL filter and an intercept callback that does nothing.
 */
package com.dallazo.android.windvane.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import com.dallazo.android.windvane.filter.UrlFilterBase;
import com.dallazo.android.windvane.filter.UrlFilterListener;
import com.dallazo.android.windvane.filter.rules.RuleEntry;

/**
 * simple encapsulation
 */
public class SimpleHybridActivity extends BaseHybridActivity implements
        UrlFilterListener {
    protected ViewGroup rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = mViewController;
        setContentView(rootView);

        mViewController.loadUrl(url, postData);
    }
    
    @Override
    protected void onDestroy() {
        // Child views are detached before the base class runs its own teardown.
        rootView.removeAllViews();
        super.onDestroy();
    }
    
    @Override
    protected UrlFilterBase createFilter() {
        return null;
    }

    @Override
    public void onUrlIntercept(RuleEntry rule, int id) {
    }

}
