/*
 * Calls the API classes directly against a StubServer started fresh for each test, so server state
 * never carries over. The tests cover login, a scene's songdexes, comments, song likes and avatar
 * upload. They also cover ugc lookup, time snapshot feeds and the request signature. Uploads
 * follow the steps the app's tasks take: upload a file, send the returned name, then read it back.
 * Each test ends by clearing the current user and the server property, then stopping the server.
 */
package com.valvodor.mobile.scene.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.api.request.ApiClient;
import com.valvodor.mobile.scene.api.request.BinaryDownloader;
import com.valvodor.mobile.scene.config.SceneType;
import com.valvodor.mobile.scene.model.Comment;
import com.valvodor.mobile.scene.model.Feed;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.model.SceneSongdexResult;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.model.TimeUgc;
import com.valvodor.mobile.scene.model.User;
import com.valvodor.mobile.scene.usersync.UserSync;
import com.valvodor.mobile.scene.util.FeedApi;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.scene.util.text.Md5Util;
import com.valvodor.stubserver.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The API classes against the stand-in server (stubs/server) on a free loopback port. The tests
 * run on the main thread, which has a Looper: requestSync must answer there instead of waiting out
 * its latch.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiServerTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take a free port; baseUrl reports the one chosen.
        server = StubServer.start(0, null);
        // The StubServer's base URL goes in the scene.server system property; stopServer clears it
        // again.
        System.setProperty("scene.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        // The next test starts signed out, as addedCommentIsListed requires for its first
        // assertion.
        PlaybackState.clearCurrentUser();
        System.clearProperty("scene.server");
        server.stop();
    }

    private static User logIn(String account, String password) {
        User user = LoginApi.login(account, password);
        PlaybackState.setCurrentUser(user);
        return user;
    }

    @Test
    public void loginChecksThePassword() {
        User alice = LoginApi.login("alice@example.com", "alice123");
        assertEquals("274877907001", alice.userId);
        assertEquals("Alice", alice.name);
        assertFalse(alice.token.isEmpty());

        // A wrong password gives null and sets LoginApi's last error code and message.
        assertNull(LoginApi.login("alice@example.com", "alice124"));
        assertNotEquals(0, LoginApi.lastErrorCode);
        assertFalse(LoginApi.lastErrorMessage.isEmpty());
    }

    @Test
    public void sceneSongdexListHoldsTheScenesSongdexes() {
        Scene relax = new Scene(15942918603310L, "放松", "放松", SceneType.SCENE_TYPE_SCENE, 30511447694119L);
        SceneSongdexResult result = SceneApi.fetchSceneSongdexList(relax, 0, 10);

        // totalCount is the server's count, checked separately from the list that follows.
        assertEquals(3, result.totalCount);
        List<Long> ids = new ArrayList<Long>();
        for (Object o : result.songdexList) {
            Songdex songdex = (Songdex) o;
            assertFalse(songdex.songList.isEmpty());
            ids.add(songdex.id);
        }
        // Sorted so the check doesn't depend on the server's order.
        Collections.sort(ids);
        assertEquals(Arrays.asList(2001L, 2002L, 2006L), ids);
    }

    @Test
    public void addedCommentIsListed() {
        assertNull("no comment without a login", CommentApi.addComment("2002", "274877907001", "", "傍晚听正好"));

        logIn("bob@example.com", "bob123");
        Comment added = CommentApi.addComment("2002", "274877907001", "", "傍晚听正好");
        assertEquals("傍晚听正好", added.content);
        assertEquals(274877907002L, added.authorId);

        // A fresh server per test holds only the comment just added, so exactly one comment is
        // listed.
        List listed = CommentApi.listComments(2002, 1, 20);
        assertEquals(1, listed.size());
        assertEquals(added.id, ((Comment) listed.get(0)).id);
    }

    private static List<Long> likedSongIds() {
        List<Long> ids = new ArrayList<Long>();
        for (Object o : SceneApi.getLikeOrHateSongs(true)) {
            ids.add(((Song) o).id);
        }
        return ids;
    }

    @Test
    public void likeAndUnlikeChangeTheLikedSongs() {
        logIn("bob@example.com", "bob123");
        // The second account starts with song 1009 liked on every new server.
        assertEquals(Collections.singletonList(1009L), likedSongIds());

        assertTrue(SceneApi.likeSong("1003"));
        assertTrue(likedSongIds().contains(1003L));

        // unlikeSong takes a number where likeSong takes a string. Afterwards the list is back to
        // 1009 alone.
        assertTrue(SceneApi.unlikeSong(1003));
        assertEquals(Collections.singletonList(1009L), likedSongIds());
    }

    /**
     * Fixed bytes written as the picture; the download must return exactly these.
     */
    private static final byte[] PNG = { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 1, 2, 3, 4 };

    private static Map<String, String> uploadPng(String is) throws Exception {
        // Always the same file name, overwritten on each call.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        Files.write(picture.toPath(), PNG);
        Map<String, String> params = new HashMap<String, String>();
        params.put("is", is);
        // The file is sent under the Filedata field. The returned map holds at least the keys name
        // and normal that the tests read.
        return ApiClient.upload(params, Collections.singletonMap("Filedata", picture.getPath()));
    }

    @Test
    public void uploadedAvatarBecomesTheUsersHead() throws Exception {
        logIn("alice@example.com", "alice123");

        // as HeadUploadTask does: upload, send the name to the user, sync the user back
        Map<String, String> upload = uploadPng("user_head");
        UserApi.updateHeadImage(upload.get("name"));
        // syncUser refreshes the current user in PlaybackState, which is where the new head URL is
        // read.
        UserSync.syncUser();

        final String head = PlaybackState.getCurrentUser().normalHead;
        assertEquals(upload.get("normal"), head);
        // the app downloads from worker threads
        FutureTask<byte[]> download = new FutureTask<byte[]>(() -> BinaryDownloader.download(head));
        new Thread(download).start();
        assertArrayEquals(PNG, download.get());
    }

    @Test
    public void ugcIsFoundByItsIdAndAuthorInThatOrder() {
        assertEquals(2002L, SongdexHelper.getUgc(2002L, 274877907001L, "0").id);
        // Swapped arguments find nothing, so the id must come before the author.
        assertNull(SongdexHelper.getUgc(274877907001L, 2002L, "0"));
    }

    @Test
    public void timeSnapshotFeedShowsTheUploadedShareImage() throws Exception {
        User alice = logIn("alice@example.com", "alice123");
        TimeUgc ugc = new TimeUgc();
        // The third argument is the viewing user's id as a string.
        ugc.songdex = SongdexHelper.getUgc(2002L, 274877907001L, alice.userId);
        ugc.song = ugc.songdex.songList.get(0);
        ugc.scene = new Scene(15942918603310L, "放松", "放松", SceneType.SCENE_TYPE_SCENE, 30511447694119L);
        ugc.desc = "下班了";
        // A positive return is required; the call also leaves ugc.id set, which the feed check
        // compares.
        assertTrue(UgcApi.addTimeUgc(ugc) > 0);

        // as ImageCopyTask does: upload both pictures, then send their names
        Map<String, String> upload = uploadPng("time_ugc");
        // The same uploaded name serves as both pictures.
        UgcApi.updateTimeUgc(upload.get("name"), upload.get("name"), ugc);

        // The first item of feed_list is taken as the newest entry.
        Feed newest = (Feed) ((List) SceneApi.getUserFeed(alice.userId, 0, 20, false).get("feed_list")).get(0);
        assertEquals(ugc.id, newest.timeUgc.id);
        assertEquals(upload.get("normal"), newest.timeUgc.shareImage);
    }

    @Test
    public void signatureIsMd5OfSortedKeysAndValuesThenSecret() throws Exception {
        User alice = logIn("alice@example.com", "alice123");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "radio.version");
        String reply = ApiClient.requestSync(params);

        assertEquals(0, new JSONObject(reply).getInt("code"));
        // The expected signature joins each parameter name with its value, in sorted name order:
        // api_key, g, method, session, terminal, uid, version. The secret is appended last, and
        // the MD5 of that string must equal the api_sig that requestSync put into the same params
        // map.
        String signed = "api_keykey" + "g" + FeedApi.getUserKey() + "methodradio.version"
                + "session" + alice.token + "terminal9" + "uid" + alice.userId
                + "version" + SceneUtil.getVersionName() + "secret";
        assertEquals(Md5Util.getInstance().md5(signed), params.get("api_sig"));
    }
}
