/*
 * Looks up views by resource id under a source view, stores them in fields of the target activity,
 * and sends clicks on four of them to target.onViewClicked. Ten views become target fields, and
 * four clickable views are also kept here, one of them held only for its click. The constructor
 * must run once before unbind. unbind nulls those fields, removes the listeners and clears target,
 * so a second call fails.
 */
package com.lanrorel.views.mine.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;
import com.lanrorel.tools.view.InputLayout;

public class FindPasswordActivity_ViewBinding<T extends FindPasswordActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
     */
    protected T target;

    /**
     * These references exist only so unbind can remove the click listeners it attached.
     */
    private View viewPasswordGetcode;
    private View viewPasswordCode;
    private View viewPasswordNext;
    private View viewIncludeBack;

    @UiThread
    public FindPasswordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
        target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
        target.edtPasswordPhone = Utils.findRequiredViewAsType(source, R.id.edt_password_phone, "field 'edtPasswordPhone'", InputLayout.class);
        target.edtPasswordCode = Utils.findRequiredViewAsType(source, R.id.edt_password_code, "field 'edtPasswordCode'", EditText.class);
        // Fetched as a plain View first, then cast, because the same view is needed both as a
        // typed field and as the holder of the listener.
        View getcodeView = Utils.findRequiredView(source, R.id.tv_password_getcode, "field 'tvPasswordGetcode' and method 'onViewClicked'");
        target.tvPasswordGetcode = Utils.castView(getcodeView, R.id.tv_password_getcode, "field 'tvPasswordGetcode'", TextView.class);
        viewPasswordGetcode = getcodeView;
        // The debouncing listener ignores further clicks until its pending reset runs, so a quick
        // double tap reaches onViewClicked once; it passes the clicked view v along.
        getcodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
            
        });
        View codeView = Utils.findRequiredView(source, R.id.btn_password_code, "field 'btnPasswordCode' and method 'onViewClicked'");
        target.btnPasswordCode = Utils.castView(codeView, R.id.btn_password_code, "field 'btnPasswordCode'", Button.class);
        viewPasswordCode = codeView;
        codeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
            
        });
        target.llPasswordPhone = Utils.findRequiredViewAsType(source, R.id.ll_password_phone, "field 'llPasswordPhone'", LinearLayout.class);
        View nextView = Utils.findRequiredView(source, R.id.btn_password_next, "field 'btnPasswordNext' and method 'onViewClicked'");
        target.btnPasswordNext = Utils.castView(nextView, R.id.btn_password_next, "field 'btnPasswordNext'", Button.class);
        viewPasswordNext = nextView;
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
            
        });
        target.llPasswordCode = Utils.findRequiredViewAsType(source, R.id.ll_password_code, "field 'llPasswordCode'", LinearLayout.class);
        target.tvPasswordType = Utils.findRequiredViewAsType(source, R.id.tv_password_type, "field 'tvPasswordType'", TextView.class);
        // The back view gets no target field; it is bound only for its click.
        viewIncludeBack = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
        viewIncludeBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
            
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice, or after the target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields stops the activity from keeping views after unbind.
        target.tvIncludeTitle = null;
        target.tvIncludeRight = null;
        target.edtPasswordPhone = null;
        target.edtPasswordCode = null;
        target.tvPasswordGetcode = null;
        target.btnPasswordCode = null;
        target.llPasswordPhone = null;
        target.btnPasswordNext = null;
        target.llPasswordCode = null;
        target.tvPasswordType = null;

        // Listeners are removed before the references are dropped, because each listener captures
        // target and would still call it.
        viewPasswordGetcode.setOnClickListener(null);
        viewPasswordGetcode = null;
        viewPasswordCode.setOnClickListener(null);
        viewPasswordCode = null;
        viewPasswordNext.setOnClickListener(null);
        viewPasswordNext = null;
        viewIncludeBack.setOnClickListener(null);
        viewIncludeBack = null;

        // Clearing target makes any later unbind reach the guard above.
        this.target = null;
    }
}
