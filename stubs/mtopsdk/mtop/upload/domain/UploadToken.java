// Replacement of the mtop SDK's UploadToken: one upload's file, part size and retry budget; it is valid while attempts remain.
package mtopsdk.mtop.upload.domain;

public class UploadToken {
    private final UploadFileInfo fileInfo;
    private final BaseFileInfo baseFileInfo;
    private long maxBodyLength;
    private long retryCount = 3;
    private long retryTime;

    public UploadToken(UploadFileInfo fileInfo, BaseFileInfo baseFileInfo) {
        this.fileInfo = fileInfo;
        this.baseFileInfo = baseFileInfo;
    }

    public UploadFileInfo getFileInfo() {
        return fileInfo;
    }

    public BaseFileInfo getBaseFileInfo() {
        return baseFileInfo;
    }

    public long getMaxBodyLength() {
        return maxBodyLength;
    }

    public void setMaxBodyLength(long maxBodyLength) {
        this.maxBodyLength = maxBodyLength;
    }

    public long getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(long retryCount) {
        this.retryCount = retryCount;
    }

    /** Attempts made so far. */
    public long getRetryTime() {
        return retryTime;
    }

    public void onAttempt() {
        retryTime++;
    }

    public boolean isValid() {
        return retryTime <= retryCount;
    }
}
