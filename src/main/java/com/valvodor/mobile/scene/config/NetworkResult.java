/*
 * Lists the outcomes of a network check as plain constants without codes.
 */
package com.valvodor.mobile.scene.config;

public enum NetworkResult {
	OK,
	BAD,
	OPEN_MOBILE_NETWORK,
	CHANGE_NETWORK,
}
