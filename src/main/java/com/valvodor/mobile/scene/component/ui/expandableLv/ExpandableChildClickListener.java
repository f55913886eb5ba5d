/*
 * Receives the row view as parent and the tapped button as view, so one implementation can serve
 * several buttons by checking the view's id.
 */
package com.valvodor.mobile.scene.component.ui.expandableLv;

import android.view.View;

/**
 * Told when an action button of an expanded row is tapped; position is the row's data position.
 */
public interface ExpandableChildClickListener {
	void onChildClick(View parent, View view, int position);
}
