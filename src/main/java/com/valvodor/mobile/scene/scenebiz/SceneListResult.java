/*
 * Pairs a raw, untyped list of scenes with an integer status code.
 */
package com.valvodor.mobile.scene.scenebiz;

import java.util.List;

public class SceneListResult {

	public List scenes;
	public int status;
}
