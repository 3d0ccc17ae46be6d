// Replacement of the mtop SDK's FileUploadListener: callbacks of one file upload.
package mtopsdk.mtop.upload;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

public interface FileUploadListener extends MtopListener {
    void onStart();

    void onProgress(int progress);

    void onFinish(String url);

    void onFinish(UploadFileInfo fileInfo, String url);

    void onError(String errCode, String errMsg);
}
