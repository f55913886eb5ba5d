/*
 * Logs in a seeded user, makes them current and confirms the server has unread notifications. It
 * then opens the notification list and waits for its adapter to fill. The adapter then holds every
 * notification and the server's unread count is zero, so opening the list marks them read.
 */
package com.valvodor.mobile.scene.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.api.LoginApi;
import com.valvodor.mobile.scene.api.SceneApi;
import com.valvodor.mobile.scene.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Notifications: the list shows the comments and likes on the user's songdexes and marks them read. */
@RunWith(RobolectricTestRunner.class)
public class NavNotifyTest extends NavTestBase {

    @Test
    public void listsAndMarksRead() throws Exception {
        User alice = LoginApi.login("alice@example.com", "alice123");
        PlaybackState.setCurrentUser(alice);
        assertTrue(SceneApi.getNotifyCount(alice.userId) > 0);

        NotifyListActivity screen = Robolectric.buildActivity(NotifyListActivity.class).setup().get();
        NotifyListActivityFragment fragment = (NotifyListActivityFragment) screen.fragment;
        // adapter is null until the fragment has loaded its data, so it is checked before
        // getCount.
        waitFor(() -> fragment.adapter != null && fragment.adapter.getCount() > 0);

        assertEquals(fragment.notifyList.size(), fragment.adapter.getCount());
        assertEquals(0, SceneApi.getNotifyCount(alice.userId));
    }
}
