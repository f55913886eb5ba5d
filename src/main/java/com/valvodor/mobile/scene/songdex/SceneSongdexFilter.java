/*
 * Accepts file names in the songdex dump directory that start with scene_songdex_, the scene id
 * and an underscore, so only that scene's cached songdexes are listed.
 */
package com.valvodor.mobile.scene.songdex;

import com.valvodor.mobile.scene.model.Scene;

import java.io.File;
import java.io.FilenameFilter;

/*
 * 查找指定场景的歌单列表的文件名过滤器
 */
class SceneSongdexFilter implements FilenameFilter {

	private final Scene scene;

	SceneSongdexFilter(SongdexDumperImpl songdexDumperImpl, Scene scene) {
		this.scene = scene;
	}

	@Override
	public boolean accept(File dir, String name) {

		return name.startsWith("scene_songdex_" + scene.id + "_");
	}
}
