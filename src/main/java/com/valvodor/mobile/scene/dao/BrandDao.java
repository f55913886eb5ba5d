/*
 * Reads and writes the ad_brand table through one eagerly created shared instance. getCurrentBrand
 * builds a filter on type and time window, narrowed to the currently selected scene for
 * non-welcome types. It queries the readable database and maps the first matching row to an
 * ADBrand through cursorToBrand. insert and deleteAll write through the writable database, and all
 * three methods catch exceptions, print them and return null, false or 0 instead.
 */
package com.valvodor.mobile.scene.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.valvodor.mobile.scene.config.AdType;
import com.valvodor.mobile.scene.database.AdBrandTable;
import com.valvodor.mobile.scene.model.ADBrand;
import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.util.DateUtils;

/**
 * 广告数据库对象
 */
public class BrandDao extends BaseDao {

    private static BrandDao instance = new BrandDao();

    private BrandDao() {
    }

    public static BrandDao getInstance() {
        return instance;
    }

    /**
     * Maps only the cursor's current row. getColumnIndex gives -1 for an absent column and reading
     * -1 throws, which getCurrentBrand catches and turns into null. The end time is read from the
     * end_type column, the same one the query filters on.
     */
    private ADBrand cursorToBrand(Cursor cursor) {
        ADBrand adBrand = new ADBrand();
        adBrand.id = cursor.getLong(cursor.getColumnIndex("id"));
        adBrand.picIphone4 = cursor.getString(cursor.getColumnIndex("pic_iphone4"));
        adBrand.picIphone5 = cursor.getString(cursor.getColumnIndex("pic_iphone5"));
        adBrand.desc = cursor.getString(cursor.getColumnIndex("desc"));
        adBrand.status = cursor.getInt(cursor.getColumnIndex("status"));
        adBrand.startTime = cursor.getString(cursor.getColumnIndex("start_time"));
        adBrand.endTime = cursor.getString(cursor.getColumnIndex("end_type"));
        adBrand.type = cursor.getInt(cursor.getColumnIndex("type"));
        adBrand.dailyMaxViewCount = cursor.getLong(cursor.getColumnIndex("daily_max_view_count"));
        adBrand.userMaxViewCount = cursor.getLong(cursor.getColumnIndex("user_max_view_count"));
        adBrand.sceneId = cursor.getLong(cursor.getColumnIndex("scene_id"));
        return adBrand;
    }


    /**
     * 获取当前一个正在服务的ADBrand
     */
    public ADBrand getCurrentBrand(AdType adType) {
        Cursor cursor = null;
        // start_time and end_type are compared to this string as text; AdBrandBiz stores them in
        // the same sortable yyyy-MM-dd HH:mm:ss format (DateUtils.formatDateTime).
        String nowDate = DateUtils.getCurrentDateTime();
        String selection = null;
        String[] selectionArgs = null;
        try {
            // Welcome ads ignore the scene. Other types are tied to PlaybackState.selectedScene
            // when one is set; otherwise any scene matches.
            if (adType == AdType.AD_TYPE_WELCOME) {
                selection = "type = ? AND start_time <= ? AND end_type >= ? ";
                selectionArgs = new String[]{String.valueOf(adType.getCode()), nowDate, nowDate};
            } else {
                if (PlaybackState.selectedScene != null) {
                    selection = "type = ? AND start_time <= ? AND end_type >= ?  AND scene_id = ?";
                    selectionArgs = new String[]{String.valueOf(adType.getCode()), nowDate, nowDate, String.valueOf(PlaybackState.selectedScene.id)};
                } else {
                    selection = "type = ? AND start_time <= ? AND end_type >= ?";
                    selectionArgs = new String[]{String.valueOf(adType.getCode()), nowDate, nowDate};
                }

            }

            cursor = getReadableDatabase().query("ad_brand", AdBrandTable.columns, selection, selectionArgs, null, null, null);

            // The query has no ORDER BY, so when several rows match, only whichever comes first in
            // the cursor is returned.
            if (cursor.moveToFirst()) {
                return cursorToBrand(cursor);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public boolean insert(ContentValues values) {
        try {
            // replaceOrThrow throws rather than returning -1 on an error; the catch below turns
            // that into false.
            long id = getWritableDatabase().replaceOrThrow("ad_brand", null, values);
            return id != -1L;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public int deleteAll() {
        try {
            // A null where clause deletes every row. The result is the number of rows removed, or
            // 0 if the delete threw.
            return getWritableDatabase().delete("ad_brand", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
