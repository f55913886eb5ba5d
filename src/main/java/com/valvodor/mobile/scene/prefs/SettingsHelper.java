/*
 * Gives typed access to settings through PrefKey: each read or write looks at the key's valueType
 * and forwards to the matching SettingsPrefs method. Writes convert the given value with
 * StringUtil helpers, so callers may pass text or a boxed value.
 */
package com.valvodor.mobile.scene.prefs;

import com.valvodor.mobile.scene.util.text.StringUtil;

public class SettingsHelper {

    /**
     * Writes two defaults, each committed as a separate write.
     */
    public static void initDefaults(int deviceMaxSongSize) {
        putValue(PrefKey.KEY_FIRST_OFFLINE, false);
        putValue(PrefKey.KEY_MAX_CACHE_SONGS, deviceMaxSongSize);
    }

    /**
     * The branches test valueType one after another, and at most one of them matches, so only one
     * write happens.
     */
    public static void putValue(PrefKey key, Object value) {
        if (key.valueType.equals(Integer.class)) {
            SettingsPrefs.putInt(key.keyName, StringUtil.parseIntOrZero(value));
        } else if (key.valueType.equals(Long.class)) {
            SettingsPrefs.putLong(key.keyName, StringUtil.parseLongOrZero(value).longValue());
        }
        if (key.valueType.equals(String.class)) {
            // String.valueOf stores a null value as the text "null", not as a missing entry.
            SettingsPrefs.putString(key.keyName, String.valueOf(value));
        }
        if (key.valueType.equals(Boolean.class)) {
            SettingsPrefs.putBoolean(key.keyName, StringUtil.toBooleanOrFalse(value));
        }
    }

    /**
     * The default is cast to the key's boxed type, so a null default for an Integer, Long or
     * Boolean key throws NullPointerException when unboxed. The result is an unchecked cast, so T
     * must match valueType or the caller gets a ClassCastException.
     */
    public static <T> T getValue(PrefKey key, T def) {
        Object result;
        if (key.valueType.equals(Integer.class)) {
            result = SettingsPrefs.getInt(key.keyName, (Integer) def);

        } else if (key.valueType.equals(Long.class)) {
            result = SettingsPrefs.getLong(key.keyName, (Long) def);

        } else if (key.valueType.equals(Boolean.class)) {
            result = SettingsPrefs.getBoolean(key.keyName, (Boolean) def);

        } else if (key.valueType.equals(String.class)) {
            result = SettingsPrefs.getString(key.keyName, (String) def);

        } else {
            throw new IllegalArgumentException("参数错误");
        }
        return (T) result;
    }

    /**
     * These keys are plain strings outside PrefKey. Each is committed on its own, so the three are
     * not written atomically.
     */
    public static void saveUserData(String user_info, String user_count, String user_bind_list) {
        SettingsPrefs.putString("user_info", user_info);
        SettingsPrefs.putString("user_count", user_count);
        SettingsPrefs.putString("user_bind_list", user_bind_list);
    }
}
