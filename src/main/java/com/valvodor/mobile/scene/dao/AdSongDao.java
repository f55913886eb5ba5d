/*
 * Reads and writes songs in the ad_song table and finds them through the ad_songdex_song link
 * table. Reads go through queryList, which resolves column indices once per query and turns each
 * row into a Song with cursorToSong. Writes build ContentValues and replace rows by key. The
 * single instance comes from getInstance, and the database handles come from BaseDao.
 */
package com.valvodor.mobile.scene.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.database.AdSongTable;
import com.valvodor.mobile.scene.database.AdSongdexSongTable;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.util.text.PinyinHelper;

import java.util.ArrayList;

/**
 * Singleton access to the ad_song table; all reads use AdSongTable.columns.
 */
public class AdSongDao extends BaseDao{

	/**
	 * Created when the class loads, so getInstance never returns null.
	 */
	private static AdSongDao instance = new AdSongDao();
	
	private AdSongDao(){
		
	}
	
	public static AdSongDao getInstance(){
		return instance;
	}

	/**
	 * Column indices are resolved once per query and reused for every row. An empty result returns
	 * an empty list, never null; the cursor is closed even if a row fails to convert.
	 */
	private ArrayList queryList(String table, String where, String[] whereArgs, String sortOrder){
		ArrayList list = new ArrayList();
		Cursor c = null;
		try {
			// For joined tables the column names in AdSongTable.columns must resolve unambiguously
			// across both tables.
			c = getReadableDatabase().query(table, AdSongTable.columns, where, whereArgs, null, null, sortOrder);
			// An empty result skips the loop and returns the empty list.
			if(c.moveToFirst()){
				// Built once, before the first row is read.
				SongColumnIndices indices = new SongColumnIndices(this);
				indices.loadIndices(c);
				do	{
					Song song = cursorToSong(c, indices);
					list.add(song);
				}	while(c.moveToNext());
			}
		} finally {
			// Runs on both the normal and the failing path; c is still null if the query itself
			// threw.
			closeCursor(c);
		}
		return list;				
	}

    /**
     * Returns the number of rows deleted. A null where deletes every row.
     */
    public int deleteWhere(String where, String[] whereArgsdelete){
    	return getWritableDatabase().delete("ad_song", where, whereArgsdelete);
    }
    
	/**
	 * read value from cursor c
	 * @param c current cursor
	 * @return The read value
	 */
	public Song cursorToSong(Cursor c, SongColumnIndices indices){
		// The indices must come from a cursor queried with AdSongTable.columns, as queryList does.
		Song song = new Song();
		song.id = c.getLong(indices.idIndex);
		song.name = c.getString(indices.nameIndex);
		// is_like is parsed as text, so a null or non-numeric value throws; only "1" means liked.
		song.isLiked = Integer.parseInt(c.getString(indices.likeIndex)) == 1;
		song.albumName = c.getString(indices.albumNameIndex);
		song.albumId = c.getString(indices.albumIdIndex);
		song.artistName = c.getString(indices.artistNameIndex);
		song.tinyCover = c.getString(indices.tinyCoverIndex);
		song.smallCover = c.getString(indices.smallCoverIndex);
		song.normalCover = c.getString(indices.normalCoverIndex);
		song.bigCover = c.getString(indices.bigCoverIndex);
		song.audioUrl = c.getString(indices.audioUrlIndex);
		song.lyricId = c.getString(indices.lyricIdIndex);
		// An unknown stored code becomes CacheStatus.NULL.
		song.cacheStatus = CacheStatus.fromCode(c.getInt(indices.cacheStatusIndex));
		song.listenCount = c.getInt(indices.listenCountIndex);
		song.score = c.getInt(indices.scoreIndex);
		song.pyFirst = c.getString(indices.pyFirstIndex);
		song.duration = c.getInt(indices.durationIndex);		
		return song;
	}

	/**
	 * Remove lines from table ad_song corresponding to the given id
	 * @param id
	 * @return True if at least one line has been deleted
	 */
	public boolean deleteById(long id){
		// The id is passed as a bound argument, e.g. 42 becomes "42".
		String where = "id = ?";
		String[] whereArgsdelete = {0 + ""};		
		whereArgsdelete[0] =id + "";
		int deleteRet = deleteWhere(where, whereArgsdelete);
		// False when no row had that id.
		return deleteRet > 0;
	}

	public boolean insertValues(ContentValues cv){
		// replaceOrThrow replaces a row with the same key and throws on a constraint error; -1
		// means the insert failed.
		return getWritableDatabase().replaceOrThrow("ad_song", null, cv) != -1;
	}
	
	/**
	 * Insert or replace a new Song in the DB
	 * @param song Song to be inserted.
	 * @return true if insertion was successed.
	 */
	public boolean saveSong(Song song){
		ContentValues cv = new ContentValues();
		cv.put("id",song.id);
		cv.put("name",song.name);
		cv.put("is_like",song.isLiked);
		cv.put("album_name",song.albumName);
		cv.put("album_id",song.albumId);
		cv.put("artist_name",song.artistName);
		cv.put("tiny_cover",song.tinyCover);
		cv.put("small_cover",song.smallCover);
		cv.put("normal_cover",song.normalCover);
		cv.put("big_cover", song.bigCover);
		cv.put("audio_url",song.audioUrl);
		cv.put("lyric_id",song.lyricId);
		// cacheStatus must be set; a null value throws here.
		cv.put("cache_status",song.cacheStatus.getCode());
		// Score is always written as 5, whatever song.score holds.
		cv.put("score", 5);
		// is_offline_operate is reset to false on every save.
		cv.put("is_offline_operate", false);
		
		// Requires a non-null, non-empty name, otherwise this throws; only the first character
		// feeds py_first.
		String nameFirstChar = song.name.substring(0, 1);
        cv.put("py_first", PinyinHelper.getPinyinFirst(nameFirstChar).toUpperCase());
        cv.put("duration", song.duration);
		
		return insertValues(cv);		
	}
	
	public ArrayList getSongsOfSongdex(long songdexId){
		// The link table is aliased A and the song table B, and both are passed in one table
		// string.
		String tables = "ad_songdex_song A, ad_song B";
		// Joins songdex links to songs on song_id; results follow song_index order.
		String where = "songdex_id = ? AND id = song_id";
		// The id is bound as text, for example 7 becomes "7".
		String[] whereArgsdelete ={songdexId + ""};		
		// Ascending, the SQL default.
		String orderBy = "song_index";
		return queryList(tables, where, whereArgsdelete, orderBy);
	}
	
	public boolean existsInSongdex(Song song){
        // A null song is never in a songdex.
        if(song == null) return false;
        Cursor cursor = null;
        try {
            String where = "song_id = ?";
            String whereArgs[] = new String[]{String.valueOf(song.id)};
            // True as soon as any songdex links this song id; the cursor is closed on every path.
            cursor = getReadableDatabase().query("ad_songdex_song", AdSongdexSongTable.columns, where, whereArgs, null, null, null);
            // Only whether a first row exists matters; the number of linking songdexes is not
            // read.
            if(cursor.moveToFirst()){
                return true;
            }
            return false;
        } finally {
            closeCursor(cursor);
        }
    }
}
