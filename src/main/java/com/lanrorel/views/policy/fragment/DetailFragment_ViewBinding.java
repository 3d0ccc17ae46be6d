/*
 * Connects DetailFragment to its inflated layout by finding the WebView with id web_detail and
 * putting it in the fragment's field. unbind clears that field and the stored target, and it can
 * succeed only once.
 */
package com.lanrorel.views.policy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class DetailFragment_ViewBinding<T extends DetailFragment> implements Unbinder {
    protected T target;

    @UiThread
    public DetailFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws when the id is missing from the layout or the view is not a WebView.
        target.webDetail = Utils.findRequiredViewAsType(source, R.id.web_detail, "field 'webDetail'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.webDetail = null;

        this.target = null;
    }
}
