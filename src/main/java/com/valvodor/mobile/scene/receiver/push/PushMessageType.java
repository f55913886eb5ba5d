/*
 * Maps the integer type field of a push notification's custom content to an enum constant.
 * fromCode looks the code up in a table filled once in the static block and returns NULL for any
 * unmapped code, so callers never get null.
 */
package com.valvodor.mobile.scene.receiver.push;

import java.util.HashMap;

/**
 * 推送消息类型
 *
 */
public enum PushMessageType {
    /*-1*/
    VERSION(-1),

    /**1*/
    SCENE(1),

    /** *2*/
    COMMENT(2),

    /** *3*/
    SONGDEX(3),

    /** *100000*/
    NULL(100000);

    private static HashMap<Integer, PushMessageType> typesByCode = new HashMap<Integer, PushMessageType>();

    static {
        PushMessageType[] msgTypes = PushMessageType.values();
        for (PushMessageType type : msgTypes) {
            typesByCode.put(type.code, type);
        }
    }

    private int code;

    private PushMessageType(int code) {
        this.code = code;
    }

    public static PushMessageType fromCode(int code) {
        PushMessageType type = typesByCode.get(code);
        return type == null ? NULL : type;
    }
}
