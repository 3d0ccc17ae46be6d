/*
 * Wires AuthenticationActivity to its layout. The constructor fills the title, header text, three
 * input fields and confirm button on the target. It then attaches a debouncing click listener to
 * five views, and each forwards the clicked view to target.onViewClicked, which dispatches on its
 * id. The private view fields exist only so unbind can detach those listeners. unbind must follow
 * a successful constructor call and can run once.
 */
package com.lanrorel.views.mine.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class AuthenticationActivity_ViewBinding<T extends AuthenticationActivity> implements Unbinder {
    protected T target;

    private View confirmButtonView;
    private View backView;
    private View bankScanView;
    private View idScanView;
    private View bankLinkView;


    @UiThread
    public AuthenticationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the description string when the id is
        // missing from the layout or the view has another type. Layout changes must therefore keep
        // these ids and widget classes.
        target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
        target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
        target.etAuthBank = Utils.findRequiredViewAsType(source, R.id.et_auth_bank, "field 'etAuthBank'", EditText.class);
        target.etAuthName = Utils.findRequiredViewAsType(source, R.id.et_auth_name, "field 'etAuthName'", EditText.class);
        target.etAuthId = Utils.findRequiredViewAsType(source, R.id.et_auth_id, "field 'etAuthId'", EditText.class);
        // The confirm button is the only view here that is both a bound field and a click source;
        // the views below only take a listener and are not stored on the target.
        confirmButtonView = Utils.findRequiredView(source, R.id.btn_auth_confirm, "field 'btnAuthConfirm' and method 'onViewClicked'");
        target.btnAuthConfirm = Utils.castView(confirmButtonView, R.id.btn_auth_confirm, "field 'btnAuthConfirm'", Button.class);
        // DebouncingOnClickListener drops taps arriving right after another one, so a fast double
        // tap runs onViewClicked once.
        confirmButtonView.setOnClickListener(new DebouncingOnClickListener() {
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
        bankScanView = Utils.findRequiredView(source, R.id.iv_auth_bank_scan, "method 'onViewClicked'");
        bankScanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        idScanView = Utils.findRequiredView(source, R.id.iv_auth_id_scan, "method 'onViewClicked'");
        idScanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        bankLinkView = Utils.findRequiredView(source, R.id.tv_auth_bank, "method 'onViewClicked'");
        bankLinkView.setOnClickListener(new DebouncingOnClickListener() {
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvIncludeTitle = null;
        target.tvIncludeRight = null;
        target.etAuthBank = null;
        target.etAuthName = null;
        target.etAuthId = null;
        target.btnAuthConfirm = null;

        // Listeners are cleared before the references are dropped, so the views no longer call
        // into the activity after unbinding.
        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
        backView.setOnClickListener(null);
        backView = null;
        bankScanView.setOnClickListener(null);
        bankScanView = null;
        idScanView.setOnClickListener(null);
        idScanView = null;
        bankLinkView.setOnClickListener(null);
        bankLinkView = null;

        this.target = null;
    }
}
