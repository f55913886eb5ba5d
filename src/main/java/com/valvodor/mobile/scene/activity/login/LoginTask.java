/*
 * Runs a login off the UI thread for a LoginActivity, sharing that activity's progressDialog field
 * with it. onPreExecute replaces any showing dialog with a new progress dialog. doInBackground
 * passes the mail and password from the first two parameters to login. onPostExecute dismisses the
 * dialog and then either confirms success and finishes the activity, or shows the server's error
 * message or a generic failure text. On success, login saves the user, turns offline mode on,
 * clears the login-required and login-expired flags, and starts the liked-song cache and push.
 */
package com.valvodor.mobile.scene.activity.login;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.activity.sceneactivity.SceneActivity;
import com.valvodor.mobile.scene.api.LoginApi;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.dao.UserDao;
import com.valvodor.mobile.scene.model.User;
import com.valvodor.mobile.scene.prefs.PrefKey;
import com.valvodor.mobile.scene.prefs.SettingsHelper;
import com.valvodor.mobile.scene.service.cache.CacheServiceHelper;
import com.valvodor.mobile.scene.util.PushInitializer;
import com.valvodor.mobile.scene.util.text.StringUtil;

class LoginTask extends AsyncTask<String, String, Boolean> {

    final LoginActivity activity;

    /**
     * The mail is written to preferences before the network call, so a non-blank mail is
     * remembered even when the login fails.
     */
    private boolean login(String mail, String pwd) {
        if (StringUtil.isNotBlank(mail)) {
            SettingsHelper.putValue(PrefKey.VALVODOR_LOGIN_NAME,
                    mail);
        }
        // A null user is the only failure signal; every side effect below runs only after a
        // successful login.
        User user = LoginApi.login(mail, pwd);
        if (user != null) {
            UserDao.getInstance().saveUser(user);
            SettingsHelper.putValue(PrefKey.KEY_OFFLINE_MODE, true);
            PlaybackState.setCurrentUser(user);
            PlaybackState.loginRequired = false;
            PlaybackState.loginExpired = false;
            CacheServiceHelper.startLikedCache();
            PushInitializer.startPush(SceneApp.getInstance().getAppContext());
            return true;
        } else {
            return false;
        }
    }

    protected Boolean loginInBackground(String... params) {
        // With fewer than two parameters no request is made and the result is false.
        if (params.length >= 2) {
            String mail = params[0];
            String pwd = params[1];


            if (login(mail, pwd)) {
                return true;
            }
        }
        return false;
    }

    protected void onLoginResult(Boolean result) {
        if (activity.progressDialog != null) {
            if (activity.progressDialog.isShowing()) {
                // A dialog whose window has already gone can throw on dismiss; the exception is
                // dropped so the result still reaches the activity.
                try {
                    activity.progressDialog.dismiss();
                } catch (Exception e) {
                }
            }
        }

        if (result) {
            ToastUtils.makeText(R.string.v_login_ok).show();
            PlaybackState.loginRequired = false;
            PlaybackState.loginExpired = false;
            if (activity.openSceneAfterLogin) {
                SceneActivity.start(activity, null);
            }
            activity.finish();
        } else {
            // LoginApi keeps the last server message in a static field; an empty message falls
            // back to the generic failure string.
            if (LoginApi.lastErrorMessage.length() > 0) {
                ToastUtils.makeText(LoginApi.lastErrorMessage).show();
            } else {
                ToastUtils.makeText(R.string.login_failure).show();
            }
        }
    }

    LoginTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return loginInBackground(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onLoginResult(result);
    }

    @Override
    protected void onPreExecute() {
        if (activity.progressDialog != null) {
            if (activity.progressDialog.isShowing()) {
                try {
                    activity.progressDialog.dismiss();
                } catch (Exception e) {
                }
            }
        }
        // The dialog is created non-cancelable and then made cancelable, so the back key can close
        // it; nothing here cancels the task, so the login still completes and onPostExecute still
        // runs.
        activity.progressDialog = ProgressDialog.show(activity, "", "正在登录...", true,
                false);
        activity.progressDialog.setCancelable(true);
    }
}
