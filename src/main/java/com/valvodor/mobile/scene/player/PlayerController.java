/*
 * Static entry points for playback. Play requests are wrapped in PlaySongTask, PlaySongdexTask,
 * PlayNextTask or PlayPreviousTask and run through ThreadUtil.execute. Pause, resume, toggle and
 * looping are one-shot broadcasts with fixed action strings. PlaySongTask also sends its play
 * broadcast through sendPlayBroadcast here.
 */
package com.valvodor.mobile.scene.player;

import android.content.Intent;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.CollectionUtils;
import com.valvodor.mobile.scene.util.ThreadUtil;

public final class PlayerController {

	public static void sendPlayBroadcast() {
		SceneApp.getInstance().getAppContext()
				.sendBroadcast(new Intent("com.valvodor.mobile.scene.player.action.play"));
	}

	/**
	 * 播放歌曲
	 * 
	 * @param song
	 */
	public static void play(Song song) {
		// Plays without opening the player screen.
		playSong(song, false);
	}

	/**
	 * 播放歌曲
	 * 
	 */
	public static void playSong(Song song, boolean autoOpenPlayerActivity) {
		// A new song plays only if its id differs from the current one's; replaying the same song
		// is a no-op.
		Song currentSong = PlaybackState.getSelectedSong();

		// 存在歌曲
		if (song != null) {
			// Example: with no current song, any non-null song plays; with a current song whose id
			// equals the new one's, the call does nothing.
			boolean success = false;
			if (currentSong == null) {
				success = true;
			} else if (song.id == currentSong.id) {
				success = false;
			} else {
				success = true;
			}

			if (success) {
				// The song is marked forced before it is queued, so the flag is already set when
				// the task stores it in PlaybackState.
				song.isForceToPlay = true;
				ThreadUtil.execute(new PlaySongTask(song,
						autoOpenPlayerActivity));
			}
		}
	}

	public static void playSongdex(Songdex songdex, int index,
			boolean isJumpToSetting) {
		try {
			if (songdex != null) {
				// Every song in a non-empty list is marked forced. A null songdex still queues a
				// task, and any exception in it is swallowed by PlaySongdexTask.
				if (songdex != null && CollectionUtils.isNotEmpty(songdex.songList)) {
					for (Song song : songdex.songList) {
						song.isForceToPlay = true;
					}
				}
			}
			// isJumpToSetting is passed on as the task's startImmediately flag.
			ThreadUtil.execute(new PlaySongdexTask(songdex, index,
					isJumpToSetting));
		} catch (Exception e) {
			// here we do nothing
		}
	}

	/**
	 * Each of the pause, resume, toggle and looping senders fires one broadcast and returns
	 * without waiting for a result.
	 */
	public static void sendPauseBroadcast() {
		SceneApp.getInstance().getAppContext()
				.sendBroadcast(new Intent("com.valvodor.mobile.scene.player.action.pause"));
	}

	public static void sendResumeBroadcast() {
		SceneApp.getInstance().getAppContext()
				.sendBroadcast(new Intent("com.valvodor.mobile.scene.player.action.resume"));
	}

	public static void sendToggleBroadcast() {
		SceneApp.getInstance().getAppContext()
				.sendBroadcast(new Intent("com.valvodor.mobile.scene.player.action.toggle"));
	}

	public static void sendLoopingBroadcast() {
		SceneApp.getInstance().getAppContext()
				.sendBroadcast(new Intent("com.valvodor.mobile.scene.player.action.looping"));
	}

	/**
	 * Runs PlayNextTask, which advances to the next song and sends play.
	 */
	public static void playNext() {
		ThreadUtil.execute(new PlayNextTask());
	}

	/**
	 * Runs PlayPreviousTask through ThreadUtil, the counterpart of playNext.
	 */
	public static void playPrevious() {
		ThreadUtil.execute(new PlayPreviousTask());
	}

}
