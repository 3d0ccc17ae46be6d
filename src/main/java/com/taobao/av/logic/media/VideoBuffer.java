/*
 * Holds three preallocated frame slots shared between the camera callback, which writes, and the
 * encode loop, which reads; a zero timestamp marks a slot as empty. setFrame and getFrame are
 * synchronized on the buffer.
 */
package com.taobao.av.logic.media;

public class VideoBuffer {
    
    private final int ROW = 3;
    private VideoFrame[] _videoFrame;
    public VideoBuffer(int frameWidth,int frameHeight) {
		if (_videoFrame == null) {
			_videoFrame = new VideoFrame[ROW];
			for (int i = 0; i < ROW; i++) {
				_videoFrame[i] = new VideoFrame(frameWidth,frameHeight);
			}
		}
        index = 0;
    }

    /**
     * 清理缓冲区的帧时间
     */
    public void cleanAllTime() {
        for (int i = 0; i < ROW; i++) {
            if(_videoFrame[i] != null){
                _videoFrame[i]._frameTime = 0;
            }
        }
    }

    private int index = 0;
    /**
     * Overwrites the slot at the current index, which is also the slot getFrame reads next; an
     * input longer than the slot makes arraycopy throw.
     */
    public synchronized void setFrame(byte[] frame) {
        System.arraycopy(frame, 0, _videoFrame[index]._frame, 0, frame.length);
        _videoFrame[index]._frameTime = System.currentTimeMillis();
    }

    /**
     * From index 0, a stamped slot 0 is returned and index moves to 1, wrapping 2 back to 0.
     */
    public synchronized VideoFrame getFrame(){
    	
        if(_videoFrame[index]._frameTime == 0){
            return null;
        }
        
        int cursor = index;
        index = (index + 1) % ROW;
        return _videoFrame[cursor];
    }
    
    public class VideoFrame{
    	public byte[] _frame;
    	public long _frameTime;
    	public VideoFrame(int frameWidth,int frameHeight){
    		// Sized for YUV 4:2:0 data at 1.5 bytes per pixel; 640 x 480 gives 460800 bytes.
    		_frame = new byte[frameWidth * frameHeight * 3 / 2];
    		_frameTime = 0;
    	}
    	public void cleanTime() {
    		_frameTime = 0;
        }
    }
}
