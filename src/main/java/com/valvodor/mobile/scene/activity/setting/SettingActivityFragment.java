/*
 * Drives the settings screen. onActivityCreated finds the checkboxes and text views and binds
 * click listeners. onStart reloads their state from SettingsHelper, restarts the auto-stop
 * countdown and launches a cache-size task on a new thread, and onStop cancels the countdown. Each
 * click either flips a preference directly or opens an AlertDialog; the dialog's button listeners
 * are given this fragment, write the preference and call back into it. Offline caching goes
 * through requestCache, which checks free storage before posting the song count to cacheHandler.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.activity.sceneactivity.SceneActivity;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.model.Language;
import com.valvodor.mobile.scene.prefs.PrefKey;
import com.valvodor.mobile.scene.prefs.SettingsHelper;
import com.valvodor.mobile.scene.service.cache.CacheServiceHelper;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.CacheSettings;
import com.valvodor.mobile.scene.util.DialogUtil;
import com.valvodor.mobile.scene.util.device.StorageType;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.scene.util.ShareHelper;
import com.valvodor.mobile.scene.util.device.StoragePathManager;
import com.valvodor.mobile.scene.util.net.NetworkUtil;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.util.List;

public final class SettingActivityFragment
  extends BaseFragment {
  ProgressDialog progressDialog;
  boolean busy = false;
  /**
   * This is set only when the storage row is shown; otherwise it stays null.
   */
  CheckBox sdCardBox;
  private final String progressFormat = "已完成%d/%d首";
  Handler statusHandler = new BusyResetHandler(this);
  /**
   * requestCache posts to this handler with what 2 and the song count in arg1.
   */
  Handler cacheHandler = new CacheClearHandler(this);
  Handler uiHandler = new CacheInfoHandler(this);
  /**
   * Package-visible so that LanguageSelectListener can write the chosen name.
   */
  TextView languageText;
  private TextView autoStartText;
  private CheckBox mobileNetworkBox;
  private CheckBox shakeBox;
  TextView autoStopText;
  /**
   * Null when no countdown runs; cancelAutoStopTimer cancels it and sets it back to null, so that
   * at most one timer ticks.
   */
  private CountDownTimer autoStopTimer;
  
  public SettingActivityFragment() {}
  
  /**
   * These static bridges let the listener and handler classes in this package reach the private
   * methods below.
   */
  static int accessCacheLimitAt(SettingActivityFragment fragment, int index) {
    return fragment.getCacheLimitAt(index);
  }
  
  static void accessShowClearCacheDialog(SettingActivityFragment fragment, int count) {
    fragment.showClearCacheDialog(count);
  }
  
  static void accessRequestCache(SettingActivityFragment fragment, int count) {
    fragment.requestCache(count);
  }
  
  /**
   * Checks storage for the songs beyond the current limit first; only when no warning text comes
   * back does it post message 2 with the count to cacheHandler, and return true.
   */
  private boolean requestCache(int count) {
    // Only the songs beyond the current maximum are checked; for example, count 80 with a maximum
    // of 50 checks 30.
    String warning = checkStorageSpace(count - CacheSettings.getMaxCacheSongs());
    if (!StringUtil.isBlankOrNull(warning)) {
      ToastUtils.makeText(warning).show();
      return false;
    } else {
      Message message = this.cacheHandler.obtainMessage();
      message.what = 2;
      message.arg1 = count;
      this.cacheHandler.sendMessage(message);
    }
    return true;
  }
  
  /**
   * Asks whether to switch the cache folder. The message and positive label depend on whether
   * external storage is in use now. The positive button goes to CacheModeListener with the enable
   * flag and context; the negative button and cancelling each go to their own listener.
   */
  final void showStorageDialog(Context context, boolean enable) {
    String title = context.getResources().getString(R.string.set_folder_title);
    String message;
    String positiveText;
    if (!StoragePathManager.getInstance().isUseExternalStorage()) {
      message = context.getResources().getString(R.string.set_folder_hine_sdcard);
      positiveText = context.getResources().getString(R.string.change_cache_folder_sdcard);
    } else {
      message = context.getResources().getString(R.string.set_folder_hine_nosdcard);
      positiveText = context.getResources().getString(R.string.change_cache_folder_local);
    }
    AlertDialog.Builder builder = DialogUtil.createAlertDialogBuilder(context);
    builder.setMessage(message);
    builder.setTitle(title);
    builder.setPositiveButton(positiveText, new CacheModeListener(this, enable, context));
    builder.setNegativeButton(R.string.set_folder_hine_no, new SdCardCancelListener(this));
    builder.setOnCancelListener(new SdCardDismissListener(this));
    // Any exception from showing is printed and the dialog is skipped, leaving the settings
    // unchanged.
    try {
      builder.create().show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Returns a warning text, or no text when space suffices; requestCache treats a blank result as
   * permission to go ahead.
   */
  private static String checkStorageSpace(int count) {
    String message;
    // First test: count times 4 against available megabytes. For example, count 100 gives 400, so it
    // warns only when fewer than 400 are available. A negative count never warns here.
    if (count << 2 > StoragePathManager.getInstance().getCurrentStorageAvailableMegabytes()) {
      Object[] parts = new Object[3];
      parts[0] = "您的SD卡不够大，缓存不了";
      parts[1] = Integer.valueOf(count);
      parts[2] = "首歌曲 :)";
      message = StringUtil.joinWithCapacity(parts, 30);
    } else {
      long available = StoragePathManager.getInstance().getCurrentStorageAvailableMegabytes();
      int missing = count - SongDao.getInstance().countLikedByStatus(CacheStatus.CACHED);
      // Second test: a quarter of the available megabytes against the songs not yet cached. For
      // example, available 200 gives 50; count 80 with 20 cached leaves 60 missing, so it warns.
      if (available >> 2 <= missing) {
        Object[] parts = new Object[7];
        parts[0] = "您的SD卡剩余容量为";
        parts[1] = Long.valueOf(available);
        parts[2] = "M， 不够缓存";
        parts[3] = Integer.valueOf(count);
        parts[4] = "首歌曲，请您至少清理出";
        // The songs that do not fit, shifted left by 3. For example, available 200 and missing
        // 60 give (60 - 50) << 3 = 80.
        parts[5] = Long.valueOf((missing - (available >> 2)) << 3);
        parts[6] = "M 空间后再来试试吧:)";
        message = StringUtil.joinAll(parts);
      } else {
        message = "";
      }
    }
    return message;
  }
  
  /**
   * Opens the share dialog only when a network connection exists; otherwise a toast warns.
   */
  final void share() {
    if (!NetworkUtil.isNetworkConnected()) {
      ToastUtils.showToast(R.string.network_warning);
    } else {
      ShareHelper.showShareDialog(getBaseActivity());
    }
  }
  
  /**
   * The dialog cannot be cancelled, so the user must press a button; the count given here reaches
   * ClearCacheListener, and onClearCacheClick passes -1.
   */
  private void showClearCacheDialog(int count) {
    AlertDialog.Builder builder = DialogUtil.createAlertDialogBuilder(getActivity());
    builder.setTitle("\u6E05\u9664\u7F13\u5B58").setCancelable(false);
    builder.setMessage("\u4F60\u786E\u5B9A\u8981 \u5220\u9664 \u6240\u6709\u7F13\u5B58\u7684\u6B4C\u66F2\u5417\uFF1F");
    builder.setPositiveButton(R.string.alert_dialog_ok, new ClearCacheListener(this, count));
    builder.setNegativeButton(R.string.alert_dialog_cancel, new ClearCacheCancelListener(null)).create().show();
  }
  
  /**
   * Reads the entry at index from the same max_cache_songs array that the cache-limit dialog
   * lists, so a position picked there maps to its number.
   */
  private int getCacheLimitAt(int index) {
    String value = getResources().getStringArray(R.array.max_cache_songs)[index];
    return StringUtil.parseIntOrZero(value);
  }
  
  /**
   * Wires the remaining rows to small listener classes that each hold this fragment; it does
   * nothing if the view does not exist yet.
   */
  private void bindClickListeners() {
    View rootView = getView();
    if (rootView != null) {
      View mobileNetworkView = rootView.findViewById(R.id.setting_play_no_wifi_cb);
      MobileNetworkClickListener mobileNetworkClickListener = new MobileNetworkClickListener(this);
      mobileNetworkView.setOnClickListener(mobileNetworkClickListener);
      View shakeView = rootView.findViewById(R.id.setting_shake_cb);
      ShakeClickListener shakeClickListener = new ShakeClickListener(this);
      shakeView.setOnClickListener(shakeClickListener);
      View aboutView = rootView.findViewById(R.id.setting_about_container);
      AboutClickListener aboutClickListener = new AboutClickListener(this);
      aboutView.setOnClickListener(aboutClickListener);
      View languageView = rootView.findViewById(R.id.setting_song_lanage_preference);
      LanguageClickListener languageClickListener = new LanguageClickListener(this);
      languageView.setOnClickListener(languageClickListener);
      View autoStartView = rootView.findViewById(R.id.setting_auto_start_timer);
      AutoStartClickListener autoStartClickListener = new AutoStartClickListener(this);
      autoStartView.setOnClickListener(autoStartClickListener);
      View autoStopView = rootView.findViewById(R.id.setting_auto_stop_playing);
      AutoStopClickListener autoStopClickListener = new AutoStopClickListener(this);
      autoStopView.setOnClickListener(autoStopClickListener);
      View feedbackView = rootView.findViewById(R.id.setting_feedback);
      FeedbackClickListener feedbackClickListener = new FeedbackClickListener(this);
      feedbackView.setOnClickListener(feedbackClickListener);
      View settingView = rootView.findViewById(R.id.setting_logout);
      SettingClickListener settingClickListener = new SettingClickListener(this);
      settingView.setOnClickListener(settingClickListener);
    }
  }
  
  /**
   * Shows the saved daily start time as hour and minute through %tR, for example 07:30, or the off
   * text when the stored value is -1, missing or not positive.
   */
  private void updateAutoStartText() {
    long startTime = ((Long)SettingsHelper.getValue(PrefKey.KEY_AUTO_START_TIME, Long.valueOf(-1L))).longValue();
    if (startTime > 0L) {
      this.autoStartText.setText(String.format("每天%tR", new Object[] { Long.valueOf(startTime) }));
    } else {
      this.autoStartText.setText("\u5173\u95ED");
    }
  }
  
  /**
   * A countdown runs only when the minutes are positive and the saved stop time is still ahead;
   * for example, a stop time 90 000 ms away gives a 90-second timer ticking each second. Either
   * branch cancels any old timer first, so two never run together.
   */
  final void updateAutoStopText() {
    long now = System.currentTimeMillis();
    int minutes = ((Integer)SettingsHelper.getValue(PrefKey.KEY_AUTO_STOP_MINUTES, Integer.valueOf(0))).intValue();
    long stopTime = ((Long)SettingsHelper.getValue(PrefKey.KEY_AUTO_STOP_TIME, Long.valueOf(-1L))).longValue();
    if ((minutes > 0) && (stopTime > now)) {
      cancelAutoStopTimer();
      this.autoStopTimer = new CountdownTimer(this, stopTime - now, 1000L).start();
    } else {
      cancelAutoStopTimer();
      this.autoStopText.setText("\u5173\u95ED");
    }
  }
  
  private void cancelAutoStopTimer() {
    if (this.autoStopTimer != null) {
      this.autoStopTimer.cancel();
      this.autoStopTimer = null;
    }
  }
  
  /**
   * Returns the position of the first language flagged as selected, or 0 when none is; this
   * becomes the dialog's initial check.
   */
  private int getSelectedLanguageIndex() {
    List languages = LanguageSettings.getLanguages();
    int size = languages.size();
    for (int index = 0; index < size; index++) {
      if (((Language)languages.get(index)).isSelected) {
        return index;
      }
    }
    return 0;
  }
  
  private void showLanguageDialog() {
    AlertDialog.Builder builder = DialogUtil.createAlertDialogBuilder(getActivity());
    builder.setTitle("\u8BED\u8A00\u504F\u597D");
    builder.setSingleChoiceItems(LanguageSettings.names, getSelectedLanguageIndex(), new LanguageSelectListener(this));
    builder.create().show();
  }
  
  /**
   * LogoutConfirmListener calls this just before finishing the activity.
   */
  final void logout() {
    SceneUtil.resetAppState();
    SceneActivity.start(getActivity(), null);
  }
  
  /**
   * Defaults to true when the preference was never saved.
   */
  private boolean isOfflineModeEnabled() {
    return ((Boolean)SettingsHelper.getValue(PrefKey.KEY_OFFLINE_MODE, Boolean.valueOf(true))).booleanValue();
  }
  
  /**
   * Each call starts a new thread running CacheSizeTask, and onStart calls it every time the
   * fragment starts.
   */
  final void startBackgroundTask() {
    new Thread(new CacheSizeTask(this)).start();
  }
  
  /**
   * Turning the option off applies at once; turning it on needs a confirmation in a dialog that
   * cannot be cancelled, whose two buttons set both the preference and the checkbox.
   */
  public void onMobileNetworkClick(View view) {
    CheckBox checkBox = (CheckBox)view;
    if (((Boolean)SettingsHelper.getValue(PrefKey.KEY_USE_MOBILE_NETWORK, Boolean.valueOf(false))).booleanValue()) {
      SettingsHelper.putValue(PrefKey.KEY_USE_MOBILE_NETWORK, Boolean.valueOf(false));
      checkBox.setChecked(false);
    } else {
      AlertDialog.Builder builder = DialogUtil.createAlertDialogBuilder(getActivity());
      builder.setTitle("\u6E29\u99A8\u63D0\u793A").setCancelable(false);
      builder.setMessage("\u4F7F\u7528\u79FB\u52A8\u7F51\u7EDC\u5C06\u8017\u8D39\"\u5927\u91CF\"\u6D41\u91CF\uFF0C\u4F60\u786E\u5B9A\u8981\u8FD9\u6837\u505A\u5417\uFF1F");
      builder.setPositiveButton(R.string.alert_dialog_ok, new MobileNetworkConfirmListener(this, checkBox));
      builder.setNegativeButton(R.string.alert_dialog_cancel, new MobileNetworkDeclineListener(this, checkBox));
      builder.create().show();
    }
  }
  
  /**
   * Flips the stored flag from its saved value rather than reading the checkbox, and logs a UI
   * event first.
   */
  public void onShakeClick(View view) {
    getBaseActivity().trackEvent("UI", "\u8BBE\u7F6E", "\u6447\u52A8\u6362\u6B4C", 0L);
    boolean enabled = !((Boolean)SettingsHelper.getValue(PrefKey.KEY_SHAKE_ENABLE, Boolean.valueOf(false))).booleanValue();
    SettingsHelper.putValue(PrefKey.KEY_SHAKE_ENABLE, Boolean.valueOf(enabled));
  }
  
  public void onAboutClick(View view) {
    startActivity(new Intent(getActivity(), AboutActivity.class));
  }
  
  public void onLanguageClick(View view) {
    showLanguageDialog();
  }
  
  public void onAutoStartClick(View view) {
    AutoStartTimePickerActivity.start(getActivity());
  }
  
  /**
   * Preselects the choice that matches the saved minutes; for example, saved 30 with choices 0,
   * 15, 30 selects position 2. With no match, the first item stays checked. Errors while showing
   * are ignored.
   */
  public void onAutoStopClick(View view) {
    int selected = 0;
    AlertDialog.Builder builder = DialogUtil.createAlertDialogBuilder(getActivity());
    int minutes = ((Integer)SettingsHelper.getValue(PrefKey.KEY_AUTO_STOP_MINUTES, Integer.valueOf(0))).intValue();
    int[] choices = getResources().getIntArray(R.array.auto_stop_minutes_value);
    for (int index = 0; index < choices.length; index++) {
      if (minutes == choices[index]) {
        selected = index;
      }
    }
    try {
      builder.setTitle("\u5B9A\u65F6\u505C\u6B62").setSingleChoiceItems(R.array.auto_stop_minutes_txt, selected, new AutoStopChoiceListener(this, choices))
          .create().show();
    } catch (Exception e) {}
  }
  
  /**
   * A connection is required before the feedback screen opens.
   */
  public void onFeedbackClick(View view) {
    if (!NetworkUtil.isNetworkConnected()) {
      ToastUtils.makeText(R.string.network_require).show();
    } else {
      startActivity(new Intent(getActivity(), FeedbackActivity.class));
    }
  }
  
  /**
   * Logout confirmation that cannot be cancelled: the positive button runs LogoutConfirmListener,
   * and the negative one only closes the dialog. Errors while showing are ignored.
   */
  public void onLogoutClick(View view) {
    try {
      AlertDialog.Builder builder = DialogUtil.createAlertDialogBuilder(getActivity());
      builder.setTitle("\u6E29\u99A8\u63D0\u793A").setCancelable(false);
      builder.setMessage("\u9000\u51FA\u8D26\u53F7\u5C06\u4F1A\u6E05\u9664\u60A8\u7684\u79BB\u7EBF\u7F13\u5B58\u6570\u636E\uFF0C\u771F\u7684\u786E\u5B9A\u8981\u8FD9\u4E48\u505A\u5417\uFF1F");
      builder.setPositiveButton(R.string.alert_dialog_ok, new LogoutConfirmListener(this));
      builder.setNegativeButton(R.string.alert_dialog_cancel, new NoopClickListener(this));
      builder.create().show();
    } catch (Exception e) {}
  }
  
  /**
   * Logged-out users get a login prompt whose buttons set the checkbox and the preference. For
   * logged-in users the checkbox state is saved as is, and when that turns offline mode on, both
   * cache flags in PlaybackState are cleared.
   */
  public void onOfflineModeClick(View view) {
    CheckBox checkBox = (CheckBox)view;
    if (!SceneUtil.isLoggedIn()) {
      try {
        AlertDialog.Builder builder = DialogUtil.createAlertDialogBuilder(getActivity());
        builder.setTitle("\u6E29\u99A8\u63D0\u793A").setCancelable(false);
        builder.setMessage("\u767B\u5F55\u540E\uFF0C\u5C31\u80FD\u7F13\u5B58\u7EA2\u5FC3\u6B4C\u66F2\u4E86\u54E6\uFF01");
        builder.setPositiveButton(R.string.alert_dialog_ok, new LoginRedirectListener(this, checkBox));
        builder.setNegativeButton(R.string.alert_dialog_cancel, new OfflineDeclineListener(this, checkBox));
        builder.create().show();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      SettingsHelper.putValue(PrefKey.KEY_OFFLINE_MODE, Boolean.valueOf(checkBox.isChecked()));
      if (((Boolean)SettingsHelper.getValue(PrefKey.KEY_OFFLINE_MODE, Boolean.valueOf(true))).booleanValue()) {
        PlaybackState.cachePending = false;
        PlaybackState.cacheActive = false;
      }
    }
  }
  
  /**
   * Preselects the first listed limit that is at least the current maximum. For example, maximum
   * 80 with entries 50, 100, 200 selects 100, and a maximum above every entry falls back to the
   * first. Logged-out users only get an alert.
   */
  public void onCacheLimitClick(View view) {
    if (SceneUtil.isLoggedIn()) {
      AlertDialog.Builder builder = DialogUtil.createAlertDialogBuilder(getActivity());
      int limit = CacheSettings.getMaxCacheSongs();
      String[] limits = getResources().getStringArray(R.array.max_cache_songs);
      int selected = 0;
      while (true) {
        if (selected >= limits.length) {
          selected = 0;
          break;
        }
        if (limit <= StringUtil.parseIntOrZero(limits[selected])) {
          break;
        }
        selected++;
      }
      builder.setTitle("缓存上限").setSingleChoiceItems(R.array.max_cache_songs, selected, new ClearCacheConfirmListener(this)).create().show();
      return;
    }
    DialogUtil.showAlertDialog(getActivity(), "登录后，再来设置吧～", false);
  }
  
  public void onStartCacheClick(View view) {
    // -1989 means no caching is running
    if (PlaybackState.getLastSongId() != -1989L) {
      ToastUtils.showToast("缓存进行中，不要捣乱嘛...");
    } else {
      ((CheckBox)getActivity().findViewById(R.id.offline_activity_checkbox_is_cache_it)).setChecked(true);
      SettingsHelper.putValue(PrefKey.KEY_OFFLINE_MODE, Boolean.valueOf(true));
      int limit = CacheSettings.getMaxCacheSongs();
      if (limit <= 0) {
        limit = 50;
      }
      if (PlaybackState.isLogEnabled()) {
        AppLog.debug("SettingActivityFragment", "cache_limit = " + limit);
      }
      // Caching starts only if requestCache found enough space and posted the count; otherwise its
      // warning toast is all the user sees.
      if (requestCache(limit)) {
        ToastUtils.showToast("缓存即将开始...");
        CacheServiceHelper.startCaching();
      }
    }
  }
  
  public void onClearCacheClick(View view) {
    // The active-cache flag is cleared before the question, so it stays cleared even if the user
    // cancels.
    PlaybackState.cacheActive = false;
    showClearCacheDialog(-1);
  }
  
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    View rootView = getView();
    if (rootView != null) {
      this.mobileNetworkBox = ((CheckBox)rootView.findViewById(R.id.setting_play_no_wifi_cb));
      this.shakeBox = ((CheckBox)rootView.findViewById(R.id.setting_shake_cb));
      this.languageText = ((TextView)rootView.findViewById(R.id.setting_language_tv));
      this.autoStartText = ((TextView)rootView.findViewById(R.id.setting_autostart_tv));
      this.autoStopText = ((TextView)rootView.findViewById(R.id.setting_autostop_tv));
      CheckBox offlineBox = (CheckBox)rootView.findViewById(R.id.offline_activity_checkbox_is_cache_it);
      OfflineModeClickListener offlineModeClickListener = new OfflineModeClickListener(this);
      offlineBox.setOnClickListener(offlineModeClickListener);
      View startCacheView = rootView.findViewById(R.id.offline_activity_cache_now_ll);
      StartCacheClickListener startCacheClickListener = new StartCacheClickListener(this);
      startCacheView.setOnClickListener(startCacheClickListener);
      View limitLayout = getActivity().findViewById(R.id.offline_activity_set_offline_number);
      CacheLimitClickListener cacheLimitClickListener = new CacheLimitClickListener(this);
      limitLayout.setOnClickListener(cacheLimitClickListener);
      View clearLayout = getActivity().findViewById(R.id.offline_activity_clear_cache_ll);
      ClearCacheClickListener clearCacheClickListener = new ClearCacheClickListener(this);
      clearLayout.setOnClickListener(clearCacheClickListener);
      View bottomFakeView = getActivity().findViewById(R.id.setting_cache_size_line);
      if (SceneUtil.isLoggedIn()) {
        offlineBox.setChecked(isOfflineModeEnabled());
        limitLayout.setVisibility(View.VISIBLE);
        clearLayout.setVisibility(View.VISIBLE);
        bottomFakeView.setVisibility(View.VISIBLE);
      } else {
        offlineBox.setChecked(false);
        limitLayout.setVisibility(View.GONE);
        clearLayout.setVisibility(View.GONE);
        bottomFakeView.setVisibility(View.GONE);
      }
      TextView limitText = (TextView)getActivity().findViewById(R.id.setting_offline_num_tv);
      limitText.setText(String.format("%d首", new Object[] { Integer.valueOf(CacheSettings.getMaxCacheSongs()) }));
      LinearLayout storageLayout = (LinearLayout)rootView.findViewById(R.id.ll_setting_offline_cache_sdcard);
      boolean useExternalStorage = StoragePathManager.getInstance().isUseExternalStorage();
      boolean externalStorageAvailable = StoragePathManager.getInstance().isStorageAvailable(StorageType.EXTERNAL_SDCARD);
      // The storage row shows when external storage is in use or an external card is available,
      // and its checkbox mirrors current use.
      if ((useExternalStorage) || (externalStorageAvailable)) {
        storageLayout.setVisibility(View.VISIBLE);
        Environment.getExternalStorageDirectory().toString();
        this.sdCardBox = ((CheckBox)getActivity().findViewById(R.id.offline_activity_checkbox_is_cache_sdcard));
        if (useExternalStorage) {
          this.sdCardBox.setChecked(true);
        } else {
          this.sdCardBox.setChecked(false);
        }
        this.sdCardBox.setOnCheckedChangeListener(new MobileNetworkCheckedListener(this));
      } else {
        storageLayout.setVisibility(View.GONE);
      }
      LinearLayout sdCardRow = (LinearLayout)getActivity().findViewById(R.id.setting_share);
      sdCardRow.setOnClickListener(new SdCardRowClickListener(this));
      rootView.findViewById(R.id.setting_offline_cache_size).setOnClickListener(new RefreshCacheClickListener(this));
      bindClickListeners();
      getBaseActivity().setTitle2(R.string.menu_setting);
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    return inflater.inflate(R.layout.setting_activity_fragment, container, false);
  }
  
  @Override
  public void onStart() {
    super.onStart();
    if (!SceneUtil.isLoggedIn()) {
      View rootView = getView();
      if (rootView != null) {
        rootView.findViewById(R.id.setting_logout_ll).setVisibility(View.GONE);
      }
    }
    this.mobileNetworkBox.setChecked(((Boolean)SettingsHelper.getValue(PrefKey.KEY_USE_MOBILE_NETWORK, Boolean.valueOf(false))).booleanValue());
    this.shakeBox.setChecked(((Boolean)SettingsHelper.getValue(PrefKey.KEY_SHAKE_ENABLE, Boolean.valueOf(false))).booleanValue());
    this.languageText.setText(LanguageSettings.getCurrentName());
    updateAutoStopText();
    updateAutoStartText();
    startBackgroundTask();
  }
  
  @Override
  public void onStop() {
    // Stops the countdown while the screen is hidden; onStart rebuilds it from the saved stop
    // time.
    super.onStop();
    cancelAutoStopTimer();
  }
}
