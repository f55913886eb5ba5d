/*
 * Activity that lists offline songs in a multi-select list and has a player button. initView sets
 * up the listeners, shows a cancelable wait dialog and starts LoadSongdexTask on a new thread; the
 * handler created with the activity is there for its results. getReceiverInfos pairs the
 * FINISH_CACHE_ONE_SONG event with a receiver that holds this activity.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import cn.valvodor.share.R;

import com.valvodor.mobile.scene.activity.base.BaseActivity;
import com.valvodor.mobile.scene.config.SceneEvent;
import com.valvodor.mobile.scene.model.ReceiverBindInfo;
import com.valvodor.mobile.scene.util.PageTracker;

import java.util.ArrayList;
import java.util.List;

public class OfflineSongdexActivity extends BaseActivity {
	ListView listView;
	OfflineSongAdapter adapter;
	ProgressDialog progressDialog;
	List selectedSongs;
	int count;
	private final int requestCode = 2014110401;
	Handler handler = new SongdexHandler(this);

	@Override
	protected View getContentView() {
		return findViewById(R.id.root);
	}

	/**
	 * TargetApi covers CHOICE_MODE_MULTIPLE_MODAL and setMultiChoiceModeListener, both of which
	 * need API level 11.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void initView(Bundle savedInstanceState) {
		findViewById(R.id.offline_song_player).setOnClickListener(
				new SongdexPlayerClickListener(this));
		listView = (ListView) findViewById(R.id.offline_listview);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
		listView.setMultiChoiceModeListener(new SongdexChoiceListener(this));
		listView.setOnItemClickListener(new SongdexItemClickListener(this));
		// The dialog is shown on this thread before the loader starts, so it is already up when
		// any result reaches the handler.
		progressDialog = ProgressDialog.show(this, "", "请稍等...",
				false, true);
		new Thread(new LoadSongdexTask(this)).start();

		setHeaderTitle(R.string.offline_song_list);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_personal_sub;
	}

	@Override
	protected ArrayList getReceiverInfos() {
		ArrayList<ReceiverBindInfo> receivers = new ArrayList<ReceiverBindInfo>();
		receivers.add(new ReceiverBindInfo(
				SceneEvent.FINISH_CACHE_ONE_SONG,
				new SongdexCacheReceiver(this)));
		return receivers;
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.currentPage = 15;
	}

}
