/*
 * Fetches one page of comments for the panel's Songdex on a worker thread and reports the outcome
 * to CommentHandler as one of three message codes.
 */
package com.valvodor.mobile.scene.util.ui.animationview;

import android.os.Message;

import com.valvodor.mobile.scene.api.CommentApi;

import debug.DebugLog;

import java.util.List;

class LoadCommentsTask implements Runnable {
  final AnimationInputCommentView owner;

  LoadCommentsTask(AnimationInputCommentView paramAnimationInputCommentView) {
    this.owner = paramAnimationInputCommentView;
  }

  private void loadComments()
  {
    if (this.owner.songdex == null){
    	return;
    }
    // Pages needed are commentCount / 50 + 1. With 120 comments that gives 3, so a request for
    // page 4 is answered with the no-more message and no network call.
    if ((this.owner.songdex.commentCount / 50 + 1) < this.owner.pageIndex) {
    	Message localMessage1 = this.owner.handler.obtainMessage();
    	localMessage1.what = 2014111703;
    	DebugLog.log("MSGCODE_NONEED_GET_COMMENTS");
    	this.owner.handler.sendMessage(localMessage1);
    } else {
    	List localList = CommentApi.listComments(this.owner.songdex.id, this.owner.pageIndex, 50);
    	if ((localList != null) && (localList.size() > 0)) {
    		Message localMessage2 = this.owner.handler.obtainMessage();
    		localMessage2.what = 2014111701;
    		localMessage2.obj = localList;
    		this.owner.handler.sendMessage(localMessage2);
    		AnimationInputCommentView local2 = this.owner;
    		// pageIndex is advanced on the worker thread after the message is posted, so a failed
    		// or empty page is requested again next time.
    		local2.pageIndex = (1 + local2.pageIndex);
    	} else if (this.owner.songdex.commentCount != this.owner.adapter.getCount()) {
	        Message localMessage3 = this.owner.handler.obtainMessage();
	        localMessage3.what = 2014111702;
	        this.owner.handler.sendMessage(localMessage3);
	        DebugLog.log("获取评论出错。。。。");
	    } else {
	        Message localMessage4 = this.owner.handler.obtainMessage();
	        localMessage4.what = 2014111703;
	        this.owner.handler.sendMessage(localMessage4);
		}
	}
  }

  public void run() {
    loadComments();
    // Cleared only after loadComments returns, so startLoadTask cannot start a second fetch until
    // then.
    this.owner.loading = false;
  }
}
