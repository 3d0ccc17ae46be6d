/*
 * Connects a PersonalHomePage2Activity to its inflated layout by looking up each view by id in
 * source and storing it in the activity's fields. Nine of the views also get a click listener, and
 * every one of those listeners forwards to target.onViewClicked. The constructor does all of the
 * wiring at once. unbind reverses it: it nulls the activity's fields, detaches the listeners and
 * drops the target. A binding is meant to be unbound once, because a second unbind call throws.
 */
package com.lanrorel.views.mine.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class PersonalHomePage2Activity_ViewBinding<T extends PersonalHomePage2Activity> implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is what marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * Each of these View fields holds a clickable view only so that unbind can remove its listener
   * later.
   */
  private View viewIncludeRight;

  private View viewPersonAsk;

  private View viewPersonBook;

  private View viewPersonCall;

  private View viewPersonPopularize;

  private View viewPersonFocus;

  private View viewPersonFocus2;

  /**
   * iv_include_back and ll_person_answer have no matching activity field, so these two references
   * are the only place those views are kept.
   */
  private View viewIncludeBack;

  private View viewPersonAnswer;

  /**
   * Must run on the UI thread after the layout is inflated into source. Each lookup throws if its
   * id is missing or the view has the wrong type, so one absent view aborts the whole bind.
   */
  @UiThread
  public PersonalHomePage2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener, because the untyped reference
    // is stored and given a listener after the cast.
    View view;
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    // The description string names both the field and onViewClicked, so a failed lookup reports
    // everything that depended on this id.
    view = Utils.findRequiredView(source, R.id.tv_include_right, "field 'tvIncludeRight' and method 'onViewClicked'");
    target.tvIncludeRight = Utils.castView(view, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    viewIncludeRight = view;
    // The debouncing listener drops rapid repeat clicks. onViewClicked receives every clickable
    // view on the page, so it has to tell them apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views from here on are bound by type alone and get no listener.
    target.ivPersonHead = Utils.findRequiredViewAsType(source, R.id.iv_person_head, "field 'ivPersonHead'", ImageView.class);
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    target.tvPersonJob = Utils.findRequiredViewAsType(source, R.id.tv_person_job, "field 'tvPersonJob'", TextView.class);
    target.tvPersonPhone = Utils.findRequiredViewAsType(source, R.id.tv_person_phone, "field 'tvPersonPhone'", TextView.class);
    target.tvPersonLocation = Utils.findRequiredViewAsType(source, R.id.tv_person_location, "field 'tvPersonLocation'", TextView.class);
    target.tvPersonIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_person_introduction, "field 'tvPersonIntroduction'", TextView.class);
    target.tvPersonFocusSum = Utils.findRequiredViewAsType(source, R.id.tv_person_focus_sum, "field 'tvPersonFocusSum'", TextView.class);
    target.tvPersonFocusSum1 = Utils.findRequiredViewAsType(source, R.id.tv_person_focus_sum1, "field 'tvPersonFocusSum1'", TextView.class);
    target.tvPersonFocusAsk = Utils.findRequiredViewAsType(source, R.id.tv_person_focus_ask, "field 'tvPersonFocusAsk'", TextView.class);
    target.tvPersonFocusAsk1 = Utils.findRequiredViewAsType(source, R.id.tv_person_focus_ask1, "field 'tvPersonFocusAsk1'", TextView.class);
    target.tvPersonGoodPercent = Utils.findRequiredViewAsType(source, R.id.tv_person_good_percent, "field 'tvPersonGoodPercent'", TextView.class);
    target.tvPersonAnswerSum = Utils.findRequiredViewAsType(source, R.id.tv_person_answer_sum, "field 'tvPersonAnswerSum'", TextView.class);
    target.tvPersonAnswerGoodSum = Utils.findRequiredViewAsType(source, R.id.tv_person_answer_good_sum, "field 'tvPersonAnswerGoodSum'", TextView.class);
    target.llPersonInfo = Utils.findRequiredViewAsType(source, R.id.ll_person_info, "field 'llPersonInfo'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.tlPerson = Utils.findRequiredViewAsType(source, R.id.tl_person, "field 'tlPerson'", TabLayout.class);
    target.tvDetailLine = Utils.findRequiredViewAsType(source, R.id.tv_detail_line, "field 'tvDetailLine'", TextView.class);
    target.vpPerson = Utils.findRequiredViewAsType(source, R.id.vp_person, "field 'vpPerson'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.rl_person_ask, "field 'rlPersonAsk' and method 'onViewClicked'");
    target.rlPersonAsk = Utils.castView(view, R.id.rl_person_ask, "field 'rlPersonAsk'", RelativeLayout.class);
    viewPersonAsk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_person_book, "field 'rlPersonBook' and method 'onViewClicked'");
    target.rlPersonBook = Utils.castView(view, R.id.rl_person_book, "field 'rlPersonBook'", RelativeLayout.class);
    viewPersonBook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_person_call, "field 'rlPersonCall' and method 'onViewClicked'");
    target.rlPersonCall = Utils.castView(view, R.id.rl_person_call, "field 'rlPersonCall'", RelativeLayout.class);
    viewPersonCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_popularize, "field 'tvPersonPopularize' and method 'onViewClicked'");
    target.tvPersonPopularize = Utils.castView(view, R.id.tv_person_popularize, "field 'tvPersonPopularize'", TextView.class);
    viewPersonPopularize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_focus, "field 'tvPersonFocus' and method 'onViewClicked'");
    target.tvPersonFocus = Utils.castView(view, R.id.tv_person_focus, "field 'tvPersonFocus'", TextView.class);
    viewPersonFocus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_focus2, "field 'tvPersonFocus2' and method 'onViewClicked'");
    target.tvPersonFocus2 = Utils.castView(view, R.id.tv_person_focus2, "field 'tvPersonFocus2'", TextView.class);
    viewPersonFocus2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two containers are bound only to fields, with no click handling.
    target.llPerson = Utils.findRequiredViewAsType(source, R.id.ll_person, "field 'llPerson'", LinearLayout.class);
    target.clPerson = Utils.findRequiredViewAsType(source, R.id.cl_person, "field 'clPerson'", CoordinatorLayout.class);
    // Bound only for its click, so the lookup message names just the method and nothing is cast or
    // assigned to the activity.
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    viewIncludeBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person_answer, "method 'onViewClicked'");
    viewPersonAnswer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears everything in three steps: activity fields first, then listeners and stored views, then
   * the target. Subclasses overriding it must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard makes a second unbind, or one after the target has been cleared, fail loudly
    // instead of dereferencing null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.ivPersonHead = null;
    target.tvPersonName = null;
    target.tvPersonJob = null;
    target.tvPersonPhone = null;
    target.tvPersonLocation = null;
    target.tvPersonIntroduction = null;
    target.tvPersonFocusSum = null;
    target.tvPersonFocusSum1 = null;
    target.tvPersonFocusAsk = null;
    target.tvPersonFocusAsk1 = null;
    target.tvPersonGoodPercent = null;
    target.tvPersonAnswerSum = null;
    target.tvPersonAnswerGoodSum = null;
    target.llPersonInfo = null;
    target.appBarLayout = null;
    target.tlPerson = null;
    target.tvDetailLine = null;
    target.vpPerson = null;
    target.rlPersonAsk = null;
    target.rlPersonBook = null;
    target.rlPersonCall = null;
    target.tvPersonPopularize = null;
    target.tvPersonFocus = null;
    target.tvPersonFocus2 = null;
    target.llPerson = null;
    target.clPerson = null;

    // Each anonymous listener captures target. Removing the listeners means the views no longer
    // keep the activity reachable through them.
    viewIncludeRight.setOnClickListener(null);
    viewIncludeRight = null;
    viewPersonAsk.setOnClickListener(null);
    viewPersonAsk = null;
    viewPersonBook.setOnClickListener(null);
    viewPersonBook = null;
    viewPersonCall.setOnClickListener(null);
    viewPersonCall = null;
    viewPersonPopularize.setOnClickListener(null);
    viewPersonPopularize = null;
    viewPersonFocus.setOnClickListener(null);
    viewPersonFocus = null;
    viewPersonFocus2.setOnClickListener(null);
    viewPersonFocus2 = null;
    viewIncludeBack.setOnClickListener(null);
    viewIncludeBack = null;
    viewPersonAnswer.setOnClickListener(null);
    viewPersonAnswer = null;

    // Cleared last so the guard above trips on any later call.
    this.target = null;
  }
}
