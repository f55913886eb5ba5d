/*
 * Holds one lazily created fixed-size thread pool shared by the app and rebuilds it when it is
 * missing or shut down. execute and submit create the pool on demand. shutdownThreadPool clears
 * the field before stopping the pool, so the next call builds a new one.
 */
package com.valvodor.mobile.scene.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadUtil {
    private static ExecutorService threadPool;

    public static ExecutorService getThreadPool() {
        // Ten threads per processor, e.g. 40 on a 4-core device; the size is computed on every
        // call but used only when a pool is built.
        final int coreSize = Runtime.getRuntime().availableProcessors() * 10;
        if (threadPool == null) {
            synchronized (ThreadUtil.class) {
                if (threadPool == null){
                    threadPool = Executors.newFixedThreadPool(coreSize);
                }
            }
        } else {
            if (threadPool.isShutdown()) {
                synchronized (ThreadUtil.class) {
                    if (threadPool.isShutdown()){
                        threadPool = Executors.newFixedThreadPool(coreSize);
                    }
                }
            }
        }
        return threadPool;
    }

    public static void execute(Runnable task){
        if (threadPool == null || threadPool.isShutdown()) {
            getThreadPool();
        }
        threadPool.execute(task);
    }

    public static Future submit(Runnable task){
        if (threadPool == null || threadPool.isShutdown()) {
            // Clearing the field sends getThreadPool down its null branch to build a new pool.
            threadPool = null;
            getThreadPool();
        }
        return threadPool.submit(task);
    }

    public static void shutdownThreadPool() {
        if (threadPool != null){
            final ExecutorService tempReference = threadPool;
            // The field is cleared before shutdownNow, so later callers build a fresh pool instead
            // of using the stopping one; shutdownNow also interrupts running tasks.
            threadPool = null;
            try{
                tempReference.shutdownNow();
                AppLog.debug("ThreadUtil", "Thread Pool terminated successfully, congratulations !");
            }catch (Exception e){
                tempReference.shutdownNow();
                Thread.currentThread().interrupt();
            }
        }
    }
}
