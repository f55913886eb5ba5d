// Stand-in for the Tencent open SDK's (obfuscated) "network unavailable" exception.
package com.tencent.open;

public class c_2 extends Exception {

    public c_2(String message) {
        super(message);
    }
}
