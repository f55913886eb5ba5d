/*
 * Dialog button listener that opens its stored URL with an ACTION_VIEW intent started from the
 * activity; any failure, such as no app handling the link, is caught and ignored.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UrlOpenClickListener implements DialogInterface.OnClickListener {
    final SceneActivity activity;
    private final String url;

    UrlOpenClickListener(SceneActivity activity, String url) {
        super();
        this.activity = activity;
        this.url = url;
    }

    public void onClick(DialogInterface dialog, int which) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.url));
            this.activity.startActivity(intent);
        } catch (Exception e) {

        }
    }
}
