/*
 * Per-row click handler for the action container. It reports the row to the adapter's item
 * callback, and the id it sends is the adapter's item id, which equals the position.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;

class SongItemIdClickListener implements View.OnClickListener {
    final SongListAdapter adapter;
    private final int position;

    SongItemIdClickListener(SongListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onSongAction(position, adapter.getItemId(position));
        }
    }
}
