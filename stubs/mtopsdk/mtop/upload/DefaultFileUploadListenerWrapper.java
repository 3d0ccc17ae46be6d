// Replacement of the mtop SDK's DefaultFileUploadListenerWrapper: hands an upload's events to the caller's listener until the task is removed, and times the upload.
package mtopsdk.mtop.upload;

import mtopsdk.mtop.upload.domain.UploadFileInfo;

public class DefaultFileUploadListenerWrapper implements FileUploadBaseListener {
    private final FileUploadListener listener;
    private volatile boolean cancelled;
    private long startTime;

    public DefaultFileUploadListenerWrapper(FileUploadListener listener) {
        this.listener = listener;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** A cancelled upload stops at its next step and tells nothing more. */
    public void cancel() {
        cancelled = true;
    }

    public long getUploadTotalTime() {
        return startTime == 0 ? 0 : System.currentTimeMillis() - startTime;
    }

    @Override
    public void onStart() {
        startTime = System.currentTimeMillis();
        listener.onStart();
    }

    @Override
    public void onProgress(int progress) {
        if (!cancelled) {
            listener.onProgress(progress);
        }
    }

    @Override
    public void onFinish(String url) {
        if (!cancelled) {
            listener.onFinish(url);
        }
    }

    @Override
    public void onFinish(UploadFileInfo fileInfo, String url) {
        if (!cancelled) {
            listener.onFinish(fileInfo, url);
        }
    }

    @Override
    public void onError(String errCode, String errMsg) {
        if (!cancelled) {
            listener.onError(errCode, errMsg);
        }
    }

    @Override
    public void onError(String errType, String errCode, String errMsg) {
        if (cancelled) {
            return;
        }
        if (listener instanceof FileUploadBaseListener) {
            ((FileUploadBaseListener) listener).onError(errType, errCode, errMsg);
        } else {
            listener.onError(errCode, errMsg);
        }
    }
}
