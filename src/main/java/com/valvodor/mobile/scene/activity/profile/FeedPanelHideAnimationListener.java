/*
 * When the panel's hide animation ends, clears the animation and pins the panel to the bottom of
 * the frame at full screen width with no bottom margin. The panel's final resting place then comes
 * from its layout params, not from the animation.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.view.Gravity;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.valvodor.mobile.scene.util.device.DeviceUtil;

class FeedPanelHideAnimationListener implements Animation.AnimationListener {

    FeedPanelHideAnimationListener(FeedListFragment fragment, int panelHeight) {
        this.fragment = fragment;
        this.panelHeight = panelHeight;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The animation is cleared first so its transform is not applied on top of the new layout
        // position.
        fragment.panelView.clearAnimation();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                DeviceUtil.getDisplayMetrics2().widthPixels, panelHeight, Gravity.BOTTOM);
        params.bottomMargin = 0;
        fragment.panelView.setLayoutParams(params);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    final FeedListFragment fragment;
    private final int panelHeight;
}
