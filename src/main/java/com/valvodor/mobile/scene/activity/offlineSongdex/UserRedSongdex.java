/*
 * Plain RelativeLayout subclass with only the attribute-taking constructors, so it behaves like
 * RelativeLayout and can be inflated from layout XML.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class UserRedSongdex extends RelativeLayout {

    public UserRedSongdex(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserRedSongdex(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
