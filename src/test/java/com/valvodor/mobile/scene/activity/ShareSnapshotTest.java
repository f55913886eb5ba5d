package com.valvodor.mobile.scene.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.valvodor.mobile.app.PlaybackQueues;
import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.qq.auth.QQAuthHelper;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.api.LoginApi;
import com.valvodor.mobile.scene.api.SceneApi;
import com.valvodor.mobile.scene.model.Feed;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.model.User;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A time snapshot of what plays: recorded on the server, then shared to QZone through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareSnapshotTest extends NavTestBase {

    @Test
    public void snapshotIsRecordedAndSharedToQZone() throws Exception {
        User alice = LoginApi.login("alice@example.com", "alice123");
        PlaybackState.setCurrentUser(alice);
        Scene scene = new Scene();
        scene.id = 15942918603310L;
        scene.name = "放松";
        PlaybackState.selectedScene = scene;
        Song song = new Song("晨光");
        song.id = 1001;
        song.artistName = "林间";
        PlaybackState.setSelectedSong(song);
        Songdex songdex = new Songdex();
        songdex.id = 2001;
        songdex.authorId = Long.parseLong(alice.userId);
        songdex.title = "清晨的第一首歌";
        PlaybackQueues.setPlayingSongdex(songdex);

        Intent intent = new Intent(app(), ShareActivity.class).putExtra("shareTarget", "QQ空间");
        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("绑定QQ成功", ShadowToast.getTextOfLatestToast());
        assertTrue(QQAuthHelper.isLoggedIn());

        screen.findViewById(R.id.activity_header_action_btn).performClick();
        waitFor(screen::isFinishing);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        List<Feed> feeds = (List<Feed>) SceneApi.getUserFeed(alice.userId, 0, 50, true).get("feed_list");
        assertTrue(feeds.stream().anyMatch(f -> f.type == Feed.TYPE_PUBLISH_TIME_UGC
                && PlaybackState.playingTimeUgc.id.equals(f.timeUgc.id)));
    }
}
