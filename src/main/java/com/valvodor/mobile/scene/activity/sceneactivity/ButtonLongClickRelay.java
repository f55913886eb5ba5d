package com.valvodor.mobile.scene.activity.sceneactivity;

import android.view.View;

/**
 * Routes the long click through the button. Always returns true so a long press never also
 * triggers a click, whatever the inner listener returns.
 */
class ButtonLongClickRelay implements View.OnLongClickListener {
    final SceneButton button;
    private final View.OnLongClickListener listener;

    ButtonLongClickRelay(SceneButton button, View.OnLongClickListener listener) {
        this.button = button;
        this.listener = listener;
    }

    @Override
    public boolean onLongClick(View v) {
        button.fireLongClick(listener);
        return true;
    }
}
