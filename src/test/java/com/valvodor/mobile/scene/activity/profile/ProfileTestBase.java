/*
 * Shared base for the profile tests. logIn signs in through LoginApi and stores the returned user
 * both in UserDao and as PlaybackState's current user, so screens that read either place see the
 * same logged-in user.
 */
package com.valvodor.mobile.scene.activity.profile;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.activity.NavTestBase;
import com.valvodor.mobile.scene.api.LoginApi;
import com.valvodor.mobile.scene.dao.UserDao;
import com.valvodor.mobile.scene.model.User;

/** The profile tests run logged in, as LoginTask leaves the app. */
abstract class ProfileTestBase extends NavTestBase {

    protected static User logIn(String mail, String pwd) {
        User user = LoginApi.login(mail, pwd);
        UserDao.getInstance().saveUser(user);
        PlaybackState.setCurrentUser(user);
        return user;
    }
}
