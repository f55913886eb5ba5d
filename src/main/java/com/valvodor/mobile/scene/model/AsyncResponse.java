/*
 * Serializable result of an asynchronous call that carries a numeric code plus an optional string
 * and byte payload, read and written through getters and setters.
 */
package com.valvodor.mobile.scene.model;

import java.io.Serializable;

/**
 * 异步调用的结果，有code、String v 和 byte[] b
 */
public class AsyncResponse implements Serializable {

    private static final long serialVersionUID = 513947216134254630L;

    /**
     * 成功时的返回码
     */
    public static final int SUCCESS_CODE = 0;

    /**
     * 失败时的返回码
     */
    public static final int FAILED_CODE = 1;

    /**
     * Meant to be compared against SUCCESS_CODE or FAILED_CODE; a new instance starts at 0, which
     * already equals SUCCESS_CODE until setCode is called.
     */
    private int code;
    private String v;
    private byte[] b;

    public byte[] getB() {
        return b;
    }

    public int getCode() {
        return code;
    }

    public String getV() {
        return v;
    }

    public void setB(byte[] b) {
        this.b = b;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setV(String v) {
        this.v = v;
    }
}
