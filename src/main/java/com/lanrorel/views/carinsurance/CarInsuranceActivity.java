/*
 * Lets a logged-in, approved user give a licence plate, either as a prefix chosen from a two-level
 * region picker plus a typed suffix or by photographing a document, and then opens CarInfoActivity
 * with the plate or the upload result plus the chosen city. initData reads a saved location to set
 * cityName and cityCode, then asks the server for a suggested plate for that city. Every click
 * arrives at onViewClicked. The photo path runs in order: permission request, camera capture,
 * compression, a Handler hop, then upload, with cachePath and mFilePath carrying the file between
 * steps. Login and approval are read from the JSON saved under user_bean.
 */
package com.lanrorel.views.carinsurance;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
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
import com.lanrorel.initmtop.ActionCallbackListener;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.CarNoBean;
import com.lanrorel.model.UserBean;
import com.lanrorel.params.CarNoByCityParams;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.tools.view.MakeSureDialog;
import com.lanrorel.views.base.BaseSimpleActivity;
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

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CarInsuranceActivity extends BaseSimpleActivity {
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
     * 第一个数据
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    /**
     * 第二个数据 全国 城市
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * carNo 数据
     */
    private CarNoBean carNoBean;
    /**
     * 拍摄照片 请求码
     */
    public static final int IMAGE_CAMERA = 1;
    /**
     * Absolute path where the camera writes the full-size photo. Set in onCamera, saved and
     * restored across recreation, read by onActivityResult, and deleted after a successful upload.
     */
    private String cachePath;
    /**
     * Path of Luban's compressed copy. It is set in the compress callback before the Handler
     * message starts the upload that reads it.
     */
    private String mFilePath; //照片路径 压缩后
    /**
     * Default code used when no saved location supplies one. initData or a picker selection
     * replaces it, and it is sent both to getCarNoByCity and to CarInfoActivity.
     */
    private String cityCode = "350200"; //城市代码
    /**
     * Stays null until a saved location or the picker sets it, so CarInfoActivity can receive a
     * null city name.
     */
    private String cityName; //城市名称

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_car_insurance;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeRight.setVisibility(View.GONE);
        tvIncludeTitle.setText("保险屋车险");

        //从已选城市中找出第一个
        String main_location = SharedPrefsUtils.get(this, "main_location", "").toString();
        // main_location is comma-separated: the first part becomes the city name and the second
        // the code. For example, "A,123" gives cityName "A" and cityCode "123", while "A" alone
        // keeps the default code.
        if (!TextUtils.isEmpty(main_location)) {
            String[] split = main_location.split(",");
            if (split.length > 0) {
                cityName = split[0];
                if (split.length >= 2) {
                    cityCode = split[1];
                }
            }
        }
        // Runs after the saved location is applied, so the request uses the final cityCode.
        getCarNoByCity();
    }

    @Override
    protected void setListener() {
        etCarNumber2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Five characters is the threshold. Typing the fifth enables the confirm button
                // with white text, and deleting back to four disables it again. s is the text
                // after the edit, so this is the new length.
                if (s.length() >= 5) {
                    btnCarSure.setTextColor(getResources().getColor(R.color.bg_white));
                    btnCarSure.setEnabled(true);
                } else {
                    btnCarSure.setTextColor(getResources().getColor(R.color.unenble_text));
                    btnCarSure.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Replacing the key listener limits typed characters to ASCII letters and digits; spaces,
        // punctuation and other characters are dropped.
        etCarNumber2.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                //为该EditText设置输入过滤器
                String string = "qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM1234567890";
                char[] chars = string.toCharArray();
                return chars;
            }

            @Override
            public int getInputType() {
                // This value is the input type reported to the soft keyboard for the field.
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        });
    }

    @OnClick({R.id.btn_car_sure, R.id.tv_car_number1, R.id.iv_car_scan, R.id.iv_include_back})
    public void onViewClicked(View view) {
        // The four ids in @OnClick are the only views routed here by the binding class.
        switch (view.getId()) {
            case R.id.iv_include_back:  //返回按钮
                doBack();
                break;
            case R.id.iv_car_scan: //车牌扫描
                // A non-empty user_bean preference counts as being logged in; an empty one sends
                // the user to LoginActivity instead.
                String mobile = SharedPrefsUtils.get(this, "user_bean", "").toString();
                if (!TextUtils.isEmpty(mobile)) {
                    //是否认证过了
                    UserBean userBean = JSON.parseObject(mobile, UserBean.class);
                    int approveAble = userBean.getFeatures().getUserInfo().getApproveAble();
                    // An approveAble of 0 or 4 shows the approval prompt and stops here. Any other
                    // value requests camera and storage permission under code 108, which must
                    // match the @PermissionSuccess and @PermissionFail handlers so the result
                    // reaches success() or fail().
                    if (approveAble == 0 || approveAble == 4) {
                        showDialog();
                        return;
                    }
                    //认证过了
                    PermissionGen.needPermission(this, 108
                            , new String[]{
                                            Manifest.permission.CAMERA,
                                            Manifest.permission.READ_EXTERNAL_STORAGE
                                    }
                    );
                } else {
                    jumpToOtherActivity(new Intent(this, LoginActivity.class), false);
                }
                break;
            case R.id.tv_car_number1: //车牌选择
                //准备数据
                showCarNoPicker();
                // showCarNoPicker fills the lists only from cached car_no data, so the picker
                // opens only when both lists have entries.
                if (options2Items.size() > 0 && options1Items.size() > 0) {
                    showPickerView();
                }
                break;
            case R.id.btn_car_sure://准确报价
                //是否登录
                String mobile1 = SharedPrefsUtils.get(this, "user_bean", "").toString();
                if (!TextUtils.isEmpty(mobile1)) {
                    //是否认证过了
                    UserBean userBean = JSON.parseObject(mobile1, UserBean.class);
                    int approveAble = userBean.getFeatures().getUserInfo().getApproveAble();
                    // Same approval gate as the scan button.
                    if (approveAble == 0 || approveAble == 4) {
                        showDialog();
                        return;
                    }
                    //已登录 跳转
                    Intent intent5 = new Intent(this, CarInfoActivity.class);
                    // The plate is the picker prefix followed by the trimmed suffix. For example,
                    // prefix "X1" and typed " AB123 " give "X1AB123".
                    intent5.putExtra("car_no", tvCarNumber1.getText().toString() + etCarNumber2.getText().toString().trim());
//                        取到所选城市和二级城市
                    intent5.putExtra("car_no_city", cityName); //城市名称
                    intent5.putExtra("car_no_city_code", cityCode);
                    jumpToOtherActivity(intent5, false);
                } else {
                    //未登录
                    jumpToOtherActivity(new Intent(this, LoginActivity.class), false);
                }
                break;
        }
    }

    /**
     * 车牌 城市选择控件
     */
    private void showPickerView() {//条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {//选择器选中后的回调
                //返回的分别是三个级别的选中位置 一级选中 二级位置
                tvCarNumber1.setText(carNoBean.getResult().get(options1).getChildRen().get(option2).getShortName());
//                取到所选城市和二级城市
                cityName = carNoBean.getResult().get(options1).getChildRen().get(option2).getCityName().replace("市", "");
                cityCode = carNoBean.getResult().get(options1).getChildRen().get(option2).getCityCode();
            }
        }).setTitleText("车牌号选择")
                .setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20)
                .setCancelColor(Color.BLACK).setSubmitColor(Color.BLACK).setOutSideCancelable(false).build();
        // The second list is indexed by the first-level position, which makes the second column
        // depend on the first.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }

    /**
     * 根据城市获取车牌号
     */
    private void getCarNoByCity() {
        String mobile = SharedPrefsUtils.get(this, "user_bean", "").toString();
        // Only a logged-in user gets a suggestion; otherwise the prefix and suffix keep their
        // layout values.
        if (!TextUtils.isEmpty(mobile)) {
            CarNoByCityParams params = new CarNoByCityParams();
            params.setCityCode(cityCode);
            MtopFactory.request(params, new MtopInfoCallback() {
                @Override
                public void success(MtopResponse mtopResponse, IMTOPDataObject mtopBaseReturn, String info) {
                    //显示车牌号
                    try {
                        // info is parsed as a JSON object: front fills the prefix and No fills the
                        // suffix. optString returns an empty string for a missing key and the text
                        // "null" for a JSON null, so the check keeps a null suffix from appearing
                        // as that text.
                        JSONObject object = new JSONObject(info);
                        String front = object.optString("front");
                        String no = object.optString("No");
                        tvCarNumber1.setText(front);
                        if (!"null".equals(no)) {
                            etCarNumber2.setText(no);
                        }
                    } catch (JSONException e) {
                        // Unparseable info is only logged, and the fields stay as they were.
                        e.printStackTrace();
                    }
                }

                @Override
                public void error(MtopResponse response, IMTOPDataObject data, String info, String msg) throws Exception {
                    // A failed request shows the returned message to the user.
                    toast(msg);
                }
            });
        }
    }

    /**
     * 权限申请成功  拍摄照片
     */
    @PermissionSuccess(requestCode = 108)
    private void success() {
        // Runs once both permissions requested by the scan button are granted.
        onCamera();
    }

    /**
     * 权限申请失败
     */
    @PermissionFail(requestCode = 108)
    private void fail() {
        // Any refusal ends the photo flow here, with a message to the user.
        toast("授权失败");
    }

    /**
     * 未认证 跳转到认证dialog
     */
    private void showDialog() {
        // The sure button opens AuthenticationActivity and closes the dialog; cancel only closes
        // it. The dialog is a fragment shown through the support fragment manager with an empty
        // tag.
        final MakeSureDialog dialog = new MakeSureDialog();
        dialog.setContent("您还未认证");
        dialog.setVisibility(true);
        dialog.setText("opps,您需认证后才能进行准确报价");
        dialog.setSureText("去认证");
        dialog.setCancleText("不用了");
        dialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                Intent intent = new Intent(CarInsuranceActivity.this, AuthenticationActivity.class);
                jumpToOtherActivity(intent, false);
                dialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 拍摄照片
     */
    private void onCamera() {
        // The photo folder is prepared first so the camera has a directory to write into.
        initSDCard();
        cachePath = android.os.Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/lanrorel/photo/" + getPhotoFileName();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera save the full image at cachePath instead of returning a
        // thumbnail. That is why onActivityResult works from cachePath rather than the result
        // Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(cachePath)));
        // The request code ties the result to the IMAGE_CAMERA case in onActivityResult.
        this.startActivityForResult(intent, IMAGE_CAMERA);
    }

    /**
     * SD卡判断及校验
     */
    private void initSDCard() {
        if (isSDCardExists()) {
            String path = android.os.Environment
                    .getExternalStorageDirectory().getAbsolutePath()
                    + "/lanrorel/photo/";
            File folder = new File(path);
            if (!folder.exists()) {
                //mkdirs 与mkdir在没有这个文件夹下，两者都建立是一样的，
                //当这个文件夹下有文件夹这个时候，mkdir不会创建，mkdirs会创建，若已存在，则都不会创建
                folder.mkdirs();
            }
        } else {
            toast("请检查sd卡是否存在");
        }
    }

    /**
     * 判断是否有sd卡
     */
    private boolean isSDCardExists() {
        // Checks only that the external storage directory has a non-empty path string; it does not
        // query the mount state.
        return !TextUtils.isEmpty(android.os.Environment.getExternalStorageDirectory()
                .getAbsolutePath());
    }

    /**
     * 照片名称
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quotes make IMG literal, so names follow IMG_yyyyMMdd_HHmmss.jpg in local time and
        // differ only down to the second.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * 跳转到相机 回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case IMAGE_CAMERA:
                //回调成功后去进行压缩
                if (resultCode == RESULT_OK) {
                    compress(cachePath);
                }
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera can cause this activity to be destroyed and recreated before the result
        // arrives, so cachePath is saved here to be available again in onActivityResult.
        outState.putString("cache_path", cachePath);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the path saved above before onActivityResult needs it.
        cachePath = savedInstanceState.getString("cache_path");
    }

    /**
     * 压缩
     */
    private void compress(String filePath) {
        File out = new File(filePath);
        // Gear 3 selects Luban's compression level. The loading indicator shown in onStart stays
        // up through the upload and is dismissed there, or here on a compression error.
        Luban.get(this)
                .putGear(3)                    //设置压缩级别
                .load(out)                            //传人要压缩的图片
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                        showLoading("加载中...");
                    }

                    @Override
                    public void onSuccess(final File file) {
                        // The upload is started through myHandler rather than called directly, so
                        // it runs on the thread the Handler belongs to.
                        mFilePath = file.getPath();
                        //上传文件
                        myHandler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        toast("图片压缩失败");
                    }
                }).launch();
    }

    /**
     * 上传文件
     */
    private void upLoadImg() {
        // On success, data is passed unchanged to CarInfoActivity as car_licence.
        MtopFactory.uploadFile(mFilePath, new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(boolean isSuccess, String message, final String data) {
                handleResult(isSuccess, message, data);
            }

            public void handleResult(boolean isSuccess, String message, final String data) {
                if (isSuccess) {
                    dismissLoading();
                    //删除文件
                    File file = new File(cachePath);
                    // Both the original capture and the compressed copy are deleted after a
                    // successful upload; a failed upload keeps them.
                    if (file.exists()) {
                        file.delete();
                    }
                    File file1 = new File(mFilePath);
                    if (file1.exists()) {
                        file1.delete();
                    }
                    // Unlike the confirm-button path, no car_no extra is sent; CarInfoActivity
                    // gets the city pair and the upload result.
                    Intent intent = new Intent(CarInsuranceActivity.this, CarInfoActivity.class);
                    intent.putExtra("car_no_city", cityName); //城市名称
                    intent.putExtra("car_no_city_code", cityCode);
                    intent.putExtra("car_licence", data);
                    jumpToOtherActivity(intent, false);
                } else {
                    dismissLoading();
                    toast(message);
                }
            }
        });
    }

    /**
     * 一级  二级选择器 车牌号
     */
    private void showCarNoPicker() {
        //设置车牌号数据
        String car_no = SharedPrefsUtils.get(this, "car_no", "").toString();
        // With no cached car_no data, the lists keep whatever they held before.
        if (!TextUtils.isEmpty(car_no)) {
            //拿到数据
            carNoBean = JSON.parseObject(car_no, CarNoBean.class);
            // Clearing first keeps repeated clicks from appending duplicate rows.
            options1Items.clear();
            options2Items.clear();
            for (int i = 0; i < carNoBean.getResult().size(); i++) {
                // Each first-level label is the short name and city name joined by a space. Its
                // children are labelled the same way in the matching inner list, so
                // options2Items.get(i) belongs to options1Items.get(i).
                options1Items.add(carNoBean.getResult().get(i).getShortName() + " " + carNoBean.getResult().get(i).getCityName());
                ArrayList<String> arrayList = new ArrayList<>();
                for (int j = 0; j < carNoBean.getResult().get(i).getChildRen().size(); j++) {
                    arrayList.add(carNoBean.getResult().get(i).getChildRen().get(j).getShortName() + " " + carNoBean.getResult().get(i).getChildRen().get(j).getCityName());
                }
                options2Items.add(arrayList);
            }
        }
    }

    /**
     * Created with the no-argument constructor, so it is tied to the Looper of the thread that
     * constructs the activity. Any message, whatever its what value, starts the upload.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            upLoadImg();
        }
    };
}
