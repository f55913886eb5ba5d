/*
 * Channel tab screen built on the side-bar base activity. It supplies a ChannelActivityFragment
 * for the channel scene type, two event receivers and its tab highlight. setupFragment records a
 * scene switch and opens SongdexDetailActivity for one songdex. It picks that songdex, and the
 * scene it logs, by comparing the selected and playing scenes held in PlaybackState.
 */
package com.valvodor.mobile.scene.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.activity.base.BaseSideBarActivity;
import com.valvodor.mobile.scene.activity.scenelist.ChannelActivityFragment;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity;
import com.valvodor.mobile.scene.config.SceneEvent;
import com.valvodor.mobile.scene.config.SceneType;
import com.valvodor.mobile.scene.model.ReceiverBindInfo;
import com.valvodor.mobile.scene.service.LogIntentService;
import com.valvodor.mobile.scene.util.ActivityNavigator;
import com.valvodor.mobile.scene.util.SceneUtil;

import java.util.ArrayList;

public class ChannelActivity extends BaseSideBarActivity {

    /**
     * The fade transition is applied on the calling activity right after startActivity, so it
     * animates the switch between the two screens.
     */
    public static void start(Activity currentActivity) {
        Intent intent = new Intent(currentActivity, ChannelActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        currentActivity.startActivity(intent);
        SceneUtil.applyFadeTransition(currentActivity);
    }

    /**
     * Pairs each of the two scene events with a receiver built on this activity, one
     * ReceiverBindInfo per event.
     */
    @Override
    protected ArrayList getReceiverBindInfos() {
        ArrayList receiverBindInfos = new ArrayList();
        receiverBindInfos.add(new ReceiverBindInfo(SceneEvent.OPEN_PLAYER, new OpenPlayerReceiver(this)));
        receiverBindInfos.add(new ReceiverBindInfo(SceneEvent.FETCH_SONGDEX_ERROR, new FetchSongdexErrorReceiver(this)));
        return receiverBindInfos;
    }

    @Override
    protected BaseFragment createFragment() {
        return new ChannelActivityFragment(SceneType.SCENE_TYPE_CHANNEL);
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.channel_root_view);
    }

    @Override
    public void onBackPressed() {
        // The slide transition runs after the base back handling, so it goes with the exit that
        // handling starts.
        super.onBackPressed();
        SceneUtil.applySlideTransition(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Writes this screen's value into the shared ActivityNavigator.targetIndex on every
        // resume. Each screen shown here writes its own value, so the field holds the value of the
        // screen resumed last.
        ActivityNavigator.targetIndex = 1;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Highlights the channel tab and its underline in the side bar.
        setSideBarColors(R.id.tab_channel, R.drawable.tab_underline_channel);
    }

    /**
     * When the tap made the channel's scene the selected one (nothing was selected, so it plays),
     * the current songdex and the selected scene are used; otherwise the selected songdex and the
     * playing scene.
     */
    final void setupFragment() {
        trackEvent("UI", "切换场景统计", "成功", Long.valueOf(0));
        // The switch flag is set before SongdexDetailActivity.start, so it is already in place
        // whatever that call does with PlaybackState.
        PlaybackState.sceneSwitched = true;
        // Scene references are compared with ==, not equals, so two equal but distinct Scene
        // objects take the second branch.
        if (PlaybackState.selectedScene == PlaybackState.playingScene) {
            SongdexDetailActivity.start(this, PlaybackState.getCurrentSongdex(), this);
            // lastSongId takes the id of the same songdex the detail screen was just started with,
            // read after the start call.
            PlaybackState.lastSongId = PlaybackState.getCurrentSongdex().id;
            LogIntentService.logScene(PlaybackState.selectedScene);
            return;
        }
        SongdexDetailActivity.start(this, PlaybackState.getSelectedSongdex(), this);
        PlaybackState.lastSongId = PlaybackState.getSelectedSongdex().id;
        LogIntentService.logScene(PlaybackState.playingScene);
    }
}
