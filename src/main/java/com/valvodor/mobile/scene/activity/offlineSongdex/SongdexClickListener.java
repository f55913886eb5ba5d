/*
 * Handles a tap on a songdex row, using the songdex and position captured when the row was bound.
 * In edit mode the tap toggles the songdex's membership in the fragment's selection and its
 * highlight. Otherwise the tap opens the songdex at that adapter position.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.view.View;

import com.valvodor.mobile.scene.model.Songdex;

class SongdexClickListener implements View.OnClickListener {
    final SongdexAdapter adapter;
    private final int position;
    private final Songdex songdex;

    SongdexClickListener(SongdexAdapter songdexAdapter, Songdex songdex1, int position1) {
        adapter = songdexAdapter;
        songdex = songdex1;
        position = position1;
    }

    public void onClick(View v) {
        if (adapter.editMode) {
            // Membership is tested by id, while the list change uses the Songdex object itself.
            if (adapter.fragment.isSelected(songdex.id)) {
                adapter.fragment.selectedSongdexes.remove(songdex);
                adapter.fragment.setItemSelected(v, false);
            } else {
                adapter.fragment.selectedSongdexes.add(songdex);
                adapter.fragment.setItemSelected(v, true);
            }
        } else {
            adapter.fragment.openSongdex(position);
        }
    }
}
