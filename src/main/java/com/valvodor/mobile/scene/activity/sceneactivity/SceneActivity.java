/*
 * Activity around the scene fragment. On creation it imports offline playlist files on a
 * background thread, schedules a delayed handler task, reads whether an sd card hint is pending
 * and initialises the SDK. It registers receivers for three scene events and replaces back
 * navigation with an exit dialog. On resume it shows either the pending sd card hint or, once per
 * instance, a warning when external storage is selected but unavailable.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.activity.base.BaseSideBarActivity;
import com.valvodor.mobile.scene.biz.offline.OfflineCacheBiz;
import com.valvodor.mobile.scene.config.SceneEvent;
import com.valvodor.mobile.scene.model.ReceiverBindInfo;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.util.ActivityNavigator;
import com.valvodor.mobile.scene.util.CachePrefs;
import com.valvodor.mobile.scene.util.DialogUtil;
import com.valvodor.mobile.scene.util.device.StorageType;
import com.valvodor.mobile.scene.util.ThreadUtil;
import com.valvodor.mobile.scene.util.device.StoragePathManager;
import com.sdk.core.SdkCore;

import java.io.File;
import java.util.ArrayList;

import debug.DebugLog;

/**
 * Activity hosting the scene fragment.
 */
public class SceneActivity extends BaseSideBarActivity {
    SceneActivityFragment sceneFragment = null;

	private boolean showStartDialog = false;
	private boolean checkedBindState = false;
	private final String tag = "SceneActivity";
	
	public static void start(Context context, Scene scene) {
		Intent intent = new Intent(context, SceneActivity.class);
		if (scene != null) {
			intent.putExtra("INTENT_EXTRA_SCENE", scene);
		}
		// NEW_TASK lets callers without an activity context start it; a null scene simply leaves
		// the extra out.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		context.startActivity(intent);
	}

    /**
     * Shows a confirmation dialog whose positive button receives the given text.
     * 
     * @param msg text handed to the positive button's listener
     */
    void padTime(final String msg) {
    	if (isFinishing()) {
    		return;
    	}
    	String messageType = getResources().getString(R.string.msg_pad_g_bluth_4);
    	String stringMsg = getResources().getString(R.string.msg_pad_g_bluth_1);
    	
        AlertDialog.Builder builder = DialogUtil.createAlertDialogBuilder(SceneActivity.this);
        builder.setMessage(stringMsg);
        builder.setTitle(messageType);
        builder.setPositiveButton(R.string.popup_on_screen_time_out_confirm, new UrlOpenClickListener(this, msg));
        builder.setNegativeButton(R.string.cancle, new DismissClickListener(this));
        // The show is guarded, and any exception from it is swallowed, so a failed show leaves no
        // dialog instead of a crash.
        try {
        	if(!isFinishing()) {
        		builder.create().show();
        	}
        } catch (Exception e) {
        	//but it's ok
        }
    }
	
	private void setupFragment() {
		// Starts the background import before scheduling the delayed task.
		updateThemeToggle();
		applyTheme();
	}

	private void applyTheme() {
		Handler handler = new SceneActivityHandler(this);
		// The runnable runs eight seconds after this call, on the handler it is given.
		handler.postDelayed(new HandlerPostRunnable(this,handler), 8*1000);
	}


	private void updateThemeToggle() {

        File[] files = OfflineCacheBiz.listCacheFiles();
		// A null listing or no cache files means no import and no progress handler.
		if(files == null || files.length < 1) {
			return;
		}
		int size = files.length;
		// With three files the hint counts 3; the same size is also passed to the import task.
		String hint = String.format("导入歌单文件(共%d个)", size);

		final ImportProgressHandler handler = new ImportProgressHandler(this,hint);

		ThreadUtil.execute(new ImportPlaylistRunnable(this,files,handler,size));
	}

	@Override
	public View getRootView() {
		return this.findViewById(R.id.layout_root);
	}

	@Override
	protected BaseFragment createFragment() {
		sceneFragment = new SceneActivityFragment();
		return sceneFragment;
	}

	@Override
	protected ArrayList<ReceiverBindInfo> getReceiverBindInfos() {
		ArrayList<ReceiverBindInfo> bindInfos = new ArrayList<ReceiverBindInfo>();
		// Each event action is bound to its own receiver built around this activity.
		bindInfos.add(new ReceiverBindInfo(SceneEvent.OPEN_PLAYER, new SceneSwitchReceiver(this)));
		bindInfos.add(new ReceiverBindInfo(SceneEvent.FETCH_SONGDEX_ERROR, new SceneSwitchFailReceiver(this)));
		bindInfos.add(new ReceiverBindInfo(SceneEvent.SCENE_SERVICE_IS_BIND, new ActivityIntentReceiver(this)));
		return bindInfos;
	}
    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; leaving goes through the exit dialog.
        showExitDialog();
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setSideBarColors(R.id.menu_second, R.drawable.menu_second_select);
		setupFragment();
		// Read once here; onResume consumes the flag and clears the stored hint.
		showStartDialog = CachePrefs.shouldHintSaveSdCard(getApplicationContext());
		SdkCore.init(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DebugLog.log("SceneActivity>>>>onDestroy#################");
		// Logout runs only when the inherited exiting flag is false.
		if (!exiting) {
			logout();
			exiting = false;
		}
	}


    @Override
    protected void onResume() {
        super.onResume();
		ActivityNavigator.targetIndex = -1;
        // The sd card hint is shown at most once: both the flag and the stored preference are
        // cleared before it is shown.
        if (showStartDialog) {
            showStartDialog = false;
            CachePrefs.clearSaveSdCardHint(getApplicationContext());
            DebugLog.log("Start Dialog");
            try {
            	CachePrefs.showSdCardDialog(this);
            } catch (Exception e) {
            }
        } else {
			// The storage check waits for a resume without the hint and runs once per activity
			// instance; for example, the first resume shows the hint and the second runs the
			// check.
			if (!checkedBindState) {
				checkedBindState = true;
				boolean useSdcard = StoragePathManager.getInstance()
						.isUseExternalStorage();
				boolean isSdCardBind = StoragePathManager.getInstance().isStorageAvailable(StorageType.EXTERNAL_SDCARD);
				if (useSdcard && !isSdCardBind) {
					// external storage chosen but the sd card is unavailable
					try {
						CachePrefs.showSdCardUnavailableDialog(this);
					} catch (Exception e) {
					}
				}
			}
		}
    }
	
	
}
