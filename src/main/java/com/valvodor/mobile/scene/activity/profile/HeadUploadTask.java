/*
 * Uploads a new avatar in the background. It first hands the bitmap to the fragment, then posts
 * the file at the storage manager's avatar path as the Filedata form field. From the response it
 * stores the returned normal head URL on the current user, sends the returned name to the
 * head-image API and syncs the user.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.api.UserApi;
import com.valvodor.mobile.scene.api.request.ApiClient;
import com.valvodor.mobile.scene.usersync.UserSync;
import com.valvodor.mobile.scene.util.device.StoragePathManager;

import java.util.HashMap;
import java.util.Map;

class HeadUploadTask extends AsyncTask<Bitmap, Void, Integer> {

    @Override
    protected Integer doInBackground(Bitmap... params) {
        return uploadHead(params);
    }

    protected Integer uploadHead(Bitmap... params) {
        // Missing input returns -1. Every other path, whether it succeeds or fails, returns null.
        if (params == null || params.length < 1) {
            return -1;
        }
        try {
            Bitmap bitmap = params[0];
            fragment.setHeadBitmap(bitmap);

            Map<String, String> reqParamsMap = new HashMap<String, String>();
            reqParamsMap.put("is", "user_head");

            Map<String, String> fileParamsMap = new HashMap<String, String>();
            fileParamsMap.put("Filedata", StoragePathManager.getInstance().getAvatarPath());

            // If the upload returns a null map, the next line throws. The exception is caught
            // below, so the user update and the sync are skipped.
            Map map = ApiClient.upload(reqParamsMap, fileParamsMap);
            String name = (String) map.get("name");
            String normal = (String) map.get("normal");

            //更新CurrentUser，并上传，同步数据
            PlaybackState.getCurrentUser().normalHead = normal;
            UserApi.updateHeadImage(name);
            UserSync.syncUser();
        } catch (Exception ioe) {
            // A failure (e.g. no avatar file to read) is only logged; the current user is left
            // unchanged and no sync runs.
            ioe.printStackTrace();
        }
        return null;
    }

    HeadUploadTask(FeedListFragment fragment) {
        this.fragment = fragment;
    }

    final FeedListFragment fragment;
}
