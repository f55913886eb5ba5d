/*
 * Receives the result of LoadSongdexTask. It first closes the progress dialog if it is showing,
 * ignoring any failure of dismiss. Message 1 attaches the prepared adapter to the list; message 0
 * needs nothing more.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.os.Handler;
import android.os.Message;

class SongdexLoadHandler extends Handler {
    final UserOfflineSongdexFragment2_3 fragment;

    SongdexLoadHandler(UserOfflineSongdexFragment2_3 fragment1) {
        fragment = fragment1;
    }

    public void handleMessage(Message msg) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            try {
                fragment.progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
        if (msg.what == 0) {
        } else if (msg.what == 1) {
            fragment.listView.setAdapter(fragment.adapter);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
