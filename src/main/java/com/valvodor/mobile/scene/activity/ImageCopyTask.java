/*
 * Worker-thread job that sends each image as a multipart upload and passes the server's returned
 * names, together with the time snapshot, to UgcApi.updateTimeUgc in one call.
 */
package com.valvodor.mobile.scene.activity;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.api.UgcApi;
import com.valvodor.mobile.scene.api.request.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Uploads the rendered snapshot and its background image, then stores both names on the time
 * snapshot just created (PlaybackState.selectedTimeUgc). Runs on a worker thread.
 */
class ImageCopyTask implements Runnable {

	final ShareActivity activity;
	private final String shareImagePath;
	private final String imagePath;

	ImageCopyTask(final ShareActivity activity, final String shareImagePath, final String imagePath) {
		this.activity = activity;
		this.shareImagePath = shareImagePath;
		this.imagePath = imagePath;
	}

	/**
	 * Sends no form fields and one file part named Filedata holding the given local path, and
	 * returns the name field of the parsed reply.
	 */
	private static String upload(final String path) {
		Map<String, String> fileParams = new HashMap<String, String>();
		fileParams.put("Filedata", path);
		return ApiClient.upload(new HashMap<String, String>(), fileParams).get("name");
	}

	/**
	 * Arguments are evaluated left to right, so the background image uploads first and the share
	 * image second, both blocking this thread, and selectedTimeUgc is read only after both uploads
	 * finish.
	 */
	@Override
	public void run() {
		// A failed upload gives a null name, and updateTimeUgc then sends nothing.
		UgcApi.updateTimeUgc(upload(imagePath), upload(shareImagePath), PlaybackState.selectedTimeUgc);
	}
}
