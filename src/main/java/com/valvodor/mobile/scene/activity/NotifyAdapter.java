/*
 * Shows Notify items as notify rows in a list view. setItems swaps the backing list and triggers a
 * redraw. getView reuses recycled rows through a NotifyViewHolder kept in the row's tag, starts
 * cover and avatar loads on the shared ImageLoader, then fills in name, comment and time.
 */
package com.valvodor.mobile.scene.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.model.Notify;
import com.valvodor.mobile.scene.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class NotifyAdapter extends BaseAdapter {
	final NotifyListActivityFragment fragment;
	/**
	 * The constructor replaces this empty list with its argument, which may be null; getCount and
	 * getItem treat null as no items.
	 */
	List items = new ArrayList();
	Context context;

	public NotifyAdapter(final NotifyListActivityFragment fragment,
			final Context context, final List data) {
		this.fragment = fragment;
		this.items = data;
		this.context = context;
	}

	public void setItems(final List data) {
		this.items = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(final int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// Ids are positions, so an id does not follow its item when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		final LayoutInflater li = LayoutInflater.from(context);
		NotifyViewHolder holder;
		// A row is inflated only when none is offered for reuse; the holder stored as its tag
		// saves the findViewById calls on later reuse.
		if (convertView == null) {
			convertView = li.inflate(R.layout.line_notify, null);
			holder = new NotifyViewHolder();
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.con_notifline);
			holder.coverImage = (ImageView) convertView
					.findViewById(R.id.img_notif_cover);
			holder.avatarImage = (ImageView) convertView
					.findViewById(R.id.notif_useravatar);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.text_notif_time);
			holder.commentText = (TextView) convertView
					.findViewById(R.id.text_notif_comment);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.text_notif_username);
			convertView.setTag(holder);
		} else {
			holder = (NotifyViewHolder) convertView.getTag();
		}

		// Unlike getItem, this read has no null check; with a null list getCount is 0, so the list
		// view asks for no rows.
		final Notify notify = (Notify) items.get(position);
        final ImageLoader imageLoader=ImageLoader.getInstance();
        // A notify with a null rel_ugc shows no cover.
        imageLoader.displayImage(notify.rel_ugc == null ? null : notify.rel_ugc.coverUrl,
				holder.coverImage, ImageLoaderHelper.getCachedOptions(),new CoverLoadingListener(this));
        // Avatars use the plain display options and covers the cached ones; each load gets a new
        // listener bound to this adapter.
        imageLoader.displayImage(notify.rel_user_headUrl,
				holder.avatarImage, ImageLoaderHelper.getPlainOptions(),new AvatarLoadingListener(this));
		final String name = notify.rel_user_name;
		holder.nameText.setText(name);
		// commentText is set for comments and cleared otherwise, so a recycled row does not keep
		// the text of its earlier item.
		if (notify.rel_isComment) {
			holder.commentText.setText("评论： " + notify.rel_comment);
		} else {
			holder.commentText.setText("");
		}

		final String time = notify.getTimeDesc();
		holder.timeText.setText(time);
		return convertView;
	}

}
