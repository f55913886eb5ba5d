/*
 * Handles the result messages of the poster save. On the success code, it broadcasts a media-scan
 * request for the saved file through the host activity. On the failure code, it shows a failure
 * toast. Any other code is ignored.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.valvodor.mobile.scene.component.ui.ToastUtils;

import java.io.File;

/** Requests a media scan for a saved poster, or shows a toast when saving failed. */
class MediaScanHandler extends Handler {
    final SongdexDetailActivityFragment fragment;

    MediaScanHandler(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2014121102) {
            if (msg.arg1 == 1) {
            }
            // The message object is the saved file path that PosterSaveTask places in msg.obj.
            String filePath = (String) msg.obj;
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            // Falls back to the fragment's own activity. If neither activity is available, no scan
            // is requested.
            Activity host = fragment.getHostActivity();
            if (host == null) {
                host = fragment.getActivity();
            }
            if (host != null) {
                intent.setData(Uri.fromFile(new File(filePath)));
                host.sendBroadcast(intent);
            }
        } else if (msg.what == 2014121101) {
            ToastUtils.makeText("保存歌单海报失败,请稍后重试").show();
        }
    }
}
