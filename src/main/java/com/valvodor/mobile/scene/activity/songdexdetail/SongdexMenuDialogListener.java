/*
 * Maps choices in the six-item songdex menu dialog (go to player, like, songdex list, cache,
 * share, save poster) to fragment actions and click reports, using the root view as the target for
 * like and share.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.content.DialogInterface;
import android.view.View;

import com.valvodor.mobile.scene.util.ClickEventReporter;

class SongdexMenuDialogListener implements DialogInterface.OnClickListener {
    final SongdexDetailActivityFragment fragment;
    private final View rootView;

    SongdexMenuDialogListener(SongdexDetailActivityFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(which) {
            case 0:
                ClickEventReporter.onSongDexMenuGotoPlayerClick(fragment.getHostActivity2());
                // This line expects getBaseActivity to return an activity. Unlike the popup menus,
                // it does not fall back to another activity.
                fragment.getBaseActivity().openPlayer();
                break;
            case 1:
                ClickEventReporter.onSongDexMenuPraiseClick(fragment.getHostActivity2());
                fragment.likeSongdex(rootView);
                break;
            case 2:
                // Opens the picker and reports the click only when the fragment has a non-empty
                // songdex list.
                if (fragment.songdexList != null && fragment.songdexList.size() > 0) {
                    fragment.openSongdexListPicker(fragment.songdexList, fragment.lastPosition);
                    ClickEventReporter.onSongDexMenuSongDexListClick(fragment.getHostActivity2());
                }
                break;
            case 3:
                fragment.startCacheSongdex();
                break;
            case 4:
                // Sharing runs before the share click is reported.
                fragment.shareSongdex(rootView);
                ClickEventReporter.onSongDexMenuShareClick(fragment.getHostActivity2());
                break;
            case 5:
                ClickEventReporter.onPlacardMenuClickDownload(fragment.getHostActivity2());
                fragment.showSavePosterDialog();
                break;
            // Indexes outside 0 to 5 are ignored.
            default:
                break;
        }
    }
}
