/*
 * Builds the scene list shown for playback and keeps the stored scene set in step with the server.
 * getSceneList starts from buildSceneList, which reads the current scenes from SceneDao, puts
 * built-in scenes in front when cached content exists and sets a status. It then appends tagged
 * scenes whose ids are not already present. refreshScenes compares a stored version number with
 * the server's and fetches new scenes only when the server's number is higher.
 */
package com.valvodor.mobile.scene.scenebiz;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.api.SceneApi;
import com.valvodor.mobile.scene.biz.offline.OfflineCacheBiz;
import com.valvodor.mobile.scene.songbiz.SongCacheManager;
import com.valvodor.mobile.scene.dao.SceneDao;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.prefs.PrefKey;
import com.valvodor.mobile.scene.prefs.SettingsHelper;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.CollectionUtils;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.scene.util.net.NetworkUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SceneProvider {
    /**
     * Returns true if any scene has tagId 0; it scans the whole list without stopping early, and
     * scenes must not be null.
     */
    private boolean hasFavoriteScene(List scenes) {
        boolean flag = false;
        Iterator iterator = scenes.iterator();
        do {
            if (!iterator.hasNext())
                break;
            Scene scene = (Scene) iterator.next();
            if (scene.tagId == 0)
                flag = true;
        } while (true);
        return flag;
    }

    /**
     * Stops at the first scene with tagId -1; a list that CollectionUtils.isEmpty reports as empty
     * gives false.
     */
    private boolean hasCachedPlaylistScene(List scenes) {
        boolean flag = false;
        if (!CollectionUtils.isEmpty(scenes)) {
            Iterator iterator = scenes.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                Scene scene = (Scene) iterator.next();
                if (scene.tagId == -1) {
                    flag = true;
                    break;
                }
            } while (true);
        }
        return flag;
    }

    private SceneListResult buildSceneList() {
        SceneListResult result;
        SceneDao dao;
        boolean isOfflineMode;
        result = new SceneListResult();
        dao = SceneDao.getInstance();
        result.scenes = dao.getCurrentScenes();
        if (result.scenes.isEmpty()) {
            result.scenes = SceneDao.getInstance().getDefaultScenes();
        }

        isOfflineMode = PlaybackState.offlineMode;
        if (OfflineCacheBiz.getCachedFileCount() > 0 || OfflineCacheBiz.isAnySongdexFullyCached()) {
            // Both inserts go to index 0, so when both apply the favorite scene ends up first and
            // the cached-playlist scene second; the list from the DAO must accept additions.
            result.scenes.add(0, DefaultScenes.createCachedPlaylistScene());
        }

        if (SongCacheManager.hasCache()) {
            result.scenes.add(0, DefaultScenes.createFavoriteScene());
        }

        // Status is 1 only when online and the list holds both a tagId 0 and a tagId -1 scene; for
        // example, online with only the cached-playlist scene inserted, the result is 0, as it
        // also is in offline mode.
        if (!isOfflineMode) {
            if (hasFavoriteScene(result.scenes) && hasCachedPlaylistScene(result.scenes)) {
                result.status = 1;
            } else if (!hasFavoriteScene(result.scenes) && !hasCachedPlaylistScene(result.scenes)) {
                result.status = 0;
            } else if (hasFavoriteScene(result.scenes) || hasCachedPlaylistScene(result.scenes)) {
                result.status = 0;
            }
        } else {
            result.status = 0;
        }
        return result;
    }

    public SceneListResult getSceneList() {
        SceneListResult result = buildSceneList();
        if ((result != null) && (result.scenes != null)) {
            List scenes;
            List<Long> ids;
            scenes = result.scenes;
            // Ids of every scene already in the list, the inserted built-ins included, so tagged
            // scenes with those ids are skipped.
            ids = new ArrayList(scenes.size());

            for (Scene scene : (List<Scene>) scenes) {
                ids.add(scene.id);
            }

            List taggedScenes = SceneDao.getInstance().getTaggedScenes();

            //将有标签的场景添加到列表中
            for (Scene scene : (List<Scene>) taggedScenes) {
                // Tagged scenes go after the existing entries in DAO order; an id already present,
                // or one added by this same loop, is not rechecked against ids, which is only
                // filled from the first list.
                if (!ids.contains(scene.id)) {
                    scenes.add(scene);
                }
            }
        }

        return result;
    }

    public SceneListResult getDefaultSceneList() {
        SceneListResult result = new SceneListResult();
        // Unlike getSceneList, this adds no built-in scenes and always reports status 0.
        result.scenes = SceneDao.getInstance().getChannels();
        if (result.scenes.isEmpty()) {
            result.scenes = SceneDao.getInstance().getDefaultChannels();
        }
        result.status = 0;
        return result;
    }

    public boolean refreshScenes() {

        if (PlaybackState.isLogEnabled()) AppLog.debug("SceneProviderImpl", "更新场景...");

        if (NetworkUtil.isNetworkConnected()) {

            // When no version has been saved, a fixed default is used, so a first run fetches
            // whenever the server reports a higher number.
            long oldVersion = ((Long) SettingsHelper.getValue(PrefKey.KEY_SCENE_VERSION, 201307021210L)).longValue();
            long newVersion = SceneApi.getSceneVersion();

            if (PlaybackState.isLogEnabled()) {
                AppLog.debug("SceneProviderImpl", "本地场景版本:" + oldVersion);
                AppLog.debug("SceneProviderImpl", "服务器场景版本:" + newVersion);
            }

            if (oldVersion < newVersion) {
                SceneUtil.markStartTime();
                SceneApi.fetchNewScenes();
                SceneUtil.logElapsedSinceStart("更新新场景");
                // The version is saved only after fetchNewScenes returns, so an exception during
                // the fetch leaves the old version and the next refresh tries again.
                SettingsHelper.putValue(PrefKey.KEY_SCENE_VERSION, Long.valueOf(newVersion));
            }
        }

        if (PlaybackState.isLogEnabled()) AppLog.debug("SceneProviderImpl", "更新场景(成功)");

        // Returns true whether or not a network was present or anything was fetched.
        return true;
    }


}
