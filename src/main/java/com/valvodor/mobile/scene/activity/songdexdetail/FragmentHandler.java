/*
 * Applies fragment UI updates on the handler's thread, chosen by message code. Code 3 stores a
 * comment list and refreshes the count. 2014102202 loads the author avatar. 2014102203 passes the
 * songdex to the comment input. 11 only refreshes the count. Any other code is ignored.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class FragmentHandler extends Handler {
    final SongdexDetailActivityFragment fragment;

    FragmentHandler(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 3:
                // The message object must be an ArrayList or null, because any other type throws
                // ClassCastException here.
                fragment.commentList = (ArrayList) message.obj;
                //刷新界面
                fragment.updateCommentCount();
                break;
            case 2014102202:
                try {
                    fragment.loadAuthorAvatar();
                } catch (Exception e) {
                }
                break;
            case 2014102203:
                try {
                    fragment.commentInput.setSongdex(fragment.songdex);
                } catch (Exception e) {
                }
                break;
            case 11:
                fragment.updateCommentCount();
                break;
            default:
                break;
        }
    }
}
