/*
 * Handles media player errors by logging the error and extra codes, with a readable label for the
 * ones it recognises. It then drops the failed track so playback moves on to the next song.
 */
package com.valvodor.mobile.scene.service.scenenew;

import android.media.MediaPlayer;

import debug.DebugLog;

import com.tencent.mm.sdk.platformtools.Log;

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
		// Both DebugLog and Log get the raw numbers, so the codes are recorded even when no label
		// matches.
		DebugLog.log("PlayerThreadOnError - Error code: " + what
				+ " Extra code: " + extra);
		// 记录播放器的错误状态
		Log.e("PlayerThread", "OnError - Error code: " + what
				+ " Extra code: " + extra);
		// The two switches are independent: an unlisted value falls to default and adds no label,
		// so each error adds zero, one or two label lines.
		switch (what) {
		case -1004:
			Log.e("PlayerThread", "  MEDIA_ERROR_IO");
			break;
		case -1007:
			Log.e("PlayerThread", "  MEDIA_ERROR_MALFORMED");
			break;
		case 200:
			Log
					.e("PlayerThread",
							"  MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
			break;
		case 100:
			Log.e("PlayerThread", "  MEDIA_ERROR_SERVER_DIED");
			break;
		case -110:
			Log.e("PlayerThread", "  MEDIA_ERROR_TIMED_OUT");
			break;
		case 1:
			Log.e("PlayerThread", "  MEDIA_ERROR_UNKNOWN");
			break;
		case -1010:
			Log.e("PlayerThread", "  MEDIA_ERROR_UNSUPPORTED");
			break;
		default:
			break;
		}
		switch (extra) {
		case 800:
			Log.e("PlayerThread", "  MEDIA_INFO_BAD_INTERLEAVING");
			break;
		case 702:
			Log.e("PlayerThread", "  MEDIA_INFO_BUFFERING_START");
			break;
		case 701:
			Log.e("PlayerThread", "  MEDIA_INFO_METADATA_UPDATE");
			break;
		case 973:
			Log.e("PlayerThread", "  MEDIA_INFO_METADATA_UPDATE");
			break;
		case 703:
			Log.e("PlayerThread", "  MEDIA_INFO_METADATA_UPDATE");
			break;
		case 802:
			Log.e("PlayerThread", "  MEDIA_INFO_NOT_SEEKABLE");
			break;
		case 801:
			Log.e("PlayerThread", "   MEDIA_INFO_UNKNOWN");
			break;
		case 1:
			Log.e("PlayerThread", "  MEDIA_INFO_UNKNOWN");
			break;
		case 3:
			Log.e("PlayerThread",
					"  MEDIA_INFO_VIDEO_RENDERING_START");
			break;
		case 700:
			Log.e("PlayerThread", "  MEDIA_INFO_VIDEO_TRACK_LAGGING");
			break;
		default:
			break;
		}

		// This reset and playNext happen for every error code, whether or not it was recognised
		// above.
		thread.skipFailedSong();
		return true;
	}
}
