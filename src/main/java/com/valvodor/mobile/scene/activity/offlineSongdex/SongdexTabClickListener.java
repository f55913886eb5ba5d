/*
 * Click handler for the first tab header: it reports the selection, moves the pager to page 0, and
 * colours the first label red and the second white. Unlike CacheTabClickListener, it reports
 * before switching the page.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.util.ClickEventReporter;

class SongdexTabClickListener implements View.OnClickListener {
    final UserOfflineSongdexFragmentBase2_3 fragment;
    private final TextView firstTab;
    private final TextView secondTab;

    SongdexTabClickListener(final UserOfflineSongdexFragmentBase2_3 fragment,
                                   final TextView firstTab, final TextView secondTab) {
        this.fragment = fragment;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
    }

    @Override
    public void onClick(View v) {
        // 切换到缓存歌单
        if (0 != fragment.viewPager.getCurrentItem()) {
            // Reached only when page 0 is not already shown; the host activity is preferred, with
            // getActivity as the fallback.
            Activity parent = fragment.getHostActivity();
            if (null == parent) {
                parent = fragment.getActivity();
            }
            ClickEventReporter.onCachePageSelectSongDex(parent);
            // ViewPager.setCurrentItem notifies the pager's page-change listeners when the page
            // changes, so they run before the colours below are set.
            fragment.viewPager.setCurrentItem(0);

            int color = parent.getResources().getColor(R.color.red);
            int white = parent.getResources().getColor(R.color.white);
            firstTab.setTextColor(color);
            secondTab.setTextColor(white);
        }
    }
}
