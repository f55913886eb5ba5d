/*
 * Side-bar base activity: it places one fragment from createFragment inside a drawer layout and
 * handles the drawer's buttons for navigation, night mode, login and a sleep timer. onCreate
 * installs the fragment and drawer references, binds the timer views and fills in the user header.
 * onStart colours the drawer and rebinds the menu icon, and onResume rebuilds the timer. The timer
 * is kept as two preference values, the chosen minutes and the absolute end time. AutoStopReceiver
 * holds the alarm, while refreshAutoStopTimer reads both values to drive an on-screen
 * AutoStopTimer.
 */
package com.valvodor.mobile.scene.activity.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.ChannelActivity;
import com.valvodor.mobile.scene.activity.HotFeedActivity;
import com.valvodor.mobile.scene.activity.NotifyListActivity;
import com.valvodor.mobile.scene.activity.login.LoginActivity;
import com.valvodor.mobile.scene.activity.offlineSongdex.UserOfflineSongdexActivity2_3;
import com.valvodor.mobile.scene.activity.profile.MyValvodorActivity;
import com.valvodor.mobile.scene.activity.sceneactivity.SceneActivity;
import com.valvodor.mobile.scene.activity.setting.SettingActivity;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.model.User;
import com.valvodor.mobile.scene.prefs.PrefKey;
import com.valvodor.mobile.scene.prefs.SettingsHelper;
import com.valvodor.mobile.scene.receiver.AutoStopReceiver;
import com.valvodor.mobile.scene.util.ActivityNavigator;
import com.valvodor.mobile.scene.util.ClickEventReporter;
import com.valvodor.mobile.scene.util.CachePrefs;
import com.valvodor.mobile.scene.util.DialogUtil;
import com.valvodor.mobile.scene.util.ImageLoaderHelper;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.scene.util.SongdexPlaylist;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;

public abstract class BaseSideBarActivity extends BaseActivity {

	/**
	 * Zero-pads the part after the single colon, so "1:5" becomes "1:05". Input without exactly
	 * one colon yields an empty string.
	 */
	private String padTime(String callText){
		String timesArray[] = callText.split(":");
		
		if(timesArray !=null && timesArray.length == 2){
			String time2 = timesArray[timesArray.length -1];
			if (time2.length() == 1) {
				time2 = "0" + time2;
			}
			return timesArray[0]+":"+time2;
		}else{
			return "";
		}
	}
	
	
	/**
	 * Stores the minutes. When they are positive, the end time is now plus minutes times 60000 ms
	 * (30 gives now + 1,800,000), the alarm is scheduled for it and it is stored; otherwise the
	 * alarm is cancelled and -1 is stored. Either way the on-screen countdown is rebuilt from the
	 * stored values.
	 */
	void setAutoStop(int minutes){
		SettingsHelper.putValue(PrefKey.KEY_AUTO_STOP_MINUTES, minutes);
		
		if(minutes > 0){
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.MINUTE, minutes);
			AutoStopReceiver.scheduleAlarm(this, calendar.getTimeInMillis());
			SettingsHelper.putValue(PrefKey.KEY_AUTO_STOP_TIME, calendar.getTimeInMillis());
		}else{
			AutoStopReceiver.cancelAlarm(this);
			SettingsHelper.putValue(PrefKey.KEY_AUTO_STOP_TIME, -1);
		}
		
		this.refreshAutoStopTimer();
	}
	
	
	/**
	 * Formats whole minutes and leftover seconds; 125000 ms gives "2:5", which is padded to
	 * "2:05". A string of five or more characters is shown as formatted.
	 */
	void updateCountdownText(long millisUntilFinished, TextView txtView){
		
		String timeString = String.format("%d:%d",
        millisUntilFinished/ 60000, 
        millisUntilFinished / 1000 % 60);

		if(timeString.length() < 5){
		  timeString = this.padTime(timeString);
		}
		
      txtView.setText(timeString);
      
	}

  /**
   * Does nothing until initDrawer has found both drawer views. Opening refreshes the user header
   * first so it shows the current login state.
   */
  void toggleDrawer(boolean show){
	  
		if(this.drawerLayout != null && this.drawerContent != null){
			if(show){
				this.refreshUserInfo();
				this.drawerLayout.openDrawer(drawerContent);
			}else{
				this.drawerLayout.closeDrawer(drawerContent);
			}
		}
		
	}

	public void btnAutoStopTimerClicked(View v){
		int currentMinutes = (Integer) 
				SettingsHelper.getValue(PrefKey.KEY_AUTO_STOP_MINUTES, 0);

		// The first tap starts the timer directly; later taps open the choice dialog.
		if(this.firstAutoStopTap){
			if (currentMinutes == 0) {
				setAutoStop(10);
			} else {
				setAutoStop(currentMinutes);
			}
			this.firstAutoStopTap = false;
			return;
		}
		
		// Searches from the end for the stored minutes so they can be preselected. If they are not
		// among the configured values, item 0 is preselected.
		int values[] = this.getResources().getIntArray(R.array.sleep_minutes_item_values);

		int i = values.length - 1;
		for (; i > -1; i--) {
			if (currentMinutes == values[i]) {
				break;
			}
		}
		if (i == -1) {
			i = 0;
		}

		// The listener gets the same values array that was used for the preselection.
		DialogInterface.OnClickListener listener = 
				new SideBarItemClickListener(this, values);
		
		AlertDialog.Builder builder = DialogUtil.createAlertDialogBuilder(this);
		String title = "定时停止";
		// Showing the dialog can throw, for example when the window is no longer valid; the error
		// is only printed.
		try{
		  builder.setSingleChoiceItems(R.array.sleep_minutes_list, i, listener)
		   .setTitle(title)
		   .create().show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void btnCacheClicked(View view) {

			// Here the fade transition and the finish of a non-SceneActivity screen run even when
			// this already is the cache screen; only the start is skipped.
			if (this.getClass() != UserOfflineSongdexActivity2_3.class) {
			  ClickEventReporter.onLeftMenuCacheListClick(this.getApplicationContext());
			  UserOfflineSongdexActivity2_3
						.start(this);
		  }
			
			SceneUtil.applyFadeTransition(this);
			if (this.getClass() != SceneActivity.class) {
				finish();
			}
			this.toggleDrawer(false);
			
	}

	 public void btnChannelClicked(View v){
	
		// Starts the target unless it is already showing, and finishes this screen unless it is
		// SceneActivity, which is kept beneath.
		if(getClass() != ChannelActivity.class){
			ClickEventReporter.onLeftMenuChannelClick(this.getApplicationContext());
			
	         ChannelActivity.start(this);
	         if (getClass() != SceneActivity.class) {
				this.finish();
			}
		}
		
		this.toggleDrawer(false);
	}
	
	
	/**
	 * Flips the stored night-mode flag and applies it to this window at once. Other activities
	 * apply it in their onStart.
	 */
	public void btnCloseClicked(View v){
		ClickEventReporter.onNightModeClick(this.getApplicationContext());
		if(!CachePrefs.isNightMode(this.getApplicationContext())){
			CachePrefs.setNightMode(this.getApplicationContext(), true);
		  this.showNightOverlay();
		}else{
			CachePrefs.setNightMode(this.getApplicationContext(), false);
			this.hideNightOverlay();
		}
		
		this.updateThemeToggle();
	}
	
	public void btnCloseMenu(View v){
		this.toggleDrawer(false);
	}
	
	
	public void btnHotfeedClicked(View v){
		if(this.getClass() != HotFeedActivity.class){
			ClickEventReporter.onLeftMenuRecommendClick(this.getApplicationContext());
			HotFeedActivity.start(this);
			if(this.getClass() != SceneActivity.class){
				this.finish();
			}
		}
		
		this.toggleDrawer(false);
	}
	
	public void btnMyprofileClicked(View v) {
		// Logged-out users are sent to login instead, and no click event is reported.
		if (SceneUtil.isLoggedIn()) {
			if (this.getClass() != MyValvodorActivity.class) {
				ClickEventReporter.onLeftMenuMymeileClick(this.getApplicationContext());
			  MyValvodorActivity.start(this);
			  if (getClass() != SceneActivity.class) {
					this.finish();
				}
			}
		} else {
			LoginActivity.start(this, true);
		}

		this.toggleDrawer(false);
	}

	public void btnNotificationClicked(View v) {
		if (SceneUtil.isLoggedIn()) {
			if (getClass() != NotifyListActivity.class) {
				ClickEventReporter.onLeftMenuNewsClick(this.getApplicationContext());
				NotifyListActivity.start(this);
				if (getClass() != SceneActivity.class) {
					this.finish();
				}
			}
		} else {
			ToastUtils.showToast(R.string.before_use_notification);
		}

		toggleDrawer(false);
	}
	public void btnSceneClicked(View v){
		// SceneActivity is opened without finishing the current screen.
		if(getClass() != SceneActivity.class){
			ClickEventReporter.onLeftMenuSceneTap(this.getApplicationContext());
         SceneActivity.start(this, null);
		}
		
		this.toggleDrawer(false);
	}
	
	public void btnSettingClicked(View v){
		trackEvent("UI", "菜单", "设置", 0L);
		if(this.getClass() != SettingActivity.class){
			ClickEventReporter.onLeftMenuSetupClick(this.getApplicationContext());
          SettingActivity.start(this);
          if(this.getClass() != SceneActivity.class){
        	 this.finish();
          }
		}
		
		this.toggleDrawer(false);
	}

	public void btnUserMsgClicked(View v){
		// Acts only for logged-out users; for logged-in users it just closes the drawer.
		if(!SceneUtil.isLoggedIn()){
			ClickEventReporter.onLeftMenuNeedLoginClick(this.getApplicationContext());
			LoginActivity.start(this, true);
		}
		
		this.toggleDrawer(false);
	}
	
  public void logout(){
  	SongdexPlaylist.getInstance().release();
  	SongDao.getInstance().resetInterruptedCaching();
  	
  	// exiting is set before SceneUtil.exitApp runs, so code that reads this public flag during
  	// shutdown already sees true.
  	exiting = true;

  	ActivityNavigator.reset();
  	SceneUtil.exitApp(this);
  	this.finish();
  }
  
  /**
   * Yes logs out through ExitConfirmListener, and cancel only dismisses the dialog.
   */
  protected void showExitDialog(){
		String title = this.getResources().getString(R.string.exit_app);
		String msgText = this.getResources().getString(R.string.exit_app_confirm);
		AlertDialog.Builder builder = DialogUtil.createAlertDialogBuilder(this);
		
		
		builder.setMessage(msgText)
	      .setTitle(title);
		builder.setPositiveButton(R.string.yes, new ExitConfirmListener(this));
		builder.setNegativeButton(R.string.cancel, new DismissDialogListener(this));
		
		try{
	       builder.create().show();
		}catch(Exception e){
			e.printStackTrace();
		}
  }
  
 
  
	@Override
	protected int getLayoutId() {
		return R.layout.sidebar_menu_main;
	}

	/**
	 * Set by setupFragment each time the activity is created.
	 */
	public BaseFragment fragment;

	private DrawerLayout drawerLayout;
	private View drawerContent;
	
	private TextView userNameView;
	private TextView themeLabel;
	private ImageView avatarView;
	private ImageView  themeIcon;
	/**
	 * The drawer view coloured by applyTheme. Subclasses change it through setSideBarColors, which
	 * must happen before onStart to take effect.
	 */
	private int sideBarViewId = R.id.sidebar_drawer;
	private int placeholderResId = R.drawable.photo_loading;
	
	/**
	 * refreshAutoStopTimer cancels any previous countdown before starting a new one.
	 */
	private CountDownTimer autoStopTimer = null;
	public boolean exiting = false;
	/**
	 * Per instance: the first tap in each new side-bar activity starts the timer directly instead
	 * of opening the dialog.
	 */
	private boolean firstAutoStopTap = true;
	
	protected void setSideBarColors(int sideBarViewId, int placeholderResId) {
		this.sideBarViewId = sideBarViewId;
		this.placeholderResId = placeholderResId;
	}

	protected abstract BaseFragment createFragment();
	/**
	 * Resets only the stored end time and the views: the countdown text is hidden and emptied, and
	 * the timer button is shown again. The stored minutes and any scheduled alarm are not touched.
	 */
	final void clearAutoStop() {
		SettingsHelper.putValue(PrefKey.KEY_AUTO_STOP_TIME, -1);
		
		TextView  timerCountDwonTV = (TextView)findViewById(R.id.main_slide_timer_countdown_TV);
		timerCountDwonTV.setVisibility(View.GONE);
		timerCountDwonTV.setText("");
		
		findViewById(R.id.main_slide_autostop_timer_btn).setVisibility(
				View.VISIBLE);
	}
	
	/**
	 * initDrawer runs first so the drawer fields are ready. A fragment already in the placeholder,
	 * such as one restored by the FragmentManager, is removed in the same transaction that adds
	 * the new one.
	 */
	private void setupFragment() {
		initDrawer();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft;
		BaseFragment oldFragment = (BaseFragment) fm
				.findFragmentById(R.id.sidebar_fragment_placeholder);
		ft = fm.beginTransaction();
		if (oldFragment != null) {
			ft.remove(oldFragment);
		}
		fragment = createFragment();

		ft.add(R.id.sidebar_fragment_placeholder, fragment);
		ft.commit();
	}
	
	private void applyTheme() {
	  // Expects sideBarViewId to exist in the current layout. The label update that follows
	  // depends on views found by refreshUserInfo.
	  View drawView = this.findViewById(sideBarViewId);

	   
	   drawView.setBackgroundColor(this.getResources().getColor(R.color.sidebar_drawer));
	   
	   

	   this.updateThemeToggle();
  	
	}
	private void updateThemeToggle(){
		
		// Returns early until refreshUserInfo has looked up the theme views.
		if(this.themeIcon == null || this.themeLabel == null){
		 return;
		}
		
		if(CachePrefs.isNightMode(this.getApplicationContext())){
			themeLabel.setText("夜间模式");
			themeIcon.setImageResource(R.drawable.night_mode_close);
			
		}else{
			themeLabel.setText("日间模式");
			themeIcon.setImageResource(R.drawable.night_mode);
			
		}
	}
	private void bindMenuButton() {
	  // Rebound on every onStart; a layout without the menu icon is skipped.
	  ImageButton menuBtn = (ImageButton) this.findViewById(R.id.menu_iconView);
		if(menuBtn != null){
		 menuBtn.setOnClickListener(new OpenDrawerClickListener(this));
		}
	}


	private void bindAutoStopViews() {
		
		// The timer button and the countdown text share one listener, so either one reaches
		// btnAutoStopTimerClicked.
		View.OnClickListener clickListenerRef = new AutoStopClickListener(this);
		TextView timerTimesTV = (TextView)findViewById(R.id.main_slide_timer_countdown_TV);
		findViewById(R.id.main_slide_autostop_timer_btn).setOnClickListener(clickListenerRef);
		
	
		timerTimesTV.setOnClickListener(clickListenerRef);
	}
	
	private void refreshAutoStopTimer(){
		long currentTime = System.currentTimeMillis();
		
		TextView timerCountdownTV = (TextView) findViewById(R.id.main_slide_timer_countdown_TV);
		
		long autoStopMinutes = (Integer) SettingsHelper.getValue(PrefKey.KEY_AUTO_STOP_MINUTES, 0);
		long autoStopTime = (Long) SettingsHelper.getValue(PrefKey.KEY_AUTO_STOP_TIME, -1L);
		
		// The countdown runs only when the minutes are positive and the end time is still ahead;
		// otherwise the views are reset. For example, an end time 90000 ms away starts a 90-second
		// countdown that ticks every 1000 ms.
		if(!(autoStopMinutes > 0 && autoStopTime > currentTime)){
		  this.clearAutoStop();
		}else{
      if (autoStopTimer != null) {
				autoStopTimer.cancel();
				autoStopTimer = null;
			}
		  findViewById(R.id.main_slide_autostop_timer_btn).setVisibility(View.GONE);
		  
		  timerCountdownTV.setVisibility(View.VISIBLE);
		  
		  autoStopTimer =  new AutoStopTimer(this, autoStopTime - currentTime, 1000, 
				       timerCountdownTV);
		  autoStopTimer.start();
		}
	}

	
  @Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate sets the sidebar layout, which the fragment container, timer views and
		// header views used next depend on.
		super.onCreate(savedInstanceState);
		this.setupFragment();
		this.bindAutoStopViews();
		this.refreshUserInfo();

	}
	

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		// super.onResume also calls onBeforeResume, so the login-only menu row is updated before
		// the timer is rebuilt.
		super.onResume();
		
	  this.refreshAutoStopTimer();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
    this.applyTheme();
    this.bindMenuButton();
	}
	

	
	public void refreshUserInfo(){
		User currentUser = PlaybackState.getCurrentUser();
		
		// The views are looked up again on each call, and these lookups also supply the theme
		// views that updateThemeToggle needs. A missing user shows the default avatar and the
		// welcome text.
		this.userNameView = (TextView) this.findViewById(R.id.slidebar_user_name);
		this.themeLabel = (TextView) this.findViewById(R.id.slidebar_theme_title_textView);	
		this.themeIcon =   (ImageView) this.findViewById(R.id.slidebar_theme_iconView);
		
		this.avatarView = (ImageView) this.findViewById(R.id.avatar_imageView);
		if(currentUser != null){
	
			String headerUrl = currentUser.normalHead;

			ImageLoader.getInstance().displayImage(headerUrl, this.avatarView,
					ImageLoaderHelper.getCircleOptions(), 
					new AvatarLoadingListener(this),
					new ImageProgressListener(this));
				
			
					userNameView.setText(currentUser.name);
	
		}else{
			this.avatarView.setImageResource(R.drawable.avatar_default);
			this.userNameView.setText(this.getResources().getString(R.string.welcome_tip));
		}
	}

	
	@Override
	protected void onBeforeResume() {
		// Re-evaluated on every resume, so logging in or out on another screen updates this row on
		// return.
		View userMessage = this.findViewById(R.id.ll_main_slide_menu_mymeile);
		if (SceneUtil.isLoggedIn()) {
			userMessage.setVisibility(View.VISIBLE);	
		} else {
			userMessage.setVisibility(View.GONE);
		}
	}


	public void initDrawer() {
		// Either lookup may return null, in which case toggleDrawer does nothing.
		drawerLayout = (DrawerLayout) this.findViewById(R.id.main_drawer_layout);
		drawerContent = findViewById(R.id.sidebar_left_drawer);
	}
	

}
