/*
 * Connects AuthenticaltionFailActivity's fields and its onViewClicked handler to the inflated
 * layout. The constructor looks up each view by id and stores it on the target, and unbind undoes
 * every field assignment and listener. The constructor must run on the UI thread before the
 * activity reads its fields, and unbind can run only once.
 */
package com.lanrorel.views.mine.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class AuthenticaltionFailActivity_ViewBinding<T extends AuthenticaltionFailActivity> implements Unbinder {
    protected T target;

    private View btnFailView;
    private View backView;


    @UiThread
    public AuthenticaltionFailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
        target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
        // The fail button is both a field and a click source. Its view is kept in btnFailView so
        // unbind can remove its listener, and the cast then checks that it is a Button.
        btnFailView = Utils.findRequiredView(source, R.id.btn_fail, "field 'btnFail' and method 'onViewClicked'");
        target.btnFail = Utils.castView(btnFailView, R.id.btn_fail, "field 'btnFail'", Button.class);
        btnFailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        backView = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvIncludeTitle = null;
        target.tvIncludeRight = null;
        target.btnFail = null;

        btnFailView.setOnClickListener(null);
        btnFailView = null;
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
