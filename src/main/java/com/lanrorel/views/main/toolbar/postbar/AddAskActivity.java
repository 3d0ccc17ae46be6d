/*
 * First step of posting a question: collects a title, optional content and up to nine photos, then
 * hands them to AddAskSecondActivity. Tapping the grid cell just past the last photo asks for
 * camera and storage permission. On success the image picker opens, limited to the free slots.
 * Each picked image is compressed with Luban, and its file path is added to stringList, which
 * backs the grid adapter. The next button needs a non-blank title. It registers this activity as
 * temporary on ActivityStack and sends the photo paths and an AskBarAddParams holding the title
 * and content in the intent.
 */
package com.lanrorel.views.main.toolbar.postbar;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrorel.R;
import com.lanrorel.adapter.GridAdapter;
import com.lanrorel.framework.util.ActivityStack;
import com.lanrorel.params.AskBarAddParams;
import com.lanrorel.tools.ImagePickerImageLoader;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AddAskActivity extends BaseSimpleActivity {

    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.et_add_ask_title)
    EditText etAddAskTitle;
    @BindView(R.id.et_add_ask_content)
    EditText etAddAskContent;
    @BindView(R.id.gv_add_photo)
    GridView gvAddPhoto;

    /**
     * Absolute paths of the compressed photos, in the order they finished compressing. gridAdapter
     * shares this list, so every change must be followed by notifyDataSetChanged.
     */
    private List<String> stringList = new ArrayList<>();;
    private GridAdapter gridAdapter;
    /**
     * Cap on the total number of photos. choosePicture subtracts the photos already held, so with
     * 3 photos the picker allows 6 more.
     */
    private int maxImgCount = 9;
    private ArrayList<ImageItem> images = null;//添加图片集合

    @BindView(R.id.iv_add_isphoto)
    ImageView ivAddIsPhoto;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_ask;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1),0);
        tvIncludeTitle.setText("提问");
        tvIncludeRight.setText("下一步");
        gridAdapter = new GridAdapter(this, stringList);
        gvAddPhoto.setAdapter(gridAdapter);
        initImagePicker();
    }

    @Override
    protected void setListener() {
        gvAddPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the position equal to the photo count opens the picker. With 2 photos that
                // is position 2, and taps on positions 0 and 1 do nothing here.
                if (i == stringList.size()) {
                    // Request code 104 links this request to success() and fail() below through
                    // their PermissionGen annotations.
                    PermissionGen.needPermission(AddAskActivity.this, 104, new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE});
                }
            }
        });
    }

    @OnClick({R.id.tv_include_right, R.id.iv_include_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.tv_include_right:
                // The title is trimmed before the check, so a title of only spaces is rejected.
                if(TextUtils.isEmpty(etAddAskTitle.getText().toString().trim())){
                    toast("请输入标题");
                }else {
                    // Registered so that AddAskSecondActivity can close this screen with
                    // finishTempActivities after the question is posted.
                    ActivityStack.getInstance().addTempActivity(this);
                    // The list is copied into an array because the next screen reads it with
                    // getStringArrayExtra. With no photos, an empty array is sent.
                    String[] aphotos = new String[stringList.size()];
                    for(int i=0;i<stringList.size();i++){
                        aphotos[i] = stringList.get(i);
                    }
                    Intent intent = new Intent(this, AddAskSecondActivity.class);
                    AskBarAddParams askBarAddParams = new AskBarAddParams();
                    askBarAddParams.setTitle(etAddAskTitle.getText().toString().trim());
                    askBarAddParams.setContent(etAddAskContent.getText().toString().trim());
                    intent.putExtra("photo",aphotos);
                    intent.putExtra("add_ask",askBarAddParams);
                    jumpToOtherActivity(intent, false);
                }
                break;
        }
    }


    private void choosePicture() {
        // Overrides the limit set in initImagePicker with the slots still free. When all nine are
        // used, the limit becomes 0.
        ImagePicker.getInstance().setSelectLimit(maxImgCount - stringList.size());
        Intent intent1 = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent1, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加图片返回
        if (resultCode == 1004 && data != null && requestCode == 100) {
            images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null) {
                for(int i=0;i< images.size();i++){
                    // Each image is compressed on its own. Paths are added as each one finishes,
                    // and the loading dialog is shown and dismissed once per image.
                    compress(images.get(i).path);
                }
            }
        }
    }

    private void compress(String path){
        Luban.get(this)
                .putGear(3)
                .load(new File(path))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        showLoading("加载中...");
                    }

                    @Override
                    public void onSuccess(File file) {
                        stringList.add(file.getAbsolutePath());
                        gridAdapter.notifyDataSetChanged();
                        // Changes the photo icon as soon as the list has at least one entry.
                        changeImage(stringList);
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed image is skipped, and paths already added stay in the list.
                        dismissLoading();
                        toast("图片压缩失败");
                    }
                }).launch();
    }

    @PermissionSuccess(requestCode = 104)
    private void success() {
        choosePicture();
    }

    @PermissionFail(requestCode = 104)
    private void fail() {
        toast("授权失败");
    }

    @Override
    public void onResume() {
        super.onResume();
        //MobclickAgent页面统计代码
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //MobclickAgent页面统计代码
        MobclickAgent.onPause(this);
    }

    /**
     * Sets up the shared ImagePicker singleton for multi-select with no camera or crop. These
     * settings stay on the instance for anything else that uses it.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImagePickerImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(true);
        imagePicker.setShowCamera(false);
        imagePicker.setCrop(false);
        imagePicker.setSelectLimit(maxImgCount);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
        imagePicker.setSaveRectangle(true);
    }

    /**
     * Reads the list passed in, not the field. It shows button_pic_b when there is at least one
     * path and button_pic when there are none.
     */
    public void changeImage(List<String> stringList){
        if(stringList.size()>0){
            ivAddIsPhoto.setImageDrawable(this.getResources().getDrawable(R.drawable.button_pic_b));
        }else{
            ivAddIsPhoto.setImageDrawable(this.getResources().getDrawable(R.drawable.button_pic));
        }
    }
}
