package com.valvodor.mobile.scene.util;

/**
 * Callback for a chosen integer index. The range of the index is set by the caller.
 */
public interface IndexListener {

	/**
	 * Called upon a index has been selected.
	 */
	void onIndexSelected(int index);

}
