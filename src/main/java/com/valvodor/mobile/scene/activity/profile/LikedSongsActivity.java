/*
 * Hosts LikedSongsFragment inside the side bar frame and records this screen in ActivityNavigator
 * whenever it comes to the front.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.view.View;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.activity.base.BaseSideBarActivity;
import com.valvodor.mobile.scene.util.ActivityNavigator;

/**
 * 红心曲目, in the side bar frame; opened through ActivityNavigator.
 */
public class LikedSongsActivity extends BaseSideBarActivity {

    @Override
    protected BaseFragment createFragment() {
        return new LikedSongsFragment();
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.liked_songs_root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is set on every resume, not only on creation, so returning here from another screen
        // puts 14 back into ActivityNavigator.targetIndex.
        ActivityNavigator.targetIndex = 14;
    }
}
