/*
 * Static helpers that load songdexes into the playback queues and state store, build local
 * songdexes from cached songs, and save a songdex with its songs. applySongdexBag is the main
 * entry point. When its notify flag is set, it goes through playSongdexFrom, which sets the
 * playing songdex, reads a copy of its songs, moves the chosen position to the front, stores the
 * result as the playing song list and starts the first song. Otherwise selectSongdexFrom does the
 * same for the selected songdex and plays at once. The two fetch handlers store a fetched songdex
 * list as the follow-on list and broadcast that the fetch is complete.
 */
package com.valvodor.mobile.scene.songdex;

import android.content.Intent;

import com.valvodor.mobile.app.PlaybackQueues;
import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.app.StateKey;
import com.valvodor.mobile.app.StateStore;
import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.songbiz.PlaybackController;
import com.valvodor.mobile.scene.config.SceneEvent;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.dao.SongdexAndSongDao;
import com.valvodor.mobile.scene.dao.SongdexDao;
import com.valvodor.mobile.scene.database.SongTable;
import com.valvodor.mobile.scene.database.SongdexTable;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.CollectionUtils;
import com.valvodor.mobile.scene.util.SceneUtil;

import java.util.LinkedList;

import debug.DebugLog;

public class SongdexBags {

    /**
     * 设置正在播放的歌单，把歌曲列表从 position 处轮转到队首后开始播放
     */
	public static void playSongdexFrom(Songdex center,int position) {
		Songdex model = center;
		if (model != null) {
			PlaybackQueues.setPlayingSongdex(model);
			// Reads a copy of the songs of the songdex just set as playing; the result is null
			// when it has none, and the rest is then skipped.
			LinkedList<Song> songList = (LinkedList<Song>) StateStore.getInstance().read( new PlayingSongdexSongsRead(StateKey.CurrentPlayingSongdex) );
			if (CollectionUtils.isNotEmpty(songList)) {
				// Rotation example: position 2 with [a,b,c,d] appends a and b to give
				// [a,b,c,d,a,b], then drops the first two to leave [c,d,a,b], so song c plays
				// first. A position of 0 or less, or one not below the list size, keeps the order.
				if (position>0  ) {
					if(songList.size() > position) {

						for (int i = 0; i < position; i++) {
							songList.add(songList.get(i));
						}
						for (int j = 0; j < position; j++) {
							songList.remove(0);
						}
					}
				}
				// The rotated list becomes the playing song list, and its head is handed to the
				// player.
				StateStore.getInstance().update(new PlayingSongListWrite(StateKey.CurrentPlayingSongList, songList));
				PlaybackController.playWithRetry(songList.get(0));
			}
		}
	}

	/**
	 * 设置当前选中的歌单，把歌曲列表从 position 处轮转到队首后立即播放
	 */
	private static void selectSongdexFrom(Songdex songdexmodel,int position) {
		Songdex model = songdexmodel;
		if (model != null) {
			PlaybackQueues.setSelectedSongdex(model);
			// Uses the same rotation as playSongdexFrom, here on a copy of the selected songdex's
			// songs, and plays the new head at once.
			LinkedList<Song> songList = (LinkedList<Song>) StateStore.getInstance().read( new SelectedSongdexSongsRead(StateKey.CurrentSelectSongdex) );
			if (CollectionUtils.isNotEmpty(songList)) {
				if (position>0) {
					for (int i = 0; i < position; i++) {
						songList.add(songList.get(i));
					}
					for (int j = 0; j < position; j++) {
						songList.remove(0);
					}
				}
				StateStore.getInstance().update(new SelectedSongListWrite(StateKey.CurrentSelectSongList, songList));
				PlaybackController.playNow(songList.get(0));
			}
		}
	}

    /**
     * 将本地缓存中的单曲组成一份歌单，没有缓存单曲时返回 null
     */
    public static Songdex createCacheSongdex() {
        boolean isLogin= SceneUtil.isLoggedIn();
        Songdex cacheSongdex = new Songdex();
        cacheSongdex.id = 0L;
        cacheSongdex.title = "缓存单曲歌单";
        // The author falls back to the default name when the user is not logged in or no current
        // user is available.
        if(isLogin&&PlaybackState.getCurrentUser()!=null) {
            cacheSongdex.authorName = PlaybackState.getCurrentUser().name;
        }else{
            cacheSongdex.authorName = "音符君";
        }
        cacheSongdex.songList = SongDao.getInstance().findCachedOutsideSongdex();
        // Null is returned instead of an empty songdex when no cached song lies outside a songdex,
        // so callers only receive songdexes that have songs.
        if (CollectionUtils.isEmpty(cacheSongdex.songList) ) {
            cacheSongdex = null;
            DebugLog.log("听缓存单曲的 songList is  null");
        }

        return cacheSongdex;
    }

    /**
     * 将歌单及其歌曲保存到本地数据库
     * @param cacheSongdex
     */
    public static void saveSongdex(Songdex cacheSongdex){
        SongdexDao.getInstance().insertValues(SongdexTable.toContentValues(cacheSongdex));
        // The songdex's old song links are deleted before new ones are added, so saving again
        // leaves no stale or duplicate links.
        SongdexAndSongDao.getInstance().deleteBySongdexId(cacheSongdex.id);
        int sidx = 0;
        // songList must be non-null. Each song is upserted and then linked with its 0-based
        // position, which keeps the saved order.
        for (Song song: cacheSongdex.songList) {
            SongDao.getInstance().replaceValues(SongTable.toContentValues(song));
            SongdexAndSongDao.getInstance().insertRelation(cacheSongdex.id, song.id, sidx);
            ++ sidx;
        }
    }


    /**
     * 将获取到的歌单列表设为当前选中的歌单列表，并发送获取完成的广播
     * @param songs
     * @return 列表不为空时返回 true
     */
    public static boolean notifyFetchedSongs(LinkedList songs) {
        boolean notIsEmpty =CollectionUtils.isNotEmpty(songs);

        if (notIsEmpty) {
            PlaybackQueues.setSelectedSongdexList(songs);
            // The broadcast is sent only for a non-empty list; an empty or null list changes
            // nothing.
            SceneApp.getInstance().sendBroadcast(new Intent(SceneEvent.FETCH_MORE_SONGDEX_FINISHED.name()));
        }
        return notIsEmpty;
    }


    /**
     * 按 isCache 更新正在播放或当前选中的歌单列表，总是返回 false
     * @param songs
     * @param isCache
     */
    public static boolean cacheSongs(LinkedList songs ,boolean isCache){
        // The delegate's result is discarded, so the return value says nothing about whether the
        // list was empty.
        if(isCache){
            SongdexBags.cacheFetchedSongs(songs);
        }else{
            SongdexBags.notifyFetchedSongs(songs);
        }
        return false;
    }


    /**
     * Builds the liked-songs songdex with id 0 from cached liked songs that sit outside any
     * songdex; returns null when the user is not logged in or there are no such songs.
     */
    public static Songdex createRedHeartSongdex() {
        if (!SceneUtil.isLoggedIn()) {
            return null;
        }
        Songdex songdex = new Songdex();
        songdex.id = 0L;
        songdex.title = "红心歌单";
        if(PlaybackState.getCurrentUser()!=null){
            songdex.authorName = PlaybackState.getCurrentUser().name;
        }else{
            songdex.authorName = "音符君";
        }
        songdex.songList = SongDao.getInstance().findCachedLikedOutsideSongdex();
        if (CollectionUtils.isEmpty(songdex.songList) ) {
            songdex = null;
        }
        return songdex;
    }

    /**
	 * 将获取到的歌单列表设为正在播放的歌单列表，并发送获取完成的广播
	 * @param singBag
	 * @return 列表不为空时返回 true
	 */
	public static boolean cacheFetchedSongs(LinkedList singBag) {
		boolean notIsEmpty =CollectionUtils.isNotEmpty(singBag);
		
		if (notIsEmpty ) {
			PlaybackQueues.setPlayingSongdexList(singBag);
			SceneApp.getInstance().sendBroadcast(new Intent(SceneEvent.FETCH_MORE_SONGDEX_FINISHED.name()));
		}
		
		return notIsEmpty ;
	}


	/**
	 * 将 SongdexPlayState 中携带的歌单数据 加入到队列中去
	 * @return bag 中有歌单时返回 true
     */
	public static boolean applySongdexBag(SongdexPlayState bag ,boolean notifyPlaybackQueueChanged) {
		boolean success =false;
		// Succeeds for any bag that has a songdex, even one with an empty song list; in that case
		// the play and select helpers only set the songdex.
		if (bag!=null&&bag.getSongdex() != null ) {
			Songdex center = bag.getSongdex();
			if(notifyPlaybackQueueChanged) {
                playSongdexFrom(center,bag.getIndex());
            	// The follow-on songdex list is set after the current songdex, and only when the
            	// bag carries one.
            	if(bag.getSongdexList() !=null) {
					PlaybackQueues.setPlayingSongdexList(bag.getSongdexList());
              	}
                }else{
                selectSongdexFrom(center,bag.getIndex());
                if(bag.getSongdexList()!=null) {
					PlaybackQueues.setSelectedSongdexList(bag.getSongdexList());
              	}
            }
			success =   true;
		}
		return success;
	}

	/**
	 * 判断歌单数据是否有效
     */
	public static boolean hasSongs(Songdex center) {
		return center != null && center.songList != null && center.songList.size() > 0;
	}
}
