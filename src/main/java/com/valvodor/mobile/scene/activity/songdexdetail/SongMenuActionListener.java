/*
 * Acts on a song menu choice for the song held in the public fields, which the caller must set
 * before an index arrives. Index 0 plays the song, 1 toggles its like, 2 changes its caching, and
 * 3 reports the tap and opens the share screen. Any other index is ignored.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import com.valvodor.mobile.scene.activity.SongdexDetailShareActivity;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.util.ClickEventReporter;
import com.valvodor.mobile.scene.util.IndexListener;

class SongMenuActionListener implements IndexListener {
    final SongdexDetailActivityFragment fragment;
    public int position;
    public long songId;
    public Song song;

    SongMenuActionListener(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIndexSelected(int index) {
        switch (index) {
            case 0:
                fragment.playByPosition(position, songId);
                break;
            case 1:
                fragment.toggleLike(song, position);
                break;
            case 2:
                // With no song set, the cache choice does nothing. While the song is waiting or
                // caching, a toast asks the user to wait and the cache state is not changed.
                if (song != null) {
                    if (song.cacheStatus.getCode() == CacheStatus.CACHE_WAITING.getCode()
                            || song.cacheStatus.getCode() == CacheStatus.CACHEING.getCode()) {
                        ToastUtils.showToast("正在缓存，请稍等");
                    } else {
                        fragment.updateCacheState(song, position);
                    }
                }
                break;
            case 3:
                ClickEventReporter.onSongDexSongMenuShareClick(fragment.getHostActivity2());
                // The share screen receives the whole songdex together with the chosen position.
                SongdexDetailShareActivity.start(fragment.getBaseActivity(), fragment.songdex, position);
                break;
            default:
                break;
        }
    }
}
