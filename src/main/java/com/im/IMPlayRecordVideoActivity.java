/*
 * Previews a recorded video passed in through intent extras, plays it in a loop on a SurfaceView,
 * and hands a result back to the caller. onCreate reads the extras and shows the cover thumbnail
 * and size. The surface callback creates a MediaPlayer when the surface exists and releases it
 * when the surface goes away, so mMediaPlayer is null before the surface appears and after any
 * stopVideo call. The send button calls publish, which stops playback and marks success. For
 * SHOUTAO_TYPE it also broadcasts the upload request and a locally simulated upload result before
 * finishing with RESULT_OK.
 */
package com.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.im.av.logic.manage.IMCommitManager;
import com.taobao.av.logic.manage.TBAVRecorderManager;
import com.taobao.av.ui.view.NewDialog;
import com.taobao.taorecorder.R;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Play and pause toggle on taps of the center area. The error flag, once set, blocks both playback
 * and sending.
 */
public class IMPlayRecordVideoActivity extends Activity implements View.OnClickListener {

    private final static String TAG = "IMPlayRecordVideo";

    private int mFramePicWidth;

    private int mFramePicHeight;

    private SurfaceHolder mSurfaceHolder;

    private Handler mSafeHandler;

    private String mTempVideoPath;

    private int mVideoDuration;

    private String mTempFramePicPath;// 视频截图的压缩图片保存路径

    private int mVideoSize;// 压缩后的视频大小

    private MediaPlayer mMediaPlayer;

    /**
     * Set when setDataSource or prepare throws or the player reports an error. After that, taps on
     * the center or the send button only show an error toast.
     */
    private boolean isErrorVideo = false;

    private SurfaceView sv_video;

    private TextView size_video;

    private TextView tv_previewok;

    private ImageView iv_back;

    private ImageView iv_playbutton;

    private View rl_center;

    private ImageView mImgCover;

    private Bitmap mCoverBitmap;

    private Animation anim_playbutton;

    public boolean mUploading = false;

    private boolean isSaving = false;

    private TBAVRecorderManager mRecorderManager;

    /**
     * Read only by finish() to choose between RESULT_OK and RESULT_CANCELED.
     */
    private boolean mPubSuccess;

    private NewDialog mNewDialog;

    /** 根据不同IM类型，ui样式 **/
    private int mType = Config.CURRENT_TYPE;

    /**
     * Both are read from the extras and forwarded unchanged in the upload broadcast.
     */
    private String mUploadID;

    private String mUploadTarget;

    private JSONObject mResultObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.aliwx_sv_recorder_activity_playvideo);

        sv_video = (SurfaceView) findViewById(R.id.sv_video);
        // 获取holder
        mSurfaceHolder = sv_video.getHolder();
        // 添加surfaceholder回调函数
        mSurfaceHolder.addCallback(surfaceCallback);
        // On platform versions before 3.0, MediaPlayer needs this surface type to render into the
        // SurfaceView. Later versions ignore it.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        rl_center = findViewById(R.id.rl_center);
        rl_center.setOnClickListener(this);

        mSafeHandler = new Handler();

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        iv_playbutton = (ImageView) findViewById(R.id.iv_playbutton);
        // Hidden until playback pauses, stops or fails.
        iv_playbutton.setVisibility(View.GONE);

        size_video = (TextView) findViewById(R.id.size_video);

        mImgCover = (ImageView) findViewById(R.id.img_cover);

        // Any exception here, such as a null extras bundle, is swallowed and leaves the fields at
        // their defaults. A missing path is then caught by the empty check below.
        try {
            Bundle bundle = getIntent().getExtras();
            mTempVideoPath = bundle.getString("videoPath");
            mTempFramePicPath = bundle.getString("framePicPath");
            mVideoDuration = bundle.getInt("videoDuration");
            mVideoSize = bundle.getInt("videoSize");
            mFramePicWidth = bundle.getInt("framePicWidth");
            mFramePicHeight = bundle.getInt("framePicHeight");
            mUploadID = bundle.getString("uploadID");
            mUploadTarget = bundle.getString("uploadTarget");
        } catch (Exception e) {
        }

        // With no video path there is nothing to play. finish() returns RESULT_CANCELED because
        // mPubSuccess is still false.
        if (TextUtils.isEmpty(mTempVideoPath)) {
            finish();
        } else {
            // Shows the videoSize extra, which is a byte count, as display text.
            size_video.setText(Util.bytes2KOrM(mVideoSize, 1, 1));

            // 设置视频封面
            mCoverBitmap = ThumbnailUtils.createVideoThumbnail(mTempVideoPath, MediaStore.Images.Thumbnails.MINI_KIND);
            // The cover stays visible until playback starts. finishVideo shows it again after an
            // error.
            mImgCover.setImageBitmap(mCoverBitmap);
            // 根据当前IM类型设置发送按钮样式
            tv_previewok = (TextView) findViewById(R.id.tv_previewok);
            tv_previewok.setOnClickListener(this);
            // Must run after tv_previewok is looked up, since changeStyle reads its padding.
            changeStyle();
        }
    }

    /**
     * Padding is saved and restored because setBackgroundResource can replace the view's padding
     * with the drawable's own padding. Types other than SHOUTAO_TYPE and WANGXIN_TYPE, such as
     * OPENIM_TYPE, keep the layout's default background.
     */
    private void changeStyle() {
        if (mType == Constant.SHOUTAO_TYPE) {
            int l = tv_previewok.getPaddingLeft();
            int t = tv_previewok.getPaddingTop();
            int r = tv_previewok.getPaddingRight();
            int b = tv_previewok.getPaddingBottom();
            tv_previewok.setBackgroundResource(R.drawable.aliwx_sv_st_button);
            tv_previewok.setPadding(l, t, r, b);
        } else if (mType == Constant.WANGXIN_TYPE) {
            int l = tv_previewok.getPaddingLeft();
            int t = tv_previewok.getPaddingTop();
            int r = tv_previewok.getPaddingRight();
            int b = tv_previewok.getPaddingBottom();
            tv_previewok.setBackgroundResource(R.drawable.aliwx_sv_blue_button);
            tv_previewok.setPadding(l, t, r, b);
        }
    }

    /**
     * Builds a fresh player each time the surface is created, so returning to the screen restarts
     * the video from the beginning. Failures set isErrorVideo instead of throwing, and
     * surfaceCreated checks that flag right after this call.
     */
    private void initVideo() {
        // 播放视频
        mMediaPlayer = new MediaPlayer();

        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Shows the cover and play button, then releases the player through stopVideo. The flag it
        // sets makes later taps only show a toast.
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer m, int what, int extra) {
                finishVideo();
                stopVideo();
                isErrorVideo = true;
                Toast.makeText(IMPlayRecordVideoActivity.this, getString(R.string.taorecorder_videoerror), Toast.LENGTH_SHORT)
                        .show();
                return false;
            }
        });

        // Loops playback by seeking back to the start and restarting on each completion.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                mMediaPlayer.seekTo(0);
                mMediaPlayer.start();
            }
        });
        // Must come before prepare and start so that frames render into the current surface.
        mMediaPlayer.setDisplay(mSurfaceHolder);
        try {

            mMediaPlayer.setDataSource(mTempVideoPath);
            // prepare() is synchronous, so it blocks the UI thread until the local file is ready.
            mMediaPlayer.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            isErrorVideo = true;
        } catch (SecurityException e) {
            e.printStackTrace();
            isErrorVideo = true;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            isErrorVideo = true;
        } catch (IOException e) {
            e.printStackTrace();
            isErrorVideo = true;
        }

        // Loaded once and reused across surface re-creations. When the fade ends, the button stays
        // hidden unless an error has occurred meanwhile.
        if (anim_playbutton == null) {
            anim_playbutton = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.taorecorder_alpha_hide);
            anim_playbutton.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (!isErrorVideo) {
                        iv_playbutton.setVisibility(View.GONE);
                    }

                }
            });
        }

    }

    /**
     * Needs a prepared, non-null player. Callers reach it only after a successful initVideo or
     * after the null and error checks in onClick.
     */
    public void startVideo() {
        mMediaPlayer.start();
        iv_playbutton.setVisibility(View.GONE);
        mImgCover.setVisibility(View.GONE);
        iv_playbutton.startAnimation(anim_playbutton);
    }

    /**
     * The visible play button serves as the paused indicator.
     */
    public void pauseVideo() {
        if (mMediaPlayer != null && iv_playbutton != null) {
            mMediaPlayer.pause();
            iv_playbutton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only restores the cover and play button. It never touches the player.
     */
    public void finishVideo() {
        mImgCover.setVisibility(View.VISIBLE);
        iv_playbutton.setVisibility(View.VISIBLE);
    }

    /**
     * Ties the player's lifetime to the surface: one player per surface creation, released on
     * destruction.
     */
    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {

            mSurfaceHolder = holder;
            initVideo();
            if (isErrorVideo) {
                finishVideo();
            } else {
                startVideo();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The old holder's surface is no longer valid once it is destroyed.
            mSurfaceHolder = null;
            stopVideo();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * stop() can throw IllegalStateException when the player was never prepared, for example after
     * a failed prepare. It is caught so release still runs. Nulling the field makes repeated calls
     * harmless and lets the null checks elsewhere see that the player is released.
     */
    private void stopVideo() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (iv_playbutton != null) {
            iv_playbutton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with pageDisappear in onPause.
        IMCommitManager.pageAppear(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        IMCommitManager.pageDisappear(this);
    }

    @Override
    protected void onDestroy() {
        // Usually a no-op here, because surfaceDestroyed has already released the player. The
        // bitmap is recycled only once the activity is going away and the cover no longer needs
        // it.
        stopVideo();

        if (mRecorderManager != null)
            mRecorderManager.destroy();

        if (mCoverBitmap != null && !mCoverBitmap.isRecycled()) {
            mCoverBitmap.recycle();
        }

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_previewok) { // 预览界面使用视频发送
            // The click is reported before the error check, so refused sends are recorded too.
            IMCommitManager.commitClick(IMCommitManager.getActivityPageName(this), "Video_Send");
            if (isErrorVideo) {
                Toast.makeText(this, getString(R.string.taorecorder_videoerror), Toast.LENGTH_SHORT).show();
            } else {
                // Pauses first so the play button shows, then publish releases the player.
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    pauseVideo();
                }
                publish();
            }
        } else if (id == R.id.rl_center) {
            // The player is null before the surface is created and after any release, for example
            // after an error.
            if (isErrorVideo || mMediaPlayer == null) {
                Toast.makeText(this, getString(R.string.taorecorder_videoerror), Toast.LENGTH_SHORT).show();
                return;
            }
            if (mMediaPlayer.isPlaying()) {
                pauseVideo();
            } else {
                startVideo();
            }
        }
    }

    /**
     * Every exit runs through here, including the back button, iv_back, an empty path and publish.
     * The original intent with its extras is returned as the result data.
     */
    @Override
    public void finish() {
        if (mPubSuccess) {
            setResult(Activity.RESULT_OK, getIntent());
        } else {
            setResult(Activity.RESULT_CANCELED, getIntent());
        }
        super.finish();
    }

    /**
     * mPubSuccess must be set before finish() so the caller gets RESULT_OK. For types other than
     * SHOUTAO_TYPE, no broadcast is sent, and the caller alone handles the video from the returned
     * intent.
     */
    private void publish() {
        stopVideo();
        mPubSuccess = true;

        // 上传文件结果返回
        if (mType == Constant.SHOUTAO_TYPE) {
            uploadVideoAndFramePic();
        }

        finish();
    }

    /**
     * Sends the same keys that onCreate read, plus uploadProgress and uploadStatus set to 0.
     * setPackage limits delivery to receivers in this app.
     */
    private void uploadVideoAndFramePic() {
        Intent intent = new Intent("com.alibaba.mobileim.uploadvideo");
        intent.setPackage(getPackageName());
        intent.putExtra("videoPath", mTempVideoPath);
        intent.putExtra("framePicPath", mTempFramePicPath);
        intent.putExtra("uploadTarget", mUploadTarget);
        intent.putExtra("videoDuration", mVideoDuration);
        intent.putExtra("videoSize", mVideoSize);// byte
        intent.putExtra("framePicWidth", mFramePicWidth);
        intent.putExtra("framePicHeight", mFramePicHeight);
        intent.putExtra("uploadID", mUploadID);
        intent.putExtra("uploadProgress", 0);
        intent.putExtra("uploadStatus", 0);

        // 确认发送直接返回上传结果，本地模拟一次上传结果广播
        fileIOReturnResult(this, (Intent) intent.clone(), 10);

        // Config.isDebug() returns false, so this log is not written.
        if (Config.isDebug()) {
            Log.d(TAG + Constant.TAG_SHORT_VIDEO,
                    "send ST_UPLOAD_ACTION Broadcast" + (intent.getExtras() != null ? intent.getExtras().toString() : "extras null"));
        }

        // A system broadcast restricted to this package, separate from the in-process local
        // broadcast sent above.
        sendBroadcast(intent);

    }

    /**
     * 模拟后台上传结果通知
     */
    private void fileIOReturnResult(Context context, Intent intent, int fileIOResult) {
        // The action is rewritten and the status replaced, for example 0 becomes 10 for the upload
        // call.
        intent.setAction("com.alibaba.mobileim.uploadvideoresult");
        intent.putExtra("uploadStatus", fileIOResult);
        if (Config.isDebug()) {
            Log.d(TAG + Constant.TAG_SHORT_VIDEO,
                    "send ST_UPLOAD_RESULT_ACTION Broadcast" + (intent.getExtras() != null ? intent.getExtras().toString() : "extras null"));
        }
        // Only receivers registered with LocalBroadcastManager in this process get this intent.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}
