/*
 * Worker thread that writes one crash log: run passes the stored throwable to the handler's
 * writeCrashLog while CrashHandler waits on join.
 */
package com.valvodor.mobile.scene.util.crash;

class CrashSaveThread extends Thread {
    final CrashHandler handler;
    private final Throwable throwable;

    CrashSaveThread(final CrashHandler crashHandler, final Throwable paramThrowable) {
        this.handler = crashHandler;
        this.throwable = paramThrowable;
    }

    @Override
    public void run() {
        this.handler.writeCrashLog(this.throwable);
    }
}
