/*
 * Connects the views of a SelectAppointmentHouseKeeperActivity to its fields and routes eight of
 * those views' clicks to the activity's single onViewClicked method. The constructor looks up
 * every view by resource id in a root view and assigns it to the target. For clickable views it
 * also keeps a private reference in this class and attaches a debouncing click listener. unbind
 * then clears each target field, detaches those listeners through the private references and drops
 * the target. Because the target field becomes null only at the end of unbind, a second call finds
 * it null and throws, so unbind must follow the constructor exactly once.
 */
package com.lanrorel.views.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;
import com.lanrorel.tools.view.ZoomHoverView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SelectAppointmentHouseKeeperActivity_ViewBinding<T extends SelectAppointmentHouseKeeperActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It stays set until unbind finishes, and a null value
   * means the bindings are already released.
   */
  protected T target;

  /**
   * Each of these private fields holds one clickable view separately from the target's own field.
   * unbind nulls the target fields first, so these are the only references it still has for
   * removing the click listeners afterwards.
   */
  private View changeAdressView;

  private View addAddressView;

  private View timeView;

  private View confirmView;

  private View changeOrderView;

  private View changeDetailView;

  private View analysisView;

  private View callRlView;

  @UiThread
  public SelectAppointmentHouseKeeperActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // This local is reused for each clickable view: it is found as a plain View, cast into the
    // target field, saved in its private field and then given a listener.
    View view;
    // Views with no click handler are found and cast in one step; the quoted string names the
    // field in the error raised if the id is missing or the view has the wrong class.
    target.ivIncludeBack = Utils.findRequiredViewAsType(source, R.id.iv_include_back, "field 'ivIncludeBack'", ImageView.class);
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    target.zoomHoverView = Utils.findRequiredViewAsType(source, R.id.zoom_hover_view, "field 'zoomHoverView'", ZoomHoverView.class);
    target.selectAppointmentName = Utils.findRequiredViewAsType(source, R.id.select_appointment_name, "field 'selectAppointmentName'", TextView.class);
    target.selectAppointmentPhone = Utils.findRequiredViewAsType(source, R.id.select_appointment_phone, "field 'selectAppointmentPhone'", TextView.class);
    target.selectAppointmentNamePhoneLy = Utils.findRequiredViewAsType(source, R.id.select_appointment_name_phone_ly, "field 'selectAppointmentNamePhoneLy'", LinearLayout.class);
    target.selectAppointmentAddress = Utils.findRequiredViewAsType(source, R.id.select_appointment_address, "field 'selectAppointmentAddress'", TextView.class);
    // The error label names both the field and onViewClicked, because this view is needed for the
    // field assignment and for the click routing.
    view = Utils.findRequiredView(source, R.id.select_appointment_change_adress, "field 'selectAppointmentChangeAdress' and method 'onViewClicked'");
    target.selectAppointmentChangeAdress = Utils.castView(view, R.id.select_appointment_change_adress, "field 'selectAppointmentChangeAdress'", TextView.class);
    // The reference is saved before the listener is attached, so that unbind can later detach the
    // listener from exactly this view.
    changeAdressView = view;
    // The debouncing listener drops a repeat click that arrives before the previous click has been
    // handled, so a quick double tap produces one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same method with the clicked view, so onViewClicked has to
        // tell the sources apart, for example by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_appointment_add_address, "field 'selectAppointmentAddAddress' and method 'onViewClicked'");
    target.selectAppointmentAddAddress = Utils.castView(view, R.id.select_appointment_add_address, "field 'selectAppointmentAddAddress'", TextView.class);
    addAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The bindings run in a fixed order, and the first id that cannot be found throws. Any views
    // after that point are then never assigned, and their listeners are never attached.
    target.selectAppointmentServiceTypeLy = Utils.findRequiredViewAsType(source, R.id.select_appointment_service_type_ly, "field 'selectAppointmentServiceTypeLy'", LinearLayout.class);
    target.tvPolicyListCompany = Utils.findRequiredViewAsType(source, R.id.tv_policy_list_company, "field 'tvPolicyListCompany'", TextView.class);
    target.tvPolicyListContent = Utils.findRequiredViewAsType(source, R.id.tv_policy_list_content, "field 'tvPolicyListContent'", TextView.class);
    target.tvPolicyText1 = Utils.findRequiredViewAsType(source, R.id.tv_policy_text1, "field 'tvPolicyText1'", TextView.class);
    target.tvPolicyListCarno = Utils.findRequiredViewAsType(source, R.id.tv_policy_list_carno, "field 'tvPolicyListCarno'", TextView.class);
    target.llPolicyListCarno = Utils.findRequiredViewAsType(source, R.id.ll_policy_list_carno, "field 'llPolicyListCarno'", LinearLayout.class);
    target.tvPolicyText2 = Utils.findRequiredViewAsType(source, R.id.tv_policy_text2, "field 'tvPolicyText2'", TextView.class);
    target.tvPolicyListTime = Utils.findRequiredViewAsType(source, R.id.tv_policy_list_time, "field 'tvPolicyListTime'", TextView.class);
    target.llPolicyListTime = Utils.findRequiredViewAsType(source, R.id.ll_policy_list_time, "field 'llPolicyListTime'", LinearLayout.class);
    target.tvPolicyText3 = Utils.findRequiredViewAsType(source, R.id.tv_policy_text3, "field 'tvPolicyText3'", TextView.class);
    target.tvPolicyListName = Utils.findRequiredViewAsType(source, R.id.tv_policy_list_name, "field 'tvPolicyListName'", TextView.class);
    target.llPolicyListPeople = Utils.findRequiredViewAsType(source, R.id.ll_policy_list_people, "field 'llPolicyListPeople'", LinearLayout.class);
    target.rlPolicyList = Utils.findRequiredViewAsType(source, R.id.rl_policy_list, "field 'rlPolicyList'", RelativeLayout.class);
    target.selectAppointmentInsuranceLy = Utils.findRequiredViewAsType(source, R.id.select_appointment_insurance_ly, "field 'selectAppointmentInsuranceLy'", LinearLayout.class);
    target.selectAppointmentInspectLy = Utils.findRequiredViewAsType(source, R.id.select_appointment_inspect_ly, "field 'selectAppointmentInspectLy'", LinearLayout.class);
    // The time row is bound as a LinearLayout rather than a TextView. It is still clickable and
    // follows the same pattern of lookup, cast, saved reference and listener.
    view = Utils.findRequiredView(source, R.id.select_appointment_time_ly, "field 'selectAppointmentTimeLy' and method 'onViewClicked'");
    target.selectAppointmentTimeLy = Utils.castView(view, R.id.select_appointment_time_ly, "field 'selectAppointmentTimeLy'", LinearLayout.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The confirm view is cast to a TextView, so a layout that used another widget type for this
    // id would make the cast throw here.
    view = Utils.findRequiredView(source, R.id.select_appointment_confirm, "field 'selectAppointmentConfirm' and method 'onViewClicked'");
    target.selectAppointmentConfirm = Utils.castView(view, R.id.select_appointment_confirm, "field 'selectAppointmentConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.selectAppointmentConsultingOrAppointmentTv = Utils.findRequiredViewAsType(source, R.id.select_appointment_consulting_or_appointment_tv, "field 'selectAppointmentConsultingOrAppointmentTv'", TextView.class);
    // The scroll container is only assigned and gets no listener, so unbind does not need a
    // private reference to it.
    target.selectAppointmentAllSv = Utils.findRequiredViewAsType(source, R.id.select_appointment_all_sv, "field 'selectAppointmentAllSv'", ScrollView.class);
    // This row and the change-detail row below are LinearLayout containers, so a click anywhere
    // inside either one reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.select_appointment_change_order_ly, "field 'selectAppointmentChangeOrderLy' and method 'onViewClicked'");
    target.selectAppointmentChangeOrderLy = Utils.castView(view, R.id.select_appointment_change_order_ly, "field 'selectAppointmentChangeOrderLy'", LinearLayout.class);
    changeOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.selectAppointmentMainDetail = Utils.findRequiredViewAsType(source, R.id.select_appointment_main_detail, "field 'selectAppointmentMainDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_appointment_change_detail_ly, "field 'selectAppointmentChangeDetailLy' and method 'onViewClicked'");
    target.selectAppointmentChangeDetailLy = Utils.castView(view, R.id.select_appointment_change_detail_ly, "field 'selectAppointmentChangeDetailLy'", LinearLayout.class);
    changeDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.selectAppointmentServeceTime = Utils.findRequiredViewAsType(source, R.id.select_appointment_servece_time, "field 'selectAppointmentServeceTime'", TextView.class);
    // The analysis view is bound as a TextView and routed the same way as the other clickable
    // views.
    view = Utils.findRequiredView(source, R.id.select_appointment_analysis, "field 'selectAppointmentAnalysis' and method 'onViewClicked'");
    target.selectAppointmentAnalysis = Utils.castView(view, R.id.select_appointment_analysis, "field 'selectAppointmentAnalysis'", TextView.class);
    analysisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The call row is bound as a RelativeLayout and is the last of the eight views given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.select_appointment_call_rl, "field 'selectAppointmentCallRl' and method 'onViewClicked'");
    target.selectAppointmentCallRl = Utils.castView(view, R.id.select_appointment_call_rl, "field 'selectAppointmentCallRl'", RelativeLayout.class);
    callRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining lookups bind only fields, ending with the tag flow layout taken from a
    // third-party library.
    target.tvPolicyListBelong = Utils.findRequiredViewAsType(source, R.id.tv_policy_list_belong, "field 'tvPolicyListBelong'", TextView.class);
    target.tvPolicyText4 = Utils.findRequiredViewAsType(source, R.id.tv_policy_text4, "field 'tvPolicyText4'", TextView.class);
    target.tvPolicyListMoney = Utils.findRequiredViewAsType(source, R.id.tv_policy_list_money, "field 'tvPolicyListMoney'", TextView.class);
    target.llPolicyListAllMoneyLy = Utils.findRequiredViewAsType(source, R.id.ll_policy_list_all_money_ly, "field 'llPolicyListAllMoneyLy'", LinearLayout.class);
    target.tvPolicyText5 = Utils.findRequiredViewAsType(source, R.id.tv_policy_text5, "field 'tvPolicyText5'", TextView.class);
    target.tvPolicyListFee = Utils.findRequiredViewAsType(source, R.id.tv_policy_list_fee, "field 'tvPolicyListFee'", TextView.class);
    target.llPolicyListFeeLy = Utils.findRequiredViewAsType(source, R.id.ll_policy_list_fee_ly, "field 'llPolicyListFeeLy'", LinearLayout.class);
    target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind call: the target is null only after a full unbind has run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field lets the activity stop holding view references once its layout is
    // released. Any later use of these fields in the activity will see null.
    target.ivIncludeBack = null;
    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.zoomHoverView = null;
    target.selectAppointmentName = null;
    target.selectAppointmentPhone = null;
    target.selectAppointmentNamePhoneLy = null;
    target.selectAppointmentAddress = null;
    target.selectAppointmentChangeAdress = null;
    target.selectAppointmentAddAddress = null;
    target.selectAppointmentServiceTypeLy = null;
    target.tvPolicyListCompany = null;
    target.tvPolicyListContent = null;
    target.tvPolicyText1 = null;
    target.tvPolicyListCarno = null;
    target.llPolicyListCarno = null;
    target.tvPolicyText2 = null;
    target.tvPolicyListTime = null;
    target.llPolicyListTime = null;
    target.tvPolicyText3 = null;
    target.tvPolicyListName = null;
    target.llPolicyListPeople = null;
    target.rlPolicyList = null;
    target.selectAppointmentInsuranceLy = null;
    target.selectAppointmentInspectLy = null;
    target.selectAppointmentTimeLy = null;
    target.selectAppointmentConfirm = null;
    target.selectAppointmentConsultingOrAppointmentTv = null;
    target.selectAppointmentAllSv = null;
    target.selectAppointmentChangeOrderLy = null;
    target.selectAppointmentMainDetail = null;
    target.selectAppointmentChangeDetailLy = null;
    target.selectAppointmentServeceTime = null;
    target.selectAppointmentAnalysis = null;
    target.selectAppointmentCallRl = null;
    target.tvPolicyListBelong = null;
    target.tvPolicyText4 = null;
    target.tvPolicyListMoney = null;
    target.llPolicyListAllMoneyLy = null;
    target.tvPolicyText5 = null;
    target.tvPolicyListFee = null;
    target.llPolicyListFeeLy = null;
    target.idFlowlayout = null;

    // The listeners are detached through the saved references because the matching target fields
    // were nulled just above. Each reference is then cleared, so this class stops holding the
    // views as well.
    changeAdressView.setOnClickListener(null);
    changeAdressView = null;
    addAddressView.setOnClickListener(null);
    addAddressView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    changeOrderView.setOnClickListener(null);
    changeOrderView = null;
    changeDetailView.setOnClickListener(null);
    changeDetailView = null;
    analysisView.setOnClickListener(null);
    analysisView = null;
    callRlView.setOnClickListener(null);
    callRlView = null;

    // Clearing the target last is what makes a repeated unbind call fail the null check at its
    // start.
    this.target = null;
  }
}
