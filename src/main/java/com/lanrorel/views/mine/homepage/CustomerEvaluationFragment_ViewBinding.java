/*
 * Looks up eleven views of a CustomerEvaluationFragment inside the given source view and writes
 * them into the fragment's fields. There is a percent TextView and a man TextView for each of the
 * five star levels, plus one RecyclerView. The constructor runs on the UI thread before the
 * fragment uses those fields. unbind reverses it by nulling every field, and a second unbind
 * throws.
 */
package com.lanrorel.views.mine.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class CustomerEvaluationFragment_ViewBinding<T extends CustomerEvaluationFragment> implements Unbinder {
  /**
   * Held only between construction and unbind and null afterwards, which is how unbind detects a
   * repeat call.
   */
  protected T target;

  @UiThread
  public CustomerEvaluationFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws IllegalStateException if the id is missing from source
    // or the view is not a TextView, naming the field from the quoted text, so a layout without
    // this id fails at bind time rather than later.
    target.customerEvaluationFiveStarPercent = Utils.findRequiredViewAsType(source, R.id.customer_evaluation_five_star_percent, "field 'customerEvaluationFiveStarPercent'", TextView.class);
    target.customerEvaluationFiveStarMan = Utils.findRequiredViewAsType(source, R.id.customer_evaluation_five_star_man, "field 'customerEvaluationFiveStarMan'", TextView.class);
    target.customerEvaluationFourStarPercent = Utils.findRequiredViewAsType(source, R.id.customer_evaluation_four_star_percent, "field 'customerEvaluationFourStarPercent'", TextView.class);
    target.customerEvaluationFourStarMan = Utils.findRequiredViewAsType(source, R.id.customer_evaluation_four_star_man, "field 'customerEvaluationFourStarMan'", TextView.class);
    target.customerEvaluationThreeStarPercent = Utils.findRequiredViewAsType(source, R.id.customer_evaluation_three_star_percent, "field 'customerEvaluationThreeStarPercent'", TextView.class);
    target.customerEvaluationThreeStarMan = Utils.findRequiredViewAsType(source, R.id.customer_evaluation_three_star_man, "field 'customerEvaluationThreeStarMan'", TextView.class);
    target.customerEvaluationTwoStarPercent = Utils.findRequiredViewAsType(source, R.id.customer_evaluation_two_star_percent, "field 'customerEvaluationTwoStarPercent'", TextView.class);
    target.customerEvaluationTwoStarMan = Utils.findRequiredViewAsType(source, R.id.customer_evaluation_two_star_man, "field 'customerEvaluationTwoStarMan'", TextView.class);
    target.customerEvaluationOnoStarPercent = Utils.findRequiredViewAsType(source, R.id.customer_evaluation_ono_star_percent, "field 'customerEvaluationOnoStarPercent'", TextView.class);
    target.customerEvaluationOnoStarMan = Utils.findRequiredViewAsType(source, R.id.customer_evaluation_ono_star_man, "field 'customerEvaluationOnoStarMan'", TextView.class);
    // The type check passes for a RecyclerView or any subclass of it placed in the layout.
    target.homePageCustomerEvaluationRecycleView = Utils.findRequiredViewAsType(source, R.id.home_page_customer_evaluation_recycle_view, "field 'homePageCustomerEvaluationRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: the first call sets target to null at its end, so any second
    // call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the fragment's references to the old view hierarchy, so those
    // views are no longer held through it.
    target.customerEvaluationFiveStarPercent = null;
    target.customerEvaluationFiveStarMan = null;
    target.customerEvaluationFourStarPercent = null;
    target.customerEvaluationFourStarMan = null;
    target.customerEvaluationThreeStarPercent = null;
    target.customerEvaluationThreeStarMan = null;
    target.customerEvaluationTwoStarPercent = null;
    target.customerEvaluationTwoStarMan = null;
    target.customerEvaluationOnoStarPercent = null;
    target.customerEvaluationOnoStarMan = null;
    target.homePageCustomerEvaluationRecycleView = null;

    this.target = null;
  }
}
