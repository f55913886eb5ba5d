/*
 * Models one song as a record of public fields that can be built from a parsed map, passed through
 * an Android Parcel, or serialized. The map constructor fills fields by key and marks the song
 * uncached. writeToParcel and CREATOR move the same fields in one fixed order, so the two must
 * change together. Identity for equals and hashCode rests on id alone, so any collection treats
 * two songs with the same id as the same song.
 */
package com.valvodor.mobile.scene.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.io.Serializable;
import java.util.Map;

/**
 * 歌曲实体类
 */
public class Song implements Parcelable, Serializable, Cloneable {

	/**
	 * 音乐默认评分
	 */
	public static final int SCORE_DEFAULT = 5;
	
	public static final int STATUS_NORMAL = -1;

	public static final int STATUS_LIKE = 1;

	public static final int STATUS_CACHE = 2;

	public static final Parcelable.Creator<Song> CREATOR = new Parcelable.Creator<Song>() {
		// Reads fields in exactly the order writeToParcel writes them. pyFirst, isForceToPlay and
		// lyric are not carried, so a song rebuilt here keeps their defaults.
		public Song createFromParcel(Parcel in) {
			Song e = new Song();
			e.id = in.readLong();
			e.name = in.readString();
			e.bigCover = in.readString();
			e.normalCover = in.readString();
			e.smallCover = in.readString();
			e.tinyCover = in.readString();
			e.albumName = in.readString();
			e.albumId = in.readString();
			e.artistId = in.readString();
			e.artistName = in.readString();
			e.albumIndex = in.readInt();
			e.duration = in.readInt();
			e.audioUrl = in.readString();
			e.lyricId = in.readString();
			e.kind = in.readInt();
			e.listenCount = in.readInt();
			e.score = in.readInt();
			e.isLiked = in.readByte() == 1;
			e.desc = in.readString();
			e.cacheStatus = CacheStatus.fromCode(in.readInt());
			return e;
		}

		public Song[] newArray(int size) {
			return new Song[size];
		}
	};

	public long id;

	public String name;

	public String artistName;

	public String artistId;

	public String albumName;

	public String albumId;

	public String normalCover;

	public String bigCover;

	public String smallCover;

	public String tinyCover;

	public int duration;

	public int albumIndex;

	public String audioUrl;

	public String pyFirst;

	public String lyricId;

	public int kind;

	public int listenCount;

	public int score;

	/**
	 * 是否强制播放
	 */
	public boolean isForceToPlay;

	public Lyric lyric;

	public boolean isLiked;

	public String desc;
	
	public CacheStatus cacheStatus;

	public Song() {
		// An id of -1 marks a song with no real id yet; since equality is by id, any two songs
		// made this way compare equal.
		this.id = -1;
		this.name = "";
		this.artistName = "";
		this.albumId = "";
		this.albumName = "";
		this.isForceToPlay = false;
	}

	public Song(String name) {
		// Only the name is set here; id stays 0 and the other strings stay null.
		this.name = name;
	}

	/**
	 * 从数据中构造对象
	 * 
	 * @param rs
	 */
	public Song(Map rs) {
		try {
			// String.valueOf turns a missing key into the text "null" rather than a null
			// reference, so absent string fields read back as that text.
			this.albumName = String.valueOf(rs.get("albumName"));
			this.albumId = String.valueOf(rs.get("albumId"));
			this.lyricId = String.valueOf(rs.get("lyricId"));
			this.isLiked = StringUtil.toBooleanOrFalse(rs.get("liked"));
			this.bigCover = String.valueOf(rs.get("bigCover"));
			this.audioUrl = String.valueOf(rs.get("mp3"));
			// The "mp3" key wins; "audioUrl" is read only when StringUtil judges the mp3 value
			// blank.
			if (StringUtil.isBlankOrNull(audioUrl)) {
				this.audioUrl = String.valueOf(rs.get("audioUrl"));
			}
			this.albumIndex = StringUtil.parseIntOrZero(rs.get("albumIndex"));
			this.id = StringUtil.parseLongOrZero(rs.get("id"));
			this.duration = StringUtil.parseIntOrZero(rs.get("duration"));
			this.normalCover = String.valueOf(rs.get("normalCover"));
			this.artistId = String.valueOf(rs.get("artistId"));
			this.name = String.valueOf(rs.get("name"));
			this.tinyCover = String.valueOf(rs.get("tinyCover"));
			this.artistName = String.valueOf(rs.get("artistName"));
			this.smallCover = String.valueOf(rs.get("smallCover"));
			this.cacheStatus = CacheStatus.UN_CACHED;
			// Unlike the other strings, desc is set only when the key is present, so otherwise it
			// stays null.
			if (rs.get("desc") != null) {
				this.desc = String.valueOf(rs.get("desc"));
			}
			this.isForceToPlay = false;
		} catch (Exception e) {
			// Any failure is printed and swallowed, so the fields after the failing step keep
			// their defaults.
			e.printStackTrace();
		}
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			// Object.clone gives a shallow copy, so the copy shares lyric and cacheStatus with the
			// original.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Identity is the id alone. hashCode is derived from the id as well, so equal songs share a
	 * hash bucket.
	 */
	public boolean equals(Object o) {
		if (o != null) {
			if (this == o) {
				return true;
			} else if (o instanceof Song) {
				if (((Song) o).id == this.id) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into 32 bits by XOR-ing its high and low halves. For id 5 this gives
		// 5; for id -1 the two halves cancel to 0.
		return (int) (id ^ (id >>> 32));
	}

	public String getCacheFileName() {
		// Requires audioUrl to be set. The name is the decimal text of the URL's String hash,
		// which can be negative and then carries a leading minus sign.
		return String.valueOf(audioUrl.hashCode());
	}

	public String toString() {
		String str = "";
		if (null != this.name) {
			str = str + ", title: " + this.name;
		}

		if (null != this.artistName) {
			str = str + ", artist: " + this.artistName;
		}

		if (null != this.albumName) {
			str = str + "AlbumTitle: " + this.albumName;
		}

		if (null != this.lyricId) {
			str = str + ", lyricId: " + this.lyricId + ", kind: " + this.kind;
		}

		if (null != this.albumId) {
			str = str + ", album: " + this.albumId;
		}

		if (null != this.bigCover) {
			str = str + ", pictureUrl: " + this.bigCover;
		}

		if (null != this.audioUrl) {
			str = str + ", musicUrl: " + this.audioUrl;
		}

		str = str + ", sid: " + this.id;
		str = str + ", like: " + this.isLiked;

		return str;

	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(name);
		dest.writeString(bigCover);
		dest.writeString(normalCover);
		dest.writeString(smallCover);
		dest.writeString(tinyCover);
		dest.writeString(albumName);
		dest.writeString(albumId);
		dest.writeString(artistId);
		dest.writeString(artistName);
		dest.writeInt(albumIndex);
		dest.writeInt(duration);
		dest.writeString(audioUrl);
		dest.writeString(lyricId);
		dest.writeInt(kind);
		dest.writeInt(listenCount);
		dest.writeInt(score);
		dest.writeByte((byte) (isLiked ? 1 : 0));
		dest.writeString(desc);
		// Writes CacheStatus.NULL back into this song as a side effect, so a null status never
		// reaches the parcel and does not survive a write.
		if (null == cacheStatus) {
			cacheStatus = CacheStatus.NULL;
		}
		dest.writeInt(cacheStatus.getCode());
	}
}
