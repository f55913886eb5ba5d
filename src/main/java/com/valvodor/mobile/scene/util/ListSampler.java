/*
 * Picks a random subset of a list by shuffling it in place and then running selection sampling
 * over it with one shared Random.
 */
package com.valvodor.mobile.scene.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ListSampler {
    private static Random random;

    /**
     * Lists no longer than maxSize come back as the same, now shuffled, object. Longer lists yield
     * a new list of exactly maxSize items, because once needed equals remaining every roll falls
     * below needed. Any exception returns whatever was collected so far.
     */
    public static List sampleList(List list, int maxSize) {

        List sampledList = new ArrayList();
        try {
	        Collections.shuffle(list);
	
	        int originalSize = list.size();
	        int sampleSize = maxSize;
	
	        if (originalSize <= sampleSize || originalSize == 0) {
	            return list;
	        }
	
	        // selection sampling: keep each item with probability needed / remaining
	        int needed = sampleSize;
	        int remaining = originalSize;
	        int roll;
	
	        for (int i = 0; i < originalSize; i++) {
	            roll = random.nextInt(Integer.MAX_VALUE) % remaining;
	            if (roll < needed) {
	                sampledList.add(list.get(i));
	                needed--;
	            }
	            remaining--;
	        }
        } catch (Exception ex) {
        	
        }
        return sampledList;
    }

    static {
        random = new Random();
    }
}
