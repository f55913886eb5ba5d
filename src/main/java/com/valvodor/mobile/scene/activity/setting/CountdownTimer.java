/*
 * Writes a countdown's remaining minutes and seconds into the fragment's autoStopText on each
 * tick, and writes the off label when it finishes.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.os.CountDownTimer;

class CountdownTimer extends CountDownTimer {
	final SettingActivityFragment fragment;

    CountdownTimer(SettingActivityFragment fragment, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.fragment = fragment;
	}

	@Override
    public void onFinish() {
    	fragment.autoStopText.setText("关闭");
    }

    @Override
    public void onTick(long millisUntilFinished) {
    	if (millisUntilFinished < 0) {
    		onFinish();
    		return;
    	}
    	// For example, 125000 ms gives 125000 / 60000 = 2 minutes and 125 % 60 = 5 seconds;
    	// leftover milliseconds are dropped.
    	String desc = String.format("%d分%d秒后", 
    			millisUntilFinished / (1000 * 60), 
    			(millisUntilFinished / 1000) % 60);
    	
    	fragment.autoStopText.setText(desc);
    }
}
