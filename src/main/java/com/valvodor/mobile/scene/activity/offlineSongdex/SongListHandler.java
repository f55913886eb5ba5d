/*
 * Runs on its Handler's looper and installs a list of TagSongs on the cached-songs screen. A
 * message with the matching code replaces the fragment's adapter with a new TagSongAdapter over
 * msg.obj and binds it to the list view.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.os.Handler;
import android.os.Message;

import com.valvodor.mobile.scene.model.TagSong;

import java.util.List;

/**
 * 设置歌单的handler
 *
 */
class SongListHandler extends Handler {
    final CacheSongsFragment fragment;

    SongListHandler(final CacheSongsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with any other what value are ignored; msg.obj must be a List of TagSong, or
        // the adapter gets the wrong type.
        if (msg.what == 2014120801) {
            List<TagSong> cacehSongs = (List<TagSong>) msg.obj;
            fragment.adapter = new TagSongAdapter(fragment, fragment.getActivity(), cacehSongs);
            fragment.songListView.setAdapter(fragment.adapter);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
