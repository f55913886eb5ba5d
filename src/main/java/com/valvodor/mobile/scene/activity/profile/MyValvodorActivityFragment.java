/*
 * Shows the current user's header and four cards, each a SongdexListItem, in the order recent,
 * liked songs, up and published. The liked card is filled from the database in refreshList. The
 * up, published and recent cards are filled by loadData, which reads either the dump files or
 * SceneApi depending on fromDump. onActivityCreated first draws what is already known, then shows
 * a progress dialog and starts a fresh SongdexLoadTask. reload posts ProfileDelayedLoadRunnable
 * with the useCache flag, and startLoad lets only the newest task keep running.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.api.SceneApi;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.model.User;
import com.valvodor.mobile.scene.util.CollectionUtils;
import com.valvodor.mobile.scene.util.FeedApi;
import com.valvodor.mobile.scene.util.ImageLoaderHelper;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * 个人主界面标签页: header, then the recent songdex, liked songs, liked songdexes and published
 * songdexes cards, filled by SongdexLoadTask from the server (or from the dump files when a
 * reload asks for the cached data).
 */
public class MyValvodorActivityFragment extends BaseFragment {

    /**
     * Shown while the first load runs; onPause dismisses it if it is still showing.
     */
    ProgressDialog progressDialog;
    SongdexLoadTask loadTask;
    /**
     * A plain handler bound to the thread that creates the fragment; reload posts through it.
     */
    private final Handler handler = new Handler();
    /**
     * The four items are final and never replaced, so the adapter and the load task always see the
     * same objects.
     */
    private final SongdexListItem songdexItem = new SongdexListItem(this, SongdexListItemType.LIST_ITEM_TYPE_RECENT_SONGDEX);
    private final SongdexListItem likedSongsItem = new SongdexListItem(this, SongdexListItemType.LIST_ITEM_TYPE_LIKE_SONG);
    private final SongdexListItem upSongdexItem = new SongdexListItem(this, SongdexListItemType.LIST_ITEM_TYPE_UP_SONGDEX);
    private final SongdexListItem pubSongdexItem = new SongdexListItem(this, SongdexListItemType.LIST_ITEM_TYPE_PUB_SONGDEX);
    private MyValvodorSongdexAdapter adapter;
    private View rootView;

    SongdexListItem getSongdexItem() {
        return songdexItem;
    }

    SongdexListItem getLikedSongsItem() {
        return likedSongsItem;
    }

    SongdexListItem getUpSongdexItem() {
        return upSongdexItem;
    }

    SongdexListItem getPubSongdexItem() {
        return pubSongdexItem;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_valvodor, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.my_valvodor_list);
        // The cards are passed as these same item objects, and refreshList redraws them through
        // notifyDataSetChanged once they are filled.
        adapter = new MyValvodorSongdexAdapter(this, getActivity(), 0, new SongdexListItem[] {
                songdexItem, likedSongsItem, upSongdexItem, pubSongdexItem });
        listView.setAdapter(adapter);
        rootView.findViewById(R.id.my_valvodor_reload).setOnClickListener(new ProfileReloadClickListener(this));
        rootView.findViewById(R.id.my_valvodor_feed).setOnClickListener(new ProfileFeedClickListener(this));
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getBaseActivity().setTitle2(R.string.com_valvodor_mobile_scene_activity_profile_MyValvodorActivity);
        // Draws from the database and PlaybackState first, so the header and liked count appear
        // before the server answers.
        refreshList();
        // The dialog is indeterminate and can be cancelled by the user.
        progressDialog = ProgressDialog.show(getActivity(), "", "数据加载中...", true, true);
        loadFresh();
    }

    @Override
    public void onPause() {
        // Closes the dialog before the activity's window goes away.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onPause();
    }

    void reload(boolean useCache) {
        // The load is posted instead of run directly, so it starts after the current message, such
        // as the click that asked for it.
        handler.post(new ProfileDelayedLoadRunnable(this, useCache));
    }

    void loadCached() {
        startLoad(true);
    }

    void loadFresh() {
        startLoad(false);
    }

    private void startLoad(boolean fromDump) {
        // A task that is still running is told to stop before the next one is created.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        loadTask = new SongdexLoadTask(this);
        loadTask.execute(fromDump);
    }

    /**
     * Runs on the load task's thread: fills the liked and published cards from the dump files
     * (fromDump) or from the server.
     */
    void loadData(boolean fromDump) {
        // Needs a current user, because getCurrentUser's result is dereferenced directly.
        String userId = PlaybackState.getCurrentUser().userId;
        // Each card keeps only the first songdex of its list and the total from its count key.
        fillItem(upSongdexItem, fromDump ? FeedApi.loadUpSongdex(userId)
                : SceneApi.getUpSongdexListByUser(userId, 0, 1, false), "up_list", "up_count");
        fillItem(pubSongdexItem, fromDump ? FeedApi.loadPubSongdex(userId)
                : SceneApi.getUserSongdexList(userId, 0, 1, false), "pub_list", "pub_count");
        // The recent card is filled only from the dump, and only when nothing has set it yet.
        if (fromDump && songdexItem.songdex == null) {
            songdexItem.songdex = FeedApi.loadRecentSongdex(userId);
        }
    }

    /**
     * A null map leaves the item as it was. An empty or missing list clears its songdex to null,
     * and the count is read from countKey through StringUtil.parseIntOrZero. Example: up_list with
     * three songdexes and up_count "7" sets the first songdex and a count of 7.
     */
    private static void fillItem(SongdexListItem item, Map map, String listKey, String countKey) {
        if (map != null) {
            List list = (List) map.get(listKey);
            item.songdex = CollectionUtils.isEmpty(list) ? null : (Songdex) list.get(0);
            item.count = StringUtil.parseIntOrZero(map.get(countKey));
        }
    }

    /**
     * Counts the liked songs kept in the database (synced by the load task) and redraws the
     * header and the cards.
     */
    void refreshList() {
        // Loads every liked row only to count them and take the first one.
        List liked = SongDao.getInstance().findWhere("is_like = ?", new String[] {"1"});
        likedSongsItem.count = liked == null ? 0 : liked.size();
        likedSongsItem.song = CollectionUtils.isEmpty(liked) ? null : (Song) liked.get(0);
        User user = PlaybackState.getCurrentUser();
        // rootView is null before onCreateView runs, and the user may be unset. In both cases only
        // the liked card's data changes.
        if (rootView != null && user != null) {
            ((TextView) rootView.findViewById(R.id.my_valvodor_name)).setText(user.name);
            ((TextView) rootView.findViewById(R.id.my_valvodor_intro)).setText(user.introduction);
            ImageLoader.getInstance().displayImage(user.normalHead,
                    (ImageView) rootView.findViewById(R.id.my_valvodor_head),
                    ImageLoaderHelper.getCachedOptions(), new ProfileHeadImageListener(this));
        }
        // The adapter does not exist until onCreateView has run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows a songdex on a card: its own cover, else a 2x2 grid of four album covers, else the
     * first album cover; with no songdex the card shows no cover.
     */
    void bindSongdexViews(Songdex songdex, ImageView coverView, View gridView, ImageView cover1,
            ImageView cover2, ImageView cover3, ImageView cover4) {
        // Both views are hidden first because the card may still show the previous songdex.
        gridView.setVisibility(View.INVISIBLE);
        coverView.setVisibility(View.INVISIBLE);
        if (songdex == null) {
            return;
        }
        List<String> covers = songdex.getAlbumNormalCover();
        // More than three covers means at least four, so indices 0 to 3 below exist. Example: a
        // blank coverUrl with 5 covers shows the first four in the grid; with 2 covers, covers[0]
        // is shown alone.
        if (StringUtil.isBlankOrNull(songdex.coverUrl) && covers != null && covers.size() > 3) {
            gridView.setVisibility(View.VISIBLE);
            ImageView[] views = {cover1, cover2, cover3, cover4};
            for (int i = 0; i < 4; i++) {
                ImageLoader.getInstance().displayImage(covers.get(i), views[i],
                        ImageLoaderHelper.getCachedOptions(), new ProfileCoverImageListener(this));
            }
        } else {
            coverView.setVisibility(View.VISIBLE);
            // If coverUrl is blank and there are no covers, the blank coverUrl itself is passed to
            // the loader.
            String url = StringUtil.isBlankOrNull(songdex.coverUrl) && !CollectionUtils.isEmpty(covers)
                    ? covers.get(0) : songdex.coverUrl;
            ImageLoader.getInstance().displayImage(url, coverView,
                    ImageLoaderHelper.getCachedOptions(), new ProfileCoverImageListener(this));
        }
    }
}
