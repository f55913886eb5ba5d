/*
 * Receives the panel's events: the start and end of opening and closing, and send clicks carrying
 * a code.
 */
package com.valvodor.mobile.scene.util.ui.animationview;

public abstract interface AnimationCallback
{
	public abstract void onCloseStart();

  	public abstract void onOpenStart();

  	public abstract void onCloseEnd();

  	public abstract void onOpenEnd();
  	
  	public abstract void onSendClicked(int code);
}
