/*
 * Receives a song list result and passes the songs to the fragment's cache manager, but only when
 * the result's songdex id matches the songdex on screen.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.os.Handler;
import android.os.Message;

import com.valvodor.mobile.scene.model.Song;

import java.util.HashMap;
import java.util.List;

/** Passes a received song list to the cache manager when it belongs to the shown songdex. */
class SongListDataHandler extends Handler {
    final SongdexDetailActivityFragment fragment;

    SongListDataHandler(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        try {
            // msg.obj must be a map with a Long under "SongDexID" and a song list under "List".
            HashMap<String, Object> results = (HashMap<String, Object>) msg.obj;
            // Example: a result for id 42 is applied only while the fragment shows songdex 42.
            // Results for other ids are ignored.
            if (((Long) results.get("SongDexID")).longValue() == fragment.songdex.id) {
                List<Song> song_id_List = (List<Song>) results.get("List");
                fragment.cacheManager.setSongs(song_id_List);
            }
        } catch (Exception e) {
        }
    }
}
