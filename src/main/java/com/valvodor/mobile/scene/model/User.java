/*
 * Holds a user's profile strings plus two JSON objects for counts and bound accounts. The profile
 * moves between processes as a Parcelable and between runs through Java serialization. Only the
 * six profile strings travel through a parcel. The JSON objects are transient and are never
 * written, so a parceled copy comes back with empty ones from the no-arg constructor and a
 * deserialized one comes back with null ones.
 */
package com.valvodor.mobile.scene.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class User implements Parcelable, Serializable, Cloneable{
	public String name;
	/**
	 * Starts empty so users built without a token field never hold null here.
	 */
	public String token = "";
	public String email;
	public String userId;
	public String normalHead;
	public String introduction;
	
	/**
	 * Transient, so Java serialization skips both objects.
	 */
	private transient JSONObject userCount, bindList;
	
	public User() {
		userCount = new JSONObject();
		bindList = new JSONObject();
	}
	
	/**
	 * Leaves userCount and bindList null and token empty.
	 */
	public User(String userId, String name, String normalHead, String introduction) {
		this.name = name;
		this.userId = userId;
		this.normalHead = normalHead;
		this.introduction = introduction;
	}
	
	/**
	 * Reads the keys in order. The first missing key throws JSONException, which is caught, so
	 * earlier fields keep their values and later ones stay at their defaults, userCount and
	 * bindList included. Example: with no "email" key only userId, token and name are set.
	 */
	public User(JSONObject userObj, JSONObject userCountObj, JSONObject bindListObj, byte[] body) {
		try {
			this.userId = userObj.getString("userId");
			this.token = userObj.getString("token");
			this.name = userObj.getString("name");
			this.email = userObj.getString("email");
			this.normalHead = userObj.getString("normalHead");
			this.introduction = userObj.getString("introduction");
			this.userCount = userCountObj;
			this.bindList = bindListObj;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public Object clone() {
		Object o = null;
		try {
			// The copy is shallow, so it shares the count and bind JSON objects with this user.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public JSONObject getBindList() {
		return bindList;
	}

	public int getListenCount() {
		int count = 0;
		try {
			// Adds the two counters, e.g. 3 plays and 5 listens give 8. If either key is missing
			// or userCount is null, the exception skips the assignment and 0 is returned.
			count = userCount.getInt("play_song_count") + userCount.getInt("listen_song_count");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}
	
	public JSONObject getUserCount() {
		return userCount;
	}

	public void setBindList(JSONObject jObj) {
		// A null argument is ignored and the previous object is kept.
		if (jObj != null) {
			bindList = jObj ;
		}

	}

	public void setUserCount(JSONObject jObj) {
		if (jObj != null) {
			userCount = jObj ;
		}
	}

	@Override
	public String toString() {
	    // Writes the six profile strings as JSON-like text. A null field appears as the quoted
	    // word null, and the count and bind objects are left out.
	    StringBuilder sb = new StringBuilder();
	    
	    sb.append("{");
	    sb.append("\"userId\":\"").append(userId).append("\",");
	    sb.append("\"token\":\"").append(token).append("\",");
	    sb.append("\"name\":\"").append(name).append("\",");
	    sb.append("\"email\":\"").append(email).append("\",");
	    sb.append("\"normalHead\":\"").append(normalHead).append("\",");
	    sb.append("\"introduction\":\"").append(introduction).append("\"");
	    sb.append("}");
	    
	    return sb.toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in createFromParcel.
		dest.writeString(userId);
		dest.writeString(token);
		dest.writeString(name);
		dest.writeString(email);
		dest.writeString(normalHead);
		dest.writeString(introduction);
	}
	
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		@Override
		public User createFromParcel(Parcel source) {
			// Built with the no-arg constructor, so the JSON objects are empty rather than null
			// after a parcel round trip.
			User u = new User();
			u.userId = source.readString();
			u.token = source.readString();
			u.name = source.readString();
			u.email = source.readString();
			u.normalHead = source.readString();
			u.introduction = source.readString();
			return u;
		}

		@Override
		public User[] newArray(int size) {
			return new User[size];
		}
		
	};
}
