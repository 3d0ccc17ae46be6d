/*
 * Lets the user photograph or pick a bank card image, has a remote service read the card number
 * from it, and hands that number back to the screen that opened this one. A tap on the image asks
 * for camera and storage permission under request code 106. If granted, the picker opens. Its
 * result is compressed with Luban, the compressed file is uploaded, and the returned URL is sent
 * in a ScanBankPicParams request. The recognized text lands in tvScan, and tapping the button
 * returns it as the "bank_no" extra. mFilePath carries the compressed file from compression to
 * upload, and one loading dialog spans the whole chain.
 */
package com.lanrorel.views.mine.user;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrorel.R;
import com.lanrorel.initmtop.ActionCallbackListener;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.params.ScanBankPicParams;
import com.lanrorel.tools.ImageLoaderUtils;
import com.lanrorel.tools.ImagePickerImageLoader;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;
import kr.co.namee.permissiongen.PermissionGen;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.OnCompressListener;

public class ScanBankActivity extends BaseSimpleActivity {
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.tv_scan)
    TextView tvScan;
    @BindView(R.id.btn_scan)
    Button btnScan;

    /**
     * Path of the latest compressed image. It is set in the compression success callback before
     * upLoadImg reads it, so the upload sends the same file that was just previewed.
     */
    private String mFilePath;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText("认证");
        tvIncludeRight.setVisibility(View.GONE);

        // Picker settings must be in place before the first tap on the image opens the picker.
        initImagePicker();
    }

    @Override
    protected void setListener() {

    }

    @OnClick({R.id.iv_include_back, R.id.iv_scan, R.id.btn_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.iv_scan:
                // Code 106 links this request to success() and fail(), which carry the same code.
                // The picker is opened only from success().
                PermissionGen.
                        needPermission(this, 106, new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE});
                break;
            case R.id.btn_scan:
                // Returns whatever tvScan currently shows, as a CharSequence extra. setResult
                // comes before doBack so the result is set before this screen is left.
                Intent intent = new Intent(this, AuthenticationActivity.class);
                intent.putExtra("bank_no", tvScan.getText());
                setResult(RESULT_OK, intent);
                doBack();
                break;
        }
    }

    /**
     * 选择图片
     */
    private void choosePicture() {
        Intent intent = new Intent(this, ImageGridActivity.class);
        // Request code 100 is the only one onActivityResult accepts. The TAKE extra is passed to
        // the picker as true.
        intent.putExtra("TAKE", true);
        startActivityForResult(intent, 100);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //结果回调
        if (resultCode == 1004) {
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // Only the first selected image is used, even if the picker returned several.
                ImageItem imageItem = images.get(0);
                String imagePath = imageItem.path;

                compress(imagePath);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }


        }
    }

    private void compress(String imagePath) {
        // Compresses at gear 3. The listener's onStart, onSuccess and onError drive the rest of
        // the flow.
        top.zibin.luban.Luban.
                get(this).
                putGear(3)
                .load(new File(imagePath))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // The loading dialog stays up through upload and recognition. It is
                        // dismissed on compression error, in the upload failure branch or in the
                        // recognition callbacks.
                        showLoading("识别中...");

                    }

                    @Override
                    public void onSuccess(File file) {
                        mFilePath = file.getPath();
                        // The preview shows the compressed file, not the original pick.
                        ImageLoaderUtils.loadFromFile(ScanBankActivity.this, mFilePath, ivScan);

                        upLoadImg();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        toast("图片压缩失败");
                    }
                }).launch();
    }

    //上传图片
    private void upLoadImg() {

        // The flag reports success. On success, data is cast to String and passed on as the
        // picture URL for recognition.
        MtopFactory.uploadFile(mFilePath, new ActionCallbackListener() {
            @Override
            public void onSuccess(final boolean flag, final String errorMsg, final Object data) {

                handleUploadResult(flag, errorMsg, (String) data);

            }

            public void handleUploadResult(boolean flag, String errorMsg, String data) {

                if (flag) {
                    getBankNo(data);
                } else {
                    // A failed upload ends the chain, so the dialog is closed here. On success it
                    // stays up until the recognition callbacks in getBankNo.
                    dismissLoading();
                    toast(errorMsg);
                }

            }
        });

    }

    //获取银行卡号
    private void getBankNo(String url) {

        // Sends the uploaded image URL for recognition. Both callbacks below close the loading
        // dialog opened in compress.
        ScanBankPicParams scanBankPicParams = new ScanBankPicParams();
        scanBankPicParams.setBankPic(url);
        MtopFactory.request(scanBankPicParams, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject response, String result) {

                // Dismissed before parsing so the dialog still closes when the JSON is malformed.
                // In that case tvScan keeps its old text and the button is not enabled.
                dismissLoading();

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString gives an empty string when "result" is missing, so tvScan can end
                    // up empty while the button is still enabled.
                    String s = jsonObject.optString("result");
                    tvScan.setText(s);

                    btnScan.setEnabled(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject response, String errorCode, String errorMsg) throws Exception {
                dismissLoading();
                toast(errorMsg);
            }
        });

    }

    /**
     * 权限通过
     */
    @PermissionSuccess(requestCode = 106)
    private void success() {
        // Runs only when every permission in the 106 request is granted.
        choosePicture();
    }

    /**
     * 权限拒绝
     */
    @PermissionFail(requestCode = 106)
    private void fail() {
        toast("授权失败");
    }

    /**
     * 初始化图片选择器
     */
    private void initImagePicker() {
        // getInstance returns the shared picker, so these settings also apply to any picker opened
        // later. Cropping is on with a 1000 by 1000 output, and the grid shows no camera entry.
        ImagePicker imagePicker = ImagePicker.getInstance();

        imagePicker.setImageLoader(new ImagePickerImageLoader());   //图片加载器
        imagePicker.setShowCamera(false);
        imagePicker.setCrop(true);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
        imagePicker.setSaveRectangle(false);
    }
}
