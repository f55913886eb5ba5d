/*
 * Remembers which data position is open and reapplies that to every visible row on each layout,
 * because rows are recycled. Taps on a row's toggle or action buttons come back to onRowAction
 * through RowActionListener, carrying that row's position. A toggle tap changes openPosition and
 * requests a layout, which updates the rows. An action tap goes to the
 * ExpandableChildClickListener.
 */
package com.valvodor.mobile.scene.component.ui.expandableLv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.valvodor.mobile.scene.R;

/**
 * ListView whose rows open their "expandable" part (the action buttons) when the row's
 * "expandable_toggle_button" is tapped; only one row is open at a time.
 */
public class ActionSlideExpandableListView extends ListView {
	private ExpandableChildClickListener listener;
	private int[] buttonIds = new int[0];
	/**
	 * -1 when no row is open. It is a data position, not a child index.
	 */
	int openPosition = -1;

	public ActionSlideExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only the ids given here get action listeners, and each call replaces the previous ids rather
	 * than adding to them.
	 */
	public void setActionButtons(ExpandableChildClickListener listener, int... buttonIds) {
		this.listener = listener;
		this.buttonIds = buttonIds;
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		for (int i = 0; i < getChildCount(); i++) {
			View row = getChildAt(i);
			// Converts the child index into a data position. For example, first visible position
			// 5, child 2 and one header gives 6.
			int position = getFirstVisiblePosition() + i - getHeaderViewsCount();
			View expandable = row.findViewById(R.id.expandable);
			if (expandable != null) {
				expandable.setVisibility(position == openPosition ? View.VISIBLE : View.GONE);
			}
			View toggle = row.findViewById(R.id.expandable_toggle_button);
			if (toggle != null) {
				// Listeners are rebuilt on every layout, so each one carries the row's current
				// position.
				toggle.setOnClickListener(new RowActionListener(this, row, position, true));
			}
			for (int id : buttonIds) {
				View button = row.findViewById(id);
				if (button != null) {
					button.setOnClickListener(new RowActionListener(this, row, position, false));
				}
			}
		}
	}

	final void onRowAction(View row, View view, int position, boolean toggle) {
		if (toggle) {
			// Tapping the open row closes it; tapping another row moves the open state there.
			openPosition = openPosition == position ? -1 : position;
			requestLayout();
		} else if (listener != null) {
			listener.onChildClick(row, view, position);
		}
	}
}
