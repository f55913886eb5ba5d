/*
 * Reads and rewrites the scene, scene_tmp, period and period_scene tables through one shared
 * instance, turning scene rows into Scene objects via resolveColumns and then readScene. The
 * replace methods each empty their table, then write one row per map from the caller's list,
 * renaming camelCase map keys to snake_case columns. replaceScenes also fills a missing English
 * channel name from the static genreNames map, which only getInstance populates. The time-based
 * lookups join period with period_scene on DateUtils' current time of day and weekday.
 * getDefaultScenes and getDefaultChannels build fixed lists without the database.
 */
package com.valvodor.mobile.scene.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.valvodor.mobile.scene.scenebiz.DefaultScenes;
import com.valvodor.mobile.scene.config.SceneType;
import com.valvodor.mobile.scene.database.SceneTable;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.util.DateUtils;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 场景、频道等相关信息的数据访问层
 */

public class SceneDao extends BaseDao {

	private static SceneDao instance = new SceneDao();
	/**
	 * Maps a channel name to the English name that replaceScenes stores when the incoming name_en
	 * is missing; it is filled only inside getInstance.
	 */
	private static HashMap genreNames = new HashMap();

	private SceneDao() {

	}

	/**
	 * Every call re-puts the same fourteen pairs, so the map never grows past fourteen entries; 摇滚
	 * is not among them and replaceScenes handles it separately.
	 */
	public static SceneDao getInstance() {

		// Map<流派名字,流派英文名字>
		genreNames.put("流行", "POP");
		genreNames.put("华语", "CHINESE");
		genreNames.put("欧西", "WESTERN ENGLISH");
		genreNames.put("老歌", "OLD SONGS");
		genreNames.put("民谣", "FOLK");
		genreNames.put("乡村", "COUNTRY");
		genreNames.put("爵士", "JAZZ");
		genreNames.put("R&B", "RHYTHM AND BLUES");
		genreNames.put("电子", "ELECTRONIC");
		genreNames.put("独立", "INDIE");
		genreNames.put("Hip-Hop", "Hip-Hop");
		genreNames.put("新世纪", "NEW AGE");
		genreNames.put("影视原声", "SOUNDTRACK");
		genreNames.put("古典", "CLASSICAL");

		return instance;
	}

	/**
	 * Reads the row the cursor is on, using indexes from resolveColumns; rank is read as a short
	 * and the integer type column becomes a SceneType through SceneType.fromCode.
	 */
	private Scene readScene(Cursor cursor, ColumnIndexes col) {
		Scene scene = new Scene();
		scene.id = cursor.getLong(col.id);
		scene.name = cursor.getString(col.name);
		scene.rank = cursor.getShort(col.rank);
		scene.tagId = cursor.getLong(col.tagId);
		scene.tagName = cursor.getString(col.tagName);
		scene.nameEn = cursor.getString(col.nameEn);
		scene.type = SceneType.fromCode(cursor.getInt(col.type));
		return scene;
	}

	/*
	 * 获取字段映射关系
	 */
	private ColumnIndexes resolveColumns(Cursor cursor) {

		// Looks up each column index once per cursor so row loops don't repeat the lookup; a null
		// cursor gives null, and getColumnIndex returns -1 for a column the query did not select.
		ColumnIndexes col = null;

		if (cursor != null) {
			col = new ColumnIndexes(this);
			col.id = cursor.getColumnIndex("id");
			col.name = cursor.getColumnIndex("name");
			col.rank = cursor.getColumnIndex("rank");
			col.tagId = cursor.getColumnIndex("tag_id");
			col.tagName = cursor.getColumnIndex("tag_name");
			col.nameEn = cursor.getColumnIndex("name_en");
			col.type = cursor.getColumnIndex("type");
		}

		return col;
	}

	/**
	 * Collects, as strings, the scene ids of period_scene rows whose period covers the current
	 * time for today's day_of_week value, ordered by rank; any exception is printed and the ids
	 * gathered so far are returned.
	 */
	private List getCurrentSceneIds() {

		ArrayList<String> sceneIds = new ArrayList<String>();

		int currentTime = DateUtils.getTimeOfDay();

		Cursor cursor = null;

		try {

			int dayOfWeek = DateUtils.getCurrentWeekDay();

			// Traced mapping: dayOfWeek 6 or 7 gives day_of_week 5, dayOfWeek 1 gives 0, and 2
			// through 5 give 1.
			int workday = 0;

			if (dayOfWeek == 6 || dayOfWeek == 7) {
				workday = 5;
			} else if (dayOfWeek != 1) {
				workday = 1;
			}

			// The ints go straight into the SQL text; with currentTime 600 and dayOfWeek 3 the
			// filter reads `from` <= 600 and `to` > 600 and day_of_week = 1. The from and to
			// columns are backquoted because both are SQL keywords.
			String sql = StringUtil.joinAll(new Object[] {
					"select scene_id from period_scene, period where id = period_id and ",
					"`from` <= ", currentTime, " and `to` > ", currentTime,
					" and day_of_week = " + workday, " order by rank" });

			cursor = getReadableDatabase().rawQuery(sql, null);

			if (cursor.moveToFirst()) {
				do {
					String sceneId = cursor.getString(0);
					sceneIds.add(sceneId);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}

		return sceneIds;
	}

	/**
	 * Returns the first scene row with this id, or null when none matches.
	 */
	public Scene findById(String id) {

		Cursor cursor = null;

		try {

			String whereClause = "id = ?";
			String[] whereArgs = { id };

			cursor = getReadableDatabase().query("scene",
					SceneTable.columns, whereClause, whereArgs, null, null,
					null);

			if (cursor.moveToFirst()) {
				ColumnIndexes col = resolveColumns(cursor);
				return readScene(cursor, col);
			}

		} finally {
			closeCursor(cursor);
		}

		return null;
	}

	// 获取歌曲当前场景的分享文字
	public String getShareContent(long sceneId) {

		Cursor cursor = null;

		// Returned when no period_scene row matches this scene at the current time.
		String defaultShareString = "放松的时刻，突然想起这首歌..来自「悦听小站」";

		try {

			int minuteOfDay = DateUtils.getTimeOfDay();

			int dayOfWeek = DateUtils.getCurrentWeekDay();

			// Here dayOfWeek 1 and 7 count as non-workdays and are compared with the period's
			// workday column as 0; every other value is compared as 1.
			boolean workday = true;

			if (dayOfWeek == 1 || dayOfWeek == 7) {
				workday = false;
			}

			// Because of limit 1 only the first matching row is used; a NULL share_content comes
			// back as null, not as the default text.
			String sql = String
					.format("select s.share_content from period_scene s, period p where `from` <= %d and `to` > %d and p.workday = %d and s.period_id = p.id and s.scene_id = %d limit 1",
							minuteOfDay, minuteOfDay, workday ? 1 : 0, sceneId);

			cursor = getReadableDatabase().rawQuery(sql, null);

			if (cursor.moveToFirst()) {
				return cursor.getString(0);
			} else {
				return defaultShareString;
			}
		} finally {
			closeCursor(cursor);
		}
	}

	public void replaceTmpScenes(List list) {

		// Emptying scene_tmp first means the table ends up holding only rows from list; replace
		// into lets a later map with the same id overwrite an earlier one.
		getWritableDatabase().execSQL("delete from scene_tmp");

		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			Map map = (Map) iterator.next();
			// Map keys tagId, tagName, shareContent, startTime and endTime fill the snake_case
			// columns; both figure columns are always written as empty strings, and a missing key
			// binds null.
			getWritableDatabase()
					.execSQL(
							"replace into scene_tmp (id, name, name_en, tag_id, tag_name, rank, share_content, start_time, end_time, figure_ios4, figure_ios5, type) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",

							new Object[] { map.get("id"), map.get("name"),
									map.get("name_en"), map.get("tagId"),
									map.get("tagName"), map.get("rank"),
									map.get("shareContent"),
									map.get("startTime"), map.get("endTime"),
									"", "",
									map.get("type") });
		}
	}

	public boolean insertScene(ContentValues values) {
		// replaceOrThrow overwrites any row with a clashing unique key and throws SQLException on
		// failure rather than returning -1.
		long id = getWritableDatabase().replaceOrThrow("scene",
				null, values);

		if (id == -1) {
			return false;
		}

		return true;
	}

	/**
	 * Same lookup as findById but on the name column; only the first match is returned.
	 */
	public Scene findByName(String name) {

		Cursor cursor = null;

		try {

			String whereClause = "name = ?";
			String[] whereArgs = { name };

			cursor = getReadableDatabase().query("scene",
					SceneTable.columns, whereClause, whereArgs, null, null,
					null);

			if (cursor.moveToFirst()) {
				ColumnIndexes col = resolveColumns(cursor);
				return readScene(cursor, col);
			}

		} finally {
			closeCursor(cursor);
		}

		return null;
	}

	/**
	 * Channel-type scenes ordered by rank; a RuntimeException is printed and the rows read so far
	 * are returned.
	 */
	public List getChannels() {

		List scenes = new ArrayList();
		Cursor cursor = null;

		try {
			String whereClause = "type = ?";
			String[] whereArgs = { SceneType.SCENE_TYPE_CHANNEL.code
					+ "" };

			cursor = getReadableDatabase().query("scene",
					SceneTable.columns, whereClause, whereArgs, null, null,
					"rank");

			if (cursor.moveToFirst()) {
				ColumnIndexes col = resolveColumns(cursor);
				do {
					scenes.add(readScene(cursor, col));
				} while (cursor.moveToNext());
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}

		return scenes;
	}

	public void replacePeriods(List list) {
		// Clears period first; each map's dayOfWeek goes to day_of_week, and the backquoted from
		// and to columns take the map's from and to values.
		getWritableDatabase().execSQL("delete from period");

		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			Map map = (Map) iterator.next();
			getWritableDatabase()
					.execSQL(
							"replace into period (`id`, `from` ,`to`, `workday`, `day_of_week`) values (?, ?, ?, ?, ?)",
							new Object[] { map.get("id"), map.get("from"),
									map.get("to"), map.get("workday"),
									map.get("dayOfWeek") });
		}
	}

	public void replacePeriodScenes(List list) {

		// Clears period_scene, then writes one row per map with periodId, sceneId, shareContent
		// and rank, setting the figure columns to empty strings.
		getWritableDatabase().execSQL("delete from period_scene");

		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			Map map = (Map) iterator.next();
			getWritableDatabase()
					.execSQL(
							"replace into period_scene (period_id, scene_id ,share_content, figure_ios4, figure_ios5, rank) values (?,?,?,?,?,?)",
							new Object[] { map.get("periodId"),
									map.get("sceneId"),
									map.get("shareContent"), "", "",
									map.get("rank") });
		}

	}

	public void replaceScenes(List list) {

		// Clears scene, then stores each map through insertScene; every field is saved as its
		// String.valueOf text, so a missing key becomes the text null.
		getWritableDatabase().execSQL("delete from scene");

		for (Iterator iterator = list.iterator(); iterator.hasNext();) {

			Map map = (Map) iterator.next();

			Object sceneId = map.get("id");

			ContentValues values = new ContentValues();
			values.put("id", String.valueOf(sceneId));
			values.put("name", String.valueOf(map.get("name")));
			values.put("name_en",
					String.valueOf(map.get("name_en")));
			values.put("tag_id", String.valueOf(map.get("tagId")));
			values.put("tag_name",
					String.valueOf(map.get("tagName")));
			values.put("rank", String.valueOf(map.get("rank")));

			// String.valueOf never returns null, so a missing type becomes the text null, fails
			// parseInt and is swallowed by the empty catch, leaving name_en as stored.
			String type = String.valueOf(map.get("type"));

			values.put("type", type);

			if (type != null && type.length() > 0) {
				try {
					int sceneType = Integer.parseInt(type);
					if (sceneType == SceneType.SCENE_TYPE_CHANNEL.code) {
						String name = String.valueOf(map.get("name"));
						if (name != null && name.length() > 0) {
							String nameEn = String
									.valueOf(map.get("name_en"));
							if (nameEn != null) {
								// The text null and the empty string both count as no English
								// name.
								if (nameEn.equals("null")
										|| nameEn.length() == 0) {
									nameEn = null;
								}
							}
							// Example: a channel named 流行 arriving without name_en gets POP from
							// genreNames, 摇滚 gets ROCK directly, and a name absent from the map
							// keeps the text already stored.
							if (nameEn == null) {
								String genreEn = (String) genreNames.get(name);
								if (name.equals("摇滚")) {
									values.put("name_en", "ROCK");
								} else if (genreEn != null
										&& genreEn.length() > 0) {
									values.put("name_en", genreEn);
								}
							}
						}
					}

				} catch (Exception e) {

				}
			}

			// The boolean result is ignored; if replaceOrThrow throws, the exception leaves this
			// loop with the earlier rows already written.
			insertScene(values);
		}

	}

	/**
	 * Builds a new list of 26 scene-type Scene objects from fixed values on each call, without
	 * reading the database.
	 */
	public List getDefaultScenes() {

		List scenes = new ArrayList();

		scenes.add(new Scene(15942918603310L, "放松", "放松",
				SceneType.SCENE_TYPE_SCENE,
				30511447694119L));

		scenes.add(new Scene(15942918603309L, "下午茶 ", "下午茶",
				SceneType.SCENE_TYPE_SCENE,
				30511447694117L));

		scenes.add(new Scene(15942918603304L, "起床", "起床",
				SceneType.SCENE_TYPE_SCENE,
				30511447696620L));

		scenes.add(new Scene(15942918603313L, "睡眠", "睡眠",
				SceneType.SCENE_TYPE_SCENE, 30511447695642L));

		scenes.add(new Scene(15942918603317L, "运动", "运动",
				SceneType.SCENE_TYPE_SCENE,
				30511447696614L));

		scenes.add(new Scene(15942918603305L, "阅读", "阅读",
				SceneType.SCENE_TYPE_SCENE, 30511447695602L));

		scenes.add(new Scene(15942918603340L, "驾驶", "驾驶",
				SceneType.SCENE_TYPE_SCENE, 30511447714023L));

		scenes.add(new Scene(15942918603330L, "派对", "派对",
				SceneType.SCENE_TYPE_SCENE, 30511447704807L));

		scenes.add(new Scene(15942918603314L, "熬夜", "熬夜",
				SceneType.SCENE_TYPE_SCENE, 30511447696617L));

		scenes.add(new Scene(15942918603339L, "生日", "生日",
				SceneType.SCENE_TYPE_SCENE, 30511447671287L));

		scenes.add(new Scene(15942918603325L, "午休", "午休",
				SceneType.SCENE_TYPE_SCENE, 30511447705253L));

		scenes.add(new Scene(15942918603324L, "嘿咻", "嘿咻",
				SceneType.SCENE_TYPE_SCENE, 30511447705252L));

		scenes.add(new Scene(15942918603323L, "约会", "约会",
				SceneType.SCENE_TYPE_SCENE, 30511447705251L));

		scenes.add(new Scene(15942918603312L, "叙旧", "聚会",
				SceneType.SCENE_TYPE_SCENE, 30511447696616L));

		scenes.add(new Scene(15942918603331L, "散步", "散步",
				SceneType.SCENE_TYPE_SCENE, 30511447705257L));

		scenes.add(new Scene(15942918603328L, "做家务", "家务",
				SceneType.SCENE_TYPE_SCENE, 30511447705254L));

		scenes.add(new Scene(15942918603329L, "洗澡", "洗澡",
				SceneType.SCENE_TYPE_SCENE, 30511447705255L));

		scenes.add(new Scene(15942918603321L, "亲子", "亲子",
				SceneType.SCENE_TYPE_SCENE, 30511447705246L));

		scenes.add(new Scene(15942918603320L, "上厕所", "桌游",
				SceneType.SCENE_TYPE_SCENE, 30511447705245L));

		scenes.add(new Scene(15942918603316L, "工作", "工作",
				SceneType.SCENE_TYPE_SCENE, 30511447694654L));

		scenes.add(new Scene(15942918603307L, "学习", "学习",
				SceneType.SCENE_TYPE_SCENE, 30511447696613L));

		scenes.add(new Scene(15942918603333L, "上网", "上网",
				SceneType.SCENE_TYPE_SCENE, 30511447705243L));

		scenes.add(new Scene(15942918603332L, "旅途中", "旅行",
				SceneType.SCENE_TYPE_SCENE, 30511447670867L));

		scenes.add(new Scene(15942918603337L, "养生", "养生",
				SceneType.SCENE_TYPE_SCENE, 30511447712204L));

		scenes.add(new Scene(15942918603338L, "胎教", "胎教",
				SceneType.SCENE_TYPE_SCENE, 30511447700345L));

		scenes.add(new Scene(15942918603382L, "失恋", "失恋",
				SceneType.SCENE_TYPE_SCENE, 30511447694499L));

		return scenes;
	}

	/**
	 * Builds 15 channel-type Scene objects from fixed values; apart from 摇滚 with ROCK, each
	 * English name matches the genreNames entry for the same channel name.
	 */
	public List getDefaultChannels() {

		List channels = new ArrayList();

		channels.add(new Scene(15942918603363L, "流行", "POP",
				SceneType.SCENE_TYPE_CHANNEL, 30511447670826L));
		channels.add(new Scene(15942918603364L, "华语", "CHINESE",
				SceneType.SCENE_TYPE_CHANNEL, 30511447671030L));
		channels.add(new Scene(15942918603365L, "欧西",
				"WESTERN ENGLISH", SceneType.SCENE_TYPE_CHANNEL,
				30511447670878L));
		channels.add(new Scene(15942918603366L, "老歌", "OLD SONGS",
				SceneType.SCENE_TYPE_CHANNEL, 30511447694419L));
		channels.add(new Scene(15942918603367L, "民谣", "FOLK",
				SceneType.SCENE_TYPE_CHANNEL, 30511447670841L));
		channels.add(new Scene(15942918603368L, "乡村", "COUNTRY",
				SceneType.SCENE_TYPE_CHANNEL, 30511447670945L));
		channels.add(new Scene(15942918603369L, "爵士", "JAZZ",
				SceneType.SCENE_TYPE_CHANNEL, 30511447670854L));

		channels.add(new Scene(15942918603370L, "R&B", "RHYTHM AND BLUES",
				SceneType.SCENE_TYPE_CHANNEL, 30511447707967L));
		channels.add(new Scene(15942918603371L, "摇滚", "ROCK",
				SceneType.SCENE_TYPE_CHANNEL, 30511447670858L));
		channels.add(new Scene(15942918603372L, "电子", "ELECTRONIC",
				SceneType.SCENE_TYPE_CHANNEL, 30511447670810L));
		channels.add(new Scene(15942918603373L, "独立", "INDIE",
				SceneType.SCENE_TYPE_CHANNEL, 30511447670864L));
		channels.add(new Scene(15942918603374L, "Hip-Hop", "Hip-Hop",
				SceneType.SCENE_TYPE_CHANNEL, 30511447694429L));

		channels.add(new Scene(15942918603375L, "新世纪", "NEW AGE",
				SceneType.SCENE_TYPE_CHANNEL, 30511447694397L));

		channels.add(new Scene(15942918603376L, "影视原声", "SOUNDTRACK",
				SceneType.SCENE_TYPE_CHANNEL, 30511447671617L));

		channels.add(new Scene(15942918603377L, "古典", "CLASSICAL",
				SceneType.SCENE_TYPE_CHANNEL, 30511447670916L));

		return channels;
	}

	/**
	 * Takes the ids from getCurrentSceneIds and loads the matching scene-type rows with rank 0 or
	 * above; an empty list comes back when no period applies right now.
	 */
	public List getCurrentScenes() {
		List scenes = new ArrayList();
		Cursor cursor = null;
		try {

			List sceneIds = getCurrentSceneIds();
			if (sceneIds == null || sceneIds.size() < 1) {
				return scenes;
			}

			// For two ids the clause becomes type = ? AND rank >= 0 AND id = ? or type = ? AND
			// rank >= 0 AND id = ?, with args type, id1, type, id2; AND binds tighter than OR, so
			// each id keeps its own type and rank test.
			String whereClause = "type = ? AND rank >= 0 AND id = ?";
			String[] whereArgs = new String[sceneIds.size() * 2];

			String type = String.valueOf(SceneType.SCENE_TYPE_SCENE.code);

			int i = 0;

			for (Iterator iterator = sceneIds.iterator(); iterator.hasNext();) {
				String id = (String) iterator.next();

				if (i > 0) {
					whereClause += " or type = ? AND rank >= 0 AND id = ?";
				}

				whereArgs[i++] = type;

				whereArgs[i++] = id;
			}

			// No orderBy is passed, so rows come back in the order SQLite returns them, not in the
			// period rank order of the ids.
			cursor = getReadableDatabase().query("scene",
					SceneTable.columns, whereClause, whereArgs, null, null,
					null);

			if (cursor != null && cursor.moveToFirst()) {
				ColumnIndexes col = resolveColumns(cursor);
				do {
					scenes.add(readScene(cursor, col));
				} while (cursor.moveToNext());
			}
		} catch (RuntimeException e) {
			e.printStackTrace();

		} finally {
			closeCursor(cursor);
		}

		return scenes;
	}

	/**
	 * Scene-type rows with a non-zero tag_id and rank 0 or above, ordered by rank, preceded by
	 * DefaultScenes.createFavoriteScene when SongDao.countByLike(1) is above zero.
	 */
	public List getTaggedScenes() {

		List scenes = new ArrayList();
		Cursor cursor = null;

		try {
			String whereClause = "tag_id != 0 AND rank >= 0 AND type = ?";
			String[] whereArgs = { SceneType.SCENE_TYPE_SCENE.code
					+ "" };

			int count = SongDao.getInstance().countByLike(1);

			if (count > 0) {
				scenes.add(DefaultScenes.createFavoriteScene());
			}

			cursor = getReadableDatabase().query("scene",
					SceneTable.columns, whereClause, whereArgs, null, null,
					"rank");

			// No exception is caught here, so a failure reaches the caller after the finally block
			// closes the cursor.
			if (cursor.moveToFirst()) {
				ColumnIndexes col = resolveColumns(cursor);
				do {
					scenes.add(readScene(cursor, col));
				} while (cursor.moveToNext());
			}
		} finally {
			closeCursor(cursor);
		}

		return scenes;
	}

}
