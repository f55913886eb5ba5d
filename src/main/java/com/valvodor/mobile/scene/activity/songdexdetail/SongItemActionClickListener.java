/*
 * Per-row click handler that the adapter attaches to each share button. It passes the row's
 * position, the song's id and the song itself to the adapter's item callback.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;

import com.valvodor.mobile.scene.model.Song;

class SongItemActionClickListener implements View.OnClickListener {
    final SongListAdapter adapter;
    private final int position;

    SongItemActionClickListener(SongListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With no callback set, the click is ignored. The song is looked up at click time, so the
        // stored position must still be in range.
        if (adapter.itemListener != null) {
            Song song = (Song) adapter.songs.get(position);
            adapter.itemListener.onSongDetailClick(position, song.id, song);
        }
    }
}
