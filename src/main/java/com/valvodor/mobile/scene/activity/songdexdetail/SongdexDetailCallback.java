/*
 * Callbacks for reload, page selection, finish, and left and right clicks.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

public interface SongdexDetailCallback {
    void onReload();

    void onPageSelected(final int position);

    void onFinish();

    void onLeftClick();

    void onRightClick();
}
