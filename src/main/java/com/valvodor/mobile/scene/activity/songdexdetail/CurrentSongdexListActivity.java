/*
 * Lists songdex entries. When FROM_WHERE is 1 or 2 they come from PlaybackState.pickerSongdexList;
 * when it is 0 they are loaded in the background. Background work runs through ThreadUtil with
 * tasks that receive this activity, and the handler field gives them a way back to the main
 * thread. The loading and empty layouts are switched around those loads.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.base.BaseActivity;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.ActivityNavigator;
import com.valvodor.mobile.scene.util.ThreadUtil;
import com.valvodor.mobile.app.PlaybackState;

import java.util.ArrayList;
import java.util.List;

public class CurrentSongdexListActivity extends BaseActivity {
	
	List songdexList;
	
	ListView songListView;
	SongdexListAdapter adapter;

	boolean emptyMode = false;
	Handler handler = new SceneSongdexHandler(this);
	private RelativeLayout loadingLayout;
	private RelativeLayout emptyLayout;

	/**
	 * Removes only the first entry whose id matches, then stops. The break also keeps the loop
	 * from indexing past the shortened list. Null or empty input does nothing.
	 */
	void removeSongdex(Songdex songdex, List songdexList) {
		if (songdex == null || songdexList == null || songdexList.size() <= 0) {
			return;
		}
		
		int size = songdexList.size();
		for (int i = 0; i < size; i++) {
			Songdex s = (Songdex) songdexList.get(i);
			if (s.id == songdex.id) {
				songdexList.remove(i);
				break;
			}
		}
	}
	
	/**
	 * Starts a background load whose result goes to a CurrentSongdexHandler that holds the given
	 * songdex.
	 */
	void reloadSongdex(boolean emptyList, Songdex songdex) {
		CurrentSongdexHandler dialogResultHandler = new CurrentSongdexHandler(this, songdex);
		ThreadUtil.execute(new CurrentSongdexLoadTask(this, dialogResultHandler));
	}
	
	private void registerReceiver2() {
		ThreadUtil.execute(new CurrentSongdexLoadRunnable(this));
	}
	
	/**
	 * Shows the empty layout and hides the loading layout, the reverse of what showEmpty does.
	 */
	final void finishActivity() {
		emptyLayout.setVisibility(View.VISIBLE);
		hideLoading();
	}

	/**
	 * Hides the empty layout and shows the loading layout while a load is running.
	 */
	private void showEmpty() {
		emptyLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
	}
	
	final void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Switches to the loading layout before starting the background load, so the spinner is
	 * visible until a task hides it.
	 */
	final void refreshList() {
		showEmpty();
		registerReceiver2();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_current_songdex_list;
	}

	@Override
	protected View getRootView() {
		return findViewById(R.id.current_songdex_rootView);
	}

	@Override
	protected void onInitData(Bundle savedInstanceState) {
		int selectedIndex;
		Intent intent = getIntent();
		int from = intent.getIntExtra("FROM_WHERE", 1);
		// Any other FROM_WHERE value leaves the list null.
		if (from == 1 || from == 2) {
			songdexList = PlaybackState.pickerSongdexList;			
		} else {
			songdexList = null;
		}
		loadingLayout = (RelativeLayout) findViewById(R.id.current_songdex_loading_layout);
		emptyLayout = (RelativeLayout) findViewById(R.id.current_songdex_empty_layout);
		// With nothing to show, only FROM_WHERE 0 keeps the screen open in empty mode; every other
		// source closes the activity.
		if (songdexList == null || songdexList.size() == 0) {
			if (from == 0) {
				emptyMode = true;
			} else {
				emptyMode = false;
			}
			if (!emptyMode) {
				finish();
			}
		}
		
		emptyLayout.setOnClickListener(new CurrentSongdexListClickListener(
				this));

		songListView = (ListView) findViewById(R.id.current_songdex_list);
		songListView.setOnItemClickListener(new SongdexItemClickListener(this));
		
		// Empty mode starts a load instead of building an adapter, so adapter stays null until a
		// task sets it.
		if (emptyMode) {
			showEmpty();
	        registerReceiver2();
		} else {
			adapter = new SongdexListAdapter(this, android.R.layout.simple_expandable_list_item_1, songdexList);
			songListView.setAdapter(adapter);
			// A value of -1 means no row is preselected.
			selectedIndex = intent.getIntExtra("SELECT_SONGDEX_INDEX", -1);
			if (selectedIndex != -1) {
				songListView.setSelection(selectedIndex);
			}
		}
		
		setTitle2(R.string.title_activity_current_song_list);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Records 23 each time this screen comes back to the foreground.
		ActivityNavigator.targetIndex = 23;
	}
	
}
