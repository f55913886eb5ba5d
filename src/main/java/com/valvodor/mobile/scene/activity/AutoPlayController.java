package com.valvodor.mobile.scene.activity;

import android.content.Context;
import android.content.IntentFilter;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.biz.offline.OfflineCacheBiz;
import com.valvodor.mobile.scene.songbiz.SongCacheManager;
import com.valvodor.mobile.scene.config.SceneEvent;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.model.SongdexRec;
import com.valvodor.mobile.scene.model.User;
import com.valvodor.mobile.scene.player.PlayerController;
import com.valvodor.mobile.scene.util.CollectionUtils;
import com.valvodor.mobile.scene.util.FeedApi;
import com.valvodor.mobile.scene.util.ThreadUtil;
import com.valvodor.mobile.scene.util.net.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 启动时自动播放控制类
 *
 */
class AutoPlayController {
	private AutoPlayReceiver receiver;
	final LaunchActivity activity;

	public String title;
	public String subtitle;

	AutoPlayController(final LaunchActivity activity) {
		this.activity = activity;
	}

	/**
	 * Called once the service bind broadcast arrives; the receiver is unregistered and cleared so
	 * registerBindReceiver can register again.
	 */
	final void onServiceBound() {
		activity.unregisterReceiver(receiver);
		receiver = null;
		startAutoPlay();
	}

	/**
	 * Returns true only when a song or songdex was started. Offline songdexes come first, then a
	 * random liked song, then the user's own songdexes, then hot recommendations; network fetches
	 * run only when wifiOn is true.
	 */
	final boolean playRandomSong() {
		boolean wifiOn=NetworkUtil.keepWifiAwake();
		boolean hasplay = false;
		List<Songdex> songdexes = OfflineCacheBiz.getCachedSongdexes();

		// 没有离线歌单时，先随机播放一首歌曲
		if (CollectionUtils.isEmpty(songdexes)) {
			List<Song> cachedSongs = null;
			// Without network, at most one local song is asked for; with network, up to 20 liked
			// songs are listed to pick from.
			if (!wifiOn) {//无网络
				//客户端自行取一首缓存在本地的歌曲
				cachedSongs = SongCacheManager.listCachedSongsByLike( 1);
			} else {//有网络
				cachedSongs = SongCacheManager.listLikedSongs(20);
			}
			if(!CollectionUtils.isEmpty(cachedSongs)){
				Random ran = new Random();
				// nextInt(n) returns 0..n-1; with 20 songs the index is 0..19.
				int position = ran.nextInt(cachedSongs.size());
				if (position>-1&&position<cachedSongs.size()) {
					PlayerController.play(cachedSongs.get(position));
					return true;
				}
			}
		}
		// 先播放自己的歌单
		if (CollectionUtils.isEmpty(songdexes)&& wifiOn) {
			User me = PlaybackState.getCurrentUser();
			if (me != null) {
				final Map<String, Object> values = FeedApi.fetchUserSongdexes(me.userId);
				if (values != null) {
					// The cast is unchecked, so a wrong element type under "up_list" shows up only
					// when a songdex is used.
					songdexes = (List<Songdex>) values.get("up_list");
				}
			}
		}
		// 如果没有自己的歌单，再播放编辑推荐的歌单
		if (CollectionUtils.isEmpty(songdexes)&& wifiOn){
			final Map<String, Object> specials = FeedApi.fetchHotRecommendations();
			if (specials != null) {
				final List<SongdexRec> recs = (List<SongdexRec>) specials.get("hot_rec_list");
				if (!CollectionUtils.isEmpty(recs)) {
					songdexes = new ArrayList<Songdex>();
					for (final SongdexRec rec : recs) {
						// Recommendations are unwrapped to their songdexVO; a null songdexVO is
						// added as is.
						songdexes.add(rec.songdexVO);
					}
				}
			}
		}
		if(!CollectionUtils.isEmpty(songdexes)){
			Random ran = new Random();
			int position = ran.nextInt(songdexes.size());
			if(position>-1&&position<songdexes.size()){
				Songdex songdex = songdexes.get(position);
				// The chosen songdex plays from index 0.
				PlayerController.playSongdex(songdex, 0, true);
				return true;
			}
		}
		return hasplay;
	}

	public void startAutoPlay() {
		ThreadUtil.execute(new AutoPlayRunnable(this));
	}

	public void registerBindReceiver(final Context context) {
		// Registers at most once until onServiceBound clears the receiver.
		if (receiver == null) {
			receiver = new AutoPlayReceiver(this);
			final IntentFilter filter = new IntentFilter();
			filter.addAction(SceneEvent.SCENE_SERVICE_IS_BIND.name());
			activity.registerReceiver(receiver, filter);
		}
	}
}
