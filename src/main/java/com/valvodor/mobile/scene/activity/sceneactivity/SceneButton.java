/*
 * Tile that inflates its own child layout and shows one Scene's icon and name. bind attaches click
 * listeners to the inner click area through relays. fireClick and fireLongClick deliver events
 * with the tile itself as the view, so listeners can read the scene from it. setPlayingScene
 * switches an animated background on or off.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.model.Scene;

public class SceneButton extends RelativeLayout {
    private View rootView;
    private ImageView iconView;
    private TextView nameView;
    private RelativeLayout playingBackground;
    private RelativeLayout clickArea;
    /**
     * Last state passed to setPlayingScene, so repeated calls with the same value do nothing.
     */
    boolean playing = false;
    private Scene scene;

    public SceneButton(Context context) {
        super(context);
        initViews();
    }

    public SceneButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public SceneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Inflated with attachToRoot false and then added by hand; every constructor calls this, so
     * the child views exist before bind.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.scene_activity_scene_button, this, false);
        addView(this.rootView);
        iconView = (ImageView) rootView.findViewById(R.id.sceneButtonIcon);
        nameView = (TextView) rootView.findViewById(R.id.sceneButtonName);
        playingBackground = (RelativeLayout) rootView.findViewById(R.id.rl_anim);
        clickArea =(RelativeLayout) rootView.findViewById(R.id.rl_scene);
    }



    /**
     * Passes this tile rather than the inner click area, so a listener that checks for SceneButton
     * can cast the view and call getScene.
     */
    void fireClick(OnClickListener listener) {
        listener.onClick(this);
    }

    void fireLongClick(OnLongClickListener listener) {
        listener.onLongClick(this);
    }

    /**
     * A null scene hides the content and disables clicks. A non-null scene makes the tile and its
     * inner views visible again.
     */
    public void bind(OnLongClickListener longClickListener, OnClickListener clickListener, Scene scene) {
        if (this.scene != scene) {
            this.scene = scene;
        }
        if (this.scene == null) {
            setClickable(false);
            nameView.setVisibility(View.INVISIBLE);
            iconView.setVisibility(View.INVISIBLE);
            rootView.setVisibility(View.INVISIBLE);
        } else {
            setClickable(true);
            iconView.setImageResource(this.scene.iconNormal);
            nameView.setText(this.scene.name);
            // Each bind creates fresh relays, which replace any from an earlier bind.
            clickArea.setOnClickListener(new ButtonClickRelay(this,clickListener));
            clickArea.setOnLongClickListener(new ButtonLongClickRelay(this,longClickListener));
            nameView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);
            rootView.setVisibility(View.VISIBLE);
            this.setVisibility(View.VISIBLE);
        }
    }

    public Scene getScene() {
        return scene;
    }

    /**
     * Acts only when the state changes. Turning on loads the animation drawable as the background;
     * out-of-memory and other errors are caught, and the flag is set in either case. Turning off
     * sets a fully transparent colour.
     */
    public void setPlayingScene(boolean isPlaying) {
        if (this.playing != isPlaying) {
            if (isPlaying) {
                try {
                    playingBackground.setBackgroundDrawable(getResources().getDrawable(R.drawable.click_anim_list));
                } catch (OutOfMemoryError e) {
                } catch (Exception e) {
                }
            } else {
                playingBackground.setBackgroundColor(Color.parseColor("#00000000"));
            }
            this.playing = isPlaying;
        }
    }

}
