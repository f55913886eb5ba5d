/*
 * Forwards a click to the fragment's doDel with the clicked view; the deletion itself happens
 * there.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final UserOfflineSongdexFragment2_3 fragment;

    DeleteClickListener(UserOfflineSongdexFragment2_3 fragment1) {
        fragment = fragment1;
    }

    public void onClick(View v) {
        fragment.doDel(v);
    }
}
