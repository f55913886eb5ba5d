/*
 * Defines the songdex table: its column names, its CREATE TABLE statement and the mapping from a
 * Songdex to ContentValues. The columns array has the same nineteen names as the statement but in
 * a different order, so cursor values should be read by name.
 */
package com.valvodor.mobile.scene.database;

import android.content.ContentValues;
import android.provider.BaseColumns;

import com.valvodor.mobile.scene.model.Songdex;

public class SongdexTable implements BaseColumns {

    public static String[] columns = new String[]{
        "id",
        "title",
        "desc",
        "author_id",
        "author_name",
        "author_head",
        "author_count",
        "play_count",
        "add_time",
        "cover_url",
        "is_uped",
        "is_top",
        "cache_status",
        "cache_time",

        "extraTitle",
        "extraContent",
        "extraUrl",
        "commentcount",
        "extraVisible"

    };

    /**
     * Sets every column except cache_time, so an insert leaves it NULL and an update keeps the
     * stored value.
     */
    public static ContentValues toContentValues(Songdex songdex) {
        ContentValues values = new ContentValues();

        values.put("id", songdex.id);
        values.put("title", songdex.title);
        values.put("desc", songdex.desc);
        values.put("author_id", songdex.authorId);
        values.put("author_name", songdex.authorName);
        values.put("author_head", songdex.authorHead);
        // Two field names differ from their columns: author_count is filled from upCount and
        // play_count from allPlayCount.
        values.put("author_count", songdex.upCount);
        values.put("play_count", songdex.allPlayCount);
        values.put("add_time", songdex.addTime);
        values.put("cover_url", songdex.coverUrl);
        values.put("is_uped", songdex.isUped);
        values.put("is_top", songdex.isTop);
        // Unlike SongTable.toContentValues, no UN_CACHED default is applied, so cacheStatus must
        // be set before the call or getCode throws a NullPointerException.
        values.put("cache_status", songdex.cacheStatus.getCode());
        
        values.put("extraTitle", songdex.extraTitle);
        values.put("extraContent", songdex.extraContent);
        values.put("extraUrl", songdex.extraUrl);
        values.put("extraVisible", songdex.extraVisible);
        values.put("commentcount", songdex.commentCount);

        return values;
    }

	/**
	 * The extra columns and commentcount are all nullable, so rows mapped from a Songdex with null
	 * extras are still accepted.
	 */
	public static String createTableSql() {
		StringBuilder sb = new StringBuilder();

		sb.append("CREATE TABLE `").append("songdex").append("` (");
		sb.append("`").append("id").append("` INTEGER PRIMARY KEY NOT NULL, ");
		sb.append("`").append("title").append("` VARCHAR NULL, ");
		sb.append("`").append("desc").append("` VARCHAR NULL, ");
		sb.append("`").append("author_id").append("` VARCHAR NULL, ");
		sb.append("`").append("author_name").append("` VARCHAR NULL, ");
		sb.append("`").append("author_head").append("` VARCHAR NULL, ");
		sb.append("`").append("author_count").append("` INTEGER NULL, ");
        sb.append("`").append("play_count").append("` INTEGER NULL, ");
        sb.append("`").append("add_time").append("` DATETIME NULL, ");
        sb.append("`").append("cover_url").append("` VARCHAR NULL, ");
        sb.append("`").append("is_uped").append("` INTEGER NULL, ");
        sb.append("`").append("is_top").append("` INTEGER NULL, ");
        sb.append("`").append("cache_status").append("` INTEGER NULL, ");
        
        sb.append("`").append("extraTitle").append("` VARCHAR NULL, ");
        sb.append("`").append("extraContent").append("` VARCHAR NULL, ");
        sb.append("`").append("extraUrl").append("` VARCHAR NULL, ");
        sb.append("`").append("extraVisible").append("` INTEGER NULL, ");
        sb.append("`").append("commentcount").append("` INTEGER NULL, ");

        sb.append("`").append("cache_time").append("` DATETIME NULL)");

        return sb.toString();
	}
}
