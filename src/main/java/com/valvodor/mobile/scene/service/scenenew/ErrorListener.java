package com.valvodor.mobile.scene.service.scenenew;

import android.media.MediaPlayer;

import debug.DebugLog;

import com.tencent.mm.sdk.platformtools.c_2;

class ErrorListener implements MediaPlayer.OnErrorListener {
	final PlayerThread thread;

	ErrorListener(PlayerThread thread) {
		this.thread = thread;
	}

	/**
	 * Logs the error and its extra code, then releases the player and plays the next song.
	 * Returning true means no completion callback follows.
	 */
	public boolean onError(MediaPlayer player, int what, int extra) {
		DebugLog.log("PlayerThreadOnError - Error code: " + what
				+ " Extra code: " + extra);
		// 记录播放器的错误状态
		c_2.c("PlayerThread", "OnError - Error code: " + what
				+ " Extra code: " + extra);
		switch (what) {
		case -1004:
			c_2.c("PlayerThread", "  MEDIA_ERROR_IO");
			break;
		case -1007:
			c_2.c("PlayerThread", "  MEDIA_ERROR_MALFORMED");
			break;
		case 200:
			c_2
					.c("PlayerThread",
							"  MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
			break;
		case 100:
			c_2.c("PlayerThread", "  MEDIA_ERROR_SERVER_DIED");
			break;
		case -110:
			c_2.c("PlayerThread", "  MEDIA_ERROR_TIMED_OUT");
			break;
		case 1:
			c_2.c("PlayerThread", "  MEDIA_ERROR_UNKNOWN");
			break;
		case -1010:
			c_2.c("PlayerThread", "  MEDIA_ERROR_UNSUPPORTED");
			break;
		default:
			break;
		}
		// The extra code is checked against the MEDIA_INFO values; labels are logged as they
		// stand.
		switch (extra) {
		case 800:
			c_2.c("PlayerThread", "  MEDIA_INFO_BAD_INTERLEAVING");
			break;
		case 702:
			c_2.c("PlayerThread", "  MEDIA_INFO_BUFFERING_START");
			break;
		case 701:
			c_2.c("PlayerThread", "  MEDIA_INFO_METADATA_UPDATE");
			break;
		case 973:
			c_2.c("PlayerThread", "  MEDIA_INFO_METADATA_UPDATE");
			break;
		case 703:
			c_2.c("PlayerThread", "  MEDIA_INFO_METADATA_UPDATE");
			break;
		case 802:
			c_2.c("PlayerThread", "  MEDIA_INFO_NOT_SEEKABLE");
			break;
		case 801:
			c_2.c("PlayerThread", "   MEDIA_INFO_UNKNOWN");
			break;
		case 1:
			c_2.c("PlayerThread", "  MEDIA_INFO_UNKNOWN");
			break;
		case 3:
			c_2.c("PlayerThread",
					"  MEDIA_INFO_VIDEO_RENDERING_START");
			break;
		case 700:
			c_2.c("PlayerThread", "  MEDIA_INFO_VIDEO_TRACK_LAGGING");
			break;
		default:
			break;
		}

		thread.skipFailedSong();
		return true;
	}
}
