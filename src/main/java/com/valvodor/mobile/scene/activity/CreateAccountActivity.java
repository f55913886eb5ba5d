/*
 * Sign-up screen. The create-account button first checks for a network, then validates email,
 * password and alias in that order, showing a toast for the first failure. When all three pass, it
 * runs a SignUpTask with the three strings. A progress dialog field is dismissed before
 * destruction, and the login and start buttons just close the screen.
 */
package com.valvodor.mobile.scene.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.base.BaseActivity;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.util.ActivityNavigator;
import com.valvodor.mobile.scene.util.net.NetworkUtil;

public class CreateAccountActivity extends BaseActivity {

    public String tag = "CreateAccountActivity";
    private SignUpTask signUpTask = null;
    ProgressDialog progressDialog = null;

    public static void start(Context context) {
        Intent intent = new Intent(context, CreateAccountActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    @Override
    protected View getRootView() {
        return findViewById(R.id.create_account_root_view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_account;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStartTasks() {
        getWindow().setSoftInputMode(4);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stores this screen's value in the shared ActivityNavigator.targetIndex on every resume.
        ActivityNavigator.targetIndex = 20;
    }

    @Override
    protected void onBeforeDestroy() {
        // Only a dialog that exists and is showing is dismissed; any exception from dismiss is
        // swallowed so teardown continues.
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

    public void startClicked(View v) {
    }

    public void loginClicked(View v) {
        finish();
    }

    public void createAccountClicked(View v) {
        // The network check comes before the fields are read, so an offline tap never validates
        // input or starts a task.
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtils.makeText(R.string.no_network_hint).show();
            return;
        }
        String strEmail = ((EditText) findViewById(R.id.emailText)).getText().toString();
        String strPassword = ((EditText) findViewById(R.id.passwordText)).getText().toString();
        String strAliasName = ((EditText) findViewById(R.id.aliasNameText)).getText().toString();
        // Checks stop at the first failure, so each tap shows one toast. For example, an empty
        // email together with an empty password reports only the email.
        if (strEmail == null || strEmail.length() == 0) {
            ToastUtils.makeText("邮箱不能为空 :(").show();
        } else if (!isValidEmail(strEmail)) {
            ToastUtils.makeText("请输入正确的邮箱 :(").show();
        } else if (strPassword == null || strPassword.length() == 0) {
            ToastUtils.makeText("密码不能为空 :(").show();
        } else if (strAliasName == null || strAliasName.length() == 0) {
            ToastUtils.makeText("昵称不能为空 :(").show();
        } else {
            // An existing task that is not cancelled is cancelled with interruption before a fresh
            // one is created, so the field holds only the newest sign-up.
            if (!(signUpTask == null || signUpTask.isCancelled())) {
                signUpTask.cancel(true);
                signUpTask = null;
            }
            signUpTask = new SignUpTask(this);
            signUpTask.execute(new String[]{strEmail, strPassword, strAliasName});
        }
    }

    public static boolean isValidEmail(String email) {
        return email.matches("^[a-zA-Z0-9]([-_]?[a-zA-Z0-9]+)*@([a-zA-Z0-9]([-]?[a-zA-Z0-9]+)*\\.)+[a-zA-Z0-9]([-]?[a-zA-Z0-9]+)+$");
    }

    public void startUsingValvodor(View view) {
        finish();
    }
}
