/*
 * Acts on the cache-limit choice picked in a dialog: compares the chosen limit with the number of
 * cached songs and either applies it, offers to clear everything, or warns before songs are
 * deleted.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.songbiz.SongCacheManager;
import com.valvodor.mobile.scene.util.DialogUtil;
import com.valvodor.mobile.scene.util.text.StringUtil;

final class ClearCacheConfirmListener implements DialogInterface.OnClickListener {

	final SettingActivityFragment fragment;

	ClearCacheConfirmListener(SettingActivityFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		int count = SongCacheManager.countCachedSongs();
		int limit = SettingActivityFragment.accessCacheLimitAt(fragment, which);
		// A limit at or above the count needs no deletion; this branch also catches limit 0 when
		// nothing is cached.
		if (limit >= count) {
			SettingActivityFragment.accessRequestCache(fragment, limit);
		} else if (limit == 0) {
			SettingActivityFragment.accessShowClearCacheDialog(fragment, count);
		} else {

			// With 80 cached and limit 50, the warning says 80 are cached; confirming runs
			// ClearCacheOkListener with both values, cancelling changes nothing.
			AlertDialog.Builder builder = DialogUtil.createAlertDialogBuilder(fragment.getActivity());
			String message = StringUtil.joinWithCapacity(
				new Object[] {
					"您已经缓存了", count,
					"首歌曲，修改上限后会删除部分歌曲，您真的要这样做吗？" }, 50);

			builder.setTitle("警告")
					.setCancelable(false)
					.setMessage(message)
					.setPositiveButton(R.string.ok, new ClearCacheOkListener(this, count, limit))
					.setNegativeButton(R.string.cancel, new ClearCacheCancelListener(this)).create().show();


		}
	}
}
