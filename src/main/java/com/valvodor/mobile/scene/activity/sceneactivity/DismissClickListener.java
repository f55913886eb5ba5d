/*
 * Dialog button listener whose click only dismisses the dialog it belongs to, whichever button
 * index is passed in.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final SceneActivity activity;

    DismissClickListener(SceneActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
