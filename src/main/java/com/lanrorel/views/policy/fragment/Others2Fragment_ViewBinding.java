/*
 * Connects Others2Fragment to its inflated layout by finding the RecyclerView with id
 * rv_detail_others and storing it in the fragment's field. unbind clears that field and the stored
 * target, and it may be called only once.
 */
package com.lanrorel.views.policy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class Others2Fragment_ViewBinding<T extends Others2Fragment> implements Unbinder {
    protected T target;

    @UiThread
    public Others2Fragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if no view has this id or the view found is not a RecyclerView.
        target.rvDetailOthers = Utils.findRequiredViewAsType(source, R.id.rv_detail_others, "field 'rvDetailOthers'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind finds no target and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvDetailOthers = null;

        this.target = null;
    }
}
