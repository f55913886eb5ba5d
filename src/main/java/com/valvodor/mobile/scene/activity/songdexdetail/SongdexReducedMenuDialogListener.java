/*
 * Maps choices in the five-item songdex menu dialog to fragment actions and click reports. It has
 * the same actions as the six-item dialog without the songdex list picker, so cache, share and
 * save poster sit one index lower.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.content.DialogInterface;
import android.view.View;

import com.valvodor.mobile.scene.util.ClickEventReporter;

class SongdexReducedMenuDialogListener implements DialogInterface.OnClickListener {
    final SongdexDetailActivityFragment fragment;
    private final View rootView;

    SongdexReducedMenuDialogListener(SongdexDetailActivityFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(which) {
            case 0:
                ClickEventReporter.onSongDexMenuGotoPlayerClick(fragment.getHostActivity2());
                // Expects a non-null base activity, the same as in the six-item dialog.
                fragment.getBaseActivity().openPlayer();
                break;
            case 1:
                ClickEventReporter.onSongDexMenuPraiseClick(fragment.getHostActivity2());
                fragment.likeSongdex(rootView);
                break;
            case 2:
                fragment.startCacheSongdex();
                break;
            case 3:
                fragment.shareSongdex(rootView);
                ClickEventReporter.onSongDexMenuShareClick(fragment.getHostActivity2());
                break;
            case 4:
                ClickEventReporter.onPlacardMenuClickDownload(fragment.getHostActivity2());
                fragment.showSavePosterDialog();
                break;
            // Indexes outside 0 to 4 are ignored.
            default:
                break;
        }
    }
}
