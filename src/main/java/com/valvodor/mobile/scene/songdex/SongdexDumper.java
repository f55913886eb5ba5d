package com.valvodor.mobile.scene.songdex;

import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.model.Songdex;

import java.util.List;

/**
 * 歌单离线缓存
 */
public interface SongdexDumper {

	/**
	 *
	 * 对指定的场景进行指定数量的歌单缓存<br>
	 *
	 * 1. 如果已缓存数量 >= count，则不予缓存。 <br>
	 * 2. 如果已缓存数量 + songdexes长度 > count，则只缓存等于需要缓存的数量的歌单<br>
	 * 3. 随机取 songdexes中的歌单缓存<br>
	 * 4. 如果在 songdexes中的歌单已经缓存过，则跳过<br>
	 * 5. 歌单以"scene_songdex_" + Scene.id + "_" + Songdex.id命名存储
	 *
	 * @param scene
	 *            场景
	 * @param songdexes
	 *            歌单列表
	 * @param count
	 *            需要缓存歌单的数量
	 */
	void dumpSongdexes(Scene scene, List<Songdex> songdexes, int count);
}
