/*
 * Button that carries a Scene readable through getScene; its constructors and detach handling only
 * defer to Button.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.valvodor.mobile.scene.model.Scene;

public class SceneActivitySceneButton extends Button {
    private Scene scene;

    public SceneActivitySceneButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SceneActivitySceneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Scene getScene() {
        return scene;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
