/*
 * Collects a bank card number, real name and ID number, either typed or read from a card photo,
 * and submits them for authentication. A scan runs as a chain. The click records ocrType and
 * requests camera and storage permission, then success() opens the camera writing to cachePath.
 * onActivityResult compresses that photo with Luban, and upLoadImg sends it. getBankNo or getIdNo
 * then sends the upload result for recognition and fills the inputs. Confirming validates the
 * inputs, disables the button and calls authentication, which on success stores a masked identity
 * in the cached user_bean and closes the screen.
 */
package com.lanrorel.views.mine.user;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.initmtop.ActionCallbackListener;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.UserBean;
import com.lanrorel.params.AuthenticationParams;
import com.lanrorel.params.ScanBankPicParams;
import com.lanrorel.params.ScanIdPicParams;
import com.lanrorel.tools.CheckUtils;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.tools.view.MakeSureDialog;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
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

public class AuthenticationActivity extends BaseSimpleActivity {
    /**
     * Request code for the camera intent, matched in onActivityResult to start compression.
     */
    public static final int IMAGE_CAMERA = 0x001;
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.et_auth_bank)
    EditText etAuthBank;
    @BindView(R.id.et_auth_name)
    EditText etAuthName;
    @BindView(R.id.et_auth_id)
    EditText etAuthId;
    @BindView(R.id.btn_auth_confirm)
    Button btnAuthConfirm;
    /**
     * Records which card the current scan reads: 0 for bank card, 1 for ID card. It is set on the
     * scan click and read only after the upload succeeds, so it must stay unchanged for the whole
     * chain.
     */
    private int ocrType = 0;

    /**
     * cachePath holds the full-size camera photo and mFilePath the compressed copy. Both files are
     * deleted after a successful upload.
     */
    private String mFilePath, cachePath;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_authentication;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText("认证");
        tvIncludeRight.setVisibility(View.GONE);

    }

    @Override
    protected void setListener() {

    }

    @OnClick({R.id.iv_include_back, R.id.tv_auth_bank, R.id.iv_auth_bank_scan, R.id.iv_auth_id_scan, R.id.btn_auth_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.tv_auth_bank:
                jumpToOtherActivity(new Intent(this, SupportBankActivity.class), false);

                break;
            // Both scan icons share permission request code 107, so the annotated success and fail
            // methods serve both, and only ocrType tells the scans apart.
            case R.id.iv_auth_bank_scan:
                ocrType = 0;
                PermissionGen.needPermission(this, 107, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE});
                break;
            case R.id.iv_auth_id_scan:
                ocrType = 1;
                PermissionGen.needPermission(this, 107, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE});
                break;
            case R.id.btn_auth_confirm:
                // Checks run in order: bank card, name, ID number, then ID format. The first
                // failing check shows its toast and returns before the button is touched, so
                // nothing is sent.
                if (TextUtils.isEmpty(etAuthBank.getText().toString().trim())) {
                    toast("请输入银行卡号");
                    return;
                }
                if (TextUtils.isEmpty(etAuthName.getText().toString().trim())) {
                    toast("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(etAuthId.getText().toString().trim())) {
                    toast("请输入身份证号");
                    return;
                }
                if (!CheckUtils.isIdCard(etAuthId.getText().toString().trim())) {
                    toast("请正确输入身份证号");
                    return;
                }

                // The button is disabled and greyed before the request and re-enabled in both
                // callbacks, which blocks a second submission while one is in flight.
                btnAuthConfirm.setEnabled(false);
                btnAuthConfirm.setTextColor(getResources().getColor(R.color.unenble_text));
                authentication();


                break;
        }
    }


    private void authentication() {
        showLoading("认证中...");
        // The stored user is read here and captured by the callback, which edits the same object
        // and writes it back under the same key.
        UserBean userBean = JSON.parseObject(SharedPrefsUtils.get(this, "user_bean", "").toString(), UserBean.class);
        AuthenticationParams params = new AuthenticationParams();
        params.setId(userBean.getFeatures().getUserInfo().getId() + "");
        params.setBankCard(etAuthBank.getText().toString().trim());
        params.setIdCard(etAuthId.getText().toString().trim());
        params.setRealName(etAuthName.getText().toString().trim());
        MtopFactory.request(params, new MtopInfoCallback() {

            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String info) {
                // The button and loading state are restored before parsing. A response that is not
                // valid JSON therefore only prints the stack trace and leaves the screen usable
                // with no message.
                btnAuthConfirm.setEnabled(true);
                btnAuthConfirm.setTextColor(getResources().getColor(R.color.bg_white));
                dismissLoading();
                try {
                    JSONObject object = new JSONObject(info);
                    if (object.optBoolean("state")) {
                        // ApproveAble becomes 2 only in this branch; the else branch writes the
                        // cached bean back unchanged.
                        userBean.getFeatures().getUserInfo().setApproveAble(2);
                        //修改本地的数据
                        String userName = etAuthName.getText().toString().trim();
                        // Masks the name by replacing its first character, so a three-character
                        // name "ABC" is stored as "*BC".
                        userName = "*" + userName.substring(1, userName.length());
                        String userIdCard = etAuthId.getText().toString().trim();
                        // Keeps the first and last characters of the ID number with sixteen
                        // asterisks between them, so an 18-character number stays 18 characters
                        // long. The stored authentication text is the masked name, a space, then
                        // this value.
                        userIdCard = userIdCard.substring(0, 1) + "****************" + userIdCard.substring(userIdCard.length() - 1);
                        userBean.getFeatures().getUserInfo().setAuthentication(userName + " " + userIdCard);
                        SharedPrefsUtils.put(AuthenticationActivity.this, "user_bean", JSON.toJSONString(userBean));
                        toast("认证成功");
                        doBack();

                    } else {
                        // On a refused authentication, the server's title and content appear in a
                        // dialog and the screen stays open for another attempt.
                        String title = object.optString("title");
                        String content = object.optString("content");
                        SharedPrefsUtils.put(AuthenticationActivity.this, "user_bean", JSON.toJSONString(userBean));
                        showResultDialog(title, content);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject imtopDataObject, String errorCode, String errorMsg) throws Exception {
                btnAuthConfirm.setEnabled(true);
                btnAuthConfirm.setTextColor(getResources().getColor(R.color.bg_white));
                dismissLoading();
                toast(errorMsg);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three result checks are independent. Codes 100 and 101 carry recognised text in
        // extras, while the IMAGE_CAMERA branch ignores data because the camera wrote the photo to
        // cachePath.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            etAuthBank.setText(data.getStringExtra("bank_no"));
        }
        if (requestCode == 101 && resultCode == RESULT_OK) {
            etAuthId.setText(data.getStringExtra("id_no"));
            etAuthName.setText(data.getStringExtra("id_name"));
        }
        if (requestCode == IMAGE_CAMERA && resultCode == RESULT_OK) {

            compress(cachePath);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, a recreated activity would have a null cachePath when the camera result
        // arrives, and compression would get no file.
        outState.putString("cache_path", cachePath);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cachePath = savedInstanceState.getString("cache_path");
    }


    /**
     * PermissionGen calls this when the permissions for request 107 are granted; fail() handles a
     * denial with a toast.
     */
    @PermissionSuccess(requestCode = 107)
    private void success() {
        onCamera();
    }

    @PermissionFail(requestCode = 107)
    private void fail() {
        toast("授权失败");
    }


    private void onCamera() {
        //创建文件夹
        initSDCard();

        // The path is the external storage root plus "/lanrorel/photo/IMG_yyyyMMdd_HHmmss.jpg". It
        // is set before the camera starts because onActivityResult and upLoadImg read it later.
        cachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/lanrorel/photo/" + getPhotoFileName();


        //调用系统拍照界面
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // With EXTRA_OUTPUT the camera saves the full image to this file; cachePath is kept in
        // the saved state until the result arrives.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cachePath)));
        startActivityForResult(intent, IMAGE_CAMERA);
    }

    /*
 *初始化sd卡,创建文件夹
 * */
    private void initSDCard() {
        // When the check fails, only a toast appears; onCamera still builds the path and starts
        // the camera.
        if (isSDCardExists()) {
            File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/lanrorel/photo/");
            if (!root.exists()) {
                root.mkdirs();
            }
        } else {
            Toast.makeText(this, "请检查sd卡是否存在", Toast.LENGTH_SHORT).show();
        }
    }


    /*
        *判断sd卡是否存在
        * */
    private boolean isSDCardExists() {
        String sdcardpath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // TextUtils.isEmpty treats a null path and a zero-length path alike.
        if (TextUtils.isEmpty(sdcardpath)) {
            return false;
        }
        return true;
    }

    /*这里对文件命名
    * */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // Quoting IMG keeps those letters out of the date pattern. Names read IMG_, then the date,
        // an underscore and the time to the second, in the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }


    private void compress(String imgPath) {
        // The loading indicator shown in onStart stays up through upload and recognition. It is
        // dismissed by the recognition callbacks, by a failed upload or by a failed compression.
        Luban.get(this).putGear(3).load(new File(imgPath)).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                // 压缩开始前调用，可以在方法内启动 loading UI
                showLoading("识别中...");
            }

            @Override
            public void onSuccess(File file) {
                // 压缩成功后调用，返回压缩后的图片文件
                mFilePath = file.getPath();
                upLoadImg();
            }

            @Override
            public void onError(Throwable e) {
                // 当压缩过程出现问题时调用
                dismissLoading();
                toast("识别异常，请重试");
            }
        }).launch();
    }

    private void upLoadImg() {
        MtopFactory.uploadFile(mFilePath, new ActionCallbackListener() {
            // Forwards to onUploadResult after casting info to String; that value is later sent as
            // the picture parameter for recognition.
            @Override
            public void onSuccess(boolean success, String backString, Object info) {
                onUploadResult(success, backString, (String) info);
            }

            public void onUploadResult(boolean success, String backString, String info) {
                if (success) {
                    // Both local images are deleted only after a successful upload. On failure
                    // they remain and the toast shows backString.
                    File file = new File(cachePath);
                    if (file.exists()) {
                        file.delete();
                    }
                    File file1 = new File(mFilePath);
                    if (file1.exists()) {
                        file1.delete();
                    }
                    if (ocrType == 0) {
                        getBankNo(info);
                    } else {
                        getIdNo(info);
                    }
                } else {
                    dismissLoading();
                    toast(backString);
                }


            }
        });
    }

    /**
     * Called only after a successful upload, while the loading indicator is still shown; both
     * callbacks dismiss it.
     */
    private void getBankNo(String info) {
        ScanBankPicParams params = new ScanBankPicParams();
        params.setBankPic(info);
        MtopFactory.request(params, new MtopInfoCallback() {


            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String info) {
                dismissLoading();

                try {
                    JSONObject object = new JSONObject(info);
                    // Spaces in the recognised number are removed, so "1234 5678 9012" becomes
                    // "123456789012".
                    etAuthBank.setText(object.optString("result").replace(" ", ""));
                } catch (JSONException e) {
                    toast("识别异常，请重试");
                    e.printStackTrace();
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject imtopDataObject, String errorCode, String errorMsg) throws Exception {
                dismissLoading();
                toast(errorMsg);
            }
        });
    }

    private void getIdNo(String info) {
        ScanIdPicParams params = new ScanIdPicParams();
        params.setIdPic(info);
        MtopFactory.request(params, new MtopInfoCallback() {

            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String info) {
                dismissLoading();

                try {
                    JSONObject object = new JSONObject(info);
                    // The recognition result keys each field by its Chinese label (name, and
                    // citizen ID number) with the text under "words". If either key is absent,
                    // neither input is changed.
                    JSONObject nameObject = object.optJSONObject("姓名");
                    JSONObject idObject = object.optJSONObject("公民身份号码");
                    if (nameObject == null || idObject == null) {
                        toast("识别异常，请重试");
                        return;
                    }
                    etAuthName.setText(nameObject.optString("words"));
                    etAuthId.setText(idObject.optString("words"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    toast("识别异常，请重试");
                }

            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject imtopDataObject, String errorCode, String errorMsg) throws Exception {
                dismissLoading();
                toast(errorMsg);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * The title goes to setContent and the message to setText; both buttons only dismiss the
     * dialog.
     */
    private void showResultDialog(String title, String result) {
        final MakeSureDialog dialog = new MakeSureDialog();
        dialog.setContent(title);
        dialog.setVisibility(true);
        dialog.setCancleVisibility(true);
        dialog.setText(result);
        dialog.setSureText("确定");

        dialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                dialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }
}
