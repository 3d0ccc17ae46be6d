/*
 * Thin wrapper over the static MediaEncoderMgr used as one shared muxing encoder by the audio and
 * video recorders. createOutputFile must run first to initialise the encoder from the owning
 * recorder's profile and orientation. The encode methods then feed frames stamped in milliseconds,
 * and close finishes the output.
 */
package com.taobao.av.logic.media;

import com.taobao.media.MediaEncoderMgr;

public class TaoMuxEncoder {

    private TaoMediaRecorder mTaoMediaRecorder;

    public TaoMuxEncoder(TaoMediaRecorder taoMediaRecorder) {
        this.mTaoMediaRecorder = taoMediaRecorder;
    }

    public void createOutputFile() {
        TaoMediaProfile taoMediaProfile = mTaoMediaRecorder.getTaoMediaProfile();
        // For a 90 or 270 degree orientation the frame width and height are passed swapped,
        // together with the orientation value; other orientations use the plain Init form.
        if (mTaoMediaRecorder.getOrientationHint() == 90
                || mTaoMediaRecorder.getOrientationHint() == 270) {
            
            MediaEncoderMgr.Init(mTaoMediaRecorder.getOutputFile(),
                    taoMediaProfile.audioSampleRate,
                    taoMediaProfile.getAudioChannelCount(),
                    taoMediaProfile.getEncodeBitsPerSample(),
                    taoMediaProfile.videoFrameHeight,
                    taoMediaProfile.videoFrameWidth, 
                    3,
                    taoMediaProfile.videoFrameRate, 
                    taoMediaProfile.quality,
                    true, 
                    mTaoMediaRecorder.getOrientationHint());
        } else {
            MediaEncoderMgr.Init(mTaoMediaRecorder.getOutputFile(),
                    taoMediaProfile.audioSampleRate,
                    taoMediaProfile.getAudioChannelCount(),
                    taoMediaProfile.getEncodeBitsPerSample(),
                    taoMediaProfile.videoFrameWidth,
                    taoMediaProfile.videoFrameHeight, 
                    3,
                    taoMediaProfile.videoFrameRate, 
                    taoMediaProfile.quality);
        }
    }

    public void close() {
        MediaEncoderMgr.Finish();
    }
    
    ///<编码视频
    public int encodeVideoFrame(byte[] videoData, long frameTime){
        // For example, a 1500 ms timestamp becomes 1500000 microseconds.
        long frameTimeUs = frameTime * 1000;//毫秒转为微秒
        return MediaEncoderMgr.EncodeVideoFrame(videoData,frameTimeUs);
    }
    

    ///<编码音频
    //readedata 为采样点数（16位采样，即读取字节数/2）
    public int encodeAudioFrame(byte[] audioData, long readedata,long frameTime){
    	// Converts milliseconds to microseconds the same way as the video path, so both streams
    	// share one time base.
    	long frameTimeUs = frameTime * 1000;
        return MediaEncoderMgr.EncodeAudioFrame(audioData,readedata,frameTimeUs);
    }
}
