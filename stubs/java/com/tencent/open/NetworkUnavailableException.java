// Stand-in for the Tencent open SDK's "network unavailable" exception.
package com.tencent.open;

public class NetworkUnavailableException extends Exception {

    public NetworkUnavailableException(String message) {
        super(message);
    }
}
