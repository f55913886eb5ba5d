/*
 * Static helpers that read and change song rows through SongDao, keyed on is_like and
 * cache_status, and delete the matching cache files through FileUtil. The query methods count or
 * list liked songs by cache state. The cleanup and reset methods move rows between CacheStatus
 * values and delete files, swallowing per-song exceptions so one bad row does not stop the loop.
 * syncLikedSongs merges the server's liked list into the local table through insertSongs. When the
 * offline-mode preference is on, it also marks those songs CACHE_WAITING and queues liked-song
 * cache tasks. The class keeps no fields; all shared state is the song table and the cache files.
 */
package com.valvodor.mobile.scene.songbiz;

import android.content.ContentValues;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.api.SceneApi;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.prefs.PrefKey;
import com.valvodor.mobile.scene.prefs.SettingsHelper;
import com.valvodor.mobile.scene.service.cache.CacheServiceHelper;
import com.valvodor.mobile.scene.service.cache.CacheTaskHelper;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.CollectionUtils;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.scene.util.codec.FileUtil;
import com.valvodor.mobile.scene.util.device.StoragePathManager;
import com.valvodor.mobile.scene.util.text.PinyinHelper;
import com.valvodor.mobile.scene.util.text.StringUtil;

import debug.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SongCacheManager {
    public static int countLikedCached() {
        // Matches rows heard at least once that are both liked and CACHED; the status code is
        // concatenated into the SQL, not bound as an argument.
        String where = "listen_count > 0 AND cache_status = " + CacheStatus.CACHED.getCode() + " AND is_like = 1";
        return SongDao.getInstance().countWhere(where, null);
    }

    public static boolean hasCache() {
        // Answers on the row count from SongDao.countByLike(1), not on cache_status, so one
        // matching row is enough.
        return countPendingSongs() > 0;
    }

    public static int countPendingSongs() {
        return SongDao.getInstance().countByLike(1);
    }

    /**
     * 查找一首歌曲
     */
    public static Song findRandomSong() {

        // Returns whatever SongDao.findFirst yields; no random choice is made here.
        return SongDao.getInstance().findFirst();
    }

    public static int resetCachedSongs(int limit) {
        // Resets up to limit liked CACHED songs to UN_CACHED and deletes their files, returning
        // how many songs were visited. Both steps swallow exceptions, so the count also includes
        // songs whose update or file delete failed.
        int count = 0;
        // 把已缓存的收藏歌曲改成未缓存状态
        String where = "cache_status = ? and is_like = ?";
        String[] cacheing = {String.valueOf(CacheStatus.CACHED.getCode()),
                String.valueOf(1)};

        List<Song> waitingSongList = SongDao.getInstance()
                .findWhere(where, cacheing);
        if (CollectionUtils.isNotEmpty(waitingSongList)) {
            // A do-while runs once before testing, so a non-empty result processes at least one
            // song even for limit 0. For example, limit 3 with 5 matches visits indexes 0..2 and
            // returns 3; limit 3 with 2 matches returns 2.
            do {
                Song song = waitingSongList.get(count);
                ContentValues values = new ContentValues();
                values.put("cache_status", CacheStatus.UN_CACHED.getCode());
                try {
                    SongDao.getInstance().updateById(values, song.id);
                } catch (Exception e) {
                    // do nothing
                }

                try {
                    // 重置缓存
                    FileUtil.deleteSongCache(song);
                } catch (Exception e) {
                    // do nothing
                }
                count++;
            } while (count < limit && count < waitingSongList.size());
        }
        return count;
    }

    public static ArrayList<Song> listCachedLikedSongs() {
        String where = "cache_status = ? and is_like = ?";
        String[] cached = {String.valueOf(CacheStatus.CACHED.getCode()),
                String.valueOf(1)};
        // Same filter as resetCachedSongs but with no limit, so every liked CACHED row is
        // returned.
        ArrayList<Song> cachedSongList = SongDao.getInstance().findWhere(
                where, cached);
        return cachedSongList;
    }

    public static List<Song> listCachedSongsByLike(int isLike) {
        // cache_status is written as the literal 1 instead of a CacheStatus code, so which status
        // this matches follows the enum's numbering.
        String where = "is_like = ? AND cache_status = 1";
        String[] args = {String.valueOf(isLike)};
        return SongDao.getInstance().findWhere(where, args);
    }

    public static List<Song> listLikedSongs(int limit) {
        String where = "is_like = ?";
        String[] liked = {String.valueOf(1)};
        // The last argument is a LIMIT clause of offset 0 and at most limit rows, ordered by id;
        // limit 20 gives "0, 20".
        List<Song> songList = SongDao.getInstance().queryWhere(where, liked,
                "id", "0, " + limit);
        return songList;
    }

    /**
     * 将收藏歌曲的缓存状态修改为CACHE_NONEED，删除非收藏歌曲的记录，并清理缓存文件
     */
    public static void cleanUpCache() {
        // Only CACHED rows are touched; rows in any other state keep their record and their files.
        String where = "cache_status = ? ";
        String[] cached = {String.valueOf(CacheStatus.CACHED.getCode())};
        List<Song> songList = SongDao.getInstance().findWhere(where, cached);
        if (songList == null || songList.size() == 0) {
            return;
        }
        for (Song song : songList) {
            ContentValues values = new ContentValues();
            // Liked songs keep their row but become CACHE_NONEED, while unliked songs lose the
            // row. In both branches the file is deleted only after the DB call returns, because an
            // exception skips deleteSongCache.
            if (song.isLiked) {
                values.put("cache_status", CacheStatus.CACHE_NONEED.getCode());
                try {
                    SongDao.getInstance().updateById(values, song.id);
                    FileUtil.deleteSongCache(song);
                } catch (Exception e) {
                    // do nothing
                }
            } else {
                try {
                    SongDao.getInstance().deleteById(song.id);
                    FileUtil.deleteSongCache(song);
                } catch (Exception ex) {
                    // do nothing
                }
            }
        }
    }

    /**
     * 获取需要缓存的歌曲
     *
     * @param limit : 缓存范围
     * @return List<Song> 需要缓存的歌曲
     */
    public static List<Song> fetchWaitingSongs(int limit) {
        String where = "cache_status = ?  ";
        // RANDOM() ordering with a row limit means each call samples a different set of
        // CACHE_WAITING rows.
        String[] waitingCache = {String.valueOf(CacheStatus.CACHE_WAITING.getCode())};

        // 随机查找需要缓存的歌曲
        List<Song> songList = SongDao.getInstance().queryWhere(where,
                waitingCache, "RANDOM()", String.valueOf(limit));

        // 对错误记录进行处理
        if (!CollectionUtils.isEmpty(songList)) {
            for (int index = 0; index < songList.size(); index++) {
                Song dbSong = songList.get(index);
                // A row with no audio_url is deleted from the table, dropped from the returned
                // list and its file removed, so the result can be shorter than limit.
                if (StringUtil.isBlankOrNull(dbSong.audioUrl)) {
                    SongDao.getInstance().deleteById(dbSong.id);
                    songList.remove(index);
                    // Undoes the coming index++ so the element that slid into this slot is still
                    // checked. For example, with blank rows at 2 and 3, removing 2 moves the old 3
                    // to slot 2, index drops to 1 and then returns to 2.
                    index--;
                    // 清理错误记录的缓存文件
                    FileUtil.deleteSongCache(dbSong);
                }
            }
        }
        return songList;
    }

    public static void syncLikedSongs() {
        // Logged-out users lose all local liked songs, both files and rows, and no server call is
        // made. Logged-in users get the server's liked list merged in by song id: new songs are
        // inserted, and local rows missing from the server list are left untouched.
        DebugLog.log(">>>start fetchLikedSongsSave2DB");
        final long current = System.currentTimeMillis();
        try {

            // Guest path: each liked song's cache file is removed from the music directory, then
            // the rows are deleted by the comma-separated id list from likedIdsCsv.
            if (!SceneUtil.isLoggedIn()) {// 当游客登录的时候
                String liked_ids = SongDao.getInstance().likedIdsCsv();
                if (liked_ids != null && liked_ids.length() > 0) {
                    ArrayList<Song> localList = SongDao.getInstance().findWhere("is_like=1", new String[0]);
                    if (!CollectionUtils.isEmpty(localList)) {
                        for (int localI = 0; localI < localList.size(); localI++) {

                            Song s = localList.get(localI);
                            // 把本地的删除了
                            if (null != s) {
                                String cacheName = s.getCacheFileName();
                                if (PlaybackState.isLogEnabled()) {
                                    DebugLog.log("删除文件" + cacheName);
                                }
                                try {
                                    File file = new File(StoragePathManager.getInstance().getMusicDir(), cacheName);
                                    // File.delete reports failure by returning false, not by
                                    // throwing, and that result is ignored here.
                                    file.delete();
                                } catch (Exception ex) {
                                    // do nothing
                                }
                            }
                        }
                    }

                    // 更新数据库，把本地的歌摘掉
                    SongDao.getInstance().deleteByIds(liked_ids);
                }
                // The guest path always ends here, even when there were no liked ids.
                return;
            }
            List<Song> song_list_from_server = SceneApi.getLikeOrHateSongs(true);
            // An empty server list returns early, so local liked rows are never changed by this
            // call.
            if (CollectionUtils.isEmpty(song_list_from_server)) {// 服务器的喜欢的歌曲为空的时候，不做处理
                DebugLog.log(">>>start fetchLikedSongsSave2DB  song_list_from_server is empty");
                return;
            }
            List<Song> song_list_from_local = SongDao.getInstance().findWhere("is_like=1", new String[0]);
            boolean bool;
            // The offline-mode preference, default false, decides whether songs are marked
            // CACHE_WAITING and queued; it is logged as auto-download.
            bool = (Boolean) SettingsHelper.getValue(PrefKey.KEY_OFFLINE_MODE,false);
            DebugLog.log("song_list_from_server----->" + song_list_from_server.size());
            DebugLog.log("song_list_from_local----->" + song_list_from_local.size());
            DebugLog.log("自动下载----->" + bool);
            if (!CollectionUtils.isEmpty(song_list_from_local)) {
                List<Song> list_we_need_ins = new ArrayList<Song>();
                for (int i = 0; i < song_list_from_server.size(); i++) {
                    Song s = song_list_from_server.get(i);
                    boolean needInsert = true;
                    for (int j = 0; j < song_list_from_local.size(); j++) {
                        Song localS = song_list_from_local.get(j);
                        // Songs are matched by id only. A matched local song that is not CACHED is
                        // reset to CACHE_WAITING and queued when offline mode is on; a CACHED one
                        // is left as is.
                        if (s.id == localS.id) {
                            needInsert = false;
                            if (bool) {
                                if (localS.cacheStatus != CacheStatus.CACHED) {
                                    SongDao.getInstance().setCacheStatus(localS.id, CacheStatus.CACHE_WAITING.getCode());
                                    CacheTaskHelper.enqueueCacheTask(CacheTaskHelper.createLikedSongCacheTask(localS));
                                    CacheServiceHelper.startLikedCache();
                                }
                            }
                            // Each match is removed from the local list, so later server songs
                            // scan fewer rows and the final log counts local liked songs absent
                            // from the server list.
                            song_list_from_local.remove(j);
                            break;
                        }
                    }
                    if (needInsert) {
                        // Only server songs with no local row by that id are inserted.
                        list_we_need_ins.add(s);
                    }
                }

                if (!CollectionUtils.isEmpty(list_we_need_ins)) {

                    if (bool) {
                        insertSongs(list_we_need_ins, CacheStatus.CACHE_WAITING);
                        for (int i = 0; i < list_we_need_ins.size(); i++) {
                            CacheTaskHelper.enqueueCacheTask(CacheTaskHelper.createLikedSongCacheTask(list_we_need_ins.get(i)));
                            // startLikedCache is called once per queued song, not once after the
                            // loop.
                            CacheServiceHelper.startLikedCache();
                        }
                    } else {
                        // A null status tells insertSongs to keep each server song's own
                        // cacheStatus.
                        insertSongs(list_we_need_ins, null);
                    }

                }

            } else {
                // With no local liked rows, every server song is inserted as new.
                if (bool) {
                    insertSongs(song_list_from_server, CacheStatus.CACHE_WAITING);
                    for (int i = 0; i < song_list_from_server.size(); i++) {
                        CacheTaskHelper.enqueueCacheTask(CacheTaskHelper.createLikedSongCacheTask(song_list_from_server.get(i)));
                        CacheServiceHelper.startLikedCache();
                    }
                } else {
                    insertSongs(song_list_from_server, null);
                }
            }
            DebugLog.log("song_list_from_server----->" + song_list_from_server.size());
            DebugLog.log("song_list_from_local----->" + song_list_from_local.size());
            DebugLog.log("自动下载----->" + bool);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The early returns inside the try skip this timing log; only normal completion or a
        // caught exception reaches it.
        DebugLog.log("fetchLikedSongsSave2DB 花费时间为:" + (System.currentTimeMillis() - current));
    }

    private static void insertSongs(List<Song> localList, CacheStatus cacheStatus) {
        // Writes each song through replaceValues with score fixed at 5 and is_offline_operate
        // false. A null cacheStatus keeps the song's own status; otherwise the given one is used
        // for every song.
        for (int i = 0; i < localList.size(); i++) {
            Song s = localList.get(i);
            ContentValues values = new ContentValues();
            values.put("id", s.id);
            values.put("name", s.name);
            values.put("is_like", s.isLiked);
            values.put("album_name", s.albumName);
            values.put("album_id", s.albumId);
            values.put("artist_name", s.artistName);
            values.put("tiny_cover", s.tinyCover);
            values.put("small_cover", s.smallCover);
            values.put("normal_cover", s.normalCover);
            values.put("big_cover", s.bigCover);
            values.put("audio_url", s.audioUrl);
            values.put("lyric_id", s.lyricId);

            if (cacheStatus == null) {
                values.put("cache_status", s.cacheStatus.getCode());
            } else {
                values.put("cache_status", cacheStatus.getCode());
            }

            values.put("score", 5);
            values.put("is_offline_operate", false);
            // py_first is the upper-cased pinyin initial of the name's first character. This call
            // is outside the try, so an empty name throws out of the loop.
            values.put("py_first", PinyinHelper.getPinyinFirst(s.name.substring(0, 1)).toUpperCase());
            try {
                // A failing write is swallowed so the remaining songs are still written.
                SongDao.getInstance().replaceValues(values);
            } catch (Exception ex) {
                // do nothing
            }
        }
    }


    public static boolean hasCachedSongs() {
        // Needs at least two liked CACHED songs, so a single cached song returns false.
        return countCachedSongs() >= 2;
    }

    public static int countCachedSongs() {
        return SongDao.getInstance().countLikedByStatus(CacheStatus.CACHED);
    }

    public static void updateCacheStatus(Song song, CacheStatus status) {
        // 如果更新为未缓存状态,删除已缓存的本地文件
        if (status == CacheStatus.UN_CACHED) {
            if (PlaybackState.isLogEnabled()) {
                AppLog.debug("SongBiz", "删除歌曲:" + song.name);
                DebugLog.log(">>>>>>删除歌曲:" + song.name);
            }
            FileUtil.deleteSongCache(song);
        }
        SongDao.getInstance().setCacheStatus(song.id, status.getCode());
    }

    /**
     * 插入或更新歌曲
     */
    public static void saveSong(Song song, boolean isOfflineOperate) {
        if (song == null) {
            return;
        }
        // A new row gets the full song with score 5 and no py_first. An existing row only has
        // is_offline_operate and is_like changed, keeping its name, covers and cache_status.
        // Unliking an existing song deletes its cache file but keeps the row.
        ContentValues values = new ContentValues();
        Song dbSong = SongDao.getInstance().findById(song.id);
        if (dbSong == null) {
            values.put("id", song.id);
            values.put("name", song.name);
            values.put("is_like", song.isLiked);
            values.put("album_name", song.albumName);
            values.put("album_id", song.albumId);
            values.put("artist_name", song.artistName);
            values.put("tiny_cover", song.tinyCover);
            values.put("small_cover", song.smallCover);
            values.put("normal_cover", song.normalCover);
            values.put("big_cover", song.bigCover);
            values.put("audio_url", song.audioUrl);
            values.put("lyric_id", song.lyricId);
            values.put("cache_status", song.cacheStatus.getCode());
            values.put("score", 5);
            values.put("is_offline_operate", isOfflineOperate);

            SongDao.getInstance().insertValues(values);
        } else {
            values.put("is_offline_operate", isOfflineOperate);
            values.put("is_like", song.isLiked);
            SongDao.getInstance().updateById(values, song.id);
            if (!song.isLiked) {
                FileUtil.deleteSongCache(song);
            }
        }
    }

    /*
    * 插入或更新歌曲
    */
    public static void saveSongWithCacheFlag(Song song, boolean isOfflineOperate, boolean cacheAlways) {
        if (song == null) {
            return;
        }
        // cacheAlways chooses CACHE_NONEED and otherwise CACHE_WAITING, for new and existing rows
        // alike. An existing row keeps its is_like. A new row needs a non-empty name, since
        // py_first is built from its first character.
        ContentValues values = new ContentValues();
        Song dbSong = SongDao.getInstance().findById(song.id);
        if (dbSong == null) {
            values.put("id", song.id);
            values.put("name", song.name);
            values.put("is_like", song.isLiked);
            values.put("album_name", song.albumName);
            values.put("album_id", song.albumId);
            values.put("small_cover", song.smallCover);
            values.put("artist_name", song.artistName);
            values.put("tiny_cover", song.tinyCover);
            values.put("normal_cover", song.normalCover);
            values.put("big_cover", song.bigCover);
            values.put("audio_url", song.audioUrl);
            values.put("lyric_id", song.lyricId);
            values.put("py_first", PinyinHelper.getPinyinFirst(song.name.substring(0, 1)).toUpperCase());
            if (cacheAlways) {
                values.put("cache_status", CacheStatus.CACHE_NONEED.getCode());
            } else {
                values.put("cache_status", CacheStatus.CACHE_WAITING.getCode());
            }

            values.put("score", 5);
            values.put("is_offline_operate", isOfflineOperate);
            SongDao.getInstance().insertValues(values);
        } else {
            values.put("is_offline_operate", isOfflineOperate);
            if (cacheAlways) {
                values.put("cache_status", CacheStatus.CACHE_NONEED.getCode());
            } else {
                values.put("cache_status", CacheStatus.CACHE_WAITING.getCode());
            }
            SongDao.getInstance().updateById(values, song.id);
        }
    }
}
