/*
 * Dialog that cancels itself on back press even if made non-cancelable, because onBackPressed
 * calls cancel() directly.
 */
package com.valvodor.mobile.scene.util;

import android.app.Dialog;
import android.content.Context;

class BackCancelDialog extends Dialog {

    BackCancelDialog(Context context) {
        super(context);
    }

    @Override
    public void onBackPressed() {
        cancel();
    }
}
