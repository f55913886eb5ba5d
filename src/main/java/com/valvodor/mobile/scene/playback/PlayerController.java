/*
 * Contract for a player: attach a PlayerListener, query readiness, playback and PlayerState, then
 * resume, pause or stop.
 */
package com.valvodor.mobile.scene.playback;

import com.valvodor.mobile.scene.player.PlayerState;
import com.valvodor.mobile.scene.service.scenenew.PlayerListener;

/**
 * 播放控制
 */
public interface PlayerController {
    void setQueue(PlayerListener q);

    boolean isReady();
    boolean isPlaying();

    PlayerState getPlayer();

    void resume();
    void pause();
    void stop();
}
