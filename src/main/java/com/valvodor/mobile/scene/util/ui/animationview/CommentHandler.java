/*
 * Applies the results of LoadCommentsTask to the comment panel. The task sends messages from its
 * worker thread, and this Handler runs them on the looper of the thread that built the view, where
 * the list, the adapter and the text views can be changed. Each branch ends by stopping the list's
 * loading indicator.
 */
package com.valvodor.mobile.scene.util.ui.animationview;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.valvodor.mobile.scene.component.ui.ToastUtils;

import java.util.ArrayList;

class CommentHandler extends Handler {
  final AnimationInputCommentView owner;

  CommentHandler(AnimationInputCommentView paramAnimationInputCommentView) {
    this.owner = paramAnimationInputCommentView;
  }

  public final void handleMessage(Message paramMessage) {
    switch (paramMessage.what) {
    case 2014111701:
    	ArrayList localArrayList = (ArrayList)paramMessage.obj;
        // A loaded message with a null or empty list changes nothing, not even the loading
        // indicator.
        if ((localArrayList != null) && (localArrayList.size() > 0)) {
        	this.owner.appendComments(localArrayList);
        	if(this.owner.listView.getVisibility() != View.VISIBLE)
        		this.owner.listView.setVisibility(View.VISIBLE);
        	if(this.owner.emptyText.getVisibility() == View.VISIBLE)
        		this.owner.emptyText.setVisibility(View.GONE);
        	this.owner.listView.stopLoading();
        }
        break;
	case 2014111702:
		// The empty text shows the retry hint only when the first page has failed; a later page
		// that fails shows just the toast.
		if((this.owner.pageIndex == 1) && !this.owner.firstLoad){
			this.owner.listView.setVisibility(View.VISIBLE);
			this.owner.emptyText.setText("数据获取失败，请下拉获取数据");
		}
		ToastUtils.showToast("数据获取失败，请下拉获取数据");
		this.owner.listView.stopLoading();
		break;
    case 2014111703:
		ToastUtils.showToast("没有更新的数据了");
		
		// Overwrites the reported count with the number of rows the adapter actually holds, so the
		// header matches the list.
		this.owner.songdex.commentCount = this.owner.adapter.getCount();
		this.owner.tvCommentCount.setText("评论(" + this.owner.songdex.commentCount + ")条");
		this.owner.listView.stopLoading();
		break;
    default:
      break;
    }
  }
}
