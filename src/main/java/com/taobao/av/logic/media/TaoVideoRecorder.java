/*
 * Takes camera preview frames into a three-slot VideoBuffer and pushes them to the shared
 * TaoMuxEncoder from a dedicated handler thread. onPreviewFrame runs on the camera callback path
 * and stores the recorder's preview buffer, then hands that buffer back to the camera. startRecord
 * posts a delayed MSG_RECORDER to a TBAVThread whose handler calls handleMessage, which runs
 * writeDataToFile; each pass reposts the message, so encoding continues until stopRecord quits the
 * thread. hasVideoData reports whether at least one frame was encoded since the last start.
 */
package com.taobao.av.logic.media;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.taobao.av.common.TBAVThread;
import com.taobao.av.util.SystemUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class TaoVideoRecorder implements Camera.PreviewCallback,Handler.Callback{
    private static final String TAG = "TaoVideoRecorder";
    ///<存放视频的缓冲区
    private VideoBuffer frameBuffer = null;
    private TaoMediaRecorder mTaoMediaRecorder;
    private boolean hasVideoData = false;
    /**
     * Repost delays in milliseconds: 10 after finding no new frame, 50 after encoding one.
     */
    public static final int SMALL_RECORDER_INTERVAL = 10;
    public static final int NORMAL_RECORDER_INTERVAL = 50;
    ///<录制视频的消息
    public static final int MSG_RECORDER = 1;
    private TBAVThread mHandlerThread;
    
    public TaoVideoRecorder(TaoMediaRecorder mTaoMediaRecorder){
        this.mTaoMediaRecorder = mTaoMediaRecorder;
        
        TaoMediaProfile taoMediaProfile = mTaoMediaRecorder.getTaoMediaProfile();
        if(frameBuffer == null){
            frameBuffer = new VideoBuffer(taoMediaProfile.videoFrameWidth, taoMediaProfile.videoFrameHeight);
        }
    }
    
    public boolean isHasVideoData(){
        return hasVideoData;
    }
    
    ///<camera 数据回调
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {    
        // Null or empty previews are dropped without returning a buffer to the camera.
        if (data == null || (data != null && data.length == 0)) {
            if(SystemUtil.isApkDebugable()){
            	Log.d(TAG, "onPreviewFrame >>> data is null");
            }
            return;
        }
        
        if(SystemUtil.isApkDebugable()){
        	Log.d(TAG, "onPreviewFrame >>> data length:" + data.length);
        }
        
        if(frameBuffer != null){
            // The stored bytes come from the recorder's shared preview buffer, stamped with the
            // current time by setFrame.
            frameBuffer.setFrame(mTaoMediaRecorder.getPreBuffer());
        }

        // Returns that buffer to the camera's callback queue so it can be filled with the next
        // preview frame.
        camera.addCallbackBuffer(mTaoMediaRecorder.getPreBuffer());
    }

    public synchronized void startRecord() {
        
        // Only starts a new handler thread when none exists or the old one has died, so repeated
        // calls do not run two encode loops.
        if(mHandlerThread == null || !mHandlerThread.isWXThreadAlive()){
            mHandlerThread = new TBAVThread("recorderThread",this);
            hasVideoData = false;
            // The first encode pass runs 300 ms after start.
            mHandlerThread.getHandler().sendEmptyMessageDelayed(MSG_RECORDER,300);
        }
     
    }

    ///<将帧数据写入文件
    private void writeDataToFile() {

        //处理帧数据写入
        mTaoMediaRecorder.getTaoMediaProfile();
        
        int delay = NORMAL_RECORDER_INTERVAL;
        // Returns null when the current slot has no timestamp, which means no new frame arrived
        // since the slot was last consumed.
        VideoBuffer.VideoFrame videoFrame = frameBuffer.getFrame();        
        if (videoFrame != null && (videoFrame._frame != null)) {
        	
        	////<写入帧数据
            if (mTaoMediaRecorder.getTaoMuxEncoder() != null
                    && (videoFrame._frame != null
                    && videoFrame._frame.length > 0)) {
            	if(SystemUtil.isApkDebugable()){
                	Log.d(TAG, "writeDataToFile  >>> begin write. video frame is not null, frame length:" + videoFrame._frame.length + ", frame time:" + videoFrame._frameTime);
                }
            	mTaoMediaRecorder.getTaoMuxEncoder().encodeVideoFrame(videoFrame._frame,videoFrame._frameTime);
            	if(SystemUtil.isApkDebugable()){
                	Log.d(TAG, "writeDataToFile  >>> end write. video frame is not null, frame length:" + videoFrame._frame.length + ", frame time:" + videoFrame._frameTime);
                }
            }
            
            // Clearing the time marks the slot as consumed even when no encoder was available.
            videoFrame.cleanTime();
            
            hasVideoData = true;
        }else{
        	if(SystemUtil.isApkDebugable()){
            	Log.d(TAG, "writeDataToFile  >>> video frame is null, retry after 10ms");
            }
            // No frame yet, so the next check comes sooner than after an encoded frame.
            delay = SMALL_RECORDER_INTERVAL;
        }
        
        // Reposting here keeps the loop going; it stops once the thread is quit or its handler is
        // gone.
        if(mHandlerThread != null && mHandlerThread.getHandler() != null){
        	////<请求下一次帧数据写入
        	mHandlerThread.getHandler().sendEmptyMessageDelayed(MSG_RECORDER,delay);
        }
    }

    /**
     * Clears every slot's timestamp so frames captured before stopping are not encoded on a later
     * start, then quits the handler thread.
     */
    public synchronized void stopRecord() {
        hasVideoData = false;
        if(frameBuffer != null){
            frameBuffer.cleanAllTime();
        }
        
        if(mHandlerThread != null){
            mHandlerThread.quit();
        }
    }

    /**
     * 将data字节数据转换为jpeg格式图片（一张照片）
     * 
     * @param data 原始颜色数据
     * @param width 处理数据的宽
     * @param heigth 处理数据的高
     */
    public void decodeToBitMap(byte[] data, int width, int heigth) {

        // Converts an NV21 frame of the given size to a JPEG at quality 80 and writes it to the
        // recorder's JPEG path, replacing any existing file; any exception is swallowed and no
        // file may be written.
        try {
            // 获取图片
            YuvImage image = new YuvImage(data, ImageFormat.NV21, width , heigth ,
                    null);// 将NV21 data保存成YuvImage
            if (image != null) {
                // 图像压缩
                ByteArrayOutputStream stream = new ByteArrayOutputStream();// 字节数组输出流
                image.compressToJpeg(new Rect(0, 0, width, heigth), 80, stream);// 将NV21格式图片,以质量80压缩成Jpeg,并得到JPEG数据流
                byte[] rawImage = stream.toByteArray(); // 得到字节流
                
                File destFile = new File(mTaoMediaRecorder.getJpegFile());
                if(destFile.exists()){
                    destFile.delete();
                }
                
                FileOutputStream is = new FileOutputStream(destFile);
                is.write(rawImage);
                stream.close();
                is.close();
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only MSG_RECORDER is handled; returning false reports the message as not consumed.
        switch(msg.what){
        case MSG_RECORDER:
            writeDataToFile();
            break;
        }
        return false;
    }
}
