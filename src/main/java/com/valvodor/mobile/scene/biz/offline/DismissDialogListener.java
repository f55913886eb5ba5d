/*
 * Closes the dialog whatever button is pressed; the import success dialog uses it for its positive
 * button.
 */
package com.valvodor.mobile.scene.biz.offline;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
