/*
 * Builds and posts the app's single ongoing playback notification and sends app-wide playback
 * broadcasts. createNotification is the entry point. On Honeycomb and later it first starts an
 * asynchronous cover load, whose listener later calls createNotificationWithImage. It then picks a
 * builder by platform: an expanded layout when DeviceUtil.supportsNonHtcJellyBean() is true, a
 * compat custom layout on other Honeycomb-or-later devices, and a legacy notification otherwise.
 * Every builder except the legacy one posts under one fixed id, so each post replaces the previous
 * notification. The layouts' buttons fire the broadcasts notification.loop, notification.resume,
 * notification.next and notification.pre.
 */
package com.valvodor.mobile.scene.player;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.activity.player.PlayerActivity;
import com.valvodor.mobile.scene.config.SceneEvent;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.util.ImageLoaderHelper;
import com.valvodor.mobile.scene.util.device.DeviceUtil;
import com.valvodor.mobile.scene.util.text.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class NotificationCenter {

	/**
	 * Set by the private constructor, which runs once when the class initializes through the
	 * instance field below. Posting and cancelling rely on this, so SceneApp.getInstance() must
	 * already supply a context when the class is first used.
	 */
	private static NotificationManager notificationManager;
	private static NotificationCenter instance = new NotificationCenter();
	private final String tag = "NotificationCenter";

	public static Notification createNotification(Song song) {
		Notification notification = null;
		if (song == null) {
			return null;
		}

		// Starts the cover load; its listener posts a notification with the bitmap once loading
		// completes.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			loadNotificationCover(song);
		}

		if (DeviceUtil.supportsNonHtcJellyBean()) {
			notification = createCollapsedNotification(song);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			notification = createCustomNotification(song);
		} else {
			notification = createLegacyNotification(song);
		}
		return notification;
	}
	
	/**
	 * Ignores the song argument and builds from PlaybackState.getSelectedSong(), so the result
	 * always follows the current selection. In loopMode and state, -1 means leave that icon as the
	 * layout has it. The legacy branch returns without posting.
	 */
	public static Notification createNotificationWithImage(Song song,int loopMode,
			int state,Bitmap bitmap) {
		Notification notification = null;
		if (DeviceUtil.supportsNonHtcJellyBean()) {
			notification = createExpandedNotification(PlaybackState.getSelectedSong(),loopMode,state,bitmap);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			notification = createCustomNotificationWithImage(PlaybackState.getSelectedSong(),loopMode,state,bitmap);
		} else {
			notification = createLegacyNotification(PlaybackState.getSelectedSong());
		}
		return notification;
	}
	
	public static void cancelNotification() {
		// cancelAll removes every notification this app has posted, not only the playback one.
		notificationManager.cancelAll();
	}

	public static void postNotification(Notification notification) {
		try {
			// Reusing one id makes NotificationManager replace the existing playback notification
			// rather than add another. Exceptions from notify are swallowed.
			notificationManager.notify(353025,
					notification);
		} catch (Exception e) {
			// failures while posting are ignored
		}
	}

	private NotificationCenter() {
		notificationManager = (NotificationManager) SceneApp.getInstance()
				.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Builds the compat custom layout with the default cover and the pause icon, and posts it
	 * before returning.
	 */
	public static Notification createCustomNotification(Song song) {
		Notification notification = null;

		Context context = SceneApp.getInstance().getAppContext();
		Intent intent = new Intent(context,
				PlayerActivity.class);

		String blank = "-";
		blank = blank+ "晨曦电台";

		// The subtitle is the artist, "-" and a fixed station label, then "-" and the scene name
		// when a scene with a name is selected. Example: artist "A" with scene "Rain" gives
		// "A-<label>-Rain".
		String songTitle = song.artistName + blank;

		if (PlaybackState.selectedScene != null
				&& PlaybackState.selectedScene.name != null) {
			songTitle = songTitle + "-" + PlaybackState.selectedScene.name;
		}

		// Because the back stack comes from PlayerActivity's declared parents, leaving the player
		// after a notification tap returns to its parent screen.
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

		// Adds the back stack
		stackBuilder.addParentStack(PlayerActivity.class);

		// Adds the Intent to the top of the stack
		stackBuilder.addNextIntent(intent);

		// Gets a PendingIntent containing the entire back stack
		PendingIntent contentIntent = stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);

		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.notification);
		// The song name goes on the title line and the composed subtitle goes on the singer line.
		contentView.setTextViewText(R.id.notification_title, song.name);
		contentView.setTextViewText(R.id.notification_singer, songTitle);
		
		contentView.setImageViewResource(R.id.notification_cover, R.drawable.ic_default_img);
		
		contentView.setImageViewResource(R.id.notification_resume_icon, R.drawable.notification_pause);

		// All four button intents use request code 0 but have different actions. The system
		// therefore keeps four separate PendingIntents, and FLAG_UPDATE_CURRENT does not merge
		// them.
		contentView.setOnClickPendingIntent(R.id.notification_loop,
				PendingIntent.getBroadcast(context, 0, new Intent(
						"notification.loop"),
						PendingIntent.FLAG_UPDATE_CURRENT));
		contentView.setOnClickPendingIntent(
				R.id.notification_resume,
				PendingIntent.getBroadcast(context, 0, new Intent(
						"notification.resume"),
						PendingIntent.FLAG_UPDATE_CURRENT));
		contentView.setOnClickPendingIntent(R.id.notification_next,
				PendingIntent.getBroadcast(context, 0, new Intent(
						"notification.next"),
						PendingIntent.FLAG_UPDATE_CURRENT));
		contentView.setOnClickPendingIntent(R.id.notification_pre,
				PendingIntent.getBroadcast(context, 0, new Intent(
						"notification.pre"),
						PendingIntent.FLAG_UPDATE_CURRENT));
		notification = new NotificationCompat.Builder(context)
				.setContent(contentView)
				.setSmallIcon(R.drawable.app_icon)
				.setWhen(System.currentTimeMillis())
				.setContentIntent(contentIntent).setPriority(NotificationCompat.PRIORITY_MAX)
				.setContentTitle("").build();
		// FLAG_NO_CLEAR keeps the notification in place when the user clears all notifications.
		notification.flags |= Notification.FLAG_NO_CLEAR;
		postNotification(notification);

		return notification;
	}
	
	/**
	 * Works like createCustomNotification, but shows the given bitmap and sets the loop and
	 * play/pause icons from the mode arguments before posting.
	 */
	public static Notification createCustomNotificationWithImage(Song song,
			int loopMode, int state, Bitmap bitmap) {
		Notification notification = null;

		Context context = SceneApp.getInstance().getAppContext();
		Intent intent = new Intent(context,
				PlayerActivity.class);

		String blank = "-";
		blank = blank + "晨曦电台";
		
		String songTitle = song.artistName + blank;

		if (PlaybackState.selectedScene != null
				&& PlaybackState.selectedScene.name != null) {
			songTitle = songTitle + "-" + PlaybackState.selectedScene.name;
		}

		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

		// Adds the back stack
		stackBuilder.addParentStack(PlayerActivity.class);

		// Adds the Intent to the top of the stack
		stackBuilder.addNextIntent(intent);

		// Gets a PendingIntent containing the entire back stack
		PendingIntent contentIntent = stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);

		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.notification);
		contentView.setTextViewText(R.id.notification_title, song.name);
		contentView.setTextViewText(R.id.notification_singer, songTitle);
		// Without a usable bitmap the layout's own cover image stays.
		if (bitmap != null && !bitmap.isRecycled()) {
			contentView.setImageViewBitmap(R.id.notification_cover, bitmap);	
		}
		// loopMode -1 leaves the icon alone, 0 shows loop_auto and any other value shows
		// loop_single.
		if (loopMode != -1) {
			if (loopMode == 0) {
				contentView.setImageViewResource(R.id.notification_loop_icon,
						R.drawable.loop_auto);
			} else {
				contentView.setImageViewResource(R.id.notification_loop_icon,
						R.drawable.loop_single);
			}
		}
		contentView.setOnClickPendingIntent(R.id.notification_loop,
				PendingIntent.getBroadcast(context, 0, new Intent(
						"notification.loop"),
						PendingIntent.FLAG_UPDATE_CURRENT));
		// state -1 leaves the icon alone, 1 shows notification_pause and any other value shows
		// notification_play.
		if (state != -1) {
			if (state == 1) {
				contentView.setImageViewResource(R.id.notification_resume_icon,
						R.drawable.notification_pause);
			} else {
				contentView.setImageViewResource(R.id.notification_resume_icon,
						R.drawable.notification_play);
			}
		}
		contentView.setOnClickPendingIntent(
				R.id.notification_resume,
				PendingIntent.getBroadcast(context, 0, new Intent(
						"notification.resume"),
						PendingIntent.FLAG_UPDATE_CURRENT));
		contentView.setOnClickPendingIntent(R.id.notification_next,
				PendingIntent.getBroadcast(context, 0, new Intent(
						"notification.next"),
						PendingIntent.FLAG_UPDATE_CURRENT));
		contentView.setOnClickPendingIntent(R.id.notification_pre,
				PendingIntent.getBroadcast(context, 0, new Intent(
						"notification.pre"),
						PendingIntent.FLAG_UPDATE_CURRENT));
		notification = new NotificationCompat.Builder(context)
				.setContent(contentView)
				.setSmallIcon(R.drawable.app_icon)
				.setWhen(System.currentTimeMillis())
				.setContentIntent(contentIntent).setPriority(NotificationCompat.PRIORITY_MAX)
				.setContentTitle("").build();
		notification.flags |= Notification.FLAG_NO_CLEAR;
		postNotification(notification);

		return notification;
	}

	public static void broadcastSongState8() {
		// Sends SONG_STATE_CHANGED with SONG_STATE_KEY set to 8. broadcastSongState9 and
		// broadcastSongState1 below differ only in that value.
		Intent intent = new Intent(SceneEvent.SONG_STATE_CHANGED.name());
		intent.putExtra("SONG_STATE_KEY", 8);
		SceneApp.getInstance().sendBroadcast(intent);
	}
	
	/**
	 * Builds the pre-Honeycomb notification through the constructor and setLatestEventInfo. Unlike
	 * the other builders it does not post, so callers must pass the result to postNotification.
	 */
	public static Notification createLegacyNotification(Song song) {
		if (song == null) {

			return null;

		}

		Context context = SceneApp.getInstance().getAppContext();

		// The ticker text is built by StringUtil.joinAll from the song name, " -- " and the artist
		// name.
		String tickerText = StringUtil.joinAll(new String[] { song.name, " -- ", song.artistName });
		Intent notificationIntent = new Intent(context, PlayerActivity.class);

		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, Intent.FLAG_ACTIVITY_NEW_TASK);

		String blank = "-";
		blank = blank + "晨曦电台";
		// The label here already ends with "-", so the scene name is appended directly. With no
		// scene the subtitle ends in "-", e.g. "A-<label>-", where the other builders give
		// "A-<label>".
		blank = blank + "-";
		String songTitle = song.artistName + blank;

		if (PlaybackState.selectedScene != null && PlaybackState.selectedScene.name != null) {
			songTitle = songTitle + PlaybackState.selectedScene.name;
		}

		Notification notification = new Notification(R.drawable.app_icon, tickerText,
				System.currentTimeMillis());

		notification.setLatestEventInfo(context, song.name, songTitle, contentIntent);
		notification.flags |= Notification.FLAG_NO_CLEAR;

		return notification;
	}

	/**
	 * Builds the expanded notification from notification_big, using one view for both the
	 * collapsed and the big state, with the given bitmap and mode icons, and posts it.
	 */
	@SuppressLint("NewApi")
	public static Notification createExpandedNotification(Song song, int loopMode, int state, Bitmap bitmap) {
		
		if (song == null) {

			return null;

		}
		
		Context context = SceneApp.getInstance().getAppContext();
		
		Intent intent = new Intent(context,PlayerActivity.class);
		
		// Opens PlayerActivity directly, without the back stack that the compat builders set up.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0	);

		String blank = "-";
		blank = blank + "晨曦电台";
		String songTitle = song.artistName + blank;

		if (PlaybackState.selectedScene != null
				&& PlaybackState.selectedScene.name != null) {
			songTitle = songTitle + "-" + PlaybackState.selectedScene.name;
		}

		Notification.Builder builder = new Notification.Builder(context);
		// The base notification is built first with empty texts; the custom views are attached
		// afterwards by assigning its view fields directly.
		Notification notification = builder
				.setContentTitle("")
				.setContentText("")
				.setContentIntent(contentIntent)
				.setSmallIcon(R.drawable.app_icon)
				.setPriority(Notification.PRIORITY_MAX)
				.setWhen(System.currentTimeMillis())
				.build();
		builder.setStyle(new Notification.InboxStyle());

		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.notification_big);
		if (contentView == null) {
			return createLegacyNotification(song);
		}
		contentView.setTextViewText(R.id.notification_title, song.name);
		contentView.setTextViewText(R.id.notification_singer, songTitle);
		if (bitmap != null && !bitmap.isRecycled()) {
			contentView.setImageViewBitmap(R.id.notification_cover, bitmap);	
		}
		if (loopMode != -1) {
			if (loopMode == 0) {
				contentView.setImageViewResource(R.id.notification_loop_icon,
						R.drawable.loop_auto);
			} else {
				contentView.setImageViewResource(R.id.notification_loop_icon,
						R.drawable.loop_single);
			}
		}
		contentView.setOnClickPendingIntent(R.id.notification_loop,
				PendingIntent.getBroadcast(context, 0, new Intent(
						"notification.loop"),
						PendingIntent.FLAG_UPDATE_CURRENT));
		if (state != -1) {
			if (state == 1) {
				contentView.setImageViewResource(R.id.notification_resume_icon,
						R.drawable.notification_pause);
			} else {
				contentView.setImageViewResource(R.id.notification_resume_icon,
						R.drawable.notification_play);
			}
		}
		contentView.setOnClickPendingIntent(
				R.id.notification_resume,
				PendingIntent.getBroadcast(context, 0, new Intent(
						"notification.resume"),
						PendingIntent.FLAG_UPDATE_CURRENT));
		contentView.setOnClickPendingIntent(R.id.notification_next,
				PendingIntent.getBroadcast(context, 0, new Intent(
						"notification.next"),
						PendingIntent.FLAG_UPDATE_CURRENT));
		contentView.setOnClickPendingIntent(R.id.notification_pre,
				PendingIntent.getBroadcast(context, 0, new Intent(
						"notification.pre"),
						PendingIntent.FLAG_UPDATE_CURRENT));

		// Setting both fields to the same RemoteViews shows the same layout collapsed and
		// expanded.
		notification.contentView = contentView;
		notification.bigContentView=contentView;
		notification.flags |= Notification.FLAG_NO_CLEAR;
		postNotification(notification);
		return notification;
	}
	
	public static void broadcastSongState9() {
		Intent intent = new Intent(SceneEvent.SONG_STATE_CHANGED.name());
		intent.putExtra("SONG_STATE_KEY", 9);
		SceneApp.getInstance().sendBroadcast(intent);
	}
	
	/**
	 * Works like createExpandedNotification, but with the default cover, the pause icon and no
	 * mode arguments. createNotification uses it for the first post of a song.
	 */
	@SuppressLint("NewApi") 
	public static Notification createCollapsedNotification(Song song) {
		if (song == null) {

			return null;

		}
		
		Context context = SceneApp.getInstance().getAppContext();
		Intent intent = new Intent(context, PlayerActivity.class);

		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);

		// Same subtitle format as the other builders, written as one literal.
		String songTitle = song.artistName + "-晨曦电台";

		if (PlaybackState.selectedScene != null && PlaybackState.selectedScene.name != null) {
			songTitle = songTitle + "-" + PlaybackState.selectedScene.name;
		}

		Notification.Builder builder = new Notification.Builder(context);
		Notification notification = builder
				.setContentTitle("")
				.setContentText("")
				.setContentIntent(contentIntent)
				.setSmallIcon(R.drawable.app_icon)
				.setPriority(Notification.PRIORITY_MAX)
				.setWhen(System.currentTimeMillis())
				.build();
		builder.setStyle(new Notification.InboxStyle());
		
		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.notification_big);
		if (contentView == null) {
			return createLegacyNotification(song);
		}
		contentView.setTextViewText(R.id.notification_title, song.name);
		contentView.setTextViewText(R.id.notification_singer, songTitle);
		
		contentView.setImageViewResource(R.id.notification_cover, R.drawable.ic_default_img);
		contentView.setImageViewResource(R.id.notification_resume_icon, R.drawable.notification_pause);

		contentView.setOnClickPendingIntent(R.id.notification_loop,
				PendingIntent.getBroadcast(context, 0, new Intent(
						"notification.loop"),
						PendingIntent.FLAG_UPDATE_CURRENT));
		contentView.setOnClickPendingIntent(
				R.id.notification_resume,
				PendingIntent.getBroadcast(context, 0, new Intent(
						"notification.resume"),
						PendingIntent.FLAG_UPDATE_CURRENT));
		contentView.setOnClickPendingIntent(R.id.notification_next,
				PendingIntent.getBroadcast(context, 0, new Intent(
						"notification.next"),
						PendingIntent.FLAG_UPDATE_CURRENT));
		contentView.setOnClickPendingIntent(R.id.notification_pre,
				PendingIntent.getBroadcast(context, 0, new Intent(
						"notification.pre"),
						PendingIntent.FLAG_UPDATE_CURRENT));

		notification.contentView = contentView;
		notification.bigContentView=contentView;
		notification.flags |= Notification.FLAG_NO_CLEAR;
		postNotification(notification);
		return notification;
	}

	public static void broadcastSongState1() {
		Intent intent = new Intent(SceneEvent.SONG_STATE_CHANGED.name());
		intent.putExtra("SONG_STATE_KEY", 1);
		SceneApp.getInstance().sendBroadcast(intent);
	}

	/**
	 * Always sends two broadcasts. NOTIFY_NUM_CHANGED goes first, then NOTIFY_EXISTS when
	 * PlaybackState.notifyCount is above 0, or NOTIFY_NON_EXISTS for 0 or any lower value.
	 */
	public static void broadcastNotifyState() {
		Intent intent = new Intent(SceneEvent.NOTIFY_NUM_CHANGED.name());
		SceneApp.getInstance().sendBroadcast(intent);
		if (PlaybackState.notifyCount > 0) {
			intent = new Intent(SceneEvent.NOTIFY_EXISTS.name());
		} else {
			intent = new Intent(SceneEvent.NOTIFY_NON_EXISTS.name());
		}
		SceneApp.getInstance().sendBroadcast(intent);
	}
	
	/**
	 * Inflates a throwaway notification_big view only to give ImageLoader an ImageView target with
	 * the rounded thumbnail options. The view is never shown; the loaded bitmap reaches the
	 * notification through CoverLoadingListener. Any exception here is swallowed.
	 */
	@SuppressLint("InflateParams")
	private static void loadNotificationCover(final Song song) {
		try {
			Context context = SceneApp.getInstance().getAppContext();
			LayoutInflater factory = LayoutInflater.from(context);
			View textEntryView = factory.inflate(R.layout.notification_big, null);
			ImageView imageView = (ImageView) textEntryView.findViewById(R.id.notification_cover);
			ImageLoader.getInstance().displayImage(song.smallCover,imageView, ImageLoaderHelper.getRoundedThumbOptions(),
					new CoverLoadingListener(song));
		} catch (Exception e) {
		}
	}

	/**
	 * Sends MUSIC_COMPLETE with no extras.
	 */
	public static void broadcastMusicComplete() {
		SceneApp.getInstance().sendBroadcast(new Intent(SceneEvent.MUSIC_COMPLETE.name()));
	}
}
