/*
 * Lets the user pick up to five policy photos, preview or delete them in a three-column grid, and
 * submit them. Tapping the camera icon asks for camera and storage permission. On success the
 * picker grid opens, and its results are appended to selImageList, the list the adapter shows. On
 * submit, each selected image is compressed with Luban and the compressed paths collect in
 * stringList. When every image is done, myHandler starts one upload per path. The returned URLs
 * are joined with commas into photoUrl, and after the last success that string is sent by
 * uploadPolicy or uploadOtherPolicy, depending on the isMyself extra. getHelp separately fetches
 * the link behind the "how to photograph" text.
 */
package com.lanrorel.views.policy.addpolicy;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrorel.R;
import com.lanrorel.adapter.ImagePickerAdapter;
import com.lanrorel.framework.util.ActivityStack;
import com.lanrorel.initmtop.ActionCallbackListener;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.params.UploadOtherPolicyParams;
import com.lanrorel.params.UploadPolicyParams;
import com.lanrorel.params.UserAgreementParams;
import com.lanrorel.tools.ImagePickerImageLoader;
import com.lanrorel.tools.ToastUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.mine.progress.PolicyProgressActivity;
import com.lanrorel.views.web.WebViewShareActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 类的用途：拍照添加
 */

public class PhotoPolicyActivity extends BaseSimpleActivity {
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.iv_photo_policy_camera)
    ImageView ivPhotoPolicyCamera;
    @BindView(R.id.btn_photo_policy_submit)
    Button btnPhotoPolicySubmit;
    @BindView(R.id.recyclerView)
    RecyclerView gvAddPolicyPhoto;
    @BindView(R.id.iv_photo_is_myself)
    ImageView ivPhotoIsMyself;
    @BindView(R.id.ll_photo_is_myself)
    LinearLayout llPhotoIsMyself;
    @BindView(R.id.tv_photo_policy_how)
    TextView tvPhotoPolicyHow;

    /**
     * 最多选择图片的个数
     */
    private int maxImgCount = 5;
    /**
     * Holds only the most recent list returned by the picker or the preview screen, and is
     * overwritten on each result.
     */
    private ArrayList<ImageItem> images = null;
    /**
     * Absolute paths of compressed files, added in the order compression finishes; its size is
     * compared with selImageList to know when every image is ready.
     */
    private List<String> stringList = new ArrayList<>();
    /**
     * Upload results joined as "url," pieces; for example, results "a" then "b" give "a,b,", and
     * the trailing comma is cut before sending.
     */
    private String photoUrl = "";
    /**
     * Counts successful uploads; the final policy request fires only when it equals
     * stringList.size().
     */
    private int mIndex = 0;
    /**
     * is_notification is flipped by the checkbox row and sent as the notify flag for another
     * person's policy; is_myself comes from the intent and chooses between the two submit requests
     * and whether the checkbox row is shown.
     */
    private boolean is_notification = false, is_myself = false;
    /**
     * Taken from the "help_phone" extra and sent only with uploadOtherPolicy.
     */
    private String phone;
    private ImagePickerAdapter adapter;
    /**
     * Same instance is passed to the adapter in initWidget, so changes here must be followed by
     * adapter.setImages to refresh the grid.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    /**
     * Position value the adapter reports for the "add" cell, matched in the item click switch.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Filled asynchronously by getHelp; until the reply arrives it is null and the "how" link does
     * nothing.
     */
    private String actionUrl;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_photo_policy;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText("添加保单");
        tvIncludeRight.setVisibility(View.GONE);
        tvPhotoPolicyHow.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        Intent intent = getIntent();
        is_myself = intent.getBooleanExtra("isMyself", false);
        phone = intent.getStringExtra("help_phone");
        // The help request runs in the background; initImagePicker configures the shared picker
        // before initWidget builds the adapter.
        getHelp();
        //设置图片加载器
        initImagePicker();
        initWidget();
    }

    @Override
    protected void setListener() {
        // Uses adapter, which initWidget creates, so this needs initWidget to have run first.
        adapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position) {
                case IMAGE_ITEM_ADD:
                    //打开选择,本次允许选择的数量
                    ImagePicker.getInstance().setSelectLimit(maxImgCount -
                            selImageList.size());
                    Intent intent = new Intent(PhotoPolicyActivity.this, ImageGridActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                    break;

                default:
                    //打开预览
                    Intent intentPreview = new Intent(PhotoPolicyActivity.this, ImagePreviewDelActivity.class);
                    // Passes the adapter's current list so the preview screen can delete items;
                    // the trimmed list comes back through onActivityResult with
                    // REQUEST_CODE_PREVIEW.
                    intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
                    intentPreview.putExtra("selected_image_position", position);
                    intentPreview.putExtra("extra_from_items", true);
                    startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                    break;
                }
            }
        });
    }

    @OnClick({R.id.iv_include_back, R.id.iv_photo_policy_camera, R.id.ll_photo_is_myself,R.id.iv_photo_is_myself, R.id.btn_photo_policy_submit,R.id.tv_photo_policy_how})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back://返回键
                doBack();
                break;
            case R.id.iv_photo_policy_camera://拍照
                // Request code 103 routes the permission outcome to success(), which opens the
                // picker, or fail(), which shows a toast.
                PermissionGen.needPermission(this, 103, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"});
                break;
            case R.id.btn_photo_policy_submit://提交
                // Disabled so a second tap can't start another pipeline; every failure branch and
                // both final responses turn it back on.
                btnPhotoPolicySubmit.setEnabled(false);
                btnPhotoPolicySubmit.setTextColor(getResources().getColor(R.color.unenble_text));
                // Clearing the accumulators lets a retry start from zero instead of mixing in
                // results from the last attempt.
                stringList.clear();
                photoUrl = "";
                mIndex = 0;
                // Starts one asynchronous compression per selected image; the uploads begin only
                // after all of them have succeeded.
                for (int i = 0; i < selImageList.size(); i++) {
                    compress(selImageList.get(i).path);
                }
                break;
            case R.id.tv_photo_policy_how://如何拍保单
                if(!TextUtils.isEmpty(actionUrl)){
                    Intent intent_how = new Intent(this, WebViewShareActivity.class);
                    intent_how.putExtra("title", "如何拍保单");
                    intent_how.putExtra("url", actionUrl);
                    jumpToOtherActivity(intent_how, false);
                }
                break;
            case R.id.ll_photo_is_myself:
                // The row and the icon each toggle the same flag with identical logic, so a tap on
                // either has the same effect.
                if (is_notification) {
                    ivPhotoIsMyself.setImageDrawable(getResources().getDrawable(R.drawable.btn_checked_b));
                    is_notification = false;
                } else {
                    ivPhotoIsMyself.setImageDrawable(getResources().getDrawable(R.drawable.btn_checked));
                    is_notification = true;
                }
                break;
            case R.id.iv_photo_is_myself:
                if (is_notification) {
                    ivPhotoIsMyself.setImageDrawable(getResources().getDrawable(R.drawable.btn_checked_b));
                    is_notification = false;
                } else {
                    ivPhotoIsMyself.setImageDrawable(getResources().getDrawable(R.drawable.btn_checked));
                    is_notification = true;
                }
                break;
        }
    }

    /**
     * 获取帮助接口
     */
    private void getHelp() {
        UserAgreementParams params = new UserAgreementParams();
        // Asks for help entry type 2; only the reply's actionUrl field is read, and optString
        // yields an empty string when that field is absent.
        params.setType(2);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String resultString) {
                try {
                    JSONObject jsonObject = new JSONObject(resultString);
                    actionUrl = jsonObject.optString("actionUrl");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String errorCode, String errorMessage)
                    throws Exception {
                toast(errorMessage);
            }
        });
    }

    /**
     * 选择图片
     */
    private void choosePicture() {
        // Same remaining-slot limit as the grid's add cell, so the camera icon and the add cell
        // respect the five-image cap alike.
        ImagePicker.getInstance().setSelectLimit(maxImgCount -
                selImageList.size());
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1004 paired with REQUEST_CODE_SELECT is handled as an addition, and 1005
        // paired with REQUEST_CODE_PREVIEW as a preview return; other combinations are ignored.
        if (resultCode == 1004) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    // The grid replaces the camera icon, and the notify checkbox row appears only
                    // when submitting for someone else.
                    ivPhotoPolicyCamera.setVisibility(View.GONE);
                    gvAddPolicyPhoto.setVisibility(View.VISIBLE);
                    if (is_myself) {
                        btnPhotoPolicySubmit.setVisibility(View.VISIBLE);
                    } else {
                        btnPhotoPolicySubmit.setVisibility(View.VISIBLE);
                        llPhotoIsMyself.setVisibility(View.VISIBLE);
                    }
                    // Appended, not replaced, so repeated picks accumulate up to the limit.
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == 1005) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                // The preview returns the whole surviving list, so selImageList is replaced; an
                // empty list restores the initial camera-only layout.
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    if (images.size() <= 0) {
                        ivPhotoPolicyCamera.setVisibility(View.VISIBLE);
                        gvAddPolicyPhoto.setVisibility(View.GONE);
                        if (is_myself) {
                            btnPhotoPolicySubmit.setVisibility(View.GONE);
                        } else {
                            btnPhotoPolicySubmit.setVisibility(View.GONE);
                            llPhotoIsMyself.setVisibility(View.GONE);
                        }
                    }
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }

    /**
     * Compresses one image in the background and reports through the listener; onStart runs once
     * per image and shows the loading dialog each time.
     */
    private void compress(String files) {
        Luban.get(this)
                .putGear(3)
                .load(new File(files))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        showLoading("上传中...");
                    }

                    @Override
                    public void onSuccess(File file) {
                        stringList.add(file.getAbsolutePath());
                        // With 3 images selected, the third successful compression makes both
                        // sizes 3 and sends the single message that starts the uploads.
                        if (stringList.size() == selImageList.size()) {
                            myHandler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading dialog shown in onStart is dismissed here.
                        btnPhotoPolicySubmit.setEnabled(true);
                        // Restores the normal look of the button, which the submit click had
                        // greyed out.
                        btnPhotoPolicySubmit.setTextColor(getResources().getColor(R.color.bg_white));
                        dismissLoading();
                    }
                }).launch();
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the activity; the message content is ignored and each message starts an upload
     * for every path.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            for (int i = 0; i < stringList.size(); i++)
                upPhoto(i);
        }
    };

    /**
     * 上传照片
     *
     * @param i 第几个图片
     */
    private void upPhoto(int i) {
        // Each path is uploaded independently; completions may arrive in any order, so URL order
        // in photoUrl follows completion order.
        MtopFactory.uploadFile(stringList.get(i), new ActionCallbackListener() {
            @Override
            public void onSuccess(boolean isSuccess, String message, Object t) {
                handleUpload(isSuccess, message, (String) t);
            }

            public void handleUpload(boolean isSuccess, String message, String result) {
                if (isSuccess) {
                    // With results "a", "b", "c", photoUrl grows to "a,b,c," and mIndex reaches 3.
                    photoUrl = photoUrl + result + ",";
                    mIndex++;
                    // A failed upload never increments mIndex, so the final policy request is sent
                    // only when every upload succeeds.
                    if (mIndex == stringList.size()) {
                        if (is_myself) {
                            // At least one result has been appended here, so removing the last
                            // character drops exactly the trailing comma.
                            uploadPolicy(photoUrl.substring(0, photoUrl.length() - 1));
                        } else {
                            uploadOtherPolicy(photoUrl.substring(0, photoUrl.length() - 1));
                        }
                    }
                } else {
                    btnPhotoPolicySubmit.setEnabled(true);
                    dismissLoading();
                    toast(message);
                }
            }
        });
    }

    /**
     * 自己
     */
    private void uploadPolicy(String url) {
        // Sends the comma-joined URLs as the user's own policy; on a true result it closes the
        // earlier pages and opens the progress screen.
        UploadPolicyParams params = new UploadPolicyParams();
        params.setImageUrls(url);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String resultString) {
                try {
                    JSONObject jsonObject = new JSONObject(resultString);
                    // A reply that parses but has result false shows a toast, closes the loading
                    // dialog and turns the button back on.
                    if (jsonObject.optBoolean("result")) {
                        //关闭前面页面
                        ActivityStack.getInstance().finishTempActivities();
                        btnPhotoPolicySubmit.setEnabled(true);
                        btnPhotoPolicySubmit.setTextColor(getResources().getColor(R.color.bg_white));
                        ToastUtils.show(PhotoPolicyActivity.this, "保单上传成功");
                        dismissLoading();
                        jumpToOtherActivity(new Intent(PhotoPolicyActivity.this, PolicyProgressActivity.class), true);
                    } else {
                        btnPhotoPolicySubmit.setEnabled(true);
                        btnPhotoPolicySubmit.setTextColor(getResources().getColor(R.color.bg_white));
                        dismissLoading();
                        toast("上传出错，请重试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String errorCode, String errorMessage)
                    throws Exception {
                btnPhotoPolicySubmit.setEnabled(true);
                btnPhotoPolicySubmit.setTextColor(getResources().getColor(R.color.bg_white));
                // Unlike the parse-but-false branch, this shows the server's own error message.
                ToastUtils.show(PhotoPolicyActivity.this, errorMessage);
                dismissLoading();
            }
        });
    }

    /**
     * 其他人
     */
    private void uploadOtherPolicy(String url) {
        // Same as uploadPolicy, but also sends the help phone and the state of the notify
        // checkbox.
        UploadOtherPolicyParams params = new UploadOtherPolicyParams();
        params.setImageUrls(url);
        params.setPhone(phone);
        params.setNotify(is_notification);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String resultString) {
                try {
                    JSONObject jsonObject = new JSONObject(resultString);
                    if (jsonObject.optBoolean("result")) {
                        //关闭前面页面
                        ActivityStack.getInstance().finishTempActivities();
                        btnPhotoPolicySubmit.setEnabled(true);
                        btnPhotoPolicySubmit.setTextColor(getResources().getColor(R.color.bg_white));
                        ToastUtils.show(PhotoPolicyActivity.this, "保单上传成功");
                        dismissLoading();
                        jumpToOtherActivity((new Intent(PhotoPolicyActivity.this, PolicyProgressActivity.class)), true);
                    } else {
                        btnPhotoPolicySubmit.setEnabled(true);
                        btnPhotoPolicySubmit.setTextColor(getResources().getColor(R.color.bg_white));
                        dismissLoading();
                        toast("上传出错，请重试");
                    }
                } catch (JSONException e) {
                    // If the reply does not parse, only a stack trace is printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String errorCode, String errorMessage)
                    throws Exception {
                btnPhotoPolicySubmit.setEnabled(true);
                btnPhotoPolicySubmit.setTextColor(getResources().getColor(R.color.bg_white));
                ToastUtils.show(PhotoPolicyActivity.this, errorMessage);
                dismissLoading();
            }
        });
    }

    /**
     * Called by PermissionGen when both permissions for request code 103 are granted.
     */
    @PermissionSuccess(requestCode = 103)
    private void success() {
        choosePicture();
    }

    @PermissionFail(requestCode = 103)
    private void fail() {
        toast("授权失败");
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause are paired so the analytics agent can track this screen's sessions.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 图片选择设置
     */
    private void initImagePicker() {
        // Configures the shared ImagePicker singleton: multi-select without a camera cell,
        // rectangular crop with an 800x800 frame and 1000x1000 output; the select limit set here
        // is overwritten on each later pick.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImagePickerImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(true);
        imagePicker.setShowCamera(false);
        imagePicker.setCrop(true);
        imagePicker.setSelectLimit(maxImgCount);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);   //裁剪框的形状
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
        imagePicker.setSaveRectangle(true);
    }

    /**
     * 加载图片
     */
    private void initWidget() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // selImageList is created here and shared with the adapter; the grid shows three columns.
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }
}
