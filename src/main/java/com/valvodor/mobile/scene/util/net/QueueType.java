package com.valvodor.mobile.scene.util.net;

/**
 * 请求队列类型
 */
public enum QueueType {
	/** 普通请求队列 */
	DEFAULT,
	/** CDN下载专用请求队列 */
	CDN_DOWNLOAD,
	/** 文件上传专用请求队列 */
	UPLOAD;
}
