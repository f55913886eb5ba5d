/*
 * Item listener of the comments list. It maps the tapped row to activity.comments, stores that
 * comment's id in activity.replyId for SendCommentTask to copy, and fills in the comment box.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.model.Comment;

/**
 * A tap on a comment starts a reply to it: its id becomes the reply target and the input gets
 * "回复name:".
 */
class CommentItemClickListener implements AdapterView.OnItemClickListener {
	final SongdexCommentsActivity activity;

	CommentItemClickListener(SongdexCommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Position 0 is the list header.
		int index = position - 1;
		// Taps on the header, or on any row past the last comment, fall outside the list and are
		// ignored.
		if (index < 0 || index >= activity.comments.size()) {
			return;
		}
		Comment comment = (Comment) activity.comments.get(index);
		activity.replyId = comment.id;
		EditText input = (EditText) activity.findViewById(R.id.comment_edit);
		input.setText("回复" + comment.authorName + ":");
		input.requestFocus();
		Editable text = input.getText();
		// Moves the cursor to the end, so typing continues after the prefix.
		Selection.setSelection(text, text.length());
	}
}
