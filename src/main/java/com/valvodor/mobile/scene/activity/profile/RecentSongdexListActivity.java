/*
 * Hosts RecentSongdexListFragment in the side bar frame, sharing the songdex_list_root id with the
 * published list screen.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.view.View;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.activity.base.BaseSideBarActivity;
import com.valvodor.mobile.scene.util.ActivityNavigator;

/**
 * 最近收听的歌单, in the side bar frame; opened through ActivityNavigator.
 */
public class RecentSongdexListActivity extends BaseSideBarActivity {

    @Override
    protected BaseFragment createFragment() {
        return new RecentSongdexListFragment();
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.songdex_list_root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is set on each resume, so returning here restores 12.
        ActivityNavigator.targetIndex = 12;
    }
}
