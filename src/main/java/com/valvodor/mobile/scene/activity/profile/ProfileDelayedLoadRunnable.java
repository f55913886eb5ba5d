/*
 * Runnable that loads the profile fragment either from cache or fresh. The choice is fixed once by
 * the constructor's useCache flag.
 */
package com.valvodor.mobile.scene.activity.profile;

class ProfileDelayedLoadRunnable implements Runnable {

    final MyValvodorActivityFragment fragment;

    private final boolean useCache;

    ProfileDelayedLoadRunnable(MyValvodorActivityFragment fragment, boolean useCache) {
        this.fragment = fragment;
        this.useCache = useCache;
    }

    @Override
    public void run() {
        try {
            if (useCache) {
                fragment.loadCached();
            } else {
                fragment.loadFresh();
            }
        } catch (Exception e) {
            // Any exception is printed and dropped, so a failed load does not propagate into the
            // thread that runs this task.
            e.printStackTrace();
        }
    }
}
