/*
 * Shows a profile page for the user whose id arrives in the "user_id" intent extra, with follow,
 * chat, booking, call, complaint and share actions. initData first requires a stored logged-in
 * user and compares its id with the extra to pick an own-profile or other-person layout. It then
 * requests the profile, and initView fills the header, caches name, phone, company, avatar and
 * bio, and builds three fragment tabs from the raw response JSON. Those cached fields feed the
 * later click handlers: the complaint screen, the dialer and the share popup. The share popup
 * builds a UMWeb that share() sends to a platform, and results are toasted by umShareListener.
 */
package com.lanrorel.views.mine.homepage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.MyApplication;
import com.lanrorel.R;
import com.lanrorel.adapter.PolicyDetailTabAdapter;
import com.lanrorel.framework.util.PopupWindowHelper;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.KeeperHomePageBean;
import com.lanrorel.model.UserBean;
import com.lanrorel.params.CancelFocusKeeperParams;
import com.lanrorel.params.FocusKeeperParams;
import com.lanrorel.params.KeeperHomePageParams;
import com.lanrorel.tools.ImageLoaderUtils;
import com.lanrorel.tools.im.ImManager;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.find.SelectAppointmentHouseKeeperActivity;
import com.lanrorel.views.main.toolbar.postbar.MyBarActivity;
import com.lanrorel.views.mine.login.LoginActivity;
import com.lanrorel.views.mine.userinfo.ComplaintKeeperActivity;
import com.lanrorel.views.mine.userinfo.MyInfoActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 描述:管家个人中心界面
 */
public class PersonalHomePage2Activity extends BaseSimpleActivity implements View.OnClickListener {
    /**
     * Views injected by Butter Knife from their layout ids.
     */
    @BindView(R.id.iv_person_head)
    ImageView ivPersonHead;
    @BindView(R.id.tv_person_name)
    TextView tvPersonName;
    @BindView(R.id.tv_person_job)
    TextView tvPersonJob;
    @BindView(R.id.tv_person_location)
    TextView tvPersonLocation;
    @BindView(R.id.tv_person_introduction)
    TextView tvPersonIntroduction;
    @BindView(R.id.tv_person_focus_sum)
    TextView tvPersonFocusSum;
    @BindView(R.id.tv_person_good_percent)
    TextView tvPersonGoodPercent;
    @BindView(R.id.tl_person)
    TabLayout tlPerson;
    @BindView(R.id.vp_person)
    ViewPager vpPerson;
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    /**
     * Top-right action: "编辑" on one's own page, "投诉" on someone else's. It stays hidden until the
     * profile request succeeds.
     */
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.rl_person_ask)
    RelativeLayout rlPersonAsk;
    @BindView(R.id.rl_person_book)
    RelativeLayout rlPersonBook;
    @BindView(R.id.rl_person_call)
    RelativeLayout rlPersonCall;
    @BindView(R.id.tv_person_phone)
    TextView tvPersonPhone;
    @BindView(R.id.tv_person_focus_ask)
    TextView tvPersonFocusAsk;
    @BindView(R.id.tv_person_answer_sum)
    TextView tvPersonAnswerSum;
    @BindView(R.id.tv_person_answer_good_sum)
    TextView tvPersonAnswerGoodSum;
    /**
     * Labels switch between first-person and "TA" forms, depending on whose page this is.
     */
    @BindView(R.id.tv_person_focus_ask1)
    TextView tvPersonFocusAsk1;
    @BindView(R.id.tv_person_focus_sum1)
    TextView tvPersonFocusSum1;
    @BindView(R.id.tv_detail_line)
    TextView tvDetailLine;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    /**
     * tvPersonFocus is shown while the user is followed, and tapping it unfollows. tvPersonFocus2
     * is shown while not followed, and tapping it follows. Only one of the pair is visible at a
     * time.
     */
    @BindView(R.id.tv_person_focus)
    TextView tvPersonFocus;
    @BindView(R.id.tv_person_popularize)
    TextView tvPersonPopularize;
    @BindView(R.id.tv_person_focus2)
    TextView tvPersonFocus2;

    /**
     * llPerson and clPerson are made visible only after profile data arrives.
     */
    @BindView(R.id.ll_person)
    LinearLayout llPerson;
    @BindView(R.id.cl_person)
    CoordinatorLayout clPerson;

    @BindView(R.id.ll_person_info)
    LinearLayout llPersonInfo;

    /**
     * Set in initData when the requested id equals the logged-in user's id. It picks the edit
     * versus complaint action and the tab title.
     */
    private boolean isMyself = false;
    /**
     * Id of the profile being viewed. It is 0 when the intent carries no "user_id" extra.
     */
    private int user_id;
    /**
     * Follow state taken from the profile response. It is inverted by each successful follow or
     * unfollow request.
     */
    private boolean isFocus;
    private UserBean userBean;

    /**
     * Share popup created by shopPopupWindow. It is dismissed from onClick.
     */
    private PopupWindow mPopupWindow;
    /**
     * Share payload rebuilt each time the popup opens. share() sends this object.
     */
    private UMWeb web;
    /**
     * Cached from the profile response by initView. Until the response arrives they are null, so
     * the complaint button does nothing.
     */
    private String name, phone, company, head_img_url;
    private String bio;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_personal_home_page2;
    }

    @Override
    protected void initData() {
        // Colour the status bar to match the page header.
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText("");
        // The logged-in user is stored as a JSON string under "user_bean". An empty value means no
        // login, so the activity opens the login screen and returns before any request or layout
        // setup.
        Object bean = SharedPrefsUtils.get(this, "user_bean", "");
        if (TextUtils.isEmpty(bean.toString())) {
            Intent i = new Intent(PersonalHomePage2Activity.this, LoginActivity.class);
            jumpToOtherActivity(i, false);
            return;
        } else {
            userBean = JSON.parseObject(bean.toString(), UserBean.class);
        }

        user_id = getIntent().getIntExtra("user_id", 0);

        tvIncludeRight.setVisibility(View.GONE);

        // Compares the viewed id with the logged-in user's id. Example: extra 42 and own id 42
        // gives the own-profile layout, with consult, book and call hidden. Any other value shows
        // them.
        if (user_id == userBean.getFeatures().getUserInfo().getUserId()) {
            tvIncludeRight.setText("编辑");
            tvPersonPopularize.setVisibility(View.VISIBLE);
            rlPersonAsk.setVisibility(View.GONE);
            rlPersonBook.setVisibility(View.GONE);
            rlPersonCall.setVisibility(View.GONE);
            tvPersonFocus.setVisibility(View.GONE);
            tvPersonFocusAsk1.setText("咨询我");
            tvPersonFocusSum1.setText("关注我");
            isMyself = true;
        } else {
            tvIncludeRight.setText("投诉");
            tvPersonPopularize.setVisibility(View.GONE);
            rlPersonAsk.setVisibility(View.VISIBLE);
            rlPersonBook.setVisibility(View.VISIBLE);
            rlPersonCall.setVisibility(View.VISIBLE);
            tvPersonFocusAsk1.setText("咨询TA");
            tvPersonFocusSum1.setText("关注TA");
            isMyself = false;
        }
        // The loading dialog is closed in both callbacks.
        showLoading(getResources().getString(R.string.loading));
        KeeperHomePageParams params = new KeeperHomePageParams();
        params.setCounselorId(user_id);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String result) {
                // The dialog is dismissed before the isFinishing check, so it closes even if the
                // activity is going away. Past that check, views are touched only while the
                // activity is alive.
                dismissLoading();
                if (isFinishing()) {
                    return;
                }
                KeeperHomePageBean personBean = JSON.parseObject(result, KeeperHomePageBean.class);
                // phone is kept here so the call button works; initView assigns it again.
                phone = personBean.getPhone(); // 接口返回的手机号
                isFocus = personBean.isFocused(); //是否关注
                clPerson.setVisibility(View.VISIBLE);
                llPerson.setVisibility(View.VISIBLE);
                tvIncludeRight.setVisibility(View.VISIBLE);
                // Views are revealed before initView fills them, and the raw result string is
                // passed on for the fragments.
                initView(personBean, result);
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String retCode, String retMsg)
                    throws Exception {
                // On failure the content views stay hidden, and only the server message is shown.
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                toast(retMsg);
            }
        });
    }

    @Override
    protected void setListener() {

    }

    /**
     * Single Butter Knife handler for header and action views. Popup buttons go to onClick
     * instead.
     */
    @OnClick({R.id.tv_include_right, R.id.tv_person_focus, R.id.tv_person_focus2, R.id.ll_person_answer, R.id.rl_person_ask, R.id.rl_person_book, R.id.rl_person_call, R.id.tv_person_popularize, R.id.iv_include_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_include_right:
                if (isMyself) {
                    Intent i = new Intent(PersonalHomePage2Activity.this, MyInfoActivity.class);
                    jumpToOtherActivity(i, false);
                } else {
                    // The complaint screen opens only once name, company and avatar are all
                    // non-empty, which in practice means after the profile has loaded.
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(company) && !TextUtils.isEmpty(head_img_url)) {
                        Intent intent = new Intent(PersonalHomePage2Activity.this, ComplaintKeeperActivity.class);
                        intent.putExtra("name", name);
                        intent.putExtra("company", company);
                        intent.putExtra("head_img_url", head_img_url);
                        intent.putExtra("user_id", user_id);
                        jumpToOtherActivity(intent, false);
                    }
                }
                break;
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.tv_person_focus:
                cancelFocus();
                break;
            case R.id.tv_person_focus2:
                focus();
                break;
            case R.id.ll_person_answer:
                // The answers list receives the id as an int plus the own-profile flag.
                Intent b = new Intent(PersonalHomePage2Activity.this, MyBarActivity.class);
                b.putExtra("is_Myself", isMyself);
                b.putExtra("user_id", user_id);
                jumpToOtherActivity(b, false);
                break;
            case R.id.rl_person_ask:
                // Opens an IM chat with the viewed user, whose id is passed as a string together
                // with the application key.
                startActivity(ImManager.imKit.getChattingActivityIntent(user_id+"", MyApplication.APP_KEY));
                break;
            case R.id.rl_person_book:
                Intent d = new Intent(PersonalHomePage2Activity.this, SelectAppointmentHouseKeeperActivity.class);
                // The booking screen receives the id as a String, not an int.
                d.putExtra("user_id", user_id + "");
                jumpToOtherActivity(d, false);
                break;
            case R.id.rl_person_call:
                if (!TextUtils.isEmpty(phone)) {
                    // ACTION_DIAL only opens the dialer with the number filled in. The call is not
                    // placed, so no call permission is involved.
                    startActivity(new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + phone)));
                }
                break;
            case R.id.tv_person_popularize:
                shopPopupWindow(view);
                break;
        }
    }

    /**
     * Fills the header from the response and caches the fields used by the click handlers. It then
     * builds the tabs, so it must run only once the response has been parsed.
     */
    private void initView(KeeperHomePageBean personBean, String result) {
        name = personBean.getRealName();
        phone = personBean.getPhone();
        company = personBean.getCompany();
        head_img_url = personBean.getAvatar();
        bio = personBean.getBio();
        tvPersonName.setText(personBean.getRealName());
        tvPersonPhone.setText(personBean.getPhone());
        tvPersonFocusAsk.setText(personBean.getCounsels() + "");
        tvPersonAnswerSum.setText(personBean.getAnswers() + "个回答");
        tvPersonAnswerGoodSum.setText(personBean.getLikes() + "个点赞");
        tvPersonLocation.setText(personBean.getCity());
        // An empty position hides the job line instead of leaving a blank text view.
        if (!TextUtils.isEmpty(personBean.getPosition())) {
            tvPersonJob.setText(personBean.getPosition());
        } else {
            tvPersonJob.setVisibility(View.GONE);
        }
        ImageLoaderUtils.loadWithEffect(this, personBean.getAvatar(), ivPersonHead);
        tvPersonIntroduction.setText(personBean.getBio());
        tvPersonFocusSum.setText(personBean.getFans() + "");
        // evaluate is treated as a fraction and scaled by 100.0, so it always prints with a
        // decimal. For example, 0.5 gives "50.0%".
        tvPersonGoodPercent.setText(personBean.getEvaluate() * 100.0 + "%");

        ArrayList<Fragment> fragments = new ArrayList<>();
        HomePage2Fragment personalHomePage = new HomePage2Fragment();
        ProviceServiceFragment proviceService = new ProviceServiceFragment();
        CustomerEvaluationFragment customerEvaluation = new CustomerEvaluationFragment();
        // One Bundle, holding the full response JSON and the id as a string, is shared by all
        // three fragments.
        Bundle bundle= new Bundle();
        bundle.putString("json",result);
        bundle.putString("user_id",user_id+"");
        proviceService.setArguments(bundle);
        personalHomePage.setArguments(bundle);
        customerEvaluation.setArguments(bundle);
        fragments.add(personalHomePage);
        fragments.add(proviceService);
        fragments.add(customerEvaluation);
        // Titles are added in the same order as the fragments, so tab i labels fragment i. The
        // first title depends on isMyself.
        ArrayList<String> stringList = new ArrayList<>();
        if (isMyself) {
            stringList.add("关于我");
        } else {
            stringList.add("关于TA");
            // The follow buttons appear only on another person's page. Which button shows depends
            // on the loaded follow state.
            if (isFocus) {
                tvPersonFocus.setVisibility(View.VISIBLE);
            } else {
                tvPersonFocus2.setVisibility(View.VISIBLE);
            }
        }
        stringList.add("提供服务");
        stringList.add("客户评价");
        // The adapter pairs the fragment list with the titles, and setupWithViewPager then creates
        // one tab per page.
        PolicyDetailTabAdapter wealthRiskQuestionnaireTabAdapter = new PolicyDetailTabAdapter(getSupportFragmentManager(), fragments, stringList);

        vpPerson.setAdapter(wealthRiskQuestionnaireTabAdapter);
        tlPerson.setupWithViewPager(vpPerson);
    }


    /**
     * Sends a follow request for the viewed user. On success it inverts isFocus and swaps the
     * visible button to the unfollow one. On failure only the server message is toasted.
     */
    private void focus() {
        FocusKeeperParams params = new FocusKeeperParams();
        params.setFocusId(user_id);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String result) {
                if (isFocus) {
                    isFocus = false;
                } else {
                    isFocus = true;
                }
                toast("关注成功");
                tvPersonFocus.setVisibility(View.VISIBLE);
                tvPersonFocus2.setVisibility(View.GONE);
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String retCode, String retMsg)
                    throws Exception {
                toast(retMsg);
            }
        });
    }

    /**
     * The mirror of focus(): it sends an unfollow request, and on success it inverts isFocus and
     * shows the follow button again.
     */
    private void cancelFocus() {
        CancelFocusKeeperParams params = new CancelFocusKeeperParams();
        params.setFocusId(user_id);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String result) {
                if (isFocus) {
                    isFocus = false;
                } else {
                    isFocus = true;
                }
                toast("取消关注");
                tvPersonFocus2.setVisibility(View.VISIBLE);
                tvPersonFocus.setVisibility(View.GONE);
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String retCode, String retMsg)
                    throws Exception {
                toast(retMsg);
            }
        });
    }

    //---------------分享微信、朋友圈-------------------
    private void shopPopupWindow(View view) {
        // The thumbnail is the launcher icon. The link is the environment-specific page URL from
        // getReadPropertyValue.
        UMImage thumb = new UMImage(this, R.mipmap.ic_launcher);
        web = new UMWeb(getReadPropertyValue());
        web.setTitle("我是" + name + "，正在使用保险智能工具，能为您提供更好的风险管控服务");
        web.setThumb(thumb);
        // A user with no bio gets a fixed default description.
        if (TextUtils.isEmpty(bio)) {
            web.setDescription("我已认证成为安心宝App的保险管家，欢迎咨询");
        } else {
            web.setDescription(bio);
        }

        View inflate = getLayoutInflater().inflate(R.layout.web_share_popup, null);
        // The popup is anchored to the tapped view. The activity itself listens for its four
        // buttons, and those clicks arrive in onClick.
        mPopupWindow = PopupWindowHelper.getInstance().showPopupWindow(PersonalHomePage2Activity.this, inflate, view, 0, 0, 1, 0.5f, false);

        inflate.findViewById(R.id.tv_main_photo).setOnClickListener(this);
        inflate.findViewById(R.id.tv_main_input).setOnClickListener(this);
        inflate.findViewById(R.id.tv_main_web).setOnClickListener(this);
        inflate.findViewById(R.id.tv_main_cancle).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_main_photo:
                share(SHARE_MEDIA.WEIXIN);
                mPopupWindow.dismiss();
                break;
            case R.id.tv_main_input:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                mPopupWindow.dismiss();
                break;
            case R.id.tv_main_web:
                share(SHARE_MEDIA.QQ);
                mPopupWindow.dismiss();
                break;
            case R.id.tv_main_cancle:
                mPopupWindow.dismiss();
                break;
        }
    }

    /**
     * Share outcome callback. Each method toasts by matching the platform's enum name, so
     * platforms other than the three listed produce no message.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            if (share_media.name().equals("WEIXIN_CIRCLE")) {
                toast("朋友圈分享成功");
            }
            if (share_media.name().equals("WEIXIN")) {
                toast("微信分享成功");
            }
            if (share_media.name().equals("QQ")) {
                toast("QQ分享成功");
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            if (share_media.name().equals("WEIXIN_CIRCLE")) {
                toast("朋友圈分享失败");
            }
            if (share_media.name().equals("WEIXIN")) {
                toast("微信分享失败");
            }
            if (share_media.name().equals("QQ")) {
                toast("QQ分享失败");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            if (share_media.name().equals("WEIXIN_CIRCLE")) {
                toast("朋友圈分享取消");
            }
            if (share_media.name().equals("WEIXIN")) {
                toast("微信分享取消");
            }
            if (share_media.name().equals("QQ")) {
                toast("QQ分享取消");
            }
        }
    };

    /**
     * Starts a share to the chosen platform, with umShareListener receiving start, result, error
     * and cancel.
     */
    private void share(SHARE_MEDIA media) {
        // Uses the UMWeb object built in shopPopupWindow, so share must only be reached after the
        // popup has been shown.
        new ShareAction(this)
                .setPlatform(media)
                .setCallback(umShareListener)
                .withMedia(web)
                .share();
    }

    //分享的时候  从target获取URL
    private String getReadPropertyValue() {
        // Reads the "target_env" key from the raw "target" properties resource and maps it to a
        // base URL with user_id appended.
        Properties properties = new Properties();
        InputStream inputStream = getResources().openRawResource(R.raw.target);
        String baseUrl = "";
        try {
            properties.load(inputStream);
            String par = (String) properties.get("target_env");
            // Only "dev", "test", "prepare" and "online" are recognised. Any other value leaves
            // baseUrl empty.
            switch (par) {
                case "dev":
                    baseUrl = "http://h5.daily.sample-app.example/app_h5page/#/housekeeper/" + user_id;
                    break;
                case "test":
                    baseUrl = "http://h5.test.sample-app.example/app_h5page/#/housekeeper/" + user_id;
                    break;
                case "prepare":
                    baseUrl = "https://h5.prepare.sample-app.example/app_h5page/#/housekeeper/" + user_id;
                    break;
                case "online":
                    baseUrl = "https://h5.online.sample-app.example/app_h5page/#/housekeeper/" + user_id;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return baseUrl;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK. It needs these to deliver callbacks after
        // control returns from the platform's app.
        UMShareAPI.get(PersonalHomePage2Activity.this).onActivityResult(requestCode, resultCode, data);
    }
}
