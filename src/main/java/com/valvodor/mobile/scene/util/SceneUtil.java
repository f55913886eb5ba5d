/*
 * Static helpers shared across the app: package version lookup with per-process caching, random
 * strings, activity transitions, string and email checks, elapsed-time logging, lyric caching,
 * sign-out and shutdown, and checks on whether playback or song caching may go ahead. Most of the
 * logic reads or writes global PlaybackState fields and SettingsHelper preferences, so results
 * depend on state set elsewhere. getNetworkStatus and resetAppState change that state as well as
 * reading it. logElapsedSinceStart measures from the shared startTime, so markStartTime must run
 * first for a meaningful interval.
 */
package com.valvodor.mobile.scene.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.qq.auth.QQAuthHelper;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.activity.login.WeiboSessionCleaner;
import com.valvodor.mobile.scene.api.SceneApi;
import com.valvodor.mobile.scene.biz.offline.OfflineCacheBiz;
import com.valvodor.mobile.scene.songbiz.SongBiz;
import com.valvodor.mobile.scene.songbiz.SongCacheManager;
import com.valvodor.mobile.scene.songdex.provider.CachedSongdexStrategy;
import com.valvodor.mobile.scene.config.ApiParams;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.config.NetworkResult;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.dao.UserDao;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.player.NotificationCenter;
import com.valvodor.mobile.scene.prefs.PrefKey;
import com.valvodor.mobile.scene.prefs.SettingsHelper;
import com.valvodor.mobile.scene.service.SceneIntentService;
import com.valvodor.mobile.scene.service.scenenew.PlayerServiceNew;
import com.valvodor.mobile.scene.util.codec.FileUtil;
import com.valvodor.mobile.scene.util.device.DeviceUtil;
import com.valvodor.mobile.scene.util.device.StoragePathManager;
import com.valvodor.mobile.scene.util.net.NetworkUtil;

import java.io.File;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Scene 工具类,辅助完成一些公共方法的支持
 *
 * @Project Scene4Android
 */
public class SceneUtil {

    /** 缓存的版本名 */
    private static String cachedVersionName;
    /** 缓存的版本号 */
    private static int cachedVersionCode;

    /** 开始计时时间 */
    private static long startTime;
    private static final String TAG = "SceneUtil";

    /**
     * 获取包信息
     *
     * @return PackageInfo 包信息
     */
    public static PackageInfo getPackageInfo2() {
        // Stays null when the lookup throws NameNotFoundException; the exception is only printed,
        // so callers get null back in that case.
        PackageInfo pkgInfo = null;
        try {
            // Version name and version code are filled whatever flag is passed; GET_CONFIGURATIONS
            // only adds configuration data on top.
            pkgInfo = SceneApp.getInstance().getAppContext().getPackageManager()
                    .getPackageInfo(SceneApp.getInstance().getAppContext().getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        return pkgInfo;
    }

    /**
     * 生成随机字符串
     *
     * @param length 字符串长度
     * @return 随机字符串
     */
    public static String randomString(int length) {
        // Each character is drawn independently and uniformly from ApiParams.RANDOM_CHARS; a
        // length of 0 or less skips the loop and returns an empty string.
        StringBuilder mac = new StringBuilder();
        Random rand = null;
        for (int i = 0; i < length; i++) {
            rand = new Random();
            mac.append(ApiParams.RANDOM_CHARS[rand.nextInt(ApiParams.RANDOM_CHARS.length)]);
        }

        return mac.toString();
    }

    /**
     * Activity淡入切换动画
     *
     * @param activity Activity 当前Activity
     */
    public static void applyFadeTransition(Activity activity) {
        // overridePendingTransition only affects the transition started by the startActivity or
        // finish call just before it; the four apply*Transition methods differ only in their anim
        // resource pair.
        activity.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    /**
     * Activity滑动切换动画
     *
     * @param activity Activity 当前Activity
     */
    public static void applySlideTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
    }

    /**
     * Activity缩放切换动画
     *
     * @param activity Activity 当前Activity
     */
    public static void applyZoomTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.activity_zoom_in, R.anim.activity_zoom_out);
    }

    /**
     * Activity下推切换动画
     *
     * @param activity Activity 当前Activity
     */
    public static void applyPushTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.activity_push_in, R.anim.activity_push_out);
    }

    /**
     * 判断空字符串，“null” 或 null
     *
     * @param str 需要判断的字符串
     * @return true:空或null false:有效字符
     */
    public static boolean isEmptyOrNull(String str) {
        if (TextUtils.isEmpty(str)) {
            return true;
        }
        // Only the exact text "null" counts after trimming: " null " returns true, but "NULL"
        // returns false because equals is case-sensitive, and "   " also returns false.
        if (str.trim().equals("null")) {
            return true;
        }
        return false;
    }

    /**
     * 校验邮箱地址
     *
     * @param strEmail 邮箱地址
     * @return true:有效地址 false:无效地址
     */
    public static boolean isValidEmail(String strEmail) {
        String strPattern = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        Pattern p = Pattern.compile(strPattern);
        // strEmail must not be null, because Pattern.matcher throws NullPointerException on null
        // input.
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    /**
     * 获取版本名称
     *
     * @return String 版本名称
     */
    public static String getVersionName() {
        // The name is cached after the first non-empty result; an empty version name is looked up
        // again on every call.
        if (!TextUtils.isEmpty(cachedVersionName)) {
            return SceneUtil.cachedVersionName;
        }

        cachedVersionName = SceneUtil.getPackageInfo2().versionName;
        return SceneUtil.cachedVersionName;
    }

    /**
     * 获取版本号
     *
     * @return int 版本号
     */
    public static int getVersionCode() {
        // The code is cached only once it is positive, so a version code of 0 would be read from
        // the package manager on every call.
        if (cachedVersionCode < 1) {
            cachedVersionCode = SceneUtil.getPackageInfo2().versionCode;
        }
        return cachedVersionCode;
    }

    /**
     * The version name fills the %s slot of the APK file name, so "3.2.0" yields
     * app_scene_3.2.0.apk.
     */
    public static String getDownloadUrl(String versionName) {
        return String.format("http://static.app.example/software/android/app_scene_%s.apk", versionName);
    }

    /**
     * 标记时间并开始计时
     */
    public static void markStartTime() {
        // startTime is one static value, so a later markStartTime from any caller moves the base
        // for every following logElapsedSinceStart.
        startTime = System.currentTimeMillis();
    }

    /**
     * 显示当前耗时，底层算法通过获取开始时间和当前的时间进行计算，通过markStartTime()可以对其进行修改
     *
     * @param tag api方法标签
     */
    public static void logElapsedSinceStart(String tag) {
        // If markStartTime was never called, startTime is 0 and the logged figure is the whole
        // epoch time in milliseconds.
        long currentTime = System.currentTimeMillis();
        if (PlaybackState.isLogEnabled()) {
            AppLog.debug(TAG, tag + " 耗时 " + (currentTime - startTime) + " 毫秒;");
        }
    }

    /**
     * 显示当前耗时
     *
     * @param tag       api方法标签
     * @param startTime 开始时间
     */
    public static void logElapsedTime(String tag, long startTime) {
        // The parameter shadows the static field, so this timing is unaffected by markStartTime.
        long currentTime = System.currentTimeMillis();
        if (PlaybackState.isLogEnabled()) {
            AppLog.debug(TAG, tag + " 耗时 " + (currentTime - startTime) + " 毫秒;");
        }
    }

    public static void cacheLyric(com.valvodor.mobile.scene.model.Song song) {
        // Fetches the lyric only when the id is set, no file by that id exists in the lyric
        // directory, and the id parses as a positive long. A non-numeric id makes Long.valueOf
        // throw NumberFormatException.
        if (song != null && song.lyricId != null) {
            if (!new File(StoragePathManager.getInstance().getLyricDir(), song.lyricId).exists()) {
                if (!TextUtils.isEmpty(song.lyricId) && Long.valueOf(song.lyricId) > 0) {
                    String lyric = SceneApi.getLyric(song.lyricId);
                    // An empty response is not written, so the next call tries the fetch again.
                    if (!TextUtils.isEmpty(lyric)) {
                        FileUtil.writeCacheText(song.lyricId, lyric);
                    }
                }
            }
        }
    }

    public static void resetAppState() {
        SongBiz.reloadSongDex();

        UserDao.getInstance().clearUser();
        PlaybackState.keepRunning = false;
        PlaybackState.running = false;
        PlaybackState.clearCurrentUser();
        // With offline mode off, canCacheMoreSongs falls back to the max-cached-songs limit, whose
        // unset default is treated as on.
        SettingsHelper.putValue(PrefKey.KEY_OFFLINE_MODE, false);

        WeiboSessionCleaner.clearSession(SceneApp.getInstance().getAppContext());
        QQAuthHelper.clearLogin();
        QQAuthHelper.resetTencent();
    }

    public static void exitApp(Activity activity) {
        if (PlaybackState.player != null) {
            PlaybackState.player.stop();
        }
        PlaybackState.resetState();
        CachedSongdexStrategy.clearCursors();
        SettingsHelper.putValue(PrefKey.KEY_AUTO_STOP_TIME, 0);
        NotificationCenter.cancelNotification();
        // Any exception from unbinding is swallowed so that stopping the service and the remaining
        // shutdown steps still run.
        try {
            SceneApp.getInstance().unbindPlayerService();
        } catch (Exception ex) {/*ignore exceptions*/}
        // From Android 5, implicit service intents are rejected, so the service is stopped through
        // its explicit class; older releases use the action string.
        if (DeviceUtil.isAndroid5OrLater()) {
            final Intent i = new Intent(SceneApp.getInstance().getAppContext(), PlayerServiceNew.class);
            SceneApp.getInstance().stopService(i);
        } else {
            SceneApp.getInstance().stopService(new Intent("com.valvodor.mobile.scene.service.SCENE_SERVICE"));
        }
        QQAuthHelper.resetTencent();

        if (activity != null) {
            // Listeners registered for the action "<package>.ExitListenerReceiver" are told to
            // close before this activity finishes; with a null activity, the broadcast and finish
            // are skipped.
            activity.sendBroadcast(new Intent(activity.getPackageName() + "."
                                                      + "ExitListenerReceiver"));
            activity.finish();
        }
        // The thread pool is shut down last, after every other step.
        ThreadUtil.shutdownThreadPool();
    }

    /**
     * 通过后台服务同步场景
     */
    public static void syncScene() {
        Context context = SceneApp.getInstance().getAppContext();
        // syncScene and checkUpdate differ only in the action string, which tells
        // SceneIntentService which job to run.
        Intent intent = new Intent(context, SceneIntentService.class);
        intent.setPackage("com.valvodor.mobile.scene.service");
        intent.setAction("valvodor.scene.iService.sync.scene");
        context.startService(intent);
    }

    /**
     * 通过后台服务检查更新
     */
    public static void checkUpdate() {
        Context context = SceneApp.getInstance().getAppContext();
        Intent intent = new Intent(context, SceneIntentService.class);
        intent.setAction("valvodor.scene.iService.check_update");
        intent.setPackage("com.valvodor.mobile.scene.service");
        context.startService(intent);
    }

    public static boolean isLoggedIn() {
        // Becomes false as soon as resetAppState clears the current user.
        return PlaybackState.getCurrentUser() != null;
    }

    public static NetworkResult getNetworkStatus() {
        // Besides returning a status, this sets PlaybackState.offlinePlayable on each OK path and
        // leaves it unchanged otherwise. For example, on mobile data with mobile use disabled,
        // cached songs give OK with offlinePlayable true, and no cached songs give
        // OPEN_MOBILE_NETWORK.
        NetworkResult retVal;
        if (NetworkUtil.isNetworkConnected()) {
            if (NetworkUtil.isWifiConnected()) {
                PlaybackState.offlinePlayable = false;
                retVal = NetworkResult.OK;
            } else {
                // The unset default is false, so mobile data counts as unusable until the user
                // enables it.
                boolean useMobileNetwork = (boolean) SettingsHelper.getValue(PrefKey.KEY_USE_MOBILE_NETWORK, false);
                if (useMobileNetwork) {
                    PlaybackState.offlinePlayable = false;
                    retVal = NetworkResult.OK;
                } else {
                    if (SongCacheManager.hasCachedSongs()) {
                        PlaybackState.offlinePlayable = true;
                        retVal = NetworkResult.OK;
                    } else {
                        retVal = NetworkResult.OPEN_MOBILE_NETWORK;
                    }
                }
            }
        } else {
            // With no connection, a fully cached songdex is also enough, which the mobile-data
            // branch above does not accept.
            if (SongCacheManager.hasCachedSongs() || OfflineCacheBiz.isAnySongdexFullyCached()) {
                PlaybackState.offlinePlayable = true;
                retVal = NetworkResult.OK;
            } else {
                // An unset flag counts as a first run, giving CHANGE_NETWORK instead of BAD.
                boolean firstRun = SettingsHelper.getValue(PrefKey.KEY_FIRST_RUN, true);
                if (firstRun) {
                    retVal = NetworkResult.CHANGE_NETWORK;
                } else {
                    retVal = NetworkResult.BAD;
                }
            }
        }
        return retVal;
    }

    public static boolean canCacheMoreSongs() {
        boolean retVal;
        // Counts liked songs already in CACHED status; this is compared against the user's limit
        // below.
        int numberOfCachedSongs = SongDao.getInstance().countLikedByStatus(CacheStatus.CACHED);
        boolean enableOfflineMode = SettingsHelper.getValue(PrefKey.KEY_OFFLINE_MODE, true);
        // Offline mode, true when unset, skips the count limit. Otherwise the limit defaults to
        // 100, so 100 cached songs gives false.
        if (enableOfflineMode || SettingsHelper.<Integer>getValue(PrefKey.KEY_MAX_CACHE_SONGS, 100) > numberOfCachedSongs) {
            long storageAvailable = StoragePathManager.getInstance().getCurrentStorageAvailableMegabytes();
            // Storage figures are in megabytes: 0 means the card is unavailable, and under 24 is
            // too little space.
            if(storageAvailable == 0) {
                AppLog.warn(TAG, "存储卡不可用");
                retVal = false;
            } else if(storageAvailable < 24) {
                AppLog.warn(TAG, "存储卡空间不足");
                retVal = false;
            } else if((int)((storageAvailable - 20) / 4) < 1) {
                AppLog.error(TAG, "手机已满，无法继续缓存歌曲:(");
                retVal = false;
            } else if(PlaybackState.exiting) {
                if(PlaybackState.isLogEnabled())
                    AppLog.debug(TAG, "程序已经退出，停止缓存歌曲:)");
                retVal = false;
            } else {
                // The last gate requires Wi-Fi, whatever the mobile-data preference says.
                retVal = NetworkUtil.isWifiConnected();
            }
        } else {
            retVal = false;
        }
        return retVal;
    }
}
