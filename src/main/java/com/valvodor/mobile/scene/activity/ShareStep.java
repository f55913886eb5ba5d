/*
 * Nine steps of the share flow, from INIT through image choice, cropping, preview and the editor,
 * to a time snapshot created from the cover or from a custom image.
 */
package com.valvodor.mobile.scene.activity;

/**
 * 分享界面的步骤; ShareActivity keeps the current one in a static field so it survives the camera
 * and the cropper recreating the screen.
 */
enum ShareStep {
	INIT,
	ON_IMAGE_SOURCE_SELECT,
	ON_CUSTOME_IMG_MAKE,
	ON_CUSTOME_IMG_CUTING,
	ON_CUSTOME_IMG_PREVIEW,
	ON_BIG_EDITOR_FROM_USE_SONGDEX_COVER,
	ON_BIG_EDITOR_FROM_USE_CUSTOME_IMG,
	TIME_UGC_CREATED_BY_SONGDEX_COVER,
	TIME_UGC_CREATED_BY_CUSTOM_IMG
}
