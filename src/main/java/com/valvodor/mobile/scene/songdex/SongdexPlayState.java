/*
 * Holds the song index, current songdex and songdex list used for playback. copy and clone build a
 * new state with the same index but share the songdex and list objects, so a change to the list
 * through one state shows in the other.
 */
package com.valvodor.mobile.scene.songdex;

import com.valvodor.mobile.scene.model.Songdex;

import java.util.LinkedList;

// 歌单播放所需的状态信息
public class SongdexPlayState {

	/**
	 * 当前歌曲索引
	 */
	private int index = 0;

	/**
	 * 当前歌单
	 */
	private Songdex songdex;

	/**
	 * 播放列表
	 */
	private LinkedList songdexList;

	public Songdex getSongdex() {
		return songdex;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setSongdex(Songdex songdex) {
		this.songdex = songdex;
	}

	public void setSongdexList(LinkedList songdexList) {
		this.songdexList = songdexList;
	}

	public LinkedList getSongdexList() {
		return songdexList;
	}

	public int getIndex() {
		return index;
	}

	@Override
	public Object clone() {

		return this.copy();
	}

	public SongdexPlayState copy() {
		SongdexPlayState state = new SongdexPlayState();
		state.index = this.index;
		state.songdex = this.songdex;
		state.songdexList = this.songdexList;
		return state;
	}
}
