/*
 * Fixes the setup order for subclasses: set the layout, bind the views, initialize data, then
 * register listeners.
 */
package com.lanrorel.views.base;

import android.os.Bundle;

import butterknife.ButterKnife;

public abstract class BaseSimpleActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        // Binding must follow setContentView so that the annotated views exist in the layout to be
        // found.
        ButterKnife.bind(this);
        initData();
        setListener();
    }

    protected abstract int getContentViewId();

    protected abstract void initData();

    protected abstract void setListener();
}
