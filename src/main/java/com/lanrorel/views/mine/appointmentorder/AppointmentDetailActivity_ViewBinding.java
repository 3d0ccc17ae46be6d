/*
 * Binds an AppointmentDetailActivity's view fields to the widgets of an inflated layout and routes
 * taps on ten of them to the activity's single onViewClicked(View) method. The constructor looks
 * up each widget by resource id in the source hierarchy, casts it to the field's type and stores
 * it in the target. Clickable widgets are also kept in this object's own fields so their listeners
 * can be detached later. unbind reverses that work: it clears the target fields, removes the click
 * listeners, then drops the target, so it can succeed only once.
 */
package com.lanrorel.views.mine.appointmentorder;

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
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * The type parameter lets the same binding serve a subclass of the activity. The activity fields
 * it writes cannot be private, because they are assigned directly here.
 */
public class AppointmentDetailActivity_ViewBinding<T extends AppointmentDetailActivity> implements Unbinder {
  /**
   * Held until unbind, which nulls it. A null target is how a second unbind is detected.
   */
  protected T target;

  /**
   * Each of these View fields keeps one clickable widget so unbind can remove its listener. They
   * are set once in the constructor and are null after unbind.
   */
  private View backView;

  private View consultingView;

  private View orderView;

  private View receiveOrderView;

  private View evaluationKeeperView;

  private View deleteView;

  private View choseAgainView;

  private View confirmView;

  private View cancelView;

  private View updateTimeView;

  @UiThread
  public AppointmentDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable widget. The widget is fetched untyped first so the same reference
    // can be both cast into the field and stored for unbinding.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_include_back, "field 'ivIncludeBack' and method 'onViewClicked'");
    target.ivIncludeBack = Utils.castView(view, R.id.iv_include_back, "field 'ivIncludeBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled, so a quick double tap does not call onViewClicked twice. Every listener
    // here passes on the tapped view, and onViewClicked must tell the widgets apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only fields use findRequiredViewAsType, which does lookup and cast in one call. No
    // listener is attached, so nothing is kept for them in this class.
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    target.appointmentRecycleItemOrderReceive = Utils.findRequiredViewAsType(source, R.id.appointment_recycle_item_order_receive, "field 'appointmentRecycleItemOrderReceive'", TextView.class);
    target.appointmentRecycleItemHeadImg = Utils.findRequiredViewAsType(source, R.id.appointment_recycle_item_head_img, "field 'appointmentRecycleItemHeadImg'", ImageView.class);
    target.appointmentRecycleItemName = Utils.findRequiredViewAsType(source, R.id.appointment_recycle_item_name, "field 'appointmentRecycleItemName'", TextView.class);
    target.appointmentRecycleItemType = Utils.findRequiredViewAsType(source, R.id.appointment_recycle_item_type, "field 'appointmentRecycleItemType'", TextView.class);
    target.appointmentRecycleItemTime = Utils.findRequiredViewAsType(source, R.id.appointment_recycle_item_time, "field 'appointmentRecycleItemTime'", TextView.class);
    target.appointmentRecycleItemServiceType = Utils.findRequiredViewAsType(source, R.id.appointment_recycle_item_service_type, "field 'appointmentRecycleItemServiceType'", TextView.class);
    // The consulting and order rows are LinearLayouts, yet they get the same click routing as the
    // back icon.
    view = Utils.findRequiredView(source, R.id.item_recommend_recycle_consulting_ly, "field 'itemRecommendRecycleConsultingLy' and method 'onViewClicked'");
    target.itemRecommendRecycleConsultingLy = Utils.castView(view, R.id.item_recommend_recycle_consulting_ly, "field 'itemRecommendRecycleConsultingLy'", LinearLayout.class);
    consultingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_recommend_recycle_order_ly, "field 'itemRecommendRecycleOrderLy' and method 'onViewClicked'");
    target.itemRecommendRecycleOrderLy = Utils.castView(view, R.id.item_recommend_recycle_order_ly, "field 'itemRecommendRecycleOrderLy'", LinearLayout.class);
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.selectAppointmentName = Utils.findRequiredViewAsType(source, R.id.select_appointment_name, "field 'selectAppointmentName'", TextView.class);
    target.selectAppointmentPhone = Utils.findRequiredViewAsType(source, R.id.select_appointment_phone, "field 'selectAppointmentPhone'", TextView.class);
    target.selectAppointmentNamePhoneLy = Utils.findRequiredViewAsType(source, R.id.select_appointment_name_phone_ly, "field 'selectAppointmentNamePhoneLy'", LinearLayout.class);
    target.selectAppointmentAddress = Utils.findRequiredViewAsType(source, R.id.select_appointment_address, "field 'selectAppointmentAddress'", TextView.class);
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
    // Bound as a plain View with no cast, so any widget class under this id is accepted.
    target.claimConsultionView = Utils.findRequiredView(source, R.id.claim_consultion_view, "field 'claimConsultionView'");
    target.claimConsultionImg = Utils.findRequiredViewAsType(source, R.id.claim_consultion_img, "field 'claimConsultionImg'", ImageView.class);
    target.itemClaimConsultionLy = Utils.findRequiredViewAsType(source, R.id.item_claim_consultion_ly, "field 'itemClaimConsultionLy'", RelativeLayout.class);
    target.appointmentOrderDetailTypeImg = Utils.findRequiredViewAsType(source, R.id.appointment_order_detail_type_img, "field 'appointmentOrderDetailTypeImg'", ImageView.class);
    // The next seven action TextViews follow the same pattern as the back icon: each is cast into
    // its field, remembered for unbinding, and routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.appointment_recycle_item_order_receive_order, "field 'appointmentRecycleItemOrderReceiveOrder' and method 'onViewClicked'");
    target.appointmentRecycleItemOrderReceiveOrder = Utils.castView(view, R.id.appointment_recycle_item_order_receive_order, "field 'appointmentRecycleItemOrderReceiveOrder'", TextView.class);
    receiveOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.appointment_recycle_item_evaluation_keeper, "field 'appointmentRecycleItemEvaluationKeeper' and method 'onViewClicked'");
    target.appointmentRecycleItemEvaluationKeeper = Utils.castView(view, R.id.appointment_recycle_item_evaluation_keeper, "field 'appointmentRecycleItemEvaluationKeeper'", TextView.class);
    evaluationKeeperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.appointment_recycle_item_delete, "field 'appointmentRecycleItemDelete' and method 'onViewClicked'");
    target.appointmentRecycleItemDelete = Utils.castView(view, R.id.appointment_recycle_item_delete, "field 'appointmentRecycleItemDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.appointment_recycle_item_chose_again, "field 'appointmentRecycleItemChoseAgain' and method 'onViewClicked'");
    target.appointmentRecycleItemChoseAgain = Utils.castView(view, R.id.appointment_recycle_item_chose_again, "field 'appointmentRecycleItemChoseAgain'", TextView.class);
    choseAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.appointment_recycle_item_confirm, "field 'appointmentRecycleItemConfirm' and method 'onViewClicked'");
    target.appointmentRecycleItemConfirm = Utils.castView(view, R.id.appointment_recycle_item_confirm, "field 'appointmentRecycleItemConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.appointment_recycle_item_cancel, "field 'appointmentRecycleItemCancel' and method 'onViewClicked'");
    target.appointmentRecycleItemCancel = Utils.castView(view, R.id.appointment_recycle_item_cancel, "field 'appointmentRecycleItemCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.appointment_recycle_item_update_time, "field 'appointmentRecycleItemUpdateTime' and method 'onViewClicked'");
    target.appointmentRecycleItemUpdateTime = Utils.castView(view, R.id.appointment_recycle_item_update_time, "field 'appointmentRecycleItemUpdateTime'", TextView.class);
    updateTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining fields are display-only. The order of lookups matters only for which missing
    // id gets reported first.
    target.appointmentDetailSv = Utils.findRequiredViewAsType(source, R.id.appointment_detail_sv, "field 'appointmentDetailSv'", ScrollView.class);
    target.selectAppointmentMainDetail = Utils.findRequiredViewAsType(source, R.id.select_appointment_main_detail, "field 'selectAppointmentMainDetail'", TextView.class);
    target.appointmentDetailLy = Utils.findRequiredViewAsType(source, R.id.appointment_detail_ly, "field 'appointmentDetailLy'", LinearLayout.class);
    // Like claimConsultionView, this is bound without a type check.
    target.appointmentLine = Utils.findRequiredView(source, R.id.appointment_line, "field 'appointmentLine'");
    target.tvPolicyText4 = Utils.findRequiredViewAsType(source, R.id.tv_policy_text4, "field 'tvPolicyText4'", TextView.class);
    target.tvPolicyListMoney = Utils.findRequiredViewAsType(source, R.id.tv_policy_list_money, "field 'tvPolicyListMoney'", TextView.class);
    target.llPolicyListAllMoneyLy = Utils.findRequiredViewAsType(source, R.id.ll_policy_list_all_money_ly, "field 'llPolicyListAllMoneyLy'", LinearLayout.class);
    target.tvPolicyText5 = Utils.findRequiredViewAsType(source, R.id.tv_policy_text5, "field 'tvPolicyText5'", TextView.class);
    target.tvPolicyListFee = Utils.findRequiredViewAsType(source, R.id.tv_policy_list_fee, "field 'tvPolicyListFee'", TextView.class);
    target.llPolicyListFeeLy = Utils.findRequiredViewAsType(source, R.id.ll_policy_list_fee_ly, "field 'llPolicyListFeeLy'", LinearLayout.class);
    // TagFlowLayout comes from the flowlayout library. The cast fails if the layout declares a
    // different class under this id.
    target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws. For example, calling unbind() twice ends in
    // IllegalStateException rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's references lets the widgets be collected even if the activity object
    // outlives its layout. After this, activity code that reads these fields gets null.
    target.ivIncludeBack = null;
    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.appointmentRecycleItemOrderReceive = null;
    target.appointmentRecycleItemHeadImg = null;
    target.appointmentRecycleItemName = null;
    target.appointmentRecycleItemType = null;
    target.appointmentRecycleItemTime = null;
    target.appointmentRecycleItemServiceType = null;
    target.itemRecommendRecycleConsultingLy = null;
    target.itemRecommendRecycleOrderLy = null;
    target.selectAppointmentName = null;
    target.selectAppointmentPhone = null;
    target.selectAppointmentNamePhoneLy = null;
    target.selectAppointmentAddress = null;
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
    target.claimConsultionView = null;
    target.claimConsultionImg = null;
    target.itemClaimConsultionLy = null;
    target.appointmentOrderDetailTypeImg = null;
    target.appointmentRecycleItemOrderReceiveOrder = null;
    target.appointmentRecycleItemEvaluationKeeper = null;
    target.appointmentRecycleItemDelete = null;
    target.appointmentRecycleItemChoseAgain = null;
    target.appointmentRecycleItemConfirm = null;
    target.appointmentRecycleItemCancel = null;
    target.appointmentRecycleItemUpdateTime = null;
    target.appointmentDetailSv = null;
    target.selectAppointmentMainDetail = null;
    target.appointmentDetailLy = null;
    target.appointmentLine = null;
    target.tvPolicyText4 = null;
    target.tvPolicyListMoney = null;
    target.llPolicyListAllMoneyLy = null;
    target.tvPolicyText5 = null;
    target.tvPolicyListFee = null;
    target.llPolicyListFeeLy = null;
    target.idFlowlayout = null;

    // Listeners are removed through the remembered views, not the target fields, because those
    // were just nulled. Each anonymous listener holds the target, so leaving one on a live view
    // would keep the activity reachable.
    backView.setOnClickListener(null);
    backView = null;
    consultingView.setOnClickListener(null);
    consultingView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    receiveOrderView.setOnClickListener(null);
    receiveOrderView = null;
    evaluationKeeperView.setOnClickListener(null);
    evaluationKeeperView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    choseAgainView.setOnClickListener(null);
    choseAgainView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    updateTimeView.setOnClickListener(null);
    updateTimeView = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
