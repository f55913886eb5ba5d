/*
 * Holds the column names and the CREATE TABLE statement for the ad_brand table. The statement is
 * built on the first call to getCreateSql and the stored string is handed back on later calls. The
 * columns array lists the same eleven names in the same order as the statement, so it can serve as
 * a query projection for this table.
 */
package com.valvodor.mobile.scene.database;

import android.provider.BaseColumns;

import com.valvodor.mobile.scene.util.text.StringUtil;

public class AdBrandTable implements BaseColumns {

    public static final String[] columns = new String[]{
        "id",
        "pic_iphone4",
        "pic_iphone5",
        "desc",
        "status",
        "start_time",
        "end_type",

        "type",
        "daily_max_view_count",
        "user_max_view_count",
        "scene_id"
    };

    /**
     * Starts null; getCreateSql fills it while StringUtil.isBlank reports it blank, so after the
     * first call the same string is returned.
     */
    private static String createSql;


    public static String getCreateSql() {
        if (StringUtil.isBlank(createSql)) {
            createSql = buildCreateSql();
        }
        return createSql;
    }

    private static String buildCreateSql() {
        StringBuilder sqlBuilder = new StringBuilder();

        sqlBuilder.append("CREATE TABLE `").append("ad_brand").append("` (");
        // Every name is wrapped in backquotes, which lets an SQL keyword such as desc be used as a
        // column name.
        sqlBuilder.append("`").append("id").append("`").append(" INTEGER PRIMARY KEY NOT NULL, ");
        sqlBuilder.append("`").append("pic_iphone4").append("`").append(" TEXT NULL, ");
        sqlBuilder.append("`").append("pic_iphone5").append("`").append(" TEXT NULL, ");
        sqlBuilder.append("`").append("desc").append("`").append(" TEXT NULL, ");
        sqlBuilder.append("`").append("status").append("`").append(" INTEGER, ");
        sqlBuilder.append("`").append("start_time").append("`").append(" DATETIME, ");
        sqlBuilder.append("`").append("end_type").append("`").append(" DATETIME, ");

        // The quoted '0' default is stored as integer 0 under SQLite's INTEGER affinity; the same
        // holds for the next three columns.
        sqlBuilder.append("`").append("type").append("`").append(" INTEGER DEFAULT '0', ");
        sqlBuilder.append("`").append("daily_max_view_count").append("`").append(" INTEGER DEFAULT '0', ");
        sqlBuilder.append("`").append("user_max_view_count").append("`").append(" INTEGER DEFAULT '0', ");
        sqlBuilder.append("`").append("scene_id").append("`").append(" INTEGER DEFAULT '0'");

        sqlBuilder.append(")");

        return sqlBuilder.toString();
    }
}
