/*
 * Callback that song rows call with their position and id; onSongDetailClick also gets the Song
 * object.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import com.valvodor.mobile.scene.model.Song;

/**
 * Row actions of SongListAdapter: a tap on the row plays it, the menu button opens the song menu.
 */
interface SongItemCallback {
    void onSongAction(int position, long id);

    void onSongDetailClick(int position, long id, Song song);
}
