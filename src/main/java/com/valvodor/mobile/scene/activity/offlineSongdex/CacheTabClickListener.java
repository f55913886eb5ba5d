/*
 * Click handler for the second tab header of the offline songdex screen. It moves the pager to
 * page 1, reports the selection, and recolours the two labels so the second is red and the first
 * white. SongdexTabClickListener does the same for page 0.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.util.ClickEventReporter;

class CacheTabClickListener implements View.OnClickListener {
    final UserOfflineSongdexFragmentBase2_3 fragment;
    private final TextView firstTab;
    private final TextView secondTab;

    CacheTabClickListener(final UserOfflineSongdexFragmentBase2_3 fragment,
                                 final TextView firstTab, final TextView secondTab) {
        this.fragment = fragment;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
    }

    @Override
    public void onClick(View v) {
        // Tapping the tab that is already selected does nothing, so no duplicate report is sent.
        if (1 != fragment.viewPager.getCurrentItem()) {
            fragment.viewPager.setCurrentItem(1);

            // Falls back to getActivity when no host activity is set; the result is used both for
            // reporting and for colour lookup.
            Activity parent = fragment.getHostActivity();
            if (null == parent) {
                parent = fragment.getActivity();
            }
            ClickEventReporter.onCachePageSelectSongCache(parent);

            int color = parent.getResources().getColor(R.color.red);
            int white = parent.getResources().getColor(R.color.white);
            firstTab.setTextColor(white);
            secondTab.setTextColor(color);
        }
    }
}
