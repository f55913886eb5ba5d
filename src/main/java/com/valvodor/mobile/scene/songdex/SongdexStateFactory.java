package com.valvodor.mobile.scene.songdex;

import com.valvodor.mobile.scene.songdex.provider.CachedSongdexStrategy;
import com.valvodor.mobile.scene.songdex.provider.LocalSongdexStrategy;
import com.valvodor.mobile.scene.songdex.provider.OnlineSongdexStrategy;
import com.valvodor.mobile.scene.songdex.provider.RecentSongdexStrategy;
import com.valvodor.mobile.scene.songdex.provider.SongdexBagProvider;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.util.net.NetworkUtil;

/**
 * 创建 SongdexPlayState 的工厂类
 */
public class SongdexStateFactory {

	/**
	 * 根据指定场景信息及播放模式，构造歌单的播放状态信息
	 *
	 * @param scene
	 *            场景
	 * @param isSingle
	 *            播放模式标志
	 * @return SongdexPlayState 歌单的播放状态信息
	 */
	public static SongdexPlayState buildPlayState(Scene scene, boolean isSingle) {
		// A null scene yields null rather than a play state.
		if (scene == null) {
			return null;
		}

		SongdexBagProvider provider;

		// 本地歌曲
		if (scene.id == 0L) {
			// Scene id 0 is local songs and 10 is recent plays; both are built the same way
			// whether or not the network is up.
			provider = new LocalSongdexStrategy(scene);
		}
		// 最近播放
		else if (scene.id == 10L) {
			provider = new RecentSongdexStrategy(scene);
		}
		// 其他场景
		else {

			// 如果网络已断开，返回缓存的歌单列表
			if (!NetworkUtil.isNetworkConnected()) {
				// Other scenes fall back to the offline-cached songdexes when there is no network.
				provider = new OnlineSongdexStrategy(scene);
			} else {
				provider = new CachedSongdexStrategy(scene);
			}
		}
		return provider.provide(isSingle);
	}
}
