/*
 * Imports a songdex archive, a tar file whose name ends in .songdex, into local storage. Each
 * entry is classified by its path: song, photo and lyric files are written flat into the music,
 * album and lyric directories. The META entry is written into the dump directory. After extraction
 * the META JSON is parsed into a Songdex, saved as finished and deleted. The class also builds the
 * progress and success dialogs shown around an import.
 */
package com.valvodor.mobile.scene.biz.offline;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.songdex.SongdexBags;
import com.valvodor.mobile.scene.config.OfflineStatus;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.model.SongdexInnerFileType;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.DialogUtil;
import com.valvodor.mobile.scene.util.codec.FileUtil;
import com.valvodor.mobile.scene.util.device.StoragePathManager;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

public class SongdexImporter {

	/**
	 * Indeterminate and not cancelable, so the user can't dismiss it while the import runs.
	 */
	public static ProgressDialog createImportProgressDialog(Context context,String tag) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setTitle(tag);
		progressDialog.setMessage("导入中...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		return progressDialog;
	}

	/**
	 * size is inserted into the message as the count of imported songdexes.
	 */
	public static AlertDialog.Builder createImportSuccessDialog(Context context,int size) {
		AlertDialog.Builder builder = DialogUtil.createAlertDialogBuilder(context);
		builder.setTitle("消息").setMessage(String.format("已经成功导入 %d 个歌单，请选择 ‘%s’ 场景来收听～", size,"听缓存歌单"))
				.setPositiveButton("确定", new DismissDialogListener());
		return builder;
	}

	/** 根据路径导入歌单文件; false when the archive could not be read or saved */
	public static boolean importSongdexFile(String filePath) {

		String dumpSourceDir = null;
		// Counter used only in the debug log message.
		int songIndex = 1;

		boolean isSongdexFile = isSongdexFile(filePath);

		try {
			if (isSongdexFile) {
				// Files without the .songdex extension are never opened, and the method returns
				// false.
				TarArchiveInputStream tis = new TarArchiveInputStream(
						new BufferedInputStream(new FileInputStream(
								filePath)));
				TarArchiveEntry entry = null;
				while ((entry = tis.getNextEntry()) != null) {
					int count;
					byte data[] = new byte[2048];

					String entryName = entry.getName();
					String targetFileName = null;

					// lastIndexOf gives -1 when the name has no slash, so simpleName is then the
					// whole name.
					int seperatorIndex = entryName.lastIndexOf("/");
					String simpleName = entryName.substring(seperatorIndex + 1,
							entryName.length());

					String baseDir = null;

					// For "abc/META" the target is the dump directory plus "songdex_abc". A META
					// entry without a slash makes substring(0, -1) throw, which is caught below
					// and returns false.
					if (getInnerFileType(entryName) == SongdexInnerFileType.FILE_TYPE_META) {
						String metaPath = entryName.substring(0, seperatorIndex);
						metaPath = "songdex_" + metaPath;
						metaPath = StoragePathManager.getInstance().getDumpSongdexDir() + metaPath;
						if (isInsideDir(StoragePathManager.getInstance().getDumpSongdexDir(), metaPath)) {
							dumpSourceDir = metaPath;
							targetFileName = dumpSourceDir;
							baseDir = StoragePathManager.getInstance().getDumpSongdexDir();
						}
					} else if (getInnerFileType(entryName) == SongdexInnerFileType.FILE_TYPE_MP3) {
						baseDir = StoragePathManager.getInstance().getMusicDir();
						targetFileName = StoragePathManager.getInstance().getMusicDir() + simpleName;
						if (PlaybackState.isLogEnabled()) {
							AppLog.debug("TarUtil", String.format("正在解压第 %d 个歌曲文件", songIndex));
							songIndex++;
						}

					} else if (getInnerFileType(entryName) == SongdexInnerFileType.FILE_TYPE_JPEG) {
						baseDir = StoragePathManager.getInstance().getAlbumDir();
						targetFileName = StoragePathManager.getInstance().getAlbumDir() + simpleName;
					} else if (getInnerFileType(entryName) == SongdexInnerFileType.FILE_TYPE_LYRIC) {
						baseDir = StoragePathManager.getInstance().getLyricDir();
						targetFileName = StoragePathManager.getInstance().getLyricDir() + simpleName;
					}

					// An entry is written only when its resolved path lies inside its base
					// directory; unknown types and rejected paths are skipped, and getNextEntry
					// moves past their data.
					if (StringUtil.isNotBlank(targetFileName) && isInsideDir(baseDir, targetFileName)) {
						FileOutputStream fos = new FileOutputStream(targetFileName);
						BufferedOutputStream dest = new BufferedOutputStream(fos);

						// read returns data of the current entry only and -1 at its end.
						while ((count = tis.read(data)) != -1) {
							dest.write(data, 0, count);
						}

						dest.flush();
						dest.close();
					}
				}
				tis.close();
				// dumpSourceDir is the path of the last META entry, or null if there was none. A
				// null songdex makes the next line throw, which is caught and returns false.
				Songdex songdex = parseSongdexMeta(dumpSourceDir);

				// Marked finished because every file has already been extracted to disk.
				songdex.cacheStatus = OfflineStatus.FINISH_DOWNLOAD;
				SongdexBags.saveSongdex(songdex);
				File metaFile = new File(dumpSourceDir);
				metaFile.delete();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Canonical paths resolve ".." and symlinks. The trailing separator stops a sibling from
	 * matching, so base "/a/music" rejects "/a/music2/x". A null base is treated as "".
	 */
	private static boolean isInsideDir(String baseDir, String targetPath) throws IOException {
		String base = new File(baseDir == null ? "" : baseDir).getCanonicalPath();
		String target = new File(targetPath).getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.startsWith(prefix);
	}

	/**
	 * Returns null when the JSON can't be parsed.
	 */
	public static Songdex parseSongdexMeta(String dumpSourceDir) {
		Songdex songdex = null;
		String metaData = FileUtil.readFileNoNewlines(dumpSourceDir);
		try {
			Map map = new ObjectMapper().readValue(metaData, Map.class);
			songdex = new Songdex(map);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return songdex;
	}

	/**
	 * point > 0 rejects names whose only dot is the first character; "x.SONGDEX" is accepted
	 * because the comparison ignores case.
	 */
	public static boolean isSongdexFile(String fileName) {
		if (StringUtil.isNotBlank(fileName)) {
			int point = fileName.lastIndexOf(".");
			if (point > 0) {
				String suffix = fileName.substring(point, fileName.length());
				return suffix.equalsIgnoreCase(".songdex");
			}
		}
		return false;
	}

	/**
	 * The checks run in order, so "x/song/META" counts as MP3. A name that matches nothing gets
	 * FILE_TYPE_404, which importSongdexFile doesn't write.
	 */
	public static SongdexInnerFileType getInnerFileType(String fileName) {
		if (StringUtil.isNotBlank(fileName)) {
			if (fileName.contains("/song/")) {
				return SongdexInnerFileType.FILE_TYPE_MP3;
			} else if (fileName.contains("/photo/")) {
				return SongdexInnerFileType.FILE_TYPE_JPEG;
			} else if (fileName.contains("META")) {
				return SongdexInnerFileType.FILE_TYPE_META;
			} else if (fileName.contains("/lyric/")) {
				return SongdexInnerFileType.FILE_TYPE_LYRIC;
			}
		}
		return SongdexInnerFileType.FILE_TYPE_404;
	}

}
