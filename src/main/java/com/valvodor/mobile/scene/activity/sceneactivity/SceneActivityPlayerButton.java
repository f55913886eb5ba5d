/*
 * Player bar image button that loads its icon from a resource id on demand and drops the icon's
 * callback when detached.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.valvodor.mobile.scene.R;

public class SceneActivityPlayerButton extends ImageButton {
    /**
     * Starts at the play-all id, so a first call that passes that same id changes nothing.
     */
    private int iconResId = R.drawable.scene_btn_play_all;
    private Drawable iconDrawable = null;

    public SceneActivityPlayerButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SceneActivityPlayerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SceneActivityPlayerButton(Context context) {
        super(context);
    }

    private void releaseIcon() {
        if (iconDrawable != null) {
            iconDrawable.setCallback(null);
        }
        iconDrawable = null;
    }

    /**
     * Skips reloading when the id is unchanged. Otherwise it releases the old drawable and loads
     * the new one, printing any load failure.
     */
    public void setIconResource(int value) {
        if (iconResId != value) {
            iconResId = value;
            try {
                releaseIcon();
            } catch (Exception e) {
            }
            try {
                iconDrawable = getResources().getDrawable(iconResId);
                setImageDrawable(iconDrawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseIcon();
    }
}
