/*
 * Connects the XListView's pull gestures to the panel. A pull-up asks for the next page, and a
 * pull-down only reacts when there is no network.
 */
package com.valvodor.mobile.scene.util.ui.animationview;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.util.net.NetworkUtil;

import me.maxwin.view.IXListViewListener;

class CommentListListener implements IXListViewListener {
  final AnimationInputCommentView owner;

  CommentListListener(AnimationInputCommentView paramAnimationInputCommentView) {
    this.owner = paramAnimationInputCommentView;
  }

  /**
   * Only responds when offline: it shows a toast and calls listView.stopLoading().
   */
  public void onRefresh() {
    if (!NetworkUtil.isNetworkConnected()) {
      ToastUtils.showToast(R.string.network_error_message);
      this.owner.listView.stopLoading();
    }
  }

  /**
   * startLoadTask does nothing while a fetch is running. The footer indicator is stopped at once,
   * and CommentHandler stops it again when the result arrives.
   */
  public void onLoadMore() {
    this.owner.startLoadTask();
    this.owner.listView.stopLoading();
  }
}
