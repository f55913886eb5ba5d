/*
 * Wraps the scene and song service as static calls that build a parameter map, send it with
 * ApiClient.request and read the reply string. The map's "method" entry names the remote
 * operation. Replies are read in one of three ways: through ResultParser.parseResult and
 * isSuccess, then apiResult.getValues(); by parsing the raw string with org.json or Jackson and
 * treating an integer "code" of 0 as success; or by passing the raw reply and a throwException
 * flag to a FeedApi parser. Paged calls send pageNo * pageSize as the offset.
 * fetchSceneSongdexList also hands the songdexes it keeps to a SongdexSaveTask on another thread.
 * fetchNewScenes writes scene tables through SceneDao.
 */
package com.valvodor.mobile.scene.api;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.api.request.ApiClient;
import com.valvodor.mobile.scene.api.request.ApiResult;
import com.valvodor.mobile.scene.api.request.ResultParser;
import com.valvodor.mobile.scene.dao.SceneDao;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.model.SceneSongdexResult;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.prefs.PrefKey;
import com.valvodor.mobile.scene.prefs.SettingsHelper;
import com.valvodor.mobile.scene.util.CollectionUtils;
import com.valvodor.mobile.scene.util.DateUtils;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.FeedApi;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.scene.util.ThreadUtil;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class SceneApi {

    /**
     * Sent as the "status" parameter of getNotifyCount; it is boxed once here, so every call puts
     * the same Integer object into its map.
     */
    private static final Integer defaultStatus = Integer.valueOf(0);

    /**
     * Requests one page of songdexes for a scene. The result's totalCount comes from the server's
     * "count", and its songdexList holds only songdexes that have at least one song. The result
     * and its list are created before the request, so a failed request still returns a non-null
     * result with an empty list, and this method leaves totalCount unset. Example: pageNo 2 and
     * pageSize 20 send offset 40 and size 20.
     */
    public static SceneSongdexResult fetchSceneSongdexList(Scene scene, int pageNo, int pageSize) {
        LinkedList<Songdex> linkedlist = new LinkedList<Songdex>();
        SceneSongdexResult sceneSongdexResult = new SceneSongdexResult();
        sceneSongdexResult.songdexList = linkedlist;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("method", "scene.songdexList");
        map.put("offset", pageNo * pageSize);
        map.put("size", pageSize);
        // The preferred language comes from settings, with 0 as the fallback when no preference is
        // stored.
        map.put("language", SettingsHelper.getValue(PrefKey.KEY_LANGUAGE_PREFER, 0));
        map.put("tagId", scene.tagId);
        map.put("tagName", scene.tagName);
        map.put("time", DateUtils.getCurrentDateTime());
        map.put("type", scene.type.code);
        map.put("sceneId", scene.id);
        String response = ApiClient.request(map);
        ApiResult apiResult = ResultParser.parseResult(response);

        if (ResultParser.isSuccess(apiResult)) {
            LinkedHashMap linkedHashMap = apiResult.getValues();
            // "count" is read through its string form; a missing key or a non-numeric value throws
            // here, and this method does not catch it.
            int count = Integer.parseInt(linkedHashMap.get("count")
                    .toString());
            // totalCount is the server's figure, set before filtering, so it can be larger than
            // the number of songdexes kept in songdexList.
            sceneSongdexResult.totalCount = count;
            List<LinkedHashMap<Object, Object>> songdexs = (List<LinkedHashMap<Object, Object>>) linkedHashMap
                    .get("songdexs");
            if (CollectionUtils.isNotEmpty(songdexs)) {
                for (LinkedHashMap<Object, Object> map1 : songdexs) {
                    Songdex songdex = new Songdex(map1);
                    // Songdexes with an empty songList are dropped from both the returned list and
                    // the list handed to the save task.
                    if (CollectionUtils.isNotEmpty(((List<Song>) (songdex.songList)))) {
                        linkedlist.add(songdex);
                        if (PlaybackState.isLogEnabled()) {
                            AppLog.debug("SceneApi",
                                    String.format("从场景 '" + scene.name
                                            + "' 取到歌单: %s", songdex.title));
                        }
                    }
                }
                // Saving runs on another thread with a copy of the list, since the dumper shuffles
                // it. The task runs even when every songdex was filtered out.
                ThreadUtil.execute(new SongdexSaveTask(scene, new LinkedList<Songdex>(linkedlist)));
            } else if (PlaybackState.isLogEnabled()) {
                AppLog.debug("SceneApi", "没有取到歌单:(");
            }
        } else if (PlaybackState.isLogEnabled()) {
            AppLog.debug("SceneApi", "我去。没取到数据，怎么可能啊：" + scene.tagName);
        }
        return sceneSongdexResult;
    }

    /**
     * Refreshes the local scene tables from scene.newScenes. Each of the four lists that is
     * present and non-null in the reply replaces its table through SceneDao. A list that is absent
     * or null leaves its table untouched. On a normal return the value is an empty string, so a
     * caller learns of a failed request only from the error log.
     */
    public static String fetchNewScenes() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("method", "scene.newScenes");
        String response = ApiClient.request(map);
        ApiResult apiResult = ResultParser.parseResult(response);
        if (ResultParser.isSuccess(apiResult)) {
            Map<Object, Object> values = apiResult.getValues();

            if (values.containsKey("sceneTmpList")
                    && values.get("sceneTmpList") != null) {
                // The lists go to SceneDao unconverted, as raw lists of whatever the result parser
                // produced for each element.
                List scenes = (List) values.get("sceneTmpList");
                SceneDao.getInstance().replaceTmpScenes(scenes);
            }
            if (values.containsKey("periodList") && values.get("periodList") != null) {
                List periods = (List) values.get("periodList");
                SceneDao.getInstance().replacePeriods(periods);
            }
            if (values.containsKey("periodSceneList")
                    && values.get("periodSceneList") != null) {
                List scenes = (List) values.get("periodSceneList");
                SceneDao.getInstance().replacePeriodScenes(scenes);
            }
            if (values.containsKey("sceneList") && values.get("sceneList") != null) {
                List scenes = (List) values.get("sceneList");
                SceneDao.getInstance().replaceScenes(scenes);
            }
        } else if (PlaybackState.isLogEnabled()) {
            AppLog.error("SceneApi", "Get error when scene.newScenes()");
        }
        return "";
    }

    /**
     * Returns the current user's liked songs when isLike is true, and hated songs otherwise. The
     * list is empty when nobody is logged in or the request fails. Songs without an audioUrl are
     * left out.
     */
    public static List getLikeOrHateSongs(boolean isLike) {
        List<Song> results = new ArrayList<Song>();
        // Returning here comes before any use of PlaybackState.getCurrentUser(), whose userId the
        // request needs.
        if (!SceneUtil.isLoggedIn()) {
            return results;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", PlaybackState.getCurrentUser().userId);
        params.put("method", isLike ? "song.likedSongs" : "song.hatedSongs");
        String response = ApiClient.request(params);
        ApiResult apiResult = ResultParser.parseResult(response);
        if (ResultParser.isSuccess(apiResult)) {
            LinkedHashMap linkedHashMap = apiResult.getValues();
            List<LinkedHashMap<Object, Object>> songs = (List<LinkedHashMap<Object, Object>>) linkedHashMap
                    .get("songs");
            if (CollectionUtils.isNotEmpty(songs)) {
                for (LinkedHashMap<Object, Object> map : songs) {
                    Song song = new Song(map);
                    if (!SceneUtil.isEmptyOrNull(song.audioUrl)) {
                        song.isLiked = true;
                        results.add(song);
                    }
                }
            }
        }
        // The logged count is the number of songs kept after filtering, and it is logged whether
        // or not the request succeeded.
        if (PlaybackState.isLogEnabled()) {
            AppLog.debug("SceneApi",
                    String.format("我从服务器得知: 您有 %d 首喜欢的歌曲~", results.size()));
        }
        return results;
    }

    /**
     * Requests one page of recommended songdexes. The returned map is whatever
     * FeedApi.parseHotSongdex builds from the raw reply, with throwException passed straight
     * through to it.
     */
    public static Map getRecommendSongdexList(int pageNo, int pageSize,
            boolean throwException) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("method", "scene.newRecommendSongdexList");
        map.put("offset", pageNo * pageSize);
        map.put("size", pageSize);
        if (SceneUtil.isLoggedIn()) {
            long userId = 0;
            // A userId that is not a number leaves userId at 0, which matches none of the accounts
            // below, so no pubTime is sent.
            try {
                userId = Long.valueOf(PlaybackState.getCurrentUser().userId);
            } catch (NumberFormatException noop) {
            }
            // these fixed accounts also send a pubTime filter
            if (userId == 274878077836L || userId == 274879355824L
                    || userId == 274877907184L || userId == 274877907182L
                    || userId == 274877907160L) {
                // pubTime is the date 100 days before today, formatted by DateUtils.formatDate.
                String pubTimeStr = DateUtils.formatDate(DateUtils.getDateAfterDays(-100));
                map.put("pubTime", pubTimeStr);
            }
        }
        String response = ApiClient.request(map);
        return FeedApi.parseHotSongdex(response, throwException);
    }

    /**
     * Requests one page of notifications for userId. Unlike the songdex calls, the page length
     * goes in "limit" rather than "size". FeedApi.parseNotify turns the raw reply into the
     * returned map.
     */
    public static Map getNotifyList(String userId, int pageNo, int pageSize,
            Long startId, boolean throwException) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("method", "notify.notifyList");
        map.put("userId", userId);
        map.put("offset", pageNo * pageSize);
        map.put("limit", pageSize);
        // The same "comment;;up" template is sent by markNotifyRead and getNotifyCount, so all
        // three calls must be changed together.
        map.put("template", "comment;;up");
        map.put("startId", 17592186976614L);
        String response = ApiClient.request(map);
        return FeedApi.parseNotify(userId, response, throwException);
    }

    /**
     * Requests one page of the songdexes that userId published, using "author" as the filter.
     * FeedApi.parsePubSongdex builds the returned map.
     */
    public static Map getUserSongdexList(String userId, int pageNo, int pageSize,
            boolean throwException) {
        if (PlaybackState.isLogEnabled()) {
            AppLog.debug("SceneApi", "开始获取用户" + userId + "发过的的歌单... {page:"
                    + pageNo + ",offset:" + pageSize + "}");
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("method", "ugc.getSongdexListByUser");
        map.put("offset", pageNo * pageSize);
        map.put("size", pageSize);
        map.put("author", userId);
        String response = ApiClient.request(map);
        return FeedApi.parsePubSongdex(userId, response, throwException);
    }

    /**
     * Sends notify.readNotify for the user with the shared notification template. The reply is
     * discarded, so the caller cannot tell whether the server accepted it.
     */
    public static void markNotifyRead(String userId, long notifyId) {
        // 设置标记为已读
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("method", "notify.readNotify");
        params.put("userId", String.valueOf(userId));
        params.put("template", "comment;;up");
        if (PlaybackState.isLogEnabled()) {
            AppLog.debug("SceneApi", "设置编号为" + userId + "的用户已读过#" + notifyId);
        }
        ApiClient.request(params);
    }

    /**
     * Unbinds the given connect value, sent as a string. The result is true only when the reply
     * parses as JSON with an integer "code" of 0. A null reply, any other code, or any exception
     * (a missing "code" key included) gives false.
     */
    public static boolean unbindConnect(int connect) {
        boolean isSuccess = false;

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("method", "user.unBind");
        map.put("connect", String.valueOf(connect));

        try {
            String response = ApiClient.request(map);
            if (response != null) {
                JSONObject resultObj = new JSONObject(response);
                int code = resultObj.getInt("code");
                if (code == 0) {
                    isSuccess = true;
                } else {
                    if (PlaybackState.isLogEnabled()) {
                        AppLog.error("SceneApi", "e happened unBindShare(): " + response + map);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isSuccess;
    }

    /**
     * Removes a like from one song. The pattern is the same as in unbindConnect: true only for
     * code 0, and false for a null reply or any exception. The map capacity of 2 matches its two
     * entries.
     */
    public static boolean unlikeSong(long songId) {
        boolean result = false;
        Map<String, Object> map = new HashMap<String, Object>(2);
        map.put("method", "song.unLike");
        map.put("resource", songId);
        String response = ApiClient.request(map);
        if (response != null) {
            try {
                JSONObject obj = new JSONObject(response);
                int code = obj.getInt("code");
                if (code == 0) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Up-votes a songdex, identified to the server by its id and authorId. It returns true only
     * for code 0. Only JSONException is caught here, so other runtime exceptions reach the caller.
     */
    public static boolean upSongdex(Songdex songdex) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("method", "ugc.up");
        params.put("upTo", songdex.id);
        params.put("upToOwner", songdex.authorId);
        String response = ApiClient.request(params);
        if (response != null) {
            try {
                JSONObject resultObj = new JSONObject(response);
                int code = resultObj.getInt("code");
                if (code == 0) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Success is judged only by ResultParser.isSuccess on the parsed reply.
     */
    public static boolean sendRadioFeedback(String content) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("method", "radio.feedBack");
        map.put("content", content);
        String response = ApiClient.request(map);
        ApiResult apiResult = ResultParser.parseResult(response);
        return ResultParser.isSuccess(apiResult);
    }

    /**
     * errParams is copied into a new map, so adding "method" leaves the caller's map unchanged.
     * Any "method" key inside errParams is overwritten by "radio.crash".
     */
    public static boolean reportRadioCrash(HashMap<String, String> errParams) {
        Map<String, Object> map = new HashMap<String, Object>(errParams);
        map.put("method", "radio.crash");
        String result = ApiClient.request(map);
        ApiResult apiResult = ResultParser.parseResult(result);
        return ResultParser.isSuccess(apiResult);
    }

    /**
     * Returns the notification count that StringUtil.parseIntOrZero reads from "count". A failed
     * request also yields 0, so a caller cannot tell it apart from a server count of 0.
     */
    public static int getNotifyCount(String userId) {
        int count = 0;
        if (PlaybackState.isLogEnabled()) {
            AppLog.debug("SceneApi", "开始获取通知数量……");
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("method", "notify.notifyCount");
        params.put("template", "comment;;up");
        params.put("status", defaultStatus);
        params.put("userId", userId);
        params.put("startId", 17592186976614L);
        String response = ApiClient.request(params);
        ApiResult apiResult = ResultParser.parseResult(response);
        if (ResultParser.isSuccess(apiResult)) {
            LinkedHashMap linkedHashMap = apiResult.getValues();
            count = StringUtil.parseIntOrZero(linkedHashMap.get("count"));
        }
        return count;
    }

    /**
     * Returns a new map holding five fields copied from the reply's "mobileVersion". The map is
     * empty when the request fails or mobileVersion is missing. If mobileVersion exists but lacks
     * a field, that key is still present with a null value.
     */
    public static Map getRadioVersion() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("method", "radio.version");
        String response = ApiClient.request(map);
        Map<String, Object> result = new HashMap<String, Object>();
        ApiResult apiResult = ResultParser.parseResult(response);
        if (ResultParser.isSuccess(apiResult)) {
            LinkedHashMap linkedHashMap = apiResult.getValues();
            Map<Object, Object> mobileVersion = (Map<Object, Object>) linkedHashMap
                    .get("mobileVersion");
            if (mobileVersion != null) {
                result.put("id", mobileVersion.get("id"));
                result.put("version", mobileVersion.get("version"));
                result.put("content", mobileVersion.get("content"));
                result.put("time", mobileVersion.get("time"));
                result.put("force", mobileVersion.get("force"));
            }
        }
        return result;
    }

    /**
     * Requests one page of the songdexes that userId has up-voted. FeedApi.parseUpSongdex builds
     * the returned map.
     */
    public static Map getUpSongdexListByUser(String userId, int pageNo,
            int pageSize, boolean throwException) {
        if (PlaybackState.isLogEnabled()) {
            AppLog.debug("SceneApi", "开始获取用户" + userId + "赞过的的歌单... {page:"
                    + pageNo + ",offset:" + pageSize + "}");
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("method", "ugc.getUpSongdexListByUser");
        map.put("offset", pageNo * pageSize);
        map.put("size", pageSize);
        map.put("author", userId);
        String response = ApiClient.request(map);
        return FeedApi.parseUpSongdex(userId, response, throwException);
    }

    /**
     * Reverses upSongdex with the same parameters and the same result rules: true only for code 0,
     * and only JSONException is caught.
     */
    public static boolean unUpSongdex(Songdex songdex) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("method", "ugc.unUp");
        params.put("upTo", songdex.id);
        params.put("upToOwner", songdex.authorId);
        String response = ApiClient.request(params);
        if (response != null) {
            try {
                JSONObject resultObj = new JSONObject(response);
                int code = resultObj.getInt("code");
                if (code == 0) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns the lyric text, or an empty string in every other case. A lyricId of "0" skips the
     * request entirely. A null lyricId throws on the equals call below.
     */
    public static String getLyric(String lyricId) {
        if (!lyricId.equals("0")) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("method", "song.lyric");
            map.put("lyricId", lyricId);

            try {
                String response = ApiClient.request(map);
                if (response != null) {
                    JSONObject obj = new JSONObject(response);
                    int code = obj.getInt("code");
                    if (code == 0) {
                        // org.json's getJSONObject and getString throw JSONException on a missing
                        // key rather than returning null. A missing "values", "lyric" or "content"
                        // therefore ends in the catch block and returns "".
                        JSONObject values = obj.getJSONObject("values");
                        if (values != null && values.getJSONObject("lyric") != null) {
                            JSONObject jsonObj = values.getJSONObject("lyric");
                            if (jsonObj != null && jsonObj.getString("content") != null) {
                                String lyric = jsonObj.getString("content");
                                return lyric;
                            }
                        }

                    } else {
                        if (PlaybackState.isLogEnabled()) {
                            AppLog.error("SceneApi", "e happened lyric(): " + code + map);
                        }
                    }
                }
            } catch (Exception e) {
                // The failure log names the currently selected song's id rather than lyricId, and
                // is written only when a song is selected and logging is on.
                Song song = PlaybackState.getSelectedSong();
                if (song != null) {
                    if (PlaybackState.isLogEnabled()) {
                        AppLog.error("SceneApi", "未从服务器取到歌词，歌曲ID为:" + song.id);
                    }
                }
            }
        }
        return "";
    }

    /**
     * Requests one page of the user's feed, with "owner" as the filter. FeedApi.parseFeed builds
     * the returned map.
     */
    public static Map getUserFeed(String userId, int pageNo, int pageSize,
            boolean throwException) {
        if (PlaybackState.isLogEnabled()) {
            AppLog.debug("SceneApi", "开始获取用户" + userId + "的FEED... {page:"
                    + pageNo + ",offset:" + pageSize + "}");
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("method", "user.getFeedByUser");
        map.put("offset", pageNo * pageSize);
        map.put("size", pageSize);
        map.put("owner", userId);
        String response = ApiClient.request(map);
        return FeedApi.parseFeed(userId, response, throwException);
    }

    /**
     * Returns the reply's "values" object when code is 0, and null for a null reply, another code
     * or a JSONException.
     */
    public static JSONObject getBindList2() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("method", "user.bindList");
        String response = ApiClient.request(map);
        try {
            if (response != null) {
                JSONObject object = new JSONObject(response);
                int code = object.getInt("code");
                if (code == 0) {
                    JSONObject values = object.getJSONObject("values");
                    return values;
                } else {
                    if (PlaybackState.isLogEnabled()) {
                        AppLog.error("SceneApi", "e happened getBindList(): "
                                + code + map.toString());
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the server's scene version, read through StringUtil.parseLongOrZero, or -1 when the
     * request does not succeed.
     */
    public static long getSceneVersion() {
        HashMap params = new HashMap();
        params.put("method", "scene.getSceneVersion");
        String response = ApiClient.request(params);
        ApiResult apiResult = ResultParser.parseResult(response);
        if (ResultParser.isSuccess(apiResult)) {
            // resultMap<sceneVersion,value>
            LinkedHashMap resultMap = apiResult.getValues();
            long sceneVersion = StringUtil.parseLongOrZero(resultMap.get("sceneVersion"));
            return sceneVersion;
        }
        return -1L;

    }

    /**
     * Uses the same remote method as getUserFeed, adds a "type" of 37, and parses the reply with
     * FeedApi.parseRecentSongdexList instead of parseFeed.
     */
    public static Map getUserSongdexFeed(String userId, int pageNo, int pageSize,
            boolean throwException) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("method", "user.getFeedByUser");
        map.put("offset", pageNo * pageSize);
        map.put("size", pageSize);
        map.put("owner", userId);
        map.put("type", 37);
        String response = ApiClient.request(map);
        return FeedApi.parseRecentSongdexList(userId, response, throwException);
    }

    /**
     * Likes the songs named in resourceIds, which is sent as one "resources" string. The result
     * rules are those of unlikeSong.
     */
    public static boolean likeSong(String resourceIds) {
        boolean result = false;
        Map<String, Object> map = new HashMap<String, Object>(2);
        map.put("method", "song.like");
        map.put("resources", resourceIds);
        String response = ApiClient.request(map);
        if (response != null) {
            try {
                JSONObject obj = new JSONObject(response);
                int code = obj.getInt("code");
                if (code == 0) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Parses the reply with a Jackson ObjectMapper into a plain Map. It returns songdexCount from
     * "values" when code is 0, and 0 for a blank reply, another code or an IOException.
     */
    public static int getSongdexCountByUser(String userId) {
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("method", "ugc.getSongdexCountByUser");
        map.put("author", userId);
        String resultString = ApiClient.request(map);
        if (!StringUtil.isBlankOrNull(resultString)) {

            ObjectMapper objectMapper = new ObjectMapper();
            Map<String, Object> result = null;
            try {
                result = objectMapper.readValue(resultString, Map.class);
                int code = StringUtil.parseIntOrZero(result.get("code"));
                if (code == 0) {
                    Map<Object, Object> values = (Map<Object, Object>) result
                            .get("values");
                    int songdexCount = StringUtil.parseIntOrZero(values
                            .get("songdexCount"));
                    return songdexCount;
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Same flow as getSongdexCountByUser, but reads "upCountOfSongdex" from the up-count method.
     */
    public static int getUpSongdexCountByUser(String userId) {
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("method", "ugc.getUpSongdexCountByUser");
        map.put("author", userId);
        String resultString = ApiClient.request(map);
        if (!StringUtil.isBlankOrNull(resultString)) {

            ObjectMapper objectMapper = new ObjectMapper();
            Map<String, Object> result = null;
            try {
                result = objectMapper.readValue(resultString, Map.class);
                int code = StringUtil.parseIntOrZero(result.get("code"));
                if (code == 0) {
                    Map<?, ?> values = (Map<?, ?>) result.get("values");
                    int upCount = StringUtil.parseIntOrZero(values
                            .get("upCountOfSongdex"));
                    return upCount;
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * The request carries the logged-in user's id from PlaybackState. The userId argument goes
     * only to FeedApi.parseRecentSongdex, which is called with throwException true.
     */
    public static Songdex getMyProfileSongdex(String userId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("method", "user.myProfile");
        map.put("userId", PlaybackState.getCurrentUser().userId);
        map.put("type", 37);
        String resultString = ApiClient.request(map);
        return FeedApi.parseRecentSongdex(userId, resultString, true);
    }

}
