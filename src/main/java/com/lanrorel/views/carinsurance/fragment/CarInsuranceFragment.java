/*
 * Hosts the car-insurance entry screen, where the user builds a plate number or photographs a
 * document, and then opens CarInfoActivity. A stored location string sets the starting city. If a
 * user is saved, a server call fills in a suggested plate prefix and suffix. The picker swaps in a
 * prefix and city from a cached list. Both the confirm button and the scan icon are gated on a
 * saved user and an approval value. The scan path runs a permission request, then the camera,
 * compression on a Handler, and an upload, and the upload result is passed on instead of a typed
 * plate.
 */
package com.lanrorel.views.carinsurance.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.event.LoginEvent;
import com.lanrorel.event.LogoutEvent;
import com.lanrorel.initmtop.ActionCallbackListener;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.CarNoBean;
import com.lanrorel.model.UserBean;
import com.lanrorel.params.CarNoByCityParams;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.tools.view.MakeSureDialog;
import com.lanrorel.views.base.BaseSimpleFragment;
import com.lanrorel.views.carinsurance.CarInfoActivity;
import com.lanrorel.views.mine.login.LoginActivity;
import com.lanrorel.views.mine.user.AuthenticationActivity;
import com.bigkoo.pickerview.OptionsPickerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CarInsuranceFragment extends BaseSimpleFragment {

    @BindView(R.id.iv_include_back)
    ImageView ivIncludeBack;
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.tv_car_number1)
    TextView tvCarNumber1;
    @BindView(R.id.et_car_number2)
    EditText etCarNumber2;
    @BindView(R.id.btn_car_sure)
    Button btnCarSure;

    /**
     * Parsed from the "car_no" preference by showCarNoPicker; the picker callback indexes into it
     * with the same positions used to build the two option lists.
     */
    private CarNoBean carNoBean;
    /**
     * options1Items holds one "shortName cityName" label per top-level result, and options2Items
     * holds the matching list of child labels at the same index.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Default city code, kept unless the stored location or a picker selection replaces it; it is
     * sent in the prefix lookup and passed to CarInfoActivity.
     */
    private String cityCode = "350200";
    private String cityName;
    /**
     * Request code for the capture intent, matched in onActivityResult.
     */
    public static final int IMAGE_CAMERA = 1;

    /**
     * cachePath is the full-size photo the camera writes, and mFilePath is the compressed copy
     * that gets uploaded; both are deleted after a successful upload.
     */
    private String cachePath;
    private String mFilePath;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_car_insurance;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so login and logout events reach this
        // fragment while it exists.
        EventBus.getDefault().register(this);
        ivIncludeBack.setVisibility(View.GONE);
        tvIncludeRight.setVisibility(View.GONE);
        tvIncludeTitle.setText("安行车险");

        // The stored value is read as "name,code", so "X,123" gives cityName "X" and cityCode
        // "123". A value with no comma sets only cityName. The length check covers a value that
        // splits into nothing, such as ",".
        String location = SharedPrefsUtils.get(mActivity, "main_location", "").toString();
        if (!TextUtils.isEmpty(location)) {
            String[] split = location.split(",");
            if (split.length > 0) {
                cityName = split[0];
                if (split.length >= 2) {
                    cityCode = split[1];
                }
            }
        }
    }

    @Override
    protected void initData() {
        // Also re-run from the LoginEvent handler, so the suggested plate appears once a user logs
        // in.
        getCarNoByCity();
    }

    @Override
    protected void setListener() {
        etCarNumber2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int
                    after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int
                    count) {
                // The button is enabled only at five or more characters: four typed characters
                // leave it greyed out and disabled, and the fifth enables it and turns its text
                // white.
                if (s.length() >= 5) {
                    btnCarSure.setTextColor(getResources().getColor(R.color
                            .bg_white));
                    btnCarSure.setEnabled(true);
                } else {
                    btnCarSure.setTextColor(getResources().getColor(R.color
                            .unenble_text));
                    btnCarSure.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The listener filters keystrokes and pasted text down to the accepted characters. The
        // input type it reports is what the soft keyboard is chosen from.
        etCarNumber2.setKeyListener(new DigitsKeyListener() {

            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

            @Override
            protected char[] getAcceptedChars() {
                // Only ASCII letters in both cases and the digits 0-9 are accepted.
                String digits = "qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM1234567890";
                char[] data = digits.toCharArray();
                return data;
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.iv_car_scan, R.id.tv_car_number1, R.id.btn_car_sure})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            // A saved user with approval value 0 or 4 gets the prompt dialog. Any other value
            // requests camera and storage permissions under code 108, and the result lands in
            // success() or fail(). With no saved user, the login screen opens instead.
            case R.id.iv_car_scan:
                String string = SharedPrefsUtils.get(mActivity, "user_bean",
                        "").toString();
                if (!TextUtils.isEmpty(string)) {
                    UserBean userBean = JSON.parseObject(string, UserBean
                            .class);
                    int approveAble = userBean.getFeatures().getUserInfo()
                            .getApproveAble();
                    if (approveAble == 0 || approveAble == 4) {
                        showDialog();
                    } else {
                        PermissionGen.needPermission(CarInsuranceFragment.this, 108,
                                new String[]{
                                        Manifest.permission.CAMERA,
                                        Manifest.permission
                                                .READ_EXTERNAL_STORAGE});
                    }
                } else {
                    mActivity.jumpToOtherActivity(new Intent(mActivity,
                            LoginActivity.class), false);
                }
                break;
            case R.id.tv_car_number1:
                // The lists are rebuilt from the cache on each tap. The picker opens only when
                // both lists have entries, so an empty or missing cache leaves the tap with no
                // effect.
                showCarNoPicker();
                if (options2Items.size() > 0 && options1Items.size() > 0) {
                    showPickerView();
                }
                break;
            case R.id.btn_car_sure:
                String str = SharedPrefsUtils.get(mActivity, "user_bean", "")
                        .toString();
                if (!TextUtils.isEmpty(str)) {
                    UserBean user = JSON.parseObject(str, UserBean.class);
                    int approve = user.getFeatures().getUserInfo()
                            .getApproveAble();
                    if (approve == 0 || approve == 4) {
                        showDialog();
                    } else {
                        intent = new Intent(mActivity, CarInfoActivity.class);
                        // The plate is the picker prefix joined to the trimmed suffix: prefix "A"
                        // and suffix " 12345 " give "A12345".
                        intent.putExtra("car_no",
                                tvCarNumber1.getText().toString() + etCarNumber2
                                        .getText().toString().trim());
                        intent.putExtra("car_no_city", cityName);
                        intent.putExtra("car_no_city_code", cityCode);
                        mActivity.jumpToOtherActivity(intent, false);
                    }
                } else {
                    mActivity.jumpToOtherActivity(new Intent(mActivity,
                            LoginActivity.class), false);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Fills the two option lists and carNoBean from the "car_no" preference. Clearing first keeps
     * repeated taps from piling up duplicates. When the preference is empty, nothing is cleared,
     * so the lists and carNoBean keep any earlier contents.
     */
    private void showCarNoPicker() {
        String string = SharedPrefsUtils.get(mActivity, "car_no",
                "").toString();
        if (!TextUtils.isEmpty(string)) {
            carNoBean = JSON.parseObject(string, CarNoBean.class);
            options1Items.clear();
            options2Items.clear();
            for (int i = 0; i < carNoBean.getResult().size(); i++) {
                options1Items.add(carNoBean.getResult().get(i)
                        .getShortName() + " " + carNoBean
                        .getResult().get(i).getCityName());
                ArrayList<String> list = new ArrayList<>();
                for (int j = 0; j < carNoBean.getResult().get(i)
                        .getChildRen().size(); j++) {
                    list.add(carNoBean.getResult().get(i)
                            .getChildRen().get(j)
                            .getShortName() + " " + carNoBean
                            .getResult().get(i).getChildRen()
                            .get(j).getCityName());
                }
                options2Items.add(list);
            }
        }
    }

    private void showPickerView() {// 弹出选择器

        // The selected top-level and child indexes pick one child of carNoBean. Its short name
        // becomes the prefix and its city code the new cityCode, and its city name is stored with
        // every "市" character removed. Outside taps do not dismiss the picker.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(mActivity,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2,
                                                int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        tvCarNumber1.setText(carNoBean.getResult()
                                .get(options1).getChildRen().get(options2)
                                .getShortName());
                        cityName = carNoBean.getResult().get(options1)
                                .getChildRen().get(options2)
                                .getCityName().replace("市", "");
                        cityCode = carNoBean.getResult().get(options1)
                                .getChildRen().get(options2)
                                .getCityCode();
                    }
                }).setTitleText("车牌号选择").setDividerColor(0xFF000000)
                .setTextColorCenter(0xFF000000).setContentTextSize(20)
                .setCancelColor(0xFF000000).setSubmitColor(0xFF000000).setOutSideCancelable(false).build();

        pvOptions.setPicker(options1Items, options2Items);
        pvOptions.show();
    }

    /**
     * Runs only when a user is saved, and asks the server about the current cityCode.
     */
    private void getCarNoByCity() {
        String string = SharedPrefsUtils.get(mActivity, "user_bean",
                "").toString();
        if (!TextUtils.isEmpty(string)) {
            CarNoByCityParams params = new CarNoByCityParams();
            params.setCityCode(cityCode);
            MtopFactory.request(params, new MtopInfoCallback() {
                @Override
                public void success(MtopResponse response, IMTOPDataObject data,
                                    String s) {
                    try {
                        // "front" fills the prefix. optString returns the text "null" for a JSON
                        // null in "No", and that value is skipped. A missing "No" yields an empty
                        // string, which clears the suffix field.
                        JSONObject obj = new JSONObject(s);
                        String result = obj.optString("front");
                        String no = obj.optString("No");
                        tvCarNumber1.setText(result);
                        if (!"null".equals(no)) {
                            etCarNumber2.setText(no);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void error(MtopResponse response, IMTOPDataObject data,
                                  String s, String s1) throws Exception {
                    // s1 is the message shown to the user on failure.
                    mActivity.toast(s1);
                }
            });
        }
    }

    /**
     * Prompt shown when the approval value is 0 or 4. Confirming opens AuthenticationActivity and
     * closes the dialog; cancelling only closes it.
     */
    private void showDialog() {
        MakeSureDialog dialog = new MakeSureDialog();
        dialog.setContent("您还未认证");
        dialog.setVisibility(true);
        dialog.setText("opps,您需认证后才能进行准确报价");
        dialog.setSureText("去认证");
        dialog.setCancleText("不用了");
        dialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                Intent intent = new Intent(mActivity,
                        AuthenticationActivity.class);
                mActivity.jumpToOtherActivity(intent, false);
                dialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.show(mActivity.getSupportFragmentManager(), "");
    }

    /**
     * Called by PermissionGen when every permission from the request coded 108 is granted.
     */
    @PermissionSuccess(requestCode = 108)
    private void success() {
        onCamera();
    }

    @PermissionFail(requestCode = 108)
    private void fail() {
        mActivity.toast("授权失败");
    }

    /**
     * 拍照屏幕
     */
    private void onCamera() {
        // The photo directory is created first so the camera has somewhere to write. A missing
        // storage root only produces a toast, and the capture still starts.
        initSDCard();
        cachePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/anxing/photo/" + getPhotoFileName();
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = Uri.fromFile(new File(cachePath));
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The result arrives in onActivityResult under IMAGE_CAMERA. cachePath is kept in the
        // saved state, so it still holds this path by then.
        startActivityForResult(cameraIntent, IMAGE_CAMERA);
    }

    /**
     * 创建根缓存目录
     */
    private void initSDCard() {
        if (isSDCardExists()) {
            File rootDir = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/anxing/photo/");
            if (!rootDir.exists()) {
                rootDir.mkdirs();
            }
        } else {
            mActivity.toast("请检查sd卡是否存在");
        }
    }

    /**
     * Returns true whenever the external storage path string is non-empty.
     */
    private boolean isSDCardExists() {
        String sdpath = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        return !TextUtils.isEmpty(sdpath);
    }

    /**
     * 以当前时间生成照片文件名
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted 'IMG' is literal text, followed by an 8-digit date and a 6-digit 24-hour
        // time, giving the shape IMG_yyyyMMdd_HHmmss.jpg. Two captures within the same second get
        // the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or any other request code does nothing, so compression runs only on
        // a finished photo.
        if (requestCode == IMAGE_CAMERA && resultCode == Activity.RESULT_OK) {
            compress(cachePath);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cache_path", cachePath);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cachePath = savedInstanceState.getString("cache_path");
        }
    }

    /**
     * Luban compresses the full-size photo at gear 3. The loading indicator shown in onStart is
     * closed by the upload result or by onError. On success, the compressed path is stored and the
     * Handler is signalled to start the upload.
     */
    private void compress(String path) {
        Luban.get(mActivity).putGear(3).load(new
                File
                (path)).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                showLoading("加载中...");
            }

            @Override
            public void onSuccess(File file) {
                mFilePath = file.getPath();
                myHandler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                mActivity.toast("图片处理失败");
            }
        }).launch();
    }

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * created the fragment. The message content is ignored, and any message starts an upload of
     * mFilePath.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            upLoadImg();
        }
    };

    private void upLoadImg() {
        MtopFactory.uploadFile(mFilePath, new ActionCallbackListener() {
            @Override
            public void onSuccess(boolean isSuccess, String message, Object
                    data) {
                // The callback data is cast to String and forwarded as the licence value.
                handleUploadResult(isSuccess, message, (String) data);
            }

            public void handleUploadResult(boolean isSuccess, String message,
                                           String data) {
                if (isSuccess) {
                    dismissLoading();
                    // On success, both the original photo and the compressed copy are removed
                    // before CarInfoActivity opens with the licence data in place of a typed
                    // plate.
                    File file = new File(cachePath);
                    if (file.exists()) {
                        file.delete();
                    }
                    File file1 = new File(mFilePath);
                    if (file1.exists()) {
                        file1.delete();
                    }
                    Intent intent = new Intent(mActivity, CarInfoActivity
                            .class);
                    intent.putExtra("car_no_city", cityName);
                    intent.putExtra("car_no_city_code", cityCode);
                    intent.putExtra("car_licence", data);
                    mActivity.jumpToOtherActivity(intent, false);
                } else {
                    dismissLoading();
                    mActivity.toast(message);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent logoutEvent) {
        // Logging out clears the plate prefix and suffix; the city fields keep their values.
        tvCarNumber1.setText("");
        etCarNumber2.setText("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
