/*
 * Parses server JSON for feeds, songdex lists (hot, up, pub, recent) and notifications into model
 * objects, and caches the raw responses on the device. Each parse method checks the top-level code
 * and builds a result from the values object only when the code is 0. When its save flag is set
 * and storage reports free megabytes, it writes the unchanged JSON string to a fixed file in the
 * dump directory. The matching load method reads that file back and calls the parser with the flag
 * off, so loading never rewrites the cache. countNewItems, getUserKey and parseIntIgnoringDots are
 * standalone helpers.
 */
package com.valvodor.mobile.scene.util;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.model.Feed;
import com.valvodor.mobile.scene.model.Notify;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.model.SongdexRec;
import com.valvodor.mobile.scene.prefs.PrefKey;
import com.valvodor.mobile.scene.prefs.SettingsHelper;
import com.valvodor.mobile.scene.util.device.StoragePathManager;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FeedApi {

    /**
     * Tag passed to every AppLog call in this class.
     */
    private static final String LOGTAG = "DataUtil";

    /**
     * 两个单集之中有几个是新的
     * @return 以新给老, 新的有几个
     */
    public static int countNewItems(List oldValue, List newValue) {
        // A null list on either side yields 0 rather than an exception.
        if(null == oldValue || null == newValue)
            return 0;
        
        // The set starts with every old item. add returns true only for an item not yet in the
        // set, and that item stays in it afterwards, so duplicates within newValue count once.
        // Example: old [a, b] and new [b, c, c] give 1. Matching relies on the items' equals and
        // hashCode.
        Set oldValueSet = new HashSet(oldValue);
        int newItemCount = 0;
        for(Object item : newValue) {
            if(oldValueSet.add(item))
                newItemCount++;
        }
        
        return newItemCount;
    }

    public static Map loadHotSongdex() {
        String json = null;
        ObjectMapper mapper = new ObjectMapper();
        try {
            File dumpDir = new File(StoragePathManager.getInstance().getDumpDir(), "hot_songdex");
            // parseHotSongdex wrote the response as a JSON string value, so reading it back as
            // String.class yields the original response text.
            json = mapper.readValue(dumpDir, String.class);
            
            // Parsing with the save flag off keeps the load from rewriting the file it just read.
            return parseHotSongdex(json, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        // Reached when reading the cache file throws an IOException.
        return null;
    }

    public static Map loadFeed(String userKey) {
        String json = null;
        ObjectMapper mapper = new ObjectMapper();
        try {
            // Each user key has its own feed cache file, under the same name that parseFeed
            // writes.
            File dumpDir = new File(StoragePathManager.getInstance().getDumpDir(), "feed_" + userKey);
            json = mapper.readValue(dumpDir, String.class);
            
            return parseFeed(userKey, json, false);
        } catch (IOException e) {
        }
        
        // Unlike loadHotSongdex, a read failure is swallowed without a stack trace, so a missing
        // cache simply yields null.
        return null;
    }

    /**
     * 通过key获取到json对象, 然后解析到值
     * @param userKey   用户名或者key
     * @param json  json字符串
     * @param isSaveToHand  是否保存到手机
     * @return 返回一个包含2个key的map, feed_list是一个feed对象列表, feed_count是一个整形值
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static Map parseFeed(String userKey, String json, boolean isSaveToHand) {
        // Blank or null JSON, a code other than 0 and an IOException all end at the null return
        // below. Callers must check for null before reading feed_list.
        if(!StringUtil.isBlankOrNull(json)) {
            // s1: parse the json data
            ObjectMapper mapper = new ObjectMapper();
            try {
                Map jsonMap = mapper.readValue(json, Map.class);
                int code = StringUtil.parseIntOrZero(jsonMap
                        .get("code"));
                
                // Only a code of 0 counts as success; any other value falls through to return
                // null.
                if(code == 0) {
                    List<Feed> feedList = new LinkedList<Feed>();
                    
                    // s2: get vaules map
                    Map valuesMap = (Map) jsonMap.get("values");
                    
                    // s3: get Feeds
                    List<LinkedHashMap> feeds = (List<LinkedHashMap>) valuesMap.get("feedList");
                    // When reading into Map, Jackson represents JSON objects as LinkedHashMap,
                    // which is why each feed entry can be typed this way.
                    for (LinkedHashMap feedMap : feeds) {
                        Feed feed = new Feed(feedMap);
                        // TYPE_PUBLISH_TIME_UGC feeds whose timeUgc has no songdex are dropped, so
                        // feed_list can be shorter than the server's count.
                        if(feed.type == Feed.TYPE_PUBLISH_TIME_UGC && feed.timeUgc.songdex == null)
                            continue;
                        feedList.add(feed);
                    }
                    
                    // s4: get count
                    int feedCountInt = StringUtil.parseIntOrZero(valuesMap.get("count"));
                    
                    // result:
                    Map result = new HashMap();
                    result.put("feed_list", feedList);
                    // feed_count comes from the server's count field, not from the filtered list,
                    // so it can differ from the size of feed_list.
                    result.put("feed_count", feedCountInt);
                    
                    // s5: 保存到手机  不要重命名文件, 要保持文件名称恒定不变
                    if(isSaveToHand && StoragePathManager.getInstance().getCurrentStorageAvailableMegabytes() > 0L) {
                        if(PlaybackState.isLogEnabled()) AppLog.debug(LOGTAG, "保存 FEED 到手机～");
                        
                        // The file name stays fixed per user key so loadFeed can find it. The raw
                        // json is written rather than the filtered list, so a later load repeats
                        // the same filtering.
                        File dumpDir = new File(StoragePathManager.getInstance().getDumpDir(), "feed_" + userKey);
                        mapper.writeValue(dumpDir, json);
                    }
                    
                    // log
                    if(PlaybackState.isLogEnabled()) AppLog.debug(LOGTAG, "取到" + feedList.size() + "条FEED, 操作完成:)");
                    return result;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } // end if
        
        return null;
    } // end parseFeed

    /**
     * 解析热门歌单 JSON.
     * @param jsonStr
     * @param isSave  是否保存到手机
     * @return map   int hot_count, List hot_rec_list
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static Map parseHotSongdex(String jsonStr, boolean isSave) {
        // Created up front so that blank JSON, a non-zero code or an IOException still return an
        // empty map; only a failing list entry returns null.
        Map resultMap = new HashMap();
        
        if(!StringUtil.isBlankOrNull(jsonStr)) {
            List<SongdexRec> hotRecList = new ArrayList<SongdexRec>();
            ObjectMapper mapper = new ObjectMapper();
            
            try {
                Map jsonMap = mapper.readValue(jsonStr, Map.class);
                int code = StringUtil.parseIntOrZero(jsonMap.get("code"));
                
                if(code == 0) {
                    // s1: get vaules map
                    Map valuesMap = (Map) jsonMap.get("values");
                    
                    // s2: get songdex count
                    int count = StringUtil.parseIntOrZero(valuesMap.get("count"));
                    
                    // s3: get recommend songdex(SongdexRec) list
                    List<LinkedHashMap> recommendSongdexVOList = (List<LinkedHashMap>) valuesMap.get("recommendSongdexVOList");
                    for (LinkedHashMap songdexMap : recommendSongdexVOList) {
                        try {
                            // A missing type key makes toString throw. That, or any exception
                            // while building a SongdexRec, abandons the whole result with null and
                            // skips the save step.
                            String typeStr = songdexMap.get("type").toString();
                            // A type that does not parse becomes -1. Like every value other than
                            // 13 and 98, it leaves the entry out of hot_rec_list.
                            int type = StringUtil.parseIntOr(typeStr, -1);
                            if(13 == type || 98 == type) {
                                SongdexRec songdexRec = new SongdexRec(songdexMap);
                                hotRecList.add(songdexRec);
                            }
                        } catch (Exception e) {
                            // 数据格式有可能不准确
                            // block the following code execution
                            return null;
                        }
                    } // end for 解析热门推荐歌单
                    
                    // s4: result
                    resultMap.put("hot_count", count);
                    // hot_count is the server's count and does not depend on how many entries
                    // passed the type filter.
                    resultMap.put("hot_rec_list", hotRecList);
                    
                    // s5: 保存到手机
                    if(isSave && StoragePathManager.getInstance().getCurrentStorageAvailableMegabytes() > 0L) {
                        if(PlaybackState.isLogEnabled()) AppLog.debug(LOGTAG, "保存 热门歌单列表 到手机～");
                        
                        File dumpDir = new File(StoragePathManager.getInstance().getDumpDir(), "hot_songdex");
                        // The raw jsonStr is saved so that loadHotSongdex can rebuild the same
                        // result. The file name carries no user key, so all user keys share this
                        // one file.
                        mapper.writeValue(dumpDir, jsonStr);
                    } // end if

                    // log
                    if(PlaybackState.isLogEnabled()) AppLog.debug(LOGTAG, String.format("取到热门歌单 %d 个;", count));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } // end if
        
        return resultMap;
    } // end parseHotSongdex

    public static String getUserKey() {
        // The empty default means that, while no key is stored, the value is blank and the
        // generation branch runs.
        String userKey = (String) SettingsHelper.getValue(PrefKey.User_G, "");
        if(StringUtil.isBlankOrNull(userKey)) {
            // The generated key of length 32 is stored before it is returned, so later calls read
            // this key back instead of generating a new one.
            userKey = SceneUtil.randomString(32);
            SettingsHelper.putValue(PrefKey.User_G, userKey);
        }
        
        return userKey;
    } // end getUserKey

    /**
     * 用户所赞过的歌单
     * @param json
     * @return map   int up_count, List up_list
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static HashMap parseUpSongdex(String userKey, String json, boolean isSave) {
        // An empty HashMap is returned for blank JSON, a non-zero code or an IOException, so
        // callers must test for the keys rather than for null.
        HashMap resultMap = new HashMap();
        
        if(!StringUtil.isBlankOrNull(json)) {
            List<Songdex> upList = new ArrayList<Songdex>();
            ObjectMapper mapper = new ObjectMapper();
            
            try {
                Map jsonMap = mapper.readValue(json, Map.class);
                int code = StringUtil.parseIntOrZero(jsonMap.get("code"));
                
                if(code == 0) {
                    // s1: get vaules map
                    Map valuesMap = (Map) jsonMap.get("values");
                    
                    // s2: get songdex(Songdex) list
                    List<LinkedHashMap> sdxList = (List<LinkedHashMap>) valuesMap.get("upListOfSongdex");
                    // A missing or empty upListOfSongdex leaves up_list empty, but up_count is
                    // still set.
                    if(CollectionUtils.isNotEmpty(sdxList)) {
                        for (LinkedHashMap songdexMap : sdxList) {
                            upList.add(new Songdex(songdexMap));
                        }
                    } // end if
                    
                    // s4: get songdex up count
                    int upCount = StringUtil.parseIntOrZero(valuesMap.get("upCountOfSongdex"));
                    
                    // s5: result
                    resultMap.put("up_list", upList);
                    // up_count is read from upCountOfSongdex, not taken from the size of up_list.
                    resultMap.put("up_count", upCount);
                    
                    // s6: 保存到手机
                    if(isSave && StoragePathManager.getInstance().getCurrentStorageAvailableMegabytes() > 0L) {
                        if(PlaybackState.isLogEnabled()) AppLog.debug(LOGTAG, "保存 赞过的歌单列表 到手机～");
                        
                        File dumpDir = new File(StoragePathManager.getInstance().getDumpDir(), "up_songdex_" + userKey);
                        // Named per user key, matching the file that loadUpSongdex reads.
                        mapper.writeValue(dumpDir, json);
                    } // end if
                    
                    // log
                    if(PlaybackState.isLogEnabled()) AppLog.debug(LOGTAG, String.format("取到用户 %s 赞过的的歌单 %d 根;", userKey, upCount));
                } // end if
            } catch (IOException e) {
                e.printStackTrace();
            }
        } // end if
        
        return resultMap;
    } // end parseUpSongdex

    public static Map loadUpSongdex(String userKey) {
        String json = null;
        // A blank key returns null before any storage access, because the cache file name is built
        // from it.
        if(StringUtil.isBlank(userKey))
            return null;
        
        ObjectMapper mapper = new ObjectMapper();
        try {
            File dumpDir = new File(StoragePathManager.getInstance().getDumpDir(), "up_songdex_" + userKey);
            
            json = mapper.readValue(dumpDir, String.class);
            // The save flag is off, so reading the cache never rewrites it.
            return parseUpSongdex(userKey, json, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        return null;
    } // end loadUpSongdex

    public static Map loadRecentSongdexList(String userKey) {
        String json = null;
        // A blank key returns null at once, because the file name depends on it.
        if(StringUtil.isBlank(userKey))
            return null;
        
        ObjectMapper mapper = new ObjectMapper();
        try {
            File dumpDir = new File(StoragePathManager.getInstance().getDumpDir(), "recent_songdex_list_" + userKey);
            
            json = mapper.readValue(dumpDir, String.class);
            return parseRecentSongdexList(userKey, json, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        return null;
    } // end loadRecentSongdexList

    /**
     * 最近收听过的歌单列表.
     * @param userKey
     * @param json
     * @param isSaveToHand
     * @return map   List songdex_list
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static Map parseRecentSongdexList(String userKey, String json,
            boolean isSaveToHand) {
        // Returns null, not an empty map, for blank JSON, a non-zero code or an IOException.
        if(!StringUtil.isBlankOrNull(json)) {
            ObjectMapper mapper = new ObjectMapper();
            
            try {
                Map jsonMap = mapper.readValue(json, Map.class);
                int code = StringUtil.parseIntOrZero(jsonMap
                        .get("code"));
                
                if(code == 0) {
                    List<Songdex> songdexList = new LinkedList<Songdex>();
                    // s1: get values map
                    Map valuesMap = (Map) jsonMap.get("values");
                    // s2: get feedList
                    List<Map> feeds = (List<Map>) valuesMap.get("feedList");
                    if(CollectionUtils.isNotEmpty(feeds)) {
                        for (Map feedMap : feeds) {
                            // Each feed entry holds its songdex under the songdex key. Only that
                            // nested object is kept, so songdex_list has one entry per feed, in
                            // server order.
                            songdexList.add(new Songdex((Map) feedMap.get("songdex")));
                        }
                    }
                    
                    // result:
                    Map result = new HashMap();
                    // songdex_list is the only key in the result; no count is returned.
                    result.put("songdex_list", songdexList);
                    
                    // s3: 保存到手机  不要重命名文件, 要保持文件名称恒定不变
                    if(isSaveToHand && StoragePathManager.getInstance().getCurrentStorageAvailableMegabytes() > 0L) {
                        if(PlaybackState.isLogEnabled()) AppLog.debug(LOGTAG, "保存 最近收听歌单列表 到手机～");
                        
                        File dumpDir = new File(StoragePathManager.getInstance().getDumpDir(), "recent_songdex_list_" + userKey);
                        // The file name matches the one loadRecentSongdexList reads for the same
                        // user key.
                        mapper.writeValue(dumpDir, json);
                    }
                    
                    // log
                    if(PlaybackState.isLogEnabled()) AppLog.debug(LOGTAG, "取到" + songdexList.size() + "条FEED, 操作完成:)");
                    return result;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } // end if
        
        return null;
    } // end parseRecentSongdexList

    /**
     * 用户最近在收听的歌单.
     * @param userKey
     */
    public static Songdex loadRecentSongdex(String userKey) {
        String json = null;
        if(StringUtil.isBlank(userKey))
            return null;
        
        ObjectMapper mapper = new ObjectMapper();
        try {
            File dumpDir = new File(StoragePathManager.getInstance().getDumpDir(), "recent_songdex_" + userKey);
            
            // Only the file read is inside this try; a read failure returns null.
            json = mapper.readValue(dumpDir, String.class);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        
        // Parsing runs outside the try, so whatever parseRecentSongdex returns, null included, is
        // passed straight back.
        return parseRecentSongdex(userKey, json, false);
    } // end loadRecentSongdex

    /**
     * 最近的一个收听的歌单解析.
     * @param userKey
     * @param json
     * @param isSaveToHand
     */
    public static Songdex parseRecentSongdex(String userKey, String json,
            boolean isSaveToHand) {
        // result is declared outside the try so the catch below can still return it.
        if(!StringUtil.isBlankOrNull(json)) {
            ObjectMapper mapper = new ObjectMapper();
            // result:
            Songdex result = null;
            
            try {
                Map jsonMap = mapper.readValue(json, Map.class);
                int code = StringUtil.parseIntOrZero(jsonMap
                        .get("code"));
                
                if(code == 0) {
                    // s1: 解析 songdex
                    Map values = (Map) jsonMap.get("values");
                    Map recentSongdex = (Map) values.get("recentSongdex");
                    // A response without recentSongdex returns null at once and is not saved, so
                    // any earlier cache file stays in place.
                    if(recentSongdex != null)
                        result = new Songdex(recentSongdex);
                    else
                        return null;
                    
                    // s2: 保存到手机  不要重命名文件, 要保持文件名称恒定不变
                    if(isSaveToHand && StoragePathManager.getInstance().getCurrentStorageAvailableMegabytes() > 0L) {
                        if(PlaybackState.isLogEnabled()) AppLog.debug(LOGTAG, "保存 最近收听的歌单到手机～");
                        
                        File dumpDir = new File(StoragePathManager.getInstance().getDumpDir(), "recent_songdex_" + userKey);
                        mapper.writeValue(dumpDir, json);
                    }
                    
                    return result;
                } // end if
            } catch (IOException e) {
                e.printStackTrace();
                // If parsing succeeded but writing the cache file failed, result already holds the
                // songdex and is still returned. A failure while reading the JSON leaves it null.
                return result;
            }
        } // end if
        
        return null;
    } // end parseRecentSongdex

    /**
     * 用户所发过的歌单
     * @param userKey
     * @return map   int pub_count, List pub_list
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static Map loadPubSongdex(String userKey) {
        // Unlike loadUpSongdex, the key is not checked for blank; the file name is built from
        // whatever key is passed.
        ObjectMapper mapper = new ObjectMapper();
        String json;
        try {
            File dumpDir = new File(StoragePathManager.getInstance().getDumpDir(), "pub_songdex_" + userKey);
            json = mapper.readValue(dumpDir, String.class);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
            
        // Only a failed file read returns null. parsePubSongdex itself returns a map even when the
        // cached JSON is blank or has a non-zero code.
        return parsePubSongdex(userKey, json, false);
    } // end loadPubSongdex

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static Map parsePubSongdex(String userKey, String json, boolean isSave) {
        // Returned even on failure: it is empty for blank JSON, a non-zero code or an IOException.
        Map resultMap = new HashMap();
        
        if(!StringUtil.isBlankOrNull(json)) {
            List<Songdex> pubList = new ArrayList<Songdex>();
            ObjectMapper mapper = new ObjectMapper();
            
            try {
                Map jsonMap = mapper.readValue(json, Map.class);
                int code = StringUtil.parseIntOrZero(jsonMap.get("code"));
                
                if(code == 0) {
                    // s1: get vaules map
                    Map valuesMap = (Map) jsonMap.get("values");
                    
                    // s3: get songdex count
                    int count = StringUtil.parseIntOrZero(valuesMap.get("songdexCount"));
                    
                    // s2: get Songdex(Songdex) list
                    List<LinkedHashMap> sdxList = (List<LinkedHashMap>) valuesMap.get("songdexList");
                    // Every entry is kept without filtering, in server order. pub_count comes from
                    // songdexCount, not from the size of pub_list.
                    for (LinkedHashMap songdexMap : sdxList) {
                        Songdex songdexRec = new Songdex(songdexMap);
                        pubList.add(songdexRec);
                    }
                    
                    // s4: result
                    resultMap.put("pub_list", pubList);
                    resultMap.put("pub_count", count);
                    
                    // s5: 保存到手机
                    if(isSave && StoragePathManager.getInstance().getCurrentStorageAvailableMegabytes() > 0L) {
                        if(PlaybackState.isLogEnabled()) AppLog.debug(LOGTAG, "保存 发过的歌单列表 到手机～");
                        
                        File dumpDir = new File(StoragePathManager.getInstance().getDumpDir(), "pub_songdex_" + userKey);
                        // Named per user key so that loadPubSongdex can read the same file back.
                        mapper.writeValue(dumpDir, json);
                    } // end if
                    
                    // log
                    if(PlaybackState.isLogEnabled()) AppLog.debug(LOGTAG, String.format("取到用户 %s 发过的的歌单 %d 根;", userKey, count));
                } // end if
            } catch (IOException e) {
                e.printStackTrace();
            }
        } // end if
        
        return resultMap;
    } // end parsePubSongdex

    /**
     * 解析成int, 忽略点".";
     * <br>
     * "12" = 12
     * <br>
     * "1.2" =  12
     * @param str
     */
    public static int parseIntIgnoringDots(String str) {
        // Every dot is removed before parsing: "1.2" and "12" both give 12, and "1.2.3" gives 123.
        // str must not be null, because replaceAll is called on it.
        return StringUtil.parseIntOrZero(str.replaceAll("[.]", ""));
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static Map parseNotify(String userKey, String json,
            boolean isSaveToHand) {
        // This map is always returned, so the method never gives null. It is empty when the JSON
        // is blank, the code is not 0 or anything throws before the result keys are set.
        Map resultMap = new HashMap();
        
        if(!StringUtil.isBlankOrNull(json)) {
            ObjectMapper mapper = new ObjectMapper();
            // Start time for the elapsed-time log written after the four result keys are set.
            long startTime = System.currentTimeMillis();
            try {
                @SuppressWarnings("rawtypes")
                LinkedHashMap jsonMap = mapper.readValue(json, LinkedHashMap.class);
                
                // A missing code makes toString throw, and a non-numeric code makes parseInt
                // throw. Both are caught below and leave the map empty.
                if(Integer.parseInt(jsonMap.get("code").toString()) == 0) {
                    
                    // s2: get values map
                    Map values = (Map) jsonMap.get("values");
                    
                    // s3: get data
                    Integer readCount = (Integer) values.get("readCount");
                    Integer unReadCount = (Integer) values.get("unReadCount");
                    ArrayList readUserRequestList = (ArrayList) values.get("readUserRequestList");
                    ArrayList unReadUserRequestList = (ArrayList) values.get("unReadUserRequestList");
                    
                    // s4: 解析实体类, 费时.... 
                    LinkedList<Notify> readNotifyList = new LinkedList<Notify>();
                    LinkedList<Notify> unReadNotifyList = new LinkedList<Notify>();
                    // Read entries use the one-argument Notify constructor, while unread entries
                    // below pass false as a second argument. Both lists keep server order.
                    for (LinkedHashMap feedMap : (ArrayList<LinkedHashMap>) readUserRequestList) {
                        Notify notify = new Notify(feedMap);
                        readNotifyList.add(notify);
                    }
                    for (LinkedHashMap feedMap : (ArrayList<LinkedHashMap>)unReadUserRequestList) {
                        Notify notify = new Notify(feedMap, false);
                        unReadNotifyList.add(notify);
                    }
    
                    // s5: result
                    resultMap.put("readCount", readCount);
                    resultMap.put("unReadCount", unReadCount);
                    // The four keys are set only after both lists are fully built. A failure in
                    // either loop leaves the map empty, while a failure while saving leaves it
                    // fully filled.
                    resultMap.put("readUserRequestList", readNotifyList);
                    resultMap.put("unReadUserRequestList", unReadNotifyList);
                    
                    SceneUtil.logElapsedTime("解析歌单JSON数据耗时", startTime);
                    // s6: 保存到手机
                    if(isSaveToHand && StoragePathManager.getInstance().getCurrentStorageAvailableMegabytes() > 0L) {
                        // This debug line is written whether or not PlaybackState.isLogEnabled()
                        // is set, unlike the other logs in this class.
                        AppLog.debug(LOGTAG, "保存提醒 到手机～");
                        
                        File dumpDir = new File(StoragePathManager.getInstance().getDumpDir(), "notify_" + userKey);
                        mapper.writeValue(dumpDir, json);
                    } // end if
                } // end if
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception ends here, not only an IOException, and is logged as an error;
                // whatever the map holds so far is still returned.
                AppLog.error(LOGTAG, "从服务器获取歌单列表时发生异常: " + e.toString());
            }
        } // end if
        
        return resultMap;
    }

    public static Map loadNotify(String userKey) {
        String json;
        ObjectMapper mapper = new ObjectMapper();
        try {
            File dumpDir = new File(StoragePathManager.getInstance().getDumpDir(), "notify_" + userKey);
            json = mapper.readValue(dumpDir, String.class);
        } catch (IOException e) {
            e.printStackTrace();
            // Null here means only that the cache file could not be read.
            return null;
        }
        
        
        // parseNotify always returns a map, so after a successful read the caller gets a map even
        // if the cached JSON fails to parse.
        return parseNotify(userKey, json, false);
    }
}
