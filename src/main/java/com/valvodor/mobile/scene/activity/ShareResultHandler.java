/*
 * Maps result codes to user feedback on the share screen. Each message first closes the activity's
 * progress dialog if it is showing. Codes 1 to 10 and 12 to 13 then show a toast. Codes 1, 3, 5,
 * 8, 10 and 11 also finish the activity, and any other code shows nothing.
 */
package com.valvodor.mobile.scene.activity;

import android.os.Handler;
import android.os.Message;

import com.valvodor.mobile.scene.component.ui.ToastUtils;

/**
 * Handler 更新结果
 * 
 */
class ShareResultHandler extends Handler {
	final ShareActivity activity;

	ShareResultHandler(final ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		// The dialog is closed for every code, including unknown ones, and a failing dismiss is
		// ignored.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			try {
				activity.progressDialog.dismiss();
			} catch (Exception e) {
			}
		}
		if (msg.what == 1) {
            ToastUtils.makeText("记录您的时光快照成功!").show();
			activity.finish();
		}else if(msg.what==2){
            ToastUtils.makeText( "出了点小问题,请稍后再试...").show();
		}else if(msg.what==3){
            ToastUtils.makeText( "分享成功").show();
			activity.finish();
		}else if(msg.what==4){
            ToastUtils.makeText( "分享至QQ空间出了点小问题，请稍后再试").show();

		}else if(msg.what==5){
            ToastUtils.makeText( "成功分享").show();
            activity.finish();
		}else if(msg.what==6){
            ToastUtils.makeText( "抱歉，分享至微博出了点小问题...").show();

		}else if(msg.what==7){
            // Binding success on codes 7 and 9 keeps the screen open, while the binding errors on
            // codes 8 and 10 close it.
            ToastUtils.makeText( "绑定新浪微博成功").show();

		}else if(msg.what==8){
            ToastUtils.makeText( "绑定新浪微博出错了...").show();
            activity.finish();
		}else if(msg.what==9){
            ToastUtils.makeText( "绑定QQ成功").show();
		}else if(msg.what==10){
            ToastUtils.makeText( "绑定QQ出错了...").show();
            activity.finish();
		}else if(msg.what==11){
			activity.finish();
		}else if(msg.what==12){
            ToastUtils.showToast("取消分享");
			activity.fileList();  
		}else if(msg.what==13){
            ToastUtils.showToast("分享出问题了:( 请稍后再试!");
			activity.fileList();  
		}
	}
}
