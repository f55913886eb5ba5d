/*
 * Password-reset screen with one email field. After a network check, a non-empty email that passes
 * CreateAccountActivity.isValidEmail starts a ForgotPasswordTask with that address, replacing any
 * earlier task that is not cancelled. The progress dialog is dismissed before destruction if it is
 * still showing.
 */
package com.valvodor.mobile.scene.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.base.BaseActivity;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.util.ActivityNavigator;
import com.valvodor.mobile.scene.util.net.NetworkUtil;

public class ForgotPasswordActivity extends BaseActivity {

    public String tag = "ForgotPasswordActivity";
    private ForgotPasswordTask resetTask = null;
    ProgressDialog progressDialog = null;

    public static void start(Context context) {
        Intent intent = new Intent(context, ForgotPasswordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    @Override
    protected View getRootView() {
        return findViewById(R.id.reset_password_root_view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stores this screen's value in the shared ActivityNavigator.targetIndex each time it
        // resumes.
        ActivityNavigator.targetIndex = 18;
    }

    @Override
    protected void onBeforeDestroy() {
        // Dismisses only a dialog that exists and is showing, dropping any exception so teardown
        // continues.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onAfterCreate() {
    }

    @Override
    public void onStartTasks() {
        getWindow().setSoftInputMode(4);
    }

    public void okButtonClicked(View view) {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtils.makeText(R.string.no_network_hint).show();
            return;
        }
        String strEmail = ((EditText) findViewById(R.id.forgotEmailText)).getText().toString();
        if (strEmail == null || strEmail.length() == 0 || !CreateAccountActivity.isValidEmail(strEmail)) {
            ToastUtils.makeText("邮箱不能为空 :(").show();
        } else {
            // A live earlier task is cancelled with interruption and replaced, so the field holds
            // only the newest request.
            if (!(resetTask == null || resetTask.isCancelled())) {
                resetTask.cancel(true);
                resetTask = null;
            }
            resetTask = new ForgotPasswordTask(this);
            resetTask.execute(new String[]{strEmail});
        }
    }
}
