/*
 * Holds the four views of a comment row; CommentAdapter.getView stores it as the row's tag and
 * reads it back for recycled rows.
 */
package com.valvodor.mobile.scene.util.ui.animationview;

import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {
  ImageView avatar;
  TextView authorName;
  TextView content;
  TextView addTime;
  final AnimationInputCommentView owner;

  CommentViewHolder(AnimationInputCommentView paramAnimationInputCommentView) {
    this.owner = paramAnimationInputCommentView;
  }
}
