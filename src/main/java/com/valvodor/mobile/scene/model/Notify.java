/*
 * Notification record built from a parsed map. Top-level keys fill the plain fields, the JSON
 * string under info is parsed with Jackson into the rel_ fields, and the JSON string under its ugc
 * key becomes a Songdex. getMessage turns these into styled text, read and getHasRead track a read
 * flag, and equals and hashCode use only id.
 */
package com.valvodor.mobile.scene.model;

import android.text.Html;
import android.text.Spanned;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.valvodor.mobile.scene.util.text.StringUtil;
import com.valvodor.mobile.scene.util.DateUtils;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class Notify {

    public Object userIds;

    public Map infoMap;

    public boolean systemNotify;

    public int operType;

    public int template;

    public int status;

    public int resourceType;

    private Date addTime;

    public long id;

    public long userId;

    public long rel_ugc_id;

    public Songdex rel_ugc;

    public boolean rel_isComment;

    public boolean rel_isReply;

    public String rel_user_name;

    public String rel_comment;

    public String rel_user_headUrl;

    public String rel_ugc_title_url;

    public long rel_user_id;

    /**
     * Template value that marks a notification as a comment; any other template is rendered as a
     * like.
     */
    final int NOTIFY_TEMPLATE_COMMENT_NUMBER = 2;

    private boolean hasRead;

    public Notify() {

    }

    public Notify(Map map) {
        this(map, true);
    }

    /**
     * All parsing sits in one try block: if any step throws, the exception is printed and every
     * field after it keeps its default, so rel_ugc may stay null and hasRead stay false.
     */
    public Notify(Map map, boolean hasRead) {
        try {
            this.userIds = map.get("userIds");
            this.infoMap = (LinkedHashMap) map.get("infoMap");
            this.systemNotify = StringUtil.toBooleanOrFalse(map.get("systemNotify"));
            this.operType = StringUtil.parseIntOrZero(map.get("operType"));
            this.template = StringUtil.parseIntOrZero(map.get("template"));
            this.status = StringUtil.parseIntOrZero(map.get("status"));
            this.resourceType = StringUtil.parseIntOrZero(map.get("resourceType"));

            long timstamp = StringUtil.parseLongOrZero(map.get("addTime"));
            this.addTime = new Date(timstamp);

            this.id = StringUtil.parseLongOrZero(map.get("id"));
            this.userId = StringUtil.parseLongOrZero(map.get("userId"));

            // String.valueOf turns a missing info value into the text "null", which Jackson reads
            // as a JSON null, so the following info.get throws into the catch.
            String infoStr = String.valueOf(map.get("info"));

            ObjectMapper objectMapper = new ObjectMapper();

            @SuppressWarnings("unchecked")
            LinkedHashMap info = objectMapper.readValue(infoStr, LinkedHashMap.class);

            rel_ugc_id = StringUtil.parseLongOrZero(info.get("ugcId"));
            // Comment status comes from template, not from the info map; template 2 selects the
            // comment wording in getMessage.
            rel_isComment = template == NOTIFY_TEMPLATE_COMMENT_NUMBER;
            rel_isReply = StringUtil.toBooleanOrFalse(info.get("isReply"));
            // A missing key becomes the text "null" through String.valueOf, and that text then
            // appears in getMessage output.
            rel_user_name = String.valueOf(info.get("userName"));
            rel_comment = String.valueOf(info.get("comment"));
            rel_user_headUrl = String.valueOf(info.get("userheadUrl"));
            rel_ugc_title_url = String.valueOf(info.get("titleUrl"));
            rel_user_id = StringUtil.parseLongOrZero(info.get("userId"));

            // The ugc entry is itself a JSON string, so it is parsed a second time with the same
            // mapper.
            String ugcStr = String.valueOf(info.get("ugc"));
            @SuppressWarnings("unchecked")
            LinkedHashMap ugcMap = objectMapper.readValue(ugcStr, LinkedHashMap.class);
            rel_ugc = new Songdex(ugcMap);

            this.hasRead = hasRead;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses an empty title when rel_ugc was not built because the constructor failed before that point.
     */
    public Spanned getMessage() {
        String ugcTitle = rel_ugc == null ? "" : rel_ugc.title;
        // rel_isComment chooses between the comment sentence, which appends rel_comment, and the
        // like sentence; both wrap the user name and title in green font.
        if (rel_isComment) {
            return Html.fromHtml(StringUtil.wrapWithFontColor(rel_user_name, "green")
                    .concat(" 在歌单《")
                    .concat(StringUtil.wrapWithFontColor(ugcTitle, "green"))
                    .concat("》下评论了你")
                    .concat("：" + rel_comment));
        } else {
            return Html.fromHtml(StringUtil.wrapWithFontColor(rel_user_name, "green")
                    .concat(" 赞了你的歌单《")
                    .concat(StringUtil.wrapWithFontColor(ugcTitle, "green"))
                    .concat("》"));
        }
    }

    public boolean getHasRead() {
        return hasRead;
    }

    public void read() {
        hasRead = true;
    }

    public String getTimeDesc() {
        return DateUtils.formatRelativeTime(addTime);
    }

    /**
     * Hashes the decimal text of id, so notifications that equals treats as equal, by id, also get
     * equal hash codes.
     */
    @Override
    public int hashCode() {
        return String.valueOf(id).hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Notify) {
            Notify that = (Notify) o;
            return that.id == id ? true : false;
        } else {
            return false;
        }
    }
}
