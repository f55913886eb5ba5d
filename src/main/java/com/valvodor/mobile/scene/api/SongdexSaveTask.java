package com.valvodor.mobile.scene.api;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.songdex.SongdexDumperImpl;

import java.util.LinkedList;

/**
 * 将歌单信息保存至本地缓存。
 * 
 */
class SongdexSaveTask implements Runnable {

    /**
     * This holds the same list instance that the caller returns, not a copy.
     */
    private final LinkedList songdexes;

    /**
     * 构造函数
     * 
     * @param songdexes    歌单信息
     */
    SongdexSaveTask(LinkedList songdexes) {
        this.songdexes = songdexes;
    }

    @Override
    public void run() {
        SongdexDumperImpl songdexDumperImpl = new SongdexDumperImpl();
        // Dumps the list under the scene that is playing when the task runs, which may differ from
        // the scene the list was fetched for.
        songdexDumperImpl.dumpSongdexes(PlaybackState.playingScene, songdexes, 2);
    }

}
