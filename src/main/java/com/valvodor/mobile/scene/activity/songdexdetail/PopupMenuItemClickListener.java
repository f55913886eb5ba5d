/*
 * Maps taps in the six-entry popup menu to fragment actions and click reports, then closes the
 * popup. Unlike the five-entry variant, position 2 opens a picker over the fragment's songdex
 * list.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

import com.valvodor.mobile.scene.activity.base.BaseActivity;
import com.valvodor.mobile.scene.util.ClickEventReporter;

class PopupMenuItemClickListener implements AdapterView.OnItemClickListener {
    final SongdexDetailActivityFragment fragment;
    private final ListPopupWindow popupWindow;

    PopupMenuItemClickListener(SongdexDetailActivityFragment fragment, ListPopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch(position) {
            case 0:
                // Falls back to the host activity, which must be a BaseActivity for this cast to
                // succeed. With no activity at all, nothing opens.
                BaseActivity host = fragment.getBaseActivity();
                if (host == null) {
                    host = (BaseActivity)fragment.getHostActivity();
                }
                if (host != null) {
                    host.openPlayer();
                }
                break;
            case 1:
                ClickEventReporter.onSongDexMenuPraiseClick(fragment.getHostActivity2());
                fragment.likeSongdex(view);
                break;
            case 2:
                // The picker opens at lastPosition and the click is reported only when the list is
                // non-null and non-empty. Otherwise the tap does nothing.
                if (fragment.songdexList != null && fragment.songdexList.size() > 0) {
                    fragment.openSongdexListPicker(fragment.songdexList, fragment.lastPosition);
                    ClickEventReporter.onSongDexMenuSongDexListClick(fragment.getHostActivity2());
                }
                break;
            case 3:
                fragment.startCacheSongdex();
                break;
            case 4:
                fragment.shareSongdex(view);
                ClickEventReporter.onSongDexMenuShareClick(fragment.getHostActivity2());
                break;
            case 5:
                ClickEventReporter.onPlacardMenuClickDownload(fragment.getHostActivity2());
                fragment.showSavePosterDialog();
                break;
            default:
                break;
        }
        // Dismissal happens for every position, including unhandled ones.
        popupWindow.dismiss();
    }
}
