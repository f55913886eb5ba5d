/*
 * ArrayAdapter over the Comment list of SongdexCommentsActivity. getView reuses a row and loads
 * the author's avatar through the shared ImageLoader with circle options and an
 * AvatarImageListener. It then sets the name, the trimmed text and the time. The list passed in is
 * the one the superclass reads, so items added to it appear after notifyDataSetChanged.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.model.Comment;
import com.valvodor.mobile.scene.util.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * Rows of the comments screen (the comment panel's row layout): avatar, name, text and time.
 */
class CommentAdapter extends ArrayAdapter {
	final SongdexCommentsActivity activity;

	CommentAdapter(SongdexCommentsActivity activity, Context context, int resource, ArrayList comments) {
		super(context, resource, comments);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with a null parent, so the layout params on the XML root are not applied.
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.activity_animation_play_list_item_layout, null);
		}
		Comment comment = (Comment) getItem(position);
		ImageLoader.getInstance().displayImage(comment.authorHead, (ImageView) convertView.findViewById(R.id.v_icon),
				ImageLoaderHelper.getCircleOptions(), new AvatarImageListener());
		((TextView) convertView.findViewById(R.id.tv_name)).setText(comment.authorName);
		((TextView) convertView.findViewById(R.id.tv_txt)).setText(comment.content.trim());
		((TextView) convertView.findViewById(R.id.tv_time)).setText(comment.addTime);
		return convertView;
	}
}
