/*
 * Base for scene-list fragments that keep the current scene, its type and the loaded list, and
 * cache a chosen scene in the background with SceneCacheTask. cacheScene cancels any running task
 * before starting a new one, so cacheTask only ever holds the newest task. playIntentScene reads a
 * scene from the host activity's intent and passes it to cacheScene.
 */
package com.valvodor.mobile.scene.activity.scenelist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.config.SceneType;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.util.AppLog;

import java.util.List;

/**
 * sceneList模块核心逻辑
 */
public abstract class BaseFragmentNew extends BaseFragment {
	private static String TAG = "BaseFragmentNew";
	/**
	 * Newest cache task. SceneCacheTask sets this back to null after a successful run.
	 */
	SceneCacheTask cacheTask = null;
	protected Scene scene;
	protected SceneType sceneType;
	protected List scenes;

	
	protected View inflateView(int layoutResourceId, LayoutInflater inflater,
							   ViewGroup container) {
		return inflater.inflate(layoutResourceId, container, false);
	}

	/**
	 * 缓存场景，用于断网播放
	 */
	protected void cacheScene(Scene scene) {
		// Does nothing when the scene is null, so the caller gets no callback in that case.
		if (scene != null) {
			if (cacheTask != null && !cacheTask.isCancelled()) {
				cacheTask.cancel(true);
				cacheTask = null;
			}
			cacheTask = new SceneCacheTask(this);
			// The player is notified only when neither a scene nor a songdex list is selected yet.
			// Otherwise the scene is cached without a play broadcast.
			if (PlaybackState.hasSelectedScene() || PlaybackState.hasSelectedSongdexList()) {
				cacheTask.notifyPlayer = false;
			} else {
				cacheTask.notifyPlayer = true;
			}
			cacheTask.execute(scene);
		}
	}

	/**
	 * 播放通过“意图”传递的场景
	 */
	protected void playIntentScene() {
		// A missing extra gives null, and then nothing is cached.
		scene = getBaseActivity().getIntent().getParcelableExtra("INTENT_EXTRA_SCENE");
		if (scene != null) {
			if (PlaybackState.isLogEnabled())
				AppLog.debug(TAG, "SceneList =>自动启动场景: " + scene.name);
			cacheScene(scene);
		}
	}
	@Override
	public void onStart() {
		super.onStart();
	}
}
