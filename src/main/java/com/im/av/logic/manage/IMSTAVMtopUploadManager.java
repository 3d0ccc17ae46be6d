/*
 * Uploads a cover image and then a video through FileUploadMgr, reporting each stage to an
 * IUploadListener on the main thread. upload hands work to a background handler thread, which
 * builds both UploadFileInfo objects and queues the cover; uploadFile hops from that thread to the
 * main looper before adding a task. Only a successful cover finish starts the video upload, and
 * every listener callback is reposted to mUIHandler. The singleton keeps the latest infos in
 * fields so destroy can remove those tasks, quit the thread and null mUIHandler, after which
 * pending callbacks are dropped.
 */
package com.im.av.logic.manage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.im.Config;
import com.im.av.common.IUploadListener;
import com.taobao.av.common.TBAVThread;

import mtopsdk.mtop.upload.FileUploadBaseListener;
import mtopsdk.mtop.upload.FileUploadMgr;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

public class IMSTAVMtopUploadManager implements Handler.Callback {
    private static final String TAG = "UploadManager";
    /**
     * Type values for genUploadFileInfo; any other value leaves the biz code unset.
     */
    public static final int VIDEO_TYPE = 0;
    public static final int IMAGE_TYPE = 1;

    public static final int UPLOAD_VIDEO = 100;
    public static final int UPLOAD_IMAGE = 101;

    public static final String MTOP_VIDEO_BIZ_CODE = "wantu_wangwang";
    public static final String MTOP_IMAGE_BIZ_CODE = "wantu_wangwang";

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    public static volatile IMSTAVMtopUploadManager mInstance = null;

    private boolean mCanceled;
    /**
     * Set by each upload call, overwriting the previous ones, so cancelUpload removes only the
     * most recent pair.
     */
    private UploadFileInfo mCoverInfo;
    private UploadFileInfo mVideoInfo;
    /**
     * Bound to the main looper; every listener callback and addTask call is posted here. destroy
     * nulls it, and each posting site checks for that.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());
    /**
     * Background thread built with this object as its Handler.Callback; upload and uploadFile post
     * their work to its handler.
     */
    private TBAVThread mHanderThread = new TBAVThread("imstavrecorder", this);

    private IMSTAVMtopUploadManager() {
    }

    public static IMSTAVMtopUploadManager getInstance() {
        if (mInstance == null) {
            synchronized (IMSTAVMtopUploadManager.class) {
                if (mInstance == null) {
                    mInstance = new IMSTAVMtopUploadManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Two hops, background thread then main thread, so FileUploadMgr.addTask always runs on the
     * main looper; each hop returns silently if its thread or handler is null.
     */
    private void uploadFile(final UploadFileInfo fileInfo, final FileUploadBaseListener listener) {
        if (mHanderThread == null) {
            if (Config.isDebug()) {
                Log.d("UploadManager@sv", "mHanderThread null ");
            }
            return;
        }
        mHanderThread.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mUIHandler == null) {
                    if (Config.isDebug()) {
                        Log.d("UploadManager@sv", "mUIHandler null ");
                    }
                    return;
                }

                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        FileUploadMgr.getInstance().addTask(fileInfo, listener);
                    }
                });
            }
        });
    }

    /**
     * Removes both tasks of the latest upload from FileUploadMgr.
     */
    private void cancelUpload() {
        mCanceled = true;
        FileUploadMgr.getInstance().removeTask(mVideoInfo);
        FileUploadMgr.getInstance().removeTask(mCoverInfo);
    }

    private UploadFileInfo genUploadFileInfo(int type, String uploadFilePath) {
        UploadFileInfo uploadFileInfo = new UploadFileInfo();
        uploadFileInfo.setFilePath(uploadFilePath);
        if(type == VIDEO_TYPE) {
            if (Config.isDebug()) {
                Log.d("UploadManager@sv", "using video bizcode:wantu_wangwang");
            }
            uploadFileInfo.setBizCode(MTOP_VIDEO_BIZ_CODE);
        } else if(type == IMAGE_TYPE) {
            if (Config.isDebug()) {
                Log.d("UploadManager@sv", "using image bizcode:wantu_wangwang");
            }
            uploadFileInfo.setBizCode(MTOP_IMAGE_BIZ_CODE);
        }
        return uploadFileInfo;
    }

    /**
     * Returns at once once destroy has run, since mUIHandler stays null afterwards; the paths are
     * captured here and wrapped into infos on the background thread.
     */
    public void upload(final String tempVideoPath, final String tempFramePicPath,
                       final IUploadListener mUploadListener) {
        if (mUIHandler == null || mHanderThread == null) {
            if (Config.isDebug()){
                Log.d("UploadManager@sv","mUIHandler null or mHanderThread null");
            }
            return;
        }
        mHanderThread.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The cover info is built and queued first; the video info is also kept in a final
                // local, so the cover's finish starts the matching video even if a later call
                // overwrites mVideoInfo.
                mCoverInfo = genUploadFileInfo(IMAGE_TYPE, tempFramePicPath);
                final UploadFileInfo videoInfo = genUploadFileInfo(VIDEO_TYPE, tempVideoPath);
                mVideoInfo = videoInfo;

                // 先上传封面，封面成功后再上传视频
                uploadFile(mCoverInfo, new FileUploadBaseListener() {

                    // Left empty, as is the single-string onFinish; only the three-argument
                    // onError and onFinish with an UploadFileInfo reach the listener.
                    @Override
                    public void onError(final String errorCode, final String errorMessage) {

                    }

                    // The extra string is passed on as errorStatus.
                    @Override
                    public void onError(final String errorCode, final String errorMessage, final String extra) {
                        if (mUIHandler != null) {
                            mUIHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mUploadListener != null) {
                                        mUploadListener.onCoverUploadError(errorCode, errorMessage, extra);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFinish(final String data) {

                    }

                    @Override
                    public void onStart() {
                        if (mUIHandler != null) {
                            mUIHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mUploadListener != null) {
                                        mUploadListener.onCoverUploadStart();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onProgress(final int progress) {
                        if (mUIHandler != null) {
                            mUIHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mUploadListener != null) {
                                        mUploadListener.onCoverUploadProgress(progress);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFinish(final UploadFileInfo fileInfo, final String data) {
                        // Posted to mUIHandler like the others. The video upload is started only
                        // from here, so a failed cover means no video is sent.
                        if (mUIHandler != null) {
                            mUIHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mUploadListener != null) {
                                        mUploadListener.onCoverUploadSuccess(fileInfo, data);
                                    }
                                }
                            });
                        }

                        // The success callback is queued on the main thread before uploadFile's
                        // two hops, so onCoverUploadSuccess runs before the video task is added.
                        uploadFile(videoInfo, new FileUploadBaseListener() {

                            // Ignored, as for the cover.
                            @Override
                            public void onError(final String errorCode, final String errorMessage) {

                            }

                            @Override
                            public void onError(final String errorCode, final String errorMessage, final String extra) {
                                if (mUIHandler != null) {
                                    mUIHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mUploadListener != null) {
                                                mUploadListener.onVideoUploadError(errorCode, errorMessage, extra);
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFinish(final String data) {

                            }

                            @Override
                            public void onStart() {
                                if (mUIHandler != null) {
                                    mUIHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mUploadListener != null) {
                                                mUploadListener.onVideoUploadStart();
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onProgress(final int progress) {
                                if (mUIHandler != null) {
                                    mUIHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mUploadListener != null) {
                                                mUploadListener.onVideoUploadProgress(progress);
                                            }
                                        }
                                    });
                                }
                            }

                            // Final success; nothing follows the video upload.
                            @Override
                            public void onFinish(final UploadFileInfo fileInfo, final String data) {
                                if (mUIHandler != null) {
                                    mUIHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mUploadListener != null) {
                                                mUploadListener.onVideoUploadSuccess(fileInfo, data);
                                            }
                                        }
                                    });
                                }
                            }
                        });

                    }
                });
            }
        });
    }

    /**
     * No message is handled; every message returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            default:
                return false;
        }
    }

    /**
     * After this the instance is still the singleton, but later upload calls on it return without
     * uploading because mUIHandler stays null.
     */
    public void destroy() {
        cancelUpload();
        if (mHanderThread != null) {
            mHanderThread.quit();
        }
        mUIHandler = null;
    }
}
