/*
 * Runs the like or unlike API call for a songdex off the UI thread, then reports the result to the
 * fragment's like handler as a message.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.os.Message;

import com.valvodor.mobile.scene.api.SceneApi;
import com.valvodor.mobile.scene.model.Songdex;

/** Background task that saves or removes a songdex like then reports result via handler. */
class SongdexSaveTask implements Runnable {
    final SongdexDetailActivityFragment fragment;
    /**
     * true calls upSongdex and false calls unUpSongdex.
     */
    private final boolean add;
    private final Songdex songdex;

    SongdexSaveTask(SongdexDetailActivityFragment fragment, boolean add, Songdex songdex) {
        this.fragment = fragment;
        this.add = add;
        this.songdex = songdex;
    }

    @Override
    public void run() {
        boolean success = false;
        if (add) {
            success = SceneApi.upSongdex(songdex);
        } else {
            success = SceneApi.unUpSongdex(songdex);
        }
        // Without a like handler, the API call still happens but its result is dropped.
        if (fragment.likeHandler != null) {
            Message msg = fragment.likeHandler.obtainMessage();
            if (success) {
                // On success, arg1 records the direction: 1 after a like and 0 after an unlike. A
                // failure sends only the failure code.
                msg.what = 2014101701;
                if (add) {
                    msg.arg1 = 1;
                } else {
                    msg.arg1 = 0;
                }
            } else {
                msg.what = 2014101702;
            }
            fragment.likeHandler.sendMessage(msg);
        }
    }
}
