/*
 * Callback contract for publishing a short video: separate start, progress, error and success
 * events for the video upload and for the cover image upload, then success or failure of the final
 * feed publish.
 */
package com.taobao.av.common;

import mtopsdk.mtop.upload.domain.UploadFileInfo;

import org.json.JSONObject;

/**
 *
 * 视频上传、发布回调接口
 */
public interface IPublishFeedListener {
    public void onVideoUploadStart();
    public void onVideoUploadProgress(int step);
    public void onVideoUploadError(String retCode, String retMsg, String status);
    public void onVideoUploadSuccess(UploadFileInfo uploadFileInfo, String result);

    public void onCoverUploadStart();
    public void onCoverUploadProgress(int step);
    public void onCoverUploadError(String retCode, String retMsg, String status);
    public void onCoverUploadSuccess(UploadFileInfo uploadFileInfo, String result);

    public void onPublishFeedSuccess(JSONObject data);
    public void onPublishFeedError(String msg);
}
