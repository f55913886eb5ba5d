/*
 * Carries out song actions on shared playback state, caching and liking on ThreadUtil's executor
 * through CacheSongTask and LikeSongTask. Moving back rebuilds the playing queue from the current
 * songdex and moving forward reads the queue's head; both pass the chosen song to
 * PlaybackController.playWithRetry. When the playing queue is empty, playNextSong hands over to
 * SongdexPlayer.resumePlayback instead. Lyrics are loaded from a local file or the server before a
 * lyric-updated broadcast.
 */
package com.valvodor.mobile.scene.songbiz;

import android.content.Intent;

import com.valvodor.mobile.app.PlaybackQueues;
import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.app.StateKey;
import com.valvodor.mobile.app.StateStore;
import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.api.SceneApi;
import com.valvodor.mobile.scene.songdex.SongdexPlayer;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.config.SceneEvent;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.model.Lyric;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.ThreadUtil;
import com.valvodor.mobile.scene.util.codec.FileUtil;
import com.valvodor.mobile.scene.util.net.NetworkUtil;
import com.valvodor.mobile.scene.util.device.StoragePathManager;

import java.io.File;
import java.util.LinkedList;

import debug.DebugLog;

public class SongBiz {


    public static void cacheSong(Song song, boolean clearCache) {
        if (song == null) {
            return;
        }

        // A null song is dropped before any thread work is queued.
        ThreadUtil.execute(new CacheSongTask(clearCache, song));
    }

    /**
     * Plays the song before the selected one, found by both id and name. Returns false when the
     * selected song is missing or first in the list.
     */
    public static boolean playPreviousSong() {
        Songdex songdex = PlaybackState.getCurrentSongdex();
        Song song = PlaybackState.getSelectedSong();

        if (songdex == null || songdex.songList == null || song == null) {
            return false;
        }

        int index = -1;
        for (int i = 0; i < songdex.songList.size(); i++) {
            Song s = (Song) songdex.songList.get(i);

            // Every list entry checked must have a non-null name, since it is compared with
            // equals.
            if (s != null && s.id == song.id && s.name.equals(song.name)) {
                index = i;
                break;
            }
        }

        if (index == -1 || index == 0) {
            return false;
        }

        LinkedList temp = new LinkedList();

        // The new queue starts one before the selected song and runs to the end: with the selected
        // song at index 3 of 6, it holds indexes 2 to 5 and index 2 plays. addAll copies the
        // references into a new list, so later queue changes leave songList as it is.
        temp.addAll(songdex.songList.subList(index - 1, songdex.songList.size()));
        PlaybackQueues.setPlayingSongList(temp);
        PlaybackController.playWithRetry((Song) temp.get(0));

        return true;
    }

    public static boolean isSongCached(Song song) {
        boolean flag = false;
        if (song != null) {
            try {
                File targetSongFile = new File(FileUtil.getSongCachePath(song));
                if (targetSongFile.exists()) {
                    // A song counts as cached only when its file exists and its database row has
                    // the CACHED status code; any exception gives false.
                    Song dbSong = SongDao.getInstance().findById(song.id);
                    if (dbSong != null && dbSong.cacheStatus != null && dbSong.cacheStatus.getCode() == CacheStatus.CACHED.getCode())
                        flag = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }


    public static void playNextSong() {
        LinkedList<Song> currentList = PlaybackQueues.getPlayingSongList();
        boolean needChangeScene = currentList == null || currentList.size() == 0;
        if (needChangeScene) {
            if (PlaybackState.isLogEnabled()) {
                AppLog.debug("SongBiz",
                        "当前歌单的歌曲已经播放完毕, 切换到下一个歌单...");
                DebugLog.log("当前歌单的歌曲已经播放完毕, 切换到下一个歌单...");
            }
            SongdexPlayer.resumePlayback();
        } else {
            // Reads the head of the playing queue through the state store; nothing here removes it
            // from the queue.
            Song nextSong = (Song) StateStore.getInstance().read(
                    new CurrentPlayingSongSupplier(StateKey.CurrentPlayingSongList));
            PlaybackController.playWithRetry(nextSong);
        }
    }


    public static void toggleLike(Song song) {

        if (song == null) {
            return;
        }

        // newValue holds the state before the flip, and LikeSongTask takes it as wasLiked to
        // choose between unlike and like.
        boolean newValue = song.isLiked;
        song.isLiked = !newValue;

        // Without a current user the flag still flips on the object, but no task runs, so nothing
        // is sent or saved.
        if (PlaybackState.getCurrentUser() != null) {
            ThreadUtil.execute(new LikeSongTask(newValue, song));
        }

    }

    public static void reloadSongDex() {
        String ids = SongDao.getInstance().likedIdsCsv();
        SongDao.getInstance().deleteByIds(ids);
    }


    /**
     * The lyric loads on the calling thread before the broadcast, so receivers find song.lyric
     * already set.
     */
    public static void notifyLyricUpdated(Song song) {
        loadLyric(song);
        Intent lyricIntent = new Intent(SceneEvent.LYRIC_UPDATED.name());
        SceneApp.getInstance().sendBroadcast(lyricIntent);

    }

    /**
     * Uses the file named by lyricId in the lyric directory when it exists, otherwise the server
     * when the network can be used; with neither, song.lyric becomes a fresh Lyric with nothing
     * parsed.
     */
    private static void loadLyric(Song song) {

        Lyric lyric = new Lyric();
        File lyricFile = new File(StoragePathManager.getInstance().getLyricDir(),
                song.lyricId);

        if (lyricFile.exists()) {
            lyric.parseLyric(FileUtil.readCacheText(song.lyricId));
        } else {
            if (NetworkUtil.canUseNetwork()) {
                lyric.parseLyric(SceneApi.getLyric(song.lyricId));
            } else {
                if (PlaybackState.isLogEnabled()) {
                    AppLog.debug("SongBiz", "没有可用网络，获取歌词失败");
                }
            }
        }

        song.lyric = lyric;
    }
}
