/*
 * Binds ProgressPhotoDetailActivity's annotated fields to views found by id in the source view. It
 * sends taps on the photo, the failure button and the back image to the single
 * onViewClicked(View), which switches on the tapped view's id. Each required lookup fails if its
 * view is missing from the layout. The three tapped views are kept in fields so unbind can remove
 * their listeners; unbind also nulls the activity fields and target, and a second call throws.
 */
package com.lanrorel.views.mine.progress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class ProgressPhotoDetailActivity_ViewBinding<T extends ProgressPhotoDetailActivity> implements Unbinder {
    protected T target;

    /**
     * One field per tapped view, because the back image has no field on the activity and every
     * listener must be removable in unbind.
     */
    private View viewProgressPhoto;
    private View viewProgressPhotoFail;
    private View viewIncludeBack;

    @UiThread
    public ProgressPhotoDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
        target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
        target.ivProgressPhoto = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_progress_photo, "field 'ivProgressPhoto' and method 'onViewClicked'"), R.id.iv_progress_photo, "field 'ivProgressPhoto'", ImageView.class);
        this.viewProgressPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvProgressPhotoFail = Utils.findRequiredViewAsType(source, R.id.tv_progress_photo_fail, "field 'tvProgressPhotoFail'", TextView.class);
        // view is reused for each clickable lookup, so it is saved to its own field before the
        // next lookup overwrites it.
        target.btnProgressPhotoFail = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_progress_photo_fail, "field 'btnProgressPhotoFail' and method 'onViewClicked'"), R.id.btn_progress_photo_fail, "field 'btnProgressPhotoFail'", Button.class);
        this.viewProgressPhotoFail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back image is looked up only for its click, so no activity field is set.
        view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
        this.viewIncludeBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The null check on target rejects unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvIncludeTitle = null;
        target.tvIncludeRight = null;
        target.ivProgressPhoto = null;
        target.tvProgressPhotoFail = null;
        target.btnProgressPhotoFail = null;

        this.viewProgressPhoto.setOnClickListener(null);
        this.viewProgressPhoto = null;
        this.viewProgressPhotoFail.setOnClickListener(null);
        this.viewProgressPhotoFail = null;
        this.viewIncludeBack.setOnClickListener(null);
        this.viewIncludeBack = null;

        this.target = null;
    }
}
