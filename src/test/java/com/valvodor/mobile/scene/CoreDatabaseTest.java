/*
 * Checks the app database's schema and seed data, and round-trips of songs, scenes and brands
 * through their DAOs. Before each test, the singleton's database is closed and a newly constructed
 * DbManager replaces the old one by reflection. Each test therefore opens its database again
 * through the app's own path. names lists sqlite_master entries by type and is the basis of the
 * schema checks.
 */
package com.valvodor.mobile.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.valvodor.mobile.scene.config.AdType;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.dao.BrandDao;
import com.valvodor.mobile.scene.dao.SceneDao;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.db.DbManager;
import com.valvodor.mobile.scene.model.ADBrand;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.util.DateUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The database the app opens, and the DAOs over it. */
@RunWith(RobolectricTestRunner.class)
public class CoreDatabaseTest {

    /** DbManager is a process-wide singleton; give each test the fresh database of its own app. */
    @Before
    public void openFreshDatabase() throws Exception {
        // The old instance's database is closed before the field is overwritten, since nothing
        // reaches that instance afterwards.
        DbManager.getInstance().getWritableDb().close();
        // The constructor needs setAccessible; set(null, ...) below works because the field is
        // static.
        Constructor<DbManager> ctor = DbManager.class.getDeclaredConstructor();
        ctor.setAccessible(true);
        Field instance = DbManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, ctor.newInstance());
    }

    /**
     * The type is passed as a bound argument and the cursor is closed after reading; the set is
     * empty when nothing of that type exists.
     */
    private static Set<String> names(SQLiteDatabase db, String type) {
        Set<String> names = new HashSet<String>();
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[]{type});
        while (c.moveToNext()) {
            names.add(c.getString(0));
        }
        c.close();
        return names;
    }

    @Test
    public void openedDatabaseHasTablesIndexesAndSeedData() {
        SQLiteDatabase db = DbManager.getInstance().getWritableDb();
        Set<String> tables = names(db, "table");
        // The table name is the assertion message, so a failure names the missing table.
        for (String t : new String[]{"period", "period_scene", "scene", "scene_tmp", "songdex", "song",
                "songdex_and_song", "scene_and_songdex", "song_recent", "ad_brand", "ad_songdex",
                "ad_song", "ad_songdex_song", "ad_songdex_scene", "user_"}) {
            assertTrue(t, tables.contains(t));
        }
        // Both statements of SongTable.createIndexSql ran, not only the first.
        Set<String> indexes = names(db, "index");
        assertTrue(indexes.contains("index_name"));
        assertTrue(indexes.contains("index_py_tag"));

        // The init scripts from the assets filled scenes, channels and the periods of every day.
        SceneDao sceneDao = SceneDao.getInstance();
        // The count of 15 and the lookup below come from the seed scripts; changing those scripts
        // changes these expectations.
        assertEquals(15, sceneDao.getChannels().size());
        assertEquals("聚会", sceneDao.findByName("叙旧").tagName);
        assertFalse(sceneDao.getCurrentScenes().isEmpty());
    }

    @Test
    public void songIsStoredAndReadBack() {
        Song song = new Song();
        // The fields set here are the ones the reads below check: text, the liked flag and the
        // cache status.
        song.id = 7001;
        song.name = "周末";
        song.artistName = "歌手";
        song.audioUrl = "http://127.0.0.1/song/7001.mp3";
        song.lyricId = "11";
        song.isLiked = true;
        song.cacheStatus = CacheStatus.CACHED;
        assertTrue(SongDao.getInstance().insertSong(song));

        Song read = SongDao.getInstance().findById(7001);
        assertEquals("周末", read.name);
        assertEquals(song.audioUrl, read.audioUrl);
        assertTrue(read.isLiked);
        assertEquals(CacheStatus.CACHED, read.cacheStatus);
        // py_first keeps the upper-cased pinyin initial of the first character.
        assertEquals("Z", read.pyFirst);
        // Only liked songs in the given status are counted, so this one song gives 1.
        assertEquals(1, SongDao.getInstance().countLikedByStatus(CacheStatus.CACHED));
    }

    @Test
    public void scenesFromServerJsonAreStoredWithSmallIntegerIds() throws Exception {
        // Jackson reads small ids as Integer and large ones as Long; both must be stored.
        Map reply = new ObjectMapper().readValue(
                "{\"scenes\":[{\"id\":12,\"name\":\"摇滚\",\"tagId\":3,\"tagName\":\"rock\",\"rank\":1,\"type\":1},"
                        + "{\"id\":15942918603310,\"name\":\"放松\",\"tagId\":4,\"tagName\":\"放松\",\"rank\":2,\"type\":0}]}",
                Map.class);
        // The list goes in as parsed, with the first id an Integer and the second a Long.
        SceneDao.getInstance().replaceScenes((List) reply.get("scenes"));

        // findById takes the id as text.
        Scene channel = SceneDao.getInstance().findById("12");
        assertNotNull(channel);
        assertEquals("摇滚", channel.name);
        // nameEn is expected as ROCK for the tagName rock.
        assertEquals("ROCK", channel.nameEn);
        assertEquals(3, channel.tagId);
        // The large id must come back as the full long value.
        assertEquals(15942918603310L, SceneDao.getInstance().findByName("放松").id);
    }

    @Test
    public void currentBrandIsChosenByStoredTimeText() {
        long now = System.currentTimeMillis();
        // AdBrandBiz stores the server's start and end times through DateUtils.formatDateTime.
        insertBrand(1, now - 3600 * 1000L, now + 3600 * 1000L);
        assertEquals(1, BrandDao.getInstance().getCurrentBrand(AdType.AD_TYPE_WELCOME).id);

        // Clearing first means brand 1 cannot answer the second lookup.
        BrandDao.getInstance().deleteAll();
        // Brand 2 ended a minute ago and brand 3 starts in a minute, so neither spans now and no
        // brand is current.
        insertBrand(2, now - 7200 * 1000L, now - 60 * 1000L);
        insertBrand(3, now + 60 * 1000L, now + 7200 * 1000L);
        assertNull(BrandDao.getInstance().getCurrentBrand(AdType.AD_TYPE_WELCOME));
    }

    /**
     * Writes a brand row directly, with both times as DateUtils text, which is the form
     * getCurrentBrand is checked against; the end time goes into the column end_type.
     */
    private static void insertBrand(long id, long start, long end) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("type", AdType.AD_TYPE_WELCOME.getCode());
        values.put("start_time", DateUtils.formatDateTime(new Date(start)));
        values.put("end_type", DateUtils.formatDateTime(new Date(end)));
        assertTrue(BrandDao.getInstance().insert(values));
    }
}
