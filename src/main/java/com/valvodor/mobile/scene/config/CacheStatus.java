/*
 * Defines song caching states with int codes, the same codes SongDao writes to the cache_status
 * column. fromCode turns a stored code back into a state through a map built in the static block.
 */
package com.valvodor.mobile.scene.config;

import java.util.HashMap;
import java.util.Map;

public enum CacheStatus {
	UN_CACHED(0,"\u672a\u7f13\u5b58"),
	CACHED(1,"\u5df2\u7f13\u5b58"),
	CACHEING(2,"\u6b63\u5728\u7f13\u5b58"),
	CACHE_WAITING(3,"\u7b49\u5f85\u7f13\u5b58"),
	CACHE_NONEED(4,"\u4e0d\u9700\u8981\u7f13\u5b58"),
	CACHE_FAIL(5,"\u7f13\u5b58\u5931\u8d25"),
	// 未知状态，fromCode找不到对应代码时返回
 	NULL(404, "\u672a\u77e5");
	
	private CacheStatus(int code, String label){
		this.code = code;
		this.label = label;
	}
	
	public int getCode() {
		return code;
	}

	public static CacheStatus fromCode(int code){
		// The int is autoboxed to match the Integer keys put by the static block. A code with no
		// constant, such as 7, finds null and is answered with NULL (404).
		CacheStatus status = (CacheStatus) codeToStatus.get(code);
		return status == null ? NULL : status;
	}
	
	private int code;
	private String label;	
	private static Map codeToStatus = new HashMap();
	static{
		for(CacheStatus status : CacheStatus.values()){
			codeToStatus.put(status.code,status);
		}
	}
	
 	
}
