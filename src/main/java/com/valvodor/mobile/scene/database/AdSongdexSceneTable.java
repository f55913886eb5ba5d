/*
 * Builds the CREATE TABLE statement for ad_songdex_scene, which links a songdex to a scene and
 * keeps two song counts and a day text for that pair. The columns array lists the five names in
 * statement order.
 */
package com.valvodor.mobile.scene.database;

public class AdSongdexSceneTable {

    public static String[] columns = new String[]{
        "songdex_id",
        "scene_id",
        "total_song_count",
        "listened_song_count",
        "day"
    };

    public static String getCreateSql() {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("CREATE TABLE `").append("ad_songdex_scene").append("` (");
        sqlBuilder.append("`").append("songdex_id").append("` INTEGER NOT NULL, ");
        sqlBuilder.append("`").append("scene_id").append("` INTEGER NOT NULL, ");
        sqlBuilder.append("`").append("total_song_count").append("` INTEGER DEFAULT 0, ");
        sqlBuilder.append("`").append("listened_song_count").append("` INTEGER DEFAULT 0, ");
        sqlBuilder.append("`").append("day").append("` TEXT, ");
        // The composite key lets each (songdex_id, scene_id) pair appear only once; inserting the
        // same pair again fails unless a conflict strategy is given.
        sqlBuilder.append("PRIMARY KEY(`").append("songdex_id").append("`, ");
        sqlBuilder.append("`").append("scene_id").append("`))");

        return sqlBuilder.toString();
    }
}
