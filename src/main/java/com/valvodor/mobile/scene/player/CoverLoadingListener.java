/*
 * Receives the result of an asynchronous cover image load for one song. When the bitmap is usable
 * and that song is still the selected one, it rebuilds and posts the playback notification with
 * the cover. The other callbacks only hand off to the base class.
 */
package com.valvodor.mobile.scene.player;

import android.graphics.Bitmap;
import android.view.View;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.model.Song;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class CoverLoadingListener extends SimpleImageLoadingListener {

	private final Song song;

	CoverLoadingListener(Song song) {
		this.song = song;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		super.onLoadingCancelled(imageUri, view);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		// A null or recycled bitmap cannot be shown in the notification views, so the load result
		// is dropped.
		if (loadedImage == null) {
			return;
		}
		if (loadedImage.isRecycled()) {
			return;
		}
		try {
			Song selectedSong = PlaybackState.getSelectedSong();
			// The name comparison keeps a cover that arrives after a song switch from replacing
			// the newer song's notification. Passing -1 for both modes keeps the layout's default
			// loop and play icons.
			if (selectedSong != null && selectedSong.name.equals(song.name)) {
				NotificationCenter.createNotificationWithImage(song, -1, -1, loadedImage);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		super.onLoadingFailed(imageUri, view, failReason);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		super.onLoadingStarted(imageUri, view);
	}
	
}
