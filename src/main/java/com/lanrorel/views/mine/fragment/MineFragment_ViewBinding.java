/*
 * Binds the views of a MineFragment layout to fields on the fragment and sends clicks on many of
 * them to its single onViewClicked method, using ButterKnife's Unbinder contract. The constructor
 * looks up each view by id in the inflated source, stores typed references on the target, and
 * attaches a DebouncingOnClickListener to each clickable view. Every listener forwards to the same
 * target.onViewClicked(View), so that method has to tell the views apart by the view it receives.
 * Clickable views are also kept in this class's private fields, because unbind needs them to
 * detach the listeners later. unbind undoes the constructor and may run only once per binding.
 */
package com.lanrorel.views.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

/**
 * T lets a subclass of MineFragment reuse this binding, and target is protected so a subclass
 * binding can reach it.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its marker that the binding
   * is already cleared.
   */
  protected T target;

  /**
   * This and each private View field below it hold one clickable view, set once in the
   * constructor, so that unbind can remove that view's listener and then drop the reference.
   */
  private View viewInsuranceKeeperQualificationCertificationLy;

  private View viewRlMineConfirm;

  private View viewIvMineMessage;

  private View viewRlMineAddress;

  private View viewRlMineContact;

  private View viewRlMineRecord;

  private View viewRlMineProgress;

  private View viewRlMineShare;

  private View viewRlMineInfo;

  private View viewIvMineSetup;

  private View viewAppointmentOrder;

  private View viewHouseKeeperFocus;

  private View viewConsultingChat;

  private View viewPractitionersMessage;

  private View viewMyselfHomePage;

  private View viewMyselfSchedule;

  private View viewLlMineScore;

  private View viewRlMineGuarantee;

  private View viewRlMineInsuranceOrder;

  private View viewLlMineSign;

  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view and reassigned before each use, so it only ever refers to the
    // view being wired at that moment.
    View view;
    // Plain field bindings: each one is found and cast in a single call, and no listener is
    // attached.
    target.ivMineHeagimg = Utils.findRequiredViewAsType(source, R.id.iv_mine_heagimg, "field 'ivMineHeagimg'", ImageView.class);
    target.tvMineName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
    target.tvMinePhone = Utils.findRequiredViewAsType(source, R.id.tv_mine_phone, "field 'tvMinePhone'", TextView.class);
    target.tvMineStaus = Utils.findRequiredViewAsType(source, R.id.tv_mine_staus, "field 'tvMineStaus'", TextView.class);
    target.houseKeeperMessageLy = Utils.findRequiredViewAsType(source, R.id.house_keeper_message_ly, "field 'houseKeeperMessageLy'", LinearLayout.class);
    target.keeperRightTv = Utils.findRequiredViewAsType(source, R.id.keeper_right_tv, "field 'keeperRightTv'", TextView.class);
    target.keeperRightIcon = Utils.findRequiredViewAsType(source, R.id.keeper_right_icon, "field 'keeperRightIcon'", ImageView.class);
    // A view that is both a field and a click target is found once, cast for the field, kept in
    // the private field for unbind, and only then given its listener.
    view = Utils.findRequiredView(source, R.id.insurance_keeper_qualification_certification_ly, "field 'insuranceKeeperQualificationCertificationLy' and method 'onViewClicked'");
    target.insuranceKeeperQualificationCertificationLy = Utils.castView(view, R.id.insurance_keeper_qualification_certification_ly, "field 'insuranceKeeperQualificationCertificationLy'", LinearLayout.class);
    viewInsuranceKeeperQualificationCertificationLy = view;
    // DebouncingOnClickListener drops a click that arrives before the re-enable step posted by the
    // previous click has run on the main thread, so a fast double tap calls onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // clickedView is the tapped view itself, which is what onViewClicked must match against to
        // decide what to do.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_confirm, "field 'rlMineConfirm' and method 'onViewClicked'");
    target.rlMineConfirm = Utils.castView(view, R.id.rl_mine_confirm, "field 'rlMineConfirm'", RelativeLayout.class);
    viewRlMineConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The field llMineStatus is bound from the id ll_mine_staus; the description string names the
    // field, and it is that name a missing-view error reports.
    target.llMineStatus = Utils.findRequiredViewAsType(source, R.id.ll_mine_staus, "field 'llMineStatus'", LinearLayout.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.tvMineScore = Utils.findRequiredViewAsType(source, R.id.tv_mine_score, "field 'tvMineScore'", TextView.class);
    target.mineFragmentTalkNumber = Utils.findRequiredViewAsType(source, R.id.mine_fragment_talk_number, "field 'mineFragmentTalkNumber'", TextView.class);
    target.mineFragmentTalkLy = Utils.findRequiredViewAsType(source, R.id.mine_fragment_talk_ly, "field 'mineFragmentTalkLy'", LinearLayout.class);
    target.mineAppointmentNumber = Utils.findRequiredViewAsType(source, R.id.mine_appointment_number, "field 'mineAppointmentNumber'", TextView.class);
    target.mineAppointmentLy = Utils.findRequiredViewAsType(source, R.id.mine_appointment_ly, "field 'mineAppointmentLy'", LinearLayout.class);
    target.tvMineOrderUnread = Utils.findRequiredViewAsType(source, R.id.tv_mine_order_Unread, "field 'tvMineOrderUnread'", TextView.class);
    target.tvMineProgressUnread = Utils.findRequiredViewAsType(source, R.id.tv_mine_progress_Unread, "field 'tvMineProgressUnread'", TextView.class);
    // ivMineMessage is both bound to the fragment and clickable, so it follows the same four steps
    // as the views above.
    view = Utils.findRequiredView(source, R.id.iv_mine_message, "field 'ivMineMessage' and method 'onViewClicked'");
    target.ivMineMessage = Utils.castView(view, R.id.iv_mine_message, "field 'ivMineMessage'", ImageView.class);
    viewIvMineMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivMineShareLiwu = Utils.findRequiredViewAsType(source, R.id.iv_mine_share_liwu, "field 'ivMineShareLiwu'", ImageView.class);
    // From here on the views are listener-only: the target gets no field for them, and the private
    // field is the only reference this binding keeps for unbind. Their description string names
    // just the method.
    view = Utils.findRequiredView(source, R.id.rl_mine_address, "method 'onViewClicked'");
    viewRlMineAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_contact, "method 'onViewClicked'");
    viewRlMineContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_record, "method 'onViewClicked'");
    viewRlMineRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_progress, "method 'onViewClicked'");
    viewRlMineProgress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_share, "method 'onViewClicked'");
    viewRlMineShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_info, "method 'onViewClicked'");
    viewRlMineInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mine_setup, "method 'onViewClicked'");
    viewIvMineSetup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Same listener-only wiring as above; every one of these clicks goes to the same
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.appointment_order, "method 'onViewClicked'");
    viewAppointmentOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.house_keeper_focus, "method 'onViewClicked'");
    viewHouseKeeperFocus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.consulting_chat, "method 'onViewClicked'");
    viewConsultingChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.practitioners_message, "method 'onViewClicked'");
    viewPractitionersMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.myself_home_page, "method 'onViewClicked'");
    viewMyselfHomePage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.myself_schedule, "method 'onViewClicked'");
    viewMyselfSchedule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // ll_mine_score gets only a listener here, while the score text inside the header is bound
    // separately as tvMineScore.
    view = Utils.findRequiredView(source, R.id.ll_mine_score, "method 'onViewClicked'");
    viewLlMineScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_guarantee, "method 'onViewClicked'");
    viewRlMineGuarantee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_insurance_order, "method 'onViewClicked'");
    viewRlMineInsuranceOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The last clickable view; after this statement every private View field is set and unbind can
    // safely dereference each one.
    view = Utils.findRequiredView(source, R.id.ll_mine_sign, "method 'onViewClicked'");
    viewLlMineSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's view fields means the fragment no longer holds the views from this
    // binding once it has been unbound.
    target.ivMineHeagimg = null;
    target.tvMineName = null;
    target.tvMinePhone = null;
    target.tvMineStaus = null;
    target.houseKeeperMessageLy = null;
    target.keeperRightTv = null;
    target.keeperRightIcon = null;
    target.insuranceKeeperQualificationCertificationLy = null;
    target.rlMineConfirm = null;
    target.llMineStatus = null;
    target.rlHead = null;
    target.tvMineScore = null;
    target.mineFragmentTalkNumber = null;
    target.mineFragmentTalkLy = null;
    target.mineAppointmentNumber = null;
    target.mineAppointmentLy = null;
    target.tvMineOrderUnread = null;
    target.tvMineProgressUnread = null;
    target.ivMineMessage = null;
    target.ivMineShareLiwu = null;

    // Each listener is removed before its field is dropped. The anonymous listeners capture
    // target, so leaving them attached would keep the fragment reachable from its old views.
    viewInsuranceKeeperQualificationCertificationLy.setOnClickListener(null);
    viewInsuranceKeeperQualificationCertificationLy = null;
    viewRlMineConfirm.setOnClickListener(null);
    viewRlMineConfirm = null;
    viewIvMineMessage.setOnClickListener(null);
    viewIvMineMessage = null;
    viewRlMineAddress.setOnClickListener(null);
    viewRlMineAddress = null;
    viewRlMineContact.setOnClickListener(null);
    viewRlMineContact = null;
    viewRlMineRecord.setOnClickListener(null);
    viewRlMineRecord = null;
    viewRlMineProgress.setOnClickListener(null);
    viewRlMineProgress = null;
    viewRlMineShare.setOnClickListener(null);
    viewRlMineShare = null;
    viewRlMineInfo.setOnClickListener(null);
    viewRlMineInfo = null;
    viewIvMineSetup.setOnClickListener(null);
    viewIvMineSetup = null;
    viewAppointmentOrder.setOnClickListener(null);
    viewAppointmentOrder = null;
    viewHouseKeeperFocus.setOnClickListener(null);
    viewHouseKeeperFocus = null;
    viewConsultingChat.setOnClickListener(null);
    viewConsultingChat = null;
    viewPractitionersMessage.setOnClickListener(null);
    viewPractitionersMessage = null;
    viewMyselfHomePage.setOnClickListener(null);
    viewMyselfHomePage = null;
    viewMyselfSchedule.setOnClickListener(null);
    viewMyselfSchedule = null;
    viewLlMineScore.setOnClickListener(null);
    viewLlMineScore = null;
    viewRlMineGuarantee.setOnClickListener(null);
    viewRlMineGuarantee = null;
    viewRlMineInsuranceOrder.setOnClickListener(null);
    viewRlMineInsuranceOrder = null;
    // After this last pair, every field of the binding is null and no bound view still calls into
    // the fragment.
    viewLlMineSign.setOnClickListener(null);
    viewLlMineSign = null;
  }
}
