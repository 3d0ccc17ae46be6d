// Replacement of the mtop SDK's UploadFileService: the steps of an upload (token, first request, resume point, resumed request).
package mtopsdk.mtop.upload.service;

import mtopsdk.mtop.upload.domain.UploadFileInfo;
import mtopsdk.mtop.upload.domain.UploadResult;
import mtopsdk.mtop.upload.domain.UploadToken;
import mtopsdk.mtop.util.Result;

public interface UploadFileService {
    Result<UploadToken> getUploadToken(UploadFileInfo fileInfo);

    Result<UploadResult> fileUpload(UploadToken token);

    Result<Long> getResumeOffset(UploadToken token);

    Result<UploadResult> resumeUpload(UploadToken token, long offset);
}
