// Stand-in for the analytics SDK's network setting the app calls at start: it only keeps the value.
package com.net.http;

public class Timeouts {

    private static int timeout;

    public static void setTimeout(int millis) {
        timeout = millis;
    }
}
