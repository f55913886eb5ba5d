/*
 * Turns like-change results into toasts and, on success, updates the fragment's like state; any
 * code other than the two checked below is ignored.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.os.Handler;
import android.os.Message;

import com.valvodor.mobile.scene.component.ui.ToastUtils;

class LikeResultHandler extends Handler {
	
	final SongdexDetailActivityFragment fragment;

	LikeResultHandler(SongdexDetailActivityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 2014101701) {
			boolean isLike = true;
			// An arg1 of 1 means the songdex is now liked; any other value is treated as un-liked.
			if (message.arg1 == 1) {
				ToastUtils.makeText("赞成功").show();
			} else {
				isLike = false;
				ToastUtils.makeText("取消赞成功").show();
			}
			fragment.toggleUp(isLike);
		} else if (message.what == 2014101702) {
			ToastUtils.makeText("赞修改失败,请重试!").show();
		} 
	} 

}
