/*
 * A RelativeLayout that hosts a bottom panel which slides in and out vertically. During
 * construction, init reads the screen height, calls configureLayout so a subclass can set
 * layoutId, inflates that layout as the only child, finds its R.id.content container, and then
 * calls bindViews so the subclass can wire its views. showMenu and closeMenu each run a 300 ms
 * slide, and both are ignored while the animating flag is set. CloseAnimationListener and
 * OpenAnimationListener clear that flag when the slide ends and forward start and end events to
 * the AnimationCallback.
 */
package com.valvodor.mobile.scene.util.ui.animationview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.valvodor.mobile.scene.R;

public class AnimationBaseView extends RelativeLayout
{
	private final String logTag = "AnimationBaseView";
	
	private View menuView;
	private int screenHeight; //屏幕高度
	/**
	 * The sliding container (R.id.content inside the inflated layout); both animations move this
	 * view, not the whole panel.
	 */
	RelativeLayout contentLayout;
	private int layoutId = 0;
	
	AnimationCallback animCallback;
	/**
	 * Set by showMenu and closeMenu and cleared only in the listeners' onAnimationEnd, so at most
	 * one slide runs at a time.
	 */
	boolean animating = false;
	
	private long debounceMillis = 2000;
	private long lastToggleTime = System.currentTimeMillis() - debounceMillis;
	
	private final int animDuration = 300;
	
	public AnimationBaseView(Context context)
	{
		super(context);
		
		init();
	}
	
	public AnimationBaseView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		init();
	}
	
	public AnimationBaseView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		init();
	}
	
	/**
	 * bindViews is called here, inside the base constructor, so a subclass's bindViews runs before
	 * that subclass's own field initializers.
	 */
	private void init()
	{
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		
		//通过布局填充器加载布局
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Must run before inflate: layoutId is 0 until a subclass sets it here.
		configureLayout();
		
        menuView = inflater.inflate(layoutId, this, false);
        // A tap anywhere on the inflated root that no child consumes closes the panel.
        menuView.setOnClickListener(new CloseClickListener(this));
        
        addView(menuView);
        contentLayout = (RelativeLayout)menuView.findViewById(R.id.content);
        
        bindViews();
	}
	/**
	 * Maps to INVISIBLE rather than GONE, so the panel keeps its layout space while hidden.
	 */
	void setVisibility(boolean visible) {
		if(visible)
			this.setVisibility(VISIBLE);
		else
			this.setVisibility(INVISIBLE);
	}
	public void bindViews() {}
	
	public void configureLayout() {}
	
	public void closeMenu()
	{
		if(!animating)
		{
			animating = true;
			Log.d(logTag, "closeMenu");
			Log.d("TMP", " "+screenHeight+" "+contentLayout.getHeight()+" "+contentLayout.getMeasuredWidth());
			// Moves the content from its resting place down by its own height: with a 600 px tall
			// container, Y goes from 0 to 600, leaving it just below its resting place.
			TranslateAnimation trans = new TranslateAnimation (Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, (float)(0), Animation.ABSOLUTE, (float)(contentLayout.getHeight()));
			// Fill-after keeps the content at the end offset once the slide finishes, until the
			// next animation replaces it.
			trans.setFillAfter(true);
			trans.setDuration(animDuration);
	
			AnimationSet animationSet = new AnimationSet(true);
			animationSet.addAnimation(trans);
			animationSet.setFillAfter(true);
			animationSet.setDuration(animDuration);
	
			contentLayout.startAnimation(animationSet);
	
			//添加动画监听器
			animationSet.setAnimationListener(new CloseAnimationListener(this));
		}
	}
	
	public void showMenu()
	{
		if(!animating)
		{
			Log.d(logTag, ("showMenu"));
			animating = true;
			Log.d("TMP",screenHeight+" "+contentLayout.getHeight()+" "+contentLayout.getMeasuredWidth());
			// The reverse of closeMenu: Y starts one content height below the resting place and
			// ends at 0.
			TranslateAnimation trans = new TranslateAnimation (Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, contentLayout.getHeight(), Animation.ABSOLUTE, 0);
			trans.setFillAfter(true);
			trans.setDuration(animDuration);
	
			AnimationSet animationSet = new AnimationSet(true);
			animationSet.addAnimation(trans);
			animationSet.setFillAfter(true);
			animationSet.setDuration(animDuration);
	
			contentLayout.startAnimation(animationSet);
	
			//添加动画监听器
			animationSet.setAnimationListener(new OpenAnimationListener(this));
		}
	}
	
	public View getLayout()
	{
		return menuView;
	}
	
	public RelativeLayout getRl()
	{
		return contentLayout;
	}
	
	/**
	 * 设置动画开始和结束时的回调
	 * @param animCallback
	 */
	public void setAnimFinish(AnimationCallback animCallback)
	{
		this.animCallback = animCallback;
	}
	public void setLayoutID(int layoutId) {
		this.layoutId = layoutId;
	}
}
