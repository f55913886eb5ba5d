/*
 * Handles a long press on a songdex row. It turns the fragment's loading state on and toggles the
 * songdex's selection and highlight, just as a tap does in edit mode.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.view.View;

import com.valvodor.mobile.scene.model.Songdex;

class SongdexLongClickListener implements View.OnLongClickListener {
    final SongdexAdapter adapter;
    private final Songdex songdex;

    SongdexLongClickListener(SongdexAdapter songdexAdapter, Songdex songdex1) {
        adapter = songdexAdapter;
        songdex = songdex1;
    }

    public boolean onLongClick(View v) {
        adapter.fragment.setLoading(true);

        if (adapter.fragment.isSelected(songdex.id)) {
            //如果是选择了，取消
            adapter.fragment.selectedSongdexes.remove(songdex);
            adapter.fragment.setItemSelected(v, false);
        } else {
            adapter.fragment.selectedSongdexes.add(songdex);
            adapter.fragment.setItemSelected(v, true);
        }

        // Returning true consumes the long press, so the row's click listener does not fire for
        // the same gesture.
        return true;
    }
}
