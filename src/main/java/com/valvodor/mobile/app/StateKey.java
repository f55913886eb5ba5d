/*
 * Names the shared state slots, and StateStore creates one StateSlot per constant. Each constant
 * records the value class, LinkedList or Songdex, passed to its constructor.
 */
package com.valvodor.mobile.app;

import com.valvodor.mobile.scene.model.Songdex;

import java.util.LinkedList;

public enum StateKey {
	CurrentPlayingSongdexList(LinkedList.class), CurrentPlayingSongList(LinkedList.class), CurrentPlayingSongdex(
			Songdex.class), CurrentSelectSongdexList(LinkedList.class), CurrentSelectSongList(
			LinkedList.class), CurrentSelectSongdex(Songdex.class),
			CacheSongTask(LinkedList.class);

	private Class valueClass;

	private StateKey(Class valueClass) {
		this.valueClass = valueClass;
	}

}
