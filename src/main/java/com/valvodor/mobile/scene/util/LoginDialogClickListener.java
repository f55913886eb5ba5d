/*
 * Positive-button handler for showAlertDialog's login prompt. It dismisses the dialog first, then
 * starts LoginActivity with the context and the scrollup flag it captured when it was built.
 */
package com.valvodor.mobile.scene.util;

import android.content.Context;
import android.content.DialogInterface;

import com.valvodor.mobile.scene.activity.login.LoginActivity;

class LoginDialogClickListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final boolean loginFlag;

    LoginDialogClickListener(Context context,
                                    boolean loginFlag) {
        this.context = context;
        this.loginFlag = loginFlag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        LoginActivity.start(this.context, this.loginFlag);
    }
}
