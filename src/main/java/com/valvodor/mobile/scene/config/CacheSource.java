/*
 * Pairs each cache source with an int code and a label. A static block then indexes every constant
 * by its code in a private map, with NULL stored under 404.
 */
package com.valvodor.mobile.scene.config;

import java.util.HashMap;
import java.util.Map;

public enum CacheSource {
	CACHE_LIKED_SONGS(0,"\u7f13\u5b58\u7ea2\u5fc3\u6b4c\u66f2"),
	CACHE_SONGDEX(1,"\u7f13\u5b58\u79bb\u7ebf\u6b4c\u66f2"),
	NULL(404,"NULL");
	
	private CacheSource(int code, String label){
		this.code = code;
		this.label = label;
	}
	
	private int code;
	private String label;

	private static Map codeToSource = new HashMap();
	static{
		for(CacheSource source : CacheSource.values()){
			codeToSource.put(source.code,source);
		}
	}

}
