/*
 * Forwards taps on the send button to the AnimationCallback with code 1; the panel posts nothing
 * itself, so without a callback the tap has no effect.
 */
package com.valvodor.mobile.scene.util.ui.animationview;

import android.view.View;

class SendClickListener implements View.OnClickListener {
  final AnimationInputCommentView owner;

  SendClickListener(AnimationInputCommentView paramAnimationInputCommentView) {
    this.owner = paramAnimationInputCommentView;
  }

  public void onClick(View paramView) {
    if (this.owner.animCallback != null){
    	this.owner.animCallback.onSendClicked(1);
    }
  }
}
