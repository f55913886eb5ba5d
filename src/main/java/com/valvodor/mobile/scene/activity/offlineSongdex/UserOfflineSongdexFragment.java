/*
 * Shows the user's offline songs in a multi-select list and keeps the list in step with caching.
 * Once the activity exists, initViews wires the list listeners. loadSongs then shows a cancelable
 * wait dialog while LoadSongsTask runs on a new thread, and the handler created with the fragment
 * is there for its results. Between onStart and onStop, a receiver for the FINISH_CACHE_ONE_SONG
 * broadcast is registered on the host activity. The dialog is dismissed on pause and on destroy.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.valvodor.share.R;

import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.activity.setting.OfflineSongAdapter;
import com.valvodor.mobile.scene.config.SceneEvent;

import java.util.List;

public class UserOfflineSongdexFragment extends BaseFragment {
	ListView listView;
	OfflineSongAdapter adapter;
	/**
	 * Public flag that only initViews reads: when it is true, the empty-list tip is hidden before
	 * the list is built.
	 */
	public boolean needsRefresh = false;
	ProgressDialog progressDialog;
	List offlineSongs;
	int count;
	private final int requestCode = 2014110499;
	/**
	 * Created with the fragment, so it already exists when loadSongs starts the worker thread.
	 */
	Handler handler = new SongListHandler(this);
	private BroadcastReceiver finishReceiver = new CacheFinishReceiver(this);

	private void initViews() {
		View view = getView();
		if (view != null) {
			if (needsRefresh) {
				hideTip();
			}
			view.findViewById(R.id.persistent_player).setVisibility(View.GONE);
			listView = (ListView) view.findViewById(R.id.offline_listview);
			// In modal multi-choice mode, a long press starts an action mode; the choice listener
			// receives this fragment.
			listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
			listView.setMultiChoiceModeListener(new SongChoiceListener(this));
			listView.setOnItemClickListener(new SongItemClickListener(this));
			loadSongs();
		}
	}

	private void loadSongs() {
		// Prefers the activity the base fragment recorded and falls back to getActivity. Without
		// either, no dialog is shown, but the load thread still starts.
		Activity activity = getAttachedActivity();
		if (activity == null)
			activity = getActivity();
		if (activity != null) {
			progressDialog = ProgressDialog.show(activity, "", "请稍等...",
					false, true);
			progressDialog.setCancelable(true);
		}
		new Thread(new LoadSongsTask(this)).start();
	}

	public void hideTip() {
		View view = getView();
		if (view != null) {
			view.findViewById(R.id.no_song_tip).setVisibility(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.page_offline_songdex, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getBaseActivity().setHeaderTitle(R.string.offline_song_list);
		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (Exception ex) {
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (Exception ex) {
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Resolves the activity the same way onStop does, so the receiver is unregistered from the
		// activity it was registered on.
		Activity activity = getAttachedActivity();
		if (activity == null)
			activity = getActivity();
		if (activity != null) {
			IntentFilter filter = new IntentFilter(
					SceneEvent.FINISH_CACHE_ONE_SONG.name());
			activity.registerReceiver(finishReceiver, filter);
		}
	}

	@Override
	public void onStop() {
		super.onPause();
		Activity activity = getAttachedActivity();
		if (activity == null)
			activity = getActivity();
		if (activity != null) {
			activity.unregisterReceiver(finishReceiver);
		}
	}
}
