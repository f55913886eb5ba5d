/*
 * Stores a user as a single row in the user_ table, with the user, count and bind-list data kept
 * as JSON text, and rebuilds a User from that row. saveUser also mirrors the same strings into
 * SettingsHelper, and clearUser empties the table.
 */
package com.valvodor.mobile.scene.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.valvodor.mobile.scene.model.User;
import com.valvodor.mobile.scene.prefs.SettingsHelper;

import org.json.JSONObject;

public class UserDao extends BaseDao {

    private static UserDao instance = new UserDao();

    private UserDao() {
    }

    public static UserDao getInstance() {
        return instance;
    }

    public void saveUser(User user) {
        if (user == null) return;
        Cursor cursor = null;
        try {
            ContentValues values = new ContentValues();
            values.put("id", user.userId);
            values.put("user_info", user.toString());
            values.put("user_count",user.getUserCount().toString());
            values.put("bind_list",user.getBindList().toString());
            // Any existing rows are deleted before the write, so the table holds at most the row
            // just saved; if replaceOrThrow then fails, the table is left empty and the exception
            // is only printed.
            cursor = getReadableDatabase().rawQuery("select * from user_", null);
            if (cursor.moveToFirst()) {
                getWritableDatabase().delete("user_", null, null);
            }
            getWritableDatabase().replaceOrThrow("user_", null, values);
            
            // Reached only after the database write succeeded, since replaceOrThrow throws on
            // failure.
            SettingsHelper.saveUserData(user.toString(), user.getUserCount().toString(), user.getBindList().toString());
            
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Reads just the first row and returns null when the table is empty or when any step throws,
     * such as on unparsable JSON or a missing column whose index is -1.
     */
    public User loadUser() {
        User user = null;
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery("select * from user_", null);
            if (cursor.moveToFirst()) {
                int userInfoIndex = cursor.getColumnIndex("user_info");
                int userCountInfoIndex = cursor.getColumnIndex("user_count");
                int bindListIndex = cursor.getColumnIndex("bind_list");
                int avatarIndex =  cursor.getColumnIndex("avatar");
                
                JSONObject userInfoJSON = new JSONObject(cursor.getString(userInfoIndex));
                JSONObject userCountJSON = new JSONObject(cursor.getString(userCountInfoIndex));
                JSONObject bindJSON = new JSONObject(cursor.getString(bindListIndex));
                // saveUser puts no avatar value, so after a save this column holds whatever the
                // table gives an unset column.
                byte[] avatar = cursor.getBlob(avatarIndex);
                
                user = new User(userInfoJSON, userCountJSON, bindJSON, avatar);
            }
        } catch (Exception e) {
            e.printStackTrace();
            
        } finally {
            closeCursor(cursor);
        }

        return user;
    }

    public void clearUser(){
        getWritableDatabase().delete("user_", null, null);
    }

}
