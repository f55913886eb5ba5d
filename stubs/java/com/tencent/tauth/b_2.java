// Stand-in for the Tencent open SDK's (obfuscated) request listener: one result callback and one
// callback per kind of failure, each with the caller's state object.
package com.tencent.tauth;

import com.tencent.open.c_2;
import com.tencent.open.f;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

public interface b_2 {

    void a(JSONObject response, Object state);

    void a(c_2 e, Object state);

    void a(f e, Object state);

    void a(IOException e, Object state);

    void a(Exception e, Object state);

    void a(MalformedURLException e, Object state);

    void a(SocketTimeoutException e, Object state);

    void a(ConnectTimeoutException e, Object state);

    void a(JSONException e, Object state);
}
