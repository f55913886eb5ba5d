/*
 * Opens the description page for two songdexes of the scene and the extra-info page for one. Each
 * time it builds the started activity and checks the title and the URL its WebView loaded. For
 * descriptions it also fetches that URL from the test server and looks for text only that
 * songdex's page has. The pages are visited as 2006 and then 2001, so page ends on 2001, whose
 * extra info the last part uses.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.model.Songdex;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The description and extra-info pages a songdex page opens. */
@RunWith(RobolectricTestRunner.class)
public class SongdexWebPagesTest extends SongdexTestBase {

    @Test
    public void descriptionAndExtraInfoPagesLoadTheirPages() throws Exception {
        SongdexDetailActivity screen = chooseScene("放松");
        waitFor(() -> pager(screen).songdexList.size() == 3);
        SongdexDetailActivityFragment page = null;
        // songdex id, author id, the description the server's page shows
        for (String[] expected : new String[][] {{"2006", "274877907002", "最近常听的流行歌"}, {"2001", "274877907001", "起床后放松一下"}}) {
            long id = Long.parseLong(expected[0]);
            // Scans the whole list without stopping; ids are distinct, so at most one index
            // matches.
            for (int i = 0; i < pager(screen).songdexList.size(); i++) {
                if (((Songdex) pager(screen).songdexList.get(i)).id == id) {
                    // false skips the scroll animation, so the page changes at once.
                    pager(screen).setCurrentItem(i, false);
                }
            }
            // The pager swaps its current fragment asynchronously; both the id and the fragment's
            // view must be ready.
            waitFor(() -> page(screen).songdex.id == id && page(screen).getView() != null);
            page = page(screen);

            page.getView().findViewById(R.id.songdex_listening_log_layout).performClick();
            Intent description = waitForStarted(SongdexDescriptionActivity.class);
            SongdexDescriptionActivity descriptionPage = Robolectric.buildActivity(SongdexDescriptionActivity.class, description).setup().get();
            assertEquals(page.songdex.title, ((TextView) descriptionPage.findViewById(R.id.title)).getText().toString());
            String url = shadowOf((WebView) descriptionPage.findViewById(R.id.songdex_description_web)).getLastLoadedUrl();
            // The description URL is built from the songdex id and the author id, plus a
            // sodesc=true query.
            assertEquals(server.baseUrl() + "/ugc/" + id + "/user/" + expected[1] + "?sodesc=true", url);
            // Reads the page over the network, so the test proves that the server serves this
            // songdex's text at that URL.
            assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains(expected[2]));
        }

        // 2001, the last page shown, has the extra info
        page.getView().findViewById(R.id.songdex_extra_info_layout).performClick();
        Intent extra = waitForStarted(SongdexExtraInfoActivity.class);
        SongdexExtraInfoActivity extraPage = Robolectric.buildActivity(SongdexExtraInfoActivity.class, extra).setup().get();
        assertEquals(page.songdex.extraTitle, ((TextView) extraPage.findViewById(R.id.title)).getText().toString());
        WebView web = (WebView) extraPage.findViewById(R.id.songdex_extra_info_web);
        // The extra-info page loads the songdex's extraUrl exactly as stored.
        assertEquals(page.songdex.extraUrl, shadowOf(web).getLastLoadedUrl());
    }
}
