/*
 * Forwards a click to the pager's onItemClicked, together with the stored position.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.view.View;

class PagerClickListener implements View.OnClickListener {
    final SceneActivityHotfeedPager pager;

    public int position;

    PagerClickListener(SceneActivityHotfeedPager pager) {
        this.pager = pager;
        // The position starts at -1 and is passed as is until a caller assigns it.
        this.position = -1;
    }

    @Override
    public void onClick(View v) {
        pager.onItemClicked(v, position);
    }
}
