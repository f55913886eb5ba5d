/*
 * Defines song-list download states with int codes, which SongdexDao stores in its cache_status
 * column. fromCode maps those codes back to states via a static map.
 */
package com.valvodor.mobile.scene.config;

import java.util.HashMap;
import java.util.Map;

public enum OfflineStatus {
	NOT_OFFLINE(0,"\u672a\u79bb\u7ebf"),
	WAITING_DOWNLOAD(1,"\u7b49\u5f85\u4e0b\u8f7d"),
	DOWNLOADING(2,"\u4e0b\u8f7d\u4e2d"),
	FINISH_DOWNLOAD(3,"\u4e0b\u8f7d\u5b8c\u6bd5"),
			
	NULL(404, "\u672a\u77e5");
	
	private OfflineStatus(int code, String label){
		this.code = code;
		this.label = label;
	}
	
	public int getCode() {
		return code;
	}

	public static OfflineStatus fromCode(int code){
		// Codes without a constant, such as 4 or -1, give null from the map and come back as NULL
		// (404).
		OfflineStatus status = (OfflineStatus) codeToStatus.get(code);
		return status == null ? NULL : status;
	}
	
	private int code;
	private String label;	
	private static Map codeToStatus = new HashMap();
	static{
		for(OfflineStatus status : OfflineStatus.values()){
			codeToStatus.put(status.code,status);
		}
	}
	
 	
}
