package com.im.av.common;

import mtopsdk.mtop.upload.domain.UploadFileInfo;

/**
 * Callbacks for one cover-then-video upload. The cover events always come first, and the video
 * events begin only after onCoverUploadSuccess.
 */
public interface IUploadListener {
	/**
	 * 视频文件上传中
	 * @param progress 上传进度
	 */
	void onVideoUploadProgress(int progress);

	/**
	 * 视频文件上传错误
	 * @param errorCode
	 * @param errorMsg
	 * @param errorStatus
	 */
	void onVideoUploadError(String errorCode, String errorMsg,
                            String errorStatus);

	/**
	 * 视频文件上传成功
	 * @param uploadFileInfo
	 * @param data
	 */
	void onVideoUploadSuccess(UploadFileInfo uploadFileInfo, String data);

	/**
	 * 视频文件上传开始
	 */
	void onVideoUploadStart();

	/**
	 * 视频封面上传成功
	 * @param uploadFileInfo
	 * @param data
	 */
	void onCoverUploadSuccess(UploadFileInfo uploadFileInfo, String data);

	/**
	 * 视频封面上传中
	 * @param progress 上传进度
	 */
	void onCoverUploadProgress(int progress);
	
	/**
	 * 视频封面上传开始
	 */
	void onCoverUploadStart();

	/**
	 * 封面文件上传错误
	 * @param what
	 * @param erroMsg
	 * @param errorStatus
	 */
	void onCoverUploadError(String what, String erroMsg, String errorStatus);
}
