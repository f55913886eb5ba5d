/*
 * Side bar shell for the notification list: createFragment supplies the NotifyListActivityFragment
 * that does the loading, and this class adds only the launch flags, the root view and the
 * navigator index.
 */
package com.valvodor.mobile.scene.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.activity.base.BaseSideBarActivity;
import com.valvodor.mobile.scene.util.ActivityNavigator;
import com.valvodor.mobile.scene.util.SceneUtil;

/**
 * Side-bar screen with the user's notifications (comments and likes on their songdexes).
 */
public class NotifyListActivity extends BaseSideBarActivity {

    public static void start(Activity currentActivity) {
        Intent intent = new Intent(currentActivity, NotifyListActivity.class);
        // The same NEW_TASK and RESET_TASK_IF_NEEDED pair that LoginActivity.start uses.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        currentActivity.startActivity(intent);
        // The fade is requested right after startActivity so it applies to this launch.
        SceneUtil.applyFadeTransition(currentActivity);
    }

    @Override
    protected BaseFragment createFragment() {
        return new NotifyListActivityFragment();
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.notify_list_root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set in onResume, so the index is current whenever this screen comes back to the front.
        ActivityNavigator.targetIndex = 3;
    }
}
