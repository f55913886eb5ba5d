/*
 * Represents one feed entry that is either a playlist or an essay, chosen by type. The map
 * constructor fills fields in order, builds Scene objects for relScenes and then the nested
 * Songdex or Essay, and stops at the first missing key. The Parcel constructor reads back what
 * writeToParcel writes, in the same order. equals and hashCode both key on type plus the nested
 * object's id.
 */
package com.valvodor.mobile.scene.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvodor.mobile.scene.util.DateUtils;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 歌单流实体.
 */
public class SongdexRec implements Parcelable {

	public static final int IS_ESSAY = 13;

	public static final int IS_SONGDEX = 98;

	public static final Parcelable.Creator<SongdexRec> CREATOR = new Parcelable.Creator<SongdexRec>() {
		public SongdexRec createFromParcel(Parcel in) {
			return new SongdexRec(in);
		}

		public SongdexRec[] newArray(int size) {
			return new SongdexRec[size];
		}
	};

	/**
	 * 发布时间.
	 */
	public Date pubTime;

	/**
	 * 关联Scene.
	 */
	public ArrayList relScenes;

	/**
	 * 歌单或文章的封面图URL.
	 */
	public String coverUrl;

	/**
	 * 关联歌单
	 */
	public Songdex songdexVO;

	/**
	 * 描述
	 */
	public String summary;

	/**
	 * 标题
	 */
	public String title;

	/**
	 * 关联对象类型(songdex, essay)
	 */
	public int type;

	/**
	 * 文章.
	 */
	public Essay essay;

	public SongdexRec() {}

	/**
	 * 构造方法.
	 * 
	 * @param rs 信息Map
	 */
	public SongdexRec(Map rs) {
		try {
			// Every key is read through toString, so a missing key throws and the catch leaves all
			// later fields unset. A missing coverUrl, for example, leaves every field at its
			// default.
			coverUrl = rs.get("coverUrl").toString();
			relScenes = new ArrayList();
			List<LinkedHashMap<String, String>> scenes = (List<LinkedHashMap<String, String>>) rs.get("sceneList");
			for (LinkedHashMap<String, String> scene : scenes) {
				Scene sc = new Scene(scene);
				relScenes.add(sc);
			}
			long date = StringUtil.parseLongOr(rs.get("pubTime").toString(), 0L);
			this.pubTime = new Date(date);
			// Falls back to -1 when type cannot be parsed. That value matches neither constant, so
			// no nested essay or songdex is built.
			type = StringUtil.parseIntOr(rs.get("type").toString(), -1);
			// 文章类型的关联Scene统一显示为"随笔"
			if (IS_ESSAY == type) {
				for (Scene sc : (ArrayList<Scene>) relScenes) {
					sc.name = "随笔";
				}
			}
			summary = rs.get("summary").toString();
			title = rs.get("title").toString();
			if (IS_ESSAY == type) {
				essay = new Essay((LinkedHashMap<String, String>) rs.get("textVO"));
			} else if (IS_SONGDEX == type) {
				songdexVO = new Songdex((LinkedHashMap<String, String>) rs.get("songdexVO"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public SongdexRec(Parcel in) {
		long date = in.readLong();
		this.pubTime = new Date(date);
		relScenes = in.readArrayList(Scene.class.getClassLoader());
		coverUrl = in.readString();
		songdexVO = in.readParcelable(Songdex.class.getClassLoader());
		summary = in.readString();
		title = in.readString();
		type = in.readInt();
		essay = in.readParcelable(Essay.class.getClassLoader());

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof SongdexRec) {
			SongdexRec tmp = (SongdexRec) o;
			// Entries of different type are never equal, and for any type other than songdex or
			// essay the result is false.
			if (tmp.type != this.type) {
				return false;
			}
			if (tmp.type == IS_SONGDEX) {
				return tmp.songdexVO.id == this.songdexVO.id;
			} else if (tmp.type == IS_ESSAY) {
				return tmp.essay.id == this.essay.id;
			}
		}
		return false;
	}

	/**
	 * 获取格式化的发布时间.
	 * 
	 * @return
	 */
	public String getPubTimeFormat() {
		return DateUtils.formatChatTime(pubTime);
	}

	public String getSceneNames() {
		StringBuilder res = new StringBuilder();
		for (Scene sc : (ArrayList<Scene>) relScenes) {
			// Joins scene names with a space and then cuts the final space, so names "A" and "B"
			// give "A B".
			res.append(sc.name).append(" ");
		}
		if (res.length() == 0) {
			return "";
		}
		return res.substring(0, res.length() - 1);
	}

	/**
	 * hashCode.
	 * 
	 */
	@Override
	public int hashCode() {
		int code = 0;
		// Mirrors equals by hashing the text of the nested object's id, and returns 0 for any
		// other type.
		if (type == IS_SONGDEX) {
			return String.valueOf(songdexVO.id).hashCode();
		} else if (type == IS_ESSAY) {
			return String.valueOf(essay.id).hashCode();
		}
		return code;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Requires pubTime to be set; the no-argument constructor leaves it null.
		dest.writeLong(pubTime.getTime());
		dest.writeList(relScenes);
		dest.writeString(coverUrl);
		dest.writeParcelable(songdexVO, flags);
		dest.writeString(summary);
		dest.writeString(title);
		dest.writeInt(type);
		dest.writeParcelable(essay, flags);
	}
}
