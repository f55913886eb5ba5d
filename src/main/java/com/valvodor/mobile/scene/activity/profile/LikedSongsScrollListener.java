/*
 * Keeps the fragment's tag label in step with scrolling: on every scroll callback it shows the tag
 * of the song at the first visible list position.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.widget.AbsListView;

import com.valvodor.mobile.scene.model.TagSong;
import com.valvodor.mobile.scene.util.CollectionUtils;

class LikedSongsScrollListener implements AbsListView.OnScrollListener
{
    LikedSongsScrollListener(LikedSongsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        int firstIndex = fragment.listView.getFirstVisiblePosition();
        if (!CollectionUtils.isEmpty(fragment.songs))
        {
            // Assumes list position i maps to songs.get(i) and that every item is a TagSong; a
            // null item leaves the label unchanged.
            TagSong fitstItem = (TagSong) fragment.songs.get(firstIndex);
            if (fitstItem != null)
            {
                fragment.tagText.setText(fitstItem.getTag());
            }
        }
    }

    final LikedSongsFragment fragment;
}
