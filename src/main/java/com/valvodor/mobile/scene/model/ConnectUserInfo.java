/*
 * Immutable value holder: the id, name and large-avatar string are fixed at construction and only
 * read through getters, with no null checks or validation.
 */
package com.valvodor.mobile.scene.model;

/**
 * The user of a connected platform (weibo, QQ) that LoginApi.connectSdkLogin sends to the server.
 */
public class ConnectUserInfo {
	private final String id;
	private final String name;
	private final String avatarLarge;

	public ConnectUserInfo(String id, String name, String avatarLarge) {
		this.id = id;
		this.name = name;
		this.avatarLarge = avatarLarge;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAvatarLarge() {
		return avatarLarge;
	}
}
