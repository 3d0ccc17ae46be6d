/*
 * Plain holder of capture settings with public defaults: mono 16-bit microphone audio at 44100 Hz
 * and 640x480 video at 20 frames per second.
 */
package com.taobao.av.logic.media;

import android.media.AudioFormat;
import android.media.MediaRecorder;

/**
 * 录制参数：音频采集和视频帧的格式
 */
public class TaoMediaProfile {

    public int audioSource = MediaRecorder.AudioSource.MIC;
    public int audioSampleRate = 44100;
    public int audioChannels = AudioFormat.CHANNEL_IN_MONO;
    public int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    public int videoFrameWidth = 640;
    public int videoFrameHeight = 480;
    public int videoFrameRate = 20;
    public int quality;

    public int getAudioChannelCount() {
        // Every channel mask other than stereo counts as one channel.
        return audioChannels == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
    }

    public int getEncodeBitsPerSample() {
        // Every format other than 8-bit PCM is reported as 16 bits.
        return audioFormat == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
    }
}
