/*
 * Shows a pager of songdex pages and fills it in one of four ways, chosen from the intent extras.
 * The static start and launch methods only pack extras and start the screen. onInitData reads the
 * extras back in initPager, which either shows pages at once or hands the work to a pool thread
 * through one of the load methods. Results come back through the handlers and the show methods,
 * and each show method first hides the loading view. Song state broadcasts go out to the pages
 * that registered through setPlayerListener; that listener list exists only between onInitData and
 * onDestroy.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import debug.DebugLog;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.base.BaseActivity;
import com.valvodor.mobile.scene.activity.sceneactivity.SceneActivity;
import com.valvodor.mobile.scene.config.SceneEvent;
import com.valvodor.mobile.scene.model.ReceiverBindInfo;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.songdex.SongdexPlayState;
import com.valvodor.mobile.scene.service.scenenew.PlayerListener;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.CollectionUtils;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.scene.util.ThreadUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The screen after a scene is chosen: a pager of the scene's songdexes. The intent extras decide
 * how it fills (see initPager); SongdexSingleDetailActivity is its twin for one songdex.
 */
public class SongdexDetailActivity extends BaseActivity {

	/**
	 * Listeners (the pages) notified of song state changes; set in onInitData, null after
	 * onDestroy.
	 */
	List songdexStateListeners = null;

	/**
	 * Set by initPager from "isPlay" or "NEED_AUTO_PLAY". The pager reads it again when its retry
	 * reloads the scene, so a retry plays the same way the first load did.
	 */
	boolean needAutoPlay = false;

	/**
	 * Stays true unless the extras carry "goto_scene", and the ugc-id path never reads that extra.
	 * onBackPressed uses it.
	 */
	private boolean gotoScene = true;

	/** Built by SongdexPrepareTask and read when its message 897142 arrives. */
	SongdexPlayState playState;

	/** Time of the latest SongdexPrepareTask; an older reply is dropped. */
	long requestTime;

	/**
	 * Created with the activity, so its messages are handled on the main thread;
	 * SongdexPrepareHandler checks each reply against requestTime.
	 */
	final Handler uiHandler = new SongdexPrepareHandler(this);

	/**
	 * Receives message 2014102801 with the scene's songdex list from SongdexPrepareHandler.
	 */
	final Handler songdexHandler = new SongdexListHandler(this);

	/**
	 * Looked up once by finishActivity and then kept.
	 */
	private LinearLayout loadingView;

	/**
	 * Null until initPager runs, which is why onBackPressed and onBeforeDestroy check it.
	 */
	private SongdexDetailActivityViewPager viewPager;

	/**
	 * Opens the selected scene's songdexes; with needAutoPlay the first one starts playing.
	 */
	public static void start(Context context, boolean needAutoPlay, Activity activity) {
		// No songdex travels on this path; initPager's FROM_SCENE branch loads the songdexes
		// instead.
		Bundle data = new Bundle();
		data.putBoolean("FROM_SCENE", true);
		data.putBoolean("NEED_AUTO_PLAY", needAutoPlay);
		startWith(context, data);
		if (activity != null) {
			// Applied to the calling activity after the start request, so its exit and this
			// screen's entry both fade.
			SceneUtil.applyFadeTransition(activity);
		}
	}

	public static void start(Context context, Songdex songdex, Activity activity) {
		if (songdex != null) {
			// Passes isLike false and gotoScene true. The transition runs only when a songdex was
			// given, because startSongdex starts nothing for null.
			start(context, songdex, false, true);
			if (activity != null) {
				SceneUtil.applyFadeTransition(activity);
			}
		}
	}

	public static void start(Context context, Songdex songdex, boolean isLike) {
		start(context, songdex, isLike, true);
	}

	/**
	 * Shows the songdex and then loads the playing scene's songdexes after it. A null songdex
	 * starts nothing.
	 */
	public static void start(Context context, Songdex songdex, boolean isLike, boolean gotoScene) {
		startSongdex(context, songdex, isLike, gotoScene, 0);
	}

	/**
	 * Shows this songdex alone (type 2147: no background load of the scene's list).
	 */
	public static void launch(Context context, Songdex songdex, boolean isLike, boolean gotoScene) {
		startSongdex(context, songdex, isLike, gotoScene, 2147);
	}

	/**
	 * Opens the songdexes in PlaybackState.songList at index; fromWhere goes to the pages.
	 */
	public static void start(Context context, int index, int fromWhere, Activity activity, boolean gotoScene) {
		Bundle data = new Bundle();
		// initPager copies PlaybackState.songList when the screen starts, so later changes to that
		// list do not reach the pages; an empty list closes the screen at once.
		data.putBoolean("FROM_SONGDEXLIST", true);
		data.putInt("INTENT_EXTRA_SONGDEX_INDEX", index);
		data.putInt("FROM_WHERE", fromWhere);
		data.putBoolean("goto_scene", gotoScene);
		startWith(context, data);
		if (activity != null) {
			SceneUtil.applyFadeTransition(activity);
		}
	}

	private static void startSongdex(Context context, Songdex songdex, boolean isLike, boolean gotoScene, int type) {
		if (songdex != null) {
			Bundle data = new Bundle();
			data.putParcelable("INTENT_SONGDEX", songdex);
			data.putBoolean("SONGDEX_ISLIKE", isLike);
			data.putBoolean("goto_scene", gotoScene);
			// start passes type 0 and launch passes 2147. initPager runs the background list load
			// for every type except 2147, and a missing "type" reads as 0.
			data.putInt("type", type);
			startWith(context, data);
		}
	}

	private static void startWith(Context context, Bundle data) {
		Intent intent = new Intent(context, SongdexDetailActivity.class);
		// NEW_TASK lets this start from a context that is not an activity, such as the
		// application. A screen started this way can be the task root, which onBackPressed checks.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		intent.putExtras(data);
		context.startActivity(intent);
	}

	/**
	 * The pages register here (add) in onResume and unregister in onPause.
	 */
	public void setPlayerListener(PlayerListener listener, boolean add) {
		// Calls made before onInitData or after onDestroy find a null list and are dropped.
		if (songdexStateListeners == null || listener == null) {
			return;
		}
		// Removing first keeps each listener in the list at most once, so adding twice still gives
		// one callback, and add false simply unregisters.
		songdexStateListeners.remove(listener);
		if (add) {
			songdexStateListeners.add(listener);
		}
	}

	final void loadSongdexFromScene(boolean autoPlay) {
		// The page on screen shows its loading indicator until the reply is handled; if there is
		// no adapter yet, nothing is shown.
		viewPager.setLoading(true);
		ThreadUtil.execute(new SongdexPrepareTask(this, autoPlay));
	}

	final void loadSongdexList(boolean playCurrent) {
		ThreadUtil.execute(new SongdexLoadTask(this, playCurrent));
	}

	final void loadSongdexById(long ugcId, long ugcAuthor) {
		ThreadUtil.execute(new SongdexFetchTask(this, ugcId, ugcAuthor, new SongdexFetchHandler(this, ugcId, ugcAuthor)));
	}

	final void showSongdex(Songdex songdex) {
		// Every show path hides the full-screen loading view first, whether or not it was visible.
		finishActivity();
		viewPager.showSongdex(getSupportFragmentManager(), songdex);
	}

	final void showSongdexList(List songdexes, int index) {
		finishActivity();
		if (PlaybackState.isLogEnabled()) {
			AppLog.debug("SongdexDetailActivity", "show songdexes from server, size:" + songdexes.size());
		}
		// The pager keeps the songdex that is on screen, so a list arriving after showSongdex does
		// not jump away from it.
		viewPager.setSongdexes(songdexes, getSupportFragmentManager());
		// A negative index keeps the current page.
		if (index >= 0) viewPager.setCurrentItem(index, true);
	}

	/**
	 * Hides the content and shows the empty view; a tap there retries (ContentToggleListener).
	 */
	final void showSongdexLoadButton(long ugcId, long ugcAuthor) {
		finishActivity();
		RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.songdexdetail_content_layout);
		// INVISIBLE keeps the content's space in the layout while the empty view covers it.
		contentLayout.setVisibility(View.INVISIBLE);
		RelativeLayout emptyLayout = (RelativeLayout) findViewById(R.id.songdexdetail_emptyview);
		emptyLayout.setVisibility(View.VISIBLE);
		// The listener gets both layouts and the ids. SongdexPrepareHandler calls this with -1 for
		// both ids.
		emptyLayout.setOnClickListener(new ContentToggleListener(this, contentLayout, emptyLayout, ugcId, ugcAuthor));
	}

	/**
	 * Hides the full-screen loading view.
	 */
	final void finishActivity() {
		// Because the lookup is lazy, it works whichever show path runs first; calling it again
		// just sets GONE again.
		if (loadingView == null) {
			loadingView = (LinearLayout) findViewById(R.id.full_screen_progress_container);
		}
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * Ugc ids (from a push or a link) fetch that songdex; FROM_SCENE loads the scene's songdexes;
	 * FROM_SONGDEXLIST shows PlaybackState.songList; else the passed songdex is shown.
	 */
	private void initPager(Bundle data) {
		viewPager = (SongdexDetailActivityViewPager) findViewById(R.id.songdexdetail_viewpager);
		viewPager.mode = 1;
		long ugcAuthor = data.getLong("ugcAuthor", -1);
		long ugcId = data.getLong("ugcId", -1);
		// Both ids must be present, otherwise the other extras decide. This branch returns before
		// goto_scene and SONGDEX_ISLIKE are read, so PlaybackState.songdexLike keeps its previous
		// value.
		if (ugcAuthor != -1 && ugcId != -1) {
			needAutoPlay = data.getBoolean("isPlay", false);
			loadSongdexById(ugcId, ugcAuthor);
			return;
		}
		gotoScene = data.getBoolean("goto_scene", true);
		// This flag is shared, and it is reset to false whenever the extras lack SONGDEX_ISLIKE.
		PlaybackState.songdexLike = data.getBoolean("SONGDEX_ISLIKE", false);
		if (data.getBoolean("FROM_SCENE", false)) {
			needAutoPlay = data.getBoolean("NEED_AUTO_PLAY", false);
			loadSongdexFromScene(needAutoPlay);
		} else if (data.getBoolean("FROM_SONGDEXLIST", false)) {
			List songdexes = PlaybackState.songList;
			if (CollectionUtils.isEmpty(songdexes)) {
				finish();
				return;
			}
			// Set before showSongdexList builds the pages.
			viewPager.fromWhere = data.getInt("FROM_WHERE", 1);
			// A copy is handed on, so the pager never holds the shared list itself.
			showSongdexList(new ArrayList(songdexes), data.getInt("INTENT_EXTRA_SONGDEX_INDEX", 0));
		} else {
			Songdex songdex = (Songdex) data.getParcelable("INTENT_SONGDEX");
			if (songdex == null) {
				finish();
				return;
			}
			showSongdex(songdex);
			// getInt returns 0 when "type" is absent, so only launch skips the background load. On
			// every other path the pager first shows the passed songdex with its loading indicator
			// on.
			if (2147 != data.getInt("type")) {
				viewPager.setLoading(true);
				loadSongdexList(false);
			}
		}
	}

	@Override
	protected View getRootView() {
		return findViewById(R.id.songdexdetail_viewpager);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.song_dex_detail_activity;
	}

	@Override
	protected void onInitData(Bundle savedInstanceState) {
		// Created before initPager, so pages that register while it runs are kept; onDestroy
		// clears it and sets it to null.
		songdexStateListeners = new ArrayList(3);
		DebugLog.log("SongdexDetailActivity myCreate");
		Bundle data = getIntent().getExtras();
		if (data == null) {
			// With no extras there is nothing to show, so initPager is skipped and viewPager stays
			// null.
			finish();
		} else {
			initPager(data);
		}
	}

	@Override
	protected ArrayList getReceiverBindInfos() {
		ArrayList list = new ArrayList();
		// Only one binding: CHANGE_SONGDEX_FINISH events go to a SongStateReceiver bound to this
		// activity.
		list.add(new ReceiverBindInfo(SceneEvent.CHANGE_SONGDEX_FINISH, new SongStateReceiver(this)));
		return list;
	}

	@Override
	protected void onSongStateChanged(Intent intent) {
		super.onSongStateChanged(intent);
		if (!CollectionUtils.isEmpty(songdexStateListeners)) {
			// The key is -1 when the extra is absent and is passed on unchanged.
			int key = intent.getIntExtra("SONG_STATE_KEY", -1);
			// Walks a copy of the list, so a listener that unregisters itself or registers another
			// during its callback does not change the list being iterated.
			for (Iterator iterator = new ArrayList(songdexStateListeners).iterator(); iterator.hasNext();) {
				((PlayerListener) iterator.next()).onPlayStateChanged(key);
			}
		}
	}

	@Override
	protected void onBeforeDestroy() {
		if (viewPager != null) {
			// Page images are released before the base class runs its own teardown.
			viewPager.release();
		}
		super.onBeforeDestroy();
	}

	@Override
	public void onBackPressed() {
		// Each step can be null: before initPager, before any pages exist, or before a page has
		// become current.
		SongdexDetailActivityFragment fragment = viewPager == null || viewPager.adapter == null ? null : viewPager.adapter.currentFragment;
		// An open comment panel takes the first back press.
		if (fragment != null && fragment.isDirty) {
			fragment.refreshCommentInput();
			return;
		}
		super.onBackPressed();
		// After this screen finishes, if it was alone in its task (as after a start with
		// NEW_TASK), SceneActivity is opened. Passing gotoScene false turns this off.
		if (gotoScene && isTaskRoot()) {
			SceneActivity.start(this, null);
		}
		// The slide runs even when SceneActivity was just started.
		SceneUtil.applySlideTransition(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Set to null after the base destroy, so later setPlayerListener calls and broadcasts find
		// no list and do nothing.
		if (songdexStateListeners != null) {
			songdexStateListeners.clear();
			songdexStateListeners = null;
		}
	}
}
