/*
 * Row layout with three SceneButton panels; bindScenes binds up to three scenes to them and
 * appends the bound panels to a caller-owned list that grows across rows.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.model.Scene;

import java.util.ArrayList;

public class SceneActivitySceneLine extends LinearLayout {
    public SceneActivitySceneLine(Context context) {
        super(context);
    }

    public SceneActivitySceneLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SceneActivitySceneLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A null or empty array hides all three panels. Length 2 hides the right panel and length 1
     * hides the middle one. The left panel is always bound and added, even for a null scene, which
     * SceneButton.bind turns into a hidden, unclickable tile. The middle and right panels are
     * bound and added only when their slot exists and holds a scene.
     */
    public void bindScenes(OnLongClickListener longClickListener, OnClickListener clickListener,
            Scene[] scenes, ArrayList buttonList) {
        SceneButton leftPanel = (SceneButton) findViewById(R.id.sceneLineLeftPanel);
        SceneButton midPanel = (SceneButton) findViewById(R.id.sceneLineMiddlePanel);
        SceneButton rightPanel = (SceneButton) findViewById(R.id.scendLineRightPanel);
        if (scenes == null || scenes.length < 1) {
            leftPanel.setVisibility(View.GONE);
            midPanel.setVisibility(View.GONE);
            rightPanel.setVisibility(View.GONE);
        } else {
            if (scenes.length == 2) {
                rightPanel.setVisibility(View.GONE);
            }
            if (scenes.length == 1) {
                midPanel.setVisibility(View.GONE);
            }

            leftPanel.bind(longClickListener, clickListener, scenes[0]);
            buttonList.add(leftPanel);
            if (scenes.length > 1 && scenes[1] != null) {
                midPanel.bind(longClickListener, clickListener, scenes[1]);
                buttonList.add(midPanel);
            }
            if (scenes.length > 2 && scenes[2] != null) {
                rightPanel.bind(longClickListener, clickListener, scenes[2]);
                buttonList.add(rightPanel);
            }
        }
    }
}
