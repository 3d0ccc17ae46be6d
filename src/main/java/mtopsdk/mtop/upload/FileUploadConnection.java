/*
 * Runs one file upload on a background pool thread. upload() checks its input and submits this
 * object as a Runnable. run() then gets an upload token, sends a first request and, if the file is
 * not done, keeps sending pieces from an offset until the service reports the file finished, the
 * token stops being valid, or the listener reports cancellation. After a failed request, the next
 * offset is read back from the service's resume-offset call. Outcomes go to the listener and to
 * commitUTRecord, while cancellation checks return quietly with no callback.
 */
package mtopsdk.mtop.upload;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.common.util.UTAdapter;
import mtopsdk.mtop.upload.domain.BaseFileInfo;
import mtopsdk.mtop.upload.domain.UploadFileInfo;
import mtopsdk.mtop.upload.domain.UploadResult;
import mtopsdk.mtop.upload.domain.UploadToken;
import mtopsdk.mtop.upload.service.AnonymousUploadFileSeviceImpl;
import mtopsdk.mtop.upload.service.UploadFileService;
import mtopsdk.mtop.upload.service.UploadFileServiceImpl;
import mtopsdk.mtop.util.MtopSDKThreadPoolExecutorFactory;
import mtopsdk.mtop.util.Result;

/**
 * <p>
 * 文件上传请求处理
 * </p>
 */
public class FileUploadConnection implements Runnable {
    private static final String TAG = "mtopsdk.FileUploadConnection";
    /**
     * Joins the fields of each statistics argument, giving for example
     * "NETWORK_ERROR|ANDROID_SYS_NETWORK_ERROR".
     */
    private static final String SEPERATOR = "|";
    /**
     * 文件信息
     */
    private UploadFileInfo fileInfo;
    /**
     * 上传listener封装
     */
    private DefaultFileUploadListenerWrapper listener;

    /**
     * 是否需要登录
     */
    private boolean needLogin=true;

    /**
     * needLogin keeps its default of true here, so run() uses UploadFileServiceImpl.
     */
    public FileUploadConnection(UploadFileInfo fileInfo, DefaultFileUploadListenerWrapper foListener) {
        this.fileInfo = fileInfo;
        this.listener = foListener;
    }

    public FileUploadConnection(UploadFileInfo fileInfo, DefaultFileUploadListenerWrapper foListener, boolean needLogin) {
        this.fileInfo = fileInfo;
        this.listener = foListener;
        this.needLogin = needLogin;
    }

    /**
     * 发送文件请求
     */
    public void upload() {
        // Rejected input is only logged: the listener gets no callback and no task is removed.
        if (fileInfo == null || !fileInfo.isValid() || listener == null) {
            TBSdkLog.e(TAG, "fileInfo or listener is invalid");
            return;
        }
        try {
            // The pool thread runs run(), so upload() returns before any network work starts.
            MtopSDKThreadPoolExecutorFactory.getDefaulThreadPoolExecutor().submit(this);
            TBSdkLog.d(TAG, "add FileUploadConnection to taskExecutorPool succeed.");
        } catch (Exception e) {
            TBSdkLog.e(TAG, "add FileUploadConnection to taskExecutorPool error", e);
            // If submission throws, the error reaches the listener on the caller's thread, and the
            // task is dropped from FileUploadMgr because run() will never do it.
            listener.onError("OTHER_UPLOAD_ERROR",
                "ANDROID_SYS_FILE_ADD_TASK_FAIL",
                "\u6dfb\u52a0\u6587\u4ef6\u4e0a\u4f20\u4efb\u52a1\u5931\u8d25");
            // 移除上传任务
            FileUploadMgr.getInstance().removeTask(fileInfo);
        }
    }

    @Override
    public void run() {
        // Checked before onStart, so a task cancelled while still queued sends no callbacks at
        // all.
        if (isCancelled()) {
            return;
        }
        listener.onStart();
        // The token, first-upload and resume calls all go through this one service instance.
        UploadFileService fileService=getUploadFileServiceInstance();
        // 获取文件上传请求token
        Result<UploadToken> result = fileService.getUploadToken(fileInfo);
        // 请求返回的token
        UploadToken token=result.getModel();
        if (!result.isSuccess()) {
            listener.onError(result.getErrType(), result.getErrCode(), result.getErrInfo());
            // 记录上传失败信息
            commitUTRecord(fileInfo.getBizCode(), result.getErrType(), result
                .getErrCode(),token);
            // 移除上传任务
            FileUploadMgr.getInstance().removeTask(fileInfo);
            return;
        }else{
            // 对token进行检查
            checkUploadToken(token);
        }
        // The token's file size is the denominator for every progress percentage.
        long fileTotalLength = token.getBaseFileInfo().fileSize;
        if (isCancelled()) {
            return;
        }
        // 发送首个上传请求
        Result<UploadResult> uploadResult = fileService.fileUpload(token);
        // A file that fits in one request finishes here, with progress forced to 100 before
        // onFinish.
        if (uploadResult.isSuccess() && uploadResult.getModel().isFinish()) {
            notifyProgress(fileTotalLength, fileTotalLength);
            listener.onFinish(fileInfo, uploadResult.getModel().getTfsLocation());
            // 记录上传成功信息
            commitUTRecord(fileInfo.getBizCode(), "SUCCESS",
                null, token);
            // 移除上传任务
            FileUploadMgr.getInstance().removeTask(fileInfo);
            return;
        }
        //设置每次分片大小
        long offSet = token.getMaxBodyLength();
        if (isCancelled()) {
            return;
        }
        if(uploadResult.isSuccess()){
            //首个请求成功，则从offSet位置继续发送切片数据
            patchFileUntilFinish(token, listener, fileService, offSet);
        }else{
            //非网络错误时，获取断点位置进行重试，直到token失效
            if(this.isConitueRetry(uploadResult.getErrType(), uploadResult.getErrCode(),token)){
                // Polls getResumeOffset with no pause between calls, leaving only when an offset
                // comes back or token.isValid() turns false.
                while(true){
                    Result<Long> offsetResult=fileService.getResumeOffset(token);
                    if(offsetResult.isSuccess()){
                        offSet=offsetResult.getModel();
                        //offSet从getResumeOffset接口返回值中获取
                        patchFileUntilFinish(token, listener, fileService, offSet);
                        return;
                    }else{
                        if(!token.isValid()){
                            break;
                        }
                    }
                }
                // Reached when the token stopped being valid before a resume offset could be read.
                listener.onError("OTHER_UPLOAD_ERROR",
                    "ANDROID_SYS_FILE_UPLOAD_FAIL",
                    "\u6587\u4ef6\u4e0a\u4f20\u5931\u8d25");
                commitUTRecord(fileInfo.getBizCode(), "OTHER_UPLOAD_ERROR",
                    "ANDROID_SYS_FILE_UPLOAD_FAIL",
                    token);
                // 移除上传任务
                FileUploadMgr.getInstance().removeTask(fileInfo);
                return;
            }
            // 移除上传任务
            FileUploadMgr.getInstance().removeTask(fileInfo);
        }
    }

    /**
     * Percent is round(100 * done / total), capped at 100. For example, 131072 of 300000 gives
     * 43.69, which rounds to 44, and an offset past the end, such as 393216, still shows 100. A
     * total of zero or less skips the callback.
     */
    private void notifyProgress(long lastUploadLen, long fileTotalLength) {
        if (listener == null || fileTotalLength <= 0) {
            return;
        }
        // 最大值100
        int process = Math.min(Math.abs(Math.round(100 * (lastUploadLen / (float) (fileTotalLength)))), 100);
        listener.onProgress(process);
    }

    /**
     * @param token 上传token
     * @param listener 上传监听器
     * @param fileService 文件上传service处理类
     * @param offSet 文件上传起始位置
     */
    private void patchFileUntilFinish(UploadToken token,FileUploadBaseListener listener,UploadFileService fileService,long offSet){
        // Returns with no callback when there is no one to report to or nothing to send with.
        if (listener==null || fileService == null) {
            return;
        }
        if(token==null || !token.isValid()){
            //上传token无效
            listener.onError("OTHER_UPLOAD_ERROR",
                "ANDROID_SYS_INVALID_UPLOAD_TOKEN",
                "\u4e0a\u4f20token\u4e3a\u7a7a\u6216\u8005token\u5df2\u5931\u6548");
            commitUTRecord(fileInfo.getBizCode(), "OTHER_UPLOAD_ERROR",
                "ANDROID_SYS_INVALID_UPLOAD_TOKEN", token);
            return;
        }
        long fileTotalLength = token.getBaseFileInfo().fileSize;
        long maxBodyLen = token.getMaxBodyLength();
        Result<UploadResult> result;
        //发送数据
        notifyProgress(offSet, fileTotalLength);
        do {
            //退出处理
            if (isCancelled()) {
                return;
            }
            // Sends the piece starting at offSet, and the reply says whether the whole file is now
            // stored.
            result = fileService.resumeUpload(token, offSet);
            if (result.isSuccess()) {
                //是否上传完毕
                if (result.getModel().isFinish()) {
                    notifyProgress(fileTotalLength, fileTotalLength);
                    listener.onFinish(fileInfo, result.getModel().getTfsLocation());
                    //上传成功事件处理
                    commitUTRecord(fileInfo.getBizCode(),"SUCCESS",
                        null,token);
                    //移除上传任务
                    FileUploadMgr.getInstance().removeTask(fileInfo);
                    return;
                }
                // Moves ahead by one full piece. The last, shorter piece is detected through
                // isFinish, not through the offset.
                offSet += maxBodyLen;
                notifyProgress(offSet, fileTotalLength);
            } else {
                //重新获取断点offSet
                while (true) {
                    //退出处理
                    if (isCancelled()) {
                        return;
                    }
                    Result<Long> offsetResult = fileService.getResumeOffset(token);
                    if (offsetResult.isSuccess()) {
                        offSet = offsetResult.getModel();
                        break;
                    } else {
                        if (!token.isValid()) {
                            break;
                        }
                    }
                }
            }
        } while (token.isValid());
        // Reached only once the token is no longer valid.
        listener.onError("OTHER_UPLOAD_ERROR",
            "ANDROID_SYS_FILE_UPLOAD_FAIL",
            "\u6587\u4ef6\u4e0a\u4f20\u5931\u8d25");
        commitUTRecord(fileInfo.getBizCode(),
            "OTHER_UPLOAD_ERROR",
            "ANDROID_SYS_FILE_UPLOAD_FAIL",
            token);
        FileUploadMgr.getInstance().removeTask(fileInfo);
    }

    /**
     * Returns true, meaning keep retrying, when the type or code is blank or the type is not
     * NETWORK_ERROR, compared case-insensitively. Otherwise it reports and records the network
     * error itself and returns false.
     */
    private boolean isConitueRetry(String errType, String errCode, UploadToken token) {
        if (StringUtils.isBlank(errType) || StringUtils.isBlank(errCode)
                || !"NETWORK_ERROR".equalsIgnoreCase(errType)) {
            return true;
        }
        listener.onError("NETWORK_ERROR", "ANDROID_SYS_NETWORK_ERROR",
            "\u7f51\u7edc\u9519\u8bef");
        commitUTRecord(fileInfo.getBizCode(), "NETWORK_ERROR",
            "ANDROID_SYS_NETWORK_ERROR", token);
        return false;
    }

    private boolean isCancelled() {
        // The listener wrapper holds the cancel flag, and run() polls it between network steps.
        if (listener.isCancelled()) {
            TBSdkLog.d(TAG, "File Upload Task is cancelled");
            return true;
        }
        return false;
    }

    /**
     * A retry count outside 0 to 10 becomes 10, so -1 and 25 both become 10. A piece length of
     * zero or less becomes 131072.
     */
    private void checkUploadToken(UploadToken token){
        // 进行重试和单片长度的最小值判断
        long retryCount=token.getRetryCount();
        if(retryCount < 0 || retryCount > 10L){
            token.setRetryCount(10L);
        }
        if(token.getMaxBodyLength() <= 0){
            token.setMaxBodyLength(131072L);
        }
    }

    // 埋点记录
    private void commitUTRecord(String bizCode, String errType, String errCode,UploadToken token) {
        // Any exception while building or committing the record is caught and logged, so
        // statistics cannot break the upload flow.
        try {
            // 错误记录
            StringBuilder errTypeBuilder = new StringBuilder(errType);
            if(StringUtils.isNotBlank(errCode)){
                errTypeBuilder.append(SEPERATOR).append(errCode);
            }
            // 耗时，重试次数
            StringBuilder timeBuilder = new StringBuilder(String.valueOf(listener.getUploadTotalTime()));
            timeBuilder.append(SEPERATOR).append(token.getRetryTime());
            BaseFileInfo baseFileInfo=token.getBaseFileInfo();
            // The extra field is the file type and file size, joined by the separator.
            StringBuilder extInfoBuilder= new StringBuilder(baseFileInfo.fileType);
            // 文件大小
            extInfoBuilder.append(SEPERATOR).append(baseFileInfo.fileSize);
            UTAdapter.commit("mtop.fileupload",
                64303, bizCode,
                    errTypeBuilder.toString(), timeBuilder.toString(), extInfoBuilder.toString());
            // The readable copy of the record is built only when log printing is on.
            if (TBSdkLog.isPrintLog()) {
                StringBuilder sb = new StringBuilder();
                sb.append("[commitUTRecord] ");
                sb.append("pageName=").append("mtop.fileupload");
                sb.append(",eventId=").append(64303);
                sb.append(",arg1=").append(bizCode);
                sb.append(",arg2=").append(errTypeBuilder.toString());
                sb.append(",arg3=").append(timeBuilder.toString());
                sb.append(",ext=").append(extInfoBuilder.toString());
                TBSdkLog.d(TAG,sb.toString());
            }
        } catch (Exception e) {
            TBSdkLog.e(TAG,"[commitUTRecord] print UT record error.---" + e.toString());
        }
    }

    private UploadFileService getUploadFileServiceInstance(){
        // needLogin picks the service: true gives UploadFileServiceImpl, false gives
        // AnonymousUploadFileSeviceImpl.
        if(needLogin){
            return new UploadFileServiceImpl();
        }else{
            return new AnonymousUploadFileSeviceImpl();
        }

    }
}
