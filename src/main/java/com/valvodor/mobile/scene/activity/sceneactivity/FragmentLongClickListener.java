/*
 * Consumes every long press by returning true, without calling the fragment or doing anything
 * else.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.view.View;

class FragmentLongClickListener implements View.OnLongClickListener {
    final SceneActivityFragment fragment;

    FragmentLongClickListener(SceneActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
