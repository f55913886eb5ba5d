/*
 * Shows the scene or channel list in a ListView. Each onStart runs ChannelLoadTask, which fetches
 * the list for sceneType off the main thread and passes it to showChannels to build a
 * SceneListAdapter. View creation wires ChannelItemClickListener and caches any scene passed in
 * the intent. progressDialog is set by the click listener and dismissed here on pause.
 */
package com.valvodor.mobile.scene.activity.scenelist;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.config.SceneType;

import java.util.List;

/**
 * 场景频道列表界面
 */
public class ChannelActivityFragment extends BaseFragmentNew {
	private ListView listView;
	/**
	 * Assigned by ChannelItemClickListener when a scene is tapped, and closed in onPause.
	 */
	public ProgressDialog progressDialog;// 加载中提示
	
	public ChannelActivityFragment() {
		super();
		sceneType = SceneType.SCENE_TYPE_SCENE;
	}
	
	public ChannelActivityFragment(SceneType sceneType) {
		super();
		this.sceneType = sceneType;
	}
	
	/**
	 * 显示场景列表
	 */
	public void showChannels(List scenes) {
		// A null or empty result leaves the current list and adapter in place.
		if (scenes == null || scenes.size() < 1) {
			return;
		}
		// Empties the previous list object before the reference moves to the new list.
		if (this.scenes != null) {
			this.scenes.clear();
		}
		this.scenes = scenes;
		SceneListAdapter sceneAdapter = new SceneListAdapter(this, getBaseActivity(),
				android.R.layout.simple_expandable_list_item_1, scenes);
		listView.setAdapter(sceneAdapter);
	}
	
	public void initScene() {
		playIntentScene();
	}
	
	public void loadChannels() {
		new ChannelLoadTask(this).execute(sceneType);
	}
	
	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				// 可以吞掉的异常
			}
		}
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getBaseActivity().setTitle2(R.string.menu_channel);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View contentView = inflateView(R.layout.channel_activity_fragment, inflater, container);
		listView = (ListView) contentView.findViewById(R.id.actvity_channel_list);
		listView.setOnItemClickListener(new ChannelItemClickListener(this));
		initScene();
		return contentView;

	}
	@Override
	public void onPause() {
		super.onPause();
		dismissProgress();
	}

	@Override
	public void onStart() {
		// Loading runs on every start, so coming back to the fragment reloads the list.
		loadChannels();
		super.onStart();
	}
}
