/*
 * Image-loading listener kept by CommentAdapter for avatar loads; it overrides nothing, so each
 * callback keeps the library's empty behavior.
 */
package com.valvodor.mobile.scene.util.ui.animationview;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AvatarLoadingListener extends SimpleImageLoadingListener
{
  final CommentAdapter adapter;

  AvatarLoadingListener(CommentAdapter paramCommentAdapter)
  {
    this.adapter = paramCommentAdapter;
  }
}
