/*
 * Connects SearchActivity's annotated fields and click handler to the views in a given root view,
 * and detaches them again. The constructor looks up each required view by id, casts it and assigns
 * it to the target's field. Four clickable views get debouncing listeners that all forward to
 * onViewClicked. unbind clears those fields and listeners and may be called only once.
 */
package com.lanrorel.views.main.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so that unbind can remove their listeners later.
   */
  private View viewIvSearch;

  private View viewLlSearchLocation;

  private View viewTvSearchCancle;

  private View viewTvSearchClear;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is missing or the view is of another type; the quoted text
    // names the field in that error.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvSearchLocation = Utils.findRequiredViewAsType(source, R.id.tv_search_location, "field 'tvSearchLocation'", TextView.class);
    target.rvSearchPolicy = Utils.findRequiredViewAsType(source, R.id.rv_search_policy, "field 'rvSearchPolicy'", RecyclerView.class);
    target.rvSearchInfo = Utils.findRequiredViewAsType(source, R.id.rv_search_info, "field 'rvSearchInfo'", RecyclerView.class);
    target.svSearch = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'svSearch'", ScrollView.class);
    target.llSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'llSearchHistory'", LinearLayout.class);
    target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    viewIvSearch = view;
    // The debouncing listener ignores rapid repeat clicks, and the handler's switch on the view id
    // decides what to do.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_location, "method 'onViewClicked'");
    viewLlSearchLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_cancle, "method 'onViewClicked'");
    viewTvSearchCancle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_clear, "method 'onViewClicked'");
    viewTvSearchClear = view;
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
    // A second call finds target already null and throws, so the bindings are released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;
    target.tvSearchLocation = null;
    target.rvSearchPolicy = null;
    target.rvSearchInfo = null;
    target.svSearch = null;
    target.llSearchHistory = null;
    target.idFlowlayout = null;

    // Removing the listeners before dropping the references stops later clicks from reaching a
    // released activity.
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewLlSearchLocation.setOnClickListener(null);
    viewLlSearchLocation = null;
    viewTvSearchCancle.setOnClickListener(null);
    viewTvSearchCancle = null;
    viewTvSearchClear.setOnClickListener(null);
    viewTvSearchClear = null;

    // Setting target to null marks the binding as cleared for the check above.
    this.target = null;
  }
}
