/*
 * On click, rebuilds the liked-songs list: reloads songs from the fragment, binds a new adapter to
 * its list view, then reports the refresh click with the host activity, or with getActivity when
 * there is no host activity.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.app.Activity;
import android.view.View;

import com.valvodor.mobile.scene.util.ClickEventReporter;

class LikedSongsRefreshListener implements View.OnClickListener
{
    LikedSongsRefreshListener(LikedSongsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.songs = fragment.loadSongs();
        fragment.adapter = new LikedSongsAdapter(fragment, fragment.getActivity(), fragment.songs);
        fragment.listView.setAdapter(fragment.adapter);
        fragment.adapter.notifyDataSetChanged();

        // 点击统计
        Activity hostActivity = fragment.getHostActivity();
        if (hostActivity == null)
        {
            hostActivity = fragment.getActivity();
        }
        ClickEventReporter.onRedPageRefresh(hostActivity);
    }

    final LikedSongsFragment fragment;
}
