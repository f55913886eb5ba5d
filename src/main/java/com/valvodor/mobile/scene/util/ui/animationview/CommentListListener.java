package com.valvodor.mobile.scene.util.ui.animationview;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.util.net.NetworkUtil;

import me.maxwin.view.c_2;

/**
 * Pull-to-load listener for the comment list.
 */
class CommentListListener implements c_2 {
  final AnimationInputCommentView owner;

  CommentListListener(AnimationInputCommentView paramAnimationInputCommentView) {
    this.owner = paramAnimationInputCommentView;
  }

  /**
   * Only responds when offline: it shows a toast and calls listView.c().
   */
  public void a() {
    if (!NetworkUtil.isNetworkConnected()) {
      ToastUtils.showToast(R.string.network_error_message);
      this.owner.listView.c();
    }
  }

  public void b() {
    this.owner.startLoadTask();
    // Called right away, before the background load has finished.
    this.owner.listView.c();
  }
}
