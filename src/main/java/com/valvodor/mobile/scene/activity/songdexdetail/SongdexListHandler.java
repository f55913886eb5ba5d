package com.valvodor.mobile.scene.activity.songdexdetail;

import com.valvodor.mobile.scene.R;

import android.os.Handler;
import android.os.Message;

import debug.DebugLog;

import com.valvodor.mobile.app.PlaybackQueues;
import com.valvodor.mobile.scene.component.ui.ToastUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * Handles the load result on the UI thread. Loading is always cleared and mode set to 1 before the
 * message kind is checked.
 */
class SongdexListHandler extends Handler {

	final SongdexDetailActivity activity;

	SongdexListHandler(SongdexDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		final SongdexDetailActivityViewPager viewPager = (SongdexDetailActivityViewPager) activity.findViewById(R.id.songdexdetail_viewpager);
		viewPager.setLoading(false);
		viewPager.mode = 1;
		if (message.what == 2014102801) {
			activity.finishActivity();
			final List songdexes = (List) message.obj;
			if (songdexes != null && songdexes.size() > 0) {
				final LinkedList list = new LinkedList();
				list.addAll(songdexes);
				// The playing queue receives its own LinkedList copy of the loaded songdexes.
				PlaybackQueues.setPlayingSongdexList(list);
				DebugLog.log("SongdexDetailActivity>PlaySongControler"); 
				activity.showSongdexList(songdexes, -1);
			} else {
				ToastUtils.makeText("获取数据失败").show();
			} 
		} else if (message.what == 2014102802 && viewPager.songdexList.isEmpty()) {
			// An empty result shows the load button with -1 ids, which fall into the "no ugc id"
			// branch; a songdex already shown (one opened on its own) stays.
			activity.showSongdexLoadButton(-1L, -1L);
		} 
	} 

}
