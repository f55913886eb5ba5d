/*
 * Stamps a song's id with the current time in the song_recent table, through one eagerly created
 * shared instance.
 */
package com.valvodor.mobile.scene.dao;

import com.valvodor.mobile.scene.model.Song;

import java.util.Date;

public class RecentSongDao extends BaseDao {

    private static RecentSongDao instance = new RecentSongDao();

    private RecentSongDao() { }

    public static RecentSongDao getInstance() {

        return instance;
    }

    public void recordRecent(Song song) {
        // Replace into swaps out any row whose key conflicts, so recording the same song again
        // refreshes its epoch-millisecond time; failures are only printed.
        try {
            getWritableDatabase().execSQL(
                    "replace into song_recent (id, time) values (?, ?)",
                    new Object[] { song.id, new Date().getTime() });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
