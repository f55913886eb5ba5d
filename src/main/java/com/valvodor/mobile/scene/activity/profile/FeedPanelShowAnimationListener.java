/*
 * When the panel's show animation ends, clears the animation and pins the panel to the bottom of
 * the frame at full screen width. Its bottom margin is raised to the fragment's panel margin, so
 * the panel's resting place comes from its layout params.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.view.Gravity;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.valvodor.mobile.scene.util.device.DeviceUtil;

class FeedPanelShowAnimationListener implements Animation.AnimationListener {

    FeedPanelShowAnimationListener(FeedListFragment fragment, int panelHeight) {
        this.fragment = fragment;
        this.panelHeight = panelHeight;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.panelView.clearAnimation();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                DeviceUtil.getDisplayMetrics2().widthPixels, panelHeight, Gravity.BOTTOM);
        // The margin is a static field of FeedListFragment, so every instance and both panel
        // listeners share the same value.
        params.bottomMargin = FeedListFragment.panelBottomMargin;
        fragment.panelView.setLayoutParams(params);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    final FeedListFragment fragment;
    private final int panelHeight;
}
