/*
 * Routes song row callbacks to the fragment. An action tap plays the song at that position, and a
 * detail tap opens the song menu unless a dialog is already showing.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import com.valvodor.mobile.scene.model.Song;

class SongListItemListener implements SongItemCallback {
    final SongdexDetailActivityFragment fragment;

    SongListItemListener(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSongAction(int position, long id) {
        fragment.playByPosition(position, id);
    }

    @Override
    public void onSongDetailClick(int position, long id, Song song) {
        if (fragment.dialog == null || !fragment.dialog.isShowing()) {
            fragment.showSongMenu(position, id, song);
        }
    }
}
