/*
 * Builds the CREATE TABLE statement for scene_and_songdex, which pairs scene ids with songdex ids.
 * The columns array gives both names in statement order.
 */
package com.valvodor.mobile.scene.database;

import android.provider.BaseColumns;

public class SceneAndSongdexTable implements BaseColumns {

    public static String[] columns = new String[]{
        "scene_id",
        "songdex_id"
    };

    public static String getCreateSql() {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("CREATE TABLE `").append("scene_and_songdex").append("` (");
        sqlBuilder.append("`").append("scene_id").append("` INTEGER NOT NULL, ");
        // No key or unique constraint is declared, so the same pair can be stored twice unless the
        // caller checks first.
        sqlBuilder.append("`").append("songdex_id").append("` INTEGER NOT NULL) ");

        return sqlBuilder.toString();
    }
}
