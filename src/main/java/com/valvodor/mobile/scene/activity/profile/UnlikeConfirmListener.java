/*
 * Positive button of the unlike dialog: switches the like icon off, removes the row's TagSong from
 * the fragment's list, refreshes the adapter and toggles the like through SongBiz.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.content.DialogInterface;
import android.view.View;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.songbiz.SongBiz;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.TagSong;

class UnlikeConfirmListener implements DialogInterface.OnClickListener {
    final  LikedSongsChildClickListener owner;
	private final View view;
    private final TagSong tagSong;
	private final Song song;
	
	UnlikeConfirmListener(LikedSongsChildClickListener owner, View view, TagSong tagSong, Song song) {
        this.owner = owner;
		this.view = view;
        this.tagSong = tagSong;
		this.song = song;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        view.setBackgroundResource(R.drawable.icon_like_off);
        owner.fragment.songs.remove(tagSong);
        // Without this refresh, the adapter's rows would no longer match fragment.songs, which
        // LikedSongsChildClickListener indexes by position.
        owner.fragment.adapter.notifyDataSetChanged();
		SongBiz.toggleLike(song);
	}
}
