/*
 * List adapter for the daily recommendation feed. Each SongdexRec in items becomes one
 * hot_feed_item row; the texts are set directly, and the shared ImageLoader loads the cover
 * asynchronously with cached options. setItems only swaps the backing list and does not notify, so
 * the caller has to call notifyDataSetChanged afterwards.
 */
package com.valvodor.mobile.scene.activity.scenelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.model.SongdexRec;
import com.valvodor.mobile.scene.util.ImageLoaderHelper;

import java.util.List;

/**
 * 今日推荐的adapter: one row per recommendation with its cover, title, summary, scenes and date.
 */
public class HotFeedAdapter extends BaseAdapter {
	final Context context;
	List items;

	public HotFeedAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before the data arrives;
		// getItem and getView still need a non-null list.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id does not follow its item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, and every view is set again below, so a reused row shows none of its
		// old data.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.hot_feed_item, parent, false);
		}
		SongdexRec rec = (SongdexRec) items.get(position);
		((TextView) convertView.findViewById(R.id.hot_feed_item_songdex_name)).setText(rec.title);
		((TextView) convertView.findViewById(R.id.hot_feed_item_desc)).setText(rec.summary);
		((TextView) convertView.findViewById(R.id.hot_feed_item_scenes)).setText(rec.getSceneNames());
		((TextView) convertView.findViewById(R.id.hot_feed_item_date)).setText(rec.getPubTimeFormat());
		// Called on every bind, so a recycled row's image view is pointed at the new cover URL.
		ImageLoader.getInstance().displayImage(rec.coverUrl,
				(ImageView) convertView.findViewById(R.id.hot_feed_item_songdex_cover),
				ImageLoaderHelper.getCachedOptions());
		return convertView;
	}
}
