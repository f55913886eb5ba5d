/*
 * Robolectric tests of the profile home screen, run against the stub server's accounts. openHome
 * builds MyValvodorActivity through its full lifecycle and waits until the home fragment's
 * loadTask is cleared, so every assertion reads counts that have already loaded. The first test
 * checks the four cards for a seeded account and that tapping one of them starts
 * PubSongdexListActivity. The second uses a freshly created account and checks that the same tap
 * shows a toast and starts nothing.
 */
package com.valvodor.mobile.scene.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.api.UserApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Profile home: the four cards carry the server's counts and open their lists, or say there is none. */
@RunWith(RobolectricTestRunner.class)
public class ProfileHomeTest extends ProfileTestBase {

    /**
     * A null loadTask is the only sign used that loading has ended; reading the cards before that
     * would see counts that are not filled in yet.
     */
    private MyValvodorActivityFragment openHome() throws Exception {
        MyValvodorActivity screen = Robolectric.buildActivity(MyValvodorActivity.class).setup().get();
        MyValvodorActivityFragment home = (MyValvodorActivityFragment) screen.fragment;
        waitFor(() -> home.loadTask == null);
        return home;
    }

    @Test
    public void cardsShowTheServersCountsAndOpenTheirLists() throws Exception {
        logIn("alice@example.com", "alice123");
        MyValvodorActivityFragment home = openHome();

        assertEquals(3, home.getPubSongdexItem().count);
        assertEquals(1, home.getUpSongdexItem().count);
        assertEquals(2, home.getLikedSongsItem().count);
        assertEquals(2004, home.getSongdexItem().songdex.id);

        ListView cards = (ListView) home.getView().findViewById(R.id.my_valvodor_list);
        // getView builds the row and performClick fires its listener, so no layout pass is needed;
        // position 3 is the published-songdex card, whose count of 3 is asserted above.
        cards.getAdapter().getView(3, null, cards).performClick();
        assertNotNull(waitForStarted(PubSongdexListActivity.class));
    }

    @Test
    public void anEmptyCardSaysSoInsteadOfOpening() throws Exception {
        // A new account has published nothing, so its published card has a count of zero.
        UserApi.createAccount("dan@example.com", "dan123", "Dan");
        logIn("dan@example.com", "dan123");
        MyValvodorActivityFragment home = openHome();

        ListView cards = (ListView) home.getView().findViewById(R.id.my_valvodor_list);
        cards.getAdapter().getView(3, null, cards).performClick();
        assertEquals("你还没有发过歌单哦～", ShadowToast.getTextOfLatestToast());
        // A null next started activity shows that the tap navigated nowhere.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
