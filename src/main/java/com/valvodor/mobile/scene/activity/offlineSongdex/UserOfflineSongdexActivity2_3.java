/*
 * Side-bar activity that hosts UserOfflineSongdexFragmentBase2_3. The back key goes first to that
 * fragment's pager. Normal back handling, followed by a slide transition, runs only when the pager
 * does not consume it. onDestroy releases the pager's fragments, and onResume records this
 * screen's index in ActivityNavigator.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.activity.base.BaseSideBarActivity;
import com.valvodor.mobile.scene.util.ActivityNavigator;
import com.valvodor.mobile.scene.util.SceneUtil;

public class UserOfflineSongdexActivity2_3 extends BaseSideBarActivity {

    @Override
    protected View getRootView() {
        return findViewById(R.id.main_container);
    }

    @Override
    protected BaseFragment createFragment() {
        return new UserOfflineSongdexFragmentBase2_3();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a non-activity context such as the
     * application context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UserOfflineSongdexActivity2_3.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        boolean flag = true;
        // Back is consumed only when the fragment reports page 0 with history to go back to;
        // stopPager then steps the pager back. A failed cast is logged, and the default back still
        // runs.
        if (fragment != null) {
            try {
                UserOfflineSongdexFragmentBase2_3 temp = (UserOfflineSongdexFragmentBase2_3) fragment;
                boolean canGoBack = temp.isFirstPageShown();
                if (canGoBack) {
                    flag = false;
                    temp.stopPager();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (flag) {
            super.onBackPressed();
            SceneUtil.applySlideTransition(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        this.setSideBarColors(R.id.select_song_bg, R.drawable.offline_scene_flag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The cast and call sit in a try, so a null or different fragment type is logged
            // instead of crashing onDestroy.
            UserOfflineSongdexFragmentBase2_3 temp = (UserOfflineSongdexFragmentBase2_3) fragment;
            temp.releasePager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, so the navigator's target index reflects this screen whenever it is
        // in front.
        ActivityNavigator.targetIndex = 25;
    }
}
