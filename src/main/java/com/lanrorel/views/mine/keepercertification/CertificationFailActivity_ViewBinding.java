/*
 * Connects CertificationFailActivity's annotated fields and its click handler to the inflated
 * layout. The constructor finds each required view, assigns it to the matching field, and routes
 * the three clickable ids to onViewClicked. The clickable views are also kept in private fields,
 * so unbind can detach their listeners before clearing those references and the activity's fields.
 * A binding can be unbound only once.
 */
package com.lanrorel.views.mine.keepercertification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;
import com.lzy.ninegrid.NineGridView;

public class CertificationFailActivity_ViewBinding<T extends CertificationFailActivity> implements Unbinder {
  protected T target;

  private View viewIncludeBack;

  private View viewBtnFail;

  private View viewIvFail;

  @UiThread
  public CertificationFailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is absent from the layout or the view has the wrong
    // type.
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    target.nvFail = Utils.findRequiredViewAsType(source, R.id.nv_fail, "field 'nvFail'", NineGridView.class);
    target.tvFailReason = Utils.findRequiredViewAsType(source, R.id.tv_fail_reason, "field 'tvFailReason'", TextView.class);
    // iv_fail is both a field and a click source, so it is found once as a plain View, cast for
    // the field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.iv_fail, "field 'ivFail' and method 'onViewClicked'");
    target.ivFail = Utils.castView(view, R.id.iv_fail, "field 'ivFail'", ImageView.class);
    viewIvFail = view;
    // The debouncing listener forwards a click to onViewClicked but ignores rapid repeat clicks,
    // so a quick double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    viewIncludeBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fail, "method 'onViewClicked'");
    viewBtnFail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second unbind throws here instead of touching references that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.nvFail = null;
    target.tvFailReason = null;
    target.ivFail = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners that point back to the activity.
    viewIvFail.setOnClickListener(null);
    viewIvFail = null;
    viewIncludeBack.setOnClickListener(null);
    viewIncludeBack = null;
    viewBtnFail.setOnClickListener(null);
    viewBtnFail = null;

    this.target = null;
  }
}
