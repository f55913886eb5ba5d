/*
 * Gives each UI action its own method that reports a fixed event ID through AnalyticsUtil. Most
 * methods use trackEvent with no extra data. onSceneClick and onChannelClick attach one key/value
 * pair through trackEventWithParams. onPageStart and onPageEnd call com.b.a.AnalyticsAgent
 * directly to time pages. A few IDs are sent by more than one method, and those events cannot be
 * told apart in the collected data.
 */
package com.valvodor.mobile.scene.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ClickEventReporter {
	
	/**
	 * Player screen events: each sends a fixed BA_PLAYER_ ID with no parameters, covering the
	 * cancel, lyric, arrow, loop, previous and next controls.
	 */
	public static void onPlayerCancelClick(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_PLAYER_CANCEL_CLICK");
	}
	
	public static void onPlayerLyricClick(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_PLAYER_LYRIC_CLICK");
	}
	
	public static void onPlayerArrowClick(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_PLAYER_ARROW_CLICK");
	}
	
	/**
	 * Sends BA_PLAYER_MENU_SHARE_CLICK, a different ID from onPlayerShareClick's
	 * BA_PLAYER_SHARE_CLICK, so menu shares and share-button taps are counted separately.
	 */
	public static void onPlayerMenuShareClick(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_PLAYER_MENU_SHARE_CLICK");
	}
	
	/**
	 * Sends BA_PLAYER_RED_CLICK; the songdex screen reports its own BA_SONGDEX_SONG_RED_CLICK
	 * through onSongDexSongRedClick.
	 */
	public static void onPlayerRedClick(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_PLAYER_RED_CLICK");
	}
	
	public static void onPlayerLoopClick(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_PLAYER_LOOP_CLICK");
	}
	
	public static void onPlayerPresongClick(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_PLAYER_PRESONG_CLICK");
	}
	
	public static void onPlayerNextsongClick(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_PLAYER_NEXTSONG_CLICK");
	}
	
	public static void onPlayerShareClick(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_PLAYER_SHARE_CLICK");
	}
	
	/**
	 * The four player share-menu targets use BA_PLAYER_SHAREMENU_ IDs; the songdex methods further
	 * down cover the same four targets under BA_SONGDEX_ prefixes.
	 */
	public static void onPlayerSharemenuSinaClick(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_PLAYER_SHAREMENU_SINA_CLICK");
	}
	
	public static void onPlayerSharemenuWxfriendClick(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_PLAYER_SHAREMENU_WXFRIEND_CLICK");
	}
	
	public static void onPlayerSharemenuWxfriendcircleClick(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_PLAYER_SHAREMENU_WXFRIENDCIRCLE_CLICK");
	}
	
	public static void onPlayerSharemenuQqClick(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_PLAYER_SHAREMENU_QQ_CLICK");
	}
	
	/**
	 * The ID sent is BA_USER_COMMENTSLIST_SUBMITCLICK, which does not follow the method name, so
	 * search by the string when tracing this event.
	 */
	public static void onUserCommentsSubmitClick(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_USER_COMMENTSLIST_SUBMITCLICK");
	}
	
	/**
	 * This method and onSingleSongCacheDownloadButton both send BA_SINGLESONGCACHE_DOWNLOAD, so
	 * the collected data cannot show which one fired.
	 */
	public static void onSingleSongCacheDownload(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_SINGLESONGCACHE_DOWNLOAD");
	}
	
	public static void onSingleSongCacheDownloadButton(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_SINGLESONGCACHE_DOWNLOAD");
	}
	
	/**
	 * Per-page cache actions: the cache page, play page and songdex page each have a download and
	 * a delete event, and the page is named inside the ID.
	 */
	public static void onSingleSongCachePageDelete(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_SINGLESONGCACHE_SINGLESONGCACHEPAGE_DELETE");
	}
	
	public static void onSingleSongCachePageDownload(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_SINGLESONGCACHE_SINGLESONGCACHEPAGE_DOWNLOAD");
	}
	
	public static void onSingleSongCachePlayPageDownload(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_SINGLESONGCACHE_PLAYPAGE_DOWNLOAD");
	}
	
	public static void onSingleSongCachePlayPageDelete(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_SINGLESONGCACHE_PLAYPAGE_DELETE");
	}
	
	public static void onSingleSongCacheSongDexPageDownload(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_SINGLESONGCACHE_SONGDEXPAGE_DOWNLOAD");
	}
	
	public static void onSingleSongCacheSongDexPageDelete(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_SINGLESONGCACHE_SONGDEXPAGE_DELETE");
	}
	
	/**
	 * Placard downloads started by long press and by menu send different IDs.
	 */
	public static void onPlacardLongClickDownload(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_PLACARD_LONGCLICK_DOWNLOAD");
	}
	
	public static void onPlacardMenuClickDownload(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_PLACARD_MENUCLICK_DOWNLOAD");
	}
	
	/**
	 * Records which cache-page tab was selected: songdex or song cache.
	 */
	public static void onCachePageSelectSongDex(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_CACHEPAGE_SELECTSONGDEX");
	}
	
	public static void onCachePageSelectSongCache(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_CACHEPAGE_SELECTSONGCACHE");
	}
	
	/**
	 * Sends BA_LEFTMENU_SCENE_CLICK, the same ID as onLeftMenuSceneTap, so the two are counted as
	 * one event.
	 */
	public static void onLeftMenuSceneClick(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_LEFTMENU_SCENE_CLICK");
	}
	
	/**
	 * Sends one parameter: sceneName "Rain" gives {BA_KEY_SCENE_NAME=Rain}. trackEventWithParams
	 * does not check the context, so a null context reaches the agent inside its try/catch.
	 */
	public static void onSceneClick(Context context, String sceneName) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("BA_KEY_SCENE_NAME", sceneName);
		AnalyticsUtil.trackEventWithParams(context, "BA_SCENE_SCENE_CLICK", params);
	}
	
	/**
	 * Page timing goes straight to com.b.a.AnalyticsAgent without a context or the try/catch that trackEvent
	 * uses, so an exception here reaches the caller. Each call should be paired with onPageEnd
	 * using the same page name.
	 */
	public static void onPageStart(String pageName) {
		com.b.a.AnalyticsAgent.onPageStart(pageName);
	}

	/**
	 * Refresh events for two pages, each with its own ID.
	 */
	public static void onSingleSongCachePageRefresh(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_SINGLESONGCACHEPAGE_REFRESH");
	}
	
	public static void onRedPageRefresh(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_REDPAGE_REFRESH");
	}
	
	/**
	 * Login events, one ID per platform: Weixin, Weibo and QQ.
	 */
	public static void onLoginWeixin(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_LOGIN_WEIXIN");
	}
	
	public static void onLoginWeibo(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_LOGIN_WEIBO");
	}
	public static void onLoginQq(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_LOGIN_QQ");
	}
	/**
	 * Left-menu events follow, each sending a BA_LEFTMENU_ ID built from the entry name.
	 */
	public static void onLeftMenuNeedLoginClick(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_LEFTMENU_NEEDLOGIN_CLICK");
	}
	
	public static void onLeftMenuSceneTap(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_LEFTMENU_SCENE_CLICK");
	}

	public static void onLeftMenuChannelClick(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_LEFTMENU_CHANNEL_CLICK");
	}
	
	public static void onLeftMenuRecommendClick(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_LEFTMENU_RECOMMEND_CLICK");
	}
	public static void onLeftMenuMymeileClick(Context context) {	
		AnalyticsUtil.trackEvent(context, "BA_LEFTMENU_MYMEILE_CLICK");
	}
	public static void onLeftMenuNewsClick(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_LEFTMENU_NEWS_CLICK");
	}
	public static void onLeftMenuCacheListClick(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_LEFTMENU_CACHELIST_CLICK");
	}
	public static void onLeftMenuSetupClick(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_LEFTMENU_SETUP_CLICK");
	}
	public static void onLeftMenuTimeClick(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_LEFTMENU_TIME_CLICK");
	}
	/**
	 * Only records the tap; it does not change the stored flag that CachePrefs.setNightMode
	 * writes.
	 */
	public static void onNightModeClick(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_NIGHTMODE_CLICK");
	}
	/**
	 * App-sharing events use the BA_SHAREAPP_ prefix, separate from the player and songdex share
	 * IDs.
	 */
	public static void onShareAppWeibo(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_SHAREAPP_WEIBO");
	}
	public static void onShareAppWeixin(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_SHAREAPP_WEIXIN");
	}
	public static void onShareAppWeixinFriend(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_SHAREAPP_WEIXINFRIEND");
	}
	public static void onSceneSongDexClick(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_SCENE_SONGDEX_CLICK");
	}
	/**
	 * Same single-parameter pattern as onSceneClick, keyed BA_KEY_CHANNEL_NAME; a null channelName
	 * is stored as a null value, which HashMap allows.
	 */
	public static void onChannelClick(Context context, String channelName) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("BA_KEY_CHANNEL_NAME", channelName);
		AnalyticsUtil.trackEventWithParams(context, "BA_CHANNEL_CLICK", params);
	}
	
	/**
	 * Ends the timing that onPageStart began; it also calls the agent directly, so an exception
	 * propagates to the caller.
	 */
	public static void onPageEnd(String pageName) {	
		com.b.a.AnalyticsAgent.onPageEnd(pageName);
	}

	/**
	 * Songdex screen events: many actions exist in menu, top, bottom or song-menu variants, each
	 * with its own ID, so the entry point can be told apart.
	 */
	public static void onSongDexBottomPraiseClick(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_SONGDEX_BOTTOMPRAISE_CLICK");	
	}
	public static void onSongDexMenuPraiseClick(Context context) {
		AnalyticsUtil.trackEvent(context, "BA_SONGDEX_MENUPRAISE_CLICK");
	}
	public static void onSongDexBottomCommentClick(Context context) {	
		AnalyticsUtil.trackEvent(context, "BA_SONGDEX_BOTTOM_COMMENT_CLICK");
	}
	public static void onSongDexBlackCommentClick(Context context) {	
		AnalyticsUtil.trackEvent(context, "BA_SONGDEX_BLACK_COMMENT_CLICK");
	}
	public static void onSongDexMenuSongDexListClick(Context context) {	
		AnalyticsUtil.trackEvent(context, "BA_SONGDEX_MENU_SONGDEXLIST_CLICK");
	}
	public static void onSongDexTopSongDexListClick(Context context) {	
		AnalyticsUtil.trackEvent(context, "BA_SONGDEX_TOP_SONGDEXLIST_CLICK");
	}
	public static void onSongDexBottomSongDexListClick(Context context) {	
		AnalyticsUtil.trackEvent(context, "BA_SONGDEX_BOTTOM_SONGDEXLIST_CLICK");
	}
	public static void onSongDexMenuGotoPlayerClick(Context context) {	
		AnalyticsUtil.trackEvent(context, "BA_SONGDEX_MENU_GOTO_PLAYER_CLICK");
	}
	public static void onSongDexBottomGotoPlayerClick(Context context) {	
		AnalyticsUtil.trackEvent(context, "BA_SONGDEX_BOTTOM_GOTO_PLAYER_CLICK");
	}
	public static void onSongDexMenuCacheClick(Context context) {	
		AnalyticsUtil.trackEvent(context, "BA_SONGDEX_MENU_CACHE_CLICK");
	}
	public static void onSongDexMenuShareClick(Context context) {	
		AnalyticsUtil.trackEvent(context, "BA_SONGDEX_MENU_SHARE_CLICK");
	}
	public static void onSongDexBottomShareClick(Context context) {	
		AnalyticsUtil.trackEvent(context, "BA_SONGDEX_BOTTOM_SHARE_CLICK");
	}
	/**
	 * BA_SONGDEX_SONG_MENU_SHARE_CLICK differs from onSongDexMenuShareClick's
	 * BA_SONGDEX_MENU_SHARE_CLICK only by the SONG segment.
	 */
	public static void onSongDexSongMenuShareClick(Context context) {	
		AnalyticsUtil.trackEvent(context, "BA_SONGDEX_SONG_MENU_SHARE_CLICK");
	}
	public static void onSongDexShareMenuSinaClick(Context context) {	
		AnalyticsUtil.trackEvent(context, "BA_SONGDEX_SHAREMENU_SINA_CLICK");
	}
	public static void onSongDexShareMenuWxfriendClick(Context context) {	
		AnalyticsUtil.trackEvent(context, "BA_SONGDEX_SHAREMENU_WXFRIEND_CLICK");
	}
	public static void onSongDexShareMenuWxfriendcircleClick(Context context) {	
		AnalyticsUtil.trackEvent(context, "BA_SONGDEX_SHAREMENU_WXFRIENDCIRCLE_CLICK");
	}
	public static void onSongDexShareMenuQqClick(Context context) {	
		AnalyticsUtil.trackEvent(context, "BA_SONGDEX_SHAREMENU_QQ_CLICK");
	}
	/**
	 * Targets picked from the song share menu; the songdex share-menu methods above send the same
	 * targets without the SONG segment.
	 */
	public static void onSongDexSongShareMenuSinaClick(Context context) {	
		AnalyticsUtil.trackEvent(context, "BA_SONGDEX_SONG_SHAREMENU_SINA_CLICK");
	}
	public static void onSongDexSongShareMenuWxfriendClick(Context context) {	
		AnalyticsUtil.trackEvent(context, "BA_SONGDEX_SONG_SHAREMENU_WXFRIEND_CLICK");
	}
	public static void onSongDexSongShareMenuWxfriendcircleClick(Context context) {	
		AnalyticsUtil.trackEvent(context, "BA_SONGDEX_SONG_SHAREMENU_WXFRIENDCIRCLE_CLICK");
	}
	public static void onSongDexSongShareMenuQqClick(Context context) {	
		AnalyticsUtil.trackEvent(context, "BA_SONGDEX_SONG_SHAREMENU_QQ_CLICK");
	}
	/**
	 * Two read events with separate IDs, extra read and read.
	 */
	public static void onSongDexExtraReadClick(Context context) {	
		AnalyticsUtil.trackEvent(context, "BA_SONGDEX_EXTRA_READ_CLICK");
	}
	public static void onSongDexReadClick(Context context) {	
		AnalyticsUtil.trackEvent(context, "BA_SONGDEX_READ_CLICK");
	}
	public static void onSongDexSongRedClick(Context context) {	
		AnalyticsUtil.trackEvent(context, "BA_SONGDEX_SONG_RED_CLICK");
	}
}
