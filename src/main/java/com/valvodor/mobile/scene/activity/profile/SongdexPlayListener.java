/*
 * Click listener that passes its songdex to PlayerController.playSongdex with 0 and true on every
 * click. Unlike SongdexClickListener it has no null check, so a null songdex is passed on.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.view.View;

import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.player.PlayerController;

class SongdexPlayListener implements View.OnClickListener
{
    SongdexPlayListener(FeedListAdapter adapter, Songdex songdex)
    {
        this.adapter = adapter;
        this.songdex = songdex;
    }

    @Override
    public void onClick(View arg0)
    {
        PlayerController.playSongdex(songdex, 0, true);
    }

    final FeedListAdapter adapter;

    private final Songdex songdex;
}
