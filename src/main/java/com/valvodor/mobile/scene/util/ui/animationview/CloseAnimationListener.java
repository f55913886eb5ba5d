/*
 * Finishes a close slide: when it ends, it hides the content and the whole panel, notifies
 * onCloseEnd, and clears animating last so the next showMenu is accepted. At the start it only
 * notifies onCloseStart.
 */
package com.valvodor.mobile.scene.util.ui.animationview;

import android.view.View;
import android.view.animation.Animation;

class CloseAnimationListener implements Animation.AnimationListener {
  final AnimationBaseView owner;

  CloseAnimationListener(AnimationBaseView paramAnimationInputCommentView) {
    this.owner = paramAnimationInputCommentView;
  }

  public void onAnimationEnd(Animation animation) {
    this.owner.contentLayout.setVisibility(View.INVISIBLE);
    this.owner.setVisibility(false);
    if (this.owner.animCallback != null)
      this.owner.animCallback.onCloseEnd();
    this.owner.animating = false;
  }

  public void onAnimationRepeat(Animation animation) {
  }

  public void onAnimationStart(Animation animation) {
    if (this.owner.animCallback != null)
      this.owner.animCallback.onCloseStart();
  }
}
