/*
 * Holds process-wide playback, login and UI state, and every member is static. The boolean flags
 * are public fields that callers set directly, except logEnabled. A few values go through setters:
 * those for scenes, songs and the user ignore null, and those for covers recycle the Bitmap being
 * replaced. The current user and the ad brand are loaded lazily on first get. The songdex getters
 * delegate to PlaybackQueues, so they read StateStore under slot locks; the static fields here
 * take no lock, and volatile only makes writes visible across threads. resetState returns the
 * playback part of this state to its starting values.
 */
package com.valvodor.mobile.app;

import android.graphics.Bitmap;
import android.net.Uri;

import com.valvodor.mobile.scene.biz.ad.AdBrandBiz;
import com.valvodor.mobile.scene.dao.UserDao;
import com.valvodor.mobile.scene.model.ADBrand;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.model.TimeUgc;
import com.valvodor.mobile.scene.model.User;

import java.util.ArrayList;
import java.util.List;

public final class PlaybackState {
	/**
	 * Cached after the first getCurrentUser call; setCurrentUser and clearCurrentUser replace it.
	 */
	private static User currentUser;
	private static volatile Bitmap cachedCover;
	private static Song lastSong;
	/**
	 * resetState restores this same starting value, -1989.
	 */
	public static long lastSongId = -1989L;
	public static int playMode;
	private static volatile Song selectedSong;
	private static ADBrand adBrand;
	public static volatile Uri selectedUri = null;
	public static volatile Uri playingUri = null;
	private static volatile Song playingSong = null;
	public static volatile Scene playingScene;
	public static volatile Scene selectedScene;
	public static volatile TimeUgc playingTimeUgc;
	public static volatile TimeUgc selectedTimeUgc;
	public static ArrayList songs;
	public static ArrayList songdexes;
	public static Uri cachedUri;	
	private static volatile Bitmap cachedCoverBackup;
	public static Uri cachedUriBackup;	
	private static ADBrand adBrandBackup;	
	public static volatile boolean stateReset = false;
	/**
	 * Consulted by hasSelectedScene and hasSelectedSongdexList; while it is null, both return
	 * false.
	 */
	public static com.valvodor.mobile.scene.playback.PlayerController player;	
	public static volatile boolean lastPlayState = false;
	public static volatile boolean playRequested = false;
	public static volatile boolean loading = false;
	public static volatile boolean prepared = false;
	public static volatile boolean stopped = false;
	public static volatile boolean paused = false;
	public static volatile boolean buffering = false;
	public static volatile boolean completed = false;
	/**
	 * Kept at 0 or above by setCacheSizeLimit.
	 */
	private static  int cacheSizeLimit = 2621440;
	public static boolean offlineMode = false;
	private static boolean logEnabled = false;

	public static volatile boolean keepRunning = true;
	public static volatile boolean running = false;
	public static volatile boolean exiting = false;
	public static volatile boolean offlinePlayable = false;
	public static boolean activityCreated = false;
	public static boolean sceneStarted = false;
	public static boolean hotFeedLoaded = false;
	public static boolean sceneSwitched = false;
	public static boolean cachePending = false;
	public static boolean cacheActive = false;
	public static boolean loginRequired = false;
	public static boolean loginExpired = false;
	public static boolean songdexPlayTracked = false;
	public static long trackedSongdexId = -1L;
	public static boolean nightMode = false;
	public static boolean songdexLike = false;
	public static boolean noPlayingScene = false;
	public static boolean showPlayIcon = false;
	public static boolean updateChecked = false;
	public static boolean likedSongsSynced = false;
	public static boolean waitingSongdexesAdded = false;
	public static boolean likedSongsAdded = false;
	public static int notifyTab = 0;
	public static int newNotifyCount = 0;
	public static int notifyCount = 0;
	public static Uri sourceImageUri;
	public static Uri cropOutputUri;
	public static java.io.File customCoverFile;
	public static ArrayList<Song> songList;
	/** The songdexes offered by the songdex picker. */
	public static List<Songdex> pickerSongdexList;

	public static boolean isLogEnabled() {
		return logEnabled;
	}
	
	public static long timestamp = -1;
	public static boolean inLastPlayState = false;
	public static boolean lastPlayRestored = false;
	public static boolean lastSongUnfinished = false;
	
	/**
	 * 获取当前登录的用户
	 * 
	 * @return 当前用户，如果未登录，则返回null
	 */
	public static User getCurrentUser() {
		// If loadUser returns null, the field stays null and the next call tries the DAO again.
		if (currentUser == null) {
			currentUser = UserDao.getInstance().loadUser();
		}
		return currentUser;
	}

	public static void setCacheSizeLimit(int cacheSizeLimit) {
		// Example: -5 and 0 both store 0, and 1 stores 1.
		if(cacheSizeLimit < 1){
			PlaybackState.cacheSizeLimit = 0;
		}else{
			PlaybackState.cacheSizeLimit = cacheSizeLimit;
		}
	}

	public static void setLastSongId(long lastSongId) {
		PlaybackState.lastSongId = lastSongId;
	}

	public static void setCachedCover(Bitmap bitmap){
		// The old bitmap is recycled before it is replaced, so holders of the old reference must
		// stop drawing it. Passing null releases the current cover.
		if (cachedCover != null) {
			if (!cachedCover.isRecycled()) {
				cachedCover.recycle();
			}
			cachedCover = null;
		}
		cachedCover = bitmap;
	}

	public static void setAdBrand(ADBrand adBrand) {
		PlaybackState.adBrand = null;
		PlaybackState.adBrand = adBrand;
	}

	/**
	 * Null is ignored; resetState is what clears this field.
	 */
	public static void setSelectedScene(Scene scene) {
		if (scene != null)
			selectedScene = scene;
	}

	public static void setSelectedSong(Song song) {
		if (song != null) {
			if(selectedSong != null) {
			}
			selectedSong = song;
			if(selectedSong != null) {
			}
		}
	}

	/**
	 * Null is ignored; use clearCurrentUser to log out the cached user.
	 */
	public static void setCurrentUser(User user) {
		if (user != null)
			currentUser = user;

		return;
	}

	public static boolean isCurrentSongdex(Songdex songdex2) {
		Songdex songdex1 = getCurrentSongdex();
		// True only when the player is playing and hasSelectedSongdexList is false, when both
		// songdexes exist, and when their ids match. Example: if the player is ready and
		// selectedSong is set, the result is false even for equal ids.
		return (hasSelectedScene()) && !hasSelectedSongdexList() && songdex1 != null && songdex2 != null
				&& songdex1.id == songdex2.id;
	}

	public static void clearCurrentUser() {
		currentUser = null;
		return;
	}

	public static void setCachedCoverBackup(Bitmap bitmap){
		
		// Unlike setCachedCover, this recycles without first checking isRecycled.
		if (cachedCoverBackup != null) {
			cachedCoverBackup.recycle();
			cachedCoverBackup = null;
		}
		cachedCoverBackup = bitmap;
	}
	
	
	public static void setAdBrandBackup(ADBrand adBrand) {
		PlaybackState.adBrandBackup = null;
		PlaybackState.adBrandBackup = adBrand;
	}
	
	public static void setPlayingScene(Scene scene) {
		if (scene != null)
			playingScene = scene;
	}
	
	public static void setPlayingSong(Song song) {
		if (song != null)
			playingSong = song;
	}
	
	/**
	 * Leaves cachedCoverBackup, paused, offlineMode and the PlaybackQueues slots untouched.
	 * setCachedCover(null) recycles the current cover.
	 */
	public static void resetState(){
		playingScene = null;
		selectedScene = null;
		selectedSong = null;
		playingSong = null;
		setCachedCover(null);
		buffering = false;
		prepared = false;
		completed = false;
		loading = false;
		// stopped becomes true, not false, so the state reads as halted after a reset.
		stopped = true;
		currentUser = null;
		stateReset = true;
		playRequested = false;
		adBrand = null;
		adBrandBackup = null;
		setLastSong(null);
		setLastSongId(-1989L);
	}
	

	public static void setLastSong(Song lastSong) {
		PlaybackState.lastSong = lastSong;
	}


	public static int getCacheSizeLimit() {
		return cacheSizeLimit;
	}


	public static Song getSelectedSong() {
		return selectedSong;
	}

	public static boolean isOfflineMode() {
		return offlineMode;
	}

	public static boolean hasSelectedScene() {
		// Despite the name, this checks only that the player exists and reports isPlaying.
		return player != null && player.isPlaying();
	}

	public static boolean hasSelectedSongdexList() {
		// True only when the player exists, reports isReady, and a selected song is set.
		return player != null && player.isReady() && selectedSong != null;
	}

	public static Song getLastSong() {
		return lastSong;
	}

	public static long getLastSongId() {
		return lastSongId;
	}
	
    public static Songdex getCurrentSongdex() {
    	return PlaybackQueues.getPlayingSongdex();
    }
        
    public static List getCurrentSongdexList() {
    	return PlaybackQueues.getPlayingSongdexList();
    }
    
    public static Songdex getSelectedSongdex() {
    	return PlaybackQueues.getSelectedSongdex();
    }

    public static List getSelectedSongdexList() {
    	return PlaybackQueues.getSelectedSongdexList();
    }

	public static ADBrand getAdBrand() {
		// Lazily fetched; a null result is fetched again on the next call.
		if (adBrand == null)
			adBrand = AdBrandBiz.getWelcomeAdBrand();

		return adBrand;
	}

	public static Bitmap getCachedCover() {
		return cachedCover;
	}

	public static Bitmap getCachedCoverBackup() {
		return cachedCoverBackup;
	}
	

}
