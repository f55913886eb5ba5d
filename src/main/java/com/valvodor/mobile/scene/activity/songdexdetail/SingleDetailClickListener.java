/*
 * Click handler for the single-detail screen. It swaps the loading layout out for the other layout
 * and restarts the load: by id when both ids are known, and from the scene otherwise.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;
import android.widget.RelativeLayout;

class SingleDetailClickListener implements View.OnClickListener {
    private final boolean single;
    private final RelativeLayout layout;
    private final RelativeLayout loadingLayout;
    private final long id1;
    private final long id2;
    final SongdexSingleDetailActivity activity;

    SingleDetailClickListener(final SongdexSingleDetailActivity activity,
            final RelativeLayout layout, final RelativeLayout loadingLayout,
            final long id1, final long id2, final boolean single) {
        this.activity = activity;
        this.layout = layout;
        this.loadingLayout = loadingLayout;
        this.id1 = id1;
        this.id2 = id2;
        this.single = single;
    }

    @Override
    public void onClick(final View view) {
        this.layout.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the hidden layout's space in the parent, unlike GONE.
        this.loadingLayout.setVisibility(View.INVISIBLE);
        // Both ids must be positive. For example, with id1 5 and id2 0 the click falls back to
        // loadSongdexInBackground.
        if (this.id1 > 0L && this.id2 > 0L) {
            this.activity.loadSongdexById(this.id1,
                    this.id2, this.single);
        } else {
            this.activity.loadSongdexInBackground(this.activity.needAutoPlay);
        }
    }
}
