// Replacement of the mtop SDK's FileUploadMgr: runs each upload as the in-tree FileUploadConnection and lets a task be removed.
package mtopsdk.mtop.upload;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.upload.domain.UploadFileInfo;

public class FileUploadMgr {
    private static final FileUploadMgr instance = new FileUploadMgr();
    private final Map<UploadFileInfo, DefaultFileUploadListenerWrapper> tasks = new ConcurrentHashMap<>();

    public static FileUploadMgr getInstance() {
        return instance;
    }

    public void addTask(UploadFileInfo fileInfo, FileUploadListener listener) {
        if (fileInfo == null || listener == null) {
            return;
        }
        DefaultFileUploadListenerWrapper wrapper = new DefaultFileUploadListenerWrapper(listener);
        tasks.put(fileInfo, wrapper);
        new FileUploadConnection(fileInfo, wrapper).upload();
    }

    /** A removed task gets no further callbacks. */
    public void removeTask(UploadFileInfo fileInfo) {
        DefaultFileUploadListenerWrapper wrapper = fileInfo == null ? null : tasks.remove(fileInfo);
        if (wrapper != null) {
            wrapper.cancel();
        }
    }
}
