/*
 * Handler created by SongdexCommentsActivity that applies background results on the UI thread and
 * ignores any other code.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.os.Handler;
import android.os.Message;

import com.valvodor.mobile.scene.component.ui.ToastUtils;

import java.util.ArrayList;

/**
 * Results of LoadCommentsTask (2014111701 loaded, 2014111702 failed) and SendCommentTask
 * (2014111704 failed) on the UI thread.
 */
class CommentsHandler extends Handler {
	final SongdexCommentsActivity activity;

	CommentsHandler(SongdexCommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 2014111701 || message.what == 2014111702) {
			// Both load codes close the dialog first, so a failure does not leave it showing when
			// the screen finishes.
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			if (message.what == 2014111702) {
				ToastUtils.showToast("获取数据失败");
				activity.finish();
				return;
			}
			// The new list replaces the old one; then showComments draws it and loadLikedUsers
			// runs.
			activity.comments = (ArrayList) message.obj;
			activity.showComments();
			activity.loadLikedUsers();
		} else if (message.what == 2014111704) {
			ToastUtils.showToast("评论发送失败,请稍后重试");
		}
	}
}
