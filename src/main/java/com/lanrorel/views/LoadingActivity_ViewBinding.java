/*
 * Connects LoadingActivity's two ImageView fields, the fading splash image and the advertisement
 * image, to their views by id and clears both on unbind. Each lookup throws if the layout lacks
 * that id. unbind may run only once, because it nulls the target and a second call throws.
 */
package com.lanrorel.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class LoadingActivity_ViewBinding<T extends LoadingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoadingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Both views are bound before initData can use them, since the advertisement and the fade act
    // on these fields.
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.loadingAdvertisement = Utils.findRequiredViewAsType(source, R.id.loading_advertisement, "field 'loadingAdvertisement'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLoading = null;
    target.loadingAdvertisement = null;

    // Clearing the target makes any later unbind throw instead of silently writing to a released
    // activity.
    this.target = null;
  }
}
