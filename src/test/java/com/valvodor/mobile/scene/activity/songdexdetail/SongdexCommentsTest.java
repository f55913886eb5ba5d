/*
 * Exercises comments from two entry points, both against the test server. The first is the comment
 * panel inside a songdex page; the second is SongdexCommentsActivity, reached from a push
 * notification click. fiftyOneCommentsEach seeds one comment more than a 50-item page, so each
 * screen must first show 50 and then load the rest. Sending and replying are checked by asking the
 * server for its latest comment and reading the raw JSON. A reply must carry the replied comment's
 * id in its "reply" field.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.api.CommentApi;
import com.valvodor.mobile.scene.api.request.ApiClient;
import com.valvodor.mobile.scene.model.Comment;
import com.valvodor.mobile.scene.util.ui.animationview.AnimationInputCommentView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Comments: the panel of a songdex page and the comments screen a push opens. */
@RunWith(RobolectricTestRunner.class)
public class SongdexCommentsTest extends SongdexTestBase {

    /**
     * Pairs of {songdex id, author id}, passed to addComment in that order.
     */
    private static final long[][] RELAX_SONGDEXES = {{2001L, 274877907001L}, {2002L, 274877907001L}, {2006L, 274877907002L}};

    /** 51 comments on each of the scene's songdexes: one more than a page. */
    private static void fiftyOneCommentsEach() {
        // addComment returns null without a signed-in user, as ApiServerTest shows, so the seeding
        // must sign in first.
        logIn("alice@example.com", "alice123");
        for (long[] songdex : RELAX_SONGDEXES) {
            for (int i = 0; i < 51; i++) {
                // 3 songdexes × 51 = 153 comments in all, each with a distinct numbered text.
                CommentApi.addComment(String.valueOf(songdex[0]), String.valueOf(songdex[1]), "", "第" + i + "条");
            }
        }
    }

    /** The newest comment on the server as JSON, with its reply field. */
    private static String newestComment(long songdexId) {
        // A raw request for page 1 with size 1, which the tests read as the newest comment. The
        // result is the server's JSON text, not parsed.
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "comment.commentList");
        params.put("owner", String.valueOf(songdexId));
        params.put("p", "1");
        params.put("size", "1");
        return ApiClient.requestSync(params);
    }

    private static int total(long songdexId) {
        // A size of 500 far exceeds what is seeded, so one page holds every comment.
        return CommentApi.listComments(songdexId, 1, 500).size();
    }

    private static void clickFooter(ListView list) {
        HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
        ((ViewGroup) rows.getView(rows.getCount() - 1, null, list)).getChildAt(0).performClick();
    }

    @Test
    public void panelListsLoadsMoreSendsAndReplies() throws Exception {
        fiftyOneCommentsEach();
        SongdexDetailActivityFragment page = page(chooseScene("放松"));
        AnimationInputCommentView panel = page.commentInput;
        ListView list = (ListView) panel.findViewById(R.id.iv_play_comment_list);
        // Read before anything is sent, so it is the count the load-more step must reach.
        int total = total(page.songdex.id);

        page.getView().findViewById(R.id.ll_comment_count).performClick();
        waitFor(() -> list.getCount() == 50 + 2);
        // 50 + 2 = 52 rows: one page plus the header and footer rows the adapter wraps around it.
        assertEquals(50 + 2, list.getCount()); // a page, with the header and footer rows

        clickFooter(list);
        waitFor(() -> list.getCount() == total + 2);
        assertEquals(total + 2, list.getCount());

        EditText input = (EditText) panel.findViewById(R.id.tv_comment);
        input.setText("早上好");
        panel.findViewById(R.id.btn_send).performClick();
        waitFor(() -> newestComment(page.songdex.id).contains("早上好"));
        assertTrue(newestComment(page.songdex.id).contains("早上好"));

        // Position 1 is the first comment, because position 0 is the header.
        Comment first = (Comment) list.getItemAtPosition(1);
        list.performItemClick(null, 1, 0);
        // Tapping a comment prefills the reply prefix with its author's name.
        assertEquals("回复" + first.authorName + ":", input.getText().toString());
        input.append("谢谢");
        panel.findViewById(R.id.btn_send).performClick();
        waitFor(() -> newestComment(page.songdex.id).contains("谢谢"));
        // The reply field holds the id as a quoted string.
        assertTrue(newestComment(page.songdex.id).contains("\"reply\":\"" + first.id + "\""));
    }

    @Test
    public void pushOpensTheCommentsScreenWhichFetchesItsSongdex() throws Exception {
        fiftyOneCommentsEach();
        Intent push = new Intent("com.baidu.android.pushservice.action.notification.CLICK");
        // The custom content carries the songdex and author ids the comments screen must fetch.
        push.putExtra("extra_extra_custom_content", "{\"type\":2,\"ugcId\":2001,\"ugcAuthor\":274877907001}");
        app().sendBroadcast(push);
        // The broadcast's receiver only runs once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = waitForStarted(SongdexCommentsActivity.class);
        SongdexCommentsActivity screen = Robolectric.buildActivity(SongdexCommentsActivity.class, intent).setup().get();

        // Both the fetched songdex and the adapter must exist before the list is read.
        waitFor(() -> screen.songdex != null && screen.commentAdapter != null);
        assertEquals(2001L, screen.songdex.id);
        // 50 of the 51 seeded comments: one page.
        assertEquals(50, screen.comments.size());
        int total = total(2001L);

        screen.findViewById(R.id.comment_more_btn).performClick();
        waitFor(() -> screen.comments.size() == total);
        assertEquals(total, screen.comments.size());

        // comments.get(0) is list row 1, since row 0 is a header.
        Comment replied = (Comment) screen.comments.get(0);
        ListView list = (ListView) screen.findViewById(R.id.comment_list);
        list.performItemClick(null, 1, 0); // row 0 is the liked users header
        EditText input = (EditText) screen.findViewById(R.id.comment_edit);
        input.append("同感");
        screen.findViewById(R.id.comment_send_btn).performClick();
        waitFor(() -> newestComment(2001L).contains("同感"));
        assertTrue(newestComment(2001L).contains("\"reply\":\"" + replied.id + "\""));
        // The screen adds the sent comment to its own list, so the count grows by one without
        // another fetch.
        assertEquals(total + 1, screen.comments.size());
    }
}
