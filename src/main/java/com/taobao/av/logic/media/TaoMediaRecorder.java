/*
 * Holds the fixed settings of one recording (media profile, output and JPEG paths, orientation
 * hint) with a preview buffer sized from the profile's frame size and a mux encoder built around
 * this recorder, all set once in the constructor.
 */
package com.taobao.av.logic.media;

/**
 * 一次录制：参数、输出文件、方向，及音视频共用的复用编码器和相机预览缓冲区
 */
public class TaoMediaRecorder {

    private final TaoMediaProfile mTaoMediaProfile;
    private final String mOutputFile;
    private final String mJpegFile;
    private final int mOrientationHint;
    private final TaoMuxEncoder mTaoMuxEncoder;
    /** 相机回调缓冲区，一帧 NV21 */
    private final byte[] mPreBuffer;

    public TaoMediaRecorder(TaoMediaProfile profile, String outputFile, String jpegFile, int orientationHint) {
        mTaoMediaProfile = profile;
        mOutputFile = outputFile;
        mJpegFile = jpegFile;
        mOrientationHint = orientationHint;
        // One NV21 frame takes 12 bits per pixel, so width times height times 3/2 bytes; a 640x480
        // profile gives 460800 bytes.
        mPreBuffer = new byte[profile.videoFrameWidth * profile.videoFrameHeight * 3 / 2];
        // Built last, so the encoder is handed a recorder whose other fields are already assigned.
        mTaoMuxEncoder = new TaoMuxEncoder(this);
    }

    public TaoMediaProfile getTaoMediaProfile() {
        return mTaoMediaProfile;
    }

    public String getOutputFile() {
        return mOutputFile;
    }

    public String getJpegFile() {
        return mJpegFile;
    }

    public int getOrientationHint() {
        return mOrientationHint;
    }

    public TaoMuxEncoder getTaoMuxEncoder() {
        return mTaoMuxEncoder;
    }

    public byte[] getPreBuffer() {
        return mPreBuffer;
    }
}
