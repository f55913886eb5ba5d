/*
 * Bridges the service binding to PlayerActivity: on connect it casts the binder to PlayerBinder
 * and passes its getService result to onServiceBound, and on disconnect it calls
 * onPlayerDisconnected. Any exception, including a failed cast, is printed and swallowed, leaving
 * playerBinder unset.
 */
package com.valvodor.mobile.scene.activity.player;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valvodor.mobile.scene.service.scenenew.PlayerBinder;

class PlayerServiceConnection implements ServiceConnection {

    final PlayerActivity activity;

    PlayerServiceConnection(PlayerActivity playeractivity) {
        super();
        activity = playeractivity;
    }

    @Override
    public void onServiceConnected(ComponentName componentname, IBinder ibinder) {

        try {
            activity.onServiceBound(((PlayerBinder) ibinder).getService());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentname) {
        try {
            activity.onPlayerDisconnected();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
