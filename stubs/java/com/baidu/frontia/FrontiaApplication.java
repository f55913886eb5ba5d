// Stand-in for Baidu Frontia's FrontiaApplication (the push SDK's base Application): a plain
// Application whose init only logs.
package com.baidu.frontia;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class FrontiaApplication extends Application {

    public void initFrontiaApplication(Context context) {
        Log.d("Frontia", "init");
    }
}
