package com.valvodor.mobile.scene.activity.songdexdetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.model.Songdex;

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
        for (int i = 0; i < pager(screen).songdexList.size(); i++) {
            if (((Songdex) pager(screen).songdexList.get(i)).id == 2001L) {
                pager(screen).setCurrentItem(i, false);
            }
        }
        waitFor(() -> page(screen).songdex.id == 2001L && page(screen).getView() != null);
        SongdexDetailActivityFragment page = page(screen);

        page.getView().findViewById(R.id.songdex_listening_log_layout).performClick();
        Intent description = waitForStarted(SongdexDescriptionActivity.class);
        SongdexDescriptionActivity descriptionPage = Robolectric.buildActivity(SongdexDescriptionActivity.class, description).setup().get();
        assertEquals(page.songdex.title, ((TextView) descriptionPage.findViewById(R.id.title)).getText().toString());
        WebView web = (WebView) descriptionPage.findViewById(R.id.songdex_description_web);
        assertEquals("http://www.songlist.example/ugc/2001/user/274877907001?sodesc=true", shadowOf(web).getLastLoadedUrl());

        page.getView().findViewById(R.id.songdex_extra_info_layout).performClick();
        Intent extra = waitForStarted(SongdexExtraInfoActivity.class);
        SongdexExtraInfoActivity extraPage = Robolectric.buildActivity(SongdexExtraInfoActivity.class, extra).setup().get();
        assertEquals(page.songdex.extraTitle, ((TextView) extraPage.findViewById(R.id.title)).getText().toString());
        web = (WebView) extraPage.findViewById(R.id.songdex_extra_info_web);
        assertEquals(page.songdex.extraUrl, shadowOf(web).getLastLoadedUrl());
    }
}
