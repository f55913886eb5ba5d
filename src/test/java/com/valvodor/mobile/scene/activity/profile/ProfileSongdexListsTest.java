/*
 * Drives the three songdex list screens of the signed-in user's profile and checks their row
 * counts against what the server returns. Each list test builds an activity, reaches its
 * fragment's XListView and hands it to checkList. checkList waits for the first load, taps the
 * header to refresh and then taps the footer to ask for more. The adapter counts the header and
 * footer as rows, so every count check subtracts two. The other tests cover an account that has
 * published nothing, unreadable cached list files, and the page counter being reset by a
 * first-page message.
 */
package com.valvodor.mobile.scene.activity.profile;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.api.UserApi;
import com.valvodor.mobile.scene.prefs.PrefKey;
import com.valvodor.mobile.scene.prefs.SettingsHelper;
import com.valvodor.mobile.scene.util.device.StoragePathManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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
        // logIn comes from ProfileTestBase, and the counts asserted below (2 recent, 1 liked, 3
        // published) are the rows for this account unless a test logs in as someone else.
        logIn("alice@example.com", "alice123");
        // Robolectric's network is mobile data, which the liked and published lists use only if allowed.
        SettingsHelper.putValue(PrefKey.KEY_USE_MOBILE_NETWORK, true);
    }

    /** Row 0 of the XListView stand-in is its header (tap: refresh), the last its footer (tap: more). */
    private static void tapListRow(XListView list, boolean footer) {
        // getView is given a null convertView, so a fresh row view is built. The click goes to
        // that row's first child, which reaches the child's own listener rather than the list's
        // item-click path.
        ListAdapter adapter = list.getAdapter();
        ((ViewGroup) adapter.getView(footer ? adapter.getCount() - 1 : 0, null, list)).getChildAt(0).performClick();
    }

    /** Shows the list, refreshes it to the same rows, then finds no more. */
    private void checkList(XListView list, int rows) throws Exception {
        // The adapter stays null until the first load ends. For rows = 2 the adapter holds 4
        // entries: header, two songdexes and footer.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - 2 == rows);
        assertEquals(rows, list.getAdapter().getCount() - 2);

        // A header tap reloads page 0, so the count must settle back to the same number of rows,
        // not double.
        tapListRow(list, false);
        waitFor(() -> list.getAdapter().getCount() - 2 == rows);
        assertEquals(rows, list.getAdapter().getCount() - 2);

        // A footer tap asks for the next page. The server has nothing more, so only the no-more
        // toast is checked and the row count is not.
        tapListRow(list, true);
        waitFor(() -> "没有更多了...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("没有更多了...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recentSongdexes() throws Exception {
        RecentSongdexListActivity screen = Robolectric.buildActivity(RecentSongdexListActivity.class).setup().get();
        // The activity exposes its fragment under a general type, so it is cast to reach the list
        // field.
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

    @Test
    public void publishedListOfAUserWithNoneShowsItEmpty() throws Exception {
        // A freshly created account has no published songdexes, so the list must end up in its
        // empty state.
        UserApi.createAccount("carol@example.com", "carol123", "Carol");
        logIn("carol@example.com", "carol123");
        PubSongdexListActivity screen = Robolectric.buildActivity(PubSongdexListActivity.class).setup().get();
        View root = screen.fragment.getView();
        // The loading view must be hidden once the empty view shows, or both would stay on screen.
        waitFor(() -> root.findViewById(R.id.songdex_list_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.songdex_list_loading).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.songdex_list_empty).getVisibility());
    }

    /** A saved list file that no longer reads as a list is fetched again, and refreshes work. */
    @Test
    public void unreadableSavedListsAreFetchedAgain() throws Exception {
        // The returned userId is the suffix the cached list files are saved under.
        String userId = logIn("bob@example.com", "bob123").userId;
        File dumpDir = new File(StoragePathManager.getInstance().getDumpDir());
        dumpDir.mkdirs();
        // Each cache file is prefix plus userId in the dump folder. A quoted string is valid JSON
        // but not a list, so reading it as a list fails.
        for (String name : new String[] {"pub_songdex_", "up_songdex_"}) {
            Files.write(new File(dumpDir, name + userId).toPath(), "\"broken\"".getBytes(StandardCharsets.UTF_8));
        }
        // Getting the full server counts (3 and 1) shows that the unreadable cache was dropped and
        // the lists were fetched again.
        PubSongdexListActivity published = Robolectric.buildActivity(PubSongdexListActivity.class).setup().get();
        checkList(((PubSongdexListFragment) published.fragment).listView, 3);
        UpSongdexListActivity liked = Robolectric.buildActivity(UpSongdexListActivity.class).setup().get();
        checkList(((UpSongdexListFragment) liked.fragment).listView, 1);
    }

    /** The first page loaded after a "more" tap starts the paging again from page 0. */
    @Test
    public void firstPageLoadResetsThePaging() throws Exception {
        RecentSongdexListFragment recent = (RecentSongdexListFragment) Robolectric
                .buildActivity(RecentSongdexListActivity.class).setup().get().fragment;
        PubSongdexListFragment published = (PubSongdexListFragment) Robolectric
                .buildActivity(PubSongdexListActivity.class).setup().get().fragment;
        UpSongdexListFragment liked = (UpSongdexListFragment) Robolectric
                .buildActivity(UpSongdexListActivity.class).setup().get().fragment;
        // A non-null adapter on all three means every first load has finished, so the footer taps
        // below count as "more" requests.
        waitFor(() -> recent.adapter != null && published.adapter != null && liked.adapter != null);
        for (XListView list : new XListView[] {recent.listView, published.listView, liked.listView}) {
            tapListRow(list, true);
        }
        // Only the sum is checked: after one footer tap on each list the three page counters add
        // up to 3.
        assertEquals(3, recent.page + published.page + liked.page);
        // Message 1 is sent straight to each fragment's handler without a network load, and the
        // wait below expects it to put each page counter back to 0.
        recent.handler.sendEmptyMessage(1);
        published.handler.sendEmptyMessage(1);
        liked.handler.sendEmptyMessage(1);
        waitFor(() -> recent.page + published.page + liked.page == 0);
        assertEquals(0, recent.page + published.page + liked.page);
    }
}
