/*
 * Holds a parsed API reply: its numeric code and its values object as an untyped LinkedHashMap,
 * both set by ResultParser.
 */
package com.valvodor.mobile.scene.api.request;

import java.util.LinkedHashMap;

public class ApiResult {
    private int code;
    private LinkedHashMap values;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setValues(LinkedHashMap values) {
        this.values = values;
    }

    public LinkedHashMap getValues() {
        return values;
    }
}
