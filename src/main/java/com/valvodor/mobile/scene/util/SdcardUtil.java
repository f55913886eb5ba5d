/*
 * Derives every path from Context.getExternalFilesDirs, where index 0 is the primary storage,
 * later indexes are secondary volumes, and an entry is null for a volume that is not available.
 * The mounted checks test those entries, and the path getters read the same indexes, so they
 * assume the matching check returned true.
 */
package com.valvodor.mobile.scene.util;

import android.content.Context;

import com.valvodor.mobile.scene.SceneApp;

import java.io.File;

/**
 * SD卡工具类：路径取应用自己在存储卡上的目录(Context.getExternalFilesDirs)
 */
public class SdcardUtil {

    private static File[] getAppDirs() {
        Context context = SceneApp.getInstance().getAppContext();
        return context.getExternalFilesDirs(null);
    }

    public static boolean isSdcardMounted() {
        return getAppDirs()[0] != null;
    }

    public static String getSdcardPath() {
        return getAppDirs()[0].getPath();
    }

    public static boolean hasExternalSdcard() {
        File[] dirs = getAppDirs();
        return dirs.length > 1 && dirs[1] != null;
    }

    public static String getExternalSdcardPath() {
        return getAppDirs()[1].getPath();
    }

    /**
     * @return 可用空间，单位MB(由File.getUsableSpace得出)
     */
    public static long getAvailableMegabytes(String path) {
        // Integer division rounds down: 1.5 MB of free space gives 1. File.getUsableSpace returns
        // 0 for a path that does not name a volume.
        return new File(path).getUsableSpace() / (1024 * 1024);
    }
}
