/*
 * Runnable for a worker thread that sends one comment through CommentApi.addComment, using ids
 * from the songdex captured at construction.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import com.valvodor.mobile.scene.api.CommentApi;
import com.valvodor.mobile.scene.model.Songdex;

/**
 * Posts a comment on the screen's songdex; the reply target is copied when the task is made,
 * because the screen clears it right after. A failure goes to CommentsHandler as 2014111704.
 */
class SendCommentTask implements Runnable {
	final SongdexCommentsActivity activity;
	private final String content;
	private final long replyId;
	private final Songdex songdex;

	SendCommentTask(SongdexCommentsActivity activity, String content) {
		this.activity = activity;
		this.content = content;
		this.replyId = activity.replyId;
		this.songdex = activity.songdex;
	}

	@Override
	public void run() {
		// A songdex that is not yet loaded also counts as a failure. Success sends no message, so
		// the screen only hears back on failure.
		if (songdex == null || CommentApi.addComment(String.valueOf(songdex.id), String.valueOf(songdex.authorId),
				String.valueOf(replyId), content) == null) {
			activity.handler.sendEmptyMessage(2014111704);
		}
	}
}
