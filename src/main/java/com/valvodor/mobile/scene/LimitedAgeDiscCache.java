/*
 * Extends the image loader's disk cache so entries expire after a fixed age in milliseconds. Each
 * save stamps the file's modification time and records it in an in-memory map. get compares the
 * recorded time, or the on-disk time when none is recorded, against the limit and deletes an
 * expired file. remove drops the map entry before delegating. clear does not empty the directory:
 * it resets the map and hands an ExpiredFilesCleaner to ThreadUtil.execute, which removes only
 * files past the age limit.
 */
package com.valvodor.mobile.scene;

import android.graphics.Bitmap;

import com.valvodor.mobile.scene.util.ThreadUtil;
import com.valvodor.mobile.scene.util.net.NetworkUtil;
import com.nostra13.universalimageloader.cache.disc.impl.BaseDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LimitedAgeDiscCache extends BaseDiskCache {

	/**
	 * Package-visible so ExpiredFilesCleaner can compare file ages against it.
	 */
	final long maxAgeMillis; // 毫秒

	/**
	 * Maps each cache File to the Long millisecond time recorded for it; wrapped in a synchronized
	 * map at construction.
	 */
	private final Map fileTimes;

	private final String cacheTag = "MyLimitedAgeDiscCache";

	public LimitedAgeDiscCache(File cacheDir, long maxAgeMillis) {
		// Uses no reserve directory and the loader's default file name generator.
		this(cacheDir, null, DefaultConfigurationFactory.createFileNameGenerator(), maxAgeMillis);
	}

	public LimitedAgeDiscCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator,
			long maxAgeMillis) {
		super(cacheDir, reserveCacheDir, fileNameGenerator);

		this.fileTimes = Collections.synchronizedMap(new HashMap());
		this.maxAgeMillis = maxAgeMillis;
	}

	private void trimExpired() {
		ThreadUtil.execute(new ExpiredFilesCleaner(this));
	}

	private void markModified(String fileName) {
		File file = getFile(fileName);
		long now = System.currentTimeMillis();
		// Stamps the disk time as well as the map, because ExpiredFilesCleaner reads only
		// lastModified.
		file.setLastModified(now);
		fileTimes.put(file, now);
	}

	@Override
	public void clear() {
		boolean result = true;

		try {
			// If the check throws, result stays true and the sweep still runs; when it returns
			// false, neither the map nor the files are touched.
			result = NetworkUtil.isNetworkConnected();
		} catch (Exception e) {
		}

		if (result) {
			this.fileTimes.clear();
			trimExpired();
		}
	}

	@Override
	public File get(String fileName) {
		File file = super.get(fileName);
		if (file != null && file.exists()) {
			boolean hasCachedTime;
			Long cached = (Long) this.fileTimes.get(file);
			Long modifiedAt;
			// Prefers the recorded time and falls back to the file's own time, which is cached
			// only if the file is still young.
			if (cached == null) {
				hasCachedTime = false;
				modifiedAt = file.lastModified();
			} else {
				hasCachedTime = true;
				modifiedAt = cached;
			}

			long diff = System.currentTimeMillis() - modifiedAt.longValue();
			// Example: with maxAgeMillis 3600000 and a file written two hours ago, 7200000 >
			// 3600000, so the file is deleted; the same File reference is returned either way.
			if (System.currentTimeMillis() - modifiedAt.longValue() > this.maxAgeMillis) {
				file.delete();
				this.fileTimes.remove(file);
			} else if (!hasCachedTime) {
				this.fileTimes.put(file, modifiedAt);
			}
		}

		return file;
	}

	@Override
	public boolean remove(String fileName) {
		// The map is keyed by the File from getFile, so the entry is removed before the base class
		// deletes the file.
		this.fileTimes.remove(getFile(fileName));
		return super.remove(fileName);
	}

	@Override
	public boolean save(String fileName, Bitmap bitmap) throws IOException {
		boolean saved = super.save(fileName, bitmap);
		// Runs whatever super.save returned, so the time is stamped even when the save reports
		// false.
		markModified(fileName);
		return saved;
	}

	@Override
	public boolean save(String fileName, InputStream imageStream, IoUtils.CopyListener listener) throws IOException {
		boolean saved = super.save(fileName, imageStream, listener);
		markModified(fileName);
		return saved;
	}
}
