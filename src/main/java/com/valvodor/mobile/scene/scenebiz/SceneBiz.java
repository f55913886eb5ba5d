/*
 * Switches playback to a scene by recording it in the shared PlaybackState, clearing queued
 * songdex lists and handing a play state built for the scene to SongdexBags. It then broadcasts
 * either a fetch-error event or, when asked to, an open-player event. Both play overloads end in
 * playScene: the one-argument form never opens the player and always treats the call as active,
 * while the two-argument form opens the player on success and passes affectUI through as
 * fromActive.
 */
package com.valvodor.mobile.scene.scenebiz;

import android.content.Intent;

import com.valvodor.mobile.app.PlaybackQueues;
import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.songdex.SongdexBags;
import com.valvodor.mobile.scene.songdex.SongdexStateFactory;
import com.valvodor.mobile.scene.config.SceneEvent;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.util.AppLog;

public class SceneBiz {


    public static boolean play(Scene scene) {
        return playScene(scene, false, true);
    }

    public static boolean play(Scene scene, boolean affectUI) {
        return playScene(scene, true, affectUI);
    }


    /**
     * A null scene falls back to the one from createFavoriteScene. Only an active call makes the
     * scene the selected one and clears the playing songdex list, while every call sets the
     * playing scene and clears the selected list. The result is false only when applySongdexBag
     * reports failure.
     */
    private static boolean playScene(Scene scene, boolean autoOpenPlayer, boolean fromActive) {
        long start = System.currentTimeMillis();
        boolean isSuccess = true;
        if (scene == null) {
            scene = DefaultScenes.createFavoriteScene();
        }

        if (fromActive) {
            PlaybackState.setSelectedScene(scene);
            PlaybackQueues.clearPlayingSongdexList();
        }

        PlaybackState.setPlayingScene(scene);
        PlaybackQueues.clearSelectedSongdexList();

        if (PlaybackState.isLogEnabled()) AppLog.debug("SceneBiz", String.format("正在转到场景: %s...", scene.name));

        if (!SongdexBags.applySongdexBag(SongdexStateFactory.buildPlayState(scene, fromActive), fromActive)) {
            // The broadcast action is the enum constant's name, so receivers must register for
            // that exact string.
            SceneApp.getInstance().sendBroadcast(new Intent(SceneEvent.FETCH_SONGDEX_ERROR.name()));
            isSuccess = false;
        } else if (autoOpenPlayer) {
            SceneApp.getInstance().sendBroadcast(new Intent(SceneEvent.OPEN_PLAYER.name()));
        }

        long end = System.currentTimeMillis();
        return isSuccess;
    }


}
