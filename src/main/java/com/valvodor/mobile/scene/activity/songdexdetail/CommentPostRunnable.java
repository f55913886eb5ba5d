/*
 * Posts a comment on the fragment's current songdex from whatever thread runs it, and retries once
 * if the post fails. On success it adds one to the songdex's comment count and sends message
 * 2014102203 to the fragment's update handler.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import debug.DebugLog;

import com.valvodor.mobile.scene.api.CommentApi;
import com.valvodor.mobile.scene.model.Comment;

class CommentPostRunnable implements Runnable {
    final SongdexDetailActivityFragment fragment;
    private final String content;
    private final long userId;

    /**
     * The user id comes before the content here. The API call takes songdex id, author id, user
     * id, then content.
     */
    CommentPostRunnable(SongdexDetailActivityFragment fragment, long userId, String content) {
        this.fragment = fragment;
        this.userId = userId;
        this.content = content;
    }

    @Override
    public void run() {
        //发送评论并刷新
        if (fragment.songdex != null) {
            Comment commentId;
            // Every id is passed to the API as a decimal string. The songdex id and author id are
            // read from the songdex at the moment of the call.
            commentId = CommentApi.addComment(String.valueOf(fragment.songdex.id), String.valueOf(fragment.songdex.authorId), String.valueOf(userId), content);
            // A null comment means the post failed, so the same request is sent exactly one more time.
            if (commentId == null) {
                DebugLog.log("\u53d1\u9001\u8bc4\u8bba\u5931\u8d25\u4e86\u554a\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002");
                commentId = CommentApi.addComment(String.valueOf(fragment.songdex.id), String.valueOf(fragment.songdex.authorId), String.valueOf(userId), content);
                // If both attempts return null, the comment count stays unchanged and no message
                // is sent.
                if (commentId != null) {
                    // The songdex field is read again after the blocking network call because it
                    // may no longer hold a songdex by then.
                    if (fragment.songdex != null) {
                        fragment.songdex.commentCount += 1;
                        fragment.updateHandler.sendEmptyMessage(2014102203);
                    }
                }
            } else {
                if (fragment.songdex != null) {
                    fragment.songdex.commentCount += 1;
                    fragment.updateHandler.sendEmptyMessage(2014102203);
                }
            }
        }
    }
}
