// Replacement of the mtop SDK's UploadFileServiceImpl: uploads a file in one POST to <gateway>/upload with the user's session and reads the file's URL from the answer.
package mtopsdk.mtop.upload.service;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.upload.domain.BaseFileInfo;
import mtopsdk.mtop.upload.domain.UploadFileInfo;
import mtopsdk.mtop.upload.domain.UploadResult;
import mtopsdk.mtop.upload.domain.UploadToken;
import mtopsdk.mtop.util.Result;
import mtopsdk.xstate.XState;

public class UploadFileServiceImpl implements UploadFileService {

    @Override
    public Result<UploadToken> getUploadToken(UploadFileInfo fileInfo) {
        File file = new File(fileInfo.getFilePath());
        if (!file.isFile()) {
            return new Result<>(false, "OTHER_UPLOAD_ERROR", "ANDROID_SYS_FILE_UPLOAD_FAIL", "文件上传失败");
        }
        BaseFileInfo baseFileInfo = new BaseFileInfo();
        baseFileInfo.fileName = file.getName();
        baseFileInfo.fileSize = file.length();
        int dot = file.getName().lastIndexOf('.');
        baseFileInfo.fileType = dot < 0 ? "" : file.getName().substring(dot + 1);
        UploadToken token = new UploadToken(fileInfo, baseFileInfo);
        // The gateway takes a file in one request.
        token.setMaxBodyLength(Math.max(baseFileInfo.fileSize, 1));
        return new Result<>(token);
    }

    @Override
    public Result<UploadResult> fileUpload(UploadToken token) {
        token.onAttempt();
        UploadFileInfo fileInfo = token.getFileInfo();
        MtopResponse response = new MtopResponse();
        try {
            byte[] bytes = Files.readAllBytes(new File(fileInfo.getFilePath()).toPath());
            String path = "/upload?name=" + URLEncoder.encode(token.getBaseFileInfo().fileName, "UTF-8")
                    + "&bizCode=" + URLEncoder.encode(fileInfo.getBizCode(), "UTF-8");
            response.setBytedata(post(path, bytes));
            response.parseJsonByte();
        } catch (IOException e) {
            return new Result<>(false, "NETWORK_ERROR", "ANDROID_SYS_NETWORK_ERROR", "网络错误");
        }
        String url = response.getDataJsonObject() == null ? null : response.getDataJsonObject().optString("url", null);
        if (!response.isApiSuccess() || url == null) {
            return new Result<>(false, "OTHER_UPLOAD_ERROR", response.getRetCode(), response.getRetMsg());
        }
        return new Result<>(new UploadResult(true, url));
    }

    /** The gateway keeps no part of a failed upload, so an upload resumes from the start. */
    @Override
    public Result<Long> getResumeOffset(UploadToken token) {
        return new Result<>(0L);
    }

    @Override
    public Result<UploadResult> resumeUpload(UploadToken token, long offset) {
        // The offset argument is ignored in this stub, and the whole file is sent again; the SDK's
        // resumeUpload sends the file from that offset on.
        return fileUpload(token);
    }

    /** Whether the request carries the user's session. */
    protected boolean withSession() {
        return true;
    }

    private byte[] post(String path, byte[] body) throws IOException {
        if (Mtop.getGateway() == null) {
            throw new IOException("no mtop.gateway set");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(Mtop.getGateway() + path).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            if (withSession() && XState.getValue("sid") != null) {
                conn.setRequestProperty("x-sid", XState.getValue("sid"));
            }
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = stream.read(buf)) > 0; ) {
                        answer.write(buf, 0, n);
                    }
                }
            }
            return answer.toByteArray();
        } finally {
            conn.disconnect();
        }
    }
}
