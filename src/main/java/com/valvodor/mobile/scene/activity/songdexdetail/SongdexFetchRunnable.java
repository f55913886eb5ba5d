/*
 * Background fetch of a single songdex by its two ids, posting the result to the given handler. A
 * found songdex first becomes the current entry of the shared SongdexPlaylist and then goes out as
 * what 2014110590. A null result goes out as what 2014110589.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.os.Handler;
import android.os.Message;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.api.SongdexHelper;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.scene.util.SongdexPlaylist;

class SongdexFetchRunnable implements Runnable {
    private final Handler handler;
    private final long id1;
    private final long id2;
    final SongdexSingleDetailActivity activity;

    SongdexFetchRunnable(final SongdexSingleDetailActivity activity, final long id1,
            final long id2, final Handler handler) {
        this.activity = activity;
        this.id1 = id1;
        this.id2 = id2;
        this.handler = handler;
    }

    @Override
    public void run() {
        // If either id is below 1, the run ends without sending any message.
        if (this.id1 < 1L || this.id2 < 1L) {
            return;
        }
        // This value is used as the user id when no one is logged in.
        String userId = "0";
        if (SceneUtil.isLoggedIn()) {
            userId = PlaybackState.getCurrentUser().userId;
        }
        final Songdex ugc = SongdexHelper.getUgc(this.id2, this.id1, userId);
        final Message obtainMessage = this.handler.obtainMessage();
        if (ugc != null) {
            obtainMessage.what = 2014110590;
            obtainMessage.obj = (Object) ugc;
            SongdexPlaylist.getInstance().replaceWithCurrent(ugc, null);
        } else {
            obtainMessage.what = 2014110589;
        }
        // sendToTarget delivers the message to the handler it was obtained from.
        obtainMessage.sendToTarget();
    }
}
