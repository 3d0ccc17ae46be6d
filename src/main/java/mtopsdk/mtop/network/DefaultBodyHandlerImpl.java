/*
 * Feeds a fixed byte array to the network library in buffer-sized chunks, reports when it has all
 * been read, and then rewinds so it can be read again from the start.
 */
package mtopsdk.mtop.network;

import com.dallazo.wireless.anetwork.channel.IBodyHandler;

/**
 * 网络库请求 body 处理类
 */
public class DefaultBodyHandlerImpl implements IBodyHandler {

    private static final String TAG = "mtopsdk.DefaultHttpBodyHandler";

    private byte[] postData;
    private boolean isCompleted = false;
    private int postedLength = 0;

    public DefaultBodyHandlerImpl(byte[] data) {
        postData = data;
    }

    @Override
    public int read(byte[] buffer) {
        int len = 0;// send data real length
        // A null or empty buffer or null data counts as finished with 0 bytes read.
        if (buffer == null || postData == null || buffer.length == 0) {
            isCompleted = true;// send data empty, will return 0 ,and it is completed.
            return len;
        }
        final int allLength = postData.length;
        if(postedLength >= allLength){//data is completed
            isCompleted = true;
            return len;
        }
        final int maxLength = buffer.length;
        // offset is the number of bytes still unsent; e.g. 10 bytes through a 4-byte buffer return
        // 4, 4, then 2, and the third call marks the body completed.
        int offset = allLength - postedLength;
        if (offset >= maxLength) {
            len = maxLength;
        } else {
            len = offset;
        }
        System.arraycopy(postData, postedLength, buffer, 0, len);
        postedLength += len;
        if(postedLength >= allLength){
            isCompleted = true;
        }
        return len;
    }

    @Override
    public boolean isCompleted() {
        if(isCompleted){
            // Reporting completion also rewinds postedLength to 0, so true is returned once and
            // the next read starts over.
            isCompleted = false;
            postedLength = 0;
            return true;
        }
        return isCompleted;
    }

}
