package com.valvodor.mobile.scene.activity.songdexdetail;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loading listener of the liked users' avatars; adds nothing to SimpleImageLoadingListener.
 */
class AvatarImageListener extends SimpleImageLoadingListener {
}
