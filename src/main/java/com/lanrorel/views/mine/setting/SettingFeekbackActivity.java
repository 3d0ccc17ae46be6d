/*
 * Collects a feedback text, an optional contact string and up to three pictures, then submits
 * them. Picking a picture first asks for camera and storage permission (request 105), then opens
 * the image picker (request 100). Each returned image is compressed and its file path appended to
 * stringList, which the grid adapter shares and draws with a trailing add cell. Submitting starts
 * an upload for every path at once, joins the returned URLs into photoUrl and counts successes in
 * mIndex. The feedback request is sent only when that count equals the list size, or straight away
 * when no picture was chosen.
 */
package com.lanrorel.views.mine.setting;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.framework.util.KeyboardUtils;
import com.lanrorel.initmtop.ActionCallbackListener;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.UserBean;
import com.lanrorel.params.FeebBackParams;
import com.lanrorel.tools.ImagePickerImageLoader;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;
import kr.co.namee.permissiongen.PermissionGen;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class SettingFeekbackActivity extends BaseSimpleActivity {


    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;

    @BindView(R.id.et_feekback_content)
    EditText etFeekbackContent;
    @BindView(R.id.et_feekback_text_number)
    TextView etFeekbackTextNumber;


    @BindView(R.id.et_feekback_photo_number)
    TextView etFeekbackPhotoNumber;
    @BindView(R.id.gv_feekback_photo)
    GridView gvFeekbackPhoto;

    @BindView(R.id.et_feekback_connection)
    EditText etFeekbackConnection;

    /**
     * Holds the same stringList instance, so removals made by its delete buttons change the list
     * that gets uploaded.
     */
    private FeekBackAdapter gridAdapter;
    /**
     * Absolute paths of compressed pictures, in the order compression finished; it drives both the
     * grid and the upload loop.
     */
    private List<String> stringList = new ArrayList<>();

    /**
     * Count of successful uploads in the current submission; compared with the stringList size to
     * decide when to send the feedback.
     */
    private int mIndex = 0;
    /**
     * Uploaded URLs, each followed by a comma, e.g. "a,b,"; the trailing comma is cut before the
     * value is sent.
     */
    private String photoUrl = "";
    /**
     * The adapter's count cap and the photo counter text use a literal 3 rather than this field.
     */
    private int maxImgCount = 3;   //允许选择图片最大数
    private ArrayList<ImageItem> images = null;  //已选中的图片集合

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting_feekback;
    }

    @Override
    protected void initData() {

        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText("意见反馈");
        tvIncludeRight.setText("提交");

        gridAdapter = new FeekBackAdapter(this, stringList);
        gvFeekbackPhoto.setAdapter(gridAdapter);

        // Configures the shared ImagePicker singleton once; choosePicture later changes only its
        // select limit.
        initImagePicker();

    }

    @Override
    protected void setListener() {


        etFeekbackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i1) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i1) {

                // Shows the live length against 200, e.g. 57 characters gives "57/200"; the number
                // is for display only.
                etFeekbackTextNumber.setText("" + charSequence.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });

        gvFeekbackPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only the trailing add cell reacts, because its position equals the number of
                // pictures, e.g. index 2 when two are chosen. With three pictures the adapter
                // shows no add cell, so no position matches.
                if (position == stringList.size()) {
                    // The outcome goes to the methods annotated with request code 105.
                    PermissionGen.needPermission(SettingFeekbackActivity.this,
                            105,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                }

            }
        });
    }


    @OnClick({R.id.iv_include_back, R.id.tv_include_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.tv_include_right:

                upLoadFeebBack();
                break;
        }
    }

    @PermissionSuccess(requestCode = 105)
    private void success() {
        choosePicture();

    }

    @PermissionFail(requestCode = 105)
    private void fail() {

        toast("授权失败");
    }

    //编辑区域外点击收回软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard is hidden and the focus cleared only on ACTION_DOWN, and only when one of
        // the two inputs holds focus.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            //getCurrentFocus - 返回自己在当前的Activity中拥有焦点的视图
            if (KeyboardUtils.isEditTextWithId(view, hideSoftByEditViewIds())) {
                KeyboardUtils.hideKeyboardFromActivity(this);
                KeyboardUtils.clearFocusById(view, hideSoftByEditViewIds());
            }
        }
        //必不可少，否则所有的组件都不会有TouchEvent了
        return super.dispatchTouchEvent(ev);
    }

    private int[] hideSoftByEditViewIds() {

        return new int[]{R.id.et_feekback_content, R.id.et_feekback_connection};
    }


    private void choosePicture() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        // Limits the picker to the free slots, e.g. 3 - 2 = 1 when two pictures are already
        // chosen.
        imagePicker.setSelectLimit(maxImgCount - stringList.size());
        Intent intent = new Intent(SettingFeekbackActivity.this, ImageGridActivity.class);
        // Request code 100 is the one onActivityResult checks.
        startActivityForResult(intent, 100);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A return is treated as a picker result only with this result code, request 100 and
        // non-null data; anything else is ignored.
        if (resultCode == 1004) {
            //添加图片返回
            if (data != null && requestCode == 100) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

                if (images != null) {

                    // Each picked image is compressed separately, and its path is added when its
                    // compression succeeds, so the list order follows completion order.
                    for (int i = 0; i < images.size(); i++) {
                        compress(images.get(i).path);


                    }


                }
            }
        }

    }

    private void compress(String path) {

        // 压缩
        Luban.get(this).putGear(3).load(new File(path))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        showLoading("加载中...");
                    }

                    @Override
                    public void onSuccess(File file) {

                        // Callbacks can arrive after the screen starts closing; the isFinishing
                        // check skips the UI updates in that case.
                        if (!isFinishing()) {

                            stringList.add(file.getAbsolutePath());
                            gridAdapter.notifyDataSetChanged();
                            // The counter mirrors the list size, e.g. "图片2/3  选填" after two
                            // pictures.
                            etFeekbackPhotoNumber.setText("图片" + stringList.size() + "/3" + "  " + "选填");
                            dismissLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        if (!isFinishing()) {
                            dismissLoading();
                            toast("图片压缩失败");
                        }
                    }
                }).launch();
    }


    //上传图片反馈
    private void upLoadFeebBack() {


        showLoading("提交中...");

        // 每次提交重新统计已上传的图片
        mIndex = 0;
        photoUrl = "";

        // The logged-in user is read from the JSON saved under "user_bean" and supplies the user
        // id and nickname.
        String s = SharedPrefsUtils.get(this, "user_bean", "").toString();

        UserBean userBean = JSON.parseObject(s, UserBean.class);

        final FeebBackParams feebBackParams = new FeebBackParams();
        feebBackParams.setContent(etFeekbackContent.getText().toString().trim());
        feebBackParams.setContactInfo(etFeekbackConnection.getText().toString().trim());
        feebBackParams.setUserId(userBean.getFeatures().getUserInfo().getUserId());
        feebBackParams.setUserName(userBean.getFeatures().getUserInfo().getNickName());


        //上传图片
        if( stringList.size() > 0){

            // All uploads start together; the callbacks in upPhoto, not this loop, decide when to
            // commit.
            for (int i = 0; i < stringList.size(); i++){

                upPhoto(i,feebBackParams);

            }


        //没有图片
        }else {

            commitFeebBack(feebBackParams);
        }


    }

    //上传图片
    private void upPhoto(final int index, final FeebBackParams feebBackParams){


        // The callback's object is taken as the uploaded picture's URL string.
        MtopFactory.uploadFile(stringList.get(index), new ActionCallbackListener() {
            @Override
            public void onSuccess(boolean success, String msg, Object object/*上传成功返回的图片url地址*/) {
                if (!isFinishing()){

                    if (success) {

                        // URLs are appended in callback order, which can differ from list order.
                        photoUrl = photoUrl + (String) object + ",";

                        mIndex++;

                        // Only the callback that brings the count to the list size commits, e.g.
                        // the third success with three pictures. If an upload fails, mIndex stays
                        // below the size and nothing is committed for that submission; the next
                        // tap on submit resets both fields.
                        if (mIndex == stringList.size()) {

                            // Drops the trailing comma, e.g. "a,b,c," becomes "a,b,c".
                            String substring = photoUrl.substring(0, photoUrl.length() - 1);
                            feebBackParams.setPictureUrl(substring);

                            commitFeebBack(feebBackParams);

                        }
                    } else {

                        // A failure stops the spinner and shows the message; other uploads still
                        // in flight keep counting.
                        dismissLoading();
                        toast(msg);
                    }
                }
            }
        });




    }

   //提交反馈
    private void commitFeebBack(FeebBackParams feebBackParams){



        // On success the screen closes; on error it stays open with the server message so the user
        // can submit again.
        MtopFactory.request(feebBackParams, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {

                if (!isFinishing()){
                    dismissLoading();
                    toast("反馈成功");
                    doBack();

                }

            }
            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {

                if (!isFinishing()){
                    dismissLoading();
                    toast(s1);
                }

            }
        });



    }

    /**
     * Sets multi-select with no camera and no crop, and sets the output size to 1000 by 1000.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImagePickerImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(true);
        imagePicker.setShowCamera(false);
        imagePicker.setCrop(false);
        imagePicker.setSelectLimit(maxImgCount);                               //选中数量限制
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
        imagePicker.setSaveRectangle(true);
    }

    /**
     * Grid adapter that draws one cell per picture path plus a trailing add cell, and deletes
     * pictures from the shared list.
     */
    private class FeekBackAdapter extends BaseAdapter {


        private Context context;
        private List<String> strings;

        public FeekBackAdapter(Context context, List<String> strings) {

            this.context = context;
            this.strings = strings;
        }


        @Override
        public int getCount() {

            // Picture count plus the add cell, capped at 3: 0 gives 1, 2 gives 3, and 3 gives 3
            // with no add cell.
            return strings.size() != 3 ? strings.size() + 1 : 3;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {


            final ViewHolder viewHolder;
            // Inflates a cell only when there is no recycled view; otherwise it reuses the holder
            // stored in the view's tag.
            if (convertView == null) {

                convertView = LayoutInflater.from(context).inflate(R.layout.item_bar_add_photo, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_add_photo_delete);
                convertView.setTag(viewHolder);

            } else {

                viewHolder = (ViewHolder) convertView.getTag();

            }

//判断集合长度和添加按钮长度是否一致
            if (position == strings.size()) {

                // This is the add cell, so its delete button is hidden.
                viewHolder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.button_addpic));
                viewHolder.deleteButton.setVisibility(View.GONE);
                if (position == 3) {
                    viewHolder.image.setVisibility(View.GONE);
                    viewHolder.deleteButton.setVisibility(View.GONE);
                }


            } else {

                viewHolder.deleteButton.setVisibility(View.VISIBLE);
                // Decodes the compressed file from disk each time the cell is bound.
                viewHolder.image.setImageBitmap(BitmapFactory.decodeFile(strings.get(position)));

            }

            // The listener is set again on every bind so it captures the current position.
            // Removing an item shifts later pictures left, and notifyDataSetChanged rebinds them
            // with their new positions.
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    strings.remove(position);

                    // strings and stringList are the same list, so this count already reflects the
                    // removal.
                    etFeekbackPhotoNumber.setText("图片" + stringList.size() + "/3" + "  " + "选填");

                    notifyDataSetChanged();
                }
            });

            return convertView;
        }


        public class ViewHolder {

            public ImageView image;
            public ImageView deleteButton;
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session timing, paired with the call in onPause.
        MobclickAgent.onResume(this); //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
