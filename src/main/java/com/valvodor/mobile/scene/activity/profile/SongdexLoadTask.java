/*
 * Background task that syncs the user, has the fragment load its data, syncs liked songs and
 * fetches the current user's profile songdex, in that order. onPostExecute then stores the
 * songdex, refreshes the fragment's list, hides the progress dialog and clears the fragment's
 * loadTask.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.os.AsyncTask;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.api.SceneApi;
import com.valvodor.mobile.scene.songbiz.SongCacheManager;
import com.valvodor.mobile.scene.usersync.UserSync;
import com.valvodor.mobile.scene.model.Songdex;

/**
 * 歌单加载异步任务.
 */
class SongdexLoadTask extends AsyncTask<Boolean, Void, Songdex> {

    final MyValvodorActivityFragment fragment;

    /**
     * 构造函数.
     * 
     * @param fragment 要加载资源的个人主界面标签页
     */
    SongdexLoadTask(MyValvodorActivityFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 后台执行方法.
     * 
     * @param isInit 是否初始化
     * @return 歌单数据
     */
    protected Songdex loadSongdexInBackground(Boolean... isInit) {
        Songdex songdex = null;
        // Any exception is swallowed, for example from execute() with no arguments or with a null
        // Boolean. The steps after it are skipped and null is returned.
        try {
            boolean init = isInit[0];

            UserSync.syncUser();

            fragment.loadData(init);

            SongCacheManager.syncLikedSongs();

            songdex = SceneApi.getMyProfileSongdex(PlaybackState.getCurrentUser().userId);
        } catch (Exception ex) {
            // 忽略异常
        }
        return songdex;
    }

    /**
     * 歌单加载完毕执行该方法.
     * 
     * @param songdex 加载到的歌单数据
     */
    protected void onSongdexLoaded(Songdex songdex) {
        // A null result keeps the songdex already on the item, but refreshList still runs.
        if (songdex != null) {
            fragment.getSongdexItem().songdex = songdex;
        }

        fragment.refreshList();

        // 隐藏等待进度
        if (fragment.getHostActivity() != null && !fragment.getHostActivity().isFinishing()) {
            // The dialog is touched only while the host activity exists and is not finishing. A
            // dismiss that throws is ignored.
            if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                try {
                    fragment.progressDialog.dismiss();
                } catch (Exception ex) {
                    // ignore
                }
            }
        }

        // 清除异步加载任务的引用
        fragment.loadTask = null;
    }

    /**
     * 后台执行方法.
     * 
     * @param params 参数
     * @return 歌单数据
     */
    @Override
    protected Songdex doInBackground(Boolean... params) {
        return loadSongdexInBackground(params);
    }

    /**
     * 执行结束方法.
     * 
     * @param result 加载到的歌单数据
     */
    @Override
    protected void onPostExecute(Songdex result) {
        onSongdexLoaded(result);
    }
}
