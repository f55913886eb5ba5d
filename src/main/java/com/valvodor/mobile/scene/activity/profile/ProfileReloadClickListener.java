/*
 * Click handler that calls the fragment's reload with false; CacheSongdexClickListener passes true
 * to the same method.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.view.View;

class ProfileReloadClickListener implements View.OnClickListener {

    final MyValvodorActivityFragment fragment;

    ProfileReloadClickListener(MyValvodorActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reload(false);
    }
}
