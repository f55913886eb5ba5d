/*
 * Click listener that passes its songdex to PlayerController.playSongdex with the arguments 0 and
 * true, and does nothing when the songdex is null; the adapter is only stored.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.view.View;

import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.player.PlayerController;

class SongdexClickListener implements View.OnClickListener
{
    SongdexClickListener(FeedListAdapter adapter, Songdex songdex)
    {
        this.adapter = adapter;
        this.songdex = songdex;
    }

    @Override
    public void onClick(View v)
    {
        if (songdex != null)
        {
            PlayerController.playSongdex(songdex, 0, true);
        }
    }

    final FeedListAdapter adapter;

    private final Songdex songdex;
}
