/*
 * Enumerates scene kinds with public code and label fields. fromCode converts an int back to a
 * kind through an explicit switch rather than a map.
 */
package com.valvodor.mobile.scene.config;

/**
 * 场景类型
 */

public enum SceneType {
	SCENE_TYPE_SCENE(0,"\u573a\u666f"),
	SCENE_TYPE_CHANNEL(1,"\u9891\u9053"),
	SCENE_TYPE_CACHE(2,"\u7f13\u5b58"),
	SCENE_TYPE_SINGLECACHE(3,"\u5355\u66f2\u7f13\u5b58"),
	
	SCENE_TYPE_INVALID(404,"\u65e0\u6548\u7c7b\u578b");

	public int code;
	public String label;
	
	SceneType(int type, String label){
		this.code = type;
		this.label = label;
	}
	
	public static SceneType fromCode(int code){
		// Starting at SCENE_TYPE_INVALID means any code the switch does not list, such as 404 or
		// 7, returns it unchanged.
		SceneType type = SCENE_TYPE_INVALID;
		switch(code){
		case 0 :
			type = SCENE_TYPE_SCENE;
			break;
		case 2 : 
			type = SCENE_TYPE_CACHE;
			break;
		case 3 :
			type = SCENE_TYPE_INVALID;
			break;
		case 1 :
			type = SCENE_TYPE_INVALID;
			break;
		}
		return type;
	}
	
}
