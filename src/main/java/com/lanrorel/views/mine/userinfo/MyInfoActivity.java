/*
 * Shows the signed-in user's profile and opens the screens that edit each part of it. The profile
 * comes from a JSON user record in shared preferences. onResume re-reads that record every time,
 * so edits saved by child screens show up on return. initData starts a background thread that
 * fills the region lists the city picker needs, and showPickerView waits on that thread before
 * using them. A new avatar goes through a permission request, the image picker, compression, file
 * upload and a profile update, and then the changed record is written back to preferences; a city
 * change takes the same write-back path after a single update call.
 */
package com.lanrorel.views.mine.userinfo;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.initmtop.ActionCallbackListener;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.JsonBean;
import com.lanrorel.model.UserBean;
import com.lanrorel.params.UpdateCityParams;
import com.lanrorel.params.UpdateUserImgParams;
import com.lanrorel.tools.CityDataLoader;
import com.lanrorel.tools.ImageLoaderUtils;
import com.lanrorel.tools.ImagePickerImageLoader;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.mine.user.AuthenticaltionFailActivity;
import com.lanrorel.views.mine.user.AuthenticationActivity;
import com.lanrorel.views.mine.user.AuthenticationSuccessActivity;
import com.bigkoo.pickerview.OptionsPickerView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class MyInfoActivity extends BaseSimpleActivity {

    /**
     * Region lists that CityDataLoader fills from the cached "area_json" preference; options1Items
     * entries carry their own children, and the picker reads the chosen city's name and code from
     * them.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Loader thread, created at most once per activity instance; showPickerView waits on it before
     * it reads the lists.
     */
    private Thread thread;
    /**
     * Parsed copy of the stored "user_bean" record; it is replaced on each onResume and saved back
     * to preferences after each successful edit here.
     */
    private UserBean user_bean;

    @BindView(R.id.iv_myinfo_headimg)
    ImageView ivMyinfoHeadimg;
    @BindView(R.id.tv_myinfo_nickname)
    TextView tvMyinfoNickname;
    @BindView(R.id.tv_myinfo_real)
    TextView tvMyinfoReal;
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;

    /**
     * 个人简介
     */
    @BindView(R.id.personal_introduction_tv)
    TextView personalIntroductionTv;
    /**
     * 所在公司或保险公司
     */
    @BindView(R.id.mine_company_tv)
    TextView mineCompanyTv;
    /**
     * 办公地址
     */
    @BindView(R.id.mien_company_location_tv)
    TextView mienCompanyLocationTv;
    /**
     * 职位
     */
    @BindView(R.id.mine_job_tv)
    TextView mineJobTv;

    /**
     * 服务区域
     */
    @BindView(R.id.mine_service_scope_tv)
    TextView mineServiceScopeTv;
    /**
     * 擅长险种
     */
    @BindView(R.id.mine_good_at_tv)
    TextView mineGoodAtTv;
    /**
     * 服务时间
     */
    @BindView(R.id.mine_service_time_tv)
    TextView mineServiceTimeTv;

    /**
     * 创客的字段
     */
    @BindView(R.id.mine_keeper_ly)
    LinearLayout mineKeeperLy;

    /**
     * Extra key under which the nickname edit screen receives its title "昵称".
     */
    public static final String MYINFO_TITLE = "myinfo_title";


    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_info;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText("个人资料");
        tvIncludeRight.setVisibility(View.GONE);
        // The picker is configured before any click can launch it from the avatar row.
        initImagePicker();


        // The null check stops a second initData call from starting another loader that would
        // write into the same lists.
        if (thread == null) {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    CityDataLoader.loadCityData(SharedPrefsUtils.get(MyInfoActivity.this, "area_json", "").toString(), options1Items, options2Items, options3Items);
                }
            });
            thread.start();
        }

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Parsed again on every resume instead of once in initData, so changes that other screens
        // saved to preferences are shown when the user returns here.
        user_bean = JSON.parseObject(SharedPrefsUtils.get(this, "user_bean", "").toString(), UserBean.class);
        // The same default head drawable serves as both placeholder and error image.
        ImageLoaderUtils.loadWithEffectAndPlaceholders(this, user_bean.getFeatures().getUserInfo().getAvatar(),
                ivMyinfoHeadimg, R.drawable.headimg, R.drawable.headimg);

        // A null or empty nickname is shown as "未设置" (not set).
        if (TextUtils.isEmpty(user_bean.getFeatures().getUserInfo().getNickName())) {
            tvMyinfoNickname.setText("未设置");
        } else {
            tvMyinfoNickname.setText(user_bean.getFeatures().getUserInfo().getNickName());
        }

        // Values 0 and 4 get fixed labels, and 2, 3, 5 and 6 show the record's authentication
        // text; any other value leaves the label as it already was.
        switch (user_bean.getFeatures().getUserInfo().getApproveAble()) {
            case 0://未认证
                tvMyinfoReal.setText("未认证");
                break;
            case 2: {
                String authentication = user_bean.getFeatures().getUserInfo().getAuthentication();
                tvMyinfoReal.setText(authentication);
                break;
            }
            case 3: {
                String authentication = user_bean.getFeatures().getUserInfo().getAuthentication();
                tvMyinfoReal.setText(authentication);
                break;
            }
            case 4://认证失败
                tvMyinfoReal.setText("认证失败");
                break;
            case 5: {
                String authentication = user_bean.getFeatures().getUserInfo().getAuthentication();
                tvMyinfoReal.setText(authentication);
                break;
            }
            case 6: {
                String authentication = user_bean.getFeatures().getUserInfo().getAuthentication();
                tvMyinfoReal.setText(authentication);
                break;
            }
        }

        // Only approval state 3 shows the extra profile block; every other value hides it.
        if (user_bean.getFeatures().getUserInfo().getApproveAble() == 3) {
            //创客的时候才会出现
            mineKeeperLy.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(user_bean.getFeatures().getUserInfo().getBio())) {
                // Long text is cut to 15 characters plus "...". For example, a 20-character bio
                // shows its first 15 characters followed by "...", 18 characters in all, while a
                // bio of 15 characters or fewer is shown whole.
                if (user_bean.getFeatures().getUserInfo().getBio().length() > 15) {
                    personalIntroductionTv.setText(user_bean.getFeatures().getUserInfo().getBio().substring(0, 15) + "...");
                } else {
                    personalIntroductionTv.setText(user_bean.getFeatures().getUserInfo().getBio());
                }
            }
            if (!TextUtils.isEmpty(user_bean.getFeatures().getUserInfo().getCompany())) {
                if (user_bean.getFeatures().getUserInfo().getCompany().length() > 15) {
                    mineCompanyTv.setText(user_bean.getFeatures().getUserInfo().getCompany().substring(0, 15) + "...");
                } else {
                    mineCompanyTv.setText(user_bean.getFeatures().getUserInfo().getCompany());
                }
            }
            // Empty values skip setText, so the TextView keeps whatever text it already had from
            // the layout or an earlier resume.
            if (!TextUtils.isEmpty(user_bean.getFeatures().getUserInfo().getExertInsuranceKind())) {
                mineGoodAtTv.setText(user_bean.getFeatures().getUserInfo().getExertInsuranceKind());
            }
            if (!TextUtils.isEmpty(user_bean.getFeatures().getUserInfo().getScopeOfServices())) {
                mineServiceScopeTv.setText(user_bean.getFeatures().getUserInfo().getScopeOfServices());
            }
            if (!TextUtils.isEmpty(user_bean.getFeatures().getUserInfo().getServiceTime())) {
                mineServiceTimeTv.setText(user_bean.getFeatures().getUserInfo().getServiceTime());
            }

        } else {
            //针对普通用户
            mineKeeperLy.setVisibility(View.GONE);
        }


        // City and position are set for every user, with no empty check, unlike the block above.
        mienCompanyLocationTv.setText(user_bean.getFeatures().getUserInfo().getCity());
        mineJobTv.setText(user_bean.getFeatures().getUserInfo().getPosition());
        // Paired with MobclickAgent.onPause in onPause so the analytics session matches the
        // screen's visible time.
        MobclickAgent.onResume(this);
    }

    @OnClick({R.id.iv_include_back, R.id.rl_myinfo_headimg, R.id.rl_myinfo_nickname, R.id.rl_myinfo_real,
            R.id.personal_introduction_rl, R.id.mien_company_location, R.id.mien_company_rl, R.id.mien_job_rl,
            R.id.mine_service_scope_rl, R.id.mine_good_at_rl, R.id.mine_service_time_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.rl_myinfo_headimg:
                // Request code 102 links this request to the success and fail methods annotated
                // below, so the gallery opens only after both camera and storage access are
                // granted.
                PermissionGen.needPermission(this, 102, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                break;
            case R.id.rl_myinfo_nickname:
                Intent intent = new Intent(this, ChangeNickOrPhoneActivity.class);
                intent.putExtra(MYINFO_TITLE, "昵称");
                jumpToOtherActivity(intent, false);
                break;
            case R.id.rl_myinfo_real:
                // Uses the same state values as onResume: 0 opens the authentication form, 4 the
                // failure screen, and 2, 3, 5 and 6 the success screen; any other value does
                // nothing.
                switch (user_bean.getFeatures().getUserInfo().getApproveAble()) {
                    case 0://未认证
                        jumpToOtherActivity(new Intent(this, AuthenticationActivity.class), false);
                        break;
                    case 2:
                        jumpToOtherActivity(new Intent(this, AuthenticationSuccessActivity.class), false);
                        break;
                    case 3:
                        jumpToOtherActivity(new Intent(this, AuthenticationSuccessActivity.class), false);
                        break;
                    case 4://认证失败
                        jumpToOtherActivity(new Intent(this, AuthenticaltionFailActivity.class), false);
                        break;
                    case 5:
                        jumpToOtherActivity(new Intent(this, AuthenticationSuccessActivity.class), false);
                        break;
                    case 6:
                        jumpToOtherActivity(new Intent(this, AuthenticationSuccessActivity.class), false);
                        break;
                }
                break;
            case R.id.personal_introduction_rl:
                jumpToOtherActivity(new Intent(this, PersonalIntroductionActivity.class),false);
                break;
            case R.id.mien_company_location:
                showPickerView();
                break;
            case R.id.mien_company_rl:
                jumpToOtherActivity(new Intent(this,SelectCompanyActivity.class),false);
                break;
            case R.id.mien_job_rl:
                jumpToOtherActivity(new Intent(this,SelectJobActivity.class),false);
                break;
            case R.id.mine_service_scope_rl:
                jumpToOtherActivity(new Intent(this,ServiceScopeActivity.class),false);
                break;
            case R.id.mine_good_at_rl:
                jumpToOtherActivity(new Intent(this,GoodAtInsuranceActivity.class),false);
                break;
            case R.id.mine_service_time_rl:
                jumpToOtherActivity(new Intent(this,ServiceTimeActivity.class),false);
                break;
        }
    }

    private void showPickerView() {// 弹出选择器
        // When waitFor reports false for the loader thread, no picker is shown, because the lists
        // may not be ready.
        if (!waitFor(thread)) {
            return;
        }

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String city_name = options1Items.get(options1).getName() + "  " +
                        options1Items.get(options1).getChildRen().get(option2).getName();
                String city_code = options1Items.get(options1).getChildRen().get(option2).getCode();
                updateCity(city_code, city_name);
            }
        })
                .setTitleText("")//标题
                .setDividerColor(Color.BLACK)//标题字体
                .setTextColorCenter(Color.BLACK)//确定取消
                .setCancelColor(getResources().getColor(R.color.six_nine))//取消
                .setSubmitColor(getResources().getColor(R.color._3d99ff))//确定
                .setContentTextSize(20)//文字大小
                .setOutSideCancelable(false)//循环
                .build();
        // Only two levels are passed, so the picker shows a province wheel and a city wheel.
        pvOptions.setPicker(options1Items, options2Items);
        pvOptions.show();
    }

    private void choosePicture() {
        // Request code 100 is the one onActivityResult checks for.
        startActivityForResult(new Intent(this, ImageGridActivity.class), 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only result code 1004 is handled; results with any other code are ignored without a
        // message.
        if (resultCode == 1004) {
            if (intent != null && requestCode == 100) {
                // Multi-select is off in initImagePicker, so only the first returned item is used.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) intent.getSerializableExtra("extra_result_items");
                compress(images.get(0).path);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void compress(String imgPath) {
        // Compresses the chosen file with Luban and uploads the output. Compression errors are
        // swallowed, so the user sees no message, and no loading dialog has been shown yet.
        Luban.get(this).putGear(3)
                .load(new File(imgPath))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        String path = file.getPath();
                        upLoadImg(path);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }


    /**
     * 上传图片
     *
     * @param imgPath 本地图片路径
     */
    private void upLoadImg(String imgPath) {
        // The loading dialog is shown only for a non-empty path, but the upload call is made
        // either way.
        if (!TextUtils.isEmpty(imgPath)) {
            showLoading("上传中...");
        }
        MtopFactory.uploadFile(imgPath, new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(boolean result, String errormsg, String object) {
                if (result) {
                    // On success, object holds the value the upload returned, and it is passed on
                    // as the new avatar for the profile update.
                    changeUserInfo(object);
                } else {
                    dismissLoading();
                    toast(errormsg);
                }
            }

        });
    }

    /**
     * 更新用户信息
     *
     * @param avatar 头像
     */
    private void changeUserInfo(final String avatar) {
        UpdateUserImgParams params = new UpdateUserImgParams();
        params.setAvatar(avatar);
        // Appending "" turns the id into a String for this params type; UpdateCityParams takes the
        // id as it is.
        params.setId(user_bean.getFeatures().getUserInfo().getId() + "");
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject data, String api) {
                // If the activity is finishing, the local record, the image and the loading dialog
                // are all left untouched.
                if (!isFinishing()) {
                    user_bean.getFeatures().getUserInfo().setAvatar(avatar);
                    // Saving the whole record stops the next onResume from loading the old avatar
                    // again.
                    SharedPrefsUtils.put(MyInfoActivity.this, "user_bean", JSON.toJSONString(user_bean));

                    ImageLoaderUtils.loadWithEffectAndPlaceholders(MyInfoActivity.this, user_bean.getFeatures().getUserInfo().getAvatar(), ivMyinfoHeadimg,
                            R.drawable.headimg, R.drawable.headimg);
                    dismissLoading();
                    toast("修改成功");
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject data, String api, String errormsg) throws Exception {
                dismissLoading();
                toast(errormsg);
            }
        });
    }

    private void updateCity(final String city_code, final String city_name) {
        // Shown here before the request starts; both callbacks dismiss it, except when success
        // arrives while the activity is finishing.
        showLoading("修改中...");
        UpdateCityParams params = new UpdateCityParams();
        params.setId(user_bean.getFeatures().getUserInfo().getId());
        params.setCityCode(city_code);
        params.setCityName(city_name);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject data, String data_str) {
                if (!isFinishing()) {
                    dismissLoading();
                    try {
                        JSONObject jsonObject = new JSONObject(data_str);
                        // The label and the stored record change only when "result" is true. A
                        // false or missing "result" just dismisses loading, and malformed JSON is
                        // only printed.
                        if (jsonObject.optBoolean("result")) {
                            mienCompanyLocationTv.setText(city_name);
                            user_bean.getFeatures().getUserInfo().setCity(city_name);
                            SharedPrefsUtils.put(MyInfoActivity.this, "user_bean", JSON.toJSONString(user_bean));
                            toast("修改成功");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject data, String api, String errormsg) throws Exception {
                dismissLoading();
                toast(errormsg);
            }
        });
    }

    /**
     * Called through PermissionGen once every permission in request 102 is granted.
     */
    @PermissionSuccess(requestCode = 102)
    private void success() {
        choosePicture();
    }

    @PermissionFail(requestCode = 102)
    private void fail() {
        toast("授权失败");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * select picture
     */
    private void initImagePicker() {
        // ImagePicker is a shared instance, so these settings also hold for any other screen that
        // uses it; they are applied again on each initData.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImagePickerImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(false);                         //设置图片显示在Grid网格上
        imagePicker.setShowCamera(true);                         //显示拍照按钮
        imagePicker.setCrop(true);                         //允许裁剪（单选才有效）
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);        //裁剪框的形状
        // The crop box is 800 by 800 pixels, and the saved image is scaled to 1000 by 1000.
        imagePicker.setFocusWidth(800);                  //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
        imagePicker.setSaveRectangle(false);                         //是否按矩形区域保存
    }
}
