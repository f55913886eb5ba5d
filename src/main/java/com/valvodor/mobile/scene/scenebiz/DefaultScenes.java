/*
 * Builds three fixed scenes that come from no storage or server, each tagged by a numeric id and
 * tagId: 0 for the scene from createFavoriteScene, 10 for the cached-song scene and -1 for the
 * cached-playlist scene. Other code tells these scenes apart by those numbers, as isCachedPlaylist
 * here and the tagId checks in SceneProvider do, so the values must stay in step with those
 * checks.
 */
package com.valvodor.mobile.scene.scenebiz;

import com.valvodor.mobile.scene.config.SceneType;
import com.valvodor.mobile.scene.model.Scene;

public class DefaultScenes {
    public static Scene createFavoriteScene() {
        Scene favoriteScene = new Scene();
        favoriteScene.id = 0;
        favoriteScene.name = "听红心的";
        favoriteScene.tagId = 0;
        favoriteScene.nameEn = "听红心的";
        favoriteScene.tagName = "听喜欢的";
        favoriteScene.type = SceneType.SCENE_TYPE_SCENE;
        return favoriteScene;
    }

    /**
     * Only the id is tested, so any scene whose id is -1 counts as the cached playlist, whatever
     * its name or type.
     */
    public static boolean isCachedPlaylist(Scene scene) {
        return (scene != null && scene.id == -1);
    }

    public static Scene createSingleCacheScene() {
        Scene scene = new Scene();
        scene.id = 10;
        scene.name = "听缓存单曲的";
        scene.tagId = 10;
        scene.nameEn = "听缓存单曲的";
        scene.tagName = "听缓存单曲的";
        scene.type = SceneType.SCENE_TYPE_SINGLECACHE;
        return scene;
    }

    public static Scene createCachedPlaylistScene() {
        Scene scene = new Scene();
        scene.id = -1;
        scene.name = "听缓存歌单";
        scene.tagId = -1;
        scene.nameEn = "听缓存歌单";
        scene.tagName = "听缓存歌单";
        scene.type = SceneType.SCENE_TYPE_SCENE;
        return scene;
    }
}
