/*
 * Maps a pending numeric destination to a screen launch and provides one static launcher per
 * screen. A caller stores a code in the shared static targetIndex and then calls navigate, which
 * dispatches through a switch to the matching start method. reset clears the code, but navigate
 * never does, so a code left set is replayed on the next navigate call. Every launcher builds an
 * explicit Intent, marks it with applyTaskFlags and starts it from the given Context. Two detail
 * launchers fall back to the scene screen when PlaybackState has no selected songdex, and the
 * notification list opens only for a logged-in user.
 */
package com.valvodor.mobile.scene.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.activity.ChannelActivity;
import com.valvodor.mobile.scene.activity.CreateAccountActivity;
import com.valvodor.mobile.scene.activity.ForgotPasswordActivity;
import com.valvodor.mobile.scene.activity.HotFeedActivity;
import com.valvodor.mobile.scene.activity.NotPlayingActivity;
import com.valvodor.mobile.scene.activity.NotifyListActivity;
import com.valvodor.mobile.scene.activity.login.GuideActivity;
import com.valvodor.mobile.scene.activity.login.LoginActivity;
import com.valvodor.mobile.scene.activity.offlineSongdex.UserOfflineSongdexActivity2_3;
import com.valvodor.mobile.scene.activity.player.PlayerActivity;
import com.valvodor.mobile.scene.activity.profile.FeedListActivity;
import com.valvodor.mobile.scene.activity.profile.LikedSongsActivity;
import com.valvodor.mobile.scene.activity.profile.MyValvodorActivity;
import com.valvodor.mobile.scene.activity.profile.PubSongdexListActivity;
import com.valvodor.mobile.scene.activity.profile.RecentSongdexListActivity;
import com.valvodor.mobile.scene.activity.profile.UpSongdexListActivity;
import com.valvodor.mobile.scene.activity.sceneactivity.SceneActivity;
import com.valvodor.mobile.scene.activity.setting.SettingActivity;
import com.valvodor.mobile.scene.activity.songdexdetail.CurrentSongdexListActivity;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexCommentsActivity;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexDescriptionActivity;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexExtraInfoActivity;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexSingleDetailActivity;

/**
 * All members are static, so targetIndex is one value shared by the whole process.
 */
public class ActivityNavigator {
	/**
	 * Pending destination code, where -1 means none. Any value from 0 upward counts as set,
	 * including codes the switch in navigate does not list.
	 */
	public static int targetIndex = -1;

	/**
	 * Must be called once a pending destination has been handled, because navigate leaves
	 * targetIndex as it is.
	 */
	public static void reset() {
		targetIndex = -1;
	}

	/**
	 * Does nothing while targetIndex is -1 or below. Otherwise it launches the screen for that
	 * code; for example, 8 opens the player. Codes without a case of their own, such as 0, 4, 15,
	 * 24 or 30, reach the default branch and open the scene screen.
	 */
	public static void navigate(Context context) {
		if (targetIndex > -1) {
			switch (targetIndex) {
			case 1:
				startChannelActivity(context);
				break;
			case 2:
				startMyValvodorActivity(context);
				break;
			case 3:
				startNotifyListActivity(context);
				break;
			case 5:
				startSettingActivity(context);
				break;
			case 6:
				startHotFeedActivity(context);
				break;
			case 7:
				startSongdexDetailActivity(context);
				break;
			case 8:
				startPlayerActivity(context);
				break;
			// Codes 9 and 10 both open the comments screen.
			case 9:
				startSongdexCommentsActivity(context);
				break;
			case 10:
				startSongdexCommentsActivity(context);
				break;
			case 11:
				startUpSongdexListActivity(context);
				break;
			case 12:
				startRecentSongdexListActivity(context);
				break;
			case 13:
				startPubSongdexListActivity(context);
				break;
			case 14:
				startLikedSongsActivity(context);
				break;
			case 16:
				startFeedListActivity(context);
				break;
			case 17:
				startLoginActivity(context);
				break;
			case 18:
				startForgotPasswordActivity(context);
				break;
			case 19:
				startGuideActivity(context);
				break;
			case 20:
				startCreateAccountActivity(context);
				break;
			case 21:
				startSongdexExtraInfoActivity(context);
				break;
			case 22:
				startSongdexDescriptionActivity(context);
				break;
			case 23:
				startCurrentSongdexListActivity(context);
				break;
			case 25:
				startOfflineSongdexActivity(context);
				break;
			case 26:
				startNotPlayingActivity(context);
				break;
			case 27:
				startSongdexSingleDetailActivity(context);
				break;
			default:
				startSceneActivity(context);
				break;
			}
		}
	}

	/**
	 * Apply FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
	 * 
	 * @param intent
	 */
	private static void applyTaskFlags(Intent intent) {
		// setFlags replaces any flags already on the intent. FLAG_ACTIVITY_NEW_TASK lets
		// startActivity work from a Context that is not an Activity, such as the application
		// context, which Android otherwise rejects. FLAG_ACTIVITY_RESET_TASK_IF_NEEDED affects how
		// an existing task is brought forward.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	}

	public static void startChannelActivity(Context context) {
		Intent intent = new Intent(context, ChannelActivity.class);
		applyTaskFlags(intent);
		context.startActivity(intent);
	}

	/**
	 * Uses the same test that navigate applies before dispatching, so true means navigate will try
	 * to start some screen.
	 */
	public static boolean isTargetSet() {
		return targetIndex > -1;
	}

	public static void startMyValvodorActivity(Context context) {
		Intent intent = new Intent(context, MyValvodorActivity.class);
		applyTaskFlags(intent);
		context.startActivity(intent);
	}

	public static void startNotifyListActivity(Context context) {
		// When no user is logged in this returns without starting anything, so code 3 then has no
		// visible effect.
		if (SceneUtil.isLoggedIn()) {
			Intent intent = new Intent(context, NotifyListActivity.class);
			applyTaskFlags(intent);
			context.startActivity(intent);
		}
	}

	public static void startSettingActivity(Context context) {
		Intent intent = new Intent(context, SettingActivity.class);
		applyTaskFlags(intent);
		context.startActivity(intent);
	}

	public static void startHotFeedActivity(Context context) {
		Intent intent = new Intent(context, HotFeedActivity.class);
		applyTaskFlags(intent);
		context.startActivity(intent);
	}

	public static void startSongdexDetailActivity(Context context) {
		// Without a selected songdex there is nothing to show, so the scene screen opens instead
		// and no extra is built.
		if (PlaybackState.getSelectedSongdex() == null) {
			startSceneActivity(context);
			return;
		}
		Intent intent = new Intent(context, SongdexDetailActivity.class);
		applyTaskFlags(intent);
		Bundle bundle = new Bundle();
		// The selected songdex travels to the detail screen as a Parcelable extra under the key
		// INTENT_SONGDEX.
		bundle.putParcelable("INTENT_SONGDEX", PlaybackState.getSelectedSongdex());

		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	public static void startSongdexSingleDetailActivity(Context context) {
		// Falls back to the scene screen when PlaybackState has no selected songdex, just as
		// startSongdexDetailActivity does.
		if (PlaybackState.getSelectedSongdex() == null) {
			startSceneActivity(context);
			return;
		}
		Intent intent = new Intent(context,
				SongdexSingleDetailActivity.class);
		applyTaskFlags(intent);
		Bundle bundle = new Bundle();
		bundle.putParcelable("INTENT_SONGDEX",
				PlaybackState.getCurrentSongdex());
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public static void startPlayerActivity(Context context) {
		Intent intent = new Intent(context, PlayerActivity.class);
		applyTaskFlags(intent);
		context.startActivity(intent);
	}

	/**
	 * Launches the player exactly as startPlayerActivity does, with the same flags and no extras.
	 */
	public static void startPlayerActivityAlternate(Context context) {
		Intent intent = new Intent(context, PlayerActivity.class);
		applyTaskFlags(intent);
		context.startActivity(intent);
	}

	/**
	 * Also the target of the default branch in navigate and the fallback of both detail launchers.
	 */
	public static void startSceneActivity(Context context) {
		Intent intent = new Intent(context, SceneActivity.class);
		applyTaskFlags(intent);
		context.startActivity(intent);
	}

	/**
	 * Like every launcher below it, this one starts its screen with no extras and no precondition,
	 * so whatever state the screen needs must already be in place before the call.
	 */
	public static void startSongdexCommentsActivity(Context context) {

		Intent intent = new Intent(context, SongdexCommentsActivity.class);
		applyTaskFlags(intent);
		context.startActivity(intent);
	}

	public static void startUpSongdexListActivity(Context context) {

		Intent intent = new Intent(context, UpSongdexListActivity.class);
		applyTaskFlags(intent);
		context.startActivity(intent);
	}

	public static void startRecentSongdexListActivity(Context context) {

		Intent intent = new Intent(context, RecentSongdexListActivity.class);
		applyTaskFlags(intent);
		context.startActivity(intent);
	}

	public static void startPubSongdexListActivity(Context context) {

		Intent intent = new Intent(context, PubSongdexListActivity.class);
		applyTaskFlags(intent);
		context.startActivity(intent);
	}

	public static void startLikedSongsActivity(Context context) {

		Intent intent = new Intent(context, LikedSongsActivity.class);
		applyTaskFlags(intent);
		context.startActivity(intent);
	}

	public static void startOfflineSongdexActivity(Context context) {

		Intent intent = new Intent(context, UserOfflineSongdexActivity2_3.class);
		applyTaskFlags(intent);
		context.startActivity(intent);
	}

	public static void startFeedListActivity(Context context) {

		Intent intent = new Intent(context, FeedListActivity.class);
		applyTaskFlags(intent);
		context.startActivity(intent);
	}

	public static void startLoginActivity(Context context) {

		Intent intent = new Intent(context, LoginActivity.class);
		applyTaskFlags(intent);
		context.startActivity(intent);
	}

	public static void startForgotPasswordActivity(Context context) {

		Intent intent = new Intent(context, ForgotPasswordActivity.class);
		applyTaskFlags(intent);
		context.startActivity(intent);
	}

	public static void startGuideActivity(Context context) {

		Intent intent = new Intent(context, GuideActivity.class);
		applyTaskFlags(intent);
		context.startActivity(intent);
	}

	public static void startCreateAccountActivity(Context context) {

		Intent intent = new Intent(context, CreateAccountActivity.class);
		applyTaskFlags(intent);
		context.startActivity(intent);
	}

	public static void startSongdexExtraInfoActivity(Context context) {

		Intent intent = new Intent(context, SongdexExtraInfoActivity.class);
		applyTaskFlags(intent);
		context.startActivity(intent);
	}

	public static void startSongdexDescriptionActivity(Context context) {

		Intent intent = new Intent(context, SongdexDescriptionActivity.class);
		applyTaskFlags(intent);
		context.startActivity(intent);
	}

	public static void startCurrentSongdexListActivity(Context context) {

		Intent intent = new Intent(context, CurrentSongdexListActivity.class);
		applyTaskFlags(intent);
		context.startActivity(intent);
	}

	public static void startNotPlayingActivity(Context context) {
		Intent intent = new Intent(context, NotPlayingActivity.class);
		applyTaskFlags(intent);
		context.startActivity(intent);
	}

}
