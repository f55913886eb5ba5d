/*
 * Item click handler for a ListPopupWindow menu. Position 0 reports the share click and opens the
 * songdex detail. Position 1 opens the time share menu.
 */
package com.valvodor.mobile.scene.activity.player;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

import com.valvodor.mobile.scene.util.ClickEventReporter;

/**
 * The same items as ConfirmDialogClickListener. The popup is dismissed after every selection.
 */
class LyricItemClickListener implements AdapterView.OnItemClickListener {

    final PlayerActivity activity;
    /**
     * The popup this listener closes, supplied by whoever builds the menu.
     */
    private final ListPopupWindow popupWindow;

    LyricItemClickListener(PlayerActivity activity, ListPopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (position) {
            case 0:
                // The click is reported before the detail opens.
                ClickEventReporter.onPlayerMenuShareClick(activity);
                activity.openSongdexDetail();
                break;
            case 1:
                activity.showTimeShareMenu();
                break;
            // Any other position runs no action but still reaches the dismiss call below.
            default:
                break;
        }
        popupWindow.dismiss();
    }
}
