/*
 * Holds the column positions of the song columns for one Cursor, so rows can be read by index
 * instead of looking names up per row. loadIndices must run on a cursor before any field is used,
 * since every index stays 0 until then. The indices fit only cursors with the same column layout
 * as the one they were loaded from.
 */
package com.valvodor.mobile.scene.dao;

import android.database.Cursor;

class SongColumnIndices{
	public int idIndex;									
	public int nameIndex;									
	public int likeIndex;									
	public int albumNameIndex;								
	public int albumIdIndex;			
	public int artistNameIndex;
	public int tinyCoverIndex;
	public int smallCoverIndex;
	public int normalCoverIndex;
	public int bigCoverIndex;
	public int audioUrlIndex;
	public int lyricIdIndex;
	public int cacheStatusIndex;
	public int listenCountIndex;
	public int scoreIndex;
	public int pyFirstIndex;
	public int durationIndex;
	/**
	 * The AdSongDao passed at construction, set once and never reassigned.
	 */
	final AdSongDao owner;										
	SongColumnIndices(AdSongDao songDao){
		owner = songDao;
	}
	/**
	 * Each field gets Cursor.getColumnIndex for its column name, which is -1 when the cursor lacks
	 * that column. The cursor must therefore be queried with all of these columns for the indices
	 * to be usable.
	 */
	public void loadIndices(Cursor c){
		idIndex = c.getColumnIndex("id");									
		nameIndex = c.getColumnIndex("name");									
		likeIndex = c.getColumnIndex("is_like");									
		albumNameIndex = c.getColumnIndex("album_name");								
		albumIdIndex = c.getColumnIndex("album_id");			
		artistNameIndex = c.getColumnIndex("artist_name");
		tinyCoverIndex = c.getColumnIndex("tiny_cover");
		smallCoverIndex = c.getColumnIndex("small_cover");
		normalCoverIndex = c.getColumnIndex("normal_cover");
		bigCoverIndex = c.getColumnIndex("big_cover");
		audioUrlIndex = c.getColumnIndex("audio_url");
		lyricIdIndex = c.getColumnIndex("lyric_id");
		cacheStatusIndex = c.getColumnIndex("cache_status"); 
		listenCountIndex = c.getColumnIndex("listen_count"); 
		scoreIndex = c.getColumnIndex("score"); 
		pyFirstIndex = c.getColumnIndex("py_first");
		durationIndex = c.getColumnIndex("duration");
	}
	 
	 
}
