/*
 * Enumerates ad kinds, each with an int code and a label. The public codeToType map is filled once
 * when the enum class initializes, with AD_TYPE_NULL under code -1.
 */
package com.valvodor.mobile.scene.config;

import java.util.HashMap;
import java.util.Map;

public enum AdType {
	AD_TYPE_WELCOME(1, "\u95ea\u5c4f\u5e7f\u544a"),
	AD_TYPE_PAUSED(2, "\u6682\u505c\u5e7f\u544a"),
	AD_TYPE_NULL(-1, "\u975e\u6cd5\u7684\u5e7f\u544a\u7c7b\u578b\u4ee3\u7801");	
	
	private AdType(int code, String label){
		this.code = code;
		this.label = label;
	}
	
	/**
	 * Keys are autoboxed Integer codes. Lookups must pass an int or Integer to match.
	 */
	public static Map codeToType = new HashMap();
	static{
		for(AdType type : AdType.values()){
			codeToType.put(type.code, type);
		}
	}
	
	public int getCode() {
		return code;
	}

	private int code;
	private String label;	
}
