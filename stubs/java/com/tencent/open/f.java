// Stand-in for the Tencent open SDK's (obfuscated) "HTTP status" exception.
package com.tencent.open;

public class f extends Exception {

    public f(String message) {
        super(message);
    }
}
