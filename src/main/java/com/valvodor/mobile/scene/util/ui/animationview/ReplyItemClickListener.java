/*
 * Turns a tap on a comment row into a reply draft: it fills the comment field with a reply prefix
 * naming the comment's author, moves the cursor to the end, and stores the comment id in the
 * panel's replyId for the send step.
 */
package com.valvodor.mobile.scene.util.ui.animationview;

import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.model.Comment;
import com.valvodor.mobile.scene.util.net.NetworkUtil;

class ReplyItemClickListener implements AdapterView.OnItemClickListener {
  final AnimationInputCommentView owner;

  ReplyItemClickListener(AnimationInputCommentView paramAnimationInputCommentView) {
    this.owner = paramAnimationInputCommentView;
  }

  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
    if (!NetworkUtil.isNetworkConnected()) {
      ToastUtils.showToast(R.string.network_error_message);
      return;
    }
    try {
      // List positions are one ahead of adapter indexes: position 3 reads comments[2]. Position 0
      // becomes j = 0, so get(-1) throws and the catch below leaves the field unchanged.
      int j = paramInt;
    	if (paramInt - 1 < 0)
        j = 0;
      Comment localComment = (Comment)this.owner.adapter.comments.get(j - 1);
      // Looks up the same R.id.tv_comment view that bindViews stores as tvMyComment, here cast to
      // EditText.
      EditText localEditText = (EditText)this.owner.findViewById(R.id.tv_comment);
      String str = "回复" + localComment.authorName + ":";
      this.owner.replyId = localComment.id;
      localEditText.setText(str);
      localEditText.setFocusable(true);
      localEditText.requestFocus();
      Editable localEditable = localEditText.getText();
      // Puts the cursor after the prefix so typing continues the reply.
      Selection.setSelection(localEditable, localEditable.length());
      return;
    }
    catch (Exception localException) {
    }
  }
}
