/*
 * Supplies a songdex bag for a scene. It prefers a brand songdex from AdBrandBiz that is not yet
 * flagged top and has songs, and otherwise fetches a page of songdexes from the server. Page
 * cursors live in a static map keyed by scene tag name and are shared by all instances.
 * fetchSongdexBags advances the cursor before each request and then records the server's total
 * count, which sets the range of the next advance.
 */
package com.valvodor.mobile.scene.songdex.provider;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.api.SceneApi;
import com.valvodor.mobile.scene.biz.ad.AdBrandBiz;
import com.valvodor.mobile.scene.songdex.SongdexBags;
import com.valvodor.mobile.scene.songdex.SongdexPlayState;
import com.valvodor.mobile.scene.dao.AdSongdexDao;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.model.SceneSongdexResult;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.CollectionUtils;

import java.util.HashMap;
import java.util.LinkedList;

import debug.DebugLog;

public class CachedSongdexStrategy extends SongdexBagProvider {

    /**
     * Maps each scene tag name to its PageCursor; clearCursors resets paging for every scene.
     */
    protected static HashMap cursorsByScene                   = new HashMap();

    public CachedSongdexStrategy(Scene scene) {
        super(scene);
    }

    /**
     * Counts whole pages of 24. A total count of 100 gives 4 pages, so successive calls return 1,
     * 2, 3, 0, 1 and so on. Fewer than 24 items, or a cursor just created with count 0, gives page
     * 0.
     */
    private static int nextPageIndex(String scene) {
        PageCursor cursor = (PageCursor) cursorsByScene.get(scene);
        if (cursor == null) {
            cursor = new PageCursor(0, 0);
            cursorsByScene.put(scene, cursor);
        }
        int totalCount = cursor.totalCount;
        int numPerPage = 24;
        int totalPage = totalCount / numPerPage;
        if (totalPage == 0) {
            cursor.index = 0;
        } else {
            cursor.index = (cursor.index + 1) % totalPage;
        }
        return cursor.index;
    }

    public static LinkedList fetchSongdexBags(Scene scene) {
        // Uses 24 per page, the same size nextPageIndex counts with; any other size passed to the
        // overload is sent in the request, but paging is still counted in 24s.
        return fetchSongdexBags(scene, 24);
    }

    public static LinkedList fetchSongdexBags(Scene scene, int numPerPage) {
        int pageIndex = 0;
        SceneSongdexResult result = null;
        LinkedList songdexBags = null;
        if (scene == null) {
            return new LinkedList();
        }
        // The cursor advances before the request, so it uses the total count from the previous
        // fetch.
        pageIndex = nextPageIndex(scene.tagName);
        result = SceneApi.fetchSceneSongdexList(scene, pageIndex, numPerPage);
        // Tagging the result with the scene name lets updateTotalCount find this scene's cursor.
        result.scene = scene.tagName;
        if ( CollectionUtils.isEmpty(result.songdexList) && PlaybackState.isLogEnabled()) {
            AppLog.debug("OnlineModeSongdexBagProvider","Oh, my GOD, 木有从服务器取到歌单:(");
        }
        updateTotalCount(result);
        // May be null or empty when the server returns no songdexes.
        songdexBags = result.songdexList;

        return songdexBags;
    }

    public static void clearCursors() {
        cursorsByScene.clear();
    }

    /**
     * A missing cursor is created at index 0 with the reported total; any exception is printed and
     * ignored, so the fetch still returns its list.
     */
    private static void updateTotalCount(SceneSongdexResult result) {
        try {
            if (result != null && result.scene != null) {
                PageCursor cursor = (PageCursor) cursorsByScene.get(result.scene);
                if (cursor != null) {
                    if (cursor.totalCount != result.totalCount) {
                        cursor.totalCount = result.totalCount;
                    }
                } else {
                    PageCursor newCursor = new PageCursor(0, result.totalCount);
                    cursorsByScene.put(result.scene, newCursor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SongdexPlayState  createCachedSongdexBag() {
        SongdexPlayState playBack = null; 
        Songdex sceneSongdex = AdBrandBiz.getSceneSongdex(scene);
        // A brand songdex is used only if it is not flagged top, and it is then flagged top by id
        // in AdSongdexDao.
        if (sceneSongdex != null && !sceneSongdex.isTop) {
            playBack = new SongdexPlayState();
            playBack.setSongdex(sceneSongdex);
            AdSongdexDao.getInstance().setTop(sceneSongdex.id,true);
        }
        return playBack;
    }

    @Override
    public SongdexPlayState provide(boolean isFirst) {
        SongdexPlayState playBack = createCachedSongdexBag();
        // Falls back to the server page when there is no brand songdex or it has no songs; the
        // fallback bag holds no songdex if that page was empty.
        if ( playBack == null || !SongdexBags.hasSongs( playBack.getSongdex()) ) {
            DebugLog.log("OnlineModeSongdexBagProvider== provideSongdexBagFromSoftAD() 未能获取数据");
            playBack = super.toSongdexBag(fetchSongdexBags(scene));
        }
        return playBack;
    }

}
