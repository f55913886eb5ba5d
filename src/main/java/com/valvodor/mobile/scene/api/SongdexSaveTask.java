/*
 * Runnable that, when run, saves a scene's songdex list to the local cache through
 * SongdexDumperImpl.dumpSongdexes, passing the scene, the list and the fixed argument 2.
 */
package com.valvodor.mobile.scene.api;

import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.songdex.SongdexDumperImpl;

import java.util.LinkedList;

/**
 * 将歌单信息保存至本地缓存。
 * 
 */
class SongdexSaveTask implements Runnable {

    private final Scene scene;

    private final LinkedList songdexes;

    /**
     * 构造函数
     * 
     * @param scene        歌单所属的场景
     * @param songdexes    歌单信息
     */
    SongdexSaveTask(Scene scene, LinkedList songdexes) {
        this.scene = scene;
        this.songdexes = songdexes;
    }

    @Override
    public void run() {
        SongdexDumperImpl songdexDumperImpl = new SongdexDumperImpl();
        songdexDumperImpl.dumpSongdexes(scene, songdexes, 2);
    }

}
