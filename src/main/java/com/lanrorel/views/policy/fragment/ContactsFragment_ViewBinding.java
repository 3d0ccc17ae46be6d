/*
 * Connects ContactsFragment to its inflated layout by finding the RecyclerView with id
 * rv_detail_contacts and storing it in the fragment's field. unbind clears that field and the
 * stored target, and only one call is allowed.
 */
package com.lanrorel.views.policy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class ContactsFragment_ViewBinding<T extends ContactsFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ContactsFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or the view is not a RecyclerView.
        target.rvDetailContacts = Utils.findRequiredViewAsType(source, R.id.rv_detail_contacts, "field 'rvDetailContacts'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvDetailContacts = null;

        this.target = null;
    }
}
