/*
 * Mirrors an animated view's open and close onto the fragment. Opening sets the fragment's dirty
 * flag, closing clears it, the end of closing refreshes the comment count, and a send click posts
 * a comment.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import com.valvodor.mobile.scene.util.ui.animationview.AnimationCallback;

class SongdexAnimationListener implements AnimationCallback {
    final SongdexDetailActivityFragment fragment;

    SongdexAnimationListener(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOpenStart() {
        fragment.isDirty = true;
    }

    @Override
    public void onOpenEnd() {

    }

    @Override
    public void onCloseStart() {
        fragment.isDirty = false;
    }

    @Override
    public void onCloseEnd() {
        fragment.updateCommentCount();
    }

    @Override
    public void onSendClicked(int position) {
        fragment.sendComment();
    }
}
