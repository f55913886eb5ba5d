/*
 * Fetches the scene list on a background thread and passes it to the fragment on the main thread.
 * The list source is chosen from the fragment's sceneType, not from the execute argument.
 */
package com.valvodor.mobile.scene.activity.scenelist;

import android.os.AsyncTask;

import com.valvodor.mobile.scene.scenebiz.SceneListResult;
import com.valvodor.mobile.scene.scenebiz.SceneProvider;
import com.valvodor.mobile.scene.config.SceneType;

import java.util.List;

class ChannelLoadTask extends AsyncTask<SceneType, Integer, List> {
	final ChannelActivityFragment fragment;
	
	ChannelLoadTask(ChannelActivityFragment fragment) {
		super();
		this.fragment = fragment;
	}
	@Override
	protected List doInBackground(SceneType... params) {
		return loadScenes(params);
	}
	@Override
	protected void onPostExecute(List result) {
		onChannelsLoaded(result);
	}
	

	protected List loadScenes(SceneType... params) {
		SceneListResult channels = null;
		SceneProvider sceneProvider = new SceneProvider();
		// The scene type reads the full scene list and the channel type reads the default list.
		// Any other type gives null, which showChannels ignores.
		if (fragment.sceneType == SceneType.SCENE_TYPE_SCENE) {
			channels = sceneProvider.getSceneList();
		} else if (fragment.sceneType == SceneType.SCENE_TYPE_CHANNEL) {
			channels = sceneProvider.getDefaultSceneList();
		}
		if (channels != null) {
			return channels.scenes;
		}
			return null;
	}

	protected void onChannelsLoaded(List channels) {
		fragment.showChannels(channels);
	}
}
