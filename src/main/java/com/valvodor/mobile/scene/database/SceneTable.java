/*
 * Holds the column names and the CREATE TABLE statement for the scene table. The columns array
 * lists the seven names in the same order as the statement.
 */
package com.valvodor.mobile.scene.database;

import android.provider.BaseColumns;

public class SceneTable implements BaseColumns {

    public static String[] columns = new String[]{
        "id",
        "name",
        "name_en",
        "tag_id",
        "tag_name",
        "rank",
        "type"
    };

    public static String getCreateSql() {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("CREATE TABLE `").append("scene").append("` (");
        sqlBuilder.append("`").append("id").append("` INTEGER PRIMARY KEY NOT NULL, ");
        sqlBuilder.append("`").append("name").append("` TEXT NULL, ");
        sqlBuilder.append("`").append("name_en").append("` TEXT NULL, ");
        // tag_id and rank are NOT NULL with no default, so an insert that omits either one fails.
        sqlBuilder.append("`").append("tag_id").append("` INTEGER NOT NULL, ");
        sqlBuilder.append("`").append("tag_name").append("` TEXT NULL, ");
        sqlBuilder.append("`").append("rank").append("` INTEGER NOT NULL, ");
        // type may be omitted on insert and then becomes 0.
        sqlBuilder.append("`").append("type").append("` INTEGER NOT NULL DEFAULT 0) ");

        return sqlBuilder.toString();
    }
}
