/*
 * Base for scene-list fragments that fetch scenes off the main thread and play or refresh a chosen
 * scene. onCreate hands FetchScenesRunnable to ThreadUtil for the current sceneType, and
 * showScenes is left to subclasses. A scene from the intent is loaded with the play broadcast when
 * nothing is selected, and refreshed without it otherwise. Both paths cancel the previous
 * SceneCacheTask held in loadTask.
 */
package com.valvodor.mobile.scene.activity.scenelist;

import android.os.Bundle;
import android.os.Handler;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.config.SceneType;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.ThreadUtil;

import java.util.List;

import debug.DebugLog;

/**
 * sceneList模块核心逻辑
 */
public abstract class SceneListFragmentBase extends BaseFragmentNew {
	private static String TAG = "SceneListFragmentBase";
	Handler handler = new SceneListHandler(this);
	/**
	 * Tracked separately from the inherited cacheTask, which is the field SceneCacheTask clears on
	 * success.
	 */
	SceneCacheTask loadTask = null;

		
	private void loadScenes(SceneType sceneType) {
		FetchScenesRunnable fetchScenesRunnable = new FetchScenesRunnable(this,
				sceneType);
		ThreadUtil.execute(fetchScenesRunnable);
	}

	protected abstract void showScenes(List scenes);


	/** 加载大景 */
	protected void loadScene(final Scene scene) {
		if (scene != null) {
			if (loadTask != null && !loadTask.isCancelled()) {
				loadTask.cancel(true);
				loadTask = null;
			}
			loadTask = new SceneCacheTask(this);
			loadTask.notifyPlayer = true;
			loadTask.execute(scene);
		}
	}

	/** 重新载入大景 */
	protected void refreshScene(final Scene scene) {
		if (scene == null) {
			return;
		}
		if (loadTask != null && !loadTask.isCancelled()) {
			loadTask.cancel(true);
			loadTask = null;
		}
		loadTask = new SceneCacheTask(this);
		loadTask.notifyPlayer = false;
		loadTask.execute(scene);
	}
	/**
	 * 在线程池中获取场景数据
	 */
	protected void startSceneLoad() {
		// 启动获取场景数据的task
		DebugLog.log("启动获取场景数据的task");
		// Uses sceneType as it stands when onCreate runs, so a subclass has to set it before then.
		loadScenes(sceneType);
	}

	/**
	 * 播放通过“意图”传递的场景
	 */
	protected void loadIntentScene() {
		Scene scene = getBaseActivity().getIntent().getParcelableExtra("INTENT_EXTRA_SCENE");
		if (scene == null) {
			return;
		}
		if (PlaybackState.isLogEnabled())
			AppLog.debug(TAG, "SceneList =>自动启动场景: " + scene.name);
		// A scene already selected is only refreshed; otherwise the load starts playback.
		if (!PlaybackState.hasSelectedScene()) {
			loadScene(scene);
		} else {
			refreshScene(scene);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DebugLog.log("SceneListFragmentBase onCreate>开始获取场景数据");
		startSceneLoad();
	}
}
