/*
 * Keeps a few user flags (night mode, the songdex guide hint, the SD card hint) in one private
 * SharedPreferences file, shows the SD card prompt dialogs, and resets app state. Every accessor
 * goes through getPrefs, which opens the file once and then reuses it. The SD card dialog's
 * buttons hand off to SdCardConfirmClickListener or SdCardCancelClickListener. Those run
 * EnableSyncTask or DisableSyncTask on ThreadUtil's shared pool through submitTaskWithHandler and
 * submitTask.
 */
package com.valvodor.mobile.scene.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.activity.scenelist.HotFeedFragment;
import com.valvodor.mobile.scene.api.SongdexHelper;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.dao.SongdexDao;
import com.valvodor.mobile.scene.service.cache.CacheServiceHelper;
import com.valvodor.mobile.scene.util.codec.FileUtil;
import com.valvodor.mobile.scene.util.device.StoragePathManager;
import com.valvodor.mobile.scene.util.device.StorageType;
import com.valvodor.mobile.app.PlaybackState;

public class CachePrefs {

	/**
	 * Set lazily by getPrefs and kept for the life of the process, so later calls ignore the
	 * context they pass.
	 */
	private static SharedPreferences prefs;
	
	public static boolean isNightMode (Context context) {
		return getPrefs(context).getBoolean("NightMode", false);
	}
	
	/**
	 * commit() writes synchronously and returns whether the write succeeded; isNightMode reads the
	 * same key.
	 */
	public static boolean setNightMode (Context context, boolean bDarkMode) {
		return getPrefs(context).edit().putBoolean("NightMode", bDarkMode).commit();
	}
	
	public static boolean shouldHintSongDexGuide (Context context) {
		// Defaults to true, so the hint stays on until clearSongDexGuideHint writes false under
		// the same key.
		return getPrefs(context).getBoolean("NeedHintSongDexGuild", true);
	}
	
	public static boolean clearSongDexGuideHint (Context context) {
		return getPrefs(context).edit().putBoolean("NeedHintSongDexGuild", false).commit();
	}
	
	public static boolean shouldHintSaveSdCard (Context context) {
		// Both must hold: an external SD card is available now and the hint has not been cleared.
		// The storage check runs first, so prefs are not read when no card is present.
		return StoragePathManager.getInstance().isStorageAvailable(StorageType.EXTERNAL_SDCARD) && getPrefs(context).getBoolean("needHintSaveSDCard", true);
	}
	
	public static void clearSaveSdCardHint (Context context) {
		// The commit() result is dropped here, unlike the other setters.
		getPrefs(context).edit().putBoolean("needHintSaveSDCard", false).commit();
	}
	
	public static void showSdCardDialog (Context context) {
		String title = context.getResources().getString(R.string.tips);
		String message = context.getResources().getString(R.string.tips_use_sdcard);
		AlertDialog.Builder builder = DialogUtil.createAlertDialogBuilder(context);
		// Positive starts EnableSyncTask, negative clears hotFeedLoaded and starts
		// DisableSyncTask; cancelling by back or outside touch runs NoOpCancelListener, so neither
		// task starts.
		builder.setMessage(message).setTitle(title)
				.setPositiveButton(R.string.use_sdcard, new SdCardConfirmClickListener (context))
				.setNegativeButton(R.string.dont_use_sdcard, new SdCardCancelClickListener (context))
				.setOnCancelListener(new NoOpCancelListener());
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	public static void showSdCardUnavailableDialog (Context context) {
		AlertDialog.Builder builder = DialogUtil.createAlertDialogBuilder(context);
		// Offers only a dismiss button; no task is started from this dialog.
		builder.setMessage("无法检测到外置SD卡,请确认SD卡可用或者在设置中选择不使用外置SD卡!")
				.setTitle("提示")
				.setNegativeButton(R.string.got_it, new DismissDialogListener());
		
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	private static SharedPreferences getPrefs(Context context) {
		if (prefs == null) {
			// MODE_PRIVATE limits the file to this app; only the first caller's context is used to
			// open it.
			prefs = context.getSharedPreferences("CachePresKey", Context.MODE_PRIVATE);
		}
		
		return prefs;
	}

	/**
	 * Steps run in this order: build directories, copy the songdex assets, fetch each DAO through
	 * getInstance (result unused) before its static resetCacheStatus, rebuild the image loader,
	 * clear both liked-songs flags, then restart the liked cache.
	 */
	static void logoutAndClear(Context context) {
		StoragePathManager.getInstance().initDirectories();

		SongdexHelper.copySongdexDumpAssets(context.getApplicationContext());
		SongDao.getInstance();
		SongDao.resetCacheStatus();
		SongdexDao.getInstance();
		SongdexDao.resetCacheStatus();
		
		// Uses the application singleton rather than the passed context.
		ImageLoaderHelper.initImageLoader(SceneApp.getInstance(), true);
		PlaybackState.likedSongsAdded = false;
		PlaybackState.likedSongsSynced = false;
		CacheServiceHelper.startLikedCache();
	}
	
	public static void resetSession() {
		// hotFeedLoaded is cleared before warmUpCacheOnce is called.
		PlaybackState.hotFeedLoaded = false;
		HotFeedFragment.warmUpCacheOnce();
	}
	
	/**
	 * Queues DisableSyncTask on ThreadUtil's pool and returns at once; delegate may be null, as
	 * SdCardCancelClickListener passes.
	 */
	public static void submitTask (Handler delegate, Context context) {
		ThreadUtil.execute(new DisableSyncTask(context, delegate));
	}
	
	/**
	 * Same as submitTask but queues EnableSyncTask; SdCardConfirmClickListener passes a null
	 * delegate.
	 */
	public static void submitTaskWithHandler (Handler delegate, Context context) {
		ThreadUtil.execute(new EnableSyncTask(context, delegate));
	}
	
	// Called from the background tasks; deletes the path and notifies the handler when done.
	static void clearCacheAndNotify (String selectedPath, Handler delegate) {
		FileUtil.deleteRecursively(selectedPath);
		FileUtil.deleteRecursively(selectedPath);
		// With a null delegate nothing is sent; otherwise what = 1 is delivered on the handler's
		// looper thread after deletion returns.
		if (delegate != null) {
			delegate.sendEmptyMessage(1);
		}
	}
}
