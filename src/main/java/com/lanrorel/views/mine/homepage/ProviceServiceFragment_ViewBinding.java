/*
 * Connects a ProviceServiceFragment to its layout by looking up the home_page_provide_service
 * RecyclerView and storing it in the fragment's field; the lookup throws if the view is missing.
 * unbind clears that field and the stored target, so a second call throws.
 */
package com.lanrorel.views.mine.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class ProviceServiceFragment_ViewBinding<T extends ProviceServiceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ProviceServiceFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.homePageProvideService = Utils.findRequiredViewAsType(source, R.id.home_page_provide_service, "field 'homePageProvideService'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled only at the end of unbind, so this check rejects every call after the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homePageProvideService = null;

    this.target = null;
  }
}
