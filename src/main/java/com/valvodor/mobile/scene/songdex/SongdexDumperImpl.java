/*
 * Stores a scene's songdexes as JSON files, one per songdex named
 * scene_songdex_<sceneId>_<songdexId>, and reads them back. dumpSongdexes counts the existing
 * files and works out how many more to write. It then samples that many songdexes from the given
 * list and writes only those not already cached. Duplicates are tracked in a HashSet seeded with
 * loadCachedSongdexes, so they are judged by Songdex's equals and hashCode.
 */
package com.valvodor.mobile.scene.songdex;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.CollectionUtils;
import com.valvodor.mobile.scene.util.ListSampler;
import com.valvodor.mobile.scene.util.device.StoragePathManager;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SongdexDumperImpl implements SongdexDumper {

	// 缓存目录
	private static final String cacheDir = StoragePathManager.getInstance()
			.getDumpSongdexDir();

	/**
	 * 以场景id 和 歌单id 组合而成的文件
	 *
	 * @param scene
	 * @param songdex
	 * @return File
	 */
	private File songdexFile(Scene scene, Songdex songdex) {
		if (scene == null || songdex == null) {
			return null;
		}
		return new File(cacheDir, "scene_songdex_" + scene.id + "_"
				+ songdex.id);
	}

	/**
	 * 加载指定场景已缓存的歌单列表，如果没有，则返回空的实例（等于0）
	 *
	 * @param scene
	 * @return LinkedList<Songdex>
	 */
	public LinkedList<Songdex> loadCachedSongdexes(Scene scene) {
		if (scene == null) {
			return null;
		}
		// Each file holds a JSON map whose "songdex" entry is rebuilt into a Songdex. One
		// unreadable file throws IOException, which ends the loop, so the list keeps only
		// songdexes read before it.
		FilenameFilter filter = new SceneSongdexFilter(this, scene);
		File dir = new File(cacheDir);

		// 获取所有已缓存的歌单文件列表
		String[] arrFileNames = dir.list(filter);

		// 构造一个歌单列表，如果没有，则返回空的实例
		LinkedList<Songdex> songdexes = new LinkedList();

		if (arrFileNames != null) {
			try {
				for (String fileName : arrFileNames) {
					File file = new File(cacheDir, fileName);
					@SuppressWarnings("unchecked")
					Map<String, Object> cachedObj = new ObjectMapper().readValue(file,
							Map.class);
					Songdex updatedSongdex = new Songdex(
							(LinkedHashMap<Object, Object>) cachedObj
									.get("songdex"));
					songdexes.add(updatedSongdex);
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		return songdexes;
	}

	@Override
	public void dumpSongdexes(Scene scene, List<Songdex> songdexes,
			int maxWannaCached) {
		if (scene == null || CollectionUtils.isEmpty(songdexes)) {
			return;
		}

		ObjectMapper mapper = new ObjectMapper();
		try {

			// 本地歌曲无缓存
			if (scene.id == 0L) {
				return;
			}

			// With no free space on the current storage, nothing is written.
			if (StoragePathManager.getInstance().getCurrentStorageAvailableMegabytes() <= 0) {
				return;
			}

			/* --------- 当前场景已缓存的情况 ---------- */
			// 当前场景已缓存的歌单数量
			int countCached = countCachedSongdexes(scene);

			// 需要缓存的歌单数量
			int countWannaCache = maxWannaCached - countCached;

			// The count is capped at one less than the offered list. For example, max 10 with 3
			// cached and 5 offered wants 7 and is capped to 4; a single offered songdex caps at 0
			// and nothing is written.
			if (countWannaCache >= songdexes.size()) {
				countWannaCache = songdexes.size() - 1;
			}

			if (countWannaCache > 0) {

				if (PlaybackState.isLogEnabled()) {
					AppLog.debug("SongdexDumperImpl", "随机缓存 "
							+ countWannaCache + " 个歌单～");
				}

				// 用于去重的歌单集合
				HashSet<Songdex> uniqueSongdexes = new HashSet<Songdex>(
						countWannaCache);

				// 加载已缓存的歌单列表，和上面需要缓存的歌单列表合个
				LinkedList<Songdex> cachedSongdexes = loadCachedSongdexes(scene);
				// 合并方便判断某个歌单是否已缓存
				if (cachedSongdexes != null) {
					uniqueSongdexes.addAll(cachedSongdexes);
				}

				// 随机挑选歌单
				List<Songdex> theshSongdexes = ListSampler.sampleList(songdexes,
						countWannaCache);

				// 检查随机挑选的歌单是否已缓存，如果已缓存，则跳过
				for (Songdex songdex : theshSongdexes) {
					if (PlaybackState.isLogEnabled()) {
						AppLog.debug(
								"SongdexDumperImpl",
								String.format(
										"场景：'%s', 要缓存的歌单：%s，url=http://www.songdex-site.example/ugc/%d/user/%d",
										scene.name, songdex.title, songdex.id,
										songdex.authorId));
					}
					// add returns false for a songdex already cached or already picked, which is
					// then skipped without a replacement, so fewer than countWannaCache files may
					// be written.
					if (uniqueSongdexes.add(songdex)) {

						Map<String, Object> dumpObj = new HashMap<String, Object>(1);
						dumpObj.put("songdex", songdex);
						File target = songdexFile(scene, songdex);
						if (target != null) {
							// The map {"songdex": songdex} is the shape loadCachedSongdexes reads
							// back.
							mapper.writeValue(target, dumpObj);
						}
					}
				}
			}
		} catch (Exception ex) {
			// Any exception ends the loop, and files already written stay on disk.
			ex.printStackTrace();
		}
	}

	/**
	 * 指定场景已缓存的歌单数量
	 *
	 * @param scene
	 * @return int
	 */
	public int countCachedSongdexes(Scene scene) {
		if (scene == null) {
			return 0;
		}
		FilenameFilter filter = new SceneSongdexIdFilter(this, scene);
		File dir = new File(cacheDir);
		// File.list returns null when the directory is missing or unreadable, which is counted as
		// 0.
		String[] arrFileNames = dir.list(filter);
		if (arrFileNames != null) {
			return arrFileNames.length;
		} else {
			return 0;
		}
	}
}
