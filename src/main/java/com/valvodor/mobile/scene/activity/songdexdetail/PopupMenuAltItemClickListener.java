/*
 * Maps taps in the five-entry popup menu (open player, like, cache, share, save poster) to
 * fragment actions and click reports, then closes the popup.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

import com.valvodor.mobile.scene.util.ClickEventReporter;

class PopupMenuAltItemClickListener implements AdapterView.OnItemClickListener {
    final SongdexDetailActivityFragment fragment;
    private final ListPopupWindow popupWindow;

    PopupMenuAltItemClickListener(SongdexDetailActivityFragment fragment, ListPopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch(position) {
            case 0:
                // Position 0 opens the player only when a base activity exists.
                if (fragment.getBaseActivity() != null) {
                    fragment.getBaseActivity().openPlayer();
                }
                break;
            case 1:
                // Only the click report depends on finding a host activity. likeSongdex runs
                // either way.
                Activity host = fragment.getBaseActivity();
                if (host == null) {
                    host = fragment.getHostActivity();
                }
                if (host != null) {
                    ClickEventReporter.onSongDexMenuPraiseClick(fragment.getHostActivity2());
                }
                fragment.likeSongdex(view);
                break;
            case 2:
                fragment.startCacheSongdex();
                break;
            case 3:
                // Sharing runs before the share click is reported.
                fragment.shareSongdex(view);
                ClickEventReporter.onSongDexMenuShareClick(fragment.getHostActivity2());
                break;
            case 4:
                ClickEventReporter.onPlacardMenuClickDownload(fragment.getHostActivity2());
                fragment.showSavePosterDialog();
                break;
            default:
                break;
        }
        // The popup is dismissed after every tap, including positions outside 0 to 4.
        popupWindow.dismiss();
    }
}
