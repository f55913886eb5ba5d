/*
 * AsyncTask that takes the songdex as its first execute parameter and fetches page pageIndex + 1,
 * with 50 comments per page, in the background, reversing it. On the UI thread it appends new
 * entries to activity.comments and notifies the adapter. It always clears activity.loadTask when
 * done, and advances activity.pageIndex only when the page was not empty.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.os.AsyncTask;

import com.valvodor.mobile.scene.api.CommentApi;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.model.Comment;
import com.valvodor.mobile.scene.model.Songdex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the page after pageIndex for the "more comments" button and appends the comments that
 * are not among the first counter comments already shown.
 */
class LoadMoreCommentsTask extends AsyncTask {
	final SongdexCommentsActivity activity;
	private final int counter;
	private final int pageIndex;

	LoadMoreCommentsTask(SongdexCommentsActivity activity, int counter, int pageIndex) {
		this.activity = activity;
		this.counter = counter;
		this.pageIndex = pageIndex;
	}

	@Override
	protected Object doInBackground(Object... params) {
		Songdex songdex = (Songdex) params[0];
		List page = new ArrayList(CommentApi.listComments(songdex.id, pageIndex + 1, 50));
		Collections.reverse(page);
		return page;
	}

	@Override
	protected void onPostExecute(Object result) {
		activity.loadTask = null;
		List page = (List) result;
		if (page.isEmpty()) {
			ToastUtils.showToast("没有更多评论了");
			return;
		}
		activity.pageIndex = pageIndex + 1;
		for (int i = 0; i < page.size(); i++) {
			Comment comment = (Comment) page.get(i);
			boolean shown = false;
			// Only the first counter entries are checked. Example: with counter 3 and ids 5, 6, 7
			// shown first, an incoming 6 is skipped, but an id that matches a later entry is still
			// added.
			for (int j = 0; j < counter && j < activity.comments.size() && !shown; j++) {
				shown = ((Comment) activity.comments.get(j)).id == comment.id;
			}
			if (!shown) {
				activity.comments.add(comment);
			}
		}
		activity.commentAdapter.notifyDataSetChanged();
	}
}
