/*
 * Names the screen a push notification opens. Each constant pairs an integer code with the intent
 * action string that PushMessageReceiver sets through getAction. The six codes are unique, so the
 * static block's code-to-constant table holds one entry per constant.
 */
package com.valvodor.mobile.scene.receiver.push;

import java.util.HashMap;

/**
 * 打开推送消息的目标
 * 
 * */
public enum PushTarget {
	/**
	 * 默认{@link #NULL}
	 */
	NULL(-1024, "NULL"),
	/** 打开乐单评论页 */
	TO_SONGDEX_DETAIL_COMMENT(0, "to_songdex_detail_comment"),
	TO_NOTIFICATION_CENTER(1, "to_notification_center"),
	TO_SCENE_LIST(2, "to_scene_list"),
	/** 打开关于页面 */
	TO_ABOUT(3, "to_about"),
	
	
	TO_SONGDEX_DETAIL_SONGDEX(4, "to_songdex_detail_songdex");

	private static HashMap<Integer, PushTarget> targetsByCode = new HashMap<Integer, PushTarget>();

	static {
		PushTarget[] msgTypes = PushTarget.values();
		for (PushTarget type : msgTypes) {
			targetsByCode.put(type.code, type);
		}
	}

	private int code;
	private String action;

	private PushTarget(int code, String action) {
		this.code = code;
		this.action = action;

	}

	public String getAction() {
		return action;
	}
}
