/*
 * Handles a long press on the poster by reporting it for the host activity and then opening the
 * save-poster dialog.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;

import com.valvodor.mobile.scene.util.ClickEventReporter;

/** Shows save-poster menu on long-press. */
class ItemLongClickListener implements View.OnLongClickListener {
    final SongdexDetailActivityFragment fragment;

    ItemLongClickListener(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        ClickEventReporter.onPlacardLongClickDownload(fragment.getHostActivity2());
        fragment.showSavePosterDialog();
        // Returning true marks the long press as consumed.
        return true;
    }
}
