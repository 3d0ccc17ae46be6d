// Plain stand-in for the native media encoder com.taobao.media.MediaEncoderMgr (not rebuilt): only the members this app calls.
package com.taobao.media;

/** There is no native encoder here: no file is written and every frame is refused (-1). */
public class MediaEncoderMgr {

    /** Samples the encoder takes per audio frame (one AAC frame). */
    public static long InputSamples() {
        return 1024;
    }

    public static int Init(String outputFile, int sampleRate, int channels, int bitsPerSample,
                           int width, int height, int pixelFormat, int frameRate, int quality) {
        return -1;
    }

    public static int Init(String outputFile, int sampleRate, int channels, int bitsPerSample,
                           int width, int height, int pixelFormat, int frameRate, int quality,
                           boolean rotate, int orientationHint) {
        return -1;
    }

    public static int EncodeVideoFrame(byte[] frame, long frameTimeUs) {
        return -1;
    }

    public static int EncodeAudioFrame(byte[] pcm, long samples, long frameTimeUs) {
        return -1;
    }

    public static int Finish() {
        return -1;
    }
}
