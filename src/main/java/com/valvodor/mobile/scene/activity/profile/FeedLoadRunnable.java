/*
 * Fetches the user's feed and reports the outcome to the fragment's handler. Message 1 is sent
 * after the list, counts and a new adapter are stored. Message 0 is sent when the response is null
 * or the list is empty.
 */
package com.valvodor.mobile.scene.activity.profile;

import com.valvodor.mobile.scene.model.Feed;
import com.valvodor.mobile.scene.util.CollectionUtils;
import com.valvodor.mobile.scene.util.FeedApi;

import java.util.List;
import java.util.Map;

class FeedLoadRunnable implements Runnable {

    FeedLoadRunnable(FeedListFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        Map map = FeedApi.loadFeed(fragment.user.userId);
        if (map != null) {
            // The list is stored before the emptiness check, so an empty or null result still
            // replaces any earlier list.
            fragment.feedList = (List<Feed>) map.get("feed_list");
            if (CollectionUtils.isNotEmpty(fragment.feedList)) {
                fragment.feedCount = Integer.parseInt(map.get("feed_count").toString());
                // For example, 25 items with a page size of 10 give 25/10+1 = 3 pages. An exact
                // multiple such as 20 still adds one, which also gives 3.
                fragment.pageCount = fragment.feedCount / fragment.pageSize + 1;
                fragment.adapter = new FeedListAdapter(fragment, fragment.getActivity(), android.R.layout.simple_expandable_list_item_1, fragment.feedList);
                fragment.handler.sendEmptyMessage(1);
            } else {
                fragment.handler.sendEmptyMessage(0);
            }
        } else {
            fragment.handler.sendEmptyMessage(0);
        }
    }

    final FeedListFragment fragment;
}
