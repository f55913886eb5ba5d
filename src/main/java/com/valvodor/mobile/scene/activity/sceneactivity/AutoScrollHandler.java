/*
 * Advances the hot feed pager by one page for each message with code 1000. It does so only while
 * auto play is on and an adapter is set, wrapping back to the first page after the last.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
    final SceneActivityHotfeedPager pager;

    AutoScrollHandler(SceneActivityHotfeedPager pager) {
        this.pager = pager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (pager.autoPlay && pager.getAdapter() != null && msg.what == 1000) {
            int index = pager.getCurrentItem();
            // With 5 pages, current index 4 wraps to 0, while index 2 moves on to 3.
            if (pager.getAdapter().getCount() <= index + 1) {
                index = 0;
            } else {
                ++index;
            }
            pager.setItem(index);
        }
    }
}
