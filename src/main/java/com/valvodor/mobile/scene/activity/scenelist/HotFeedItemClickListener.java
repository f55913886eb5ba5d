/*
 * Opens a tapped feed entry. A songdex entry launches its detail screen, and an essay with a title
 * and link opens the extra-info screen with both as extras. Taps without a connection only show a
 * warning.
 */
package com.valvodor.mobile.scene.activity.scenelist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexExtraInfoActivity;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.model.SongdexRec;
import com.valvodor.mobile.scene.util.net.NetworkUtil;
import com.valvodor.mobile.scene.util.text.StringUtil;

class HotFeedItemClickListener implements AdapterView.OnItemClickListener {
	final HotFeedFragment fragment;
	
	HotFeedItemClickListener(HotFeedFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!NetworkUtil.isNetworkConnected()) {
			ToastUtils.showToast(R.string.network_warning);
			return;
		}
		// 列表位置从 1 开始计数，取数据时需减一
		if (position <= fragment.items.size()) {
			// Position 0 is mapped to 1 so the lookup reads the first item. A position equal to
			// the size reads the last item; for example, size 5 and position 5 read index 4.
			position = position > 0 ? position : 1;
			if (fragment.items == null || fragment.items.size() == 0) {
				return;
			}
			SongdexRec recSongdex = (SongdexRec) fragment.items
					.get(position - 1);
			// Other entry types, or entries missing the needed fields, do nothing.
			if (recSongdex.type == SongdexRec.IS_SONGDEX && recSongdex.songdexVO != null) {// 歌单详情
				SongdexDetailActivity.launch(fragment.getBaseActivity(),
						recSongdex.songdexVO, true, false);
			} else if (recSongdex.type == SongdexRec.IS_ESSAY && recSongdex.essay != null
					&& !StringUtil.isBlankOrNull(recSongdex.title)
					&& !StringUtil.isBlankOrNull(recSongdex.essay.httpLink)) {
				// Any failure to build or start the extra-info screen is swallowed.
				try {
					final Intent launchIntent = new Intent(fragment.getBaseActivity(),
							SongdexExtraInfoActivity.class);
					launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					launchIntent.putExtra("INTENT_SONGDEX_EXTRA_TITLE",
							recSongdex.title);
					launchIntent.putExtra("INTENT_SONGDEX_EXTRA_URL",
							recSongdex.essay.httpLink);
					fragment.getBaseActivity().startActivity(launchIntent);
				} catch (Exception e) {
				}
			}
		}
	}
}
