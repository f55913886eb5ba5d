/*
 * Settings screen for caching liked songs offline, with an offline-mode checkbox, a start button,
 * a clear button and a cache-limit picker. onActivityCreated wires each control to a listener
 * object that receives this fragment. onStart syncs the controls with login state and stored
 * preferences, then starts a background load of cached songs. Starting a cache first checks free
 * storage through buildCacheMessage, and only when no warning results does it post to
 * cacheHandler. The limit picker and the offline-mode toggle prompt a logged-out user instead of
 * acting.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.valvodor.share.R;

import com.valvodor.mobile.app.AppState;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.config.PreferenceKey;
import com.valvodor.mobile.scene.config.Preferences;
import com.valvodor.mobile.scene.constant.CacheStatus;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.service.cache.CacheService;
import com.valvodor.mobile.scene.service.cache.CacheServiceHelper;
import com.valvodor.mobile.scene.util.AppUtil;
import com.valvodor.mobile.scene.util.CacheSettings;
import com.valvodor.mobile.scene.util.DialogUtil;
import com.valvodor.mobile.scene.util.LogUtil;
import com.valvodor.mobile.scene.util.device.StorageUtil;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class OfflineActivityFragment extends BaseFragment {
	private final String progressFormat = "已完成%d/%d首";
	private static List<int[]> cacheLimits = new ArrayList<int[]>();

	ProgressDialog progressDialog;

	static {
		cacheLimits.add(new int[] { 50, 0 });
		cacheLimits.add(new int[] { 100, 0 });
		cacheLimits.add(new int[] { 200, 0 });
		cacheLimits.add(new int[] { 300, 0 });
		cacheLimits.add(new int[] { 500, 0 });
	}

	private int parseLimit(int pos) {
		String number = getResources().getStringArray(
				R.array.cache_limit_numbers)[pos];
		return StringUtil.parseIntOrZero(number);
	}

	/**
	 * Returns an empty string when caching may go ahead; otherwise returns the warning to show.
	 */
	private static String buildCacheMessage(int limit) {
		String message = "";
		// limit << 2 is limit × 4: with limit 100 and 300 free, 400 > 300, so the
		// not-enough-SD-card text is chosen.
		if (limit << 2 > StorageUtil.getInstance().getFreeSpace()) {
			message = StringUtil.joinWithCapacity(new Object[] { "您的SD卡不够大，缓存不了", limit,
					"首歌曲 :)" }, 30);
		} else {
			long freeSpace = StorageUtil.getInstance().getFreeSpace();
			// Counts only liked songs already in CACHED status. If free / 4 is no more than the
			// songs still needed, the text asks the user to clear (needed − free / 4) × 8.
			int needed = limit - SongDao.getInstance().countLikedByStatus(CacheStatus.CACHED);
			if ((freeSpace >> 2) <= needed) {
				message = StringUtil.joinAll(new Object[] { "您的SD卡剩余容量为", freeSpace,
						"M， 不够缓存", limit, "首歌曲，请您至少清理出",
						(needed - (freeSpace >> 2)) << 3, "M 空间后再来试试吧:)" });
			}
		}
		return message;
	}

	/**
	 * A missing preference reads as true; the stored value must be a Boolean for the cast to work.
	 */
	private boolean isOfflineMode() {
		return (Boolean) Preferences.get(
				PreferenceKey.KEY_OFFLINE_MODE, true);
	}

	private void refreshCachedCount() {
		if (isOfflineMode()) {
			int cachedCount = CacheSettings.getMaxCacheSongs();
			TextView cachedCountView = (TextView) getActivity().findViewById(
					R.id.cache_limit_numbers);
			cachedCountView.setText(new StringBuilder().append(cachedCount)
					.append("首").toString());
		}
	}

	/**
	 * The dialog cannot be cancelled, so the user must pick OK or Cancel; the limit is handed to
	 * the OK listener.
	 */
	private void confirmClear(final int limit) {
		DialogUtil.createAlertDialogBuilder(getActivity()).setTitle("清除缓存")
				.setCancelable(false)
				.setMessage("你确定要 删除 所有缓存的歌曲吗？")
				.setPositiveButton(R.string.ok, new ClearConfirmListener(this, limit))
				.setNegativeButton(R.string.cancel, new ClearCancelListener(this))
				.create().show();
	}

	final void onCleared() {
	}

	Handler cacheHandler;
	
	/**
	 * Both handlers are made here, so they exist before any click or load can post to them.
	 */
	public OfflineActivityFragment()
	{
		this.cacheHandler=new CacheHandler(this);
		this.clearHandler=new ClearHandler(this);
	}
	
	/**
	 * Each call starts a new thread, and onStart calls it, so every return to this screen starts
	 * another load.
	 */
	final void loadCachedSongs() {
		new Thread(new LoadCachedSongsTask(this)).start();
	}

	Handler clearHandler;

	private void startCache(int limit) {
		// The free-space check uses only the difference between the requested limit and
		// CacheSettings.getLimit(), not the full limit.
		String message = buildCacheMessage(limit
				- CacheSettings.getLimit());
		// A non-empty message leads only to a toast; nothing is posted to cacheHandler.
		if (!StringUtil.isEmpty(message)) {
			ToastUtils.makeText(message).show();
		} else {
			Message msg = this.cacheHandler.obtainMessage();
			msg.what = 2;
			msg.arg1 = limit;
			this.cacheHandler.sendMessage(msg);

		}
	}

	public void onCacheLimitClick(View view) {
		if (AppUtil.isLoggedIn()) {
			AlertDialog.Builder builder = DialogUtil.createAlertDialogBuilder(getActivity());
			int limit = CacheSettings.getMaxCacheSongs();
			// Stays 0 when no option is at or above the limit. For example, with options 50, 100
			// and 200, a limit of 150 preselects index 2 and a limit of 600 leaves index 0.
			int current = 0;
			String[] options = getResources().getStringArray(
					R.array.cache_limit_numbers);
			// preselect the first option that is not below the current limit
			for (int i = 0; i < options.length; i++) {
				int value = StringUtil.parseIntOrZero(options[i]);
				if (limit <= value) {
					current = i;
					break;
				}
			}
			builder.setTitle("缓存上限").setSingleChoiceItems(
					R.array.cache_limit_numbers, current,
					new CacheLimitChoiceListener(this)).create().show();
		} else
			DialogUtil.showAlertDialog(getActivity(),"登录后，再来设置吧～", false);
	}

	public void onOfflineModeToggle(View view) {
		final CheckBox offlineBox = (CheckBox) view;
		// A logged-out user gets a prompt that cannot be cancelled; both of its listeners receive
		// the checkbox.
		if (!AppUtil.isLoggedIn()) {
			DialogUtil.createAlertDialogBuilder(getActivity()).setTitle("温馨提示")
					.setCancelable(false)
					.setMessage("登录后，就能缓存红心歌曲了哦！")
					.setPositiveButton(R.string.ok, new LoginConfirmListener(this, offlineBox))
					.setNegativeButton(R.string.cancel, new LoginCancelListener(this, offlineBox))
					.create().show();
		} else {
			Preferences.put(PreferenceKey.KEY_OFFLINE_MODE,
					offlineBox.isChecked());
			// Reads back the value just stored; turning offline mode on clears wifiOnly and
			// autoCache in AppState.
			if ((Boolean) Preferences
							.get(PreferenceKey.KEY_OFFLINE_MODE, true)) {
				AppState.wifiOnly = false;
				AppState.autoCache = false;
			}
		}
	}

	public void onCacheStart(View view) {
		// a song is still being cached
		if (AppState.getCachingSongId() != -1989L) {
			ToastUtils.showToast("缓存进行中，不要捉急嘛...");
		} else {
			// Starting a cache turns offline mode on, both in the checkbox and in the stored
			// preference.
			CheckBox limitNumbers = (CheckBox) getActivity()
					.findViewById(R.id.offline_mode);
			limitNumbers.setChecked(true);
			Preferences.put(PreferenceKey.KEY_OFFLINE_MODE,
					true);
			
			int limit = CacheSettings.getMaxCacheSongs();
			// A limit of zero or less falls back to 50 songs.
			if (limit <= 0)
				limit = 50;
			if (AppState.isDebug())
				LogUtil.debug("OfflineActivity", "cache_limit = " + limit);
			startCache(limit);
			ToastUtils.showToast("缓存即将开始...");
			// Runs whether startCache posted to cacheHandler or showed a storage warning instead.
			CacheServiceHelper.startCaching();
		}
	}

	public void onClearClick(View view) {
		// Automatic caching is switched off before the user confirms, so it stays off even if they
		// pick Cancel.
		AppState.autoCache = false;
		confirmClear(-1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.activity_personal_offline, container,
				false);
		return view;
	}

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getBaseActivity().setHeaderTitle(R.string.offline_song_list);
        View view = getView();
        if (view != null)
		{
        	view.findViewById(R.id.offline_mode).setOnClickListener(new OfflineModeClickListener(this));
    		view.findViewById(R.id.start_cache).setOnClickListener(new StartCacheClickListener(this));
    		view.findViewById(R.id.clear_cache).setOnClickListener(new ClearCacheClickListener(this));
    		view.findViewById(R.id.cache_limit).setOnClickListener(new CacheLimitClickListener(this));
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		CheckBox offlineMode = (CheckBox) getActivity().findViewById(R.id.offline_mode);
		View cacheLimit = getActivity().findViewById(R.id.cache_limit);
		View clearCache = getActivity().findViewById(R.id.clear_cache);
		// Logged-out users see the checkbox unchecked and the limit and clear rows hidden,
		// whatever the stored preference says.
		if (AppUtil.isLoggedIn()) {
			offlineMode.setChecked(isOfflineMode());
			cacheLimit.setVisibility(View.VISIBLE);
			clearCache.setVisibility(View.VISIBLE);
		} else {
			offlineMode.setChecked(false);
			cacheLimit.setVisibility(View.GONE);
			clearCache.setVisibility(View.GONE);
		}
		TextView cacheLimitNumbers = (TextView) getActivity().findViewById(
				R.id.cache_limit_numbers);
		cacheLimitNumbers.setText(String.format("%d首",
				CacheSettings.getMaxCacheSongs()));
		refreshCachedCount();
		loadCachedSongs();
		onCleared();
	}
}
