/*
 * Process-wide singleton that holds the songdex playlist as a LinkedList. Every write stores
 * copySelf copies of the given items, and copySongdexes also hands out copies, while getSongdexes
 * returns the live list. release drops the list, after which getSongdexes starts a fresh empty
 * one.
 */
package com.valvodor.mobile.scene.util;

import com.valvodor.mobile.scene.model.Songdex;

import java.util.ArrayList;
import java.util.LinkedList;

public class SongdexPlaylist {
	/**
	 * A static selection index shared across the process; -1 marks no selection.
	 */
	public static int selectedIndex = -1;

	private LinkedList songdexes;

	private static SongdexPlaylist instance = new SongdexPlaylist();

	private SongdexPlaylist() {

	}

	public static SongdexPlaylist getInstance() {

		return instance;
	}

	public LinkedList copySongdexes() {
		LinkedList songdexs = new LinkedList();

		if (songdexes == null) {
			return songdexs;
		}
		for (int i = 0; i < songdexes.size(); i++) {
			songdexs.add(((Songdex) songdexes.get(i)).copySelf());
		}
		return songdexs;
	}

	/**
	 * A null songdex leaves the list untouched. Otherwise the list becomes a copy of songdex
	 * followed by copies of songdexes, so a current item plus three others gives four entries.
	 */
	public void replaceWithCurrent(Songdex songdex, LinkedList songdexes) {
		if (songdex != null) {
			if (this.songdexes == null) {
				this.songdexes = new LinkedList();
			} else {
				this.songdexes.clear();
			}

			this.songdexes.add(songdex.copySelf());
			if (songdexes == null || songdexes.size() == 0) {
				return;
			}
			for (int i = 0; i < songdexes.size(); i++) {
				this.songdexes.add(((Songdex) songdexes.get(i)).copySelf());
			}
		}
	}

	public void setSongdexes(ArrayList dataList) {
		// Null or empty input returns early and keeps the previous playlist instead of clearing
		// it; setSongdexList behaves the same way.
		if (dataList == null || dataList.size() == 0) {
			return;
		}

		if (this.songdexes == null) {
			this.songdexes = new LinkedList();
		}

		this.songdexes.clear();
		for (int i = 0; i < dataList.size(); i++) {
			this.songdexes.add(((Songdex) dataList.get(i)).copySelf());
		}

	}

	public void setSongdexList(LinkedList dataList) {
		if (dataList == null || dataList.size() == 0) {
			return;
		}

		if (this.songdexes == null) {
			this.songdexes = new LinkedList();
		}

		this.songdexes.clear();
		for (int i = 0; i < dataList.size(); i++) {
			this.songdexes.add(((Songdex) dataList.get(i)).copySelf());
		}

	}

	/**
	 * Returns the live list, so changes made by the caller alter the playlist directly.
	 */
	public LinkedList getSongdexes() {
		if (songdexes == null) {
			songdexes = new LinkedList();
		}
		return songdexes;
	}

	public void release() {
		if (songdexes != null) {
			songdexes.clear();
			songdexes = null;
		}
	}
}
