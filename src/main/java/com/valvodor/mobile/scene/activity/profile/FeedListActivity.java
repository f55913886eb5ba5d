/*
 * Side bar shell whose content is the FeedListFragment from createFragment; it adds only its root
 * view and the navigator index.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.view.View;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.activity.base.BaseSideBarActivity;
import com.valvodor.mobile.scene.util.ActivityNavigator;

/**
 * 个人片段集 (feed) and the avatar change, in the side bar frame; opened through ActivityNavigator.
 */
public class FeedListActivity extends BaseSideBarActivity {

    @Override
    protected BaseFragment createFragment() {
        return new FeedListFragment();
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.feed_list_root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set in onResume, so the index is current each time this screen comes back to the front.
        ActivityNavigator.targetIndex = 16;
    }
}
