/*
 * Lets a user pick one certificate photo and send it for keeper approval. initData sets up the
 * header and puts the shared ImagePicker into single-selection mode. Tapping the image opens
 * ImageGridActivity, and onActivityResult keeps the first returned path and shows it. submit
 * chains two calls: MtopFactory.uploadFile sends the file and returns a URL, and only after a
 * successful upload does MtopFactory.request send PhotoCertificationParams carrying that URL.
 */
package com.lanrorel.views.mine.keepercertification;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.initmtop.ActionCallbackListener;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.UserBean;
import com.lanrorel.params.PhotoCertificationParams;
import com.lanrorel.tools.ImageLoaderUtils;
import com.lanrorel.tools.ImagePickerImageLoader;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 申请保险管家认证：选一张资格证书照片，上传后提交审核，提交成功记为审核中并转到审核中页面
 */
public class KeeperCertificationActivity extends BaseSimpleActivity implements View.OnClickListener {

    /**
     * Checked in onActivityResult, so results from any other request are ignored.
     */
    private static final int REQUEST_CODE_SELECT = 100;

    private ImageView ivPhoto;

    /**
     * Local path of the chosen photo; it stays null until a photo is picked, and submit will not
     * start while it is empty.
     */
    private String photoPath;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_keeper_certification;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        ((TextView) findViewById(R.id.tv_include_title)).setText("管家认证");
        findViewById(R.id.tv_include_right).setVisibility(View.GONE);
        ivPhoto = (ImageView) findViewById(R.id.iv_keeper_certification_photo);
        // ImagePicker is a singleton, so these settings also apply to any later screen that uses
        // it.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImagePickerImageLoader());
        // In single mode the picker returns at most one item, which is why only index 0 is read
        // later.
        imagePicker.setMultiMode(false);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.iv_include_back).setOnClickListener(this);
        ivPhoto.setOnClickListener(this);
        findViewById(R.id.btn_keeper_certification_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.iv_keeper_certification_photo:
                // The picker's answer comes back through onActivityResult with
                // REQUEST_CODE_SELECT.
                startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_CODE_SELECT);
                break;
            case R.id.btn_keeper_certification_submit:
                submit();
                break;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker reports its selection with its own RESULT_CODE_ITEMS, not RESULT_OK; if the
        // user backs out, the previously chosen photo stays in place.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && requestCode == REQUEST_CODE_SELECT && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            // An empty or missing list also leaves photoPath as it was.
            if (images != null && images.size() > 0) {
                photoPath = images.get(0).path;
                ImageLoaderUtils.loadFromFile(this, photoPath, ivPhoto);
            }
        }
    }

    private void submit() {
        // TextUtils.isEmpty covers both null, meaning nothing has been picked yet, and an empty
        // path.
        if (TextUtils.isEmpty(photoPath)) {
            toast("请先选择证书照片");
            return;
        }
        // The loading dialog stays up across both network calls and is dismissed on every exit
        // path: upload failure, request success and request error.
        showLoading(getResources().getString(R.string.loading));
        MtopFactory.uploadFile(photoPath, new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(boolean success, String msg, String url) {
                // When the upload fails, the flow stops here and shows the upload's message; no
                // approval request is sent.
                if (!success) {
                    dismissLoading();
                    toast(msg);
                    return;
                }
                // The approval request carries only the URL returned by the upload, not the local
                // path.
                PhotoCertificationParams params = new PhotoCertificationParams();
                params.setUrl(url);
                MtopFactory.request(params, new MtopInfoCallback() {
                    @Override
                    public void success(MtopResponse response, IMTOPDataObject dataObject, String data) {
                        // Reads the cached user record from the "user_bean" preference, changes
                        // only the approval state and writes the whole object back, so the other
                        // cached fields keep their values.
                        dismissLoading();
                        // 本地用户改为审核中（5），“我的”页据此显示
                        UserBean userBean = JSON.parseObject(SharedPrefsUtils.get(KeeperCertificationActivity.this, "user_bean", "").toString(), UserBean.class);
                        userBean.getFeatures().getUserInfo().setApproveAble(5);
                        SharedPrefsUtils.put(KeeperCertificationActivity.this, "user_bean", JSON.toJSONString(userBean));
                        // Opens the under-review page once the cached state has been saved.
                        jumpToOtherActivity(new Intent(KeeperCertificationActivity.this, CertificationIngActivity.class), true);
                    }

                    @Override
                    public void error(MtopResponse response, IMTOPDataObject dataObject, String retCode, String retMsg) throws Exception {
                        // On error photoPath is kept, so the user can tap submit again without
                        // picking the photo a second time.
                        dismissLoading();
                        toast(retMsg);
                    }
                });
            }
        });
    }
}
