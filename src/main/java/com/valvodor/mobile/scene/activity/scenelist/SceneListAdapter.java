/*
 * Array adapter that renders each scene as a row with its name and English name. It reuses row
 * views through a ViewHolder stored in the view tag. Row backgrounds alternate by position.
 */
package com.valvodor.mobile.scene.activity.scenelist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.model.Scene;

import java.util.List;

/**
 * 场景列表的adapter
 * 
 */
public class SceneListAdapter extends ArrayAdapter {
	/**
	 * Even positions get the grey and odd positions the white; for example, rows 0 and 2 are
	 * #f2f2f2.
	 */
	final int evenColor = Color.parseColor("#f2f2f2");
	final int oddColor = Color.parseColor("#ffffff");
	final ChannelActivityFragment fragment;

	/**
	 * 构造函数
	 *
	 * @param context 上下文
	 * @param layResId 布局ID
	 * @param list 数据列表
	 */
	public SceneListAdapter(ChannelActivityFragment fragment, Context context, int layResId, List list) {
		super(context, layResId, list);
		this.fragment = fragment;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		Scene scene = null;
		String name = null;
		String nameEn = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			// With no parent given, the size attributes of the row layout's root are not applied.
			convertView = inflater
					.inflate(R.layout.channel_list_item, null);
			if (null == convertView) {
				return null;
			}
			holder = new ViewHolder(fragment);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.channel_name);
			holder.nameEnView = (TextView) convertView
					.findViewById(R.id.channel_name_en);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder, so the view lookups are not repeated.
			holder = (ViewHolder) convertView.getTag();
		}
		scene = (Scene) this.getItem(position);
		convertView.setBackgroundColor(position % 2 == 0 ? evenColor : oddColor);
		name = scene.name;
		nameEn = scene.nameEn;
		holder.nameView.setText(name);
		holder.nameEnView.setText(nameEn);
		return convertView;
	}
}
