/*
 * Pairs a song id with the time that song was played.
 */
package com.valvodor.mobile.scene.model;

import java.util.Date;

public class SongRecent {
	public long id;
	/**
	 * 播放时间
	 */
	public Date time;
}
