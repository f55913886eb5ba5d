/*
 * Lists the share destinations as plain constants with no codes or labels.
 */
package com.valvodor.mobile.scene.config;

public enum ShareTarget {
	WEIBO,
	WEIXIN, 
	QZONE;
	
}
