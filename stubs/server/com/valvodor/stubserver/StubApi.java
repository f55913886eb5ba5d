/*
 * Stands in for the app's server, which cannot be had: the API methods the app sends (see
 * src/main/java/com/valvodor/mobile/scene/api/**) over data held in memory, seeded from
 * stubs/server-data.json and changed by the calls. Field names and shapes follow the app's parsers
 * and model Map constructors. Used by StubServer; not part of the app.
 */
package com.valvodor.stubserver;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

final class StubApi {

    static final ObjectMapper MAPPER = new ObjectMapper();

    /** Codes other than 0; every answer but 0 carries values.message. */
    static final int BAD_SIG = 2, NEED_LOGIN = 3, NOT_FOUND = 4, BAD_LOGIN = 5, EMAIL_TAKEN = 6,
            UNKNOWN_EMAIL = 7, UNKNOWN_METHOD = 1;

    private final Map<String, Object> seed;
    private final List<Map<String, Object>> users, scenes, songs, songdexes, essays, comments, ups, timeUgcs;
    private final Map<String, Long> sessions = new HashMap<>();
    private final Set<Long> readNotifies = new HashSet<>();
    private final Map<String, List<Map<String, Object>>> records = new HashMap<>();
    private final Map<String, Object[]> files = new HashMap<>();
    private long nextId = 9000001L;

    StubApi(Map<String, Object> seed) {
        this.seed = seed;
        users = list(seed.get("users"));
        scenes = list(seed.get("scenes"));
        songs = list(seed.get("songs"));
        songdexes = list(seed.get("songdexes"));
        essays = list(seed.get("essays"));
        comments = list(seed.get("comments"));
        ups = list(seed.get("ups"));
        timeUgcs = list(seed.get("timeUgcs"));
        for (Map<String, Object> u : users) {
            if (u.get("session") != null) {
                sessions.put(str(u.get("session")), lg(u.get("id")));
            }
        }
    }

    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static Map<String, Object> reply(int code, Map<String, Object> values) {
        return obj("code", code, "values", values);
    }

    synchronized Map<String, Object> call(String method, Map<String, String> p) {
        try {
            return reply(0, dispatch(method == null ? "" : method, p));
        } catch (Fail f) {
            return reply(f.code, obj("message", f.getMessage()));
        }
    }

    private Map<String, Object> dispatch(String method, Map<String, String> p) {
        switch (method) {
            case "scene.getSceneVersion": return obj("sceneVersion", seed.get("sceneVersion"));
            case "scene.newScenes": return obj("sceneTmpList", seed.get("sceneTmpList"), "periodList", seed.get("periods"),
                    "periodSceneList", seed.get("periodScenes"), "sceneList", map(scenes, this::sceneView));
            case "scene.songdexList": return sceneSongdexes(p);
            case "scene.newRecommendSongdexList": return recommendations(p);
            case "song.likedSongs": return likedSongs(login(p));
            case "song.hatedSongs": login(p); return obj("songs", new ArrayList<>());
            case "song.like": return like(login(p), str(p.get("resources")), true);
            case "song.unLike": return like(login(p), str(p.get("resource")), false);
            case "song.lyric": return lyric(str(p.get("lyricId")));
            case "notify.notifyList": return notifyList(login(p), p);
            case "notify.notifyCount": return obj("count", count(notifications(login(p)), n -> lg(n.get("status")) == 0));
            case "notify.readNotify": return readNotify(login(p));
            case "ugc.getSongdexListByUser": return obj("songdexCount", published(lg(p.get("author"))).size(),
                    "songdexList", page(map(published(lg(p.get("author"))), s -> songdexView(s, viewer(p))), p, "offset", "size"));
            case "ugc.getSongdexCountByUser": return obj("songdexCount", published(lg(p.get("author"))).size());
            case "ugc.getUpSongdexListByUser": return obj("upCountOfSongdex", upsBy(lg(p.get("author"))).size(),
                    "upListOfSongdex", page(map(upsBy(lg(p.get("author"))), u -> songdexView(songdex(lg(u.get("songdex"))), viewer(p))), p, "offset", "size"));
            case "ugc.getUpSongdexCountByUser": return obj("upCountOfSongdex", upsBy(lg(p.get("author"))).size());
            case "ugc.up": return up(login(p), p, true);
            case "ugc.unUp": return up(login(p), p, false);
            case "ugc.getUgc": return getUgc(p);
            case "ugc.getUgcScene": return obj("scenes", map(ids(findUgc(p).get("sceneIds")), id -> sceneView(scene(id))));
            case "ugc.addTimeUgc": case "ugc.updateTimeUgc": return saveTimeUgc(login(p), p);
            case "ugc.upHeadList": return upHeadList(p);
            case "user.getFeedByUser": return feed(p);
            case "user.myProfile": return myProfile(p);
            case "user.login": return loginUser(p);
            case "user.register": return register(p);
            case "user.forgetPassword": return forgetPassword(p);
            case "user.updateUser": return updateUser(login(p), p);
            case "user.getUserInfo": return obj("userInfo", userInfo(user(lg(p.get("userId")))));
            case "user.device": record("device", p); return obj();
            case "user.connectSDKLogin": return connectLogin(p);
            case "user.bindList": return bindList(user(login(p)));
            case "user.unBind": bindList(user(login(p))).remove(str(p.get("connect"))); return obj();
            case "comment.addComment": return addComment(login(p), p);
            case "comment.commentList": return commentList(p);
            case "radio.feedBack": record("feedback", p); return obj();
            case "radio.crash": record("crash", p); return obj();
            case "radio.version": return obj("mobileVersion", seed.get("mobileVersion"));
            case "ad.getAdList": return obj("currentAdList", seed.get("currentAdList"), "nextAdList", seed.get("nextAdList"));
            case "ad.getSoftAdList": return softAds(p);
            case "ad.updateViewCount": record("viewCount", p); return obj();
            default: throw new Fail(UNKNOWN_METHOD, "unknown method: " + method);
        }
    }

    // ---- scenes, songdexes, songs

    private Map<String, Object> sceneView(Map<String, Object> s) {
        return obj("id", s.get("id"), "name", s.get("name"), "name_en", s.get("name_en"), "tagId", s.get("tagId"),
                "tagName", s.get("tagName"), "rank", s.get("rank"), "type", s.get("type"),
                "shareContent", s.get("shareContent"), "addTIme", s.get("addTime"));
    }

    private Map<String, Object> songView(Map<String, Object> s, long viewer) {
        Map<String, Object> v = new LinkedHashMap<>(s);
        String cover = "{base}/media/covers/album-" + str(s.get("albumId")) + ".png";
        v.putIfAbsent("mp3", "{base}/media/songs/" + lg(s.get("id")) + ".mp3");
        v.putIfAbsent("audioUrl", v.get("mp3"));
        for (String key : new String[] {"bigCover", "normalCover", "smallCover", "tinyCover"}) {
            v.putIfAbsent(key, cover);
        }
        v.putIfAbsent("lyricId", "0");
        v.put("liked", viewer != 0 && likeOf(user(viewer, false), lg(s.get("id"))) != null);
        return v;
    }

    private Map<String, Object> songdexView(Map<String, Object> sd, long viewer) {
        long id = lg(sd.get("id"));
        Map<String, Object> author = user(lg(sd.get("author")), false);
        List<Map<String, Object>> songList = new ArrayList<>();
        for (long songId : ids(sd.get("songIds"))) {
            songList.add(songView(song(songId), viewer));
        }
        return obj("id", id, "author", sd.get("author"), "authorId", sd.get("author"),
                "authorName", author == null ? "" : author.get("name"), "authorHead", author == null ? "" : head(author),
                "title", sd.get("title"), "desc", sd.get("desc"),
                "coverUrl", sd.getOrDefault("coverUrl", "{base}/media/covers/songdex-" + id + ".png"),
                "upCount", count(ups, u -> lg(u.get("songdex")) == id),
                "commentCount", count(comments, c -> lg(c.get("resourceId")) == id),
                "allPlayCount", sd.getOrDefault("allPlayCount", 0), "pvCount", sd.getOrDefault("pvCount", 0),
                "addTime", sd.get("addTime"), "uped", upOf(viewer, id) != null, "top", false,
                "extraTitle", sd.get("extraTitle"), "extraContent", sd.get("extraContent"),
                "extraUrl", sd.get("extraUrl"), "extraVisible", sd.getOrDefault("extraVisible", 0),
                "songList", songList);
    }

    private Map<String, Object> sceneSongdexes(Map<String, String> p) {
        long sceneId = lg(p.get("sceneId")), tagId = lg(p.get("tagId"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> sd : songdexes) {
            for (long id : ids(sd.get("sceneIds"))) {
                Map<String, Object> scene = scene(id, false);
                if (id == sceneId || (tagId != 0 && scene != null && lg(scene.get("tagId")) == tagId)) {
                    found.add(sd);
                    break;
                }
            }
        }
        return obj("count", found.size(), "songdexs", page(map(found, s -> songdexView(s, viewer(p))), p, "offset", "size"));
    }

    /** Type 98 entries for songdexes with a "recommend" block, type 13 for essays; newest first. */
    private Map<String, Object> recommendations(Map<String, String> p) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> sd : songdexes) {
            Map<String, Object> rec = mapOf(sd.get("recommend"));
            if (rec != null) {
                items.add(obj("type", 98, "title", sd.get("title"), "summary", rec.get("summary"),
                        "coverUrl", songdexView(sd, 0).get("coverUrl"), "pubTime", rec.get("pubTime"),
                        "sceneList", map(ids(sd.get("sceneIds")), id -> sceneView(scene(id))),
                        "songdexVO", songdexView(sd, viewer(p))));
            }
        }
        for (Map<String, Object> e : essays) {
            items.add(obj("type", 13, "title", e.get("title"), "summary", e.get("summary"),
                    "coverUrl", e.getOrDefault("coverUrl", "{base}/media/covers/essay-" + lg(e.get("id")) + ".png"),
                    "pubTime", e.get("pubTime"), "sceneList", map(ids(e.get("sceneIds")), id -> sceneView(scene(id))),
                    "textVO", obj("id", e.get("id"), "author", e.get("author"), "pvCount", e.get("pvCount"))));
        }
        long since = parseTime(p.get("pubTime"));
        items.removeIf(i -> lg(i.get("pubTime")) < since);
        items.sort(Comparator.comparingLong((Map<String, Object> i) -> lg(i.get("pubTime"))).reversed());
        return obj("count", items.size(), "recommendSongdexVOList", page(items, p, "offset", "size"));
    }

    private Map<String, Object> lyric(String lyricId) {
        Object content = mapOf(seed.get("lyrics")).get(lyricId);
        if (content == null) {
            throw new Fail(NOT_FOUND, "没有歌词");
        }
        return obj("lyric", obj("id", lyricId, "content", content));
    }

    private Map<String, Object> likedSongs(long uid) {
        List<Map<String, Object>> likes = new ArrayList<>(list(user(uid).get("likes")));
        Collections.reverse(likes);
        return obj("songs", map(likes, l -> songView(song(lg(l.get("song"))), uid)));
    }

    private Map<String, Object> like(long uid, String resources, boolean like) {
        List<Map<String, Object>> likes = list(user(uid).get("likes"));
        int changed = 0;
        for (String r : resources.split("[,;\\s]+")) {
            long songId = lg(r);
            if (song(songId, false) == null) {
                continue;
            }
            Map<String, Object> old = likeOf(user(uid), songId);
            if (like && old == null) {
                likes.add(obj("song", songId, "time", System.currentTimeMillis()));
            } else if (!like && old != null) {
                likes.remove(old);
            }
            changed++;
        }
        if (changed == 0) {
            throw new Fail(NOT_FOUND, "没有这首歌");
        }
        return obj("count", changed);
    }

    private Map<String, Object> softAds(Map<String, String> p) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : mapOf(seed.get("softAdList")).entrySet()) {
            // "top" stays false: the app marks a scene's songdex top itself once it has offered it
            result.put(e.getKey(), map(ids(e.getValue()), id -> songdexView(songdex(id), viewer(p))));
        }
        return obj("day", p.get("day"), "songdexs", result);
    }

    // ---- UGC: ups, time snapshots

    /** The songdex named by ugcId whose author is ugcAuthor. */
    private Map<String, Object> findUgc(Map<String, String> p) {
        Map<String, Object> sd = songdex(lg(p.get("ugcId")));
        if (lg(sd.get("author")) != lg(p.get("ugcAuthor"))) {
            throw new Fail(NOT_FOUND, "没有这个歌单");
        }
        return sd;
    }

    private Map<String, Object> getUgc(Map<String, String> p) {
        Map<String, Object> sd = findUgc(p);
        sd.put("pvCount", lg(sd.get("pvCount")) + 1);
        return obj("ugc", songdexView(sd, viewer(p)));
    }

    /** The page of the songdex id whose author is author (title, description, author name); null if there is none. */
    synchronized String songdexPage(long id, long author) {
        Map<String, Object> sd = songdex(id, false);
        if (sd == null || lg(sd.get("author")) != author) {
            return null;
        }
        return "<html><body><h1>" + str(sd.get("title")) + "</h1><p>" + str(sd.get("desc")) + "</p><p>"
                + str(user(author).get("name")) + "</p></body></html>";
    }

    private Map<String, Object> up(long uid, Map<String, String> p, boolean up) {
        long id = lg(songdex(lg(p.get("upTo"))).get("id"));
        Map<String, Object> old = upOf(uid, id);
        if (up && old == null) {
            ups.add(obj("id", nextId++, "user", uid, "songdex", id, "time", System.currentTimeMillis()));
        } else if (!up && old != null) {
            ups.remove(old);
        }
        return obj("upCount", count(ups, u -> lg(u.get("songdex")) == id));
    }

    private Map<String, Object> upHeadList(Map<String, String> p) {
        long id = lg(findUgc(p).get("id"));
        List<Map<String, Object>> heads = new ArrayList<>();
        for (int i = ups.size() - 1; i >= 0; i--) {
            if (lg(ups.get(i).get("songdex")) == id) {
                Map<String, Object> u = user(lg(ups.get(i).get("user")));
                heads.add(obj("id", String.valueOf(u.get("id")), "name", u.get("name"),
                        "heads", obj("tiny", head(u), "small", head(u), "normal", head(u))));
            }
        }
        return obj("count", heads.size(), "upUserList", page(heads, p, "start", "size"));
    }

    /** ugc.addTimeUgc and ugc.updateTimeUgc: a known timeUgcId of this user is updated, else a new one is made. */
    private Map<String, Object> saveTimeUgc(long uid, Map<String, String> p) {
        Map<String, Object> t = null;
        for (Map<String, Object> old : timeUgcs) {
            if (lg(old.get("id")) == lg(p.get("timeUgcId")) && lg(old.get("author")) == uid) {
                t = old;
            }
        }
        if (t == null) {
            Map<String, Object> sd = findUgc(p);
            t = obj("id", nextId++, "author", uid, "songdex", sd.get("id"), "addTime", System.currentTimeMillis());
            timeUgcs.add(t);
            List<Long> listened = ids(user(uid).get("listened"));
            listened.remove(lg(sd.get("id")));
            listened.add(0, lg(sd.get("id")));
            user(uid).put("listened", listened);
        }
        String[][] fields = {{"curSongId", "song"}, {"sceneId", "sceneId"}, {"sceneName", "sceneName"}, {"desc", "desc"},
                {"image", "image"}, {"shareImage", "shareImage"}, {"ptColor", "ptColor"}, {"stColor", "stColor"},
                {"bgColor", "bgColor"}};
        for (String[] f : fields) {
            if (p.get(f[0]) != null && !p.get(f[0]).isEmpty()) {
                // image and shareImage come as the names uploads answered; the feed shows their URLs
                t.put(f[1], files.containsKey(p.get(f[0])) ? "{base}/files/" + p.get(f[0]) : p.get(f[0]));
            }
        }
        return obj("timeUgcId", t.get("id"));
    }

    private Map<String, Object> timeUgcView(Map<String, Object> t, long viewer) {
        Map<String, Object> author = user(lg(t.get("author")));
        Map<String, Object> sd = songdex(lg(t.get("songdex")), false);
        Map<String, Object> song = song(lg(t.get("song")), false);
        return obj("id", t.get("id"), "author", author.get("id"), "authorName", author.get("name"),
                "authorHead", head(author), "addTime", t.get("addTime"), "desc", str(t.get("desc")),
                "image", str(t.get("image")), "shareImage", str(t.get("shareImage")), "sceneName", str(t.get("sceneName")),
                "songdex", sd == null ? null : songdexView(sd, viewer),
                "currentSong", song == null ? obj() : songView(song, viewer),
                "backgroundColor", t.get("bgColor"), "primaryTextColor", t.get("ptColor"),
                "secondaryTextColor", t.get("stColor"));
    }

    // ---- feeds and profile

    /** Without type: the owner's songdexes (2), ups (20), liked songs (21), time snapshots (38). Type 37: listened songdexes. */
    private Map<String, Object> feed(Map<String, String> p) {
        long owner = lg(p.get("owner")), viewer = viewer(p);
        Map<String, Object> u = user(owner);
        List<Map<String, Object>> items = new ArrayList<>();
        if (lg(p.get("type")) == 37) {
            long time = System.currentTimeMillis();
            for (long id : ids(u.get("listened"))) {
                items.add(obj("time", time--, "type", 37, "songdex", songdexView(songdex(id), viewer)));
            }
        } else {
            for (Map<String, Object> sd : published(owner)) {
                items.add(obj("time", sd.get("addTime"), "type", 2, "songdex", songdexView(sd, viewer)));
            }
            for (Map<String, Object> up : upsBy(owner)) {
                items.add(obj("time", up.get("time"), "type", 20, "songdex", songdexView(songdex(lg(up.get("songdex"))), viewer)));
            }
            for (Map<String, Object> like : list(u.get("likes"))) {
                items.add(obj("time", like.get("time"), "type", 21, "song", songView(song(lg(like.get("song"))), viewer)));
            }
            for (Map<String, Object> t : timeUgcs) {
                if (lg(t.get("author")) == owner) {
                    items.add(obj("time", t.get("addTime"), "type", 38, "timeUgc", timeUgcView(t, viewer)));
                }
            }
            items.sort(Comparator.comparingLong((Map<String, Object> i) -> lg(i.get("time"))).reversed());
        }
        return obj("count", items.size(), "feedList", page(items, p, "offset", "size"));
    }

    private Map<String, Object> myProfile(Map<String, String> p) {
        long uid = p.get("userId") != null ? lg(p.get("userId")) : login(p);
        Map<String, Object> u = user(uid);
        List<Long> listened = ids(u.get("listened"));
        Map<String, Object> values = obj("userInfo", userInfo(u), "songdexCount", published(uid).size(),
                "upCountOfSongdex", upsBy(uid).size());
        if (!listened.isEmpty()) {
            values.put("recentSongdex", songdexView(songdex(listened.get(0)), viewer(p)));
        }
        return values;
    }

    // ---- notifications: other users' comments (template 2) and ups (template 3) on a user's songdexes

    private List<Map<String, Object>> notifications(long uid) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> c : comments) {
            Map<String, Object> sd = songdex(lg(c.get("resourceId")), false);
            if (sd != null && lg(sd.get("author")) == uid && lg(c.get("author")) != uid) {
                String reply = str(c.get("reply"));
                boolean isReply = !reply.isEmpty() && lg(reply) != 0 && lg(reply) != lg(c.get("author"));
                result.add(notify(uid, c, 2, sd, lg(c.get("author")), lg(c.get("addTime")), str(c.get("content")), isReply));
            }
        }
        for (Map<String, Object> up : ups) {
            Map<String, Object> sd = songdex(lg(up.get("songdex")), false);
            if (sd != null && lg(sd.get("author")) == uid && lg(up.get("user")) != uid) {
                result.add(notify(uid, up, 3, sd, lg(up.get("user")), lg(up.get("time")), "", false));
            }
        }
        result.sort(Comparator.comparingLong((Map<String, Object> n) -> lg(n.get("addTime"))).reversed());
        return result;
    }

    private Map<String, Object> notify(long uid, Map<String, Object> source, int template, Map<String, Object> sd,
            long actorId, long time, String comment, boolean isReply) {
        Map<String, Object> actor = user(actorId);
        long id = lg(source.get("id"));
        Map<String, Object> info = obj("ugcId", sd.get("id"), "ugcAuthor", sd.get("author"), "isReply", isReply,
                "userName", actor.get("name"), "comment", comment, "userheadUrl", head(actor),
                "titleUrl", "{base}/ugc/" + lg(sd.get("id")) + "/user/" + lg(sd.get("author")),
                "userId", actorId, "ugc", json(songdexView(sd, uid)));
        return obj("id", id, "userId", uid, "userIds", List.of(actorId), "template", template,
                "operType", template == 2 ? 1 : 2, "status", readNotifies.contains(id) ? 1 : 0, "resourceType", 1,
                "systemNotify", false, "addTime", time, "info", json(info));
    }

    private Map<String, Object> notifyList(long uid, Map<String, String> p) {
        List<Map<String, Object>> all = notifications(uid);
        List<Map<String, Object>> read = new ArrayList<>(), unread = new ArrayList<>();
        for (Map<String, Object> n : page(all, p, "offset", "limit")) {
            (lg(n.get("status")) == 1 ? read : unread).add(n);
        }
        int readCount = count(all, n -> lg(n.get("status")) == 1);
        return obj("readCount", readCount, "unReadCount", all.size() - readCount,
                "readUserRequestList", read, "unReadUserRequestList", unread);
    }

    private Map<String, Object> readNotify(long uid) {
        int marked = 0;
        for (Map<String, Object> n : notifications(uid)) {
            marked += readNotifies.add(lg(n.get("id"))) ? 1 : 0;
        }
        return obj("count", marked);
    }

    // ---- comments

    private Map<String, Object> addComment(long uid, Map<String, String> p) {
        Map<String, Object> sd = songdex(lg(p.get("resourceId")));
        if (str(p.get("content")).trim().isEmpty()) {
            throw new Fail(NOT_FOUND, "评论内容不能为空");
        }
        Map<String, Object> c = obj("id", nextId++, "resourceId", sd.get("id"), "resourceOwner", sd.get("author"),
                "author", uid, "reply", str(p.get("reply")), "content", p.get("content"), "addTime", System.currentTimeMillis());
        comments.add(c);
        return obj("comment", commentView(c));
    }

    private Map<String, Object> commentView(Map<String, Object> c) {
        Map<String, Object> author = user(lg(c.get("author")));
        return obj("id", c.get("id"), "addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(lg(c.get("addTime"))),
                "content", c.get("content"), "author", author.get("id"), "authorName", author.get("name"),
                "authorHead", head(author), "upCount", 0, "reply", c.get("reply"));
    }

    /** Newest first; p is the 1-based page number. */
    private Map<String, Object> commentList(Map<String, String> p) {
        long owner = lg(p.get("owner"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (lg(comments.get(i).get("resourceId")) == owner) {
                found.add(commentView(comments.get(i)));
            }
        }
        int size = (int) Math.max(1, lg(p.getOrDefault("size", "20")));
        int from = (int) Math.max(0, lg(p.getOrDefault("p", "1")) - 1) * size;
        return obj("count", found.size(), "list", found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())));
    }

    // ---- users

    private Map<String, Object> userInfo(Map<String, Object> u) {
        return obj("id", u.get("id"), "name", u.get("name"), "normalHead", head(u), "email", str(u.get("email")),
                "introduction", str(u.get("introduction")));
    }

    /** What user.login answers; LoginApi parses bindList and userCount from JSON strings. */
    private Map<String, Object> session(Map<String, Object> u) {
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, lg(u.get("id")));
        return obj("uid", String.valueOf(u.get("id")), "session", session, "name", u.get("name"),
                "email", str(u.get("email")), "normalHead", head(u), "bindList", json(bindList(u)),
                "userCount", json(u.getOrDefault("userCount", obj())), "introduction", str(u.get("introduction")));
    }

    private Map<String, Object> loginUser(Map<String, String> p) {
        String account = str(p.get("account")).trim();
        for (Map<String, Object> u : users) {
            boolean match = account.equalsIgnoreCase(str(u.get("email"))) || account.equals(str(u.get("phone")));
            if (match && !account.isEmpty() && str(u.get("password")).equalsIgnoreCase(str(p.get("password")))) {
                return session(u);
            }
        }
        throw new Fail(BAD_LOGIN, "账号或密码错误");
    }

    private Map<String, Object> register(Map<String, String> p) {
        String email = str(p.get("email")).trim(), password = str(p.get("password")), name = str(p.get("name")).trim();
        if (email.isEmpty() || password.isEmpty() || name.isEmpty()) {
            throw new Fail(NOT_FOUND, "邮箱、密码和昵称都不能为空");
        }
        for (Map<String, Object> u : users) {
            if (email.equalsIgnoreCase(str(u.get("email")))) {
                throw new Fail(EMAIL_TAKEN, "该邮箱已被注册");
            }
        }
        long id = nextId++;
        Map<String, Object> u = obj("id", id, "email", email, "password", password.toLowerCase(), "name", name,
                "introduction", "", "head", "{base}/media/heads/" + id + ".png", "bindList", obj(),
                "userCount", obj("play_song_count", 0, "listen_song_count", 0), "likes", new ArrayList<>(),
                "listened", new ArrayList<>());
        users.add(u);
        Map<String, Object> values = session(u);
        values.put("message", "注册成功");
        return values;
    }

    private Map<String, Object> forgetPassword(Map<String, String> p) {
        String email = str(p.get("email")).trim();
        for (Map<String, Object> u : users) {
            if (!email.isEmpty() && email.equalsIgnoreCase(str(u.get("email")))) {
                record("passwordReset", p);
                return obj("message", "重置密码的邮件已发送到 " + email);
            }
        }
        throw new Fail(UNKNOWN_EMAIL, "该邮箱还没有注册");
    }

    /** headImg is the name an upload answered (or a URL); name and introduction are optional. */
    private Map<String, Object> updateUser(long uid, Map<String, String> p) {
        Map<String, Object> u = user(uid);
        String headImg = str(p.get("headImg"));
        if (!headImg.isEmpty()) {
            u.put("head", files.containsKey(headImg) ? "{base}/files/" + headImg : headImg);
        }
        for (String key : new String[] {"name", "introduction"}) {
            if (p.get(key) != null && !p.get(key).isEmpty()) {
                u.put(key, p.get(key));
            }
        }
        return obj("userInfo", userInfo(u));
    }

    /** A third-party login: one local user per (connect, uid), made on first use. */
    private Map<String, Object> connectLogin(Map<String, String> p) {
        String connect = str(p.get("connect")), outerId = str(p.get("uid"));
        for (Map<String, Object> u : users) {
            Map<String, Object> bind = mapOf(bindList(u).get(connect));
            if (bind != null && outerId.equals(str(bind.get("uid")))) {
                return session(u);
            }
        }
        long id = nextId++;
        String figure = URLDecoder.decode(str(p.get("figure_url")), StandardCharsets.UTF_8);
        Map<String, Object> u = obj("id", id, "email", "", "name", str(p.get("name")), "introduction", "",
                "head", figure.isEmpty() ? "{base}/media/heads/" + id + ".png" : figure,
                "bindList", obj(connect, obj("uid", outerId, "name", str(p.get("name")))),
                "userCount", obj("play_song_count", 0, "listen_song_count", 0), "likes", new ArrayList<>(),
                "listened", new ArrayList<>());
        users.add(u);
        return session(u);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> bindList(Map<String, Object> u) {
        return (Map<String, Object>) u.computeIfAbsent("bindList", k -> obj());
    }

    private static String head(Map<String, Object> u) {
        return u.get("head") != null ? str(u.get("head")) : "{base}/media/heads/" + lg(u.get("id")) + ".png";
    }

    // ---- uploads and records

    /** /upload/p: stores the Filedata part and answers its name and URLs (under /files/). */
    synchronized Map<String, Object> upload(Map<String, String> fields, Map<String, Object[]> parts) {
        Object[] part = parts.get("Filedata");
        if (part == null && !parts.isEmpty()) {
            part = parts.values().iterator().next();
        }
        if (part == null) {
            return reply(NOT_FOUND, obj("message", "没有收到文件"));
        }
        byte[] bytes = (byte[]) part[1];
        boolean jpeg = bytes.length > 1 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8;
        boolean png = bytes.length > 3 && bytes[0] == (byte) 0x89 && bytes[1] == 'P';
        String type = jpeg ? "image/jpeg" : png ? "image/png"
                : "image/jpeg".equals(part[0]) ? "image/jpeg" : "image/png";
        String name = "up" + (nextId++) + (type.equals("image/jpeg") ? ".jpg" : ".png");
        files.put(name, new Object[] {type, bytes});
        Map<String, String> rec = new LinkedHashMap<>(fields);
        rec.put("name", name);
        rec.put("size", String.valueOf(bytes.length));
        record("upload", rec);
        String url = "{base}/files/" + name;
        return reply(0, obj("name", name, "normal", url, "big", url, "small", url, "tiny", url));
    }

    synchronized Object[] file(String name) {
        return files.get(name);
    }

    synchronized List<Map<String, Object>> records(String kind) {
        return new ArrayList<>(records.getOrDefault(kind, List.of()));
    }

    private void record(String kind, Map<String, String> p) {
        Map<String, Object> r = new LinkedHashMap<>(p);
        r.remove("api_sig");
        r.put("receivedAt", System.currentTimeMillis());
        records.computeIfAbsent(kind, k -> new ArrayList<>()).add(r);
    }

    // ---- lookups

    /** The logged-in user's id: uid and session must match a session handed out (or seeded). */
    private long login(Map<String, String> p) {
        Long uid = sessions.get(str(p.get("session")));
        if (uid == null || uid != lg(p.get("uid"))) {
            throw new Fail(NEED_LOGIN, "请先登录");
        }
        return uid;
    }

    /** Whose likes and ups mark the answer: the uid sent (0 when none). */
    private static long viewer(Map<String, String> p) {
        return lg(p.get("uid"));
    }

    private Map<String, Object> user(long id) {
        return user(id, true);
    }

    private Map<String, Object> user(long id, boolean required) {
        return byId(users, id, required, "没有这个用户");
    }

    private Map<String, Object> scene(long id) {
        return scene(id, true);
    }

    private Map<String, Object> scene(long id, boolean required) {
        return byId(scenes, id, required, "没有这个场景");
    }

    private Map<String, Object> song(long id) {
        return song(id, true);
    }

    private Map<String, Object> song(long id, boolean required) {
        return byId(songs, id, required, "没有这首歌");
    }

    private Map<String, Object> songdex(long id) {
        return songdex(id, true);
    }

    private Map<String, Object> songdex(long id, boolean required) {
        return byId(songdexes, id, required, "没有这个歌单");
    }

    private static Map<String, Object> byId(List<Map<String, Object>> items, long id, boolean required, String message) {
        for (Map<String, Object> item : items) {
            if (lg(item.get("id")) == id) {
                return item;
            }
        }
        if (required) {
            throw new Fail(NOT_FOUND, message);
        }
        return null;
    }

    private List<Map<String, Object>> published(long author) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> sd : songdexes) {
            if (lg(sd.get("author")) == author) {
                result.add(sd);
            }
        }
        result.sort(Comparator.comparingLong((Map<String, Object> s) -> lg(s.get("addTime"))).reversed());
        return result;
    }

    /** The user's ups, newest first. */
    private List<Map<String, Object>> upsBy(long uid) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (int i = ups.size() - 1; i >= 0; i--) {
            if (lg(ups.get(i).get("user")) == uid && songdex(lg(ups.get(i).get("songdex")), false) != null) {
                result.add(ups.get(i));
            }
        }
        return result;
    }

    private Map<String, Object> upOf(long uid, long songdexId) {
        for (Map<String, Object> u : ups) {
            if (lg(u.get("user")) == uid && lg(u.get("songdex")) == songdexId) {
                return u;
            }
        }
        return null;
    }

    private static Map<String, Object> likeOf(Map<String, Object> user, long songId) {
        if (user != null) {
            for (Map<String, Object> l : list(user.get("likes"))) {
                if (lg(l.get("song")) == songId) {
                    return l;
                }
            }
        }
        return null;
    }

    // ---- small helpers

    static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object o) {
        return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> mapOf(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : null;
    }

    private static List<Long> ids(Object o) {
        List<Long> result = new ArrayList<>();
        if (o instanceof List) {
            for (Object id : (List<?>) o) {
                result.add(lg(id));
            }
        }
        return result;
    }

    private static <T> List<Map<String, Object>> map(List<T> items, Function<T, Map<String, Object>> f) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (T item : items) {
            result.add(f.apply(item));
        }
        return result;
    }

    private static <T> int count(List<T> items, Predicate<T> test) {
        int n = 0;
        for (T item : items) {
            n += test.test(item) ? 1 : 0;
        }
        return n;
    }

    /** The slice [offset, offset + size) named by the two parameters (size defaults to 20). */
    private static <T> List<T> page(List<T> items, Map<String, String> p, String offsetKey, String sizeKey) {
        int offset = (int) Math.max(0, lg(p.get(offsetKey)));
        int size = (int) Math.max(0, p.get(sizeKey) == null ? 20 : lg(p.get(sizeKey)));
        return new ArrayList<>(items.subList(Math.min(offset, items.size()), Math.min(offset + size, items.size())));
    }

    static long lg(Object o) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        try {
            return o == null ? 0 : Long.parseLong(o.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    /** A pubTime filter: milliseconds, or a date such as 2015-01-31 (with or without a time); else 0. */
    private static long parseTime(String s) {
        if (s == null || s.matches("\\d{9,}")) {
            return lg(s);
        }
        for (String format : new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyyMMdd"}) {
            try {
                return new SimpleDateFormat(format).parse(s).getTime();
            } catch (ParseException e) {
                // try the next format
            }
        }
        return 0;
    }

    private static String json(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }
}
