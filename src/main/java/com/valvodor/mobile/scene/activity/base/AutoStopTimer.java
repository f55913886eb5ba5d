/*
 * Countdown that redraws the sleep timer's remaining time through the activity on each tick and
 * resets the timer views when it ends. refreshAutoStopTimer creates and starts it.
 */
package com.valvodor.mobile.scene.activity.base;

import android.os.CountDownTimer;
import android.widget.TextView;

class AutoStopTimer extends CountDownTimer{
	final BaseSideBarActivity activity;
     private final TextView txtView;
     
		AutoStopTimer(BaseSideBarActivity activity, long millisInFuture, long countDownInterval
							,TextView txtView){
			super(millisInFuture, countDownInterval);
			this.activity = activity;
			this.txtView = txtView;
		}

        @Override
        public void onTick(long millisUntilFinished) {
        	// A negative remaining time is handled the same way as the end of the countdown.
        	if(millisUntilFinished < 0){
        		this.onFinish();
        	}else{
        		activity.updateCountdownText(millisUntilFinished, txtView);
        	}
        }

        @Override
        public void onFinish() {
        	activity.clearAutoStop();
        }
}
