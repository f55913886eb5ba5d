/*
 * Lists cached songdexes. The user can open one for playback and detail, or select several and
 * cache or delete them. onActivityCreated sets the title, and initViews wires the delete and cache
 * buttons, shows a progress dialog and starts LoadSongdexTask on a new thread; results return
 * through the SongdexLoadHandler held in handler. selectedSongdexes is the shared selection: it is
 * read by isSelected and consumed by CacheSongdexTask and DeleteSongdexTask, and refreshHandler
 * handles the end of a delete. A receiver for the song-cache-finished event is registered in
 * onStart and unregistered in onStop.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valvodor.mobile.app.PlaybackQueues;
import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.activity.base.BaseActivity;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.config.SceneEvent;
import com.valvodor.mobile.scene.config.SceneType;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.player.PlayerController;
import com.valvodor.mobile.scene.util.CollectionUtils;
import com.valvodor.mobile.scene.util.ThreadUtil;
import debug.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存歌单
 */
public class UserOfflineSongdexFragment2_3 extends BaseFragment {
    private View emptyLayout;
    ProgressDialog progressDialog;

    /**
     * Raw list of selected Songdex objects, matched by id in isSelected and cleared when
     * setLoading(false) runs.
     */
    ArrayList selectedSongdexes = new ArrayList();

    ListView listView;
    SongdexAdapter adapter;
    List songs;
    Handler handler;
    int position;
    private boolean loading = false;

    {
        // The handler is created at construction, before any view exists, so the load task always
        // has a target.
        handler = new SongdexLoadHandler(this);
    }

    void openSongdex(int pos) {
        // Reads the songdex from the list view's adapter at the clicked position.
        Songdex songdex = (Songdex) listView.getAdapter().getItem(pos);

        /* ----保存所打开的歌单信息到全局状态中---- */
        Scene scene = new Scene();
        // Replaces the playing scene with a fixed cached-songdex scene before anything else, so
        // the checks below see this new scene.
        scene.name = "缓存歌单";
        scene.type = SceneType.fromCode(2);
        PlaybackState.setPlayingScene(scene);

        PlaybackQueues.clearSelectedSongdexList();

        // Playback starts only when neither a selected scene nor a selected songdex list exists.
        // It then begins at song 0 of the opened songdex.
        if (!PlaybackState.hasSelectedScene() && !PlaybackState.hasSelectedSongdexList()) {
            PlaybackState.setSelectedScene(PlaybackState.playingScene);
            PlaybackQueues.clearPlayingSongdexList();

            // A null or empty songdex skips playback; the detail page below still opens.
            if (songdex != null && songdex.songList.size() > 0) {
                PlaybackState.setSelectedSong((Song) songdex.songList.get(0));
                PlaybackQueues.setPlayingSongdex(songdex);

                PlayerController.playSongdex(songdex, 0, false);
            }
        }

        Activity ac = getHostActivity();
        if (ac == null) {
            ac = getActivity();
        }
        if (ac != null) {
            long startTime = System.currentTimeMillis();
            ArrayList songList = new ArrayList<>();
            songList.addAll(songs);
            // A pos that is not below the size of songs opens nothing.
            if (songList.size() > pos) {
                DebugLog.log("list 添加消耗时间为 :"
                        + (System.currentTimeMillis() - startTime));
                try {
                    // This dialog stays up until onPause dismisses it, which happens once the
                    // detail activity covers this one.
                    progressDialog = ProgressDialog
                            .show(ac, "", "请稍等...", false, true);
                    // The shared static list is created once and then cleared and refilled,
                    // keeping the same list instance.
                    if (PlaybackState.songList == null) {
                        PlaybackState.songList = new ArrayList<>();
                    } else if (PlaybackState.songList != null) {
                        PlaybackState.songList.clear();
                    }
                    PlaybackState.songList.addAll(songList);
                    SongdexDetailActivity.start(ac.getApplicationContext(),
                            pos, 2, ac, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A null item is ignored. INVISIBLE, rather than GONE, keeps the flag's space so the row
     * layout does not shift when the selection changes.
     */
    final void setItemSelected(View item, boolean selected) {
        if (item != null) {
            Activity ac = getHostActivity();
            if (ac == null) {
                ac = getActivity();
            }

            View selectedFlag = item.findViewById(R.id.icon_selected_flag);
            if (selected) {
                item.setBackgroundColor(ac.getResources().getColor(R.color.temple_bg));
                selectedFlag.setVisibility(View.VISIBLE);
            } else {
                item.setBackgroundColor(ac.getResources().getColor(R.color.gray));
                selectedFlag.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Linear scan by id, so a different Songdex object with the same id counts as selected; null
     * entries are skipped.
     */
    boolean isSelected(long songdexId) {
        boolean result = false;
        if (selectedSongdexes != null && selectedSongdexes.size() > 0) {
            for (int i = 0; i < selectedSongdexes.size(); i++) {
                Songdex temp = (Songdex) selectedSongdexes.get(i);
                if (temp != null && temp.id == songdexId) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Needs getView to be non-null, which holds once onCreateView has returned; this is why it
     * runs from onActivityCreated.
     */
    private void initViews() {
        View contentView = getView();
        if (contentView != null) {
            contentView.findViewById(R.id.layout_delete_collections).setVisibility(View.GONE);

            Button btnDelete = (Button) contentView.findViewById(R.id.btn_delete_desc);
            btnDelete.setOnClickListener(new DeleteClickListener(this));

            Button btnCache = (Button) contentView.findViewById(R.id.btn_upload);
            btnCache.setOnClickListener(new CacheClickListener(this));

            listView = (ListView) contentView.findViewById(R.id.lstSongdex);
            // The page starts with edit mode off and empty_layout hidden until the load task
            // reports back.
            this.loading = false;
            emptyLayout = contentView.findViewById(R.id.empty_layout);
            emptyLayout.setVisibility(View.GONE);

            Activity ac = getHostActivity();
            if (ac == null) {
                ac = getActivity();
            }
            if (ac != null) {
                // Errors from showing the dialog are dropped so the load still starts.
                try {
                    this.progressDialog = ProgressDialog.show(ac, "", "请稍等...",
                            false, true);
                    this.progressDialog.setCancelable(true);
                } catch (Exception e) {
                }
            }
            Thread thread = new Thread(
                    new LoadSongdexTask(this)
            );
            thread.start();
        }
    }

    public void setLoading(boolean loading) {
        // If the view is not available yet, the call returns early and the new flag is not stored.
        if (this.emptyLayout == null) {
            View view = getView();
            if (view == null) {
                return;
            }
            this.emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        }
        this.loading = loading;
        // true shows empty_layout and puts the adapter into edit mode. false hides the layout,
        // leaves edit mode and clears the selection, so leaving the mode discards any picks.
        if (this.loading) {
            emptyLayout.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.editMode = true;
                adapter.notifyDataSetChanged();
            }
        } else {
            emptyLayout.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.editMode = false;
                if (selectedSongdexes != null) {
                    selectedSongdexes.clear();
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getBaseActivity is used without a null check, so this relies on the fragment being
        // attached.
        BaseActivity ac = getBaseActivity();
        ac.setTitle2(R.string.menu_cache);
        this.initViews();
    }

    public boolean isLoading() {
        return this.loading;
    }

    private BroadcastReceiver receiver = new CacheUpdateReceiver(this);

    /**
     * With nothing selected only a toast is shown. Otherwise the cache runs on ThreadUtil's
     * executor and reads selectedSongdexes from there.
     */
    public void doCache(View view) {
        if (CollectionUtils.isEmpty(selectedSongdexes)) {
            ToastUtils.makeText("请选择要缓存的歌单").show();
        } else {
            ToastUtils.makeText("缓存歌单即将开始~").show();
            ThreadUtil.execute(new CacheSongdexTask(this));
        }
    }

    public void doDel(View view) {
        if (!CollectionUtils.isEmpty(selectedSongdexes)) {
            // Logs each selected title, then runs the delete on a new thread; DeleteDoneHandler is
            // the handler meant for the result.
            for(int i = 0 ; i < selectedSongdexes.size() ; i ++){
                DebugLog.log("A删除歌单:"+ ((Songdex)(selectedSongdexes.get(i))).title);
            }
            Thread thread = new Thread(
                    new DeleteSongdexTask(this)
            );
            thread.start();
        } else {
            ToastUtils.makeText("请选择要删除的歌单").show();
        }
    }

    Handler refreshHandler = new DeleteDoneHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container,
                savedInstanceState);
        // Inflating with a null parent means the root's layout parameters from XML are not
        // applied.
        View view = inflater.inflate(
                R.layout.fragment_user_offline_songdex, null);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        if ((progressDialog != null) && (progressDialog.isShowing())) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Activity ac = getHostActivity();
        if (ac == null) {
            ac = getActivity();
        }
        if (ac != null) {
            // Only the song-cache-finished event is listened for, and only while the fragment is
            // started.
            IntentFilter intentFilter = new IntentFilter(SceneEvent.FINISH_CACHE_ONE_SONG.name());
            ac.registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Activity ac = getHostActivity();
        if (ac == null) {
            ac = getActivity();
        }
        if (ac != null) {
            ac.unregisterReceiver(receiver);
        }
    }
}
