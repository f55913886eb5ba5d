/*
 * Models a playlist with author data, counters, a linked extra item and its list of songs. The map
 * constructor reads server-style keys, falling back between alternate key names, and builds each
 * Song through Song(Map) before setting its cache status from SongBiz. Parceling writes the scalar
 * fields and then the songs as a typed list, which is read back with Song.CREATOR, so the two
 * orders must match. clone and copySelf both produce new lists that share the same Song objects,
 * and getIndexedSongList picks out a song and its neighbors.
 */
package com.valvodor.mobile.scene.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.config.OfflineStatus;
import com.valvodor.mobile.scene.util.CollectionUtils;
import com.valvodor.mobile.scene.songbiz.SongBiz;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Songdex实体类.<br/>
 * Songdex是对一组歌曲内容的描述, 包含歌曲列表.
 */
public class Songdex implements Parcelable, Cloneable {

	public static int EXTRA_VISIBLE = 0;
	public static int EXTRA_INVISIBLE = 1;
	public static final Parcelable.Creator<Songdex> CREATOR = new Parcelable.Creator<Songdex>() {
		// Reads in writeToParcel's order. songList is always non-null afterwards, while
		// cacheStatus is not carried and comes back null.
		public Songdex createFromParcel(Parcel in) {
			Songdex e = new Songdex();
			e.isPlayDuplicates = in.readByte() == 1;
			e.isUped = in.readByte() == 1;
			e.isTop = in.readByte() == 1;
			e.id = in.readLong();
			e.title = in.readString();
			e.desc = in.readString();
			e.authorName = in.readString();
			e.authorHead = in.readString();
			e.authorId = in.readLong();
			e.upCount = in.readInt();
			e.allPlayCount = in.readInt();
			e.commentCount = in.readInt();
			e.addTime = in.readLong();
			e.coverUrl = in.readString();
			e.pvCount = in.readInt();
			e.extraTitle = in.readString();
			e.extraContent = in.readString();
			e.extraUrl = in.readString();
			e.extraVisible = in.readInt();
			e.songList = new ArrayList<Song>();
			in.readTypedList(e.songList, Song.CREATOR);
			return e;
		}

		public Songdex[] newArray(int size) {
			return new Songdex[size];
		}
	};

	/**
	 * 是否允许重复播放
	 */
	public boolean isPlayDuplicates;

	/**
	 * 是否已经点过赞
	 */
	public boolean isUped;

	/**
	 * 是否置顶
	 */
	public boolean isTop;
	
	/**
	 * Songdex的ID.
	 */
	public long id;

	/**
	 * Songdex的名称.
	 */
	public String title;

	/**
	 * 描述
	 */
	public String desc;

	/**
	 * 作者名称
	 */
	public String authorName;

	/**
	 * 作者头像
	 */
	public String authorHead;

	/**
	 * 作者ID.
	 */
	public long authorId;

	/**
	 * 支持数.
	 */
	public int upCount;

	/**
	 * 播放次数.
	 */
	public int allPlayCount;

	/**
	 * 评论数
	 */
	public int commentCount;

	/**
	 * 添加日期.
	 */
	public long addTime;

	/**
	 * 图片URL.
	 */
	public String coverUrl;

	/**
	 * 浏览数
	 */
	public int pvCount;

	/**
	 * 关联作品标题
	 */
	public String extraTitle;

	/**
	 * 关联作品内容
	 */
	public String extraContent;

	/**
	 * 关联作品的链接
	 */
	public String extraUrl;
	
	/*
	 * 关联作品的visible标志位
	 */
	public int extraVisible;
	
	/**
	 * 歌曲列表.
	 */
	public ArrayList<Song> songList;
	
	/**
	 * The map constructor sets this to NOT_OFFLINE. It is not parceled and copySelf does not copy
	 * it, though clone does.
	 */
	public OfflineStatus cacheStatus;

	/**
	 * 构造函数.
	 */
	public Songdex() {}
	
	/**
	 * 构造SongdexVO.
	 * 
	 * @param rs
	 */
	public Songdex(Map rs) {
		// A null map leaves every field at its default, including a null songList.
		if (null != rs) {
			// The "uped" key is preferred; "isUped" is read only when StringUtil judges the text
			// of the uped value blank.
			if((StringUtil.isBlankOrNull(String.valueOf(rs.get("uped"))))){
				this.isUped = StringUtil.toBooleanOrFalse(rs.get("isUped"));
			}else{
				this.isUped = StringUtil.toBooleanOrFalse(rs.get("uped"));
			}
			this.id = StringUtil.parseLongOrZero(rs.get("id"));
			this.authorId = StringUtil.parseLongOrZero(rs.get("author"));
			// A zero from the "author" key falls back to "authorId", so an author value of 0
			// cannot be told apart from a missing one.
			if(this.authorId == 0){
				this.authorId = StringUtil.parseLongOrZero(rs.get("authorId"));
			}
			
			// These text fields become "" when absent, unlike authorHead below, which becomes the
			// text "null".
			this.title = null != rs.get("title") ? rs.get("title").toString() : "";
			this.desc = null != rs.get("desc") ? rs.get("desc").toString() : "";
			this.coverUrl = null != rs.get("coverUrl") ? rs.get("coverUrl").toString() : "";
			this.upCount = StringUtil.parseIntOrZero(rs.get("upCount"));
			this.authorName = null != rs.get("authorName") ? rs.get("authorName").toString() : "";
			this.songList = new ArrayList<Song>();
			
			// 关联作品相关属性
			extraVisible = StringUtil.parseIntOrZero(rs.get("extraVisible"));
			Object extraTitle = rs.get("extraTitle");
			if (extraTitle != null) {
				this.extraTitle = extraTitle.toString();
			}
			Object extraContent = rs.get("extraContent");
			if (extraContent != null) {
				this.extraContent = extraContent.toString();
			}
			Object extraUrl = rs.get("extraUrl");
			if (extraUrl != null) {
				this.extraUrl = extraUrl.toString();
			}
			
			Object pvCount = rs.get("pvCount");
			if (pvCount != null) {
				this.pvCount = StringUtil.parseIntOrZero(pvCount);
			}

			// Songs come from "songInfoList", or from "songList" when the first is missing or
			// empty; each element is a key map handed to Song(Map).
			List<LinkedHashMap<String, String>> listsongs = (List<LinkedHashMap<String, String>>) rs.get("songInfoList");
				
			if (CollectionUtils.isEmpty(listsongs)) {
				listsongs = (List<LinkedHashMap<String, String>>) rs.get("songList");
			}
			if (CollectionUtils.isNotEmpty(listsongs)) {
				for (LinkedHashMap<String, String> item : listsongs) {
					Song tmp = new Song(item);
					
					// Replaces the UN_CACHED status that Song(Map) set, based on whether SongBiz
					// reports the song as already cached.
					boolean isCached = SongBiz.isSongCached(tmp);
					if(isCached){
						tmp.cacheStatus = CacheStatus.CACHED;
					}else{
						tmp.cacheStatus = CacheStatus.UN_CACHED;
					}
					
					songList.add(tmp);
				}
			}
			this.authorHead = String.valueOf(rs.get("authorHead"));
			
			this.allPlayCount = StringUtil.parseIntOrZero(rs.get("allPlayCount"));
			this.commentCount = StringUtil.parseIntOrZero(rs.get("commentCount"));
			this.addTime = StringUtil.parseLongOrZero(rs.get("addTime"));
			// Unlike the uped check above, this tests only whether the "top" key is present, so
			// any present top value is used, even an empty one.
			if(rs.get("top") == null){
				this.isTop = StringUtil.toBooleanOrFalse(rs.get("isTop"));
			}else{
				this.isTop = StringUtil.toBooleanOrFalse(rs.get("top"));
			}
			this.cacheStatus = OfflineStatus.NOT_OFFLINE;
		}
	} 
	
	public Object clone() {
		Songdex songdex = null;
		try {
			// Shallow copy except for songList, which becomes a fresh list holding the same Song
			// objects. Reordering the copy's list leaves this one alone, but editing a song shows
			// in both.
			songdex = (Songdex) super.clone();
			if (null != songList) {
				ArrayList<Song> songsTmpList = new ArrayList<Song>();
				for (Song item : songList) {
					songsTmpList.add(item);
				}
				// 浅拷贝时列表与原对象共用, 只替换引用而不清空
				songdex.songList = null;
				songdex.songList = songsTmpList;
			} else {
				songdex.songList = null;
			}
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		return songdex;
	}

	public Songdex copySelf() {
		// Builds the copy field by field and leaves cacheStatus null. songList is always a new
		// non-null list, empty when this one is null, sharing the same Song objects.
		Songdex tmpCopy = new Songdex();
		tmpCopy.isPlayDuplicates = this.isPlayDuplicates;
		tmpCopy.isUped = this.isUped;
		tmpCopy.isTop = this.isTop;
		tmpCopy.id = this.id;
		tmpCopy.title = this.title;
		tmpCopy.desc = this.desc;
		tmpCopy.authorName = this.authorName;
		tmpCopy.authorHead = this.authorHead;
		tmpCopy.authorId = this.authorId;
		tmpCopy.upCount = this.upCount;
		tmpCopy.allPlayCount = this.allPlayCount;
		tmpCopy.commentCount = this.commentCount;
		tmpCopy.addTime = this.addTime;
		tmpCopy.coverUrl = this.coverUrl;
		tmpCopy.pvCount = this.pvCount;
		tmpCopy.extraTitle = this.extraTitle;
		tmpCopy.extraContent = this.extraContent;
		tmpCopy.extraUrl = this.extraUrl;
		tmpCopy.extraVisible = this.extraVisible;
		tmpCopy.songList = new ArrayList<Song>();

		if (null != this.songList && this.songList.size() > 0) {
			for (int i = 0; i < songList.size(); i++) {
				tmpCopy.songList.add(this.songList.get(i));
			}
		}

		return tmpCopy;
	}

	public int describeContents() {
		return 0;
	}

	public boolean equals(Object o) {
		// Equality is by id alone, which matches hashCode below; that method hashes the decimal
		// text of the id.
		if (o != null) {
			if (this == o) {
				return true;
			} else if (o instanceof Songdex) {
				if (((Songdex) o).id == this.id) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 获取该Songdex中所有的专辑封面
	 * 
	 * @return ArrayList 专辑封面列表
	 */
	public ArrayList getAlbumNormalCover() {
		// A HashSet drops duplicate cover URLs, so the returned order does not follow the song
		// order.
		Set<String> albumSet = new HashSet<String>();
		if (null != songList && !songList.isEmpty()) {
			for (Song s : songList) {
				if (!StringUtil.isBlankOrNull(s.normalCover)) {
					albumSet.add(s.normalCover);
				}
			}
		}
		return new ArrayList<String>(albumSet);
	}

	public ArrayList getAlbumTinyCover() {
		Set<String> albumSet = new HashSet<String>();
		if (null != songList && !songList.isEmpty()) {
			for (Song s : songList) {
				// Only null is skipped here, so empty tiny covers are kept, unlike the blank check
				// used for normal covers.
				if (null != s.tinyCover) {
					albumSet.add(s.tinyCover);
				}
			}
		}
		return new ArrayList<String>(albumSet);
	}
	
	/**
	 * 获取当前song以及它的上下几首歌曲的包装
	 * 
	 * @param song 当前歌曲
	 * @return
	 */
	public ArrayList<IndexedSong> getIndexedSongList(Song song) {
		// Returns null for a null song, a null or empty list, or when no listed song has the same
		// id.
		if (song == null || CollectionUtils.isEmpty(songList)) {
			return null;
		}
		
		Map<Long, Song> indexedSongMap = new HashMap<Long, Song>();
		for (Song songDexSong : songList) {
			indexedSongMap.put(songDexSong.id, songDexSong);
		}
		
		if (!indexedSongMap.containsKey(song.id)) {
			return null;
		}
		
		Map<Integer, Song> neighborMap = new HashMap<Integer, Song>();
		// indexOf uses Song.equals, so it finds the first list entry with the same id. The
		// caller's own instance is what gets stored at that index.
		int index = songList.indexOf(song);
		neighborMap.put(index, song);
		
		// Collects at most two songs before and two after, cut off at the list ends. For a
		// ten-song list and index 3 this yields indices 1 to 5; for index 0 it yields 0 to 2.
		for (int i = index - 1, counter = 0; i >= 0; i--, counter++) {
			if (counter >= 2) {
				break;
			}
			neighborMap.put(i, songList.get(i));
		}
		int size = songList.size();
		for (int i = index + 1, counter = 0; i < size; i++, counter++) {
			if (counter >= 2) {
				break;
			}
			neighborMap.put(i, songList.get(i));
		}
		ArrayList<IndexedSong> songDexList = new ArrayList<IndexedSong>(5);
		for (Integer i : neighborMap.keySet()) {
			songDexList.add(new IndexedSong(i, neighborMap.get(i)));
		}
		// HashMap key order is not defined, so the window is sorted back by index. Indices are
		// non-negative, so the subtraction cannot overflow.
		Collections.sort(songDexList, new Comparator<IndexedSong>() {
			@Override
			public int compare(IndexedSong lhs, IndexedSong rhs) {
				return lhs.index - rhs.index;
			}
		});
		return songDexList;
	}

	/**
	 * Returns the first position whose id matches, or -1 for a null song or an empty list.
	 */
	public int hasSong(Song song) {
		if (null != songList && songList.size() > 0) {
			if (null != song) {
				for(int i = 0; i < songList.size(); i++) {
					if (song.id == songList.get(i).id) {
						return i;
					}
				}
			}
		}
		return -1;
	}
	
	@Override
	public int hashCode() {
		return String.valueOf(id).hashCode();
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Songdex");
		sb.append(" [id=");
		sb.append(id);
		sb.append(", title=");
		sb.append(title);
		sb.append(", desc=");
		sb.append(desc);
		sb.append(", authorName=");
		sb.append(authorName);
		sb.append(", authorHead=");
		sb.append(authorHead);
		sb.append(", authorId=");
		sb.append(authorId);
		sb.append(", upCount=");
		sb.append(upCount);
		sb.append(", allPlayCount=");
		sb.append(allPlayCount);
		sb.append(", addTime=");
		sb.append(addTime);
		sb.append(", coverUrl=");
		sb.append(coverUrl);
		sb.append(", songList=");
		sb.append(songList);
		sb.append(", isPlayDuplicates=");
		sb.append(isPlayDuplicates);
		sb.append(", isUped=");
		sb.append(isUped);
		sb.append(", isTop=");
		sb.append(isTop);
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Field order must stay identical to CREATOR. cacheStatus is not written, and each song is
	 * written through its own writeToParcel.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte((byte) (isPlayDuplicates ? 1 : 0));
		dest.writeByte((byte) (isUped ? 1 : 0));
		dest.writeByte((byte) (isTop ? 1 : 0));
		dest.writeLong(id);
		dest.writeString(title);
		dest.writeString(desc);
		dest.writeString(authorName);
		dest.writeString(authorHead);
		dest.writeLong(authorId);
		dest.writeInt(upCount);
		dest.writeInt(allPlayCount);
		dest.writeInt(commentCount);
		dest.writeLong(addTime);
		dest.writeString(coverUrl);
		dest.writeInt(pvCount);
		dest.writeString(extraTitle);
		dest.writeString(extraContent);
		dest.writeString(extraUrl);
		dest.writeInt(extraVisible);
		dest.writeTypedList(songList);
	}
	
	/**
	 * 包含有当前歌曲索引信息的歌曲
	 */
	public class IndexedSong {
		/**
		 * The song's position in songList when getIndexedSongList ran. As an inner class, each
		 * instance also holds a reference to its Songdex.
		 */
		public int index;
		public Song song;

		/**
		 * 构造一个有索引的歌曲
		 * 
		 * @param index
		 *            歌曲的数组索引
		 * @param song
		 *            所包装的song
		 */
		protected IndexedSong(int index, Song song) {
			this.index = index;
			this.song = song;
		}
	}
}
