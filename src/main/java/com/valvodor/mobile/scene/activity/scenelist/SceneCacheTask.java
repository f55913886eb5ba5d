/*
 * Runs SceneBiz.play for one scene in the background and, on success, updates the fragment that
 * started it, which it holds weakly. On success it clears the fragment's cacheTask and shows a
 * toast when offline playback is active and the selected scene is not a cached playlist. It also
 * sends the play broadcast when notifyPlayer is set.
 */
package com.valvodor.mobile.scene.activity.scenelist;

import android.os.AsyncTask;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.scenebiz.DefaultScenes;
import com.valvodor.mobile.scene.scenebiz.SceneBiz;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.player.PlayerController;

import java.lang.ref.WeakReference;

/** 缓存歌曲，准备离线播放 */
class SceneCacheTask extends AsyncTask<Scene, Integer, Boolean> {
	private final  WeakReference ref;
	/**
	 * Passed to SceneBiz.play in the background and checked again on success, so it has to be set
	 * before execute.
	 */
	public boolean notifyPlayer = false;
	SceneCacheTask(BaseFragmentNew fragment) {
		ref = new WeakReference<>(fragment);
	}
	
	@Override
	protected Boolean doInBackground(Scene... params) {
		return playScene(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		onResult(result);
	}
	protected Boolean playScene(Scene... scenes) {
		if (scenes == null || scenes.length == 0 || !(scenes[0] instanceof Scene)) {
			return false;
		}
		return SceneBiz.play((Scene) scenes[0], notifyPlayer);		
	}
	
	protected void onResult(Boolean result) {
		if (result == true) {
			final Object finalObject = ref.get();
			final BaseFragmentNew fragment = (finalObject instanceof BaseFragmentNew) ? (BaseFragmentNew) finalObject
					: null;
			// A fragment that has been collected or detached gets no update.
			if (fragment == null || fragment.getActivity() == null) { 
				return;
			}
			fragment.cacheTask = null;

			if (PlaybackState.offlinePlayable) {
				if (!DefaultScenes.isCachedPlaylist(PlaybackState.selectedScene)) {
					ToastUtils.showToast("未检测到 WIFI，为您播放缓存歌曲~");
				}
			} 
			if (notifyPlayer) {
				PlayerController.sendPlayBroadcast();
			}
		}
	}
}
