/*
 * Routes a click through the scene button's fireClick, which receives the wrapped listener; the
 * clicked view itself is not passed on.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.view.View;

class ButtonClickRelay implements View.OnClickListener {
    final SceneButton button;
    private final View.OnClickListener listener;

    ButtonClickRelay(SceneButton button, View.OnClickListener listener) {
        this.button = button;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        button.fireClick(listener);
    }
}
