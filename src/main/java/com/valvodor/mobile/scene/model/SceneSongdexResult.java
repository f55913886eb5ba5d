/*
 * Holds a scene value, a list of songdexes and a total count.
 */
package com.valvodor.mobile.scene.model;

import java.util.LinkedList;

public class SceneSongdexResult {
    
    public String scene;
    
    public LinkedList songdexList;
    
    public int totalCount;

}
