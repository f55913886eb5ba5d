/*
 * Builds the scene screen: showScenes, an override of the list base class, packs scenes three per
 * SceneActivitySceneLine below the hot-feed pager and collects every tile in sceneButtons. A tile
 * tap reaches onSceneClicked, which writes the shared PlaybackState and PlaybackQueues and then
 * either switches scenes or starts LaunchActivity when no player exists. updatePlayingState reads
 * the same shared state to set the player bar icon. Scroll offsets from SceneActivityScrollView
 * drive the title bar colour through onScrolled. onCreateView must run first, since it sets
 * rootView, titleBar, playerButton and hotfeedPager, which every other method uses.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvodor.mobile.app.PlaybackQueues;
import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.activity.LaunchActivity;
import com.valvodor.mobile.scene.activity.NotPlayingActivity;
import com.valvodor.mobile.scene.activity.scenelist.SceneListFragmentBase;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity;
import com.valvodor.mobile.scene.scenebiz.DefaultScenes;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.config.SceneType;
import com.valvodor.mobile.scene.dao.SceneAndSongdexDao;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.util.ActivityNavigator;
import com.valvodor.mobile.scene.util.AnalyticsUtil;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.ClickEventReporter;
import com.valvodor.mobile.scene.util.net.NetworkUtil;
import debug.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class SceneActivityFragment extends SceneListFragmentBase {
    private View rootView = null;
    private LinearLayout listLayout;
    private SceneActivityHotfeedPager hotfeedPager;
    private SceneActivityPlayerButton playerButton = null;
    private View titleBar = null;

    /**
     * Last scroll offset seen by onScrolled, compared with scrollThreshold to detect a crossing in
     * either direction.
     */
    private int scrollY = 0;
    /**
     * Pager height minus title bar height; stays 0 until the first scroll, and is recomputed while
     * it is below 1.
     */
    private int scrollThreshold = 0;
    /**
     * Every SceneButton bound by showScenes, in row order; updatePlayingState walks it to find the
     * selected scene's tile.
     */
    private ArrayList sceneButtons = new ArrayList();

    public SceneActivityFragment() {
        sceneType = SceneType.SCENE_TYPE_SCENE;
    }

    /**
     * Switches the title bar between an opaque and a translucent background when the offset
     * crosses the threshold. Example: a 400 px pager and a 100 px title bar give a threshold of
     * 300; moving from 250 to 320 turns it opaque, and moving from 320 back to 250 turns it
     * translucent. An offset of exactly 300 triggers neither branch.
     */
    void onScrolled(int offsetY) {
        // View heights are 0 before layout, so the threshold is computed lazily and retried until
        // it comes out positive.
        if (scrollThreshold < 1) {
            View hotfeedPageView = rootView.findViewById(R.id.sceneHotfeedPager);
            int rectPageHeight = hotfeedPageView.getHeight();
            scrollThreshold = rectPageHeight - titleBar.getHeight();
        }

        if (scrollY < scrollThreshold && offsetY > scrollThreshold) {
            // 图片区域内突破阈值
            int titleColor = Color.parseColor("#00df8c");
            titleBar.setBackgroundColor(titleColor);
        } else if (scrollY > scrollThreshold && offsetY < scrollThreshold) {
            // 从非图片区域拉回
            int titleColor = Color.parseColor("#32000000");
            titleBar.setBackgroundColor(titleColor);
        }
        scrollY = offsetY;
    }

    /**
     * Only SceneButton views with a scene are handled. Offline, the scene plays only if local
     * storage holds songdex ids for it; otherwise a toast is shown and no state changes. With a
     * live player the scene is switched to, and it is selected first if nothing was selected. With
     * no player, LaunchActivity is started instead.
     */
    void onSceneClicked(View v) {
        if (v instanceof SceneButton) {
            SceneButton sceneButton = (SceneButton) v;
            Scene scene = sceneButton.getScene();
            // Falls back to getActivity when the base activity is null, so click reporting still
            // gets a context.
            FragmentActivity activity = getBaseActivity();
            if (activity == null) {
                activity = getActivity();
            }

            if (scene != null) {
                ClickEventReporter.onSceneClick(activity, scene.name);
                // Offline playback depends on cached data, so a missing or empty id list stops
                // here before any playback state is touched.
                if (!NetworkUtil.isNetworkConnected()) {
                    long checkStartTime = System.currentTimeMillis();
                    SceneAndSongdexDao sceneDao = SceneAndSongdexDao.getInstance();
                    ArrayList songdexIDList = sceneDao.getSongdexIds(scene.id);
                    long checkEndTime = System.currentTimeMillis();
                    if (songdexIDList == null || songdexIDList.size() == 0) {
                        ToastUtils.makeText(R.string.scene_offline_toast).show();
                        return;
                    }
                }
                // Cleared before branching, so later updatePlayingState calls treat a scene as
                // playing.
                PlaybackState.noPlayingScene = false;
                // A null player means the playback side has not been started yet, which leads to
                // the launch branch below.
                if (PlaybackState.player != null) {
                    if (PlaybackState.selectedScene == null) {
                        // 之前没有选中的场景，需要开始播放场景
                        PlaybackState.showPlayIcon = false;
                        switchToScene(true, scene);
                        playerButton.setIconResource(scene.iconOn);
                    } else {
                        // 之前有选中的场景
                        switchToScene(false, scene);
                    }
                    // 刷新PlayerButton
                    if (scene == PlaybackState.selectedScene) {
                        playerButton.setIconResource(scene.iconOn);
                    }
                } else {
                    // 播放服务不存在，需要启动播放器
                    ActivityNavigator.targetIndex = -1;
                    Intent activityIntent = new Intent(getHostActivity(), LaunchActivity.class);
                    activityIntent.setAction("android.intent.action.MAIN");
                    // NEW_TASK lets the start work from a non-Activity context such as the app
                    // instance; CLEAR_TOP drops any activities above an existing LaunchActivity.
                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    SceneApp.getInstance().startActivity(activityIntent);
                }
            }
        }
    }

    /**
     * Appends an end-of-list label exactly as tall as the player bar. This must run after layout,
     * because playerBar.getHeight() is 0 before that and the footer would collapse.
     */
    void addBottomFooter(LinearLayout listLayout) {
        View playerBar = rootView.findViewById(R.id.playerBar);
        int playerBarHeight = playerBar.getHeight();
        ViewGroup.LayoutParams footerLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, playerBarHeight);
        TextView footerView = new TextView(getBaseActivity());
        footerView.setText("已经到达底部");
        footerView.setLayoutParams(footerLayoutParams);
        footerView.setPadding(0, 10, 0, 0);
        footerView.setGravity(Gravity.CENTER);
        footerView.setBackgroundResource(R.drawable.item_bg_00df8c);
        listLayout.addView(footerView);
        listLayout.requestLayout();
        listLayout.invalidate();
    }

    /**
     * With makeItSelected, the scene becomes the selected one and the playing songdex list is
     * emptied. In both cases the scene becomes the playing one and the selected songdex list is
     * emptied. A null scene is replaced by the cached-playlist scene.
     */
    private void switchToScene(boolean makeItSelected, Scene scene) {
        if (scene == null) {
            scene = DefaultScenes.createCachedPlaylistScene();
        }
        if (makeItSelected) {
            PlaybackState.setSelectedScene(scene);
            PlaybackQueues.clearPlayingSongdexList();
        }
        PlaybackState.setPlayingScene(scene);
        PlaybackQueues.clearSelectedSongdexList();
        if(PlaybackState.isLogEnabled()) {
        	AppLog.debug(SceneActivityFragment.class.getSimpleName(), String.format("正在转到场景: %s...", scene.name));
        }
        // Uses the host activity when the base activity is null; if neither exists, no screen
        // opens, but the state changes above stay.
        Activity activity = getBaseActivity();
        if (activity == null) {
            activity = getHostActivity();
        }
        if (activity != null) {
            SongdexDetailActivity.start(activity, makeItSelected, activity);
        }

    }

    /**
     * Opens the player only when a selected scene or songdex list exists to play; otherwise it
     * shows NotPlayingActivity. The tap is tracked in both cases.
     */
    void onPlayerBarClicked(View v) {
        // 匹配跳转
        if (PlaybackState.hasSelectedScene() || PlaybackState.hasSelectedSongdexList()) {
            getBaseActivity().openPlayer();
        } else {
            NotPlayingActivity.start(getActivity());
        }
        AnalyticsUtil.trackEvent(getBaseActivity(),"BA_SCENE_PLAYER_CLICK");

    }

    /**
     * With no playing scene, every tile's playing highlight is cleared. Otherwise the player bar
     * takes the iconOn of the first tile whose scene id equals the selected scene's id, and the
     * search stops there. When no tile matches, nothing changes.
     */
    private void updatePlayingState() {
        int buttonCount = sceneButtons.size();
        if (PlaybackState.noPlayingScene) {
            for (int buttonIndex = 0; buttonIndex < buttonCount; buttonIndex++) {
                ((SceneButton) sceneButtons.get(buttonIndex)).setPlayingScene(false);
            }
        } else {
            if (PlaybackState.selectedScene != null) {
                for (int buttonIndex = 0; buttonIndex < buttonCount; buttonIndex++) {
                    SceneButton sceneButton = (SceneButton) sceneButtons.get(buttonIndex);
                    if (sceneButton.getScene().id == PlaybackState.selectedScene.id) {
                        DebugLog.log("sceneButton.getScene() name:" + sceneButton.getScene().name + "  "
                                + PlaybackState.selectedScene.name);
                        // the tile's scene holds the icon; a pushed scene is another copy without it
                        playerButton.setIconResource(sceneButton.getScene().iconOn);
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void showScenes(List scenes) {
        if (scenes != null && scenes.size() >= 1) {
            long startTime = System.currentTimeMillis();
            // The table is set up here and released once all rows are built; take returns null for
            // scene ids that have no icons.
            DrawableResTable.init();
            View.OnClickListener clickListener = new FragmentButtonClickListener(this);
            View.OnLongClickListener longClickListener = new FragmentLongClickListener(this);
            LinearLayout listLayout = (LinearLayout) rootView.findViewById(R.id.sceneListLayout);
            if (listLayout != null) {
                LayoutInflater inflater = getBaseActivity().getLayoutInflater();
                int sceneCount = scenes.size();
                // Keeps child 0 and removes every later child, meaning the rows from an earlier
                // call. Example: with 4 children, 3 are removed starting at index 1.
                int extraSceneLines = listLayout.getChildCount() - 1;
                if (extraSceneLines > 0) {
                    listLayout.removeViewsInLayout(1, extraSceneLines);
                }
                int sceneIndex = 0;
                while (sceneIndex < sceneCount) {
                    SceneActivitySceneLine sceneLine = (SceneActivitySceneLine) inflater.inflate(
                            R.layout.scene_activity_scene_line, null);
                    // Always three slots; slots not filled stay null, and bindScenes hides or
                    // skips them.
                    Scene[] lineScenes = new Scene[3];
                    int lineSceneIndex = 0;
                    // The slot index advances only for kept scenes, so a skipped scene leaves no
                    // gap in the row.
                    while (lineSceneIndex < 3 && sceneIndex < sceneCount) {
                        Scene scene = (Scene) scenes.get(sceneIndex++);
                        DrawableResTable drawableRes = DrawableResTable.take(scene.id);
                        if (drawableRes != null) {
                            lineScenes[lineSceneIndex++] = scene;
                            scene.iconNormal = drawableRes.iconRes;
                            scene.iconOn = drawableRes.selectedIconRes;
                        }
                    }
                    // 绑定一行中的个数
                    sceneLine.bindScenes(longClickListener, clickListener, lineScenes, sceneButtons);
                    for (int idx = lineScenes.length - 1; idx > -1; idx--) {
                        lineScenes[idx] = null;
                    }
                    listLayout.addView(sceneLine);
                }
                // 当场景的row都是满时，如果滚动到底部布局还是没填满，则填充
                if (sceneButtons.size() % 3 == 0) {
                    // Reached when the bound tile count is a multiple of three, such as 6. The
                    // listener is registered on the player bar's tree observer so that it runs on
                    // a layout pass, when view heights are measured.
                    View playerBar = rootView.findViewById(R.id.playerBar);
                    OnGlobalLayoutListener layoutListener = new LayoutReadyListener(this, playerBar,
                            listLayout);
                    ViewTreeObserver vto = playerBar.getViewTreeObserver();
                    vto.addOnGlobalLayoutListener(layoutListener);
                }

                DrawableResTable.release();

                long endTime = System.currentTimeMillis();
                // Runs after the new tiles are in sceneButtons, so the selected scene's tile can
                // be found.
                updatePlayingState();
            }
        }
    }

    public void refresh() {
        // Reloads through the loader inherited from the list base class.
        startSceneLoad();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getBaseActivity().setTitle2(R.string.scene_line);
        // A scene handed on by a push plays as a tapped one would
        loadIntentScene();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // listLayout is looked up before the pager because the pager sits inside it and receives
        // it as the root where it finds its dots and caption views.
        rootView = inflater.inflate(R.layout.scene_activity_fragment, container, false);
        listLayout = (LinearLayout) rootView.findViewById(R.id.sceneListLayout);
        hotfeedPager = (SceneActivityHotfeedPager) listLayout.findViewById(R.id.sceneHotfeedPager);
        // bindData stores the child fragment manager for the page adapter and starts loading the
        // recommendations.
        hotfeedPager.bindData(listLayout, getChildFragmentManager());
        playerButton = (SceneActivityPlayerButton) rootView.findViewById(R.id.playerBar);
        playerButton.setOnClickListener(new FragmentClickListener(this));
        titleBar = rootView.findViewById(R.id.sceneTitleBar);
        SceneActivityScrollView scrollView = (SceneActivityScrollView) rootView
                .findViewById(R.id.sceneScrollView);
        scrollView.setOnScrollListener(new FragmentIndexListener(this));
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag and the pending switch message are both cleared while the fragment is paused.
        hotfeedPager.autoPlay = false;
        hotfeedPager.stopAutoSwitch();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the auto-switch cycle and then resyncs the tiles and player bar from
        // PlaybackState.
        hotfeedPager.autoPlay = true;
        hotfeedPager.startAutoSwitch();
        long startTime = System.currentTimeMillis();
        updatePlayingState();
        if (PlaybackState.noPlayingScene) {
            // With no playing scene, the play icon appears only if showPlayIcon is set;
            // onSceneClicked clears that flag when it starts a first scene.
            if (PlaybackState.showPlayIcon) {
                playerButton.setIconResource(R.drawable.scene_btn_play);
            }
        }
        long endTime = System.currentTimeMillis();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
