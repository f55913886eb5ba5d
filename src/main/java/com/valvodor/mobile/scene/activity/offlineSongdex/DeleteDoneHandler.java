/*
 * Finishes a deletion on the handler's thread. It drops the selected songdexes from the shown list
 * and redraws the list, then shows a toast and turns loading off. The removal must come before
 * notifyDataSetChanged so the redraw no longer shows them.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.os.Handler;
import android.os.Message;

import com.valvodor.mobile.scene.component.ui.ToastUtils;

class DeleteDoneHandler extends Handler {
    final UserOfflineSongdexFragment2_3 fragment;

    DeleteDoneHandler(UserOfflineSongdexFragment2_3 fragment1) {
        fragment = fragment1;
    }

    public void handleMessage(Message msg) {
        fragment.songs.removeAll(fragment.selectedSongdexes);
        fragment.adapter.notifyDataSetChanged();
        ToastUtils.makeText("删除歌单成功~").show();
        fragment.setLoading(false);
    }
}
