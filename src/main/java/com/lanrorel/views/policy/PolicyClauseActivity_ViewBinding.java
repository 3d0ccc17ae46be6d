/*
 * Connects PolicyClauseActivity to its layout for ButterKnife. The constructor looks up four
 * required views by id and stores them in the activity's fields. It also puts a debouncing click
 * listener on the back arrow, which calls onViewClicked. unbind reverses this by nulling the
 * fields and detaching the listener. It can run only once, because a second call finds target null
 * and throws IllegalStateException.
 */
package com.lanrorel.views.policy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class PolicyClauseActivity_ViewBinding<T extends PolicyClauseActivity> implements Unbinder {
  protected T target;

  private View viewIncludeBack;

  @UiThread
  public PolicyClauseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field name when the id is absent from the layout
    // or holds a view of another type.
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    target.tvClauseName = Utils.findRequiredViewAsType(source, R.id.tv_clause_name, "field 'tvClauseName'", TextView.class);
    target.webClauseName = Utils.findRequiredViewAsType(source, R.id.web_clause_name, "field 'webClauseName'", WebView.class);
    // The back arrow is kept in a field only so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    viewIncludeBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    target.tvClauseName = null;
    target.webClauseName = null;

    viewIncludeBack.setOnClickListener(null);
    viewIncludeBack = null;

    this.target = null;
  }
}
