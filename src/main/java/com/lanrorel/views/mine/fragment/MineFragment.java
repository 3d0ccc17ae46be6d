/*
 * "Mine" tab that reads the saved user JSON under "user_bean" each time it resumes and again on
 * each click, instead of keeping it in a field. This way login, logout and profile edits show up
 * without extra wiring. onResume fills the avatar, name, phone, real-name status and housekeeper
 * section from approveAble. With no saved user it shows a login prompt and hides the status row
 * and the housekeeper section. onViewClicked sends every click to the login page while logged out;
 * otherwise it maps the clicked id to a target activity and picks certification pages by
 * approveAble. The base setup methods are empty, because all the work happens in onResume and in
 * the ButterKnife click handler.
 */
package com.lanrorel.views.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.model.UserBean;
import com.lanrorel.tools.ImageLoaderUtils;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.base.BaseSimpleFragment;
import com.lanrorel.views.im.ChatListActivity;
import com.lanrorel.views.main.MessageActivity;
import com.lanrorel.views.main.toolbar.recharge.RechargeRecordActivity;
import com.lanrorel.views.mine.address.MyAddressActivity;
import com.lanrorel.views.mine.appointmentorder.AppointmentOrderActivity;
import com.lanrorel.views.mine.contacts.ContactsActivity;
import com.lanrorel.views.mine.homepage.CustomerHomePage2Activity;
import com.lanrorel.views.mine.homepage.PersonalHomePage2Activity;
import com.lanrorel.views.mine.housekeepercare.HouseKeeperActivity;
import com.lanrorel.views.mine.insuranceorder.InsuranceOrderActivity;
import com.lanrorel.views.mine.keepercertification.CertificationFailActivity;
import com.lanrorel.views.mine.keepercertification.CertificationIngActivity;
import com.lanrorel.views.mine.keepercertification.CertificationSuccessActivity;
import com.lanrorel.views.mine.keepercertification.KeeperCertificationActivity;
import com.lanrorel.views.mine.login.LoginActivity;
import com.lanrorel.views.mine.progress.PolicyProgressActivity;
import com.lanrorel.views.mine.schedule.MyScheduleActivity;
import com.lanrorel.views.mine.setting.SettingActivity;
import com.lanrorel.views.mine.user.AuthenticaltionFailActivity;
import com.lanrorel.views.mine.user.AuthenticationActivity;
import com.lanrorel.views.mine.user.AuthenticationSuccessActivity;
import com.lanrorel.views.mine.userinfo.CounselorInfoActivity;
import com.lanrorel.views.mine.userinfo.MyInfoActivity;

/**
 * “我的”页：显示本地保存的登录用户（"user_bean"），各入口跳到对应页面，未登录时先去登录页。
 * approveAble：0 未认证，4 认证失败，3 保险管家（创客），2/5/6 已实名；5、6 这里当作管家认证审核中、未通过。
 */
public class MineFragment extends BaseSimpleFragment {

    @BindView(R.id.iv_mine_heagimg)
    ImageView ivMineHeagimg;
    @BindView(R.id.tv_mine_name)
    TextView tvMineName;
    @BindView(R.id.tv_mine_phone)
    TextView tvMinePhone;
    @BindView(R.id.tv_mine_staus)
    TextView tvMineStaus;
    @BindView(R.id.house_keeper_message_ly)
    LinearLayout houseKeeperMessageLy;
    @BindView(R.id.keeper_right_tv)
    TextView keeperRightTv;
    @BindView(R.id.keeper_right_icon)
    ImageView keeperRightIcon;
    @BindView(R.id.insurance_keeper_qualification_certification_ly)
    LinearLayout insuranceKeeperQualificationCertificationLy;
    @BindView(R.id.rl_mine_confirm)
    RelativeLayout rlMineConfirm;
    @BindView(R.id.ll_mine_staus)
    LinearLayout llMineStatus;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.tv_mine_score)
    TextView tvMineScore;
    @BindView(R.id.mine_fragment_talk_number)
    TextView mineFragmentTalkNumber;
    @BindView(R.id.mine_fragment_talk_ly)
    LinearLayout mineFragmentTalkLy;
    @BindView(R.id.mine_appointment_number)
    TextView mineAppointmentNumber;
    @BindView(R.id.mine_appointment_ly)
    LinearLayout mineAppointmentLy;
    @BindView(R.id.tv_mine_order_Unread)
    TextView tvMineOrderUnread;
    @BindView(R.id.tv_mine_progress_Unread)
    TextView tvMineProgressUnread;
    @BindView(R.id.iv_mine_message)
    ImageView ivMineMessage;
    @BindView(R.id.iv_mine_share_liwu)
    ImageView ivMineShareLiwu;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Views are already bound by the base class, and their content is filled in onResume, so
     * nothing is needed here.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    /**
     * 每次回到本页都重新读取保存的用户，登录、退出或修改资料后即可看到变化
     */
    @Override
    public void onResume() {
        super.onResume();
        // mActivity is set in onAttach, so it is non-null while the fragment is resumed.
        String json = SharedPrefsUtils.get(mActivity, "user_bean", "").toString();
        // The logged-out branch resets the header and hides the status row and the housekeeper
        // section. A resumed fragment can still be showing the previous user's data after logout,
        // and this clears it.
        if (TextUtils.isEmpty(json)) {
            ivMineHeagimg.setImageResource(R.drawable.headimg);
            tvMineName.setText(getResources().getString(R.string.mine_login));
            tvMinePhone.setText("");
            llMineStatus.setVisibility(View.GONE);
            houseKeeperMessageLy.setVisibility(View.GONE);
            return;
        }
        // getFeatures and getUserInfo are chained without null checks, so a saved user must
        // contain both objects.
        UserBean userBean = JSON.parseObject(json, UserBean.class);
        String nickName = userBean.getFeatures().getUserInfo().getNickName();
        String phone = userBean.getFeatures().getUserInfo().getPhone();
        int approveAble = userBean.getFeatures().getUserInfo().getApproveAble();
        // The default head image is both the placeholder and the error image, so a missing avatar
        // or a failed load shows the default.
        ImageLoaderUtils.loadWithEffectAndPlaceholders(mActivity, userBean.getFeatures().getUserInfo().getAvatar(), ivMineHeagimg,
                R.drawable.headimg, R.drawable.headimg);
        // With an empty nickname the phone is used as the name, so the name line and the phone
        // line both show the phone.
        tvMineName.setText(TextUtils.isEmpty(nickName) ? phone : nickName);
        tvMinePhone.setText(phone);
        llMineStatus.setVisibility(View.VISIBLE);
        // Only 0 and 4 have their own text. Every other value, including 2, 3, 5 and 6, reads as
        // real-name certified.
        switch (approveAble) {
            case 0:
                tvMineStaus.setText("未认证");
                break;
            case 4:
                tvMineStaus.setText("认证失败");
                break;
            default:
                tvMineStaus.setText("已认证");
                break;
        }
        // 管家相关的入口只对保险管家显示
        houseKeeperMessageLy.setVisibility(approveAble == 3 ? View.VISIBLE : View.GONE);
        // This label covers housekeeper certification: 3 is certified, 5 is under review, 6
        // failed, and any other value leaves it blank.
        switch (approveAble) {
            case 3:
                keeperRightTv.setText("已认证");
                break;
            case 5:
                keeperRightTv.setText("审核中");
                break;
            case 6:
                keeperRightTv.setText("认证失败");
                break;
            default:
                keeperRightTv.setText("");
                break;
        }
    }

    @OnClick({R.id.insurance_keeper_qualification_certification_ly, R.id.rl_mine_confirm, R.id.iv_mine_message,
            R.id.rl_mine_address, R.id.rl_mine_contact, R.id.rl_mine_record, R.id.rl_mine_progress, R.id.rl_mine_share,
            R.id.rl_mine_info, R.id.iv_mine_setup, R.id.appointment_order, R.id.house_keeper_focus, R.id.consulting_chat,
            R.id.practitioners_message, R.id.myself_home_page, R.id.myself_schedule, R.id.ll_mine_score,
            R.id.rl_mine_guarantee, R.id.rl_mine_insurance_order, R.id.ll_mine_sign})
    public void onViewClicked(View view) {
        // The user is read again on each click, as in onResume, so a click right after logout
        // still goes to login.
        String json = SharedPrefsUtils.get(mActivity, "user_bean", "").toString();
        // 未登录时每个入口都先去登录页
        if (TextUtils.isEmpty(json)) {
            mActivity.jumpToOtherActivity(new Intent(mActivity, LoginActivity.class), false);
            return;
        }
        UserBean userBean = JSON.parseObject(json, UserBean.class);
        int userId = userBean.getFeatures().getUserInfo().getUserId();
        // approveAble decides which page the two certification entries open.
        int approveAble = userBean.getFeatures().getUserInfo().getApproveAble();
        // This stays null for ids that have no target page, and then the click opens nothing.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rl_mine_info:
                intent = new Intent(mActivity, MyInfoActivity.class);
                break;
            case R.id.iv_mine_setup:
                intent = new Intent(mActivity, SettingActivity.class);
                break;
            case R.id.iv_mine_message:
                intent = new Intent(mActivity, MessageActivity.class);
                break;
            case R.id.rl_mine_address:
                intent = new Intent(mActivity, MyAddressActivity.class);
                break;
            case R.id.rl_mine_contact:
                intent = new Intent(mActivity, ContactsActivity.class);
                break;
            case R.id.rl_mine_record:
                intent = new Intent(mActivity, RechargeRecordActivity.class);
                break;
            case R.id.rl_mine_progress:
                intent = new Intent(mActivity, PolicyProgressActivity.class);
                break;
            case R.id.rl_mine_guarantee:
                intent = new Intent(mActivity, CustomerHomePage2Activity.class);
                // The saved user's own id is passed, so the home page shows this user's data.
                intent.putExtra("user_id", userId);
                break;
            case R.id.rl_mine_confirm:
                // 与个人资料页的“实名认证”一致
                switch (approveAble) {
                    case 0:
                        intent = new Intent(mActivity, AuthenticationActivity.class);
                        break;
                    case 4:
                        intent = new Intent(mActivity, AuthenticaltionFailActivity.class);
                        break;
                    default:
                        intent = new Intent(mActivity, AuthenticationSuccessActivity.class);
                        break;
                }
                break;
            case R.id.insurance_keeper_qualification_certification_ly:
                // For example, approveAble 5 opens CertificationIngActivity, while 0, 2 and 4 fall
                // to the default application page.
                switch (approveAble) {
                    case 3:
                        intent = new Intent(mActivity, CertificationSuccessActivity.class);
                        break;
                    case 5:
                        intent = new Intent(mActivity, CertificationIngActivity.class);
                        break;
                    case 6:
                        intent = new Intent(mActivity, CertificationFailActivity.class);
                        break;
                    default:
                        // 还没申请过管家认证
                        intent = new Intent(mActivity, KeeperCertificationActivity.class);
                        break;
                }
                break;
            case R.id.house_keeper_focus:
                intent = new Intent(mActivity, HouseKeeperActivity.class);
                break;
            case R.id.consulting_chat:
                intent = new Intent(mActivity, ChatListActivity.class);
                break;
            case R.id.practitioners_message:
                intent = new Intent(mActivity, CounselorInfoActivity.class);
                break;
            case R.id.myself_home_page:
                intent = new Intent(mActivity, PersonalHomePage2Activity.class);
                // Like the guarantee entry, this passes the logged-in user's own id.
                intent.putExtra("user_id", userId);
                break;
            case R.id.myself_schedule:
                intent = new Intent(mActivity, MyScheduleActivity.class);
                break;
            case R.id.appointment_order:
                intent = new Intent(mActivity, AppointmentOrderActivity.class);
                break;
            case R.id.rl_mine_insurance_order:
                intent = new Intent(mActivity, InsuranceOrderActivity.class);
                break;
            // 分享、积分、签到：代码里没有给出它们的页面地址
            case R.id.rl_mine_share:
            case R.id.ll_mine_score:
            case R.id.ll_mine_sign:
                break;
        }
        // Only ids that created an intent navigate. The share, score and sign cases reach this
        // point with null.
        if (intent != null) {
            mActivity.jumpToOtherActivity(intent, false);
        }
    }
}
