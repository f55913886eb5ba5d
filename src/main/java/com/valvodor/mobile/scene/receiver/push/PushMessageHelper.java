/*
 * Declares a public class that has no fields or methods.
 */
package com.valvodor.mobile.scene.receiver.push;

public class PushMessageHelper {

}
