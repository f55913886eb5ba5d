/*
 * Drives the player screen: it binds to PlayerServiceNew in onStart and unbinds in onStop, and
 * once bound reads the PlayerState to draw title, times, progress, loop and play icons and
 * installs a PlayerCallbackAdapter through setQueue. Song, scene and songdex data come from the
 * static PlaybackState and PlaybackQueues. Two receivers feed it: cacheReceiver, registered from
 * onCreate to onDestroy, updates the cache button for the selected song, and PlayerReceiver,
 * registered from onResume to onPause, refreshes lyrics, hides them on completion and reloads the
 * songdex cover. Helper listener classes call back into its package-private methods, which expect
 * initViews to have run.
 */
package com.valvodor.mobile.scene.activity.player;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valvodor.mobile.app.PlaybackQueues;
import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.activity.SongdexDetailShareActivity;
import com.valvodor.mobile.scene.activity.base.BaseActivityNew;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexSingleDetailActivity;
import com.valvodor.mobile.scene.songbiz.SongBiz;
import com.valvodor.mobile.scene.component.ui.CircleImageView;
import com.valvodor.mobile.scene.component.ui.SlidingLayer;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.config.SceneEvent;
import com.valvodor.mobile.scene.dao.SceneDao;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.model.Lyric;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.playback.PlayerController;
import com.valvodor.mobile.scene.player.PlayerState;
import com.valvodor.mobile.scene.service.LogIntentService;
import com.valvodor.mobile.scene.service.scenenew.PlayerServiceNew;
import com.valvodor.mobile.scene.util.ActivityNavigator;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.DateUtils;
import com.valvodor.mobile.scene.util.DialogUtil;
import com.valvodor.mobile.scene.util.ImageLoaderHelper;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.scene.util.SongdexPlaylist;
import com.valvodor.mobile.scene.util.ThreadUtil;
import com.valvodor.mobile.scene.util.device.DeviceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import debug.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放器界面
 *
 */
public class PlayerActivity  extends BaseActivityNew {

    public static String PLAYER_CACHE_PERCENT = "PLAYER_CACHE_PERCENT";

	/**
	 * Lyric handler created in initHelpers, where message 0 asks for a lyric redraw; it is null
	 * after onDestroy.
	 */
	private Handler handler;
    /**
     * Kept from bindPlayerService so unbindPlayerService can unbind the same connection; null
     * means not bound.
     */
    private ServiceConnection serviceConnection = null;
    /**
     * Registered in onCreate for the four song-cache actions and kept until onDestroy, so cache
     * updates still reach the button while the screen is paused or stopped.
     */
    private BroadcastReceiver cacheReceiver = new CacheStatusReceiver(this);
    private SeekBar progressBar = null;
    /**
     * True only between onResume and onPause.
     */
    private boolean isForeground = false;
    /**
     * Service interface set by onServiceBound; null before binding, after onPlayerDisconnected and
     * after unbinding, so every use checks it first.
     */
    PlayerController playerBinder;
    /**
     * Lyric, completion and songdex receiver; registered in onResume, dropped in onPause, and null
     * when not registered.
     */
    private PlayerReceiver receiver = null;
    View playerView;
    /**
     * Holds the lyric container and list found inside playerView by initHelpers.
     */
    PlayerViews viewHolder;

    /**
     * 更新红心或者播放频道背景
     */
    private void setLikedBackground() {
        RelativeLayout picLayout = (RelativeLayout) findViewById(R.id.player_songdex_cover_bg);
        DebugLog.log("===================设置红心或者频道背景");
        // Paints the cover background with the red channel color instead of loading an image.
        int idBg = this.getResources().getColor(R.color.player_red_channel_color);
        picLayout.setBackgroundColor(idBg);
    }

	
	/**
	 * 更新频道图片
	 */
	final void updateSongdexCover() {
        // When the liked style applies, the red background stands in for the cover and no image is
        // loaded.
        if(this.applyLikedStyle()) return;

        // The cover comes from PlaybackQueues' playing songdex, while openSongdexDetail uses
        // PlaybackState's current one.
        Songdex chosedSongdex = PlaybackQueues.getPlayingSongdex();

        // No playing songdex or no cover URL leaves the current image in place.
        if (chosedSongdex == null || chosedSongdex.coverUrl == null) {
            return;
        }

        ImageView picView = (ImageView) findViewById(R.id.iv_player_album_cover);
        // Loads asynchronously with the default options; BlankImageLoadingListener receives the
        // load callbacks.
        ImageLoader.getInstance().displayImage(chosedSongdex.coverUrl, picView, ImageLoaderHelper.getDefaultOptions(), (new BlankImageLoadingListener(this)));
	}
	
	/**
	 * 跳转到歌单详情
	 */
	final void openSongdexDetail() {
        Song song = PlaybackState.getSelectedSong();

        if (song == null) {
            return;
        }

        Songdex songdex = PlaybackState.getCurrentSongdex();

        // Without a selected song and a non-empty song list there is nothing to open.
        if (songdex == null || songdex.songList == null || songdex.songList.size() <= 0) {
            return;
        }

        // Falls back to index 0 when the selected song is not in the list; e.g. ids [5, 7, 9] with
        // selected song 9 give 2, with song 4 give 0.
        int index = 0;

        for (int i = 0; i < songdex.songList.size(); i++) {
            Song s = (Song) songdex.songList.get(i);

            // Matches by id, skipping null entries; the first match wins.
            if (s != null && song.id == s.id) {
                index = i;
                break;
            }
        }

        SongdexDetailShareActivity.start(this, songdex, index);
	}

    /**
     * 播放状态
     */
	void handleAction(int playState) {
		// Only these three play states are acted on and any other value is ignored; state 1
		// reloads cover and cache info, sets the playing UI, then refreshes names and progress.
		if (playState == 1) {
			this.refreshSongInfo();
			this.startPlayback();
            this.updateNowPlaying();
		} else if (playState == 8) {
            setPlayingState(true);
		} else if (playState == 9) {
            setPlayingState(false);
		}
	}

    final void onCacheStart(long songId, String songName) {
		Song song = PlaybackState.getSelectedSong();

        // A cache event with no selected song is ignored.
        if (song != null && song.id == songId) {
            DebugLog.log((new StringBuilder("播放器 当前播放歌曲缓存开始   ")).append(song.name).toString());
            // cacheButton is assigned in initButtons, which onCreate runs before cacheReceiver is
            // registered, so it is set whenever a cache event arrives.
            cacheButton.setImageDrawable(PlayerActivity.this.getResources().getDrawable(R.drawable.song_cache_ing_bg));
        }
	}

    @TargetApi(10)
	void showMoreDialog(View anchorView) {

        // Items come from optionItems, so guests and list playback see the shorter menu; the
        // choice goes to ConfirmDialogClickListener.
        AlertDialog dialog = DialogUtil.createAlertDialogBuilder(this).setItems(optionItems(), (new ConfirmDialogClickListener(this)))
                .create();

        // TOP | RIGHT puts the dialog in the upper-right corner.
        dialog.getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
		dialog.show();
	}

    /**
     * 菜单项：分享此刻只在 ShareActivity 能生成时光快照时提供（选中的场景、歌曲和登录用户）；
     * 从列表播放的歌单只用默认场景（不在服务器的场景表里），不算场景
     */
    private String[] optionItems() {
        // Assumes the menu array has at least one entry, since the fallback keeps only items[0].
        String[] items = getResources().getStringArray(R.array.player_options_menu);
        boolean canShareTime = PlaybackState.selectedScene != null && SceneDao.getInstance().findById(String.valueOf(PlaybackState.selectedScene.id)) != null
                && PlaybackState.getSelectedSong() != null && SceneUtil.isLoggedIn();
        // With canShareTime false a menu of, say, three items shrinks to just its first.
        return canShareTime ? items : new String[] { items[0] };
    }

    /**
     * 分享此刻：选择平台后打开时光分享
     */
    void showTimeShareMenu() {
        // The platform picked from the share menu is handled by TimeShareMenuListener.
        DialogUtil.createAlertDialogBuilder(this).setItems(R.array.shareapp_menu, new TimeShareMenuListener(this))
                .create().show();
    }

    /**
     * Background resource last put on the like button; updateLikeButton compares against it to
     * skip redundant redraws, and toggleLike overwrites it.
     */
    private int likeIconRes = R.drawable.player_btn_like;

    @TargetApi(11)
	void showPopupMenu(View anchorView) {
        // Popup form of the options menu, filled from the same optionItems list;
        // LyricItemClickListener is given the window along with the click.
        ListPopupWindow lpw = new ListPopupWindow(this);

        String lyricSelections[] = optionItems();
        lpw.setOnItemClickListener((new LyricItemClickListener(this, lpw)));
        lpw.setAdapter(new ArrayAdapter(this, R.layout.list_popup_window_item, lyricSelections));

        if (anchorView != null) {
            lpw.setAnchorView(anchorView);
        }

        // Width is 150 scaled by screen density; e.g. density 2.0 gives 300 pixels.
        lpw.setWidth((int) (DeviceUtil.getScreenDensity() * 150F));
        lpw.show();
	}

	void applyPlayerState(PlayerState state) {
        // A null state leaves the icons unchanged.
        if(state == null) {
			return;
		} else {
            setLoopingIcon(state.looping);
            // setPlayingState takes a paused flag, hence the negation.
            setPlayingState(!state.playing);
			return;
		}
	}

    private void loadCover(String coverUrl) {
        // A null URL keeps the current cover.
        if (coverUrl != null) {
            // Looks the view up if initViews has not set it yet.
            if (coverImage == null) {
                coverImage = (CircleImageView) findViewById(R.id.player_album_cover);
            }

            // Uses the cached options; CoverLoadListener receives the load callbacks.
            ImageLoader.getInstance().displayImage(coverUrl, coverImage, ImageLoaderHelper.getCachedOptions(),
            (new CoverLoadListener(this)));

        }
    }

    private void setLoopingIcon(boolean looping) {

        int iconRes = looping ? R.drawable.player_btn_loop_on : R.drawable.player_btn_loop_off;
        ImageButton loopButton = (ImageButton) findViewById(R.id.player_btn_looping);
        loopButton.setImageResource(iconRes);
    }

    final void onCacheFail(long songId, String songName) {
		final Song song = PlaybackState.getSelectedSong();
		if(song != null && song.id == songId) {
            DebugLog.log((new StringBuilder("播放器 当前播放歌曲缓存失败   ")).append(song.name).toString());
            cacheButton.setImageDrawable(PlayerActivity.this.getResources().getDrawable(R.drawable.song_cache_fail));
            // The in-memory song is marked failed so code reading it sees the failure.
            song.cacheStatus = CacheStatus.CACHE_FAIL;

            // The report runs on a worker thread through ThreadUtil, keeping it off the UI thread.
            ThreadUtil.execute(new CacheFailReportTask(this, song));
        }
    }

    final void onCacheComplete(long songId, String songName) {
				
		Song song = PlaybackState.getSelectedSong();
        if (song != null && song.id == songId) {
            DebugLog.log((new StringBuilder("播放器 当前播放歌曲缓存完成   ")).append(song.name).toString());
            cacheButton.setImageDrawable(PlayerActivity.this.getResources().getDrawable(R.drawable.song_cache_finish));
            ToastUtils.showToast((new StringBuilder(String.valueOf(song.name))).append("缓存完成").toString());
		}
	}

    final void toggleLike(View paramView) {
        Song song = PlaybackState.getSelectedSong();

        if (song != null) {

            // Guests get a login prompt, and neither the song nor the icon changes.
            if (!SceneUtil.isLoggedIn()) {
                DialogUtil.showAlertDialog(this, getResources().getString(R.string.cache_liked_song_after_login), false);
                return;
            }

            // Target state is captured before SongBiz.toggleLike, so the icon follows the flip
            // whenever the song object itself changes; e.g. an unliked song gives true and the
            // liked icon.
            boolean isLiked = !song.isLiked;
            SongBiz.toggleLike(song);

            likeIconRes = isLiked ? R.drawable.player_btn_liked : R.drawable.player_btn_like;
            // Applied to the clicked view, which must be the like button for likeIconRes to stay
            // in step with it.
            paramView.setBackgroundResource(likeIconRes);
        }
    }

	/**
	 * 删除缓存歌曲
	 */
    final void deleteCachedSong(long songId, String songName) {
		// Sends the deletion request through the application context; a receiver of
		// DEL_CACHE_ONE_SONG must read these exact extra keys, and any exception while sending is
		// swallowed.
		try {
			Intent intentLast = new Intent(SceneEvent.DEL_CACHE_ONE_SONG.name());
			intentLast.putExtra("DOWNLOAG_SINGLE_SONG_NAME_ID", songId);
			intentLast.putExtra("DOWNLOAG_SINGLE_SONG_NAME", songName);
			SceneApp.getInstance().getAppContext().sendBroadcast(intentLast);			
		}catch(Exception e) {
		}
	}
	
	private void initButtons() {
        // The loop button; setLoopingIcon sets its icon.
        ImageButton loopBtn = (ImageButton) findViewById(R.id.player_btn_looping);
        loopBtn.setOnClickListener(new LoopClickListener(this));

        ImageButton preBtn = (ImageButton) findViewById(R.id.player_btn_pre);
        preBtn.setOnClickListener(new PreviousClickListener(this));
		
        ImageButton pause = (ImageButton) findViewById(R.id.player_btn_pause);
        pause.setOnClickListener(new PauseClickListener(this));
		
        ImageButton nextBtn = (ImageButton) findViewById(R.id.player_btn_next);
        nextBtn.setOnClickListener(new NextClickListener(this));

		//喜欢
        ImageButton collecation = (ImageButton) findViewById(R.id.player_btn_like);
        collecation.setOnClickListener(new MenuClickListener(this));
		
		//缓存歌曲
        ImageButton saveBtn = (ImageButton) findViewById(R.id.ib_download);
        // Kept as a field so cache broadcasts can change its icon later; it is assigned even when
        // no song is selected.
        cacheButton = saveBtn;
        Song song = PlaybackState.getSelectedSong();

        if(song != null) {
            // The database row wins over the in-memory song, and its status is copied onto the
            // song so both agree.
            Song tempSong = SongDao.getInstance().findById(song.id);
            CacheStatus cacheStatus = null;
            if(tempSong != null) {
                cacheStatus = tempSong.cacheStatus;
                song.cacheStatus = cacheStatus;
            } else {
                // A song with no database row and no status counts as uncached.
                cacheStatus = song.cacheStatus != null ? song.cacheStatus : CacheStatus.UN_CACHED;
            }

            // Not-needed and uncached statuses keep the layout's default icon.
            if(cacheStatus.getCode() == CacheStatus.CACHE_NONEED.getCode() || cacheStatus.getCode() == CacheStatus.UN_CACHED.getCode()) {

            } else if(cacheStatus.getCode() == CacheStatus.CACHE_FAIL.getCode()) {
                saveBtn.setImageDrawable(PlayerActivity.this.getResources().getDrawable(R.drawable.song_cache_fail));
            } else if(cacheStatus.getCode() ==  CacheStatus.CACHE_WAITING.getCode() || cacheStatus.getCode() == CacheStatus.CACHEING.getCode()) {
                if(cacheStatus.getCode() == CacheStatus.CACHEING.getCode()) {
                    saveBtn.setImageDrawable(PlayerActivity.this.getResources().getDrawable(R.drawable.song_cache_ing_bg));
                } else if(cacheStatus.getCode() == CacheStatus.CACHE_WAITING.getCode()) {
                    saveBtn.setImageDrawable(PlayerActivity.this.getResources().getDrawable(R.drawable.song_dex_cache_ing));
                    // The waiting drawable is started as an animation; the cast sits in a try
                    // because a non-animated drawable would throw.
                    try {
                        AnimationDrawable playPauseAnimation = (AnimationDrawable) saveBtn.getDrawable();
                        playPauseAnimation.start();
                    } catch (Exception e) {
                    }
                }
            } else if(cacheStatus.getCode() == CacheStatus.CACHED.getCode()) {
                saveBtn.setImageDrawable(PlayerActivity.this.getResources().getDrawable(R.drawable.song_cache_finish));
            }

            // The click listener is attached only when a song is selected; otherwise the button
            // does nothing.
            saveBtn.setOnClickListener(new CacheButtonClickListener(this));
        }
	}

	private void initLayerButtons() {
        ImageButton enterSongdex = (ImageButton) findViewById(R.id.player_tilte_btn_left_top);
        enterSongdex.setOnClickListener(new SceneEntryClickListener(this));
		
        ImageButton songdexList = (ImageButton) findViewById(R.id.player_tilte_btn_goto_songdexdetail);
        songdexList.setOnClickListener(new SongdexListClickListener(this));
	}

	private void initSlidingLayer() {
        SlidingLayer panel = (SlidingLayer) findViewById(R.id.player_right_view);
		panel.setStickTo(-1);
		// The panel closes on a tap and draws no shadow.
		panel.setCloseOnTapEnabled(true);
		panel.setShadowWidth(0);
		panel.setShadowDrawable(null);
		
        ImageButton showLyricBtn = (ImageButton) findViewById(R.id.player_tilte_btn_lyric);
        showLyricBtn.setOnClickListener(new LyricToggleClickListener(this));
	}

	final void toggleLyricPanel() {
		SlidingLayer panel = (SlidingLayer) findViewById(R.id.player_right_view);
        View lyricContainer = findViewById(R.id.playerx_lyric_container);
        View noLryic = findViewById(R.id.playerx_no_lyric);
		// Lyric visibility is chosen only when opening, from the song selected at that moment;
		// closing leaves both views as they are.
		if (!panel.isOpened()) {
			
			Song song = PlaybackState.getSelectedSong();
			// No song, no lyric, or null or empty content shows the no-lyric view.
			if(song == null || song.lyric == null || song.lyric.getContentList() == null 
					|| song.lyric.getContentList().size() <= 0) {
                lyricContainer.setVisibility(View.GONE);
                noLryic.setVisibility(View.VISIBLE);
            } else {
                lyricContainer.setVisibility(View.VISIBLE);
                noLryic.setVisibility(View.GONE);
            }
			
			panel.openLayer(true);
		} else
			panel.closeLayer(true);
	}

    /**
     * 场景列表
     */
	final void openSongdexList() {
		
		// The current songdex is both the fallback target and the entry searched for in the list.
		Songdex songdex = PlaybackState.getCurrentSongdex();
		
		List<Songdex> songdexList_tmp = new ArrayList<Songdex>();
		List<Songdex> curSongdexList = SongdexPlaylist.getInstance().copySongdexes();
		
        // With no songdex list, the single detail screen opens for the current songdex.
        if (curSongdexList == null || curSongdexList.size() == 0) {
            SongdexSingleDetailActivity.start(this, songdex, false);
        } else {
            songdexList_tmp.addAll(curSongdexList);

            // Index defaults to 0 when no entry has the current songdex id; e.g. ids [3, 8] with
            // current 8 give 1.
            int index = 0;
            for(int i = 0; i < songdexList_tmp.size(); i++){
                Songdex chosedSongdex = (Songdex)songdexList_tmp.get(i);
                if(chosedSongdex.id == songdex.id){
                    index = i;
                    break;
                }
            }

            SongdexSingleDetailActivity.startFromList(this, index, this, false);
        }
	}

	/**
	 * 绑定service
	 */
	private void bindPlayerService() {
        // BIND_AUTO_CREATE creates the service if needed, and the connection reports back through
        // onServiceBound; called from onStart and paired with unbindPlayerService in onStop.
        serviceConnection = new PlayerServiceConnection(this);
        bindService(new Intent(getApplicationContext(), (Class <?> )(PlayerServiceNew.class)), serviceConnection,  BIND_AUTO_CREATE);
	}

	
	
	/**
	 * 播放进度
	 */
	void updateProgress(PlayerState playerState) {

        if (playerState == null) {
            return;
        }

        // Position shares units with the duration set as the bar's max in updateNowPlaying.
        progressBar.setProgress(playerState.position);

        TextView startPosTxt = (TextView) findViewById(R.id.player_time_progress);
        // Position is divided by 1000 before formatting, so e.g. 125400 becomes 125.
        startPosTxt.setText(DateUtils.formatDuration(playerState.position / 1000));

        if (viewHolder != null && viewHolder.lyricList != null) {
            // playerState.lyricIndex is the lyric line index, and that line is scrolled to
            // half the list height so it sits mid-list.
            viewHolder.lyricList.setItemChecked(playerState.lyricIndex, true);
            viewHolder.lyricList.requestFocusFromTouch();
            viewHolder.lyricList.setSelectionFromTop(playerState.lyricIndex, viewHolder.lyricList.getHeight() / 2);
        }
    }

    private void setPlayingState(boolean paused) {

        // Callers pass true for paused (play state 8) and false for playing (1 and 9): paused
        // shows the play icon and a still cover, playing the pause icon and a spinning cover.
        int iconRes = paused ? R.drawable.player_icon_play : R.drawable.player_icon_pause;
        ImageButton playButton = (ImageButton) findViewById(R.id.player_btn_pause);
        playButton.setImageResource(iconRes);

        // coverImage must already be set by initViews.
        if (paused) {
            coverImage.setSpinning(false);
        } else {
            coverImage.setSpinning(true);
        }
    }

    private void initHelpers() {
		// bindViews searches inside playerView, so that must be set first.
		viewHolder = new PlayerViews();
		viewHolder.bindViews(playerView, this);
		
		// One swipe listener is shared by the lyric container and list, so a swipe on either is
		// handled the same way.
		SwipeTouchListener listener = new SwipeTouchListener(this);
		
        if (viewHolder.lyricContainer != null) {
            viewHolder.lyricContainer.setOnTouchListener(listener);
        }

        if (viewHolder.lyricList != null) {
            viewHolder.lyricList.setOnTouchListener(listener);
        }

		// refreshLyric, onResume and onPause all use this handler, so they depend on initViews
		// having run.
		this.handler = new LyricHandler(this);
    }

    final void onServiceBound(PlayerController binder) {
        if (PlaybackState.isLogEnabled()) {
			AppLog.debug("PlayerActivity", "player service connected");
		}
        // Stored first because updateNowPlaying, bindPlayerState and registerPlayerListener all
        // read playerBinder.
        playerBinder = binder;
		updateNowPlaying();
		bindPlayerState();
		registerPlayerListener();
		updateLikeButton();
		updateSongTitle();
	}

	final void onPlayerDisconnected() {
		// Runs when the service connection is lost; the callback adapter is not removed because
		// there is no binder left to call.
		playerBinder = null;
		if (PlaybackState.isLogEnabled()) {
			AppLog.debug("PlayerActivity", "player service disconnected");
		}
	}

	private void unbindPlayerService() {
		// Listener removal comes first, while playerBinder is still set; after the null assignment
		// below it would be skipped.
		unregisterPlayerListener();
		// A null connection means not bound, so repeated calls do nothing.
		if (serviceConnection != null) {
			unbindService(serviceConnection);
			playerBinder = null;
			serviceConnection = null;
		}
	}

	private void unregisterPlayerListener() {
        if (playerBinder != null) {
            // Passing null to setQueue detaches the PlayerCallbackAdapter installed by
            // registerPlayerListener.
            playerBinder.setQueue(null);
        }
	}

	private void registerCacheReceiver() {
		this.receiver = new PlayerReceiver(this);
        // On a failed registerAll the reference is dropped, so unregisterCacheReceiver never
        // unregisters a receiver that was never registered.
        if (!receiver.registerAll(this)) {
            receiver = null;
        }
    }

	private void unregisterCacheReceiver() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    SeekBar volumeSeekBar = null;
	    // 歌曲缓存按钮
    ImageButton cacheButton;
	// 歌手图片
	CircleImageView coverImage = null;

	private void bindPlayerState() {
        if (playerBinder != null) {
            // Reads the service's current state once on binding to set loop and play icons.
            applyPlayerState(playerBinder.getPlayer());
        }
    }

	private void registerPlayerListener() {
		if(playerBinder != null) {
			// A new adapter is made on each bind and handed to the service through setQueue.
			PlayerCallbackAdapter adapter = new PlayerCallbackAdapter(this);
            playerBinder.setQueue(adapter);
		}
	}

	private void startPlayback() {
        if (PlaybackState.isLogEnabled()) {
			AppLog.debug("PlayerActivity", "开始播放");
		}
        // false means playing: pause icon and spinning cover.
        setPlayingState(false);
        updateLikeButton();
        updateSongTitle();
        LogIntentService.flush();
    }

	private void updateLikeButton() {
        Song song = PlaybackState.getSelectedSong();
		if(song != null) {
            int newResId;

            if (song.isLiked) {
                // The view is touched only when the wanted resource differs from likeIconRes; e.g.
                // a liked song with likeIconRes still player_btn_like switches to
                // player_btn_liked, and a second call changes nothing.
                if (R.drawable.player_btn_liked != likeIconRes) {
                    newResId = R.drawable.player_btn_liked;
                    likeIconRes = newResId;
            		ImageButton likeBtn = (ImageButton) findViewById(R.id.player_btn_like);
                    likeBtn.setBackgroundResource(likeIconRes);
                }
            } else {
                if (R.drawable.player_btn_like != likeIconRes) {
                    newResId = R.drawable.player_btn_like;
                    likeIconRes = newResId;
                    ImageButton likeBtn = (ImageButton) findViewById(R.id.player_btn_like);
                    likeBtn.setBackgroundResource(likeIconRes);
                }
            }
		}
	}

	private void updateSongTitle() {
        TextView songdexName = (TextView) this.findViewById(R.id.player_tilte_scene_name);
        // Shows the selected scene name, or blank when none is selected.
        songdexName.setText(PlaybackState.selectedScene != null ? PlaybackState.selectedScene.name : "");
    }

    private void refreshSongInfo() {

		Song song = PlaybackState.getSelectedSong();
		
		if(song == null) {
			return;
		}
				
		//加载封面
		if(DeviceUtil.isAndroid2()) {
			
			// Android 2 devices get the small cover, later versions the normal one.
			loadCover(song.smallCover);
		} else {

			loadCover(song.normalCover);
		}

		// The song's cache work runs on a worker thread through SongCacheTask.
		ThreadUtil.execute(new SongCacheTask(this, song));
	}

	/**
	 * 红心歌曲或红心歌单正在播放时使用红心背景
	 */
	private boolean applyLikedStyle() {
		// Returns false with no selected song, and true only after painting the red background.
		boolean applied = false;
		Song song = PlaybackState.getSelectedSong();
		if (song != null) {
			if (song.isLiked) {
				setLikedBackground();
				applied = true;
			} else if (PlaybackState.getCurrentSongdex() != null
					&& PlaybackState.getCurrentSongdex().id == PlaybackState.trackedSongdexId
					&& PlaybackState.songdexPlayTracked) {
				// The songdex case needs all three: a current songdex, an id equal to
				// trackedSongdexId, and songdexPlayTracked set.
				setLikedBackground();
				applied = true;
			}
		}
		return applied;
	}
	
    public void updateNowPlaying() {
        PlayerState playerState = null;

        Song song = PlaybackState.getSelectedSong();

        // Without a selected song nothing is redrawn.
        if (song == null) {
            return;
        }
        TextView songName = (TextView)findViewById(R.id.player_song_tilte);
        songName.setText(song.name);
        TextView mSingerAndAlbum = (TextView)findViewById(R.id.player_song_info);
        // Artist and album share one view on two lines.
        mSingerAndAlbum.setText(song.artistName + "\n" + song.albumName);

        // Before the service binds there is no state, so only the names change; onServiceBound
        // calls this again once bound.
        playerState = playerBinder != null ? playerBinder.getPlayer() : null;

        if (playerState != null) {
            // Max is set before updateProgress so the position lands in the right range.
            progressBar.setMax(playerState.duration);
            TextView durTxt = (TextView) findViewById(R.id.player_time_total);
            durTxt.setText(DateUtils.formatDuration(playerState.duration / 1000));
            this.updateProgress(playerState);
            return;
        }
    }

	public void refreshLyric() {

		// Pending lyric messages are dropped first so at most one redraw is queued; e.g. three
		// quick lyric broadcasts leave a single message 0.
		handler.removeCallbacksAndMessages(null);
		handler.sendEmptyMessage(0);
	}
	
	public void hideLyricView() {
        // Runs when music completes; does nothing before initHelpers or after clearReferences.
        if (viewHolder != null && viewHolder.lyricContainer != null)
        viewHolder.lyricContainer.setVisibility(View.GONE);
	}

	private void clearReferences() {
		playerBinder = null;
		handler = null;
		viewHolder = null;
		playerView = null;
	}
	
	@Override
	public void onBackPressed() {
        SlidingLayer panel = (SlidingLayer) findViewById(R.id.player_right_view);
        // Back first closes an open lyric panel; only a second press leaves the screen.
        if (panel.isOpened()) {
            panel.closeLayer(true);
		} else
			super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
        setContentView(R.layout.player_activity);
		// Views, buttons and the handler are set up before cacheReceiver can deliver events.
		initViews();		
		
        IntentFilter filter = new IntentFilter();
        filter.addAction(SceneEvent.FINISH_CACHE_ONE_SONG.name());
        filter.addAction(SceneEvent.START_CACHE_ONE_SONG.name());
        filter.addAction(SceneEvent.FAIL_CACHE_ONE_SONG.name());
        filter.addAction(SceneEvent.PLAYER_CACHE_PERCENT.name());
        registerReceiver(cacheReceiver, filter);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.clearReferences();
		
		this.unregisterReceiver(this.cacheReceiver);
	}

	@Override
	public void onPause() {
		super.onPause();
        // While paused, lyric and songdex events stop, queued lyric messages are cleared and the
        // cover stops spinning.
        this.unregisterCacheReceiver();
        handler.removeCallbacksAndMessages(null);
        coverImage.setSpinning(false);
        this.isForeground = false;
	}
	
	@Override
	public void onResume() {
		super.onResume();

        // The cover spins again only when a scene is selected and no songdex list is; otherwise it
        // stays still until a play state sets it.
        if(PlaybackState.hasSelectedScene() && !PlaybackState.hasSelectedSongdexList()) {
			coverImage.setSpinning(true);
		}
		
		Song song = PlaybackState.getSelectedSong();
		if(song != null) {
			Lyric lyric = song.lyric;
			// A lyric redraw is queued only when the song has lyric lines.
			if(lyric != null && !lyric.getContentList().isEmpty()) {
				handler.sendEmptyMessage(0);
			}
		}
		this.registerCacheReceiver();
		this.isForeground = true;
        ActivityNavigator.targetIndex = 8;
    }

	@Override
	public void onStart() {
		super.onStart();
		// Binding is asynchronous, so service-driven views update later in onServiceBound; cover
		// and cache info below need only PlaybackState.
		this.bindPlayerService();
		ImageButton bottomSwipe = (ImageButton) findViewById(R.id.player_tilte_btn_options);
        ImageButton closeBtn = (ImageButton) findViewById(R.id.player_btn_share);
		bottomSwipe.setOnClickListener(new LyricSwitchClickListener(this));
		closeBtn.setOnClickListener(new CloseClickListener(this));
		
		refreshSongInfo();
		this.updateSongdexCover();
    }
	
	@Override
	public void onStop() {
		super.onStop();
		this.unbindPlayerService();
	}

	private void initViews() {

        // Order matters: helpers search inside playerView, and coverImage, needed by
        // setPlayingState, is looked up last.
        playerView = findViewById(R.id.player_activity_root);
		this.initHelpers();
        
        this.initButtons();		
        this.initLayerButtons();		
        this.initSlidingLayer();

		volumeSeekBar = (SeekBar) findViewById(R.id.player_progress_seekbar_background);
        volumeSeekBar.setThumb(this.getResources().getDrawable(R.drawable.player_seekbar_thumb));
		volumeSeekBar.setOnTouchListener(new SwallowTouchListener(this));
		
		progressBar = (SeekBar) findViewById(R.id.player_progress_seekbar);
		progressBar.setThumb(PlayerActivity.this.getResources().getDrawable(R.drawable.player_seekbar_thumb));
		// Touches go to NoOpTouchListener; the bar's value is set only from player state in
		// updateProgress.
		progressBar.setOnTouchListener(new NoOpTouchListener(this));

		coverImage = (CircleImageView) findViewById(R.id.player_album_cover);
	}

}
