/*
 * Drives an import progress dialog from messages posted by the import work. The constructor
 * creates and shows the dialog, and codes 0, 1 and 2 change its text. Code -1 dismisses it and
 * shows a success dialog with the count taken from arg1.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.valvodor.mobile.scene.biz.offline.SongdexImporter;

class ImportProgressHandler extends Handler {
    final SceneActivity activity;

    private ProgressDialog progressDialog;

    ImportProgressHandler(SceneActivity activity, final String filePath) {
        this.activity = activity;
        // If creating or showing the dialog throws, progressDialog can stay null, and every later
        // message is then ignored.
        try {
            progressDialog = SongdexImporter.createImportProgressDialog(activity, filePath);
            progressDialog.show();
        } catch (Exception e) {
        }
    }
    @Override
    public void handleMessage(Message msg) {
        // Messages are dropped once the dialog is gone or hidden, including any that arrive after
        // the finish message.
        if (progressDialog == null || !progressDialog.isShowing()) {
            return;
        }

        switch (msg.what) {
            case 0: // album cover
                progressDialog.setMessage("正在导入专辑封面...");
                break;
            case 1: // playlist index, track index
                final int index = msg.arg1;
                final int trackIndex = msg.arg2;
                // Formats arg1 as the playlist index and arg2 as the track index.
                progressDialog.setMessage(String.format("正在导入第%d个歌单，第%d首歌。", index, trackIndex));
                break;
            case 2: // file index
                final int fileIdx = msg.arg1;
                progressDialog.setMessage(String.format("正在导入第%d个歌单...", fileIdx));
                break;
            case -1: // finished
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
                final int count = msg.arg1;
                try {
                    Dialog successDlg = SongdexImporter.createImportSuccessDialog(activity, count).create();
                    successDlg.show();
                } catch (Exception e) {
                }
                // Clearing the reference makes the null check above discard any later message.
                progressDialog = null;
                break;
        }
    }
}
