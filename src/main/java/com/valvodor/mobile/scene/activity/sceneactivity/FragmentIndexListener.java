/*
 * Passes each index change on to the fragment's onScrolled, with the index unchanged.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

class FragmentIndexListener implements IndexListener {
    final SceneActivityFragment fragment;

    FragmentIndexListener(SceneActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIndexChanged(int index) {
        fragment.onScrolled(index);
    }
}
