/*
 * Keeps the locally stored ad data and the per-scene songdex placements up to date, and serves
 * them to callers. refreshAll fetches the brand ad list from the API, replaces every stored brand
 * row and downloads each ad image. It then fetches soft-placement songdexes for today and tomorrow
 * and stores the new ones with their songs. Last, it prunes songdex and song rows that no scene
 * record still points to. The getters read only local tables, so they return whatever the most
 * recent refresh left behind.
 */
package com.valvodor.mobile.scene.biz.ad;

import android.content.ContentValues;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.api.ViewCountApi;
import com.valvodor.mobile.scene.api.request.ApiClient;
import com.valvodor.mobile.scene.api.request.ApiResult;
import com.valvodor.mobile.scene.api.request.BinaryDownloader;
import com.valvodor.mobile.scene.api.request.ResultParser;
import com.valvodor.mobile.scene.songdex.SongdexBags;
import com.valvodor.mobile.scene.component.ui.strongimageview.StrongImageUtil;
import com.valvodor.mobile.scene.config.AdType;
import com.valvodor.mobile.scene.dao.BrandDao;
import com.valvodor.mobile.scene.dao.AdSongDao;
import com.valvodor.mobile.scene.dao.AdSongdexDao;
import com.valvodor.mobile.scene.dao.SongdexSceneDao;
import com.valvodor.mobile.scene.dao.SongdexSongDao;
import com.valvodor.mobile.scene.model.ADBrand;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.CollectionUtils;
import com.valvodor.mobile.scene.util.DateUtils;
import com.valvodor.mobile.scene.util.codec.FileUtil;
import com.valvodor.mobile.scene.util.device.StoragePathManager;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdBrandBiz {

	/** 启动画面的广告 */
	public static ADBrand getWelcomeAdBrand() {
		return BrandDao.getInstance().getCurrentBrand(AdType.AD_TYPE_WELCOME);
	}

	/** 暂停画面的广告 */
	public static ADBrand getPausedAdBrand() {
		return BrandDao.getInstance().getCurrentBrand(AdType.AD_TYPE_PAUSED);
	}

	/**
	 * Returns null when the scene is null or no unfinished songdex id is stored for it; a
	 * non-numeric stored id makes Long.parseLong throw NumberFormatException.
	 */
	public static Songdex getSceneSongdex(Scene scene) {
		Songdex ans = null;
		if (scene != null) {
			String songdexId = SongdexSceneDao.getInstance().findUnfinishedSongdexId(scene);
			if (StringUtil.isNotBlank(songdexId)) {
				ans = AdSongdexDao.getInstance().findNonTopSongdexWithSongs(Long.parseLong(songdexId));
			}
		}
		return ans;
	}

	/**
	 * Writes no songdex rows; it only raises the listened count of the scene–songdex pair.
	 */
	public static void saveSceneSongdex(Scene scene, Songdex songdex) {
		SongdexSceneDao.getInstance().incrementListenedCount(scene, songdex);
	}

	public static void syncDaySongdexes(String day) {
		ViewCountApi.updateViewCount(day);
	}

	/** 保存数据 */
	private static void saveAdList(List adList) {
		Map ad = null;
		for (int i = 0; i < adList.size(); i++) {

			ad = (Map) adList.get(i);

			if (!isValidAd(ad)) {
				continue;
			}

			ContentValues adValues = new ContentValues();
			adValues.put("id", String.valueOf(ad.get("id")));

			// String.valueOf turns a missing key into the text "null", so optional fields are
			// stored that way rather than as SQL NULL.
			String pathiphone640 = String.valueOf(ad.get("picIphone4"));
			String pathiphone750 = String.valueOf(ad.get("picIphone5"));

			// 下载图片
			String imgpath = StoragePathManager.getInstance().getAdImageDir() + StrongImageUtil.fileNameGenerator.generate(pathiphone640);
			BinaryDownloader.verifyDownload(pathiphone640, imgpath);

			adValues.put("pic_iphone4", pathiphone640);
			adValues.put("pic_iphone5", pathiphone750);
			adValues.put("desc", String.valueOf(ad.get("desc")));
			adValues.put("status", String.valueOf(ad.get("status")));
			// Millisecond timestamps from the response are converted to formatted date-time
			// strings before storage.
			adValues.put("start_time", DateUtils.formatDateTime(new Date(StringUtil.parseLongOrZero(ad.get("startTime")).longValue())));
			adValues.put("end_type", DateUtils.formatDateTime(new Date(StringUtil.parseLongOrZero(ad.get("endTime")).longValue())));
			adValues.put("type", String.valueOf(ad.get("type")));
			adValues.put("daily_max_view_count", String.valueOf(ad.get("dailyMaxViewCount")));
			adValues.put("user_max_view_count", String.valueOf(ad.get("userMaxViewCount")));
			adValues.put("scene_id", String.valueOf(ad.get("sceneId")));

			BrandDao.getInstance().insert(adValues);
		}
	}

	/**
	 * Keys are scene ids and values are lists of songdex maps. Songdexes without songs are
	 * skipped. A songdex not yet linked to its scene is inserted together with its songs, and one
	 * already linked only has its counts updated.
	 */
	private static void saveSongdexMap(Map songdexMap, String day) {
		if (songdexMap == null) {
			return;
		}

		for (String key : (Set<String>) songdexMap.keySet()) {
			List songdexes = (List) songdexMap.get(key);
			for (Map map : (List<Map>) songdexes) {
				Songdex songdex = new Songdex(map);
				if (SongdexBags.hasSongs(songdex)) {
					if (!SongdexSceneDao.getInstance().hasSongdexInScene(songdex, key)) {
						// Songs are written only when both the scene link and the songdex row are
						// stored. The && also skips saveSongdex when addSceneSongdex returns
						// false.
						if (SongdexSceneDao.getInstance().addSceneSongdex(songdex, key, day) && AdSongdexDao.getInstance().saveSongdex(songdex)) {
							// songIndex advances only for songs that were saved, so positions stay
							// contiguous: if the second of three songs fails, the other two get
							// positions 0 and 1.
							int songIndex = 0;
							for (Song song : (ArrayList<Song>) songdex.songList) {
								if (AdSongDao.getInstance().saveSong(song)) {
									SongdexSongDao.getInstance().addSong(songdex.id, song.id, songIndex);
									songIndex++;
								}
							}
						}
					} else {
						// A failed count update is printed and the loop moves on to the next
						// songdex.
						try {
							AdSongdexDao.getInstance().updateCounts(songdex);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

	}

	/** 请求广告数据 */
	private static void fetchAdList() {
		Map params = new HashMap();
		params.put("method", "ad.getAdList");

		String jsonResponse = ApiClient.request(params);
		ApiResult result = ResultParser.parseResult(jsonResponse);
		if (ResultParser.isSuccess(result)) {
			Map values = (Map) result.getValues();
			if (values != null) {
				List currentAdList = (List) values.get("currentAdList");
				List nextAdList = (List) values.get("nextAdList");
				// Stored ads are cleared only after a successful, non-empty response, so a failed
				// request keeps the previous ads. Both lists must be present; otherwise the stored
				// ads are kept.
				if (currentAdList != null && nextAdList != null) {
					resetAdBrands();
					saveAdList(currentAdList);
					saveAdList(nextAdList);
				}
			}
		}
	}

	/** 确保提取后的广告数据可用 */
	private static boolean isValidAd(Map map) {
		return (map.get("picIphone4") != null) && (map.get("startTime") != null) && (map.get("endTime") != null);
	}

	/** 软植入请求 */
	private static Map fetchSoftAdList(String day) {
		Map params = new HashMap();
		params.put("method", "ad.getSoftAdList");
		params.put("day", day);

		String jsonResponse = ApiClient.request(params);
		ApiResult result = ResultParser.parseResult(jsonResponse);
		if (ResultParser.isSuccess(result)) {
			Map values = result.getValues();
			if (values != null) {
				Map songdexs = (Map) values.get("songdexs");
				return songdexs;
			}
		}
		return null;
	}

	/**
	 * The day log is read and deleted before any day is synced, and blank entries are ignored.
	 */
	public static void syncDayList() {
		List dayList = FileUtil.readAdLog();
		FileUtil.deleteAdLog();
		if (CollectionUtils.isNotEmpty(dayList)) {
			for (Iterator it = dayList.iterator(); it.hasNext();) {
				String day = (String) it.next();
				if (StringUtil.isNotBlank(day)) {
					syncDaySongdexes(day);
				}
			}
		}

	}

	/**
	 * Also called by fetchAdList before new lists are saved, so the table holds only the latest
	 * response.
	 */
	public static void resetAdBrands() {
		BrandDao.getInstance().deleteAll();
	}

	/**
	 * Brand ads come first, then placements are fetched, then records are pruned.
	 */
	public static void refreshAll() {
		fetchAdList();
		refreshTopSongdexes();
		refreshRecentSongdexes();
	}

	/**
	 * The same day string is sent with the request and stored with each scene link, so today's and
	 * tomorrow's placements are kept apart.
	 */
	public static void refreshTopSongdexes() {
		if (PlaybackState.isLogEnabled()) {
			AppLog.debug("ADBrandBiz", "取场景置顶歌单");
		}
		String today = DateUtils.formatDate(new Date());
		saveSongdexMap(fetchSoftAdList(today), today);
		String tomorrow = DateUtils.getTomorrowDate();
		saveSongdexMap(fetchSoftAdList(tomorrow), tomorrow);
	}

	/**
	 * Recent records are read before expired ones are deleted, with 60 * 12 passed to both calls.
	 * Each songdex no longer linked to any scene loses its row, and so does each of its songs that
	 * no other songdex holds.
	 */
	private static void refreshRecentSongdexes() {
		List<Songdex> sceneSongdexes = SongdexSceneDao.getInstance().getRecentSongdexes(60 * 12);
		SongdexSceneDao.getInstance().deleteExpiredRecords(60 * 12);

		if (CollectionUtils.isNotEmpty(sceneSongdexes)) {
			for (Songdex songdex : sceneSongdexes) {
				if (!SongdexSceneDao.getInstance().hasSongdex(songdex.id)) {
					AdSongdexDao.getInstance().deleteById(songdex.id);
					if (SongdexBags.hasSongs(songdex)) {
						for (Song song : (ArrayList<Song>) songdex.songList) {
							SongdexSongDao.getInstance().containsSong(songdex.id, song.id);
							if (!AdSongDao.getInstance().existsInSongdex(song)) {
								AdSongDao.getInstance().deleteById(song.id);
							}
						}
					}
				}
			}
		}
	}

}
