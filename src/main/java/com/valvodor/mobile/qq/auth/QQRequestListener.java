package com.valvodor.mobile.qq.auth;

import com.tencent.open.c_2;
import com.tencent.open.f;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callbacks for QQ requests: result callbacks do nothing, and every failure callback only prints
 * the stack trace.
 */
public class QQRequestListener implements com.tencent.tauth.b_2{

	@Override
	public void a(JSONObject response, Object state) {
		
	}

	@Override
	public void a(c_2 e, Object state) {
		
	}

	@Override
	public void a(f response, Object state) {

	}

	@Override
	public void a(IOException e, Object state) {
		// Errors are printed and not passed on, so callers get no failure signal.
		e.printStackTrace();
	}

	@Override
	public void a(Exception e, Object state) {
		e.printStackTrace();
	}

	@Override
	public void a(MalformedURLException e, Object state) {
		e.printStackTrace();
	}

	@Override
	public void a(SocketTimeoutException e, Object state) {
		e.printStackTrace();
	}

	@Override
	public void a(ConnectTimeoutException e, Object state) {
		e.printStackTrace();
	}

	@Override
	public void a(JSONException e, Object state) {
		e.printStackTrace();
	}

}
