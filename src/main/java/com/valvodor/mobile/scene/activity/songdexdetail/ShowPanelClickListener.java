/*
 * Closes the comment input menu and makes sure the comment icon and comment count are shown. Both
 * views are looked up in the root view only once, then cached in fragment fields.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvodor.mobile.scene.R;

/** Hides the comment input panel and shows the comment icon and count. */
class ShowPanelClickListener implements View.OnClickListener {
    final SongdexDetailActivityFragment fragment;
    private final View rootView;

    ShowPanelClickListener(SongdexDetailActivityFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public void onClick(View v) {
        fragment.commentInput.closeMenu();
        // The views are found lazily and stored on the fragment, so later clicks and other
        // fragment code reuse the same references.
        if (fragment.commentIcon == null) {
            fragment.commentIcon = (ImageView) rootView.findViewById(R.id.iv_black_comment_icon);
        }
        if (fragment.commentIcon.getVisibility() != View.VISIBLE) {
            fragment.commentIcon.setVisibility(View.VISIBLE);
        }
        if (fragment.commentCountView == null) {
            fragment.commentCountView = (TextView) rootView.findViewById(R.id.tv_black_comment);
        }
        if (fragment.commentCountView.getVisibility() != View.VISIBLE) {
            fragment.commentCountView.setVisibility(View.VISIBLE);
        }
    }
}
