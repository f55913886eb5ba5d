/*
 * Gives static access to the queue state kept in StateStore. Each getter runs a query object under
 * the slot's read lock and casts the result. The getters return the stored objects themselves, not
 * copies. Each setter does one of two things: it replaces the slot value through write, or it runs
 * a task through update, which mutates the stored list while the slot's write lock is held.
 */
package com.valvodor.mobile.app;

import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;

import java.util.LinkedList;

public class PlaybackQueues {

	public static LinkedList getSelectedSongdexList() {
		return (LinkedList) StateStore.getInstance().read(
				new SelectedSongdexListQuery(
						StateKey.CurrentSelectSongdexList));
	}

	/**
	 * The task removes this song from the CurrentSelectSongList list, but only when that list is
	 * non-empty.
	 */
	public static void addSelectedSong(final Song song) {
		StateStore.getInstance().update(
				new RemoveSelectedSongTask(StateKey.CurrentSelectSongList, song));
	}

	/**
	 * A null songdex is skipped. Otherwise the task removes the songdex from the playing songdex
	 * list.
	 */
	public static void addPlayingSongdex(Songdex songdex) {
		if (songdex != null) {
			StateStore.getInstance().update(
					new RemovePlayingSongdexTask(
							StateKey.CurrentPlayingSongdexList, songdex));
		}
	}

	public static void setPlayingSongdexList(LinkedList list) {
		// A null list is ignored, so the slot keeps its previous list. A non-null list object is
		// stored itself.
		if (list != null) {
			StateStore.getInstance().write(
					StateKey.CurrentPlayingSongdexList, list);
		}
	}

	public static LinkedList getPlayingSongdexList() {
		return (LinkedList) StateStore.getInstance().read(
				new PlayingSongdexListQuery(
						StateKey.CurrentPlayingSongdexList));
	}

	/**
	 * The task removes the song from the playing song list, but only when that list is non-empty.
	 */
	public static void addPlayingSong(final Song song) {
		StateStore.getInstance().update(
				new RemovePlayingSongTask(
						StateKey.CurrentPlayingSongList, song));
	}

	/**
	 * No null check here, so passing null empties the slot.
	 */
	public static void setPlayingSongdex(Songdex songdex) {
		StateStore.getInstance().write(StateKey.CurrentPlayingSongdex,
				songdex);
	}

	public static void setSelectedSongdexList(LinkedList list) {
		if (list != null) {
			StateStore.getInstance().write(
					StateKey.CurrentSelectSongdexList, list);
		}
	}

	public static LinkedList getPlayingSongList() {
		return (LinkedList) StateStore.getInstance().read(
				new PlayingSongListQuery(StateKey.CurrentPlayingSongList));
	}

	public static void setSelectedSongdex(Songdex songdex) {
		StateStore.getInstance().write(StateKey.CurrentSelectSongdex,
				songdex);
	}

	public static void setPlayingSongList(LinkedList list) {
		// Unlike the other setters, this one copies the elements into the slot's existing list.
		// Code already holding that list sees the new contents.
		StateStore.getInstance().update(
				new SetPlayingSongListTask(
						StateKey.CurrentPlayingSongList, list));
	}

	public static Boolean isPlayingSongdexListEmpty() {
		return (Boolean) StateStore.getInstance().read(
				new PlayingSongdexListEmptyQuery(
						StateKey.CurrentPlayingSongdexList));
	}

	public static Songdex getSelectedSongdex() {
		return (Songdex) StateStore.getInstance().read(
				new SelectedSongdexQuery(StateKey.CurrentSelectSongdex));
	}

	public static Songdex getPlayingSongdex() {
		return (Songdex) StateStore.getInstance().read(
				new PlayingSongdexQuery(StateKey.CurrentPlayingSongdex));
	}

	/**
	 * Clears the stored list in place rather than replacing it.
	 */
	public static void clearSelectedSongdexList() {
		StateStore.getInstance().update(
				new ClearSelectedSongdexListTask(
						StateKey.CurrentSelectSongdexList));
	}

	public static void clearPlayingSongdexList() {
		StateStore.getInstance().update(
				new ClearPlayingSongdexListTask(
						StateKey.CurrentPlayingSongdexList));
	}
}
