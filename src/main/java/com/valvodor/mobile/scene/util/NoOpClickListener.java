/*
 * Does nothing itself; an AlertDialog button still dismisses its dialog after the click.
 */
package com.valvodor.mobile.scene.util;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Do Nothing
    }
}
