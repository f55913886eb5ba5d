/*
 * Brings the adapter's songs in line with the database by looking each one up by id and copying
 * over any cache status whose code differs. Only when at least one status changed does it post a
 * map to the fragment's cache handler. The map holds the list under "List" and the songdex id
 * under "SongDexID".
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.os.Message;

import debug.DebugLog;

import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.util.CollectionUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 更新多个Song的状态
 */
class SongLoadRunnable implements Runnable {
    final SongdexDetailActivityFragment fragment;

    SongLoadRunnable(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Any exception, such as a null songdex or a null adapter, ends the run silently without
        // posting a message.
        try {
            boolean dirty = false;
            // The id is captured before the database reads, so the message names the songdex the
            // scan started on.
            long currentId = fragment.songdex.id;
            List<Song> songList = fragment.cacheManager.getSongs();
            if (CollectionUtils.isNotEmpty(songList)) {
                if (songList != null && songList.size() > 0) {
                    long time = System.currentTimeMillis();
                    DebugLog.log("开始从DB读取song记录");
                    for (int i = 0; i < songList.size(); i++) {
                        Song song = songList.get(i);
                        if (song != null) {
                            Song dbSong = SongDao.getInstance().findById(song.id);
                            if (dbSong != null && dbSong.cacheStatus.getCode() != song.cacheStatus.getCode()) {
                                song.cacheStatus = dbSong.cacheStatus;
                                dirty = true;
                            }
                        } else {
                            // A null entry ends the whole run early with no message, even if
                            // earlier songs were already updated in place.
                            return;
                        }

                    }
                    DebugLog.log("开始从DB读取song记录费时:" + (System.currentTimeMillis() - time));
                    if (dirty) {
                        Message msg = fragment.cacheHandler.obtainMessage();
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("List", songList);
                        map.put("SongDexID", currentId);
                        msg.obj = map;
                        fragment.cacheHandler.sendMessage(msg);
                    }
                }
            }
        } catch (Exception ex) {
        }

    }
}
