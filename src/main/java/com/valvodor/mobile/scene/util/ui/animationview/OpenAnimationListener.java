/*
 * Handles the open slide. At its start it makes the content and the panel visible so the slide-in
 * can be seen, and notifies onOpenStart. At its end it notifies onOpenEnd and then clears
 * animating.
 */
package com.valvodor.mobile.scene.util.ui.animationview;

import android.view.View;
import android.view.animation.Animation;

class OpenAnimationListener implements Animation.AnimationListener {
  final AnimationBaseView owner;

  OpenAnimationListener(AnimationBaseView paramAnimationInputCommentView) {
    this.owner = paramAnimationInputCommentView;
  }

  public void onAnimationEnd(Animation animation) {
    if (this.owner.animCallback != null)
      this.owner.animCallback.onOpenEnd();
    this.owner.animating = false;
  }

  public void onAnimationRepeat(Animation animation) {
  }

  public void onAnimationStart(Animation animation) {
    this.owner.contentLayout.setVisibility(View.VISIBLE);
    this.owner.setVisibility(true);
    if (this.owner.animCallback != null) {
        this.owner.animCallback.onOpenStart();
    }
  }
}
