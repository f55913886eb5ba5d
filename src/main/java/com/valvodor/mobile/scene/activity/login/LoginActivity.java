/*
 * Login form screen. onAfterCreate reads the launch option and prefills the mail field.
 * loginClicked checks the network and the fields before starting a single LoginTask, and the other
 * click methods hand off to ActivityNavigator or close the screen. progressDialog and
 * openSceneAfterLogin are package-visible so LoginTask, in the same package, can reach them.
 */
package com.valvodor.mobile.scene.activity.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.base.BaseActivity;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.prefs.PrefKey;
import com.valvodor.mobile.scene.prefs.SettingsHelper;
import com.valvodor.mobile.scene.util.ActivityNavigator;
import com.valvodor.mobile.scene.util.net.NetworkUtil;
import com.valvodor.mobile.scene.util.text.StringUtil;

/**
 * 邮箱登录界面; the login runs in a LoginTask, the links open sign-up and password reset.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Never created in this class; onBeforeDestroy only dismisses it if it is showing.
     */
    ProgressDialog progressDialog = null;
    /** Opens the scene screen after a successful login (the side bar's login does). */
    boolean openSceneAfterLogin = false;
    /**
     * Kept so that a second tap can cancel the attempt still running.
     */
    private LoginTask loginTask = null;

    public static void start(Context context, boolean openSceneAfterLogin) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("openSceneAfterLogin", openSceneAfterLogin);
        // NEW_TASK lets a Context that is not an Activity start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    @Override
    protected View getRootView() {
        return findViewById(R.id.login_root);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onAfterCreate() {
        // Defaults to false when the extra is absent.
        openSceneAfterLogin = getIntent().getBooleanExtra("openSceneAfterLogin", false);
        // The last mail typed is kept by LoginTask, so it is offered again here.
        ((EditText) findViewById(R.id.login_email)).setText(
                (String) SettingsHelper.getValue(PrefKey.VALVODOR_LOGIN_NAME, ""));
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityNavigator.targetIndex = 17;
    }

    @Override
    protected void onBeforeDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // Dismissing a dialog whose window is already gone can throw; that is ignored so
            // destroy continues.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    public void loginClicked(View v) {
        // Checked first, so nothing is read and no task starts while offline.
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtils.makeText(R.string.no_network_hint).show();
            return;
        }
        String mail = ((EditText) findViewById(R.id.login_email)).getText().toString();
        String pwd = ((EditText) findViewById(R.id.login_pwd)).getText().toString();
        // Both fields must be filled, and the values are sent as typed, without trimming.
        if (StringUtil.isBlank(mail) || StringUtil.isBlank(pwd)) {
            ToastUtils.makeText("邮箱和密码都不能为空 :(").show();
            return;
        }
        if (loginTask != null && !loginTask.isCancelled()) {
            // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so only the newest
            // login attempt reports back.
            loginTask.cancel(true);
        }
        loginTask = new LoginTask(this);
        loginTask.execute(mail, pwd);
    }

    public void forgotPasswordClicked(View v) {
        ActivityNavigator.startForgotPasswordActivity(this);
    }

    public void createAccountClicked(View v) {
        ActivityNavigator.startCreateAccountActivity(this);
    }

    /**
     * Only finishes, which returns to whatever screen lies below in the task.
     */
    public void gotoMenuClicked(View v) {
        finish();
    }
}
