/*
 * Builds a timeline post record from a loosely typed map. It copies the author fields into a User,
 * looks up the scene by name through SceneDao, and wraps the nested song and songdex maps in their
 * model types. clone returns a copy whose song, scene, user and songdex are cloned as well, so
 * changes to those objects in the copy do not reach the source.
 */
package com.valvodor.mobile.scene.model;

import com.valvodor.mobile.scene.dao.SceneDao;
import com.valvodor.mobile.scene.util.DialogUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TimeUgc implements Serializable, Cloneable {

	/**
	 * Fixed so that serialized instances stay readable after the class changes.
	 */
	private static final long serialVersionUID = -3624245926046712615L;

	public String authorId;
	public String authorName, authorHead;
	public long time;
	public String desc;
	public String id;
	public String shareImage;

	public User user;
	public Scene scene;
	public Songdex songdex;
	public Song song;
	
	/**
	 * The three colors stay at 0 when their map value is missing or fails to parse.
	 */
	public int backgroundColor;
	public int primaryTextColor;
	public int secondaryTextColor;
	
	public TimeUgc() {

	}

	@SuppressWarnings("unchecked") 
	public TimeUgc(Map hashMap) {

		// Every key read with toString from here down to currentSong must be present. A missing
		// key throws NullPointerException out of the constructor, and a non-numeric addTime throws
		// NumberFormatException.
		authorName = hashMap.get("authorName").toString();
		authorId = hashMap.get("author").toString();
		authorHead = hashMap.get("authorHead").toString();
		time = Long.parseLong(hashMap.get("addTime").toString());
		desc = hashMap.get("desc").toString();
		id = hashMap.get("id").toString();
		shareImage = hashMap.get("shareImage").toString();

		// The User comes from the no-arg constructor, so its count and bind JSON objects start
		// empty.
		User u = new User();
		u.userId = authorId;
		u.name = authorName;
		u.normalHead = authorHead;
		this.user = u;

		this.scene = SceneDao.getInstance().findByName(hashMap.get("sceneName").toString());

		// songdex is optional, but when present it must be a HashMap or the cast fails.
		if (hashMap.get("songdex") != null) {
			this.songdex = new Songdex((HashMap<String, Object>) hashMap.get("songdex"));
		}

		this.song = new Song((Map<String, Object>) hashMap.get("currentSong"));
		
		// Each color is parsed in its own try, so one bad value, such as a missing
		// "backgroundColor" key, leaves only that field at 0.
		try {
			backgroundColor = DialogUtil.parseColor(hashMap.get("backgroundColor").toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			primaryTextColor = DialogUtil.parseColor(hashMap.get("primaryTextColor").toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			secondaryTextColor = DialogUtil.parseColor(hashMap.get("secondaryTextColor").toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	@Override
	public TimeUgc clone() {
		TimeUgc folder = null;
		try {
			// super.clone copies every field shallowly; the steps below replace the shared nested
			// objects with clones of their own.
			folder = (TimeUgc)super.clone();
			if(song!=null){
	        	folder.song = (Song)song.clone();
	        }
			if(scene!=null){
				folder.scene = (Scene)scene.clone();
			}
			if(user!=null){
				folder.user = (User)user.clone();
			}

			if(songdex!=null){
				folder.songdex = (Songdex)songdex.clone();
			}
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return folder;
	}

}
