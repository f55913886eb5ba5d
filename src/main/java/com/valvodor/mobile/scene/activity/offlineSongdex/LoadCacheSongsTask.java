/*
 * Builds the tagged song list into fragment.songs and sends it to the fragment's handler, both as
 * the message obj and in the field. A null or empty result sends nothing.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.os.Message;

class LoadCacheSongsTask implements Runnable {
    final CacheSongsFragment fragment;

    LoadCacheSongsTask(CacheSongsFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.songs = fragment.buildTagSongs();
        if (fragment.songs != null && fragment.songs.size() > 0) {
            Message msg = fragment.handler.obtainMessage();
            msg.what = 2014120801;
            msg.obj = fragment.songs;
            fragment.handler.sendMessage(msg);
        }
    }
}
