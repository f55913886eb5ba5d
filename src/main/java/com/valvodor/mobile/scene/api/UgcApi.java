/*
 * Wraps the server's timeline content calls as blocking methods. Each one builds a parameter map,
 * sends it through ApiClient.requestSync and reads the JSON reply with org.json. Adding and
 * updating share one sender that differs only in the method name and the image fields, and on
 * success it writes the server's id back into the passed TimeUgc. The up-user list call turns each
 * reply entry into a User. Every call blocks the calling thread until ApiClient returns.
 */
package com.valvodor.mobile.scene.api;

import com.valvodor.mobile.scene.api.request.ApiClient;
import com.valvodor.mobile.scene.model.TimeUgc;
import com.valvodor.mobile.scene.model.User;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.DialogUtil;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UgcApi {

    /**
     * Sends with both image fields empty. Returns the server's id, or 0 when the request or the
     * parse fails.
     */
    public static long addTimeUgc(TimeUgc ugc) {
        return (long) sendTimeUgc("", "", ugc, "ugc.addTimeUgc");
    }

    /**
     * Returns 0 unless the reply has code 0 and values.timeUgcId. On success the same id is also
     * stored in ugc.id, so a later updateTimeUgc call with this object sends it as timeUgcId.
     */
    private static long sendTimeUgc(String picturePath, String shareImage, TimeUgc ugc, String action) {
        long time = 0L;
        Map<String, String> params = new HashMap<String, String>();
        // timeUgcId is sent only when ugc already carries a non-blank id, as it does after a
        // successful add.
        if (StringUtil.isNotBlank(ugc.id)) {
            params.put("timeUgcId", ugc.id);
        }
        params.put("ugcId", String.valueOf(ugc.songdex.id));
        params.put("ugcAuthor", String.valueOf(ugc.songdex.authorId));
        params.put("sceneId", String.valueOf(ugc.scene.id));
        params.put("sceneName", ugc.scene.name);
        params.put("curSongId", String.valueOf(ugc.song.id));
        params.put("desc", ugc.desc);
        params.put("image", picturePath);
        params.put("shareImage", shareImage);
        params.put("ptColor", DialogUtil.colorToString(ugc.primaryTextColor));
        params.put("stColor", DialogUtil.colorToString(ugc.secondaryTextColor));
        params.put("bgColor", DialogUtil.colorToString(ugc.backgroundColor));
        params.put("method", action);

        String content = ApiClient.requestSync(params);
        if (StringUtil.isNotBlank(content)) {
            try {
                JSONObject result = new JSONObject(content);
                // code is read through toString, so a numeric 0 and a string "0" both count as
                // success.
                if (Integer.valueOf(result.get("code").toString()) == 0) {
                    JSONObject values = result.getJSONObject("values");
                    time = values.getLong("timeUgcId");
                    ugc.id = String.valueOf(time);
                }
            } catch (JSONException e) {
                AppLog.error("UgcApi", e.getMessage());
            }
        }
        return time;
    }

    /**
     * Returns an empty list when no content comes back or the code is nonzero. If an entry lacks
     * id, name or heads.tiny, the JSONException ends the loop, and the users parsed before that
     * entry are still returned.
     */
    public static ArrayList getUpUserList(String ugcId, String ugcAuthorId, int start, int size) {
        ArrayList<User> upUserList = new ArrayList<User>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "ugc.upHeadList");
        params.put("ugcId", ugcId);
        params.put("ugcAuthor", ugcAuthorId);
        params.put("start", start + "");
        params.put("size", size + "");

        String content = ApiClient.requestSync(params);
        if (StringUtil.isNotBlank(content)) {
            try {
                JSONObject result = new JSONObject(content);
                if (Integer.valueOf(result.get("code").toString()) == 0) {
                    JSONObject values = result.getJSONObject("values");
                    JSONArray jsonArrayUpHeads = values.getJSONArray("upUserList");
                    JSONObject upHead = null;
                    for (int i = 0; i < jsonArrayUpHeads.length(); i++) {
                        upHead = (JSONObject) jsonArrayUpHeads.get(i);
                        User user = new User();
                        user.userId = upHead.getString("id");
                        user.name = upHead.getString("name");
                        JSONObject heads = upHead.getJSONObject("heads");
                        user.normalHead = heads.getString("tiny");
                        upUserList.add(user);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return upUserList;
    }

    /**
     * Sends nothing unless both image paths are non-blank. The returned id is not passed back to
     * the caller, but it is still written into ugc.id.
     */
    public static void updateTimeUgc(String imagePath, String shareImage, TimeUgc ugc) {
        if (!StringUtil.isBlank(imagePath) && !StringUtil.isBlank(shareImage)) {
            sendTimeUgc(imagePath, shareImage, ugc, "ugc.updateTimeUgc");
        }
    }
}
