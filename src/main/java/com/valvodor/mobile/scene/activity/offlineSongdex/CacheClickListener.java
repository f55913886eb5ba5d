/*
 * Forwards a click to the fragment's doCache with the clicked view, then turns the fragment's
 * loading state off.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.view.View;

class CacheClickListener implements View.OnClickListener {
    final UserOfflineSongdexFragment2_3 fragment;

    CacheClickListener(UserOfflineSongdexFragment2_3 fragment1) {
        fragment = fragment1;
    }

    public void onClick(View v) {
        fragment.doCache(v);
        fragment.setLoading(false);
    }
}
