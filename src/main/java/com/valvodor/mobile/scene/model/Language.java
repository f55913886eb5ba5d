/*
 * Mutable holder for a named language code and its selected flag.
 */
package com.valvodor.mobile.scene.model;

public class Language {
    public String name;
    public int code;
    public boolean isSelected;
}
