/*
 * Background job that fetches the scene list for one SceneType and posts it to the fragment's
 * handler as MSG_SCENES, so handleMessage applies it on the UI thread. The channel type reads
 * getDefaultSceneList with no refresh; every other type calls refreshScenes first and then
 * getSceneList.
 */
package com.valvodor.mobile.scene.activity.scenelist;

import android.os.Message;

import com.valvodor.mobile.scene.config.SceneType;
import com.valvodor.mobile.scene.scenebiz.SceneListResult;
import com.valvodor.mobile.scene.scenebiz.SceneProvider;

/**
 * 后台获取场景数据: refreshes the scenes from the server when it has newer ones, then posts the
 * stored list (channels for the channel type) to the fragment's handler.
 */
class FetchScenesRunnable implements Runnable {
	final SceneListFragmentBase fragment;
	final SceneType sceneType;

	FetchScenesRunnable(SceneListFragmentBase fragment, SceneType sceneType) {
		this.fragment = fragment;
		this.sceneType = sceneType;
	}

	@Override
	public void run() {
		SceneProvider sceneProvider = new SceneProvider();
		SceneListResult result;
		if (sceneType == SceneType.SCENE_TYPE_CHANNEL) {
			result = sceneProvider.getDefaultSceneList();
		} else {
			sceneProvider.refreshScenes();
			result = sceneProvider.getSceneList();
		}
		// A null result sends no message, so the fragment keeps whatever it already shows.
		if (result != null) {
			Message msg = fragment.handler.obtainMessage(SceneListHandler.MSG_SCENES, result.scenes);
			fragment.handler.sendMessage(msg);
		}
	}
}
