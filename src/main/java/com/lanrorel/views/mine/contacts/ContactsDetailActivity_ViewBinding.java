/*
 * Connects ContactsDetailActivity's annotated view fields to views found in source, and sends
 * clicks on the back icon and the right header text to onViewClicked. The constructor looks up
 * each id in turn, and a required view that is missing or has the wrong type fails binding at
 * once. The two clickable views are also kept in private fields so that unbind can remove their
 * listeners. unbind clears every field it set and can run only once per binding.
 */
package com.lanrorel.views.mine.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class ContactsDetailActivity_ViewBinding<T extends ContactsDetailActivity> implements Unbinder {
  /**
   * Set to null by unbind; that null state is what makes a second unbind call fail.
   */
  protected T target;

  private View viewIncludeBack;

  private View viewIncludeRight;

  @UiThread
  public ContactsDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this id; Utils uses it in the
    // error raised when the view is absent.
    view = Utils.findRequiredView(source, R.id.iv_include_back, "field 'ivIncludeBack' and method 'onViewClicked'");
    target.ivIncludeBack = Utils.castView(view, R.id.iv_include_back, "field 'ivIncludeBack'", ImageView.class);
    viewIncludeBack = view;
    // The debouncing listener drops a click that arrives before the previous click has been
    // handled, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in one step.
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_include_right, "field 'tvIncludeRight' and method 'onViewClicked'");
    target.tvIncludeRight = Utils.castView(view, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    viewIncludeRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvContactsDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_contacts_detail_content, "field 'tvContactsDetailContent'", TextView.class);
    target.rvContactsDetailList = Utils.findRequiredViewAsType(source, R.id.rv_contacts_detail_list, "field 'rvContactsDetailList'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against double unbinding: the second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIncludeBack = null;
    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.tvContactsDetailContent = null;
    target.rvContactsDetailList = null;

    // Removing the listeners stops the views from holding a reference back to the activity after
    // unbind.
    viewIncludeBack.setOnClickListener(null);
    viewIncludeBack = null;
    viewIncludeRight.setOnClickListener(null);
    viewIncludeRight = null;

    this.target = null;
  }
}
