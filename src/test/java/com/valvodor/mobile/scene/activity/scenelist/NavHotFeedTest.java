/*
 * Tests the hot feed screen. After its cache is warmed, the fragment's first load must fill the
 * adapter. A click on the first child of the header row refreshes, and a click on the footer row's
 * first child loads the next page. Each step counts as complete once loadTask reaches FINISHED.
 */
package com.valvodor.mobile.scene.activity.scenelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;

import com.valvodor.mobile.scene.activity.HotFeedActivity;
import com.valvodor.mobile.scene.activity.NavTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Hot feed: the warmed-up first page, pull to refresh, then the footer loads the next page. */
@RunWith(RobolectricTestRunner.class)
public class NavHotFeedTest extends NavTestBase {

    @Test
    public void refreshesAndLoadsMore() throws Exception {
        HotFeedFragment.warmUpCacheOnce();
        HotFeedActivity screen = Robolectric.buildActivity(HotFeedActivity.class).setup().get();
        HotFeedFragment fragment = (HotFeedFragment) screen.fragment;
        waitFor(() -> fragment.adapter != null && fragment.adapter.getCount() > 0);
        HeaderViewListAdapter rows = (HeaderViewListAdapter) fragment.listView.getAdapter();

        ((ViewGroup) rows.getView(0, null, fragment.listView)).getChildAt(0).performClick();
        // The null check covers the moment before the refresh has assigned its task.
        waitFor(() -> fragment.loadTask != null && fragment.loadTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
        int firstPage = fragment.items.size();
        assertTrue(firstPage > 0);

        // The adapter is read again after the refresh, and its last position is the footer row.
        rows = (HeaderViewListAdapter) fragment.listView.getAdapter();
        ((ViewGroup) rows.getView(rows.getCount() - 1, null, fragment.listView)).getChildAt(0).performClick();
        // The footer load assigns its own task; after that one load, page is 1 and the items have
        // not shrunk.
        waitFor(() -> fragment.loadTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
        assertEquals(1, fragment.page);
        assertTrue(fragment.items.size() >= firstPage);
    }
}
