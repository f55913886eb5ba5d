/*
 * Collects play events from any thread into one static list and writes them out on the
 * IntentService's worker thread. The static log methods only append under the list's lock. flush
 * starts the service, and onHandleIntent takes a snapshot, clears the list and appends the
 * snapshot to the file. Events added while a write is running stay in the list for the next flush.
 */
package com.valvodor.mobile.scene.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.device.StoragePathManager;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import debug.DebugLog;

/**
 * Play log: the server has no method for it, so each entry ("time type id") is kept in memory and
 * flush() has this service append them to play.log in the app's log folder.
 */
public class LogIntentService extends IntentService {
	/**
	 * Shared between the callers' threads and the worker thread; every access locks on this list.
	 */
	static final List<String> entries = new ArrayList<String>();

	public LogIntentService() {
		super("LogIntentService");
	}

	private static void log(String type, long id) {
		synchronized (entries) {
			entries.add(System.currentTimeMillis() + " " + type + " " + id);
		}
	}

	public static void logScene(Scene scene) {
		if (scene != null) {
			log("scene", scene.id);
		}
	}

	public static void logSong(Song song) {
		if (song != null) {
			log("song", song.id);
		}
	}

	/**
	 * Writes the same "song" entry as logSong, so the two cannot be told apart in the file.
	 */
	public static void logSongPlay(Song song) {
		logSong(song);
	}

	public static void logSongdexPlay(Songdex songdex) {
		if (songdex != null) {
			log("songdex", songdex.id);
		}
	}

	public static void logSongdexUp(Songdex songdex) {
		if (songdex != null) {
			log("songdex_up", songdex.id);
		}
	}

	public static void flush() {
		Context context = SceneApp.getInstance().getAppContext();
		// The intent carries no action or extras and onHandleIntent ignores it, so several flushes
		// queue several snapshot-and-write passes, and later ones may find nothing to write.
		context.startService(new Intent(context, LogIntentService.class));
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		List<String> lines;
		synchronized (entries) {
			// Copying and clearing happen under one lock, so no entry is written twice; the file
			// is written after the lock is released, so loggers are not held up by I/O.
			lines = new ArrayList<String>(entries);
			entries.clear();
		}
		try {
			// Opened in append mode, which creates play.log if it is absent. The directory string
			// and the file name are joined directly, so the directory path must end with a
			// separator.
			FileWriter writer = new FileWriter(StoragePathManager.getInstance().getLogDir() + "play.log", true);
			for (String line : lines) {
				writer.write(line + "\n");
			}
			writer.close();
		} catch (IOException e) {
			// On failure the snapshot is only logged; its lines are not put back into entries.
			DebugLog.log("play log not written: " + e);
		}
	}
}
