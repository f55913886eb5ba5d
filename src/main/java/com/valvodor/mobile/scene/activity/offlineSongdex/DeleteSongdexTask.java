/*
 * Deletes the fragment's selected songdexes through OfflineCacheBiz and then signals the
 * fragment's refreshHandler. It reads the live selection list, not a copy, so the selection must
 * stay unchanged until the handler has used it.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import com.valvodor.mobile.scene.biz.offline.OfflineCacheBiz;
import com.valvodor.mobile.scene.model.Songdex;

import debug.DebugLog;

class DeleteSongdexTask implements Runnable {
    final UserOfflineSongdexFragment2_3 fragment;

    DeleteSongdexTask(UserOfflineSongdexFragment2_3 fragment1) {
        fragment = fragment1;
    }

    public void run() {
        for (int i = 0; i < fragment.selectedSongdexes.size(); i++) {
            DebugLog.log("B删除歌单:" + ((Songdex) fragment.selectedSongdexes.get(i)).title);
        }
        OfflineCacheBiz.deleteSongdexes(fragment.selectedSongdexes);
        // The message is sent only after deleteSongdexes returns, so the handler runs after the
        // deletion.
        fragment.refreshHandler.sendEmptyMessage(123132121);
    }
}
