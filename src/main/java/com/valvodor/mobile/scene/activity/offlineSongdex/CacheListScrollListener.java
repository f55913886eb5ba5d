/*
 * On each scroll event of the cached-song list, copies the tag of the song in the top visible row
 * into the fragment's emptyView, so that view shows the tag of whatever is at the top of the list.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.widget.AbsListView;

import com.valvodor.mobile.scene.model.TagSong;
import com.valvodor.mobile.scene.util.CollectionUtils;

class CacheListScrollListener implements AbsListView.OnScrollListener {
    final CacheSongsFragment fragment;

    CacheListScrollListener(final CacheSongsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The position comes from the fragment's list view, not from the callback's
        // firstVisibleItem, and it indexes fragment.songs directly, so list rows and songs entries
        // must line up one to one.
        int index = fragment.songListView.getFirstVisiblePosition();
        if (!CollectionUtils.isEmpty(fragment.songs)) {
            TagSong item = (TagSong) fragment.songs.get(index);
            if (null == item) {
                return;
            }
            fragment.emptyView.setText(item.getTag());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
