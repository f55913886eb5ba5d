/*
 * Replaces the signed-in user with a newly fetched copy and saves it. The local token and user
 * count are kept. Nothing changes if no user is signed in or the fetch returns null.
 */
package com.valvodor.mobile.scene.usersync;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.api.UserApi;
import com.valvodor.mobile.scene.dao.UserDao;
import com.valvodor.mobile.scene.model.User;

import org.json.JSONObject;

public class UserSync {
	
	public static void syncUser() {
		User currentUser = PlaybackState.getCurrentUser();
		if (currentUser != null) {
			User remoteUser = UserApi.getUserInfo(currentUser.userId);
			if (remoteUser != null) {
				String token = PlaybackState.getCurrentUser().token;
				JSONObject userCount = PlaybackState.getCurrentUser().getUserCount();
				// Copying these fields over keeps the session token and counts held locally.
				remoteUser.token = token;
				remoteUser.setUserCount(userCount);
				PlaybackState.setCurrentUser(remoteUser);
				// The user is saved only after it has been set in memory.
				UserDao.getInstance().saveUser(remoteUser);
			}
		}
	}
}
