/*
 * One queued download: the song, the songdex id it belongs to (0 for tasks made without a
 * songdex), and the callback run on ready or cancel.
 */
package com.valvodor.mobile.scene.service.cache;

import com.valvodor.mobile.scene.model.Song;

public class CacheTask {
	public long songdexId = 0;

	public Song song;

	public CacheCallback callback;

	public CacheTask(Song song, long songdexId, CacheCallback callback) {
		super();
		this.song = song;
		this.songdexId = songdexId;
		this.callback = callback;
	}
}
