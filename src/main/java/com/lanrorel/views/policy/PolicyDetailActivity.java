/*
 * Shows one policy. initData reads the int extra "id", opens a loading dialog and requests the
 * detail. The success callback parses the reply with fastjson, fills the header views, builds
 * three tab fragments and queues a guide overlay one second later through popupHandler. That same
 * flow sets the policyId and phone fields, which the delete request and the call dialog read
 * later. The delete button starts hidden and is shown by initView only for a belong value of 1.
 * onDestroy clears the handler so a queued guide never opens after the screen is gone.
 */
package com.lanrorel.views.policy;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.adapter.PolicyDetailTabAdapter;
import com.lanrorel.event.EmptyFlag;
import com.lanrorel.framework.util.PopupWindowHelper;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.PolicyDetailBean;
import com.lanrorel.params.PolicyDeleteParams;
import com.lanrorel.params.PolicyDetailParams;
import com.lanrorel.tools.AppVersion;
import com.lanrorel.tools.ImageLoaderUtils;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.tools.view.MakeSureDialog;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.mine.housekeepercare.HouseKeeperActivity;
import com.lanrorel.views.policy.fragment.ContactsFragment;
import com.lanrorel.views.policy.fragment.DetailFragment;
import com.lanrorel.views.policy.fragment.Others2Fragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PolicyDetailActivity extends BaseSimpleActivity {


    @BindView(R.id.cl_policy_detail)
    CoordinatorLayout clPolicyDetail;
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.tv_policy_detail_orderno)
    TextView tvPolicyDetailOrderno;
    @BindView(R.id.tv_policy_detail_date)
    TextView tvPolicyDetailDate;
    @BindView(R.id.tv_policy_detail_status)
    TextView tvPolicyDetailStatus;
    @BindView(R.id.tv_policy_detail_name)
    TextView tvPolicyDetailName;
    @BindView(R.id.iv_policy_detail_img)
    ImageView ivPolicyDetailImg;
    @BindView(R.id.tv_policy_detail_nick)
    TextView tvPolicyDetailNick;
    @BindView(R.id.tv_policy_detail_belong)
    TextView tvPolicyDetailBelong;
    @BindView(R.id.ll_policy_detail_user)
    LinearLayout llPolicyDeatilUser;
    @BindView(R.id.tv_policy_detail_sum1)
    TextView tvPolicyDetailSum1;
    @BindView(R.id.tv_policy_detail_sum2)
    TextView tvPolicyDetailSum2;
    @BindView(R.id.ll_detail_call)
    LinearLayout llDetailCall;

    @BindView(R.id.tl_policy_detail)
    TabLayout tlPolicyDetail;
    @BindView(R.id.vp_policy_detail)
    ViewPager vpPolicyDetail;


    /**
     * Pages for the pager, held in the same order as the tab titles built in initViewPager.
     */
    private ArrayList<Fragment> mFragmentList;
    /**
     * Comes from the intent and is 0 when the extra is absent. The detail request and the delete
     * request both use it.
     */
    private int policyId;
    /**
     * Company telephone from the detail reply. It stays null until a reply arrives, and the call
     * dialog treats null or empty as no number.
     */
    private String phone;
    /**
     * Kept in a field so the guide image's click handler can dismiss the window it sits in.
     */
    private PopupWindow mGuidePopupWindow;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_policy_detail;
    }

    @Override
    protected void initData() {
        // Whichever getPolicyDetail callback runs closes the loading dialog opened here.
        showLoading("加载中...");
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText("保单详情");
        tvIncludeRight.setText("删除");
        // Stays hidden until initView learns the policy belongs to the user.
        tvIncludeRight.setVisibility(View.GONE);

        policyId = getIntent().getIntExtra("id", 0);
        getPolicyDetail(policyId);
    }

    @Override
    protected void setListener() {

    }

    /**
     * One handler serves four ids. Delete asks for confirmation first, and the call entry depends
     * on the phone field set by the detail reply.
     */
    @OnClick({R.id.iv_include_back, R.id.tv_include_right, R.id.rl_detail_call, R.id.rl_detail_consultation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.tv_include_right:
                showDeleteMakeSureDialog();
                break;
            case R.id.rl_detail_call:
                showCallDialog();
                break;
            case R.id.rl_detail_consultation:
                jumpToOtherActivity(new Intent(this, HouseKeeperActivity.class), false);
                break;
        }
    }


    /**
     * Fills the header from the reply. Status codes 1 to 3 each pick a label and a background, and
     * any other code leaves the status label empty. Only code 3 also changes the text colour.
     */
    private void initView(PolicyDetailBean detailBean) {
        String status = "";
        PolicyDetailBean.PolicyBean policyBean = detailBean.getPolicy();

        switch (policyBean.getStatus()) {
            case 1:
                status = "保障中";
                tvPolicyDetailStatus.setBackgroundColor(getResources().getColor(R.color._57c8ba));
                break;
            case 2:
                // The label embeds getLeavelDays from the policy features, so a value of 5 gives
                // "还剩5天 将过期".
                status = "还剩" + policyBean.getFeatures().getLeavelDays() + "天 将过期";
                tvPolicyDetailStatus.setBackgroundColor(getResources().getColor(R.color.f06060));
                break;
            case 3:
                status = "已过期";
                tvPolicyDetailStatus.setTextColor(getResources().getColor(R.color.mainbarcolor2));
                tvPolicyDetailStatus.setBackgroundColor(getResources().getColor(R.color.dfdfdf));
                break;
        }
        tvPolicyDetailStatus.setText(status);
        tvPolicyDetailOrderno.setText(policyBean.getPolicyNum());

        // When getLifelongAble is the string "true", the start date is followed by a lifelong
        // marker. Otherwise the start and end are joined with " - ". Start "A" with end "B" gives
        // "A - B", and only "A" gives "A". Only "B" gives " - B", because date is still empty when
        // the separator is added.
        String date = "";
        if (policyBean.getFeatures().getLifelongAble() != null && policyBean.getFeatures().getLifelongAble().equals("true")) {
            if (policyBean.getValidStartDate() != null)
                date = policyBean.getValidStartDate() + " - " + "终身";
        } else {
            if (policyBean.getValidStartDate() != null && !TextUtils.isEmpty(policyBean.getValidStartDate()))
                date = policyBean.getValidStartDate();
            if (policyBean.getValidEndDate() != null && !TextUtils.isEmpty(policyBean.getValidEndDate()))
                date = date + " - " + policyBean.getValidEndDate();
        }

        tvPolicyDetailDate.setText(date);
        tvPolicyDetailName.setText(policyBean.getPolicyName());
        tvPolicyDetailNick.setText(detailBean.getUserInfo().getNickName());
        ImageLoaderUtils.loadWithEffect(PolicyDetailActivity.this, detailBean.getUserInfo().getAvatar(), ivPolicyDetailImg);
        // A belong value of 1 shows the delete button and hides the user row, while 2 and 3 do the
        // reverse. Any other value leaves the delete button hidden as initData set it and the user
        // row as the layout declares it.
        switch (detailBean.getBelong()) {
            case 1:
                tvPolicyDetailBelong.setText("自己");
                tvIncludeRight.setVisibility(View.VISIBLE);
                llPolicyDeatilUser.setVisibility(View.GONE);
                break;
            case 2:
                tvPolicyDetailBelong.setText("亲友");
                tvIncludeRight.setVisibility(View.GONE);
                llPolicyDeatilUser.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvPolicyDetailBelong.setText("客户");
                tvIncludeRight.setVisibility(View.GONE);
                llPolicyDeatilUser.setVisibility(View.VISIBLE);
                break;
        }

        // costType values 1 to 5 choose the payment-period suffix, and any other value leaves the
        // premium label untouched. The premium and the amount set below are both divided by 100
        // before display.
        switch (detailBean.getPolicy().getCostType()) {
            case 1:
                tvPolicyDetailSum2.setText(detailBean.getPolicy().getPremium() / 100 + "元/趸缴");
                break;
            case 2:
                tvPolicyDetailSum2.setText(detailBean.getPolicy().getPremium() / 100 + "元/年缴");
                break;
            case 3:
                tvPolicyDetailSum2.setText(detailBean.getPolicy().getPremium() / 100 + "元/月缴");
                break;
            case 4:
                tvPolicyDetailSum2.setText(detailBean.getPolicy().getPremium() / 100 + "元/季缴");
                break;
            case 5:
                tvPolicyDetailSum2.setText(detailBean.getPolicy().getPremium() / 100 + "元/半年缴");
                break;
        }
        tvPolicyDetailSum1.setText(detailBean.getPolicy().getForehead() / 100 + "元");

    }

    /**
     * Builds the three tabs: base HTML, the detail list, and the emergency contacts, which also
     * receive policyId. Fragments and titles are paired by index, so a new page needs an entry at
     * the same position in both lists.
     */
    private void initViewPager(PolicyDetailBean detailBean) {
        mFragmentList = new ArrayList<>();

        DetailFragment detailFragment = new DetailFragment(detailBean.getBaseHtml());
        Others2Fragment option2Fragment = new Others2Fragment(detailBean.getDetailList());
        ContactsFragment contactsFragment = new ContactsFragment(detailBean.getPolicyEmergencyContacts(), policyId);


        mFragmentList.add(detailFragment);
        mFragmentList.add(option2Fragment);
        mFragmentList.add(contactsFragment);

        ArrayList<String> titleList = new ArrayList<>();
        titleList.add("基本信息");
        titleList.add("保险项目");
        titleList.add("紧急联系人");

        vpPolicyDetail.setAdapter(new PolicyDetailTabAdapter(getSupportFragmentManager(), mFragmentList, titleList));
        tlPolicyDetail.setupWithViewPager(vpPolicyDetail);
    }


    private void getPolicyDetail(int id) {
        PolicyDetailParams detailParams = new PolicyDetailParams();
        // The int id is sent as its decimal string, so 42 becomes "42".
        detailParams.setId(id + "");
        MtopFactory.request(detailParams, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String data) {
                dismissLoading();
                // The content area and the call bar are made visible only after a successful
                // reply.
                clPolicyDetail.setVisibility(View.VISIBLE);
                llDetailCall.setVisibility(View.VISIBLE);
                PolicyDetailBean detailBean = JSON.parseObject(data, PolicyDetailBean.class);
                // Stored for showCallDialog. It may still be empty, and the dialog then only shows
                // a notice.
                phone = detailBean.getPolicy().getCompanyTelephone();

                // The guide check is queued for one second later. popupHandler then calls
                // showDetailPopuWindows on the thread that built the handler.
                popupHandler.sendEmptyMessageDelayed(0, 1000);
                initView(detailBean);
                initViewPager(detailBean);
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String message, String exception) throws Exception {
                dismissLoading();
                toast(exception);
            }
        });
    }

    /**
     * Runs only after the user confirms in showDeleteMakeSureDialog, and sends policyId as the id
     * to delete.
     */
    private void deletePolicy() {
        showLoading("删除中...");
        PolicyDeleteParams params = new PolicyDeleteParams();
        params.setId(policyId);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    boolean result = jsonObject.optBoolean("result");
                    // Only a true result closes the screen; a false one closes the loading dialog
                    // with a message.
                    if (result) {
                        // The EmptyFlag event is posted on the default EventBus before this screen
                        // closes, so any subscriber registered elsewhere hears of the deletion.
                        EventBus.getDefault().post(new EmptyFlag());
                        dismissLoading();
                        toast("删除成功");
                        doBack();
                    } else {
                        dismissLoading();
                        toast("删除失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String message, String exception) throws Exception {
                dismissLoading();
                toast(exception);
            }
        });
    }

    /**
     * With no stored phone, the dialog only states that no number exists. Otherwise it asks for
     * confirmation and shows the number.
     */
    private void showCallDialog() {
        final MakeSureDialog makeSureDialog = new MakeSureDialog();
        if (TextUtils.isEmpty(phone)) {
            makeSureDialog.setContent("暂无客服电话");
            makeSureDialog.setCancleVisibility(true);
        } else {
            makeSureDialog.setContent("确定要拨打电话吗？");
            makeSureDialog.setVisibility(true);
            makeSureDialog.setText(phone);
        }
        makeSureDialog.setSureText("确定");
        makeSureDialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                // The check repeats here so that in the notice-only dialog the confirm button just
                // closes it. ACTION_DIAL opens the dialer with the number filled in but does not
                // place the call.
                if (!TextUtils.isEmpty(phone)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    startActivity(intent);
                }
                makeSureDialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                makeSureDialog.dismiss();
            }
        });
        makeSureDialog.show(getSupportFragmentManager(), "");
    }

    private void showDeleteMakeSureDialog() {
        final MakeSureDialog makeSureDialog = new MakeSureDialog();
        makeSureDialog.setContent("您确定要删除该保单吗？");
        makeSureDialog.setSureText("确定");
        makeSureDialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                // The delete request starts before this dialog closes, and its own loading dialog
                // then shows progress.
                deletePolicy();
                makeSureDialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                makeSureDialog.dismiss();
            }
        });
        makeSureDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Delivers the delayed message 0 queued by the detail callback, and ignores any other message
     * code.
     */
    private Handler popupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showDetailPopuWindows();
                    break;
            }
        }
    };

    /**
     * Shows the guide overlay once per app version name, because the stored key holds the last
     * version it was shown for. If the stored value is X and the current version is Y, the guide
     * is shown and Y is stored. The version is saved before the popup opens, so the guide stays
     * off for that version even if the window is dismissed at once.
     */
    private void showDetailPopuWindows() {
        String version = AppVersion.getVersionName(this);
        String whether = SharedPrefsUtils.get(this, "is_guide_policy", "").toString();
        if (TextUtils.isEmpty(whether) || !version.equals(whether)) {          //当前版本首次显示引导

            SharedPrefsUtils.put(this, "is_guide_policy", version);
            View popuView = getLayoutInflater().inflate(R.layout.popu_guide, null);
            ImageView ivLayout = (ImageView) popuView.findViewById(R.id.iv_guide);
            ivLayout.setImageDrawable(getResources().getDrawable(R.drawable.bdxq_yd));
            ivLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mGuidePopupWindow.dismiss();
                }
            });

            // The field is assigned after the click listener above is created. The listener reads
            // it only when the image is clicked, and by then it has been set.
            mGuidePopupWindow = PopupWindowHelper.getInstance().showPopup(this, popuView, clPolicyDetail, 0, 3, 1, 1f, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics session tracking is paired with this activity's resume and pause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // A guide still waiting for its second is dropped with the screen.
        popupHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
