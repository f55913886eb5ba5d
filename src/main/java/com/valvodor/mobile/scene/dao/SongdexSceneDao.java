/*
 * Manages ad_songdex_scene rows that link a songdex to a scene with a day string, a total song
 * count and a listened count. Reads select rows by parsing their yyyy-MM-dd day as local midnight
 * and comparing it with the current time. findUnfinishedSongdexId keeps a 30-day window, while
 * getRecentSongdexes and deleteExpiredRecords act on rows at least the given number of hours old.
 * addSceneSongdex creates a link with nothing listened, incrementListenedCount advances it, and
 * removeSongdexScene and deleteExpiredRecords delete links.
 */
package com.valvodor.mobile.scene.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.valvodor.mobile.scene.database.AdSongdexSceneTable;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 声音地图-Scene关系对象Dao
 */
public class SongdexSceneDao extends BaseDao {

    private static SongdexSceneDao instance = new SongdexSceneDao();

    private SongdexSceneDao(){}

    public static SongdexSceneDao getInstance(){
        return instance;
    }

    /**
     * replaceOrThrow throws on error, and with no catch here the exception reaches the caller of
     * addSceneSongdex.
     */
    private boolean insert(ContentValues values){
        long id = getWritableDatabase().replaceOrThrow("ad_songdex_scene", null, values);
        return id!=-1L;
    }

    public int delete(String where, String[] whereArgs){
        int count = getWritableDatabase().delete("ad_songdex_scene", where, whereArgs);
        return count;
    }

    /**
     * 获取SceneId对应的 未听完的songdex
     * @param scene 情景
     * @return songdex id
     */
    public String findUnfinishedSongdexId(Scene scene){
        Cursor cursor = null;
        String selection = "scene_id = ? AND listened_song_count < total_song_count";
        try{
            // scene must be non-null; its id is matched against scene_id as a string argument.
            String[] selectionArgs = new String[]{String.valueOf(scene.id)};
            cursor = getReadableDatabase().query("ad_songdex_scene", AdSongdexSceneTable.columns, selection, selectionArgs, null, null, null);
            if(cursor == null){
                return "";
            }else{
                cursor.moveToFirst();    // 这里用moveToFirst的话 下面的循环语句里就用 i < cursor.getCount() 条件
                long lastTimeMillis = new Date().getTime();
                int count = cursor.getCount();
                int dayIndex = cursor.getColumnIndex("day");
                int idIndex = cursor.getColumnIndex("songdex_id");
                int totalIndex = cursor.getColumnIndex("total_song_count");
                int totalListenIndex = cursor.getColumnIndex("listened_song_count");
                // An empty result or any missing column returns an empty string, the same value as
                // "nothing found".
                if(count<1 || dayIndex < 0 || idIndex<0 || totalIndex < 0 || totalListenIndex < 0){
                    return "";
                }else{
                    for(int i=0; i<count; i++) {
                        String day = cursor.getString(dayIndex);
                        // The day is parsed as midnight in the default time zone. A malformed day
                        // throws ParseException, which ends the whole search with "" through the
                        // catch below.
                        long dbTimeMillis = new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime();
                        long second = (lastTimeMillis - dbTimeMillis)/1000L;
                        // 3600*24*30 is 2,592,000 seconds. A row dated 31 days back is about
                        // 2,678,400 seconds old and is skipped, while one dated 29 days back
                        // (about 2,505,600) is checked.
                        if(second >= 3600*24*30) {  // 只在30天范围内的songdex中选
                            cursor.moveToNext();
                            continue;
                        }

                        String songdexId = cursor.getString(idIndex);
                        int totalCount = cursor.getInt(totalIndex);
                        int totalListenCount = cursor.getInt(totalListenIndex);
                        // 跳过songdex id为空或已听完的记录
                        if(StringUtil.isNotBlank(songdexId) && totalCount > totalListenCount){
                            return songdexId;
                        }
                        cursor.moveToNext();
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            closeCursor(cursor);
        }

        return "";
    }

    /**
     * 读取距今不少于指定小时数的songdex，从最近的到远的
     * @param hours 小时数
     * @return 符合条件的songdex列表
     */
    public List getRecentSongdexes(int hours) {
        List<Songdex> sonsdexes = null;
        // The empty selection reads every row of the table. The method returns null, not an empty
        // list, when the cursor is null or empty or lacks the day or songdex_id column.
        Cursor cursor = getReadableDatabase().query("ad_songdex_scene", AdSongdexSceneTable.columns, "", null, null, null, null);
        if(cursor != null){
            cursor.moveToLast();    // 从最后一条记录开始读，直到cursor开头
            int dayIndex = cursor.getColumnIndex("day");
            int songdexIdIndex = cursor.getColumnIndex("songdex_id");
            if(cursor.getCount() < 1 || dayIndex < 0 || songdexIdIndex < 0){
                closeCursor(cursor);
                return sonsdexes;
            }else{
                sonsdexes = new ArrayList<Songdex>();
                // With hours = 24 the threshold is 86,400 seconds. A row dated two days back is at
                // least 172,800 seconds old and is included, while a row dated today is skipped.
                long howLong = hours * 3600; // 换算成秒
                try{
                    long nowTimeMillis = new Date().getTime();
                    // i only counts rows. moveToPrevious runs on every path, walking the cursor
                    // from its last row to its first, so the list comes out in reverse cursor
                    // order.
                    for(int i=cursor.getCount()-1; i>-1; i--){
                        String day = cursor.getString(dayIndex);
                        // 根据自己的限制条件决定是否纳入songdex列表 XXXX-XX-XX
                        long showDayTimeMillis = new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime();
                        long second = (nowTimeMillis - showDayTimeMillis)/1000L;
                        if(second < howLong){
                            cursor.moveToPrevious();
                            continue;
                        }else{
                            long songdexId = cursor.getLong(songdexIdIndex);
                            // Each qualifying row needs a separate songdex lookup, and a null
                            // result is dropped rather than added.
                            Songdex songdex = AdSongdexDao.getInstance().findSongdexWithSongs(songdexId);
                            if(songdex != null){
                                sonsdexes.add(songdex);
                            }
                        }
                        cursor.moveToPrevious();
                    }
                    // On an exception such as an unparsable day, the catch prints it and the
                    // method falls through to return the songdexes collected before the failure.
                    return sonsdexes;
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    closeCursor(cursor);
                }
            }
        }
        return sonsdexes;
    }

    /**
     * 将songdex在scene中的听过的歌曲数+1
     */
    public void incrementListenedCount(Scene scene, Songdex songdex){
        // Null arguments make this a no-op. Otherwise every row with this songdex and scene pair
        // gets its listened count raised by one, and nothing changes if no such row exists.
        if(scene == null || songdex == null){
            return;
        }

        String sql = "update ad_songdex_scene set listened_song_count = listened_song_count + 1 where songdex_id = ? and scene_id = ?";
        getWritableDatabase().execSQL(sql, new String[]{String.valueOf(songdex.id), String.valueOf(scene.id)});
    }

    /**
     * 判断某songdex是否存在在本地库中
     *
     * @return true=存在，false=不存在该songdex
     */
    public boolean hasSongdex(long songdexId){
        Cursor cursor = null;
        try{
            String selection = "songdex_id = ?";
            String[] selectionArgs = new String[]{String.valueOf(songdexId)};
            // There is no catch here, so query errors reach the caller, while the finally block
            // still closes the cursor. A row with this songdex id in any scene counts.
            cursor = getReadableDatabase().query("ad_songdex_scene",
                    AdSongdexSceneTable.columns, selection, selectionArgs, null, null, null);
            if(cursor != null && cursor.getCount() > 0){
                return true;
            }
            return false;
        }finally {
            closeCursor(cursor);
        }
    }

    /**
     * 判断某个songdex是否属于某个scene
     */
    public boolean hasSongdexInScene(Songdex songdex, String sceneId){
        Cursor cursor = null;
        try{
            String selection = "songdex_id = ? and scene_id = ?";
            String[] selectionArgs = new String[]{String.valueOf(songdex.id), sceneId};
            cursor = getReadableDatabase().query("ad_songdex_scene",
                    AdSongdexSceneTable.columns, selection, selectionArgs, null, null, null);
            if(cursor != null && cursor.getCount() > 0){
                return true;
            }
            return false;
        }finally {
            closeCursor(cursor);
        }
    }

    /**
     * 设置某个songdex属于某个scene
     */
    public boolean addSceneSongdex(Songdex songdex, String sceneId, String day){
        // Requires a non-null songdex with a non-null songList, since its size becomes
        // total_song_count. A blank sceneId returns false without writing.
        if(songdex == null || StringUtil.isBlank(sceneId)){
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("songdex_id", songdex.id);
        values.put("scene_id", sceneId);
        values.put("total_song_count", songdex.songList.size());
        // Each new or replaced link starts with nothing listened, so findUnfinishedSongdexId can
        // pick it while the songdex has at least one song.
        values.put("listened_song_count", 0);
        values.put("day", day);
        boolean success = insert(values);
        return success;
    }

    /**
     * 将 某songdex 与 场景 的关系解除
     */
    public boolean removeSongdexScene(String songdexId, String sceneId){
        // Both ids must be non-blank, and the result is true only when at least one row was
        // deleted.
        if(StringUtil.isBlank(sceneId) || StringUtil.isBlank(songdexId)){
            return false;
        }
        int count = delete("songdex_id = ? AND scene_id = ?", new String[]{songdexId, sceneId});
        return count > 0;
    }

    /**
     * 清除指定小时数之外的过期记录
     * @param hours 小时数
     */
    public void deleteExpiredRecords(int hours) {
        Cursor cursor = getReadableDatabase().query("ad_songdex_scene", AdSongdexSceneTable.columns, "", null, null, null, null);
        if(cursor != null){
            cursor.moveToLast();    // 从最后一条记录开始读，直到cursor开头
            int dayIndex = cursor.getColumnIndex("day");
            int songdexIdIndex = cursor.getColumnIndex("songdex_id");
            int sceneIdIndex = cursor.getColumnIndex("scene_id");
            if(cursor.getCount() < 1 || dayIndex < 0 || songdexIdIndex < 0 || sceneIdIndex < 0){
                closeCursor(cursor);
                return;
            }else{
                // Expired pairs are gathered first and deleted only after the cursor is closed, so
                // no delete runs while the cursor is still being read.
                List<Map> recordList = new ArrayList<Map>();
                long howLong = hours * 3600; // 换算成秒
                try{
                    long nowTimeMillis = new Date().getTime();
                    for(int i=cursor.getCount()-1; i>-1; i--){
                        String day = cursor.getString(dayIndex);
                        // 根据自己的限制条件计算是否要删除该条记录 XXXX-XX-XX
                        long showDayTimeMillis = new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime();
                        long second = (nowTimeMillis - showDayTimeMillis)/1000L;
                        // Rows younger than the given hours are kept. For example, hours = 48
                        // keeps a row dated yesterday (under 172,800 seconds old) and removes one
                        // dated three days back.
                        if(second < howLong){
                            cursor.moveToPrevious();
                            continue;
                        }else{
                            String songdexId = cursor.getString(songdexIdIndex);
                            String sceneId = cursor.getString(sceneIdIndex);
                            if(StringUtil.isNotBlank(songdexId) && StringUtil.isNotBlank(sceneId)){
                                // 该条记录的时间已超出删除范围，准备删除其数据库对应记录
                                Map recordMap = new HashMap<String, String>();
                                recordMap.put("songdex_id", songdexId);
                                recordMap.put("scene_id", sceneId);
                                recordList.add(recordMap);
                            }
                        }
                        cursor.moveToPrevious();
                    }
                }catch (Exception e){
                    // A parse failure stops the scan, but the pairs already collected are still
                    // deleted below.
                    e.printStackTrace();
                }finally {
                    closeCursor(cursor);
                }

                // 删除过期的关系记录
                for(Map recordMap : recordList){
                    removeSongdexScene((String) recordMap.get("songdex_id"), (String) recordMap.get("scene_id"));
                }
            }
        }
    }
}
