/*
 * Shows one songdex (a list of songs) as a detail page: a cover, a header, the song list, like,
 * comment and cache controls, and links to the songdexes before and after it. onCreateView
 * inflates the layout, adds a single header and footer to the song list and registers a receiver
 * for per-song cache broadcasts. onStart builds a fresh SongdexHeaderViewHolder before initViews
 * and refreshAll use it. onResume loads the cover, starts cache counting and attaches a player
 * listener to the host activity, and onPause detaches that listener again. Playback goes through
 * PlaybackState, PlaybackQueues and PlayerController, and playingIndex tracks which row is
 * highlighted.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvodor.mobile.app.PlaybackQueues;
import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.SongdexBottomButton;
import com.valvodor.mobile.scene.activity.SongdexDetailShareActivity;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.activity.sceneactivity.SceneActivity;
import com.valvodor.mobile.scene.biz.offline.OfflineCacheBiz;
import com.valvodor.mobile.scene.songbiz.SongBiz;
import com.valvodor.mobile.scene.songdex.SongdexBags;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.config.OfflineStatus;
import com.valvodor.mobile.scene.config.SceneEvent;
import com.valvodor.mobile.scene.model.Comment;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.model.User;
import com.valvodor.mobile.scene.player.PlayerController;
import com.valvodor.mobile.scene.service.LogIntentService;
import com.valvodor.mobile.scene.service.scenenew.PlayerListener;
import com.valvodor.mobile.scene.util.ClickEventReporter;
import com.valvodor.mobile.scene.util.DialogUtil;
import com.valvodor.mobile.scene.util.ImageLoaderHelper;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.scene.util.SongdexPlaylist;
import com.valvodor.mobile.scene.util.ThreadUtil;
import com.valvodor.mobile.scene.util.CollectionUtils;
import com.valvodor.mobile.scene.util.device.DeviceUtil;
import com.valvodor.mobile.scene.util.net.NetworkUtil;
import com.valvodor.mobile.scene.util.text.StringUtil;
import com.valvodor.mobile.scene.util.ui.animationview.AnimationInputCommentView;
import com.nostra13.universalimageloader.core.ImageLoader;

import debug.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Fragment shown by SongdexDetailActivity or SongdexSingleDetailActivity. Many helpers dereference
 * viewHolder, rootView or songdex without checks, so they must only run after onCreateView and
 * onStart have run, and only for a fragment built through newInstance.
 */
public class SongdexDetailActivityFragment extends BaseFragment {

    /**
     * Request codes matched in onActivityResult: one for the comments result, and one for the
     * songdex picker started by openSongdexListPicker.
     */
    private final int                        REQUEST_SONG_COMMENTS = 182;
    private final int                        REQUEST_SONGDEX_LIST  = 183;

    private final int                        placeholderCode       = 11;

    private final int                        msgOct22First         = 2014102201;
    private final int                        msgOct22Second        = 2014102202;
    private final int                        msgOct17First         = 2014101701;
    private final int                        msgOct17Second        = 2014101702;
    private final int                        msgOct22Third         = 2014102203;
    private final int retryLimit = 3;
    /**
     * Looked up again lazily by bindBottomButtons and updateLikeButton if null. It is always set
     * to GONE, and the visible up count is shown in upCountView.
     */
    SongdexBottomButton                      likeButton;
    private SongdexBottomButton              commentButton;
    TextView                                 commentCountView;
    ImageView                                commentIcon;
    private RelativeLayout                   commentEntry;
    TextView                                 upCountView;
    AnimationInputCommentView                commentInput;

    View                                     rootView;
    View                                     playBar;
    View                                     contentLayout;
    ImageView                                coverImage;

    View                                     topBar;
    private ImageView                        upIcon;
    private Button                           moreButton;

    /**
     * Songdexes that this page belongs to. setSongdexList replaces it only with a non-empty list,
     * and updatePlayList copies it to build the play queues.
     */
    ArrayList                                songdexList = new ArrayList();

    /**
     * Song option dialog from showSongMenu, kept so that onPause can dismiss it while it is
     * showing.
     */
    Dialog                                   dialog;

    /**
     * Its updateCacheStatus is called by markSongCaching, markSongCached and markSongCacheFailed.
     * releaseImages sets it to null, after which those methods fail if a matching row is found.
     */
    SongListAdapter                          cacheManager;

    /**
     * When true, setupScrollListener returns at once without attaching the auto-scroll listener.
     */
    private boolean                          scrollHandled;

    private boolean                          bannerShown;

    boolean                                  dataLoaded;

    private View                             headerMoreView;

    private PlayerListener                   activityListener;

    /**
     * Set by setSongdexList even when the list it gets is null or empty. It decides whether the
     * more-songdexes button, header link and menu entry appear, and which menu listener handles
     * clicks.
     */
    private boolean                          showMore;

    /**
     * Asks the callback to reload the page, and does nothing when no callback was set.
     */
    final void onEmptyHook() {
        if (listener != null) {
            listener.onReload();
        }
    }

    private ImageView authorAvatar;

    /**
     * Created again in every onStart, before initViews uses its headerView and authorBar. It stays
     * null until the first onStart.
     */
    private SongdexHeaderViewHolder          viewHolder            = null;

    /**
     * Receives reload requests and the index picked in the songdex list picker.
     */
    SongdexDetailCallback                    listener;

    final Handler                            updateHandler         = new FragmentHandler(this);

    /**
     * Neighbouring songdexes. When both are null the navigation bar is hidden; otherwise each
     * non-null one fills its side button.
     */
    private Songdex                          prevSongdex           = null;
    private Songdex                          nextSongdex           = null;
    Songdex                                  songdex               = null;

    ArrayList commentList = null;
    /**
     * Position in songdex.songList of the highlighted row. -100 means none, and setItemSelected
     * ignores any out-of-range value, so clearing a -100 highlight is harmless.
     */
    int playingIndex = -100;

    View             moreSongdexLayout;

    /**
     * Sent to the songdex picker as the FROM_WHERE extra.
     */
    public int fromWhere = 1;
    public int lastPosition = 0;

    /**
     * Public no-argument constructor that Android needs to recreate fragments. A fragment made
     * this way has no songdex or neighbours, because the private constructor keeps them in fields,
     * not in an arguments bundle.
     */
    public SongdexDetailActivityFragment() {
    }

    /**
     * Used only by newInstance. It stores the songdex and its neighbours directly in fields.
     */
    private SongdexDetailActivityFragment(Songdex songdex, Songdex prevSong, Songdex nextSong) {
        super();
        this.songdex = songdex;
        this.prevSongdex = prevSong;
        this.nextSongdex = nextSong;
    }

    /**
     * Moves the highlight to index. It does nothing when index is already highlighted or lies
     * outside songList. For example, with 10 songs, calling it with 10 changes nothing, while
     * calling it with 3 clears the old row and bolds row 3.
     */
    public void setPlayIndex(int index)
    {
        if(playingIndex != index)
        {
            if(index < 0 || index >= songdex.songList.size()){
                return;
            }
            setItemSelected(playingIndex, false);
            playingIndex = index;
            setItemSelected(playingIndex, true);
        }
    }

    /**
     * Returns the first non-null of the base activity, the host activity and getActivity(). It can
     * still return null while the fragment is detached.
     */
    final Activity getHostActivity2() {
        Activity a = getBaseActivity();
        if (a == null) {
            a = getHostActivity();
        }
        if (a == null) {
            a = getActivity();
        }
        return a;
    }

    /**
     * Binds the comment panel to the current songdex and opens it. Without a songdex it does
     * nothing.
     */
    final void showCommentInput() {
        if (songdex != null) {
            commentInput.setSongdex(songdex);
            commentInput.setVisibility(View.VISIBLE);
            commentInput.showMenu();
        }
    }

    private void logCommentEvent() {
        ClickEventReporter.onUserCommentsSubmitClick(getBaseActivity());
    }

    /**
     * Posts a comment. It stops with a toast when there is no network, shows a login prompt when
     * logged out, and ignores text that is only whitespace. The text is read before the field is
     * cleared. The request then runs on a worker thread, while a local Comment with id -1 and a
     * fixed display time is added straight away, built from the current user, so it appears before
     * the server replies.
     */
    final void sendComment() {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtils.showToast(R.string.network_connection_failed);
            return;
        }
        if (!SceneUtil.isLoggedIn()) {
            // Login prompt shown instead of posting.
            String text = "先登录才能发表评论哦！";
            DialogUtil.showAlertDialog(getHostActivity2(), text, false);
            return;
        }

        TextView comment = commentInput.getTvMyComment();
        String content = comment.getText().toString();
        if (content.trim().length() == 0) {
            return;
        }
        comment.setText("");
        long pid = commentInput.getReplyId();
        //request
        ThreadUtil.execute(new CommentPostRunnable(this, pid, content));
        Comment c = new Comment();
        User user = PlaybackState.getCurrentUser();
        c.authorId = StringUtil.parseLongSafe(user.userId);
        c.authorName = user.name;
        c.authorHead = user.normalHead;
        c.content = content;
        c.addTime = "今天";
        c.id = -1;
        commentInput.addComment(c);
        logCommentEvent();
    }


    /**
     * Opens SceneActivity and then applies the slide transition on the same host activity.
     */
    final void goHome() {
        final Activity activity = getHostActivity2();
        SceneActivity.start(activity, null);
        SceneUtil.applySlideTransition(getHostActivity2());
    }

    /**
     * Asks whether to save the songdex poster. OK goes to ConfirmDialogClickListener and Cancel to
     * DialogDismissClickListener. Any exception from building or showing the dialog is swallowed,
     * so nothing appears in that case.
     */
    final void showSavePosterDialog() {
        Activity activity = getHostActivity2();
        AlertDialog.Builder builder = DialogUtil.createAlertDialogBuilder(activity);
        builder.setMessage("是否保存歌单海报?");
        builder.setTitle("提示");
        builder.setPositiveButton(R.string.btn_OK, new ConfirmDialogClickListener(this));
        builder.setNegativeButton(R.string.btn_cancel, new DialogDismissClickListener(this));
        try {
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Counts songs whose cacheStatus equals status. For example, statuses CACHED, CACHEING, CACHED
     * with status CACHED gives 2. A song with a null cacheStatus throws.
     */
    int countSongsWithStatus(CacheStatus status) {
        int ret = 0;
        for (Song song : (ArrayList<Song>) songdex.songList) {
            if (song.cacheStatus.equals(status))
                ret += 1;
        }
        return ret;
    }

    /**
     * Returns null when songdex is null, so callers must check. Otherwise it builds the fragment
     * and sets the callback, the showMore flag and the songdex list.
     */
    public static SongdexDetailActivityFragment newInstance(Songdex songdex, Songdex prevSong, Songdex nextSong,
            SongdexDetailCallback listener, boolean showMore, ArrayList songdexList)
    {
        SongdexDetailActivityFragment f = null;
        if (songdex != null)
        {
            f = new SongdexDetailActivityFragment(songdex, prevSong, nextSong);

            f.setListener(listener);
            f.setSongdexList(showMore, songdexList);
        }
        return f;
    }

    /**
     * Row 0 starts the whole songdex through playAll, and any other row plays that single
     * position.
     */
    void playByPosition(int position, long id) {
        if (position == 0) {
            playAll(null);
        } else {
            playSongdexAt(position);
        }
    }

    /**
     * Builds a four-item menu of play, like, cache and share for one song. The like and cache
     * labels switch to their undo forms when the song is already liked or already cached, waiting
     * or caching. isCaching compares status codes and leaves out UN_CACHED, CACHE_NONEED and NULL,
     * so a CACHE_FAIL song counts as caching and logs the delete event. A null song shows nothing.
     */
    void showSongMenu(int position, long id, Song song) {
        String[] items = new String[] { "播放", "红心收藏", "单曲缓存", "分享" };
        if (song != null) {
            if (song.isLiked) {
                items[1] = "取消红心收藏";
            }
            if (song.cacheStatus == CacheStatus.CACHEING ||
                    song.cacheStatus == CacheStatus.CACHE_WAITING ||
                    song.cacheStatus == CacheStatus.CACHED)
                items[2] = "取消单曲缓存";
            SongMenuActionListener listener = new SongMenuActionListener(this);
            listener.position = position;
            listener.songId = id;
            listener.song = song;
            boolean isCaching = (song.cacheStatus.getCode() != CacheStatus.UN_CACHED.getCode() &&
                    song.cacheStatus.getCode() != CacheStatus.CACHE_NONEED.getCode() &&
                    song.cacheStatus.getCode() != CacheStatus.NULL.getCode());
            if (isCaching) {
                ClickEventReporter.onSingleSongCacheSongDexPageDelete(getHostActivity2());
            } else {
                ClickEventReporter.onSingleSongCacheSongDexPageDownload(getHostActivity2());
            }
            dialog = DialogUtil.showOptionDialog(getActivity(), song.name, items, listener, song.isLiked, isCaching);
        }
    }

    /**
     * Turns a songList index into a child index of the visible ListView by adding the header count
     * and subtracting the first visible position. For example, pos 5 with 1 header and first
     * visible 3 gives child 3. Rows that are off screen give a null child, which
     * setItemTextHighlight ignores.
     */
    private void setItemSelected(final int pos, boolean selected) {
        if (pos < 0 || pos >= songdex.songList.size()) return;
        int position = pos + viewHolder.songListView.getHeaderViewsCount() - viewHolder.songListView.getFirstVisiblePosition();
        View v = viewHolder.songListView.getChildAt(position);
        setItemTextHighlight(v, selected);
    }

    /**
     * Marks the visible row with this songId as caching, both in the adapter and on its icon. The
     * scan stops at the first null child or at the first matching holder, so only on-screen rows
     * can change their icon.
     */
    void markSongCaching(long songId, String songName) {
        ListView list = ((ListView)rootView.findViewById(R.id.song_list_view));
        int count = list.getChildCount();
        for (int i = 0; i < count + 1; i++) {
            View view = list.getChildAt(i);
            if (view == null)
                break;
            SongItemHolder holder = (SongItemHolder)view.getTag();
            if (holder != null) {
                if (holder.songId != songId) continue;
                cacheManager.updateCacheStatus(songId, CacheStatus.CACHEING);
                holder.cacheIcon.setImageDrawable(getHostActivity2().getResources().getDrawable(R.drawable.song_cache_ing_bg));
                break;
            }
        }
    }

    /**
     * Refreshes the like count texts from songdex.upCount, looking the views up in view if they
     * are not cached yet. It returns early when activity or songdex is null.
     */
    private void bindBottomButtons(Activity activity, Songdex songdex, View view) {
        if (activity == null || songdex == null)
            return;
        if (likeButton == null)
            likeButton = (SongdexBottomButton)view.findViewById(R.id.song_list_like_button);
        likeButton.setVisibility(View.GONE);
        likeButton.setTxt1("赞");
        likeButton.setTxt2(songdex.upCount + "人");

        if (upCountView == null)
            upCountView = (TextView) view.findViewById(R.id.tv_up_count);
        upCountView.setText("" + songdex.upCount);
    }

    /**
     * Sizes the cover to the full screen width and keeps the bitmap's aspect ratio. For example,
     * an 800x600 bitmap on a 1080-pixel-wide screen gets height 1080*600/800 = 810. When the cover
     * view is present the bitmap must be non-null with a non-zero width. A long click is added for
     * the poster action, and a global layout listener is added as well.
     */
    void setCoverBitmap(Bitmap bitmap) {
        View view = getView();
        if (view == null) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.isRecycled();
            }
            return;
        }
        if (coverImage == null)
            coverImage = (ImageView)(view != null ? view.findViewById(R.id.song_list_cover) : null);
        if (coverImage == null) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.isRecycled();
            }
            return;
        }
        DisplayMetrics metrics = DeviceUtil.getDisplayMetrics2();
        ViewGroup.LayoutParams params = coverImage.getLayoutParams();
        params.width = metrics.widthPixels;
        params.height = (params.width * bitmap.getHeight()) / bitmap.getWidth();
        coverImage.setLayoutParams(params);
        coverImage.setImageBitmap(bitmap);
        coverImage.setOnLongClickListener(new ItemLongClickListener(this));
        ViewTreeObserver.OnGlobalLayoutListener listener = new GlobalLayoutRemover(this);
        coverImage.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        coverImage.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the row's name colour to the bold or plain colour. It ignores null views and views
     * without a SongItemHolder tag, such as header rows.
     */
    void setItemTextHighlight(View view, boolean selected) {
        if (view == null || view.getTag() == null) return;
        SongItemHolder holder = (SongItemHolder)view.getTag();
        if (selected) {
            holder.nameView.setTextColor(getBaseActivity().getResources().getColor(R.color.song_name_bold_color));
        } else {
            holder.nameView.setTextColor(getBaseActivity().getResources().getColor(R.color.song_name_unbold_color));
        }
    }

    /**
     * For a song found in this songdex (hasSong returns an index above -1), it moves the highlight
     * there, shows the song name and album/artist, and swaps the header for the author bar. A song
     * that is not in the songdex changes nothing. A null song brings the header back and hides the
     * author bar.
     */
    void updateCurrentSong(Song song) {
        int absentKey = -1;
        if (song != null) {
            int position = songdex.hasSong(song);
            if (position > absentKey) {
                setItemSelected(playingIndex, false);
                playingIndex = position;
                setItemSelected(playingIndex, true);
                viewHolder.statsView.setText(song.name);
                viewHolder.timeView.setText(song.albumName + " - " + song.artistName);
                viewHolder.headerView.setVisibility(View.GONE);
                viewHolder.authorBar.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.headerView.setVisibility(View.VISIBLE);
            viewHolder.authorBar.setVisibility(View.GONE);
        }
    }

    /**
     * When the selected scene differs from the playing scene, it first syncs them, records the
     * selected song and clears both songdex queues. In either case it then queues this songdex
     * from position and rebuilds the play queue.
     */
    private void playSongdexFrom(Song song, int position) {
        if(PlaybackState.selectedScene != PlaybackState.playingScene) {
            PlaybackState.selectedScene = PlaybackState.playingScene;
            PlaybackState.setSelectedSong(song);
            PlaybackState.setSelectedScene(PlaybackState.selectedScene);
            PlaybackQueues.clearPlayingSongdexList();
            PlaybackState.setPlayingScene(PlaybackState.playingScene);
            PlaybackQueues.clearSelectedSongdexList();
            SongdexBags.playSongdexFrom(songdex, position);
            updatePlayList();
        } else {
            SongdexBags.playSongdexFrom(songdex, position);
            updatePlayList();
        }
    }

    /**
     * Opens the songdex picker. The list is handed over through the static
     * PlaybackState.pickerSongdexList, not through the intent, and the choice comes back in
     * onActivityResult under REQUEST_SONGDEX_LIST.
     */
    void openSongdexListPicker(ArrayList list, int index) {
        Intent intent = new Intent(getBaseActivity(), CurrentSongdexListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PlaybackState.pickerSongdexList = list;
        intent.putExtra("SELECT_SONGDEX_INDEX", index);
        intent.putExtra("FROM_WHERE", fromWhere);
        this.startActivityForResult(intent, REQUEST_SONGDEX_LIST);
    }

    /**
     * Sends the up or un-up request on a worker thread, using the songdex current at call time. It
     * does nothing without a songdex.
     */
    private void requestUp(boolean upOrNot, Handler callback) {
        if (songdex == null)
            return;
        final Songdex songdex = this.songdex;
        ThreadUtil.execute(new SongdexSaveTask(this, upOrNot, songdex));
    }

    /**
     * Reacts only to player events for the songdex that is playing right now. Code 1 posts the
     * current-song check almost at once, code 8 clears the current-song display, and code 9 shows
     * the selected song. Other codes are ignored, and exceptions from each branch are swallowed.
     */
    void onSongStateChanged(int code) {
        Songdex playingSongdex = PlaybackState.getCurrentSongdex();
        if (playingSongdex == null || playingSongdex.id != songdex.id) return;
        DebugLog.log(">>>>>>>>>>>>>>>>>>>>songStateChanged state.id:" + code);
        switch (code) {
            case 1:
                try {
                    postDelayedCheck(1);
                } catch (Exception e) {
                }
                break;
            case 8:
                try {
                    updateCurrentSong((Song)null);
                } catch (Exception e) {
                }
                break;
            case 9:
                try {
                    updateCurrentSong(PlaybackState.getSelectedSong());
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    /**
     * Same scan as markSongCaching, but it records CACHE_FAIL and shows the failure icon. It also
     * stops at the first null child.
     */
    void markSongCacheFailed(final long songId, String songName) {
        ListView list = ((ListView)rootView.findViewById(R.id.song_list_view));
        int count = list.getChildCount();
        DebugLog.log("singleSongCacheFail count:" + count);
        for (int i = 0; i < count + 1; i++) {
            View view = list.getChildAt(i);
            if (view == null)
                break;
            SongItemHolder holder = (SongItemHolder)view.getTag();
            if (holder != null) {
                if (holder.songId != songId) continue;
                cacheManager.updateCacheStatus(songId, CacheStatus.CACHE_FAIL);
                holder.cacheIcon.setImageDrawable(getHostActivity2().getResources().getDrawable(R.drawable.song_cache_fail));
                break;
            }
        }
    }

    /**
     * Toggles caching of one song. added is true when the song is already cached, waiting or
     * caching, and SongBiz.cacheSong receives that flag. The row index adds 1 for the single list
     * header. For example, position 4 with first visible position 2 is child 3. The local status
     * becomes CACHE_WAITING with an animated icon, or CACHE_NONEED with a hidden icon, but only
     * when that row and its holder are on screen.
     */
    void updateCacheState(Song song, int position) {
        if (song != null) {
            boolean added =
                    (song.cacheStatus == CacheStatus.CACHED) ||
                            (song.cacheStatus == CacheStatus.CACHE_WAITING) ||
                            (song.cacheStatus == CacheStatus.CACHEING);
            SongBiz.cacheSong(song, added);
            ListView list = ((ListView)rootView.findViewById(R.id.song_list_view));
            int view_index = position - list.getFirstVisiblePosition() + 1;
            View view = list.getChildAt(view_index);
            if (added == false) {
                if(view != null)
                {
                    SongItemHolder holder = (SongItemHolder)view.getTag();
                    if(holder != null)
                    {
                        holder.cacheIcon.setVisibility(View.VISIBLE);
                        holder.cacheIcon.setImageDrawable(getResources().getDrawable(R.drawable.song_dex_cache_ing));
                        AnimationDrawable ad = (AnimationDrawable)holder.cacheIcon.getDrawable();
                        ad.start();
                        song.cacheStatus = CacheStatus.CACHE_WAITING;
                    }
                }
            } else {
                if(view != null)
                {
                    SongItemHolder holder = (SongItemHolder)view.getTag();
                    if(holder != null)
                    {
                        holder.cacheIcon.setVisibility(View.INVISIBLE);
                        song.cacheStatus = CacheStatus.CACHE_NONEED;
                    }
                }
            }
        }
    }

    /**
     * Flips the local up state, changes upCount by one and swaps the up icon. Only the up
     * direction is logged. The argument is not read.
     */
    void toggleUp(boolean songdexExplizit) {
        if (songdex == null)
            return;
        if (songdex.isUped) {
            songdex.isUped = false;
            songdex.upCount--;
            upIcon.setImageDrawable(getHostActivity2().getResources().getDrawable(R.drawable.action_bar_like_5f5f5f));
        } else {
            songdex.isUped = true;
            songdex.upCount++;
            LogIntentService.logSongdexUp(songdex);
            upIcon.setImageDrawable(getHostActivity2().getResources().getDrawable(R.drawable.liked));
        }
        updateLikeButton();
    }

    /**
     * Same text refresh as bindBottomButtons, but it looks views up in rootView and assumes
     * songdex is non-null.
     */
    private void updateLikeButton() {
        if (likeButton == null)
            likeButton = (SongdexBottomButton)rootView.findViewById(R.id.song_list_like_button);
        likeButton.setVisibility(View.GONE);
        likeButton.setTxt1("赞");
        likeButton.setTxt2(songdex.upCount + "人");
        if (upCountView == null)
            upCountView = (TextView) rootView.findViewById(R.id.tv_up_count);
        upCountView.setText("" + songdex.upCount);
    }

    /**
     * Posts message 0 after delay milliseconds to a new SongdexCurrentSongHandler, which holds
     * this fragment.
     */
    private void postDelayedCheck(int delay) {
        Handler h = new SongdexCurrentSongHandler(this);
        h.sendEmptyMessageDelayed(0, delay);
    }

    /**
     * Marks the matching visible row as cached, both on its icon and in the adapter. Unlike the
     * caching and failure scans, it skips null children instead of stopping at them.
     */
    void markSongCached(final long songId, String songName) {
        ListView list = ((ListView)rootView.findViewById(R.id.song_list_view));
        int count = list.getChildCount();
        DebugLog.log("歌单详情页面  AA单曲缓存完成 ");
        DebugLog.log("歌单详情页面  AA单曲缓存完成 count:" + count);
        for (int i = 0; i < count + 1; i++)
        {
            View view = list.getChildAt(i);
            if (view == null) continue;
            SongItemHolder holder = (SongItemHolder)view.getTag();
            if (holder != null)
            {
                if (holder.songId != songId) continue;
                DebugLog.log("歌单详情页面   111111111111111111111111修改显示状态 holder.id  songID:" + holder.songId + " | " + songId);
                holder.cacheIcon.setImageDrawable(getHostActivity2().getResources().getDrawable(R.drawable.song_cache_finish));
                holder.cacheIcon.invalidate();
                cacheManager.updateCacheStatus(songId, CacheStatus.CACHED);
                break;
            }
        }
    }

    /**
     * The click is reported before the login check, so logged-out taps are counted too. like holds
     * the state the song will have after SongBiz.toggleLike. The on-screen row, found with the
     * same +1 header offset, then shows or hides its like icon to match.
     */
    void toggleLike(Song song, int position) {
        ClickEventReporter.onSongDexSongRedClick(getHostActivity2());
        if (song != null) {
            if (!SceneUtil.isLoggedIn()) {
                String prompt = getHostActivity2().getResources().getString(R.string.text_prompt_favorite);
                DialogUtil.showAlertDialog(getActivity(), prompt, false);
                return;
            }
            boolean like = !song.isLiked;
            ListView list = ((ListView)rootView.findViewById(R.id.song_list_view));
            int view_index = position - list.getFirstVisiblePosition() + 1;
            View view = list.getChildAt(view_index);
            SongBiz.toggleLike(song);
            if (like) {
                if(view != null) {
                    SongItemHolder holder = (SongItemHolder)view.getTag();
                    if(holder != null)
                    {
                        holder.likeIcon.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            if (view != null) {
                SongItemHolder holder = (SongItemHolder) view.getTag();
                if (holder != null)
                    holder.likeIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Runs only when the selected scene differs from the playing scene. It syncs the two, clears
     * both songdex queues, highlights position and broadcasts OPEN_PLAYER.
     */
    private void openPlayerIfNeeded(int position) {
        if(PlaybackState.selectedScene != PlaybackState.playingScene) {
            PlaybackState.setSelectedScene(PlaybackState.playingScene);
            PlaybackQueues.clearPlayingSongdexList();
            PlaybackState.setPlayingScene(PlaybackState.playingScene);
            PlaybackQueues.clearSelectedSongdexList();
            setPlayIndex(position);
            SceneApp.getInstance().sendBroadcast(new Intent(SceneEvent.OPEN_PLAYER.name()));
        }
    }

    /**
     * Needs a network connection. The share screen gets -1 as its third argument.
     */
    void shareSongdex(View v) {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtils.showToast(R.string.network_connection_failed);
        } else {
            SongdexDetailShareActivity.startShare(getBaseActivity(), songdex, -1);
        }
    }

    /**
     * Looks up the controls and wires their click listeners. It needs viewHolder, so it runs in
     * onStart after the holder is built. It returns early if the fragment has no view yet.
     */
    private void initViews() {
        View view = getView();
        if (view == null)
        {
            return;
        }
        topBar = view.findViewById(R.id.rl_title_bar);

        playBar = view.findViewById(R.id.cosing_list_play_bar);
        contentLayout = view.findViewById(R.id.content_layout);
        view.findViewById(R.id.btn_play).setOnClickListener(new PlayButtonClickListener(this));

        moreSongdexLayout = view.findViewById(R.id.more_songdexes_pending_layout);
        moreSongdexLayout
                .setOnClickListener(new BatchPlayClickListener(this));
        view.findViewById(R.id.songdex_extra_info_layout).setOnClickListener(new SecondaryActionClickListener(this));
        view.findViewById(R.id.songdex_listening_log_layout).setOnClickListener(new TertiaryActionClickListener(this));

        view.findViewById(R.id.reload_scene).setOnClickListener(new RefreshClickListener(this));

        view.findViewById(R.id.songdex_header_share).setOnClickListener(new ShareClickListener(this));

        ButtonClickListener clickListener = new ButtonClickListener(this);
        viewHolder.headerView.setOnClickListener(clickListener);

        ClickForwarder clickForwarder = new ClickForwarder(this);
        viewHolder.authorBar.setOnClickListener(clickForwarder);

        upCountView = (TextView) view.findViewById(R.id.tv_up_count);
        likeButton = (SongdexBottomButton)view.findViewById(R.id.song_list_like_button);
        likeButton.setVisibility(View.GONE);
        likeButton.setTxt1("赞");

        commentButton = (SongdexBottomButton)view.findViewById(R.id.song_list_comment_button);
        commentButton.setVisibility(View.GONE);
        commentButton.setTxt1("评论");
        commentButton.setOnClickListener(new ActionClickListener(this));

        if (commentInput == null)
            commentInput = (AnimationInputCommentView) view.findViewById(R.id.animation_comment_input);
        commentInput.getIbClose().setOnClickListener(new ShowPanelClickListener(this, view));

        // Called before commentCountView is assigned below, so updateCommentCount finds that view
        // itself through rootView.
        updateCommentCount();

        commentIcon = (ImageView) view.findViewById(R.id.iv_comment);
        commentCountView = (TextView) view.findViewById(R.id.tv_comment_count);

        commentEntry = (RelativeLayout) view.findViewById(R.id.ll_comment_count);
        commentEntry.setOnClickListener(new ToggleClickListener(this));

        // Looked up again unconditionally, so the animation listener always goes on the view
        // inside the current layout.
        commentInput = (AnimationInputCommentView) view.findViewById(R.id.animation_comment_input);
        commentInput.setAnimFinish(new SongdexAnimationListener(this));
        TextView t = commentInput.getTvMyComment();
        t.setOnClickListener(new NoOpClickListener(this));

        moreButton = (Button) view.findViewById(R.id.song_list_more_button);
        moreButton.setText("更多歌单");
        if (moreSongdexLayout == null)
            moreSongdexLayout = view.findViewById(R.id.more_songdexes_pending_layout);
        // Both the more-songdexes layout and the more button follow showMore, although
        // updateSongdexNav may later make them visible when a next songdex exists.
        if (showMore) {
            moreSongdexLayout.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
            moreSongdexLayout.setVisibility(View.GONE);
        }
        moreButton.setOnClickListener(new MoreButtonClickListener(this));

        View refresh_view = view.findViewById(R.id.refresh_view);
        refresh_view.setOnClickListener(new ExtraInfoClickListener(this));

        upIcon = (ImageView) view.findViewById(R.id.iv_up);
        // The liked icon is only set here, never cleared, so it relies on the layout's default
        // drawable for the un-upped state.
        if (songdex != null && songdex.isUped) {
            upIcon.setImageDrawable(getHostActivity2().getResources().getDrawable(R.drawable.liked));
        }

        view.findViewById(R.id.ll_up).setOnClickListener(new LikeClickListener(this));

        view.findViewById(R.id.ll_cache).setOnClickListener(new DownloadClickListener(this));

        ListView l = (ListView)view.findViewById(R.id.song_list_view);
        l.setOnScrollListener(new NoOpScrollListener(this));
    }

    /**
     * Plays one song by index. It ignores the row already playing and any index outside songList.
     * When some other songdex is current, the whole songdex is handed to the player from position;
     * otherwise only the song is played. It then moves the highlight, shows the song, logs the
     * play and broadcasts.
     */
    private void playSongdexAt(int position) {
        if (playingIndex == position || position < 0 || position >= songdex.songList.size()) {
            return;
        }
        DebugLog.log("playSongdexHandler 开始播放歌曲");

        // When the songdexLike flag is set, it records which songdex started playback.
        if(PlaybackState.songdexLike)
        {
            PlaybackState.trackedSongdexId = songdex.id;
            PlaybackState.songdexPlayTracked = true;
        }

        Song currentSong = (Song)songdex.songList.get(position);
        playSongdexFrom(currentSong, position);
        Songdex lastSongdex = PlaybackState.getCurrentSongdex();
        if (lastSongdex != null && songdex.id != lastSongdex.id) {
            PlayerController.playSongdex(songdex, position, false);
        } else {
            PlayerController.play(currentSong);
        }
        setItemSelected(playingIndex, false);
        playingIndex = position;
        setItemSelected(playingIndex, true);
        updateCurrentSong(currentSong);
        LogIntentService.logSongPlay(currentSong);
        PlayerController.sendPlayBroadcast();
    }

    /**
     * Shows the songdex menu as a dialog at the top right. The items are player, up/un-up, more
     * (only when showMore), cache, share and save poster. Leaving out "more" shifts later indices
     * by one, for example cache at 3 instead of 4, so a separate listener handles each layout.
     * Nothing shows while the host is finishing, and errors from show are swallowed.
     */
    @TargetApi(10)
    void showMoreMenu(View more) {
        if (songdex == null) return;
        Activity activity = getBaseActivity();
        if (activity == null)
            activity = getActivity();

        if (activity == null)
            return;

        AlertDialog.Builder builder = DialogUtil.createAlertDialogBuilder(activity);
        String[] items;
        ArrayList<String> strings = new ArrayList<String>();
        strings.add("播放器");
        if (!songdex.isUped)
            strings.add("赞歌单");
        else {
            strings.add("取消赞歌单");
        }
        if (showMore)
            strings.add("更多歌单");
        strings.add("缓存歌单");
        strings.add("分享");
        strings.add("保存歌单海报");
        items = new String[strings.size()];
        for (int i = 0; i < strings.size(); i++)
            items[i] = strings.get(i);
        AlertDialog alert;
        if (showMore) {
            alert = builder.setItems(items, new SongdexMenuDialogListener(this, more)).create();
        } else {
            alert = builder.setItems(items, new SongdexReducedMenuDialogListener(this, more)).create();
        }
        Window window = alert.getWindow();
        window.setGravity(Gravity.RIGHT | Gravity.TOP);
        if (!getHostActivity2().isFinishing()) {
            try {
                alert.show();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Opens the description screen in a new task and passes the songdex as an extra.
     */
    final void openDescription() {
        final Intent intent = new Intent(getBaseActivity(),
                SongdexDescriptionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.putExtra("INTENT_SONGDEX", songdex);
        startActivity(intent);
    }

    /**
     * Same items and listener choice as showMoreMenu, shown as a ListPopupWindow anchored to
     * anchor when one is given. The width is 150 density-independent pixels, for example 300
     * pixels at density 2.
     */
    @TargetApi(11)
    final void showPopupMenu(View anchor) {
        if (songdex == null)
            return;
        Activity activity = getBaseActivity();
        if (activity == null)
            activity = getActivity();
        if (activity == null)
            return;

        ListPopupWindow listPopupWindow = new ListPopupWindow(activity);
        ArrayList<String> strings = new ArrayList<String>();
        strings.add("播放器");
        if (!songdex.isUped)
            strings.add("赞歌单");
        else {
            strings.add("取消赞歌单");
        }
        if (showMore)
            strings.add("更多歌单");
        strings.add("缓存歌单");
        strings.add("分享");
        strings.add("保存歌单海报");

        String[] items;
        items = new String[strings.size()];
        for (int i = 0; i < strings.size(); i++)
            items[i] = strings.get(i);

        if (showMore) {
            listPopupWindow.setOnItemClickListener(new PopupMenuItemClickListener(this, listPopupWindow));
        } else {
            listPopupWindow.setOnItemClickListener(new PopupMenuAltItemClickListener(this, listPopupWindow));
        }

        listPopupWindow.setAdapter(new ArrayAdapter<String>(activity,
                R.layout.list_popup_window_item, items));
        if (anchor != null) {
            listPopupWindow.setAnchorView(anchor);
        }

        float dimension = DeviceUtil.getScreenDensity() * 150;
        listPopupWindow.setWidth((int) dimension);
        if (!activity.isFinishing()) {
            try {
                listPopupWindow.show();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Opens the extra-info page only when both the title and the URL are non-blank.
     */
    final void openExtraInfo() {
        if (StringUtil.isBlankOrNull(songdex.extraTitle) || StringUtil.isBlankOrNull(songdex.extraUrl)) {
            return;
        }
        Intent intent = new Intent(getBaseActivity(), SongdexExtraInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.putExtra("INTENT_SONGDEX_EXTRA_TITLE", songdex.extraTitle);
        intent.putExtra("INTENT_SONGDEX_EXTRA_URL", songdex.extraUrl);
        startActivity(intent);
    }

    /**
     * Recursively detaches background drawable callbacks and empties each ViewGroup. AdapterView
     * is skipped because its removeAllViews throws UnsupportedOperationException.
     */
    private void releaseViewTree(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                releaseViewTree(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * Saving the poster runs in PosterSaveTask on a worker thread.
     */
    final void saveSongdexCover() {
        if (getHostActivity() == null)
            getActivity();
        String name = Environment.DIRECTORY_DCIM.toString();
        final String cachePath = "/" + name;
        DebugLog.log("相册目录为》》》》》 " + cachePath);
        ThreadUtil.execute(new PosterSaveTask(this));
    }

    /**
     * Returns the disk-cache file path for the cover URL. It returns null when there is no songdex
     * or when the lookup throws.
     */
    final String getCoverCachePath() {
        String cachePath = null;
        try {
            if (songdex != null) {
                File file = ImageLoader.getInstance().getDiskCache().get(songdex.coverUrl);
                cachePath = file.getPath();
            }
        } catch (Exception e) {
        }
        return cachePath;
    }

    /**
     * Shows the progress layout and hides the cover while the image loads. The two listeners get
     * the view so they can update those views. It needs a non-blank cover URL.
     */
    private void loadCoverImage()
    {
        View view = getView();
        if (songdex == null || view == null) return;
        if (StringUtil.isBlankOrNull(songdex.coverUrl) || songdex.coverUrl == null)
            return;
        final View progressBar = view.findViewById(R.id.song_list_progress_layout);
        progressBar.setVisibility(View.VISIBLE);
        final ImageView songdexCover = (ImageView) view.findViewById(R.id.song_list_cover);
        songdexCover.setVisibility(View.INVISIBLE);
        ImageLoader.getInstance().displayImage(songdex.coverUrl, songdexCover,
                ImageLoaderHelper.getCachedOptions(),
                new PosterLoadingListener(this, view), new LoadingProgressListener(this, view));
    }

    /**
     * Registers a SongdexChangeListener with whichever of the two detail activities hosts this
     * fragment. onPause registers it again with false and drops it.
     */
    private void bindActivityListener() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        if (activity instanceof SongdexDetailActivity) {
            activityListener = new SongdexChangeListener(this);
            ((SongdexDetailActivity) activity)
                    .setPlayerListener(activityListener,
                            true);
        } else if (activity instanceof SongdexSingleDetailActivity) {
            activityListener = new SongdexChangeListener(this);
            ((SongdexSingleDetailActivity) activity).setPlayerListener(activityListener, true);
        }
    }

    /**
     * Shows the selected song when this songdex is the one playing. Otherwise it clears the
     * display and the highlight and resets playingIndex to -100.
     */
    final void refreshPlayState() {
        Songdex lastSongDex = PlaybackState.getCurrentSongdex();
        if (lastSongDex != null && lastSongDex.id == songdex.id) {
            updateCurrentSong(PlaybackState.getSelectedSong());
        } else {
            updateCurrentSong((Song)null);
            setItemSelected(playingIndex, false);
            playingIndex = -100;
        }
    }

    /**
     * Called from onStart only when songdex is non-null. Each step reads songdex fields.
     */
    private void refreshAll() {
        updateCacheStatus();
        refreshHeader();
        loadAuthorAvatar();
        updateExtraInfo();
        updateSongdexNav();
    }

    /**
     * The extra-info block appears only when both content and title are non-blank.
     */
    private void updateExtraInfo() {
        View view = getView();
        if (view == null) return;
        View extraInfoLayout = view.findViewById(R.id.songdex_extra_info_layout);
        if (StringUtil.isBlank(songdex.extraContent) || StringUtil.isBlank(songdex.extraTitle)) {
            extraInfoLayout.setVisibility(View.GONE);
            return;
        }
        if (!StringUtil.isBlankOrNull(songdex.extraTitle)) {
            TextView tvTitle = (TextView)extraInfoLayout.findViewById(R.id.tv_extra_hint);
            tvTitle.setText(songdex.extraTitle);
        }
        TextView tvContent = (TextView)extraInfoLayout.findViewById(R.id.tv_content);
        tvContent.setText(songdex.extraContent);
        extraInfoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the navigation bar when neither neighbour exists. A null title is replaced with an
     * empty string in place. A next songdex also makes the more button and its layout visible
     * whatever showMore says.
     */
    private void updateSongdexNav() {
        View view = getView();
        if (view == null) return;
        View navLayout = view.findViewById(R.id.songdex_nav_layout);
        if (prevSongdex == null && nextSongdex == null) {
            navLayout.setVisibility(View.GONE);
            return;
        }
        if (navLayout != null)
            navLayout.setVisibility(View.VISIBLE);
        TextView leftButton = (TextView) navLayout.findViewById(R.id.songdex_nav_left_button);
        if (leftButton != null) {
            if (prevSongdex == null) {
                leftButton.setVisibility(View.INVISIBLE);
            } else {
                if (prevSongdex.title == null)
                    prevSongdex.title = "";
                leftButton.setText(prevSongdex.title);
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setOnClickListener(new LeftButtonClickListener(this));
            }
        }
        TextView rightButton = (TextView) navLayout.findViewById(R.id.songdex_nav_right_button);
        if (rightButton != null) {
            if (nextSongdex == null) {
                rightButton.setVisibility(View.INVISIBLE);
            } else {
                if (nextSongdex.title == null)
                    nextSongdex.title = "";
                rightButton.setText(nextSongdex.title);
                rightButton.setVisibility(View.VISIBLE);

                if (moreButton != null) {
                    moreButton.setVisibility(View.VISIBLE);
                }
                if (moreSongdexLayout == null)
                    moreSongdexLayout = view.findViewById(R.id.more_songdexes_pending_layout);
                moreSongdexLayout.setVisibility(View.VISIBLE);

                rightButton.setOnClickListener(new RightButtonClickListener(this));
            }
        }
    }

    /**
     * Treats this songdex as downloading when its id equals PlaybackState.getLastSongId().
     * Otherwise it asks OfflineCacheBiz for the stored offline status.
     */
    private void updateCacheStatus() {
        if(songdex != null) {
            if (songdex.id == PlaybackState.getLastSongId()) {
                songdex.cacheStatus = OfflineStatus.DOWNLOADING;
            } else {
                songdex.cacheStatus = OfflineCacheBiz.getSongdexCacheStatus(songdex.id);
            }
        }
    }

    /**
     * The description is only shown when it is non-blank. Info, song list and like state are
     * always refreshed.
     */
    private void refreshHeader() {
        if (songdex == null) {
            DebugLog.log(">>>>>>>>>>>>>>>>>>>>在界面中显示歌单 为null");
            return;
        }

        if (StringUtil.isNotBlank(songdex.desc)) {
            viewHolder.showDescription();
        }
        viewHolder.showInfo();
        viewHolder.loadSongList();
        viewHolder.refreshLikeState();
    }

    /**
     * When the cover is taller than 70% of the screen, it attaches an AutoScrollListener that is
     * given the overflow and posts a nudge after one second. For example, on a 1920-pixel screen
     * maxHeight is 1344, and a 1600-pixel cover gives an offset of 256. This replaces the scroll
     * listener set in initViews.
     */
    final void setupScrollListener() {
        View view = getView();
        if (scrollHandled || view == null)
            return;

        DisplayMetrics metrics = DeviceUtil.getDisplayMetrics2();
        ImageView cover = (view != null ? (ImageView) view.findViewById(R.id.song_list_cover) : null);
        int height = cover.getHeight();
        // seven tenths of the screen height
        int maxHeight = (metrics.heightPixels * 7) / 10;
        if (height > maxHeight) {
            ListView list = (ListView) view.findViewById(R.id.song_list_view);
            AbsListView.OnScrollListener scrollListener = new AutoScrollListener(this, list, height - maxHeight);
            list.setOnScrollListener(scrollListener);
            list.postDelayed(new ScrollNudgeTask(this, list), 1000L);
        }
    }

    /**
     * Fills a missing cacheStatus from OfflineCacheBiz, then returns true for waiting, downloading
     * or finished.
     */
    private boolean isCaching() {
        boolean cacheNow = false;
        if (songdex != null) {
            if (songdex.cacheStatus == null)
                songdex.cacheStatus = OfflineCacheBiz.getSongdexCacheStatus(songdex.id);
            if (songdex.cacheStatus == OfflineStatus.WAITING_DOWNLOAD || songdex.cacheStatus == OfflineStatus.DOWNLOADING || songdex.cacheStatus == OfflineStatus.FINISH_DOWNLOAD)
            {
                cacheNow = true;
            }
        }
        return cacheNow;
    }

    /**
     * Starts caching the whole songdex on a worker thread unless it is already waiting,
     * downloading or finished. In those cases a toast matching the state is shown instead. Needs
     * network.
     */
    final void startCacheSongdex() {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtils.showToast(R.string.network_connection_failed);
            return;
        }
        ClickEventReporter.onSongDexMenuCacheClick(getHostActivity2());
        boolean isCachKey = isCaching();
        if (!isCachKey) {
            try {
                ThreadUtil.execute(new SongdexReportRunnable(this));
                viewHolder.refreshLikeState();
                ToastUtils.showToast("开始缓存歌单～");
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            if (songdex != null) {
                if (songdex.cacheStatus.equals(OfflineStatus.FINISH_DOWNLOAD))
                    ToastUtils.showToast("歌单已经缓存完成了～");
                else if (songdex.cacheStatus.equals(OfflineStatus.DOWNLOADING))
                    ToastUtils.showToast("正在缓存，不在着急嘛～");
                else if (songdex.cacheStatus.equals(OfflineStatus.WAITING_DOWNLOAD))
                    ToastUtils.showToast("等会就缓存好了，不在着急哦～");
            }
        }
    }

    /**
     * Loads the author avatar as a circle, looking the view up on first use. It returns without
     * loading when the view is gone or there is no head URL, and swallows loader exceptions.
     */
    final void loadAuthorAvatar() {
        if (songdex == null) return;

        if(authorAvatar == null)
        {
            if(getView() == null)
            {
                return;
            }
            authorAvatar = (ImageView)getView().findViewById(R.id.iv_author);
        }

        try {
            String headUrl = songdex.authorHead;
            if (headUrl != null) {
                ImageLoader.getInstance().displayImage(headUrl, authorAvatar, ImageLoaderHelper.getCircleOptions(), new CoverImageLoadingListener(this));
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Runs SongLoadRunnable on a worker thread.
     */
    private void loadCacheCounts()
    {
        ThreadUtil.execute(new SongLoadRunnable(this));
    }

    /**
     * Builds two independent copies of songdexList. The first becomes the full SongdexPlaylist.
     * The second is trimmed from the front up to and including the current songdex and becomes the
     * playing queue. For example, with [A, B, C] and current B the queue is [C]. If the current
     * songdex is absent, or the list is empty, the queue is empty.
     */
    private void updatePlayList() {
        DebugLog.log("PlaySongControler >>>>playSongWithIndex");
        LinkedList<Songdex> tempList = new LinkedList<Songdex>();
        for(int i = 0;i < songdexList.size();i++)
        {
            tempList.add(((Songdex)songdexList.get(i)).copySelf());
        }
        SongdexPlaylist.getInstance().setSongdexList(tempList);
        tempList = new LinkedList<Songdex>();
        for(int i = 0;i < songdexList.size();i++)
        {
            tempList.add(((Songdex)songdexList.get(i)).copySelf());
        }
        if(tempList != null && tempList.size() > 0)
        {
            DebugLog.log(">>>当前要播放的歌单：" + songdex.title);
            while (tempList.size() > 0){
                if(tempList.get(0).id == songdex.id){
                    DebugLog.log(">>>移除完成");
                    tempList.removeFirst();
                    PlaybackQueues.setPlayingSongdexList(tempList);
                    return;
                } else {
                    tempList.removeFirst();
                }
            }
            DebugLog.log(">>>全部移除完成，无匹配");
        }
        PlaybackQueues.setPlayingSongdexList(tempList);
    }

    /**
     * Shows "no comments" text for zero and the count otherwise. It looks up missing views; the
     * lookup through getView() fails if the fragment has no view.
     */
    final void updateCommentCount() {
        if(commentButton == null)
        {
            commentButton = (SongdexBottomButton)getView().findViewById(R.id.song_list_comment_button);
            commentButton.setVisibility(View.GONE);
        }

        if (commentCountView == null)
            commentCountView = (TextView) rootView.findViewById(R.id.tv_comment_count);
        commentButton.setTxt1("评论");
        if (songdex != null) {
            if (songdex.commentCount == 0) {
                commentButton.setTxt2("暂无评论");
                commentCountView.setText("暂无评论");
            } else {
                commentButton.setTxt2(songdex.commentCount + "条");
                commentCountView.setText("" + songdex.commentCount);
            }
        }
    }

    /**
     * Refreshes the like counts only after onStart has built viewHolder and while a view exists.
     */
    final void refreshLikeButton() {
        View view = getView();
        if (viewHolder != null && view != null) {
            bindBottomButtons(getActivity(), songdex, view);
        }
    }

    /**
     * If a selected songdex list already exists, it resumes and shows the selected song. Otherwise
     * it plays this songdex from song 0, which requires a non-empty songList, opens the player
     * when the scenes differ, logs the play and rebuilds the queue.
     */
    public void playAll(View view) {
        if (songdex == null)
            return;
        DebugLog.log("playSongdexHandler 开始播放歌曲");

        if (PlaybackState.hasSelectedSongdexList()) {
            PlayerController.sendResumeBroadcast();
            updateCurrentSong(PlaybackState.getSelectedSong());
        }else
        {
            if(PlaybackState.songdexLike)
            {
                PlaybackState.trackedSongdexId = songdex.id;
                PlaybackState.songdexPlayTracked = true;
            }
            PlayerController.playSongdex(songdex, 0, false);
            setPlayIndex(0);
            PlaybackState.selectedScene = PlaybackState.playingScene;
            Song currentSong = (Song)songdex.songList.get(0);
            PlaybackState.setSelectedSong(currentSong);

            openPlayerIfNeeded(0);
            updateCurrentSong(currentSong);
            PlayerController.sendPlayBroadcast();
            LogIntentService.logSongdexPlay(songdex);

            updatePlayList();
        }
    }

    /**
     * Needs network and login. It shows a pending toast and requests the opposite of the current
     * up state; the result is delivered to likeHandler.
     */
    public void likeSongdex(View view) {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtils.showToast(R.string.network_connection_failed);
            return;
        }
        if (!SceneUtil.isLoggedIn()) {
            String text = "登录之后，就可以给喜欢的歌单一个赞了哦~";
            DialogUtil.showAlertDialog(getBaseActivity(),
                    text, false);
            return;
        }
        ToastUtils.makeText("数据提交中").show();

        if (songdex != null && likeHandler != null) {
            requestUp(!songdex.isUped, likeHandler);
        }
    }

    /**
     * Drops the cover and avatar bitmaps and the adapter reference. Later code has to look those
     * views up again.
     */
    public void releaseImages() {
        if (coverImage != null) {
            DebugLog.log("releaseImageView>relsease songdexCover");
            coverImage.setImageBitmap(null);
            coverImage = null;
        }

        if (authorAvatar != null) {
            DebugLog.log("releaseImageView>relsease ivAuthor");
            authorAvatar.setImageBitmap(null);
            authorAvatar = null;
        }
        cacheManager = null;
    }

    /**
     * Pauses only when this songdex is the current one, and then clears the current-song display.
     */
    public void onClickPlay(View v) {
        boolean playingCurrent = PlaybackState.isCurrentSongdex(songdex);
        if (playingCurrent) {
            PlayerController.sendPauseBroadcast();
            updateCurrentSong((Song)null);
        }
    }

    public void setListener(SongdexDetailCallback listener) {
        this.listener = listener;
    }

    /**
     * Stores the neighbours and refreshes the navigation bar at once. Before a view exists the
     * refresh returns early.
     */
    public void setNavSongdexes(Songdex prevSong, Songdex nextSong)
    {
        this.prevSongdex = prevSong;
        this.nextSongdex = nextSong;

        updateSongdexNav();
    }

    /**
     * While pending, it shows an animated indicator. Otherwise it makes the layout visible and
     * hides the indicator. It does nothing before onCreateView sets rootView.
     */
    public void setLoadingIndicator(boolean pending) {
        if(rootView != null)
        {
            ImageView nextIndx = (ImageView)rootView.findViewById(R.id.next_index);
            View ntextLayout = rootView.findViewById(R.id.more_songdexes_pending_layout);
            if(pending)
            {
                nextIndx.setVisibility(View.VISIBLE);
                nextIndx.setImageDrawable(getHostActivity2().getResources().getDrawable(R.drawable.song_dex_cache_ing));
                AnimationDrawable ad = (AnimationDrawable)nextIndx.getDrawable();
                ad.start();
            }
            else
            {
                ntextLayout.setVisibility(View.VISIBLE);
                nextIndx.setVisibility(View.GONE);

            }
        }
    }

    /**
     * showMore is always updated. A null or empty list leaves the current one in place. Otherwise
     * the previous list object is cleared in place before the new reference is adopted, so any
     * other holder of the old list sees it emptied.
     */
    public void setSongdexList(boolean showMore, ArrayList songdexList) {
        this.showMore = showMore;
        if (songdexList == null) {
            return;
        }
        if (songdexList.size() == 0) {
            return;
        }
        if (this.songdexList != null) {
            this.songdexList.clear();
        }
        this.songdexList = songdexList;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Results are ignored unless they are RESULT_OK. Returned comments increase commentCount by
     * their number, and the returned list is then cleared. A picked songdex index of 0 or more is
     * forwarded to the callback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode)
        {
            if (REQUEST_SONG_COMMENTS == requestCode)
            {
                ArrayList list = data.getParcelableArrayListExtra("INTENT_SONGDEX_COMMENTS_LIST");
                if (CollectionUtils.isEmpty(list))
                {
                    return;
                }
                songdex.commentCount += list.size();
                updateCommentCount();

                list.clear();
            } else if (REQUEST_SONGDEX_LIST == requestCode)
            {
                int songdexIndex = data.getIntExtra("SongDexListSelect", -1);

                if (songdexIndex > -1 && listener != null)
                {
                    listener.onPageSelected(songdexIndex);
                }
            }
        }
    }

    /**
     * Inflates without a parent and registers cacheReceiver for the three per-song cache actions;
     * onDestroyView unregisters it. Exactly one header is added to the song list, which is the +1
     * offset that updateCacheState and toggleLike use. The footer's more button and the header's
     * more link follow showMore.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.activity_song_list_scene, null);

        Activity activity = getHostActivity();
        if (activity == null)
        {
            activity = getActivity();
        }
        if (activity != null)
        {
            IntentFilter filter = new IntentFilter();

            filter.addAction("FINISH_CACHE_ONE_SONG");
            filter.addAction("START_CACHE_ONE_SONG");
            filter.addAction("FAIL_CACHE_ONE_SONG");
            activity.registerReceiver(cacheReceiver, filter);
        }

        ListView listView = (ListView) rootView.findViewById(R.id.song_list_view);
        if (listView != null)
        {
            View headerView = inflater.inflate(R.layout.song_list_header2,null);
            View footerView = inflater.inflate(R.layout.song_list_footer2,null);
            headerMoreView = headerView.findViewById(R.id.song_list_moreheader);
            headerMoreView.setOnClickListener(new HeaderMoreClickListener(this));
            if (showMore)
            {
                footerView.findViewById(R.id.song_list_more_button).setVisibility(View.VISIBLE);
            }
            else
            {
                headerMoreView.setVisibility(View.GONE);
            }
            listView.addHeaderView(headerView);
            listView.addFooterView(footerView);
            listView.setOnTouchListener(new TouchStateListener(this));
        }

        return rootView;
    }

    /**
     * Drops the comment list once the fragment is destroyed.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (commentList != null) {
            commentList.clear();
            commentList = null;
        }
    }

    /**
     * Unregisters the receiver registered in onCreateView and tears down the view tree. Any
     * exception from the teardown is swallowed.
     */
    @Override
    public void onDestroyView()
    {
        DebugLog.log("onDestroyView");
        super.onDestroyView();
        Activity activity = getHostActivity();
        if (activity == null)
        {
            activity = getActivity();
        }
        if (activity != null)
        {
            activity.unregisterReceiver(cacheReceiver);
        }
        try {
            releaseViewTree(rootView);
        } catch (Exception ex) {
        }
    }

    /**
     * Detaches the player listener from whichever detail activity hosts the fragment, forgets it,
     * and dismisses any open song option dialog.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        FragmentActivity activity = getActivity();
        if (activityListener != null && activity instanceof SongdexDetailActivity)
        {
            ((SongdexDetailActivity) activity).setPlayerListener(activityListener,
                    false);
        } else if (activityListener != null && activity instanceof SongdexSingleDetailActivity) {
            ((SongdexSingleDetailActivity) activity).setPlayerListener(activityListener, false);
        }
        activityListener = null;
        if ((dialog != null) && (dialog.isShowing()))
            try {
                dialog.dismiss();
            } catch (Exception ex) {
            }
    }

    /**
     * The current-song check is posted one second later, and a new player listener is registered
     * on each resume.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        loadCoverImage();
        loadCacheCounts();
        postDelayedCheck(1000);
        bindActivityListener();
    }

    /**
     * viewHolder must exist before initViews. refreshAll runs only when there is a songdex.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        viewHolder = new SongdexHeaderViewHolder(this);
        initViews();
        if (songdex != null) {
            refreshAll();
        }
    }

    /**
     * Closes the comment panel, looking it up in rootView if needed.
     */
    public void refreshCommentInput() {
        if(commentInput == null)
            commentInput = (AnimationInputCommentView) rootView.findViewById(R.id.animation_comment_input);
        commentInput.closeMenu();
    }

    /**
     * Receives the result of an up request; likeSongdex only sends one while this handler is
     * non-null.
     */
    Handler likeHandler = new LikeResultHandler(this);

    private final int msgDec11Second = 2014121102;

    private final int msgDec11First = 2014121101;

    Handler commentHandler = new MediaScanHandler(this);

    Handler cacheHandler = new SongListDataHandler(this);
    public boolean isDirty = false;
    /**
     * Handles the per-song cache broadcasts registered in onCreateView.
     */
    private BroadcastReceiver cacheReceiver = new CacheStatusReceiver(this);
}
