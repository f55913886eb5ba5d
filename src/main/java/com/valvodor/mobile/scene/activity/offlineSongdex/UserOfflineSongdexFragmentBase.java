/*
 * Builds the two-tab offline page: a view pager of song pages, two tab labels, a sliding indicator
 * image and a cache-mode toggle. After the activity is created, initPager positions the indicator,
 * gives the pager its adapter and starts on page 0. It then hands the tab views and the toggle to
 * listener objects that also receive this fragment. sCacheShown is static, so every instance
 * shares it, and it is reset to false when this fragment is destroyed.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valvodor.share.R;

import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.util.AppTracker;
import com.valvodor.mobile.scene.util.device.ScreenUtil;

import debug.DebugLog;

public class UserOfflineSongdexFragmentBase extends BaseFragment {
	ImageView indicator;

	UserOfflineSongdexViewPager viewPager;

	int indicatorWidth;
	public static boolean sCacheShown = false;

	private ProgressDialog progressDialog;

	private void initPager() {
		View view = getView();
		if (view != null) {
			initIndicator();
			final View toggleCache = view.findViewById(R.id.toggle_cache_mode);
			toggleCache.setOnClickListener(new ToggleCacheClickListener(this));
			viewPager = (UserOfflineSongdexViewPager) view
					.findViewById(R.id.uhPager);
			// Uses the manager that holds this fragment, so the pager's page fragments are added
			// to that same manager.
			viewPager.initAdapter(getFragmentManager());
			viewPager.setCurrentItem(0);
			Activity activity = getAttachedActivity();
			// Tracking needs a context, so it falls back to getActivity when the base fragment has
			// no recorded activity.
			AppTracker.trackOfflineSongdex(activity == null ? getActivity() : activity);
			final TextView tabOffline = (TextView) view
					.findViewById(R.id.select_offline_songs_tab);
			final TextView tabDownloading = (TextView) view
					.findViewById(R.id.select_downloading_tab);
			tabOffline.setOnClickListener(new OfflineTabClickListener(this, tabOffline, tabDownloading));
			tabDownloading.setOnClickListener(new DownloadingTabClickListener(this, tabOffline, tabDownloading));
			viewPager.setOnPageChangeListener(new TabPageChangeListener(this, tabOffline, tabDownloading, toggleCache));
		}
	}

	private void initIndicator() {
		View view = getView();
		if (view != null) {
			indicator = (ImageView) view.findViewById(R.id.indicator);
			// The bitmap is decoded only to read the pixel width of the indicator image.
			indicatorWidth = BitmapFactory.decodeResource(getResources(),
					R.drawable.indicator_img).getWidth();
			// Example: a 720 px wide screen and a 60 px image give (360 - 60) / 2 = 150, so the
			// image matrix shifts the image 150 px to the right.
			DisplayMetrics dm = ScreenUtil.getDisplayMetrics();
			int screenW = dm.widthPixels;
			// centre the indicator under the first of the two tabs
			offset = (screenW / 2 - indicatorWidth) / 2;
			DebugLog.log("screenW:" + screenW + " offset:" + offset);
			Matrix matrix = new Matrix();
			matrix.postTranslate(offset, 0);
			indicator.setImageMatrix(matrix);
		}

	}

	int offset = 0;
	int pageWidth = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.sub_fragment_layout, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initPager();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A failed dismiss is swallowed, so it cannot stop sCacheShown from being reset below.
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (Exception ex) {
			}
		}
		sCacheShown = false;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
