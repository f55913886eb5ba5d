package com.valvodor.mobile.scene.util.device;

/**
 * 存储类型
 */
public enum StorageType {
    /** 内置SD卡 */
    SDCARD,
    /** 外置SD卡 */
    EXTERNAL_SDCARD
}
