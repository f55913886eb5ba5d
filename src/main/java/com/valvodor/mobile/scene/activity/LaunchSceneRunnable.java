/*
 * Calls the launch activity's playRandomSong on a background thread. When it reports nothing
 * played, the first current scene from SceneDao is posted under the code LaunchHandler routes to
 * launchScene. When something played, PlaybackState.selectedScene becomes a single-cache scene
 * from DefaultScenes.
 */
package com.valvodor.mobile.scene.activity;

import android.os.Message;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.scenebiz.DefaultScenes;
import com.valvodor.mobile.scene.dao.SceneDao;
import com.valvodor.mobile.scene.model.Scene;

import java.util.List;

/**
 * 播放专辑或者歌单或者本地缓存歌曲
 * 
 */
class LaunchSceneRunnable implements Runnable {

	final LaunchActivity activity;

	LaunchSceneRunnable(final LaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			boolean hasplay = activity.playRandomSong();
			if (!hasplay) {
				List<Scene> sceneList;
				sceneList = SceneDao.getInstance().getCurrentScenes();
				// A null or empty list, or a null first scene, posts nothing.
				if (sceneList != null && sceneList.size() != 0) {
					final Message msg = activity.handler.obtainMessage();
					final Scene scene = sceneList.get(0);
					if (scene != null) {
						msg.obj = scene;
						msg.what = 2015010701;
						activity.handler.sendMessage(msg);
					}
				}
			} else {
				PlaybackState.selectedScene = DefaultScenes.createSingleCacheScene();
			}
		} catch (Exception e) {
		}
	}
}
