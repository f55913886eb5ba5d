/*
 * Builds and migrates the app's SQLite file scene.db at schema version 2105 through
 * SQLiteOpenHelper. On first creation, onCreate drops leftover tables, creates the full schema
 * plus user_, fills data from two asset SQL scripts and sets the first-run preference. onUpgrade
 * applies independent blocks chosen by the old version, so one upgrade can run several of them.
 * runScript is the shared path that feeds asset files into execSQL line by line.
 */
package com.valvodor.mobile.scene.db;

import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import debug.DebugLog;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.database.AdBrandTable;
import com.valvodor.mobile.scene.database.AdSongTable;
import com.valvodor.mobile.scene.database.AdSongdexSceneTable;
import com.valvodor.mobile.scene.database.AdSongdexSongTable;
import com.valvodor.mobile.scene.database.AdSongdexTable;
import com.valvodor.mobile.scene.database.SceneAndSongdexTable;
import com.valvodor.mobile.scene.database.SceneTable;
import com.valvodor.mobile.scene.database.SongTable;
import com.valvodor.mobile.scene.database.SongdexAndSongTable;
import com.valvodor.mobile.scene.database.SongdexTable;
import com.valvodor.mobile.scene.prefs.PrefKey;
import com.valvodor.mobile.scene.prefs.SettingsHelper;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * @hide
 */
public class SceneDbHelper extends SQLiteOpenHelper {

    public SceneDbHelper() {
        // The framework compares 2105 with the stored version; raising it makes onUpgrade run on
        // the next open, with the stored number as oldVersion.
        super(SceneApp.getInstance().getAppContext(), "scene.db", null, 2105);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The drops must come before createTables because the CREATE statements written here have
        // no IF NOT EXISTS and would fail on an existing table.
        dropTables(db);

        db.execSQL("DROP TABLE IF EXISTS `user_`");

        createTables(db);

        db.execSQL("CREATE TABLE `user_` (`id` VARCHAR NULL, `avatar` BLOB NULL, " +
                "`user_info` TEXT NULL, `user_count` TEXT NULL, `bind_list` TEXT NULL)");

        // POPULATE DATA
        runScript(db, "db_init.sql");
        // Both scripts run after createTables so their statements find the tables in place; an
        // SQLException from a line is not caught in runScript and propagates out of onCreate.
        runScript(db, "db_init_scene.sql");

        //set first run flag
        SettingsHelper.putValue(PrefKey.KEY_FIRST_RUN, true);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Versions below 6 clear scene and scene_tmp, add the type column and reload scenes. For
        // example, oldVersion 5 runs this block and then the next one too, since 5 is also below
        // 202.
        if (oldVersion < 6 && newVersion == 2105) {
            if (12 > oldVersion) {
                SettingsHelper.putValue(PrefKey.KEY_SCENE_VERSION, 201307021209L);
                try {
                    // Each statement has its own try, so a missing table or an existing type
                    // column skips only that step and the rest still runs.
                    db.execSQL("DELETE FROM `scene`");
                } catch (Exception ignored) {
                }
                try {
                    db.execSQL("ALTER TABLE `scene` ADD COLUMN `type` INTEGER DEFAULT 0");
                } catch (Exception ignored) {
                }
                try {
                    db.execSQL("DELETE FROM `scene_tmp`");
                } catch (Exception ignored) {
                }
                try {
                    db.execSQL("ALTER TABLE `scene_tmp` ADD COLUMN `type` INTEGER DEFAULT 0");
                } catch (Exception ignored) {
                }
                try {
                    // Reloads scene rows after the delete above; failures are ignored, so the
                    // upgrade keeps whatever rows were inserted.
                    runScript(db, "db_init_scene.sql");
                } catch (Exception ignored) {
                }


            }
        }

        // Below 202, the songdex, song and ad tables lose all rows: they are dropped and recreated
        // from the table classes rather than altered.
        if (202 > oldVersion) {
            // 广告按照音符分类
            db.execSQL("DROP TABLE IF EXISTS ad_songdex");
            db.execSQL("DROP TABLE IF EXISTS songdex");
            db.execSQL(AdSongdexTable.getCreateSql());
            db.execSQL(SongdexTable.createTableSql());

            // 广告和歌曲
            db.execSQL("DROP TABLE IF EXISTS ad_song");
            db.execSQL("DROP TABLE IF EXISTS song");
            db.execSQL(AdSongTable.getCreateSql());
            db.execSQL(SongTable.createTableSql());

            // 广告和音符、歌曲
            db.execSQL("DROP TABLE IF EXISTS ad_songdex_song");
            db.execSQL("DROP TABLE IF EXISTS ad_songdex_scene");
            db.execSQL(AdSongdexSongTable.getCreateSql());
            db.execSQL(AdSongdexSceneTable.getCreateSql());
        }

        // Versions 202 to 2102 keep their tables and only gain commentcount on ad_songdex and
        // songdex, with errors such as an existing column swallowed. Versions 2103 and 2104 match
        // no block and upgrade without changes.
        if(oldVersion >= 202 && oldVersion < 2103){
            DebugLog.log("oldVersion>=202");
            String sql = "alter table ad_songdex add commentcount int default 0";
            DebugLog.log("sql:" + sql);
            try {
                db.execSQL(sql);
                DebugLog.log("SongdexEntry.DROP_SQL:DROP TABLE IF EXISTS songdex");
            } catch (Exception e) {
            }

            sql = "alter table songdex add commentcount int default 0";
            DebugLog.log("sql:" + sql);
            try {
                db.execSQL(sql);
                DebugLog.log("SongdexEntry.DROP_SQL:DROP TABLE IF EXISTS songdex");
            } catch (Exception e) {
            }
        }
    }

    //<editor-fold desc="~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ PRIVATE ~~~~~~~~~~~~~~~~~~~~">
    private void dropTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `period`");
        db.execSQL("DROP TABLE IF EXISTS `period_scene`");
        db.execSQL("DROP TABLE IF EXISTS `scene_tmp`");
        db.execSQL("DROP TABLE IF EXISTS scene");
        db.execSQL("DROP TABLE IF EXISTS songdex");
        db.execSQL("DROP TABLE IF EXISTS song");
        db.execSQL("DROP TABLE IF EXISTS songdex_and_song");
        db.execSQL("DROP TABLE IF EXISTS scene_and_songdex");

        db.execSQL("DROP TABLE IF EXISTS ad_brand");
        db.execSQL("DROP TABLE IF EXISTS `song_recent`");

        db.execSQL("DROP TABLE IF EXISTS ad_songdex");
        db.execSQL("DROP TABLE IF EXISTS ad_song");
        db.execSQL("DROP TABLE IF EXISTS ad_songdex_song");
        db.execSQL("DROP TABLE IF EXISTS ad_songdex_scene");
    }

    private void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE `period` (`id` INTEGER primary key NOT NULL, `from` INTEGER NOT NULL, `to` INTEGER NOT NULL, `workday` BOOL NULL, `day_of_week` INTEGER NOT NULL);");
        db.execSQL("CREATE TABLE `period_scene` (`period_id` INTEGER NOT NULL, `scene_id` INTEGER NOT NULL, `share_content` VARCHAR NULL, `figure_ios4` VARCHAR NULL, `figure_ios5` VARCHAR NULL, `rank` INTEGER NULL DEFAULT 0)");

        //scene 场景
        db.execSQL(SceneTable.getCreateSql());
        // scene_tmp already has the type column here, matching the column the pre-6 upgrade adds
        // with ALTER TABLE.
        db.execSQL("CREATE TABLE `scene_tmp` (`id` INTEGER primary key NOT NULL, `name` INTEGER NULL, `name_en` INTEGER NULL, `tag_id` INTEGER NULL, `tag_name` VARCHAR NULL, `rank` INTEGER NULL, `share_content` VARCHAR NULL, `start_time` DATETIME NULL, `end_time` DATETIME NULL, `figure_ios5` VARCHAR NULL, `figure_ios4` VARCHAR NULL, `type` INTEGER NOT NULL DEFAULT 0)");

        //songdex
        db.execSQL(SongdexTable.createTableSql());

        //song
        db.execSQL(SongTable.createTableSql());
        // Index statements follow the song table because each one needs that table to exist.
        for (String indexSql : SongTable.createIndexSql()) {
            db.execSQL(indexSql);
        }

        //songdex and song
        db.execSQL(SongdexAndSongTable.createTableSql());

        //scene and songdex
        db.execSQL(SceneAndSongdexTable.getCreateSql());

        //recent song
        db.execSQL("CREATE TABLE `song_recent` (`id` INTEGER primary key NOT NULL, `time` DATETIME NULL)");

        //ad_brand
        db.execSQL(AdBrandTable.getCreateSql());

        //ad_songdex 广告对应的songdex
        db.execSQL(AdSongdexTable.getCreateSql());

        //ad_song 广告对应的歌曲
        db.execSQL(AdSongTable.getCreateSql());

        //ad_songdex_song 广告对应的songdex、song
        db.execSQL(AdSongdexSongTable.getCreateSql());
        db.execSQL(AdSongdexSceneTable.getCreateSql());
    }

    /**
     * Opens the named asset and executes each line as one statement, so every SQL statement in the
     * file must fit on a single line.
     */
    private void runScript(SQLiteDatabase db, String db_init) {
        AssetManager am;
        try {
            am = SceneApp.getInstance().getAppContext().getResources().getAssets();
            InputStream is = am.open(db_init);
            InputStreamReader inputStreamReader = new InputStreamReader(is);
            BufferedReader reader = new BufferedReader(inputStreamReader);

            String line;
            // The loop ends at the first line StringUtil.isBlankOrNull accepts, so nothing after
            // that line in the script is executed.
            while (!StringUtil.isBlankOrNull(line = reader.readLine())) {
                if(PlaybackState.isLogEnabled()) {
                    AppLog.debug("DBHelper", line);
                }
                db.execSQL(line);
            }
        } catch (IOException e) {
            // A missing or unreadable asset is only printed, and the caller carries on with
            // whatever rows were inserted before the failure.
            e.printStackTrace();
        }
    }
    //</editor-fold>
}
