/*
 * Groups file helpers for the music cache, lyric cache, log and dump folders under
 * StoragePathManager, plus general reading, writing, copying and deleting. All stream work ends in
 * copyStream or the close helper, which close streams in finally and ignore close errors. Most
 * public methods catch IOException and report failure as false, null or an empty result;
 * readFileBytes, copyAsset and copyFile pass it to the caller instead.
 */
package com.valvodor.mobile.scene.util.codec;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.util.device.StoragePathManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件读写工具类
 */
public class FileUtil {

    private static final String AD_LOG = "ad.log";

    /**
     * 歌曲缓存文件路径: music目录下以audioUrl的hashCode命名(同Song.getCacheFileName)
     */
    public static String getCacheFilePath(String url) {
        // Equal URLs always map to the same file name. hashCode can be negative, giving names such
        // as "-12345", and different URLs can share a hash.
        return StoragePathManager.getInstance().getMusicDir() + String.valueOf(url.hashCode());
    }

    public static String getSongCachePath(Song song) {
        return StoragePathManager.getInstance().getMusicDir() + song.getCacheFileName();
    }

    public static void deleteSongCache(Song song) {
        // The delete result is ignored, so a missing file is not an error.
        new File(getSongCachePath(song)).delete();
    }

    /**
     * 写入文件，数据为空或写入失败时返回false
     */
    public static boolean saveBytes(String path, byte[] data) {
        // Null data returns false before any file is opened, so an existing file is left
        // untouched.
        if (data == null) {
            return false;
        }
        OutputStream out = null;
        try {
            // FileOutputStream truncates an existing file before writing.
            out = new FileOutputStream(path);
            out.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * @param png true:PNG格式 false:JPEG格式
     */
    public static boolean saveBitmap(File file, Bitmap bitmap, boolean png) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality is 100, which Bitmap.compress ignores for PNG; the result is compress's own
            // success flag.
            return bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    public static byte[] readFileBytes(File file) throws IOException {
        // The stream is closed inside copyStream, even when reading fails.
        return readStream(new FileInputStream(file));
    }

    public static byte[] readFileBytesByPath(String path) {
        try {
            return readFileBytes(new File(path));
        } catch (IOException e) {
            e.printStackTrace();
            // Null means the file was missing or could not be read.
            return null;
        }
    }

    /**
     * 读取文本文件，各行直接相连(去掉换行)
     */
    public static String readFileNoNewlines(String path) {
        StringBuilder sb = new StringBuilder();
        // Lines are joined with nothing between them, so "a" and "b" become "ab". A missing file
        // gives "", because readLines swallows the error.
        for (String line : readLines(new File(path))) {
            sb.append(line);
        }
        return sb.toString();
    }

    /**
     * 广告日志(log目录下的ad.log)：每行一个待同步的日期，没有日志时返回空列表
     */
    public static List<String> readAdLog() {
        File log = new File(StoragePathManager.getInstance().getLogDir(), AD_LOG);
        // A missing ad.log gives an empty list rather than null.
        return log.exists() ? readLines(log) : new ArrayList<String>();
    }

    public static void deleteAdLog() {
        new File(StoragePathManager.getInstance().getLogDir(), AD_LOG).delete();
    }

    public static String readAssetText(Context context, String name) {
        try {
            // Decoded as UTF-8; null when the asset cannot be opened or read.
            return new String(readStream(context.getAssets().open(name)), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读取lyric目录下的缓存文本(歌词)
     */
    public static String readCacheText(String name) {
        try {
            return new String(readFileBytes(new File(StoragePathManager.getInstance().getLyricDir(), name)), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean writeCacheText(String name, String text) {
        try {
            // The directory string and the name are joined directly, so the lyric directory path
            // must end with a separator.
            return saveBytes(StoragePathManager.getInstance().getLyricDir() + name, text.getBytes("UTF-8"));
        } catch (IOException e) {
            // Only the encoding exception from getBytes lands here; saveBytes reports its own
            // errors through its result.
            return false;
        }
    }

    /**
     * 将assets中的文件复制到dump_songdex目录
     */
    public static void copyAsset(AssetManager assets, String assetDir, String fileName) throws IOException {
        // assetDir and fileName are joined directly, so assetDir must end with "/" unless it is
        // empty. The copy keeps fileName in the dump folder and replaces any file with that name.
        copyStream(assets.open(assetDir + fileName),
                new FileOutputStream(StoragePathManager.getInstance().getDumpSongdexDir() + fileName));
    }

    public static void copyFile(String fromPath, String toPath) throws IOException {
        // Any existing file at toPath is overwritten; copyStream closes both streams.
        copyStream(new FileInputStream(fromPath), new FileOutputStream(toPath));
    }

    public static void deleteRecursively(String path) {
        deleteRecursively(new File(path));
    }

    /**
     * Children are deleted before their parent, because File.delete fails on a non-empty
     * directory. listFiles returns null for a plain file, which ends the recursion there. Delete
     * results are ignored, so files that cannot be removed are left without notice.
     */
    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    public static long getFileSize(File file) {
        // File.length returns 0 for a missing file, the same as for an empty one.
        return file.length();
    }

    private static List<String> readLines(File file) {
        List<String> lines = new ArrayList<String>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            // readLine strips the line terminator, whether it is \n or \r\n.
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            // The error is swallowed, so the lines read before the failure are returned.
            e.printStackTrace();
        } finally {
            close(reader);
        }
        return lines;
    }

    private static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copyStream(in, out);
        // Closing a ByteArrayOutputStream has no effect, so toByteArray still works after
        // copyStream closes it.
        return out.toByteArray();
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        try {
            // Copies in 8 KB chunks, writing only the count actually read on each pass.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            // Both streams are closed here whatever happens, so callers must not use them after
            // this returns.
            close(in);
            close(out);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                // Close errors are ignored, so they never surface as an exception from the caller.
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
