/*
 * Imports a batch of playlist files off the main thread and reports progress to an
 * ImportProgressHandler. For each file it sends a code 2 message with the 1-based file index,
 * imports the file, then deletes it. A final code -1 message carries the success count.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.os.Message;

import com.valvodor.mobile.scene.biz.offline.SongdexImporter;

import java.io.File;

class ImportPlaylistRunnable implements Runnable {
    final SceneActivity activity;
    private final File[] files;
    private final ImportProgressHandler handler;
    private final int totalCount;

    ImportPlaylistRunnable(SceneActivity activity, final File[] files, ImportProgressHandler handler, int totalCount) {
        this.activity = activity;
        this.files = files;
        this.handler = handler;
        this.totalCount = totalCount;
    }

    @Override
    public void run() {
        // Null or empty input returns before any event or message, so no finish message is sent.
        if (files == null || files.length <= 0) {
            return;
        }

        activity.trackEvent("UI", "导入歌单文件", "一批导入记一次", 0L);
        int fileIndex = 1;
        int failedCount = 0;
        for (File file : files) {
            activity.trackEvent("UI", "解压歌单文件", "一个文件记一次", 0L);

            Message progress = handler.obtainMessage();
            progress.what = 2; // file index
            progress.arg1 = fileIndex;
            progress.sendToTarget();

            final String path = file.getAbsolutePath();
            if (!SongdexImporter.importSongdexFile(path)) {
                ++failedCount;
            }
            // The file is deleted whether or not its import succeeded.
            file.delete();
            ++fileIndex;
        }

        // With totalCount 3 and one failed import, the finish message carries 2.
        Message done = handler.obtainMessage();
        done.what = -1; // done
        // The finish message reports the count passed in by the caller, less the files that failed.
        done.arg1 = totalCount - failedCount;
        done.sendToTarget();
    }
}
