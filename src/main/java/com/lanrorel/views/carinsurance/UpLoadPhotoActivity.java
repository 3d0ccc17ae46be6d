/*
 * Collects three photos (an ID front, an ID back and a vehicle licence), each in its own one-image
 * grid, then uploads them and submits the resulting URLs. On start, getCarPics fills any slot for
 * which the server already returns a URL. The type field remembers which slot opened the picker or
 * preview, so onActivityResult updates the right list. The upload button copies the three paths
 * into fileLis and walks them in order: compress, then myHandler, then upPhoto, which appends the
 * returned URL to webList and moves on to the next path; paths already starting with "http" are
 * recorded without compressing. Once webList holds three entries, uploadPics sends them and posts
 * them in a PicturesEvent.
 */
package com.lanrorel.views.carinsurance;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrorel.R;
import com.lanrorel.adapter.CarImagePicker1Adapter;
import com.lanrorel.event.PicturesEvent;
import com.lanrorel.initmtop.ActionCallbackListener;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.AccurateBean;
import com.lanrorel.params.GetCarPicsParams;
import com.lanrorel.params.UploadPicsParams;
import com.lanrorel.tools.ImagePickerWebImageLoader;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UpLoadPhotoActivity extends BaseSimpleActivity {

    /**
     * Position value the adapter passes for the add cell, as opposed to a real image index counted
     * from 0.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * onActivityResult checks these request codes together with the result code: 1004 goes with
     * selection and 1005 with preview.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.btn_upload_photo)
    Button btnUploadPhoto;
    @BindView(R.id.rv_id1)
    RecyclerView rvId1;
    @BindView(R.id.rv_id2)
    RecyclerView rvId2;
    @BindView(R.id.rv_car)
    RecyclerView rvCar;

    /**
     * Each slot holds one image, so the picker limit is 1 minus the slot's current count: 1 for an
     * empty slot, 0 for a filled one.
     */
    private int maxImgCount = 1;               //允许选择图片最大数
    /**
     * Slot of the last clicked grid: 0 is the ID front, 1 the ID back and 2 the vehicle licence.
     * It is read when a picker or preview result comes back; any other value leaves every list
     * unchanged.
     */
    private int type;
    private ArrayList<ImageItem> images = null;
    private CarImagePicker1Adapter id1Adaper;
    private CarImagePicker1Adapter id2Adaper;
    private CarImagePicker1Adapter carAdapter;
    /**
     * These lists are handed to their adapters through setImages; index 0 of each is what the
     * upload button sends.
     */
    private ArrayList<ImageItem> id1List;
    private ArrayList<ImageItem> id2List;
    private ArrayList<ImageItem> carList;
    /**
     * Paths to process in the fixed order front, back, licence. successIndex is the index of the
     * next path to handle and equals webList.size() during a run.
     */
    private ArrayList<String> fileLis =new ArrayList<>();
    /**
     * URLs collected in the same order as fileLis, so indices 0, 1 and 2 map to idFront, idBack
     * and travelFront in uploadPics.
     */
    private ArrayList<String> webList = new ArrayList<>();
    private int successIndex = 0;
    /**
     * Created with the activity on the main thread, so handleMessage runs there and turns a Luban
     * completion into an upload call. Every message's obj is taken as a file path; what is not
     * checked.
     */
    Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            String path = (String) msg.obj;
            upPhoto(path);
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_up_load_photo;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1),0);
        tvIncludeTitle.setText("上传图片");
        tvIncludeRight.setVisibility(View.GONE);
        // The picker is configured before the adapters exist. initId1 must run before getCarPics
        // adds items, and before setListener attaches listeners to the adapters.
        initImagePicker();
        initId1();
        getCarPics();
    }

    @Override
    protected void setListener() {
        // The three listeners differ only in slot number, list and adapter. Each sets type before
        // launching so that the result lands in that slot.
        id1Adaper.setOnItemClickListener(new CarImagePicker1Adapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                type = 0;
                switch (position){
                    // For an empty slot the limit is 1 - 0 = 1 and the picker grid opens for
                    // selection.
                    case IMAGE_ITEM_ADD:
                        //打开选择,本次允许选择的数量
                        ImagePicker.getInstance().setSelectLimit(maxImgCount-id1List.size());
                        Intent intent = new Intent(UpLoadPhotoActivity.this, ImageGridActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SELECT);
                        break;
                    // Preview receives the adapter's current images and the tapped index. Its
                    // result replaces the whole list, so deletions made there take effect.
                    default:
                        //打开预览
                        Intent intentPreview = new Intent(UpLoadPhotoActivity.this, ImagePreviewDelActivity.class);
                        intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) id1Adaper.getImages());
                        intentPreview.putExtra("selected_image_position", position);
                        intentPreview.putExtra("extra_from_items",true);
                        startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                        break;
                }
            }
        });
        // Same flow as the ID front grid, for slot 1 and id2List.
        id2Adaper.setOnItemClickListener(new CarImagePicker1Adapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                type = 1;
                switch (position){
                    case IMAGE_ITEM_ADD:
                        //打开选择,本次允许选择的数量
                        ImagePicker.getInstance().setSelectLimit(maxImgCount-id2List.size());
                        Intent intent = new Intent(UpLoadPhotoActivity.this, ImageGridActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SELECT);
                        break;
                    default:
                        //打开预览
                        Intent intentPreview = new Intent(UpLoadPhotoActivity.this, ImagePreviewDelActivity.class);
                        intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) id2Adaper.getImages());
                        intentPreview.putExtra("selected_image_position", position);
                        intentPreview.putExtra("extra_from_items",true);
                        startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                        break;
                }
            }
        });
        // Same flow for slot 2, the vehicle licence, and carList.
        carAdapter.setOnItemClickListener(new CarImagePicker1Adapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                type = 2;
                switch (position){
                    case IMAGE_ITEM_ADD:
                        //打开选择,本次允许选择的数量
                        ImagePicker.getInstance().setSelectLimit(maxImgCount-carList.size());
                        Intent intent = new Intent(UpLoadPhotoActivity.this, ImageGridActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SELECT);
                        break;
                    default:
                        //打开预览
                        Intent intentPreview = new Intent(UpLoadPhotoActivity.this, ImagePreviewDelActivity.class);
                        intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) carAdapter.getImages());
                        intentPreview.putExtra("selected_image_position", position);
                        intentPreview.putExtra("extra_from_items",true);
                        startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Newly picked items arrive under "extra_result_items" and are appended to the slot named
        // by type.
        if (resultCode == 1004) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                switch (type){
                    case 0:
                        id1List.addAll(images);
                        id1Adaper.setImages(id1List);
                        break;
                    case 1:
                        id2List.addAll(images);
                        id2Adaper.setImages(id2List);
                        break;
                    case 2:
                        carList.addAll(images);
                        carAdapter.setImages(carList);
                        break;
                }
            }
        } else if (resultCode == 1005) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null){
                    switch (type){
                        case 0:
                            id1List.clear();
                            id1List.addAll(images);
                            id1Adaper.setImages(id1List);
                            break;
                        case 1:
                            id2List.clear();
                            id2List.addAll(images);
                            id2Adaper.setImages(id2List);
                            break;
                        case 2:
                            carList.clear();
                            carList.addAll(images);
                            carAdapter.setImages(carList);
                            break;
                    }
                }
            }
        }
    }

    @OnClick({R.id.iv_include_back, R.id.btn_upload_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.btn_upload_photo:
                // Each slot must hold at least one image; only index 0 of each is sent.
                if (id1List.size() <=0){
                    toast("请选择身份证正面图片");return;
                }
                if (id2List.size() <= 0){
                    toast("请选择身份证背面图片");return;
                }
                if (carList.size() <= 0){
                    toast("请选择行驶证图片");return;
                }
                // The button stays disabled until a failure path or a finished submit re-enables
                // it, so a second tap cannot start a parallel run.
                btnUploadPhoto.setEnabled(false);
                btnUploadPhoto.setTextColor(getResources().getColor(R.color.unenble_text));
                // start each upload run from a clean state
                successIndex = 0;
                webList.clear();
                // Failure paths and a completed run clear fileLis, so these three paths land at
                // indices 0 to 2.
                fileLis.add(id1List.get(0).path);
                fileLis.add(id2List.get(0).path);
                fileLis.add(carList.get(0).path);
                compress(fileLis.get(0));
                break;
        }
    }


    /**
     * Builds three one-column grids, each with its own placeholder drawable and a limit argument
     * of 1.
     */
    private void initId1(){
        id1List = new ArrayList<>();
        id1Adaper = new CarImagePicker1Adapter(this,id1List,1, R.drawable.sfz_zm);
        rvId1.setLayoutManager(new GridLayoutManager(this, 1));
        rvId1.setHasFixedSize(true);
        rvId1.setAdapter(id1Adaper);

        id2List = new ArrayList<>();
        id2Adaper = new CarImagePicker1Adapter(this,id2List,1, R.drawable.sfz_bm);
        rvId2.setLayoutManager(new GridLayoutManager(this, 1));
        rvId2.setHasFixedSize(true);
        rvId2.setAdapter(id2Adaper);

        carList = new ArrayList<>();
        carAdapter = new CarImagePicker1Adapter(this,carList,1, R.drawable.xsz_zy);
        rvCar.setLayoutManager(new GridLayoutManager(this, 1));
        rvCar.setHasFixedSize(true);
        rvCar.setAdapter(carAdapter);
    }

    /**
     * Configures the shared ImagePicker singleton that every slot uses: one image per pick, camera
     * shown, cropping turned off.
     */
    private void initImagePicker(){
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImagePickerWebImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(maxImgCount);                  //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE); //裁剪框的形状
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
        imagePicker.setMultiMode(false);
    }

    /**
     * Handles the path at successIndex and chains to the next one until three URLs exist. The path
     * must have at least four characters, because substring(0,4) throws otherwise.
     */
    private void compress(String path) {
        if (path.substring(0,4).equals("http")){
            // A remote URL, such as one loaded by getCarPics, counts as done and is kept as is.
            // Example: the front is "http…" while the back and licence are local; successIndex
            // becomes 1 and webList size 1, so compress(fileLis.get(1)) starts Luban for the back
            // image.
            successIndex++;
            webList.add(path);
            // Three entries end the chain; fileLis is cleared so that the next tap starts fresh.
            if (webList.size() == 3){
                fileLis.clear();
                uploadPics();
            }else {
                compress(fileLis.get(successIndex));
            }
        }else {
            // Local files are compressed first. onSuccess passes the compressed file's path to
            // myHandler, and the upload starts from there.
            Luban.get(this)
                    .putGear(3)
                    .load(new File(path))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            showLoading("上传中...");
                        }

                        @Override
                        public void onSuccess(File file) {
                            Message message = new Message();
                            message.what = 0;
                            message.obj = file.getAbsolutePath();
                            myHandler.sendMessage(message);
                        }

                        // A compression failure stops the chain and restores the button; webList
                        // and successIndex are reset on the next tap.
                        @Override
                        public void onError(Throwable e) {
                            fileLis.clear();
                            btnUploadPhoto.setTextColor(getResources().getColor(R.color.bg_white));
                            btnUploadPhoto.setEnabled(true);
                            dismissLoading();
                            toast("图片压缩失败");
                        }
                    }).launch();
        }
    }

    /**
     * Uploads one compressed file. On success, the data string returned is treated as the file's
     * URL and stored in webList.
     */
    private void upPhoto(String path) {
        MtopFactory.uploadFile(path, new ActionCallbackListener() {
            @Override
            public void onSuccess(boolean result, String msg, Object data) {
                handleUploadResult(result, msg, (String) data);
            }

            public void handleUploadResult(boolean result, String msg, String web) {
                // Same advance rule as the remote branch. Example: after the licence upload
                // webList size is 3, so uploadPics runs instead of compress(fileLis.get(3)), which
                // would be out of range.
                if (result){
                    successIndex++;
                    webList.add(web);
                    Logger.d(web);
                    if (webList.size() == 3){
                        fileLis.clear();
                        uploadPics();
                    }else {
                        compress(fileLis.get(successIndex));
                    }
                }else {
                    fileLis.clear();
                    btnUploadPhoto.setTextColor(getResources().getColor(R.color.bg_white));
                    btnUploadPhoto.setEnabled(true);
                    dismissLoading();
                    toast(msg);
                }
            }
        });
    }

    /**
     * Submits the three URLs along with the bizId and channel code from the AccurateBean passed in
     * the intent under "accurateBena". That extra must be present, or getBizID is called on null.
     */
    private void uploadPics(){
        AccurateBean accurateBean = (AccurateBean) getIntent().getSerializableExtra("accurateBena");
        UploadPicsParams params = new UploadPicsParams();
        params.setBizId(accurateBean.getBizID());
        params.setChannelCode(accurateBean.getChannelCode());
        // Relies on webList order matching fileLis order: front, back, licence.
        params.setIdFront(webList.get(0));
        params.setIdBack(webList.get(1));
        params.setTravelFront(webList.get(2));
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String data) {
                dismissLoading();
                try {
                    JSONObject object = new JSONObject(data);
                    final boolean result = object.optBoolean("result");
                    // optBoolean yields false when "result" is missing. On true, the URLs go to
                    // EventBus subscribers and the screen closes. On false, the user stays with
                    // the button enabled to retry.
                    if (result){
                        PicturesEvent picturesEvent = new PicturesEvent();
                        picturesEvent.setPictures(webList);
                        EventBus.getDefault().post(picturesEvent);
                        btnUploadPhoto.setTextColor(getResources().getColor(R.color.bg_white));
                        btnUploadPhoto.setEnabled(true);
                        dismissLoading();
                        toast("上传成功");
                        doBack();
                    }else {
                        btnUploadPhoto.setTextColor(getResources().getColor(R.color.bg_white));
                        btnUploadPhoto.setEnabled(true);
                        toast("上传失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String msg) throws Exception {
                // A request error ends the run and shows the returned message; the button is
                // enabled again for a retry.
                fileLis.clear();
                btnUploadPhoto.setTextColor(getResources().getColor(R.color.bg_white));
                btnUploadPhoto.setEnabled(true);
                dismissLoading();
                toast(msg);
            }
        });
    }

    /**
     * Preloads previously stored URLs. optString gives an empty string for missing keys, so only
     * fields with content fill a slot. If such a path starts with "http", compress reuses it
     * without uploading it again.
     */
    private void getCarPics(){
        showLoading("加载中...");
        GetCarPicsParams params = new GetCarPicsParams();
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                dismissLoading();
                try {
                    JSONObject object = new JSONObject(s);
                    String idFront = object.optString("idFront");
                    String idBack = object.optString("idBack");
                    String travelFront = object.optString("travelFront");
                    if (!TextUtils.isEmpty(idFront)){
                        ImageItem imageItem = new ImageItem();
                        imageItem.path = idFront;
                        id1List.add(imageItem);
                        id1Adaper.setImages(id1List);
                    }
                    if (!TextUtils.isEmpty(idBack)){
                        ImageItem imageItem = new ImageItem();
                        imageItem.path = idBack;
                        id2List.add(imageItem);
                        id2Adaper.setImages(id2List);
                    }
                    if (!TextUtils.isEmpty(travelFront)){
                        ImageItem imageItem = new ImageItem();
                        imageItem.path = travelFront;
                        carList.add(imageItem);
                        carAdapter.setImages(carList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String msg) throws Exception {
                // On failure the slots stay as they are and the user picks every image.
                dismissLoading();
                toast(msg);
            }
        });
    }
}
