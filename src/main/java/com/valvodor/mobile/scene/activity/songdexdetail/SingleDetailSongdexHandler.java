/*
 * Receives the result of a fetch by id, such as the one SongdexFetchRunnable sends. With what
 * 2014110590 and a non-null songdex, it shows the songdex and, for a single request, starts
 * playing it from index 0. Any other what shows the load button again with the same ids and flag.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.os.Handler;
import android.os.Message;

import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.player.PlayerController;

class SingleDetailSongdexHandler extends Handler {
    private final long id1;
    private final long id2;
    final SongdexSingleDetailActivity activity;
    private final boolean single;

    SingleDetailSongdexHandler(final SongdexSingleDetailActivity activity, final boolean single,
            final long id1, final long id2) {
        super();
        this.activity = activity;
        this.single = single;
        this.id1 = id1;
        this.id2 = id2;
    }

    @Override
    public void handleMessage(final Message message) {
        if (message.what == 2014110590) {
            final Songdex songdex = (Songdex) message.obj;
            // A null songdex under the success code does nothing, leaving the screen as it is.
            if (songdex != null) {
                this.activity.finishActivity();
                this.activity.showSongdex(songdex);
                if (this.single) {
                    PlayerController.playSongdex(songdex, 0, false);
                }
            }
        } else {
            this.activity.showSongdexLoadButton(this.id1, this.id2, this.single);
        }
    }
}
