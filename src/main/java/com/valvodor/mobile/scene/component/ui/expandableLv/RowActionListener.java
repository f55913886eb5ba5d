/*
 * Created by the list for each row's toggle and action buttons on every layout. It holds the row,
 * its data position at that layout and whether it is the toggle, and passes them with the tapped
 * view to onRowAction.
 */
package com.valvodor.mobile.scene.component.ui.expandableLv;

import android.view.View;

/**
 * Click on a row's toggle or action button, handed back to the list with the row's position.
 */
class RowActionListener implements View.OnClickListener {
	final ActionSlideExpandableListView list;
	final View row;
	final int position;
	final boolean toggle;

	RowActionListener(ActionSlideExpandableListView list, View row, int position, boolean toggle) {
		this.list = list;
		this.row = row;
		this.position = position;
		this.toggle = toggle;
	}

	@Override
	public void onClick(View v) {
		list.onRowAction(row, v, position, toggle);
	}
}
