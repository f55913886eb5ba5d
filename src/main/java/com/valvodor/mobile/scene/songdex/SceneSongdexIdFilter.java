package com.valvodor.mobile.scene.songdex;

import com.valvodor.mobile.scene.model.Scene;

import java.io.File;
import java.io.FilenameFilter;

/*
 * 读取指定场景已缓存的歌单文件名
 */
class SceneSongdexIdFilter implements FilenameFilter {

	private final Scene scene;

	SceneSongdexIdFilter(SongdexDumperImpl songdexDumperImpl, Scene scene) {
		this.scene = scene;
	}

	@Override
	public boolean accept(File dir, String name) {
		if (name == null) {
			return false;
		}
		// The trailing underscore stops scene 1 from counting files of scene 12.
		return name.startsWith("scene_songdex_" + scene.id + "_");
	}
}
