package com.valvodor.mobile.scene.activity.songdexdetail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.NavTestBase;
import com.valvodor.mobile.scene.activity.sceneactivity.SceneActivity;
import com.valvodor.mobile.scene.activity.sceneactivity.SceneButton;
import com.valvodor.mobile.scene.api.LoginApi;
import com.valvodor.mobile.scene.api.SceneApi;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.dao.SongDao2;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.model.User;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Shared by the Songdex tests: songs play (Robolectric's MediaPlayer knows every source), and a
 * scene chosen on the home screen opens the songdex pager the way the app does.
 */
public abstract class SongdexTestBase extends NavTestBase {

    @Before
    public void songsPlay() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** Home, tap on the scene, then the pager the scene switch opens, with its first page shown. */
    protected SongdexDetailActivity chooseScene(String name) throws Exception {
        bindPlayer();
        SceneActivity home = Robolectric.buildActivity(SceneActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        waitFor(() -> findScene(root, name) != null);
        findScene(root, name).findViewById(R.id.rl_scene).performClick();
        Intent intent = waitForStarted(SongdexDetailActivity.class);
        SongdexDetailActivity screen = Robolectric.buildActivity(SongdexDetailActivity.class, intent).setup().get();
        waitFor(() -> page(screen) != null && page(screen).cacheManager != null);
        return screen;
    }

    private static SceneButton findScene(View view, String name) {
        if (view instanceof SceneButton) {
            SceneButton button = (SceneButton) view;
            return button.getScene() != null && name.equals(button.getScene().name) ? button : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SceneButton found = findScene(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static SongdexDetailActivityViewPager pager(Activity screen) {
        return (SongdexDetailActivityViewPager) screen.findViewById(R.id.songdexdetail_viewpager);
    }

    /** The page on screen, or null before the pager has one. */
    protected static SongdexDetailActivityFragment page(Activity screen) {
        SongdexDetailActivityViewPager pager = pager(screen);
        return pager == null || pager.adapter == null ? null : pager.adapter.currentFragment;
    }

    /** A song row of the page as its list shows it. */
    protected static View songRow(SongdexDetailActivityFragment page, int position) {
        return page.cacheManager.getView(position, null, (ListView) page.getView().findViewById(R.id.song_list_view));
    }

    protected static Songdex songdexOf(Activity screen) {
        return page(screen).songdex;
    }

    protected static boolean likedOnServer(long songId) {
        for (Object o : SceneApi.getLikeOrHateSongs(true)) {
            if (((Song) o).id == songId) {
                return true;
            }
        }
        return false;
    }

    /** The song's cache status in the database, null without a row. */
    protected static CacheStatus status(long songId) {
        Song row = SongDao2.getInstance().findById(songId);
        return row == null ? null : row.cacheStatus;
    }

    protected static User logIn(String account, String password) {
        User user = LoginApi.login(account, password);
        PlaybackState.setCurrentUser(user);
        return user;
    }
}
