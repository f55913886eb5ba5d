/*
 * Runnable for a worker thread that gathers everything the comments screen needs in one pass and
 * reports through activity.handler. The songdex lookup passes the viewer's id, which is "0" when
 * logged out. On success, the liked users and the songdex are written straight into activity
 * fields before the message is sent, so CommentsHandler finds them set when it handles the success
 * code.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.os.Message;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.api.CommentApi;
import com.valvodor.mobile.scene.api.SongdexHelper;
import com.valvodor.mobile.scene.api.UgcApi;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.SceneUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Loads the comments screen opened with ids only (from a push): the songdex, its first page of
 * comments and the users who liked it. Results go to CommentsHandler: 2014111701 with the
 * comments, 2014111702 when the songdex could not be fetched.
 */
class LoadCommentsTask implements Runnable {
	final SongdexCommentsActivity activity;
	private final long songdexId;
	private final int upCount;
	private final String authorId;

	LoadCommentsTask(SongdexCommentsActivity activity, long songdexId, int upCount, String authorId) {
		this.activity = activity;
		this.songdexId = songdexId;
		this.upCount = upCount;
		this.authorId = authorId;
	}

	@Override
	public void run() {
		String userId = "0";
		if (SceneUtil.isLoggedIn()) {
			userId = PlaybackState.getCurrentUser().userId;
		}
		// authorId must be a decimal number; otherwise parseLong throws on this worker thread and
		// no message is sent.
		Songdex songdex = SongdexHelper.getUgc(songdexId, Long.parseLong(authorId), userId);
		Message message = activity.handler.obtainMessage();
		if (songdex == null) {
			message.what = 2014111702;
		} else {
			// listComments gives a page newest last reversed; the list shows server order.
			ArrayList comments = new ArrayList(CommentApi.listComments(songdexId, 1, 50));
			Collections.reverse(comments);
			activity.likedUsers = UgcApi.getUpUserList(String.valueOf(songdexId), authorId, 0, upCount);
			activity.songdex = songdex;
			message.what = 2014111701;
			message.obj = comments;
		}
		activity.handler.sendMessage(message);
	}
}
