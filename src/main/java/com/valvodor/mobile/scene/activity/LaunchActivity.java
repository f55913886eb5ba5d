/*
 * Launch screen that prepares playback and routes the app to its first screen. onCreate first acts
 * on playback commands from an external client, then sets up views, push, window flags, warm-up
 * and crash reporting. onBeforeResume and onStartTasks branch on whether PlaybackState already has
 * a selected scene or songdex list. handleIntent routes on the launch intent's action, and
 * continueLaunch waits for PlaybackState.player through delayed messages on a LaunchHandler before
 * finishing or taking the ad-brand path. Scene and song choices are written to PlaybackState and
 * PlaybackQueues before PlayerController or SongdexDetailActivity is called.
 */
package com.valvodor.mobile.scene.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.valvodor.mobile.app.PlaybackQueues;
import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.activity.base.BaseActivity;
import com.valvodor.mobile.scene.activity.login.GuideActivity;
import com.valvodor.mobile.scene.activity.sceneactivity.SceneActivity;
import com.valvodor.mobile.scene.activity.scenelist.HotFeedFragment;
import com.valvodor.mobile.scene.activity.setting.AboutActivity;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexCommentsActivity;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexSingleDetailActivity;
import com.valvodor.mobile.scene.scenebiz.DefaultScenes;
import com.valvodor.mobile.scene.songdex.SongdexBags;
import com.valvodor.mobile.scene.songdex.SongdexPlayState;
import com.valvodor.mobile.scene.songdex.SongdexStateFactory;
import com.valvodor.mobile.scene.model.ADBrand;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.player.PlayerController;
import com.valvodor.mobile.scene.service.scenenew.PlayerServiceNew;
import com.valvodor.mobile.scene.prefs.PrefKey;
import com.valvodor.mobile.scene.prefs.SettingsHelper;
import com.valvodor.mobile.scene.receiver.push.PushTarget;
import com.valvodor.mobile.scene.util.ActivityNavigator;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.ImageLoaderHelper;
import com.valvodor.mobile.scene.util.PushInitializer;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.scene.util.SongdexPlaylist;
import com.valvodor.mobile.scene.util.ThreadUtil;
import com.valvodor.mobile.scene.util.crash.CrashReporter;
import com.valvodor.mobile.scene.util.device.DeviceUtil;
import com.valvodor.mobile.scene.util.net.NetworkUtil;
import com.valvodor.mobile.scene.util.text.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Random;

import debug.DebugLog;

public class LaunchActivity extends BaseActivity {
    /**
     * Message code constants. msgAdTimeout and msgRetryPlayer equal the literals posted in
     * onBeforeResume and continueLaunch.
     */
    private final int msgAdTimeout = 2014102301;
    private final int msgPlayerCheck = 2015010701;
    private final int msgRetryPlayer = 2015010702;
    private final int msgSceneTimeout = 2014112801;
    private ImageView logoView;
    private ImageView adView;
    private final int sceneCheckCode = 5977;

    /**
     * Set by handleIntent when no other action branch matches and ActivityNavigator has a target;
     * continueLaunch reads and clears it to choose the ad-brand path.
     */
    private boolean autoPlayPending = false;
    private final int delayMillis = 1000;
    /**
     * Holds the controller handleInvoke builds for an external command, with the client id as
     * title and the action as subtitle.
     */
    private AutoPlayController invokeHandler = null;
    /**
     * A null brand does nothing. Otherwise the ad view is shown and the brand's picIphone4 image
     * is loaded into it with ImageLoaderHelper's memory options, reporting to an
     * AdImageLoadingListener.
     */
    void showAd(ADBrand picIphone4){
        if(picIphone4 != null){
            adView.setVisibility(View.VISIBLE);
            DebugLog.log("ad.picIphone4:"+picIphone4.picIphone4);
            ImageLoader.getInstance().displayImage(picIphone4.picIphone4, adView,
                    ImageLoaderHelper.getMemoryOptions(), new AdImageLoadingListener(this));
        }
    }
    /**
     * Receives the delayed messages posted in onBeforeResume and continueLaunch.
     */
    Handler handler = new LaunchHandler(this);
    /**
     * Counts continueLaunch calls made while the player is unbound; it is reset to 0 once launch
     * proceeds.
     */
    private int retryCount = 0;
    /**
     * Does nothing without a usable network. With a bound player, the scene is marked not started,
     * selected and entered. Otherwise the navigator target is set to -1 and this activity
     * relaunches with action auto_start, which handleIntent routes to SceneActivity plus
     * auto-play. Any exception is printed and dropped.
     */
    void launchScene(Scene scene) {
        if(NetworkUtil.canUseNetwork()){
            try {
                if (PlaybackState.player != null) {
                    PlaybackState.sceneStarted = false;
                    PlaybackState.selectedScene = scene;
                    enterScene(true, scene);
                } else {
                    ActivityNavigator.targetIndex = -1;
                    Intent intent = new Intent(getApplicationContext(), LaunchActivity.class);
                    intent.setAction("auto_start");
                    // The flags decide how the relaunch joins existing tasks.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Started through the application instance, which works because the intent
                    // carries FLAG_ACTIVITY_NEW_TASK, required when starting from a non-activity
                    // context.
                    SceneApp.getInstance().startActivity(intent);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }
    /**
     * A null scene falls back to the cached playlist scene. With reusable set, the scene also
     * becomes the selected one and the playing songdex list is cleared. In every case it becomes
     * the playing scene and the selected songdex list is cleared before SongdexDetailActivity
     * starts with the same flag.
     */
    private void enterScene(boolean reusable, Scene scene) {
        if (scene == null) {
            scene = DefaultScenes.createCachedPlaylistScene();
        }

        // 设置当前场景
        if (reusable) {
            PlaybackState.setSelectedScene(scene);
            PlaybackQueues.clearPlayingSongdexList();
        }

        PlaybackState.setPlayingScene(scene);
        PlaybackQueues.clearSelectedSongdexList();

        if (PlaybackState.isLogEnabled()) {
            AppLog.debug("LaunchActivity", String.format("正在转到场景: %s...", new Object[] { scene.name }));
        }
        SongdexDetailActivity.start(getApplicationContext(),reusable, this);
    }

    private void handleIntent(Intent intent){
        String action = intent.getAction();
        // A blank action routes nowhere. Actions other than the two songdex-detail push targets go
        // through the case-insensitive chain below, while those two are tracked and sent to the
        // detail screen.
        if (!StringUtil.isBlank(action)) {
            if (!action.equalsIgnoreCase(PushTarget.TO_SONGDEX_DETAIL_SONGDEX.getAction()) && !action.equalsIgnoreCase(PushTarget.TO_SONGDEX_DETAIL_COMMENT.getAction())) {
                if(action.equalsIgnoreCase("auto_start")){
                    // auto_start is the action launchScene sets on its relaunch. The scene screen
                    // opens first, then auto-play starts in the background, and any failure is
                    // printed.
                    ActivityNavigator.startSceneActivity(this);
                    try{
                        startAutoPlay();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                }else if (action.equalsIgnoreCase(PushTarget.TO_NOTIFICATION_CENTER.getAction())) {
                    // notifyTab is set before NotifyListActivity starts, so the value is in place
                    // when that screen opens.
                    PlaybackState.notifyTab = 1;
                    NotifyListActivity.start(this);
                }else if (action.equalsIgnoreCase(PushTarget.TO_SCENE_LIST.getAction())) {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        try{
                            // A missing 'scene' value skips the launch, and a value that is not a
                            // Scene fails the cast, which is caught and printed.
                            Scene scene = (Scene) bundle.get("scene");
                            if (scene != null) {
                                trackEvent("UI", "通知栏-推送", "场景推送", Long.valueOf(scene.id));
                                SceneActivity.start(this, scene);
                                SceneUtil.applyPushTransition(this);
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                } else if (action.equalsIgnoreCase(PushTarget.TO_ABOUT.getAction())) {
                    AboutActivity.start(this);
                }else if (action.equalsIgnoreCase(PushTarget.TO_SONGDEX_DETAIL_COMMENT.getAction())) {
                    long songdexId = intent.getLongExtra("SongdexID", -1);
                    if (songdexId != -1) {
                        long songdexAuthorId = intent.getLongExtra("SongdexAuthorId", -1);
                        if (songdexAuthorId != -1) {
                            SongdexCommentsActivity.start(this, songdexId, songdexAuthorId);
                            return;
                        }
                        return;
                    }
                    return;
                } else if (ActivityNavigator.isTargetSet()) {
                    autoPlayPending = true;
                } else {
                    SceneActivity.start(this, null);
                    SceneUtil.applyPushTransition(this);
                }
            } else {
                if (PlaybackState.isLogEnabled()) {
                    AppLog.debug("LaunchActivity", "用户点击通知，跳转到歌单详情界面～");
                }
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // Tracking reads ugcId with default 0, while launchSongdexDetail reads the
                    // same key with default -1.
                    long ugcId = bundle.getLong("ugcId", 0);
                    if (action.equalsIgnoreCase(PushTarget.TO_SONGDEX_DETAIL_SONGDEX.getAction())) {
                        trackEvent("UI", "通知栏-推送", "跳转到歌单详情", Long.valueOf(ugcId));
                    } else {
                        trackEvent("UI", "通知栏-评论", "跳转到歌单详情", Long.valueOf(ugcId));
                    }
                }
                launchSongdexDetail(intent);
            }
        }
    }
    /**
     * Without extras nothing opens. Otherwise the author, songdex id and play flag are read, with
     * ids defaulting to -1 and play to false, and passed to
     * SongdexSingleDetailActivity.startFromUgc.
     */
    private void launchSongdexDetail(Intent intent){
        DebugLog.log("推送歌单》》launchSongdexDetail===========");
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            long authorId = bundle.getLong("ugcAuthor", -1);
            long songdexId = bundle.getLong("ugcId", -1);
            boolean isPlay = bundle.getBoolean("isPlay",false);
            SongdexSingleDetailActivity.startFromUgc(this, songdexId, authorId, isPlay);
        }
    }

    /**
     * Both branches bind the player service, start PlayerServiceNew and call continueLaunch. A
     * first run also starts the init runnable and the guide screen but never calls handleIntent,
     * while later runs route the launch intent first. The first-run preference reads as false when
     * unset.
     */
    final void finishActivity() {
        Boolean isFirstRun = (Boolean) SettingsHelper.getValue(PrefKey.KEY_FIRST_RUN, Boolean.valueOf(false));
        if(isFirstRun){
            ThreadUtil.execute(new LaunchInitRunnable(this));
            GuideActivity.start(LaunchActivity.this);
            SceneApp.getInstance().bindPlayerService();
            startSceneService();
            continueLaunch();
        }else {
            SceneApp.getInstance().bindPlayerService();
            startSceneService();
            Intent intent = getIntent();
            handleIntent(intent);
            continueLaunch();
        }
    }
    private void startSceneService(){
        // Started by its class, so it keeps running when the launch screen's binding ends.
        getApplicationContext().startService(new Intent(getApplicationContext(), PlayerServiceNew.class));
    }
    /**
     * Setting GONE then INVISIBLE leaves the logo INVISIBLE, which keeps its layout space, before
     * the ad step begins.
     */
    final void onAnimationEnd() {
        this.logoView.setVisibility(View.GONE);
        this.logoView.setVisibility(View.INVISIBLE);
        handleAnimationEnd();
    }

    private void handleAnimationEnd() {
        DebugLog.log(">>>>>>>>>>>>>>>>onAnimationEndEx");
        // Keeps Wi-Fi awake, then loads the ad through a LaunchAdRunnable passed to
        // ThreadUtil.execute.
        NetworkUtil.keepWifiAwake();
        ThreadUtil.execute(new LaunchAdRunnable(this));
    }

    /**
     * Each call made with no player bumps retryCount. At counts 1 and 2 it posts msgRetryPlayer
     * one second later and returns. The third call (count 3) proceeds even though the player is
     * still unbound. Reaching the rest resets the count, so a later wait starts again from zero.
     */
    public void continueLaunch() {
        // While the player is not bound yet, retry after a second, at most twice
        if (PlaybackState.player == null) {
            retryCount++;
            if(retryCount < 3) {
                handler.sendEmptyMessageDelayed(2015010702, 1000);
                return;
            }
        }
        retryCount = 0;
        // A deferred auto-play clears the flag, runs the ad-brand runnable and posts message 1 to
        // a LaunchFinishHandler after one second. Otherwise the zoom transition is applied and
        // this activity finishes at once.
        if (autoPlayPending) {
            autoPlayPending = false;
            // Gives the ad-brand task one second before reopening the last screen.
            final Handler finishHandler = new LaunchFinishHandler(this);
            ThreadUtil.execute(new LaunchAdBrandRunnable(this));
            finishHandler.sendEmptyMessageDelayed(1, 1000);
        } else {
            autoPlayPending = false;
            enterMainPage();
            finish();
        }
    }

    /**
     * Only applies the zoom transition; continueLaunch calls finish() straight after.
     */
    final void enterMainPage() {
        SceneUtil.applyZoomTransition(this);
    }

    // Handles playback commands sent by an external client through the launch intent
    private boolean handleInvoke() {
        // Returns false unless client_id equals the fixed literal and invoke_action is present. It
        // returns true only when a play-start branch acts. Those branches bind the service with a
        // bind receiver registered if the player is missing, auto-play when no scene is selected,
        // or send a play broadcast when a songdex list is selected. A play-start with a selected
        // scene but no list does nothing.
        Intent intent = getIntent();
        String clientId = intent.getStringExtra("client_id");
        if (clientId == null || !"YOUR_CLIENT_ID".equals(clientId)) {
            return false;
        }
        // The controller is stored before invoke_action is checked, so it exists even when the
        // method returns false there.
        invokeHandler = new AutoPlayController(this);
        invokeHandler.title = clientId;
        String invokeAction = intent.getStringExtra("invoke_action");
        if (invokeAction == null) {
            return false;
        }
        invokeHandler.subtitle = invokeAction;
        boolean willBreakChain = false;
        if ("play-start".equals(invokeAction)) {
            if (PlaybackState.player == null) {
                invokeHandler.registerBindReceiver(this);
                SceneApp.getInstance().bindPlayerService();
                willBreakChain = true;
            } else if (!PlaybackState.hasSelectedScene()) {
                invokeHandler.startAutoPlay();
                willBreakChain = true;
            } else if (PlaybackState.hasSelectedSongdexList()) {
                PlayerController.sendPlayBroadcast();
                willBreakChain = true;
            }
        } else if ("play-next".equals(invokeAction)) {
            PlayerController.playNext();
        } else if ("play-toggle".equals(invokeAction) && PlaybackState.player != null) {
            if (PlaybackState.player.isReady()) {
                PlayerController.sendPlayBroadcast();
            } else if (PlaybackState.player.isPlaying()) {
                PlayerController.sendPauseBroadcast();
            }
        }
        return willBreakChain;
    }
    /**
     * Runs a LaunchSceneRunnable through ThreadUtil.execute instead of on the calling thread.
     */
    private void startAutoPlay(){
        ThreadUtil.execute(new LaunchSceneRunnable(this));
    }
    /**
     * Returns false and changes nothing if the single-cache scene yields no play state, songdex or
     * songs. Otherwise the scene becomes selected, the playing list is cleared, and the playlist
     * and songdex bag are replaced. A random index in [0, size) is then drawn: with 5 songs,
     * nextInt(5) gives 0 to 4. A pick with the same id and name as the current song only resumes
     * through a play broadcast instead of restarting it.
     */
    final boolean playRandomSong() {
        Scene defaultScene = DefaultScenes.createSingleCacheScene();
        SongdexPlayState songdexPlayState = SongdexStateFactory.buildPlayState(defaultScene, true);
        if (songdexPlayState == null || songdexPlayState.getSongdex() == null || songdexPlayState.getSongdex().songList == null || songdexPlayState.getSongdex().songList.size() <= 0) {
            return false;
        }
        PlaybackState.selectedScene = defaultScene;
        PlaybackQueues.clearPlayingSongdexList();
        SongdexPlaylist.getInstance().replaceWithCurrent(songdexPlayState.getSongdex(), null);
        SongdexBags.applySongdexBag(songdexPlayState, true);
        int size = songdexPlayState.getSongdex().songList.size();
        Song selectedSong = (Song) songdexPlayState.getSongdex().songList.get(new Random().nextInt(size));
        Song currentSong = PlaybackState.getSelectedSong();
        if(currentSong != null && selectedSong != null && currentSong.id == selectedSong.id && currentSong.name.equals(selectedSong.name)){
            PlayerController.sendPlayBroadcast();
        } else {
            PlayerController.play(selectedSong);
        }
        return true;
    }
    @Override
    protected View getRootView() {
        return findViewById(R.id.launch_root_view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    protected void onStartTasks() {
        logoView.setVisibility(View.VISIBLE);
        // With a scene or songdex list already selected, routing and continueLaunch run right
        // away; otherwise a LaunchLogRunnable runs in the background instead.
        if (PlaybackState.hasSelectedScene() || PlaybackState.hasSelectedSongdexList()) {
            Intent intent = getIntent();
            handleIntent(intent);
            continueLaunch();
        } else {
            ThreadUtil.execute(new LaunchLogRunnable(this));
        }
        DebugLog.log("播放器未运行时，进入LOAD界面AAAAAA");
        // The hot-feed cache is warmed only when connected, whichever branch ran above.
        if (NetworkUtil.isNetworkConnected()) {
            HotFeedFragment.warmUpCacheOnce();
        }
        DebugLog.log("播放器未运行时，进入LOAD界面BBBB");
    }

    @Override
    protected void onBeforeResume() {
        super.onBeforeResume();
        logoView.setVisibility(View.VISIBLE);
        // msgAdTimeout is posted after 1.5 seconds only when nothing is selected, the case in
        // which onStartTasks skips direct routing.
        if (!(PlaybackState.hasSelectedScene() || PlaybackState.hasSelectedSongdexList())) {
            handler.sendEmptyMessageDelayed(2014102301, 1500);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // External invoke commands are handled before super.onCreate, so they act on the launch
        // intent before any base setup runs.
        handleInvoke();
        super.onCreate(savedInstanceState);
        // Both views are looked up right after super.onCreate; onBeforeResume and onStartTasks use
        // logoView, so it must be set by then.
        logoView = (ImageView) getRootView().findViewById(R.id.launch_logo);
        adView = (ImageView) findViewById(R.id.ad_brand);
        DeviceUtil.initDisplayMetrics(this);
        PushInitializer.startPush(SceneApp.getInstance().getAppContext());
        // The window flags set how the splash appears over the lock screen and display.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        ThreadUtil.execute(new LaunchWarmupRunnable(this));
        try{
            // A failure to register the crash reporter is printed and ignored so launch continues.
            CrashReporter.register();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        DebugLog.log("launch onCreate 完成");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
