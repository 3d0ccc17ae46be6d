// Replacement of the mtop SDK's FileUploadMgr: POSTs each file to <gateway>/upload on a worker thread and reports the URL the gateway answers.
package mtopsdk.mtop.upload;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

public class FileUploadMgr {
    private static final FileUploadMgr instance = new FileUploadMgr();
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "mtop-upload");
        t.setDaemon(true);
        return t;
    });
    private final Map<UploadFileInfo, FileUploadListener> tasks = new ConcurrentHashMap<>();

    public static FileUploadMgr getInstance() {
        return instance;
    }

    public void addTask(final UploadFileInfo fileInfo, final FileUploadListener listener) {
        tasks.put(fileInfo, listener);
        workers.execute(() -> upload(fileInfo, listener));
    }

    /** A removed task gets no further callbacks. */
    public void removeTask(UploadFileInfo fileInfo) {
        if (fileInfo != null) {
            tasks.remove(fileInfo);
        }
    }

    private void upload(UploadFileInfo fileInfo, FileUploadListener listener) {
        listener.onStart();
        MtopResponse response = new MtopResponse();
        String errType = "OTHER_UPLOAD_ERROR";
        File file = new File(String.valueOf(fileInfo.getFilePath()));
        byte[] bytes = null;
        try {
            bytes = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            response.setRetCode("ANDROID_SYS_FILE_UPLOAD_FAIL");
            response.setRetMsg("文件上传失败");
        }
        if (bytes != null) {
            try {
                String path = "/upload?name=" + URLEncoder.encode(file.getName(), "UTF-8")
                        + "&bizCode=" + URLEncoder.encode(String.valueOf(fileInfo.getBizCode()), "UTF-8");
                response.setBytedata(Mtop.post(path, "application/octet-stream", bytes));
                response.parseJsonByte();
            } catch (IOException e) {
                errType = "NETWORK_ERROR";
                response.setRetCode("ANDROID_SYS_NETWORK_ERROR");
                response.setRetMsg("网络错误");
            }
        }
        if (tasks.remove(fileInfo) == null) {
            return;
        }
        String url = response.getDataJsonObject() == null ? null : response.getDataJsonObject().optString("url", null);
        if (response.isApiSuccess() && url != null) {
            listener.onProgress(100);
            listener.onFinish(fileInfo, url);
        } else if (listener instanceof FileUploadBaseListener) {
            ((FileUploadBaseListener) listener).onError(errType, response.getRetCode(), response.getRetMsg());
        } else {
            listener.onError(response.getRetCode(), response.getRetMsg());
        }
    }
}
