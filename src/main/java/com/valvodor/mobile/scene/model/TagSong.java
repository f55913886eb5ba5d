/*
 * Plain data holder for one row of a letter-grouped song list: id, name and artist describe the
 * song, tag holds its group letter, and showTag is set by the code that builds the list. The class
 * has no logic of its own; every field keeps its Java default until a setter runs.
 */
package com.valvodor.mobile.scene.model;

/**
 * 带拼音首字母标签的歌曲列表项; showTag marks the first song of its letter group, whose row shows
 * the letter header.
 */
public class TagSong {
	private long id;
	private String name;
	private String artist;
	private String albumCover;
	private String tag;
	private boolean showTag;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public void setAlbumCover(String albumCover) {
		this.albumCover = albumCover;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public boolean isShowTag() {
		return showTag;
	}

	public void setShowTag(boolean showTag) {
		this.showTag = showTag;
	}
}
