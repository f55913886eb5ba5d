/*
 * Tests three songdex list screens for a logged-in account: recent, liked (UpSongdexListActivity)
 * and published. Each test builds its activity and passes the fragment's XListView to checkList,
 * together with the number of rows the stub server holds for that list. checkList waits for the
 * first load, taps the header and expects the same count after the refresh, then taps the footer
 * and expects the no-more toast. Adapter counts include the header and footer rows, which is why 2
 * is subtracted everywhere.
 */
package com.valvodor.mobile.scene.activity.profile;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.valvodor.mobile.scene.prefs.PrefKey;
import com.valvodor.mobile.scene.prefs.SettingsHelper;

import me.maxwin.view.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Recent, liked and published songdex lists: rows from the server, pull to refresh, and "more". */
@RunWith(RobolectricTestRunner.class)
public class ProfileSongdexListsTest extends ProfileTestBase {

    @Before
    public void logInAlice() {
        // Every test in this class runs as the same seeded account, whose server data gives the
        // row counts passed to checkList.
        logIn("alice@example.com", "alice123");
        // Robolectric's network is mobile data, which the liked and published lists use only if allowed.
        SettingsHelper.putValue(PrefKey.KEY_USE_MOBILE_NETWORK, true);
    }

    /** Row 0 of the XListView stand-in is its header (tap: refresh), the last its footer (tap: more). */
    private static void tapListRow(XListView list, boolean footer) {
        // The header is at position 0 and the footer at getCount() - 1; the click goes to the
        // row's first child view, not to the row itself.
        ListAdapter adapter = list.getAdapter();
        ((ViewGroup) adapter.getView(footer ? adapter.getCount() - 1 : 0, null, list)).getChildAt(0).performClick();
    }

    /** Shows the list, refreshes it to the same rows, then finds no more. */
    private void checkList(XListView list, int rows) throws Exception {
        // For example, the published list's 3 songdexes give an adapter count of 5.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - 2 == rows);
        assertEquals(rows, list.getAdapter().getCount() - 2);

        tapListRow(list, false);
        // A refresh must replace the rows rather than append to them, so the count is still the
        // same number of rows.
        waitFor(() -> list.getAdapter().getCount() - 2 == rows);
        assertEquals(rows, list.getAdapter().getCount() - 2);

        tapListRow(list, true);
        // The footer asks for a page the server does not have, which ends in the no-more toast.
        waitFor(() -> "没有更多了...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("没有更多了...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recentSongdexes() throws Exception {
        RecentSongdexListActivity screen = Robolectric.buildActivity(RecentSongdexListActivity.class).setup().get();
        checkList(((RecentSongdexListFragment) screen.fragment).listView, 2);
    }

    @Test
    public void likedSongdexes() throws Exception {
        UpSongdexListActivity screen = Robolectric.buildActivity(UpSongdexListActivity.class).setup().get();
        checkList(((UpSongdexListFragment) screen.fragment).listView, 1);
    }

    @Test
    public void publishedSongdexes() throws Exception {
        PubSongdexListActivity screen = Robolectric.buildActivity(PubSongdexListActivity.class).setup().get();
        checkList(((PubSongdexListFragment) screen.fragment).listView, 3);
    }
}
