/*
 * Background job that makes a song the selected one, sends the play broadcast and can also ask the
 * UI to open the player screen.
 */
package com.valvodor.mobile.scene.player;

import android.content.Intent;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.config.SceneEvent;
import com.valvodor.mobile.scene.model.Song;

class PlaySongTask implements Runnable {

	private final Song song;
	private final boolean openPlayer;

	PlaySongTask(Song song, boolean openPlayer) {
		this.song = song;
		this.openPlayer = openPlayer;
	}

	@Override
	public void run() {
		// The selection is stored before the play broadcast goes out, so it is already updated
		// when the broadcast is sent.
		PlaybackState.setSelectedSong(song);
		PlayerController.sendPlayBroadcast();
		if (openPlayer) {
			SceneApp.getInstance().sendBroadcast(new Intent(SceneEvent.OPEN_PLAYER.name()));
		}
	}

}
