/*
 * Captures microphone PCM on a background thread and passes each read block to the shared
 * TaoMuxEncoder taken from the owning TaoMediaRecorder. startRecord builds and starts an
 * AudioRecord from the recorder's TaoMediaProfile, then spawns AudioRecordThread. That thread
 * loops until stopRecord clears isRecording, then stops and releases the AudioRecord.
 * _isAudioEncodeFinish is the gate between runs: a new start is refused until the previous thread
 * has finished and released the device. The class also holds helpers that wrap a raw PCM file in a
 * 44-byte WAV header.
 */
package com.taobao.av.logic.media;

import android.media.AudioRecord;

import com.taobao.media.MediaEncoderMgr;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class TaoAudioRecoder {
    
    /**
     * True while no capture thread is running; startRecord clears it and the capture thread sets
     * it back only after releasing the AudioRecord.
     */
    private boolean _isAudioEncodeFinish = true;
    private boolean isRecording = false;//是否正在录音
    private AudioRecord audioRecord;//获取声音数据
    
    /**
     * Minimum buffer size reported by AudioRecord for the profile; it also sizes the copy buffer
     * in copyWaveFile.
     */
    private int bufferSizeInBytes  = 0;

    /**
     * Channel count the AudioRecord actually reports, used for the WAV header in copyWaveFile.
     */
    private int channelCount = 1;

    private TaoMediaRecorder mTaoMediaRecorder;
    
    private boolean hasAudioData = false;//是否有音频数据
    
    public TaoAudioRecoder(TaoMediaRecorder taoMediaRecorder){
        this.mTaoMediaRecorder = taoMediaRecorder;
    }
    
    
    public boolean isAudioEncodeFinish(){
        return _isAudioEncodeFinish;
    }
    
    public boolean isHasAudioData(){
        return hasAudioData;
    }
    
    /**
     * Synchronized with stopRecord; returns at once while a previous capture thread is still
     * running. An existing AudioRecord is reused; otherwise one is created with the minimum buffer
     * size and started.
     */
    public synchronized void startRecord() {
        if(!_isAudioEncodeFinish){
            return;
        }
        if (audioRecord == null) {
            TaoMediaProfile taoMediaProfile = mTaoMediaRecorder.getTaoMediaProfile();
            
            bufferSizeInBytes = AudioRecord.getMinBufferSize(taoMediaProfile.audioSampleRate,
                    taoMediaProfile.audioChannels, taoMediaProfile.audioFormat);
            
            audioRecord = new AudioRecord(taoMediaProfile.audioSource, 
                    taoMediaProfile.audioSampleRate,
                    taoMediaProfile.audioChannels, 
                    taoMediaProfile.audioFormat, 
                    bufferSizeInBytes);
            
            // Read back from the created AudioRecord rather than taken from the profile.
            channelCount = audioRecord.getChannelCount();

            // If startRecording throws, the method returns before any flag is set or thread
            // started, and the created AudioRecord stays in the field.
            try {
                audioRecord.startRecording();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }        
        
        // Flags are set before the thread starts so its while loop sees isRecording as true on
        // entry.
        hasAudioData = false;
        isRecording = true;
        _isAudioEncodeFinish = false;
        new Thread(new AudioRecordThread()).start();
    }

    /**
     * Only clears the flag; the capture thread notices it on its next loop check, after any
     * blocking read returns, and does the stop and release itself.
     */
    public synchronized void stopRecord() {
        isRecording = false;
    }
    class AudioRecordThread implements Runnable {
        @Override
        public void run() {
            writeDateTOFile();
        }
    }

    private void writeDateTOFile() {
        
        int accSamples = (int)MediaEncoderMgr.InputSamples();
        // 16Bit 即2个Byte保存一个音频采样点
        byte[] audioData = null;
        // Block size in bytes is the encoder's input sample count times 2, since each 16-bit
        // sample takes two bytes; for example 1024 samples gives 2048 bytes.
        int bufferReadSize = (16 * accSamples) / 8;

        audioData = new byte[bufferReadSize];
        
        // Zero-filled block of the same size, encoded in place of the first five reads so the
        // output starts with silence.
        byte[] byData = new byte[bufferReadSize];
        for(int i=0;i<bufferReadSize;i++){
            byData[i] = 0;
        }
        
        long frameCount = 0;
        while (isRecording) {
            if(audioRecord == null){
                isRecording = false;
                break;
            }
            // A read returning 0 or a negative error code ends capture the same way stopRecord
            // does.
            int ret = audioRecord.read(audioData, 0, audioData.length);
            if(ret < 1){
                isRecording = false;
                break;
            }
            
            hasAudioData = true;
            
            // Sample count for the encoder is bytes read divided by 2; a 2048-byte read gives 1024
            // samples, and a short read passes fewer samples with the full-length array.
            int readSampleNums = ret / 2;
            // 前5帧写入静音数据
            if(frameCount < 5){
                if(mTaoMediaRecorder.getTaoMuxEncoder() != null && byData.length > 0){
                    // Timestamps are wall-clock milliseconds; TaoMuxEncoder converts them to
                    // microseconds.
                    mTaoMediaRecorder.getTaoMuxEncoder().encodeAudioFrame(byData,readSampleNums, System.currentTimeMillis());
                }
            }else{
                if(mTaoMediaRecorder.getTaoMuxEncoder() != null && audioData.length > 0){
                    mTaoMediaRecorder.getTaoMuxEncoder().encodeAudioFrame(audioData,readSampleNums, System.currentTimeMillis());
                }
            }
            // Counts reads so only reads 0 to 4 are replaced with silence.
            frameCount++;
        }
        
        // Every exit from the loop leaves isRecording false, so this stops and releases the device
        // and clears the field so the next startRecord creates a fresh AudioRecord.
        if (audioRecord != null && !isRecording) {
            try{
                audioRecord.stop();
                audioRecord.release(); 
            }catch(Exception e){
                e.printStackTrace();
            }
            
             audioRecord = null;
        }
        
        hasAudioData = false;
        // Set last, after the release, so a new startRecord cannot run against a device still
        // being torn down.
        _isAudioEncodeFinish = true;
    }

    
    /**
     * Copies a headerless PCM file to outFilename behind a WAV header built from the profile's
     * sample rate and the recorded channel count; I/O errors are printed and the copy is
     * abandoned.
     */
    private void copyWaveFile(String inFilename, String outFilename) {// 输入，输出文件名
        
        TaoMediaProfile taoMediaProfile = mTaoMediaRecorder.getTaoMediaProfile();
        long totalAudioLen = 0;
        long totalDataLen = totalAudioLen + 36;
        
        long longSampleRate = taoMediaProfile.audioSampleRate;//声音采样频率
        int channels = channelCount;
        // Bytes per second at 16 bits per sample; for example 44100 Hz mono gives 16 * 44100 * 1 /
        // 8 = 88200.
        long byteRate = 16 * longSampleRate * channels / 8;
        byte[] data = new byte[bufferSizeInBytes];
        
        try {
            FileInputStream in = new FileInputStream(inFilename);
            FileOutputStream out = new FileOutputStream(outFilename);
            totalAudioLen = in.getChannel().size();//->wav的音频不包含头文件的音频大小
            
            // RIFF size excludes the 8-byte RIFF id and size field: the 36 remaining header bytes
            // plus the PCM data length.
            totalDataLen = totalAudioLen + 36;
            
            WriteWaveFileHeader(out, totalAudioLen, totalDataLen, 
                    longSampleRate, channels, byteRate);
            
            int len;
            while ((len = in.read(data)) != -1) {
                out.write(data, 0, len);
            }
            in.close();
            out.close();
            
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 这里提供一个头信息。插入这些信息就可以得到可以播放的文件。
     * 
     * @param out
     *            前面未写头信息的音频文件流
     * @param totalAudioLen
     *            不包括头文件的音频数据总长度
     * @param totalDataLen
     *            包含头文件的音频数据总长度
     * @param longSampleRate
     *            采样率,也就是录制时使用的频率
     * @param channels
     *            audioRecord的频道数量
     * @param byteRate
     *            每秒存储的byte数量
     * @throws IOException
     */
    private void WriteWaveFileHeader(FileOutputStream out, long totalAudioLen, long totalDataLen, 
            long longSampleRate,
            int channels, long byteRate) throws IOException {
        // Canonical 44-byte PCM WAV header; every multi-byte field is written little-endian,
        // lowest byte first.
        byte[] header = new byte[44];
        header[0] = 'R'; // RIFF
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        // Splits the value into four bytes by shifting 0, 8, 16 and 24 bits; a value of 0x12345678
        // is written as 78 56 34 12.
        header[4] = (byte) (totalDataLen & 0xff);// 数据大小
        header[5] = (byte) ((totalDataLen >> 8) & 0xff);
        header[6] = (byte) ((totalDataLen >> 16) & 0xff);
        header[7] = (byte) ((totalDataLen >> 24) & 0xff);
        header[8] = 'W';// WAVE
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        // FMT Chunk
        header[12] = 'f'; // 'fmt '
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';// 过渡字节
        // 数据大小
        header[16] = 16; // 4 bytes: size of 'fmt ' chunk
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        // 编码方式 1为PCM编码格式
        header[20] = 1; // format = 1
        header[21] = 0;
        // 通道数
        header[22] = (byte) channels;
        header[23] = 0;
        // 采样率，每个通道的播放速度
        header[24] = (byte) (longSampleRate & 0xff);
        header[25] = (byte) ((longSampleRate >> 8) & 0xff);
        header[26] = (byte) ((longSampleRate >> 16) & 0xff);
        header[27] = (byte) ((longSampleRate >> 24) & 0xff);
        // 音频数据传送速率,采样率*通道数*采样深度/8
        header[28] = (byte) (byteRate & 0xff);
        header[29] = (byte) ((byteRate >> 8) & 0xff);
        header[30] = (byte) ((byteRate >> 16) & 0xff);
        header[31] = (byte) ((byteRate >> 24) & 0xff);
        // 确定系统一次要处理多少个这样字节的数据，确定缓冲区，通道数*采样位数/8
        header[32] = 4; // block align
        header[33] = 0;
        // 每个样本的数据位数
        header[34] = 16; // bits per sample
        header[35] = 0;
        //Data chunk
        header[36] = 'd'; //data
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        // Data chunk size is the raw PCM length alone, without any header bytes.
        header[40] = (byte) (totalAudioLen & 0xff);
        header[41] = (byte) ((totalAudioLen >> 8) & 0xff);
        header[42] = (byte) ((totalAudioLen >> 16) & 0xff);
        header[43] = (byte) ((totalAudioLen >> 24) & 0xff);
        out.write(header, 0, 44);
    }

}
