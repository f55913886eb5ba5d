/*
 * Makes a shallow copy: the elements are shared and only the list is new. A null list throws
 * NullPointerException.
 */
package com.valvodor.mobile.scene.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies a list, so an adapter gets its own list and later changes to the source do not reach it.
 */
public class ListCopier {

    public static <T> ArrayList<T> copy(List<T> list) {
        return new ArrayList<T>(list);
    }
}
