/*
 * Request callback that discards the result, and ignores network-unavailable and HTTP status
 * failures. For every other exception it prints the stack trace. A caller that needs the response
 * or wants different error handling has to override these methods.
 */
package com.valvodor.mobile.qq.auth;

import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public class QQRequestListener implements com.tencent.tauth.IRequestListener{

	@Override
	public void onComplete(JSONObject response, Object state) {
		
	}

	@Override
	public void onNetworkUnavailableException(NetworkUnavailableException e, Object state) {
		
	}

	@Override
	public void onHttpStatusException(HttpStatusException response, Object state) {

	}

	@Override
	public void onIOException(IOException e, Object state) {
		e.printStackTrace();
	}

	@Override
	public void onUnknownException(Exception e, Object state) {
		e.printStackTrace();
	}

	@Override
	public void onMalformedURLException(MalformedURLException e, Object state) {
		e.printStackTrace();
	}

	@Override
	public void onSocketTimeoutException(SocketTimeoutException e, Object state) {
		e.printStackTrace();
	}

	@Override
	public void onConnectTimeoutException(ConnectTimeoutException e, Object state) {
		e.printStackTrace();
	}

	@Override
	public void onJSONException(JSONException e, Object state) {
		e.printStackTrace();
	}

}
