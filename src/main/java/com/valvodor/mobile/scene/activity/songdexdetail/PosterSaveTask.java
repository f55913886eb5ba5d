/*
 * Copies the cached cover image into the poster directory, naming the file after the songdex
 * title, and reports the outcome to the fragment's comment handler. A success message carries the
 * saved path and a root flag. Every other outcome sends a bare failure code.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.os.Message;

import com.valvodor.mobile.scene.util.RootChecker;
import com.valvodor.mobile.scene.util.codec.FileUtil;
import com.valvodor.mobile.scene.util.device.StoragePathManager;

import java.io.File;
import java.io.IOException;

/** Background task that copies the cached cover image to the poster directory and notifies the handler. */
class PosterSaveTask implements Runnable {
    final SongdexDetailActivityFragment fragment;

    PosterSaveTask(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        String filePath = fragment.getCoverCachePath();
        // A null or empty cache path means there is no image to copy, so failure is reported at
        // once.
        if (filePath == null || filePath.length() <= 0) {
            fragment.commentHandler.sendEmptyMessage(2014121101);
            return;
        }
        String dirPath = StoragePathManager.getInstance().getPosterDir();
        // The title is appended directly to the directory path with no separator added. For
        // example, "/sdcard/posters/" and "Rain" give "/sdcard/posters/Rain.jpg".
        StringBuilder pathBuilder = new StringBuilder(String.valueOf(dirPath));
        pathBuilder = pathBuilder.append(fragment.songdex.title);
        pathBuilder = pathBuilder.append(".jpg");
        String savePath = pathBuilder.toString();
        try {
            // Titles that resolve outside the poster directory, such as one containing "../", are
            // rejected before any file is written.
            if (!isInsideDir(String.valueOf(dirPath), savePath)) {
                fragment.commentHandler.sendEmptyMessage(2014121101);
                return;
            }
            FileUtil.copyFile(filePath, savePath);
            Message msg = fragment.commentHandler.obtainMessage();
            msg.obj = savePath;
            msg.what = 2014121102;
            // arg1 carries 1 when the device is rooted and 0 otherwise.
            boolean rooted = RootChecker.isRooted();
            if (rooted) {
                msg.arg1 = 1;
            } else {
                msg.arg1 = 0;
            }
            fragment.commentHandler.sendMessage(msg);
        } catch (Exception e) {
            fragment.commentHandler.sendEmptyMessage(2014121101);
            e.printStackTrace();
        }
    }

    /**
     * Compares canonical paths, so "." and ".." segments and links are resolved first. The
     * separator is added to the prefix so that a sibling directory such as "/a/postersX" does not
     * match "/a/posters".
     */
    private static boolean isInsideDir(String dirPath, String path) throws IOException {
        String base = new File(dirPath).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }
}
