/*
 * Looks up seven views by resource id inside a given root view and stores them in the matching
 * fields of a ClaimConsultonActivity, then sets those same fields back to null when unbind is
 * called. The constructor fills the fields and unbind releases them, and unbind may run only once,
 * since a second call finds no target and throws.
 */
package com.lanrorel.views.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class ClaimConsultonActivity_ViewBinding<T extends ClaimConsultonActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ClaimConsultonActivity_ViewBinding(T target, View source) {
    // The target is kept so that unbind can reach the same activity later; setting it to null at
    // the end of unbind is what marks the bindings as cleared.
    this.target = target;

    // Each lookup searches source for the id and casts the result to the given class; the quoted
    // text names the field in the error raised when the id is absent or the view has another type.
    target.ivIncludeBack = Utils.findRequiredViewAsType(source, R.id.iv_include_back, "field 'ivIncludeBack'", ImageView.class);
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    target.claimConsultionRecycle = Utils.findRequiredViewAsType(source, R.id.claim_consultion_recycle, "field 'claimConsultionRecycle'", RecyclerView.class);
    target.claimConsultionSw = Utils.findRequiredViewAsType(source, R.id.claim_consultion_sw, "field 'claimConsultionSw'", SwipeRefreshLayout.class);
    target.claimConsultionAddImg = Utils.findRequiredViewAsType(source, R.id.claim_consultion_add_img, "field 'claimConsultionAddImg'", ImageView.class);
    target.tvClaim = Utils.findRequiredViewAsType(source, R.id.tv_claim, "field 'tvClaim'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reaching this point with null means unbind was already called, so it fails loudly rather
    // than clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIncludeBack = null;
    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.claimConsultionRecycle = null;
    target.claimConsultionSw = null;
    target.claimConsultionAddImg = null;
    target.tvClaim = null;

    this.target = null;
  }
}
