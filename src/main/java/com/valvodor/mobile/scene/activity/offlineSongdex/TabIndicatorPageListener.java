/*
 * Reacts to pager page changes on the offline songdex screen. It recolours the two tab labels,
 * shows the indicator line only on page 1, reports the selection, and slides the cursor image
 * between the tab positions. It shares currentPage, cursor, offset and cursorWidth with
 * UserOfflineSongdexFragmentBase2_3. It writes currentPage back so the next change knows where the
 * cursor starts.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.util.ClickEventReporter;

class TabIndicatorPageListener implements ViewPager.OnPageChangeListener {
    // ViewPager 切换页面时的额外功能类
    // 有切换动画
    final UserOfflineSongdexFragmentBase2_3 fragment;

    private final TextView firstTab;
    private final TextView secondTab;
    private final View indicatorLine;
    /**
     * x position of the cursor under the second tab: one cursor width plus the margin on both
     * sides. With cursorWidth 100 and offset 20, it is 100 + 40 = 140.
     */
    int indicatorOffset;

    TabIndicatorPageListener(final UserOfflineSongdexFragmentBase2_3 fragment,
                                    final TextView firstTab, final TextView secondTab,
                                    final View indicatorLine) {
        this.fragment = fragment;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.indicatorLine = indicatorLine;
        // Computed once here, so cursorWidth and offset must already be set when this listener is
        // built; later changes to them are not seen.
        indicatorOffset = fragment.cursorWidth + (fragment.offset * 2);
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        TranslateAnimation animation;
        Activity parent = fragment.getHostActivity();
        if (null == parent) {
            parent = fragment.getActivity();
        }

        // Position 0 makes the first label red and hides the indicator line; any other position
        // makes the second label red and shows the line.
        if (0 == position) {
            int color = parent.getResources().getColor(R.color.red);
            int white = parent.getResources().getColor(R.color.white);
            firstTab.setTextColor(color);
            secondTab.setTextColor(white);
            indicatorLine.setVisibility(View.GONE);

            ClickEventReporter.onCachePageSelectSongDex(parent);
        } else {
            int color = parent.getResources().getColor(R.color.red);
            int white = parent.getResources().getColor(R.color.white);
            secondTab.setTextColor(color);
            firstTab.setTextColor(white);
            indicatorLine.setVisibility(View.VISIBLE);

            ClickEventReporter.onCachePageSelectSongCache(parent);
        }

        // The animation depends on both the new page and the previous one. Going from 1 to 0
        // slides from indicatorOffset back to 0, and going from 0 to 1 slides from offset to
        // indicatorOffset. Every other pair of pages, including reselecting the same page, gets
        // null.
        switch (position) {
            case 0:
                if (fragment.currentPage == 1) {
                    animation = new TranslateAnimation(indicatorOffset, 0, 0, 0);
                } else {
                    animation = null;
                }
                break;
            case 1:
                if (fragment.currentPage == 0) {
                    animation = new TranslateAnimation(fragment.offset, indicatorOffset, 0, 0);
                } else {
                    animation = null;
                }
                break;
            default:
                animation = null;
        }
        // currentPage is updated before the animation starts, so it already records the page just
        // selected.
        fragment.currentPage = position;
        // Fill-after keeps the cursor at the end position once the 300 ms slide finishes, because
        // a TranslateAnimation does not move the view's layout position.
        animation.setFillAfter(true);
        animation.setDuration(300);
        // The cursor view is looked up lazily from the fragment's root view. If the fragment has
        // no view yet, the animation is skipped, even though currentPage has already changed.
        if (null == fragment.cursor) {
            View squire = fragment.getView();
            if (null == squire) {
                return;
            }
            fragment.cursor = (ImageView) squire.findViewById(R.id.iv_offline_songdex_cursor);
        }
        fragment.cursor.startAnimation(animation);
    }
}
