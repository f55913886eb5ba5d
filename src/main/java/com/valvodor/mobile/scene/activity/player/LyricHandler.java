/*
 * Handler that, on any message, rebuilds the lyric area from the currently selected song. The
 * message content is ignored. It toggles between the lyric title view and the no-lyric title view
 * inside playerView. When lines exist, it binds them to the view holder's list.
 */
package com.valvodor.mobile.scene.activity.player;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.model.Lyric;

class LyricHandler extends Handler {

    final PlayerActivity activity;

    LyricHandler(PlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * 展示lyric
     */
    @Override
    public void handleMessage(Message msg) {
        // With no selected song, no view changes.
        if (PlaybackState.getSelectedSong() != null) {
            Lyric lyric = PlaybackState.getSelectedSong().lyric;
            View lyricTitle = activity.playerView.findViewById(R.id.player_body_lyric);
            View normalTitle = activity.playerView.findViewById(R.id.player_body_nolyric);
            // Lines are shown only for a non-null, non-empty content list. An empty list falls
            // through to the no-lyric title.
            if (lyric != null && lyric.getContentList() != null && !lyric.getContentList().isEmpty()) {
                lyricTitle.setVisibility(View.VISIBLE);
                normalTitle.setVisibility(View.GONE);
                // A new adapter is built on every message, with one row per lyric line using
                // lyric_line_item.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.lyric_line_item, lyric.getContentList());
                // Visibility has already been switched even when the holder or list is missing. In
                // that case the adapter is simply not attached.
                if (activity.viewHolder != null && activity.viewHolder.lyricList != null)
                    activity.viewHolder.lyricList.setAdapter(adapter);
            } else {
                lyricTitle.setVisibility(View.GONE);
                normalTitle.setVisibility(View.VISIBLE);
            }
        }
    }
}
