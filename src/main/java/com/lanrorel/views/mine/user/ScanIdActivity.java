/*
 * Lets the user photograph or pick an identity card image, has a remote service read the name and
 * ID number from it, and returns both to the calling screen. A tap on the image asks for camera
 * and storage permission under request code 107. If granted, the picker opens. Its result is
 * compressed with Luban, the compressed file is uploaded, and the returned URL is sent in a
 * ScanIdPicParams request. The recognized name and number are stored in fields, shown in tvScan,
 * and returned as the "id_no" and "id_name" extras when the button is tapped. One loading dialog
 * spans compression, upload and recognition.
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
import com.lanrorel.params.ScanIdPicParams;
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

public class ScanIdActivity extends BaseSimpleActivity {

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
     * Path of the latest compressed image. It is written by the compression callback before
     * upLoadImg reads it.
     */
    private String mFilePath;

    /**
     * Set only by a successful recognition and read when the button returns the result. Before
     * that it is null.
     */
    private String name;
    private String idNo;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText("认证");
        tvIncludeRight.setVisibility(View.GONE);

        // Picker settings must be in place before the first tap opens the picker.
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
                // Code 107 links this request to success() and fail() below, which carry the same
                // code.
                PermissionGen.
                        needPermission(this, 107, new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE});
                break;
            case R.id.btn_scan:
                Intent intent = new Intent(this, AuthenticationActivity.class);
                // Sends the stored fields, not tvScan's text, so the caller receives the values
                // exactly as parsed.
                intent.putExtra("id_no", idNo);
                intent.putExtra("id_name", name);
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
        intent.putExtra("TAKE", true);
        // Request code 100 is the only one onActivityResult accepts.
        startActivityForResult(intent, 100);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //结果回调
        if (resultCode == 1004) {
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // Only the first selected image is used.
                ImageItem imageItem = images.get(0);
                String imagePath = imageItem.path;

                compress(imagePath);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }


        }
    }

    private void compress(String imagePath) {
        // Compresses at gear 3. The listener callbacks carry the flow on to preview and upload.
        top.zibin.luban.Luban.
                get(this).
                putGear(3)
                .load(new File(imagePath))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // The loading dialog stays up through upload and recognition, and is
                        // dismissed on compression error or by their callbacks.
                        showLoading("识别中...");

                    }

                    @Override
                    public void onSuccess(File file) {
                        mFilePath = file.getPath();
                        // The preview shows the compressed file.
                        ImageLoaderUtils.loadFromFile(ScanIdActivity.this, mFilePath, ivScan);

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

        // The flag reports success. On success, data is cast to String and used as the picture
        // URL.
        MtopFactory.uploadFile(mFilePath, new ActionCallbackListener() {
            @Override
            public void onSuccess(final boolean flag, final String errorMsg, final Object data) {

                handleUploadResult(flag, errorMsg, (String) data);

            }

            public void handleUploadResult(boolean flag, String errorMsg, String data) {

                if (flag) {
                    getIdNo(data);
                } else {
                    // A failed upload ends the chain, so the dialog closes here. On success it
                    // stays up until getIdNo's callbacks.
                    dismissLoading();
                    toast(errorMsg);
                }

            }
        });

    }

    /**
     * Asks the service to read the uploaded ID image. Both callbacks close the loading dialog.
     */
    private void getIdNo(String picUrl) {
        ScanIdPicParams scanIdPicParams = new ScanIdPicParams();
        scanIdPicParams.setIdPic(picUrl);
        MtopFactory.request(scanIdPicParams, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject response, String result) {

                // Closed before parsing so the dialog also goes away when the JSON is malformed or
                // a key is missing.
                dismissLoading();

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Each field is expected as an object under these keys, with the text in its
                    // "words" member.
                    JSONObject names = jsonObject.optJSONObject("姓名");
                    JSONObject idNos = jsonObject.optJSONObject("公民身份号码");
                    // If either object is missing, the earlier name, idNo, tvScan text and button
                    // state are all left as they were.
                    if (names == null || idNos == null) {
                        toast("识别失败");
                        return;
                    }
                    // optString gives an empty string when "words" is absent, so a present object
                    // with no text still enables the button.
                    name = names.optString("words");
                    idNo = idNos.optString("words");

                    // The name and the number go on two lines.
                    tvScan.setText(name + "\n" + idNo);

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
    @PermissionSuccess(requestCode = 107)
    private void success() {
        // Runs only when every permission in the 107 request is granted.
        choosePicture();
    }

    /**
     * 权限拒绝
     */
    @PermissionFail(requestCode = 107)
    private void fail() {
        toast("授权失败");
    }

    /**
     * 初始化图片选择器
     */
    private void initImagePicker() {
        // The picker is shared, so these settings apply to any picker opened afterwards. Cropping
        // is on with a 1000 by 1000 output and no camera entry in the grid.
        ImagePicker imagePicker = ImagePicker.getInstance();

        imagePicker.setImageLoader(new ImagePickerImageLoader());   //图片加载器
        imagePicker.setShowCamera(false);
        imagePicker.setCrop(true);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
        imagePicker.setSaveRectangle(false);
    }
}
