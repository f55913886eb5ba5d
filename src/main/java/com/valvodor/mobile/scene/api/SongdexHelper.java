/*
 * Looks up a single user-generated songdex and its scenes on the server, and copies bundled
 * songdex dump files from the app assets to local storage. getUgc and getUgcScenes send a
 * parameter map through ApiClient and read the values only after ResultParser reports success.
 * copySongdexDumpAssets lists the asset directory with the Android AssetManager and copies
 * matching files with FileUtil.copyAsset.
 */
package com.valvodor.mobile.scene.api;

import android.content.Context;
import android.content.res.AssetManager;

import com.valvodor.mobile.scene.api.request.ApiClient;
import com.valvodor.mobile.scene.api.request.ApiResult;
import com.valvodor.mobile.scene.api.request.ResultParser;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.codec.FileUtil;
import com.valvodor.mobile.scene.util.device.StoragePathManager;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SongdexHelper {

    /**
     * Returns null when the request fails. Otherwise it returns a Songdex built from the reply's
     * "ugc" map.
     */
    public static Songdex getUgc(long id, long authorId, String userId) {
        Songdex songdex = null;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("method", "ugc.getUgc");
        map.put("ugcId", id);
        map.put("ugcAuthor", authorId);
        map.put("uid", userId);
        String response = ApiClient.request(map);
        ApiResult apiResult = ResultParser.parseResult(response);
        if (ResultParser.isSuccess(apiResult)) {
            LinkedHashMap linkedHashMap = apiResult.getValues();
            LinkedHashMap<Object, Object> ugcMap = (LinkedHashMap<Object, Object>) linkedHashMap
                    .get("ugc");
            songdex = new Songdex(ugcMap);

        }
        return songdex;
    }

    /**
     * Returns the ids of the scenes a songdex belongs to, as Long values read with
     * parseLongOrZero. The list is empty when the request fails.
     */
    public static ArrayList getUgcScenes(Songdex songdex) {
        ArrayList scenes = new ArrayList();
        HashMap params = new HashMap();
        params.put("ugcId", songdex.id);
        params.put("ugcAuthor", songdex.authorId);
        params.put("method", "ugc.getUgcScene");
        String response = ApiClient.request(params);
        ApiResult apiResult = ResultParser.parseResult(response);
        if (ResultParser.isSuccess(apiResult)) {
            LinkedHashMap linkedHashMap = apiResult.getValues();
            ArrayList<LinkedHashMap<Object, Object>> list = (ArrayList<LinkedHashMap<Object, Object>>) linkedHashMap
                    .get("scenes");
            for (LinkedHashMap<Object, Object> map : list) {
                Long id = StringUtil.parseLongOrZero(map.get("id"));
                scenes.add(id);
            }
            return scenes;
        }
        return scenes;
    }

    public static void copySongdexDumpAssets(Context context) {
        AssetManager assets = context.getAssets();
        String assetDirName = "scene_songdex_dump";
        File outPath = new File(StoragePathManager.getInstance().getDumpSongdexDir());
        // The directory is created before listing it. listFiles returns null when the path is not
        // a readable directory, and that case is treated like an empty directory.
        outPath.mkdirs();
        File[] listFiles = outPath.listFiles();

        // only copy the bundled dumps when the directory is still empty
        if (listFiles == null || listFiles.length == 0) {
            String filter = "scene_songdex_";
            try {
                String[] list = assets.list(assetDirName);
                for (String f : list) {
                    // Only assets whose names start with the prefix are copied; other files in the
                    // asset directory are skipped.
                    if (f.startsWith(filter)) {
                        FileUtil.copyAsset(assets,
                                assetDirName + File.separatorChar, f);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }
}
