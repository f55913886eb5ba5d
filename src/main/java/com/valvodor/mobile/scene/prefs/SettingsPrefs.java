/*
 * Wraps the app-wide private "settings" SharedPreferences file with static typed getters and
 * setters, so callers need no Context or Editor. SceneApp's app context must be available before
 * any call is made.
 */
package com.valvodor.mobile.scene.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.valvodor.mobile.scene.SceneApp;

public class SettingsPrefs {


    /**
     * Looked up again on each call; Android keeps the SharedPreferences instance for each file
     * name, so the lookup does not reread the file.
     */
    private static SharedPreferences getPrefs() {
        return SceneApp.getInstance().getAppContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getPrefs().getLong(key, defaultValue);
    }

    /**
     * Each setter gets a new Editor, so separate puts are never grouped together.
     */
    private static Editor getEditor() {
        return getPrefs().edit();
    }

    public static void putInt(String key, int value) {
        Editor editor = getEditor();
        editor.putInt(key, value);
        // commit() writes to disk synchronously on the calling thread; its boolean result is
        // ignored.
        editor.commit();
    }

    public static void putLong(String key, long value) {
        Editor editor = getEditor();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void putString(String key, String value) {
        Editor editor = getEditor();
        editor.putString(key, value);
        editor.commit();
    }

    public static void putBoolean(String key, boolean value) {
        Editor editor = getEditor();
        editor.putBoolean(key, value);
        editor.commit();
    }

}
