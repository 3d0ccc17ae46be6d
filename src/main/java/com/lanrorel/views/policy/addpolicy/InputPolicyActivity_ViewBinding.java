/*
 * Connects an InputPolicyActivity to the views of its layout. The constructor looks up each view
 * in the source hierarchy, stores it in the activity's fields, and attaches debounced click
 * listeners that all forward to the activity's single onViewClicked method. The ten clickable
 * views are also kept in private fields of this object so that unbind can later detach their
 * listeners. unbind undoes the whole binding and clears the target, so it must follow construction
 * and can succeed only once per instance.
 */
package com.lanrorel.views.policy.addpolicy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;
import com.lanrorel.tools.view.InputLayout;

public class InputPolicyActivity_ViewBinding<T extends InputPolicyActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; set in the constructor and cleared at the end of unbind,
   * which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * These ten fields hold the clickable views only so unbind can remove their listeners. The
   * activity's own fields cannot serve for this because unbind nulls those first, and three of
   * these views (back, add, and the rl_ rows) have no activity field at all.
   */
  private View addProSameView;

  private View nextButton;

  private View includeBackView;

  private View addProView;

  private View addProType1View;

  private View addProType2View;

  private View companyView;

  private View startTimeView;

  private View endTimeView;

  private View paymentView;

  /**
   * Must run on the UI thread with a source that already contains every id used here. A lookup
   * that finds no view, or a view of the wrong class, fails at once, and the quoted description
   * names the field or method in the resulting error rather than leaving a null to surface later.
   */
  @UiThread
  public InputPolicyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    target.rvInput = Utils.findRequiredViewAsType(source, R.id.rv_input, "field 'rvInput'", RecyclerView.class);
    target.rvInputPro = Utils.findRequiredViewAsType(source, R.id.rv_input_pro, "field 'rvInputPro'", RecyclerView.class);
    // A single local reused for each clickable view: it is looked up once, cast into the activity
    // field where one exists, saved for unbind, and given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_add_pro_same, "field 'ivAddProSame' and method 'onViewClicked'");
    target.ivAddProSame = Utils.castView(view, R.id.iv_add_pro_same, "field 'ivAddProSame'", ImageView.class);
    addProSameView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has
    // finished being handled, so a quick double tap does not fire onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same handler with the clicked view, so onViewClicked must tell
        // the ten sources apart, presumably by the view's id.
        target.onViewClicked(v);
      }
    });
    target.llAddProBei = Utils.findRequiredViewAsType(source, R.id.ll_add_pro_bei, "field 'llAddProBei'", LinearLayout.class);
    target.ilAddProCar = Utils.findRequiredViewAsType(source, R.id.il_add_pro_car, "field 'ilAddProCar'", InputLayout.class);
    target.llAddProCar = Utils.findRequiredViewAsType(source, R.id.ll_add_pro_car, "field 'llAddProCar'", LinearLayout.class);
    target.ilAddProOrderno = Utils.findRequiredViewAsType(source, R.id.il_add_pro_orderno, "field 'ilAddProOrderno'", InputLayout.class);
    target.ilAddProName = Utils.findRequiredViewAsType(source, R.id.il_add_pro_name, "field 'ilAddProName'", InputLayout.class);
    target.ilAddProSum = Utils.findRequiredViewAsType(source, R.id.il_add_pro_sum, "field 'ilAddProSum'", InputLayout.class);
    target.ilAddProName1 = Utils.findRequiredViewAsType(source, R.id.il_add_pro_name1, "field 'ilAddProName1'", InputLayout.class);
    target.ilAddProNumber1 = Utils.findRequiredViewAsType(source, R.id.il_add_pro_number1, "field 'ilAddProNumber1'", InputLayout.class);
    target.ilAddProName2 = Utils.findRequiredViewAsType(source, R.id.il_add_pro_name2, "field 'ilAddProName2'", InputLayout.class);
    target.tvAddProType2 = Utils.findRequiredViewAsType(source, R.id.tv_add_pro_type2, "field 'tvAddProType2'", TextView.class);
    target.tvAddProType1 = Utils.findRequiredViewAsType(source, R.id.tv_add_pro_type1, "field 'tvAddProType1'", TextView.class);
    target.ilAddProNumber2 = Utils.findRequiredViewAsType(source, R.id.il_add_pro_number2, "field 'ilAddProNumber2'", InputLayout.class);
    target.tvInputCompany = Utils.findRequiredViewAsType(source, R.id.tv_input_company, "field 'tvInputCompany'", TextView.class);
    target.tvInputStartime = Utils.findRequiredViewAsType(source, R.id.tv_input_startime, "field 'tvInputStartime'", TextView.class);
    target.tvInputEndtime = Utils.findRequiredViewAsType(source, R.id.tv_input_endtime, "field 'tvInputEndtime'", TextView.class);
    target.tvInputPayment = Utils.findRequiredViewAsType(source, R.id.tv_input_payment, "field 'tvInputPayment'", TextView.class);
    // The field name btnNext differs from the id btn_input_policy_next, so the description string
    // uses the field name to make any error message point at the Java side.
    view = Utils.findRequiredView(source, R.id.btn_input_policy_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_input_policy_next, "field 'btnNext'", Button.class);
    nextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view is bound for its click only; the activity gets no field for it, so the local
    // reference saved here is the only handle unbind has.
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    includeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_input_add_pro, "method 'onViewClicked'");
    addProView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_pro_type1, "method 'onViewClicked'");
    addProType1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_pro_type2, "method 'onViewClicked'");
    addProType2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_input_company, "method 'onViewClicked'");
    companyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_input_startime, "method 'onViewClicked'");
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_input_endtime, "method 'onViewClicked'");
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_input_payment, "method 'onViewClicked'");
    paymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses overriding this must call super so these fields and listeners are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reading target into a local first lets a repeated unbind fail cleanly here instead of
    // partway through with a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls all twenty-two view fields the constructor set, so the activity stops holding the view
    // tree after unbinding.
    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.rvInput = null;
    target.rvInputPro = null;
    target.ivAddProSame = null;
    target.llAddProBei = null;
    target.ilAddProCar = null;
    target.llAddProCar = null;
    target.ilAddProOrderno = null;
    target.ilAddProName = null;
    target.ilAddProSum = null;
    target.ilAddProName1 = null;
    target.ilAddProNumber1 = null;
    target.ilAddProName2 = null;
    target.tvAddProType2 = null;
    target.tvAddProType1 = null;
    target.ilAddProNumber2 = null;
    target.tvInputCompany = null;
    target.tvInputStartime = null;
    target.tvInputEndtime = null;
    target.tvInputPayment = null;
    target.btnNext = null;

    // Removing each listener drops the anonymous listener's reference to the target, which would
    // otherwise keep the activity reachable from any view that outlives it.
    addProSameView.setOnClickListener(null);
    addProSameView = null;
    nextButton.setOnClickListener(null);
    nextButton = null;
    includeBackView.setOnClickListener(null);
    includeBackView = null;
    addProView.setOnClickListener(null);
    addProView = null;
    addProType1View.setOnClickListener(null);
    addProType1View = null;
    addProType2View.setOnClickListener(null);
    addProType2View = null;
    companyView.setOnClickListener(null);
    companyView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    paymentView.setOnClickListener(null);
    paymentView = null;

    // Cleared last so that the null check above rejects any later unbind call.
    this.target = null;
  }
}
