/*
 * Handles taps inside a liked-songs list row by dispatching on the tapped view's id. The cache
 * icon starts caching, reports progress or asks before deleting the cache; the like icon likes the
 * song or asks before unliking it; any other view plays the song. Dialog buttons go to companion
 * listener classes, which reach the fragment's song list, adapter and activity through this
 * object. Playback either hands a PlaySongRunnable to a background thread to rebuild the queue for
 * the favourites scene, or reuses the current songdex.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.scenebiz.DefaultScenes;
import com.valvodor.mobile.scene.songbiz.SongBiz;
import com.valvodor.mobile.scene.songdex.SongdexBags;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.component.ui.expandableLv.ExpandableChildClickListener;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.model.TagSong;
import com.valvodor.mobile.scene.player.PlayerController;
import com.valvodor.mobile.scene.util.ClickEventReporter;
import com.valvodor.mobile.scene.util.DialogUtil;
import com.valvodor.mobile.scene.util.ThreadUtil;
import com.valvodor.mobile.scene.util.net.NetworkUtil;

import java.util.ArrayList;

/**
 * Listener added to expandable listview child items.
 */
class LikedSongsChildClickListener implements ExpandableChildClickListener {
	final LikedSongsFragment fragment;
	
	LikedSongsChildClickListener(LikedSongsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onChildClick(View parent, final View view, int position) {
        // position indexes fragment.songs directly, so it must match the adapter's order; the
        // song itself is then reloaded by id from the database.
        final TagSong tagSong = fragment.songs.get(position);
		// The row's TagSong supplies only the id; the cache status and like flag are read from the
		// stored Song.
		final Song song = SongDao.getInstance().findById(tagSong.getId());
		if (song == null) {
			// Skip if song was not in database.
			return;
		}

		// React if cache icon was clicked.
		if (view.getId() == R.id.iv_are_you_want) {

			// Cached: the icon shows the cached state while a dialog asks about deleting the
			// cache, and only its positive button changes anything.
			if (song.cacheStatus.getCode() == CacheStatus.CACHED.getCode()) {
				((ImageView) view).setImageResource(R.drawable.icon_cached);
				DialogUtil.createAlertDialogBuilder(fragment.getBaseActivity())
						.setTitle("提示").setCancelable(true)
						.setMessage("您确定删除这首歌的缓存文件吗？")
						.setPositiveButton(R.string.confirm,
								new CacheDeleteConfirmListener(this, song, view))
						.setNegativeButton(R.string.cancel, new CacheDeleteCancelListener(this))
						.create().show();
			} else if (song.cacheStatus.getCode() == CacheStatus.CACHEING.getCode()
			|| song.cacheStatus.getCode() == CacheStatus.CACHE_WAITING.getCode()) {
				// Already caching or waiting: no new caching request is made. The icon is updated,
				// and only the waiting case starts the animation and reports a download click.
				if (song.cacheStatus.getCode() == CacheStatus.CACHEING.getCode()) {
					((ImageView)view).setImageResource(R.drawable.icon_cache);
				} else if (song.cacheStatus.getCode() == CacheStatus.CACHE_WAITING.getCode()) {
					((ImageView)view).setImageDrawable(fragment.getResources().getDrawable(R.drawable.icon_cache_ani));
					AnimationDrawable rocketAnimation = (AnimationDrawable) ((ImageView)view).getDrawable();
					rocketAnimation.start();
					ClickEventReporter.onSingleSongCacheDownload(fragment.getBaseActivity());
				}
				ToastUtils.showToast("正在缓存，请稍等");

			} else if (song.cacheStatus.getCode() == CacheStatus.CACHE_NONEED.getCode()
						|| song.cacheStatus.getCode() == CacheStatus.NULL.getCode()
						|| song.cacheStatus.getCode() == CacheStatus.CACHE_FAIL.getCode()
						|| song.cacheStatus.getCode() == CacheStatus.UN_CACHED.getCode()) {
				// For statuses without a usable cache, caching starts only while the network is
				// connected. cacheSong is called with false, the opposite flag to the delete path.
				if (NetworkUtil.isNetworkConnected()
					|| song.cacheStatus == CacheStatus.CACHED) {
					ToastUtils.makeText("开始缓存歌曲" + song.name).show();
					SongBiz.cacheSong(song, false);
					((ImageView) view)
							.setImageResource(R.drawable.icon_cache_ani);
					// The icon_cache_ani resource must be an animation drawable, or this cast
					// throws ClassCastException.
					AnimationDrawable rocketAnimation = (AnimationDrawable) ((ImageView) view)
							.getDrawable();
					rocketAnimation.start();
					ClickEventReporter.onSingleSongCacheDownload(fragment.getBaseActivity());
				} else {
				ToastUtils.makeText(R.string.toast_can_not_play_without_network).show();
				return;
				}
			}
		} else if (view.getId() == R.id.iv_are_you_like) {
			// Unliking needs confirmation and then removes the row; liking toggles at once and
			// leaves the list unchanged.
			if (song.isLiked) {
				DialogUtil.createAlertDialogBuilder(fragment.getBaseActivity())
						.setTitle("提示").setCancelable(true)
						.setMessage("你确定要取消 \"收藏\" 这首歌吗？")
						.setPositiveButton(R.string.confirm,
								new UnlikeConfirmListener(this, view, tagSong, song))
						.setNegativeButton(R.string.cancel, new UnlikeCancelListener(this))
						.create().show();
			} else {
				SongBiz.toggleLike(song);
				view.setBackgroundResource(R.drawable.icon_like_on);
			}
		} else {
			// Should cache song before playing it if network is not available.
			if (!NetworkUtil.isNetworkConnected() 
					&& song.cacheStatus != CacheStatus.CACHED) {
				ToastUtils.makeText("您还没有缓存这首歌曲，离线时无法播放 :(").show();
				return;
			}

			ToastUtils.makeText("即将播放:" + song.name).show();
			Scene scene = DefaultScenes.createFavoriteScene();
			// For example, nothing selected gives true. A selected scene with id 5 named A against
			// favourites with id 7 named B gives true. A match on either the id or the name gives
			// false, and the current songdex is reused.
			boolean needReload = (PlaybackState.selectedScene == null)
					? true
					: ((scene != null)
							&& (PlaybackState.selectedScene.id != scene.id)
								&& !PlaybackState.selectedScene.name.equals(scene.name));
			// Assigned before branching so that PlaySongRunnable, running later on another thread,
			// builds its state from the favourites scene.
			PlaybackState.selectedScene = scene;
			if(needReload) {
				ThreadUtil.execute(new PlaySongRunnable(this, song));
			} else {
				Songdex songdex = PlaybackState.getCurrentSongdex();
				if (songdex != null) {
					if (songdex.songList != null) {
						ArrayList<Song> songList = songdex.songList;
						// If the song is absent from the list, the index stays 0 and the songdex
						// plays from its first song.
						int index = 0;
						for (int i = 0; i < songList.size(); i++ ) {
							if(song.id != songList.get(i).id) {
								continue;
							}
							index = i;
							break;
						}
						SongdexBags.playSongdexFrom(songdex, index);
					}
				}
				Song songTemp = PlaybackState.getSelectedSong();
				// When the id and name match the selected song, only the play broadcast is sent
				// instead of restarting it through play(song).
				if (songTemp != null && songTemp.id == song.id
						&& songTemp.name.equals(song.name)) {
					PlayerController.sendPlayBroadcast();
				} else {
					PlayerController.play(song);
				}
			}

		}
	}
}
