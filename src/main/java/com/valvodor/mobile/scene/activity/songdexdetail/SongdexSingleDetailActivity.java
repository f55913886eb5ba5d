/*
 * Songdex detail screen that fills a view pager with one songdex or a list. In onInitData,
 * registerReceiver2 chooses the source from intent extras: a fetch by ugc id, the scene's
 * songdexes, a copy of the shared playlist, or a parceled songdex. Fetches and loads run on
 * ThreadUtil workers, and finishActivity only hides the full-screen loading view. Pages register
 * PlayerListeners through setPlayerListener, and onSongStateChanged passes each song-state
 * broadcast on to them.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import debug.DebugLog;

import com.valvodor.mobile.app.PlaybackQueues;
import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.base.BaseActivity;
import com.valvodor.mobile.scene.activity.sceneactivity.SceneActivity;
import com.valvodor.mobile.scene.songdex.SongdexBags;
import com.valvodor.mobile.scene.config.SceneEvent;
import com.valvodor.mobile.scene.model.ReceiverBindInfo;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.player.PlayerController;
import com.valvodor.mobile.scene.service.scenenew.PlayerListener;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.CachePrefs;
import com.valvodor.mobile.scene.util.ClickEventReporter;
import com.valvodor.mobile.scene.util.CollectionUtils;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.scene.util.SongdexPlaylist;
import com.valvodor.mobile.scene.util.ThreadUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SongdexSingleDetailActivity extends BaseActivity {

	/** 
	 * Listeners notified of song state changes.
	 */
	List songdexStateListeners = null;

	/**
	 * Read from the goto_scene extra, which defaults to true, except on the ugc-id path, where it
	 * stays false; only the fallback back-press path uses it.
	 */
	private boolean gotoScene = false;

	/** 
	 * 是否需要自动播放，默认为false。
	 */
	boolean needAutoPlay = false;

	Handler uiHandler = new SingleDetailResultHandler(this);

	/**
	 * Looked up lazily by finishActivity on first use.
	 */
	private LinearLayout loadingView;
	
	/**
	 * These are the same codes SongdexLoadTask posts for a non-empty (songdexMessage) and an empty
	 * (emptyMessage) songdex list.
	 */
	final int songdexMessage = 2014102801;
	
	final int emptyMessage = 2014102802;
	
	final Handler songdexHandler = new SingleDetailListHandler(this);

	private boolean isOnline = false;

	/**
	 * Parameters are author first, then id. Either one below 1, such as the -1 defaults, returns
	 * without fetching; otherwise the fetch runs on a worker and reports to a handler that holds
	 * the same ids and play flag.
	 */
	void loadSongdexById(long ugcAuthor, long ugcId, boolean isPlay) {
		if (ugcAuthor < 1 || ugcId < 1) {
			return;
		}

		SingleDetailSongdexHandler handler = 
			new SingleDetailSongdexHandler(this, isPlay, ugcAuthor, ugcId);
		
		ThreadUtil.execute(new SongdexFetchRunnable(this, ugcAuthor, ugcId, handler));
	}

	/**
	 * Opens the screen on the backed-up playlist. FROM_SONGDEXLIST and USE_BACKUP_SONGDEXLIST
	 * steer registerReceiver2 to that branch, and index picks the page. The fade transition is
	 * applied only when an activity is given.
	 */
	public static void startFromList(Context context, int index, Activity activity, boolean needGotoScene) {
		Intent intent = new Intent(context, SongdexSingleDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		Bundle data = new Bundle();
		data.putBoolean("FROM_SONGDEXLIST", true);
		data.putInt("INTENT_EXTRA_SONGDEX_INDEX", index);
		data.putBoolean("goto_scene", needGotoScene);
		data.putBoolean("USE_BACKUP_SONGDEXLIST", true);
		intent.putExtras(data);
		context.startActivity(intent);
		if (activity != null) {
			SceneUtil.applyFadeTransition(activity);
		} 
	}

	/**
	 * Opens the screen to fetch one user-made songdex. registerReceiver2 takes that path only when
	 * neither id is -1, and loadSongdexById further needs both ids to be at least 1.
	 */
	public static void startFromUgc(Context context, long ugcId, long ugcAuthor, boolean autoPlay) {
		Intent intent = new Intent(context, SongdexSingleDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		Bundle data = new Bundle();
		data.putLong("ugcAuthor", ugcAuthor);
		data.putLong("ugcId", ugcId);
		data.putBoolean("SONGDEX_ISLIKE", true);
		data.putBoolean("isPlay", autoPlay);
		intent.putExtras(data);
		context.startActivity(intent);
	}

	/**
	 * Opens the screen on a parceled songdex; a null songdex starts nothing. Type 2147 makes
	 * registerReceiver2 show just this songdex and skip the background list load.
	 */
	public static void start(Context context, Songdex songdex, boolean isLike) {
		if (songdex != null) {
			Intent intent = new Intent(context, SongdexSingleDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            final Bundle bundle = new Bundle();
            bundle.putParcelable("INTENT_SONGDEX", songdex);
            bundle.putInt("type", 2147);
            bundle.putBoolean("SONGDEX_ISLIKE", isLike);
            intent.putExtras(bundle);
            context.startActivity(intent);
		}
	}

	/**
	 * Walks the view tree depth first, detaching each background drawable's callback, then empties
	 * each ViewGroup once its children are done. AdapterView is skipped because its removeAllViews
	 * throws UnsupportedOperationException.
	 */
	private void releaseViews(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}

		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				releaseViews(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		} 
	}

	static void access$1700(SongdexSingleDetailActivity activity, Songdex songdex) {
		activity.showSongdex(songdex);
	}

	static void access$1900(SongdexSingleDetailActivity activity, boolean playing) {
		activity.loadSongdexInBackground(playing);
	}

	/**
	 * Sets the pager to mode 2, hides the loading view and shows a single songdex; it does nothing
	 * if the pager is absent.
	 */
	void showSongdex(Songdex songdex) {
		SongdexDetailActivityViewPager viewPager = (SongdexDetailActivityViewPager) findViewById(R.id.songdexdetail_viewpager);
		if (viewPager != null) {
			viewPager.mode = 2;
			finishActivity();
			viewPager.showSongdex(getSupportFragmentManager(), songdex);
		}
	}
	
	/**
	 * Replaces the pager's pages with the list. An index below 0, such as -1, leaves the current
	 * page; an index of 2 scrolls with animation to the third page.
	 */
	private void showSongdexList(List songdexes, int index) {
		SongdexDetailActivityViewPager viewPager = (SongdexDetailActivityViewPager) findViewById(R.id.songdexdetail_viewpager);
		if (viewPager != null) {
			viewPager.mode = 2;
			finishActivity();
			if (PlaybackState.isLogEnabled()) {
				AppLog.debug("SongdexDetailActivity", "start to more songdex for server, the songdex size is:" + songdexes.size());
			}
			viewPager.setSongdexes(songdexes, getSupportFragmentManager());
			if (PlaybackState.isLogEnabled()) {
				AppLog.debug("SongdexDetailActivity", "get more songdex from server, the new songdex size is:" + songdexes.size());
			}
			if (index >= 0) viewPager.setCurrentItem(index, true);
		} 
	}
	
	private SongdexDetailActivityViewPager viewPager;

	void loadSongdexInBackground(boolean playing) {
		ThreadUtil.execute(new SingleDetailLoadRunnable(this, playing));
	}

	/**
	 * Swaps the content for the empty view, and a tap on it retries with the same ids and
	 * auto-play flag; the argument order here is id before author.
	 */
	final void showSongdexLoadButton(long ugcId, long ugcAuthor, boolean autoPlay) {
		RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.songdexdetail_content_layout);
		contentLayout.setVisibility(View.INVISIBLE);
		RelativeLayout emptyLayout = (RelativeLayout) findViewById(R.id.songdexdetail_emptyview);
		emptyLayout.setVisibility(View.VISIBLE);
		emptyLayout.setOnClickListener(new SingleDetailClickListener(this, contentLayout, emptyLayout, ugcId, ugcAuthor, autoPlay));
	}

	static void access$2100(SongdexSingleDetailActivity activity, long ugcAuthor, long ugcId, boolean isPlay) {
		activity.loadSongdexById(ugcAuthor, ugcId, isPlay);
	}

	static void access$2200(SongdexSingleDetailActivity activity, boolean needAutoPlay) {
		activity.loadSongdexFromScene(needAutoPlay);
	}

	/**
	 * Works like showSongdexList, but adds the songdexes after the existing pages instead of
	 * replacing them.
	 */
	final void appendSongdexList(List songdexes, int index) {
		SongdexDetailActivityViewPager viewPager = (SongdexDetailActivityViewPager) findViewById(R.id.songdexdetail_viewpager);
		if (viewPager != null) {
			viewPager.mode = 2;
			finishActivity();
			if (PlaybackState.isLogEnabled()) {
				AppLog.debug("SongdexDetailActivity", "start to more songdex for server, the songdex size is:" + songdexes.size());
			}
			viewPager.appendSongdexes(songdexes, getSupportFragmentManager());
			if (PlaybackState.isLogEnabled()) {
				AppLog.debug("SongdexDetailActivity", "get more songdex from server, the new songdex size is:" + songdexes.size());
			}
			if (index >= 0) viewPager.setCurrentItem(index, true);
		} 
	}
	
	void loadSongdexFromScene(boolean needAutoPlay) {
		ThreadUtil.execute(new SingleDetailLoadTask(this, needAutoPlay));
	}
	
	
	/** 
	 * 根据Intent参数初始化歌单详情页:<br>
	 * 1. 带有Ugc ID和author时，先去服务器请求相应的歌单再展示。<br>
	 * 2. 从场景页面进入时，加载场景的歌单。<br>
	 * 3. 从歌单列表进入时，展示备份的歌单列表。<br>
	 * 4. 其它情况展示传入的歌单。
	 */
	private void registerReceiver2() {
		viewPager = (SongdexDetailActivityViewPager) findViewById(R.id.songdexdetail_viewpager);
		viewPager.mode = 2;
		Bundle data = getIntent().getExtras();
		if (data == null) {
			finish();
		} else {
			final long ugcAuthor = data.getLong("ugcAuthor", -1);
			final long ugcId = data.getLong("ugcId", -1);
			// Both keys default to -1. When both are present, the fetch starts and the method
			// returns before goto_scene and SONGDEX_ISLIKE are read.
			if(ugcAuthor != -1 && ugcId != -1) {
				final boolean autoPlay = data.getBoolean("isPlay", false);
				loadSongdexById(ugcAuthor, ugcId, autoPlay);
				return;
			}
			 
			gotoScene = data.getBoolean("goto_scene", true);
			PlaybackState.songdexLike = data.getBoolean("SONGDEX_ISLIKE", false);
			
			// Only the scene path sets needAutoPlay; every other path leaves it false.
			if (data.getBoolean("FROM_SCENE", false)) {
				needAutoPlay = data.getBoolean("NEED_AUTO_PLAY", false);
				loadSongdexFromScene(needAutoPlay);
			} else if (data.getBoolean("FROM_SONGDEXLIST", false) && data.getBoolean("USE_BACKUP_SONGDEXLIST", false)) {
				// A null or empty backup playlist ends the activity, since there is nothing to
				// page through.
				List songdexes = SongdexPlaylist.getInstance().copySongdexes();
				if (songdexes == null || songdexes.size() == 0) {
					finish();
					return;
				}
				final ArrayList ngLists = new ArrayList();
				for (int i = 0; i < songdexes.size(); i++) {
					Songdex item = (Songdex) songdexes.get(i);
					ngLists.add(item);
				}
				final int index = data.getInt("INTENT_EXTRA_SONGDEX_INDEX");
				boolean needSetupPlaylist = false;
				// With no selected scene, the playing scene is adopted and the playing queue
				// cleared. After the pages are shown, playback starts from the first song of the
				// songdex at index, and a play broadcast is sent.
				if (PlaybackState.selectedScene == null) {
					PlaybackState.setSelectedScene(PlaybackState.playingScene);
					PlaybackQueues.clearPlayingSongdexList();
					needSetupPlaylist = true;
				}
				showSongdexList((ArrayList) ngLists.clone(), index);
				if (needSetupPlaylist) {
					SongdexBags.playSongdexFrom((Songdex) ngLists.get(index), 0);
					PlaybackState.setSelectedSong((Song) ((Songdex) ngLists.get(index)).songList.get(0));
					PlayerController.sendPlayBroadcast();
				}
			} else {
				final Songdex songdex = (Songdex) data.getParcelable("INTENT_SONGDEX");
				finishActivity();
				final int playType = data.getInt("type");
				// With no selected songdex list, the passed songdex is shown alone and, unless
				// type is 2147, the scene's list is loaded in the background.
				List songs = PlaybackState.getSelectedSongdexList();
				if (CollectionUtils.isEmpty(songs)) {
					finishActivity();
					viewPager.showSongdex(getSupportFragmentManager(), songdex);
					if (2147 != playType) {
						loadSongdexInBackground(false);
					}
				} else {
					finishActivity();
					// Otherwise the songdex is put first in the shared selected list and shown
					// with it, or alone for type 2147; the shared list is then emptied.
					songs.add(0, songdex);
					if (2147 != playType) {
						viewPager.showSongdexes(getSupportFragmentManager(), songs);
					} else {
						viewPager.showSongdex(getSupportFragmentManager(), songdex);
					}
					songs.clear();
				} 
			} 
		} 
	}

	/**
	 * The pages register here (add) in onResume and unregister in onPause.
	 */
	public void setPlayerListener(PlayerListener listener, boolean add) {
		// Calls made before onInitData or after onDestroy, and null listeners, are ignored.
		// Removing first keeps one entry per listener, so add true registers it once and add false
		// unregisters it.
		if (songdexStateListeners == null || listener == null) {
			return;
		}
		songdexStateListeners.remove(listener);
		if (add) {
			songdexStateListeners.add(listener);
		}
	}

	/** 
	 * 关闭loading提示
	 */
	final void finishActivity() {
		// The loading container is found once and cached; later calls only hide it with GONE.
		if (loadingView == null) {
			loadingView = (LinearLayout)findViewById(R.id.full_screen_progress_container);
		}
		loadingView.setVisibility(View.GONE);
	}

	@Override
	protected View getRootView() {
		return findViewById(R.id.songdexdetail_viewpager);
	}
	
	@Override
	protected void onSongStateChanged(Intent intent) {
		super.onSongStateChanged(intent);
		if (!CollectionUtils.isEmpty(songdexStateListeners)) {
			// A missing SONG_STATE_KEY passes -1 to every listener.
			int key = intent.getIntExtra("SONG_STATE_KEY", -1);
			for (Iterator iterator = songdexStateListeners.iterator(); iterator.hasNext();) {
				final PlayerListener listener = (PlayerListener) iterator.next();
				listener.onPlayStateChanged(key);
			}
		}
	}

	@Override
	protected void onInitData(Bundle savedInstanceState) {
		// The list is created before registerReceiver2, so pages can register while the first
		// content is set up.
		songdexStateListeners = new ArrayList(3);
    	DebugLog.log("SongdexDetailActivity" + " myCreate");
		registerReceiver2();
		isOnline = CachePrefs.shouldHintSongDexGuide(getApplicationContext());
	}

	@Override
	protected ArrayList getReceiverBindInfos() {
		final ArrayList list = new ArrayList();
        list.add(new ReceiverBindInfo(SceneEvent.CHANGE_SONGDEX_FINISH, new SongdexChangeReceiver(this)));
        return list;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.song_dex_detail_activity;
	}

	@Override
	protected void onBeforeDestroy() {
		// The pager is released before the base teardown, and any exception while stripping the
		// view tree is swallowed so destruction continues.
		viewPager.release();
		super.onBeforeDestroy();
		try {
			releaseViews(getRootView());
		} 
		catch (Exception ex) {
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		try {
			final SongdexDetailActivityViewPager viewPager = (SongdexDetailActivityViewPager) findViewById(R.id.songdexdetail_viewpager);
			viewPager.mode = 2;
			// A current fragment with isDirty set consumes the back press to refresh its comment
			// input instead of leaving.
			SongdexDetailActivityFragment fragment = viewPager.adapter.currentFragment;
			if (fragment != null && fragment.isDirty) {
				fragment.refreshCommentInput();
				return;
			} 
			super.onBackPressed();
			SceneUtil.applySlideTransition(this);
		} 
		catch (Exception e) {
			super.onBackPressed();
			if (gotoScene) {
				SceneActivity.start(this, null);
			}
			SceneUtil.applySlideTransition(this);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		AppLog.debug("SongdexDetailActivity", "I have been destroyed");
		// Clearing and nulling the list makes setPlayerListener ignore any later calls.
		if (songdexStateListeners != null) {
			songdexStateListeners.clear();
			songdexStateListeners = null;
		} 
	}

	@Override
	protected void onPause() {
		Scene scene = PlaybackState.playingScene;
		if (scene != null) {
			ClickEventReporter.onPageEnd(scene.name);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		// Starts the analytics page keyed by the playing scene's name; this is skipped when no
		// scene is playing.
		Scene scene = PlaybackState.playingScene;
		if (scene != null) {
			ClickEventReporter.onPageStart(scene.name);
		}
		super.onStart();
	}

}
