/*
 * Button listener that only dismisses, used for showAlertDialog's negative button.
 */
package com.valvodor.mobile.scene.util;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int arg1) {
        dialog.dismiss();
    }
}
