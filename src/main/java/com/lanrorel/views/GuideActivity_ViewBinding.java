/*
 * Connects GuideActivity's pager field to the R.id.pager view and clears it again on unbind.
 * unbind may run only once; a second call throws because target has already been nulled.
 */
package com.lanrorel.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GuideActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no ViewPager with that id, so the layout and this field must change
    // together.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pager = null;

    // Dropping the target is what makes a second unbind fail with the "already cleared" exception.
    this.target = null;
  }
}
