/*
 * Closes the panel when its root view is clicked; closeMenu ignores the click while a slide is
 * still running.
 */
package com.valvodor.mobile.scene.util.ui.animationview;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
  final AnimationBaseView owner;

  CloseClickListener(AnimationBaseView paramAnimationInputCommentView) {
    this.owner = paramAnimationInputCommentView;
  }

  public void onClick(View paramView) {
    this.owner.closeMenu();
  }
}
