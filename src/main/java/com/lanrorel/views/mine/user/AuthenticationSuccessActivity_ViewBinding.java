/*
 * Binds AuthenticationSuccessActivity's two header text fields and makes the back icon call its
 * no-argument onViewClicked through a debouncing listener. unbind clears the fields and removes
 * that listener. A second unbind then throws, because target is null.
 */
package com.lanrorel.views.mine.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class AuthenticationSuccessActivity_ViewBinding<T extends AuthenticationSuccessActivity> implements Unbinder {
    protected T target;

    private View backView;

    @UiThread
    public AuthenticationSuccessActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
        target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
        // The back icon is not a field on the activity, so only backView holds it. The description
        // names the method for the error message if the id is missing from the layout.
        backView = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvIncludeTitle = null;
        target.tvIncludeRight = null;

        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
