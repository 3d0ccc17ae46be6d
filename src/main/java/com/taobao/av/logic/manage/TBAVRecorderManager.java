/*
 * Saves a recorded video and its thumbnail to external storage, uploads both files through
 * FileUploadMgr, then posts a feed that references the two server paths. Disk work runs as posts
 * on a private handler thread, uploads are queued from the UI thread, and listener callbacks are
 * delivered on the UI thread. The cover and the video upload independently; each success stores
 * its server path and calls the private publishFeed, which sends the feed request only once both
 * paths are set. The flags, server paths and local paths are shared across these threads.
 */
package com.taobao.av.logic.manage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.av.common.IPublishFeedListener;
import com.taobao.av.common.TBAVThread;
import com.taobao.av.util.FileUtils;
import com.taobao.av.util.MediaFileUtils;
import com.taobao.av.util.SystemUtil;
import com.taobao.login4android.api.Login;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.tao.util.TaoHelper;
import com.taobao.taorecorder.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.upload.FileUploadBaseListener;
import mtopsdk.mtop.upload.FileUploadMgr;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

public class TBAVRecorderManager implements Handler.Callback{
    private static final String TAG = "TBAVRecorderManager";

    public static final int VIDEO_TYPE = 0;
    public static final int IMAGE_TYPE = 1;
    public static final int UPLOAD_VIDEO = 100;
    public static final int UPLOAD_IMAGE = 101;

    public static final String MTOP_VIDEO_BIZ_CODE = "wantu_video";
    public static final String MTOP_IMAGE_BIZ_CODE = "m_tb_svideo_preimg";

    /**
     * Resolved once at class load to a "taobao" folder under the external storage root; saved
     * videos and covers are both written here.
     */
    private static final String VIDEO_TARGET_DIR = Environment.getExternalStorageDirectory().getPath() + File.separator + "taobao";

    /**
     * Set by saveVideo and saveCover on the handler thread and read when the upload infos are
     * built; saveCover only overwrites its path when a thumbnail was produced.
     */
    private String mLocalVideoPath;
    private String mLocalCoverPath;

    private String mFeedType;
    private String mTopic;
    private String mTitle;

    /**
     * Server paths returned by the upload callbacks; the public publishFeed resets both to empty,
     * and the feed is sent only once both are non-empty.
     */
    private String mServerVideoPath;
    private String mServerCoverPath;

    private Activity mActivity;
    private IPublishFeedListener mPubFeedListener;

    /**
     * mPublishing limits the feed request to one send per attempt, since both upload successes
     * call publishFeed(); mCanceled, set through cancelPublish, stops a later send.
     */
    private boolean mPublishing;
    private boolean mCanceled;

    /**
     * Kept so cancelPublish can remove the queued upload tasks.
     */
    private UploadFileInfo mCoverInfo;
    private UploadFileInfo mVideoInfo;

    private TBAVThread mHanderThread;
    /**
     * The thread starts inside TBAVThread's constructor, so each manager owns a running thread
     * until destroy quits it.
     */
    public TBAVRecorderManager(Activity activity, IPublishFeedListener listener) {
        mHanderThread = new TBAVThread("avrecorder", this);
        mActivity = activity;
        mPubFeedListener = listener;
    }


    /**
     * Requires a non-empty topic and feed type, otherwise returns without any callback. It resets
     * the flags and server paths so results from an earlier attempt are not reused, then hands the
     * recording to saveAndUpload, which copies it before uploading.
     */
    public void publishFeed(String videoLocalPath, String topic, String title, String feedType) {
        if(TextUtils.isEmpty(topic) || TextUtils.isEmpty(feedType)) {
           return;
        }
        mCanceled = false;
        mPublishing = false;

        mTitle = title;
        mTopic = topic;
        mFeedType = feedType;

        mServerVideoPath = "";
        mServerCoverPath = "";
        if(TextUtils.isEmpty(mServerVideoPath)) {
            saveAndUpload(videoLocalPath);
        }
    }

    /**
     * Runs on the UI thread after each upload success. Example: the cover finishes first, so the
     * cover path is set and the video path is empty, and this returns; when the video finishes,
     * both are set and mPublishing is false, so the request is sent and mPublishing becomes true,
     * which makes any further call return.
     */
    private void publishFeed() {
        if(TextUtils.isEmpty(mServerCoverPath) || TextUtils.isEmpty(mServerVideoPath) || mPublishing || mCanceled) {
            return;
        }
        mPublishing = true;
        JSONObject param = genFeedObj(mServerVideoPath, mServerCoverPath, mTopic, mTitle, mFeedType);

        RemoteBusiness.build(buildFeedRequest(param), TaoHelper.getTTID())
                .registeListener(new IRemoteListener() {
                    @Override
                    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                        if(SystemUtil.isApkDebugable()) {
                            Log.e(TAG, "publishFeed onSuccess>>> " + new String(mtopResponse.getBytedata()));
                        }
                        if (mPubFeedListener != null) {
                            // The response's data object is handed over as is; no fields are
                            // checked here.
                            mPubFeedListener.onPublishFeedSuccess(mtopResponse.getDataJsonObject());
                        }
                    }

                    @Override
                    public void onError(int i, MtopResponse mtopResponse, Object o) {
                        if(SystemUtil.isApkDebugable()) {
                            Log.e(TAG, "publishFeed onError>>> " + (mtopResponse.getBytedata() != null ? new String(mtopResponse.getBytedata()) :
                                    mtopResponse.getRetCode() + "," + mtopResponse.getRetMsg()));
                        }
                        // Errors reach the listener only while an activity is attached, because
                        // the fallback text comes from its resources, so nothing is reported after
                        // destroy. A retCode beginning with FAIL_BIZ replaces the generic text
                        // with the server's retMsg; any other code shows the localized failure
                        // string.
                        if (mActivity != null) {
                            String errorMsg = mActivity.getString(R.string.taorecorder_video_publish_failed);
                            if (mtopResponse.getRetCode() != null && mtopResponse.getRetCode().startsWith("FAIL_BIZ")) {
                                errorMsg = mtopResponse.getRetMsg();
                            }
                            if (mPubFeedListener != null) {
                                mPubFeedListener.onPublishFeedError(errorMsg);
                            }
                        }
                    }
                })
                .startRequest();
    }


    /**
     * Builds the request body. The inner object is serialized to a string under "content", so the
     * data is JSON that holds JSON text: content is the text of {feedType, topic, title,
     * elements:[{videoPath, path, type}]}. The cover path goes under "path", and the element type
     * is always "video" whatever feedType is.
     */
    private JSONObject genFeedObj(String videoPath, String coverPath, String topic, String title, String type) {

        JSONObject feedObj = new JSONObject();
        feedObj.put("videoPath", videoPath);
        feedObj.put("path", coverPath);
        feedObj.put("type", "video");

        JSONArray elements = new JSONArray();
        elements.add(feedObj);

        JSONObject object = new JSONObject();
        object.put("feedType", type);
        object.put("topic", topic);
        object.put("title", title);
        object.put("elements", elements);

        JSONObject dataFeedObj = new JSONObject();
        dataFeedObj.put("content", JSONObject.toJSONString(object));

        return dataFeedObj;
    }


    /**
     * Targets the feed API at version 3.0; the body is serialized again here, after genFeedObj has
     * already turned the inner content into a string.
     */
    private MtopRequest buildFeedRequest(JSONObject params) {
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.cybertron.feed.new");
        request.setVersion("3.0");
        request.setData(JSONObject.toJSONString(params));

        return request;
    }

    //停止发布
    private void cancelPublish() {
        // The flag is set first so that a publishFeed() call arriving from an upload that still
        // completes returns without sending; the queued tasks are then removed from the shared
        // FileUploadMgr.
        mCanceled = true;
        FileUploadMgr.getInstance().removeTask(mVideoInfo);
        FileUploadMgr.getInstance().removeTask(mCoverInfo);
    }

    private void uploadFile(final UploadFileInfo uploadFileInfo, final FileUploadBaseListener fileUploadBaseListener) {
        // Without a logged-in user the file is not queued and no listener callback fires, so the
        // publish never completes and nothing reports why.
        if (TextUtils.isEmpty(Login.getUserId())) { //未登录
            return;
        }

        if(mHanderThread != null) {
            // Two hops: first onto the handler thread, then onto the UI thread, where the task is
            // added to FileUploadMgr. If the activity is gone by then, the task is not added.
            // Callers in saveAndUpload already run on the handler thread, so the first hop only
            // queues behind the current job.
            mHanderThread.getHandler().post(new Runnable() {
                @Override
                public void run() {

                    if(mActivity != null) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                FileUploadMgr.getInstance().addTask(uploadFileInfo,fileUploadBaseListener);
                            }
                        });
                    }
                }
            });
        }


    }

    /**
     * Type 0 gets the video biz code and type 1 the cover code; any other type leaves the biz code
     * unset. The path is stored as given, without checking that the file exists.
     */
    public UploadFileInfo genUploadFileInfo(int type, String path) {
        UploadFileInfo uploadFileInfo = new UploadFileInfo();
        uploadFileInfo.setFilePath(path);

        if (type == VIDEO_TYPE) {//video
            uploadFileInfo.setBizCode(MTOP_VIDEO_BIZ_CODE);
        } else if(type == IMAGE_TYPE) {//封面
            uploadFileInfo.setBizCode(MTOP_IMAGE_BIZ_CODE);
        }
        return uploadFileInfo;
    }

    private void saveAndUpload(final String tempVideoPath) {
        if(mActivity != null && mHanderThread != null) {
            mHanderThread.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // saveVideo must run before saveCover, because the thumbnail is taken from
                    // mLocalVideoPath; both finish before either upload info is built.
                    String fileName = genFileName();
                    saveVideo(tempVideoPath, fileName); // 保存视频
                    saveCover(fileName); // 保存封面图片

                    //先上传封面
                    mCoverInfo = genUploadFileInfo(IMAGE_TYPE, mLocalCoverPath);
                    // Queued before the video, but the two uploads complete independently, so
                    // either success may be the one that triggers the feed.
                    uploadFile(mCoverInfo, new FileUploadBaseListener() {

                        @Override
                        public void onStart() {
                            if (mActivity != null) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mPubFeedListener != null) {
                                            mPubFeedListener.onCoverUploadStart();
                                        }
                                    }
                                });
                            }

                        }


                        @Override
                        public void onProgress(final int i) {
                            if (mActivity != null) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mPubFeedListener != null) {
                                            mPubFeedListener.onCoverUploadProgress(i);
                                        }
                                    }
                                });
                            }
                        }

                        // The server path is stored on the upload callback's own thread before the
                        // hop, so publishFeed can read it on the UI thread.
                        @Override
                        public void onFinish(final UploadFileInfo uploadFileInfo, final String s) {
                            // Like the other callbacks, the cover success listener is called on
                            // the UI thread.
                            mServerCoverPath = s;
                            if (mActivity != null) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mPubFeedListener != null) {
                                            mPubFeedListener.onCoverUploadSuccess(uploadFileInfo, s);
                                        }
                                        // The listener hears of the cover first, then publishFeed
                                        // checks whether the video path is also ready.
                                        publishFeed();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(final String retCode, final String retMsg, final String status) {

                            // A cover failure is only reported; mServerCoverPath stays empty, so
                            // the feed is not sent even if the video succeeds.
                            if (mActivity != null) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mPubFeedListener != null) {
                                            mPubFeedListener.onCoverUploadError(retCode, retMsg, status);
                                        }
                                    }
                                });
                            }

                        }


                        // These overloads are empty, so nothing is forwarded for them.
                        @Override
                        public void onError(String s, String s1) {

                        }

                        @Override
                        public void onFinish(String s) {

                        }

                    });


                    //再上传视频
                    mVideoInfo = genUploadFileInfo(VIDEO_TYPE, mLocalVideoPath);
                    // Mirrors the cover listener, but sets mServerVideoPath and calls the
                    // listener's video methods.
                    uploadFile(mVideoInfo, new FileUploadBaseListener() {

                        @Override
                        public void onStart() {

                            if (mActivity != null) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mPubFeedListener != null) {
                                            mPubFeedListener.onVideoUploadStart();
                                        }
                                    }
                                });
                            }

                        }


                        @Override
                        public void onProgress(final int i) {

                            if (mActivity != null) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mPubFeedListener != null) {
                                            mPubFeedListener.onVideoUploadProgress(i);
                                        }
                                    }
                                });
                            }
                        }



                        @Override
                        public void onFinish(final UploadFileInfo uploadFileInfo, final String s) {

                            // Same order as the cover: the path is stored first, then the success
                            // callback and the publish attempt run on the UI thread.
                            mServerVideoPath = s;

                            if (mActivity != null) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mPubFeedListener != null) {
                                            mPubFeedListener.onVideoUploadSuccess(uploadFileInfo, s);

                                        }
                                        publishFeed();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(final String retCode, final String retMsg, final String status) {
                            // A video failure leaves mServerVideoPath empty, so publishFeed does
                            // not send.
                            if (mActivity != null) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mPubFeedListener != null) {
                                            mPubFeedListener.onVideoUploadError(retCode, retMsg, status);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(String s, String s1) {

                        }

                        @Override
                        public void onFinish(String s) {

                        }

                    });
                }
            });
        }

    }

    /**
     * Saves the video and cover without uploading; the results stay in mLocalVideoPath and
     * mLocalCoverPath, and no listener is called.
     */
    public void save(final String tempVideoPath) {
        if(mActivity != null && mHanderThread != null) {
            mHanderThread.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    String fileName = genFileName();
                    saveVideo(tempVideoPath, fileName); // 保存视频
                    saveCover(fileName); // 保存封面图片
                }
            });
        }

    }

    private void saveVideo(String tempVideoPath, String photoName) {
        if(mActivity != null) {
            // The target is VIDEO_TARGET_DIR/<name>.mp4; the scan broadcast asks the media store
            // to index the new file.
            mLocalVideoPath = VIDEO_TARGET_DIR + "/" + photoName + ".mp4";
            FileUtils.copyFile(tempVideoPath, mLocalVideoPath);

            //通知系统扫描
            File file = new File(mLocalVideoPath);
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            mActivity.sendBroadcast(mediaScanIntent);
        }
    }

    private void saveCover(String photoName) {
        if(mActivity != null) {

            String dir = VIDEO_TARGET_DIR + "/";
            String filename = photoName + ".jpg";

            // The frame is read from the copied file, not the temp file. MINI_KIND gives a
            // reduced-size thumbnail; a null result skips saving and the scan.
            Bitmap bt = ThumbnailUtils.createVideoThumbnail(mLocalVideoPath, MediaStore.Video.Thumbnails.MINI_KIND);
            if (bt != null) {
                mLocalCoverPath = MediaFileUtils.savePhotoToSDCard(bt, dir, filename);
                // The bitmap is recycled once written, since it serves only this file.
                if(!bt.isRecycled()) {
                    bt.recycle();
                }
            }

            if(mLocalCoverPath != null) {
                //通知系统扫描
                File file = new File(mLocalCoverPath);
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(file);
                mediaScanIntent.setData(contentUri);
                mActivity.sendBroadcast(mediaScanIntent);
            }
        }
    }

    /**
     * The name is VID_ plus the local date and time to the second plus the millisecond remainder,
     * unpadded: a time whose millis end in 045 gives the suffix 45, and one ending in 000 gives 0.
     * Two calls in the same millisecond produce the same name.
     */
    private String genFileName() {
        long time = System.currentTimeMillis();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss_");
        String fileName = "VID_" + dateFormat.format(new Date(time)) + time % 1000;
        return fileName;
    }

    /**
     * No message codes are handled and false is returned. The work on this thread is posted
     * Runnables, which the Handler runs directly without consulting this callback.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        }

        return false;
    }

    /**
     * Cancels first, so an upload that still completes cannot send the feed, then quits the
     * thread, dropping save or upload jobs that have not run yet. Clearing the activity and
     * listener makes the remaining UI callbacks deliver nothing.
     */
    public void destroy() {
        cancelPublish();
        if(mHanderThread != null) {
            mHanderThread.quit();
        }
        mActivity = null;
        mPubFeedListener = null;
    }
}
