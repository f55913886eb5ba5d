/*
 * Installs as the process-wide handler for uncaught exceptions and turns a crash into a saved log
 * plus an app restart. uncaughtException first stops playback and its notification. Then
 * saveCrashLog runs writeCrashLog on a CrashSaveThread and blocks until it ends, so the file
 * exists before the restart is requested. The log holds the Android release, the device model and
 * a timestamped stack trace, and its name carries the version fields that CrashReporter later
 * splits apart. The crash is finally passed on to the handler that was the default before this
 * one.
 */
package com.valvodor.mobile.scene.util.crash;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.activity.LaunchActivity;
import com.valvodor.mobile.scene.player.NotificationCenter;
import com.valvodor.mobile.scene.player.PlayerController;
import com.valvodor.mobile.scene.util.ActivityNavigator;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.DateUtils;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.scene.util.device.StoragePathManager;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Handler that was the default before this one was installed; it receives the crash last,
     * after the log is written and the restart is requested.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(final Thread.UncaughtExceptionHandler paramExceptionHandler) {
        this.defaultHandler = paramExceptionHandler;
    }

    /**
     * The file is written on a separate thread, and the crashing thread waits for it to finish
     * before going on to restart the app.
     */
    private void saveCrashLog(final Throwable paramThrowable) {
        CrashSaveThread saveThread = new CrashSaveThread(this, paramThrowable);
        saveThread.start();
        try {
            saveThread.join();
        } catch (InterruptedException e) {
            // If interrupted, join returns early and the crash path goes on while the writer may
            // still be running; the flag is set again so the interrupt stays visible.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Package-private so CrashSaveThread can call it. The stack trace is printed into a
     * StringWriter first, and then the whole file is written in one pass.
     */
    final void writeCrashLog(final Throwable paramThrowable) {
        StringWriter localStringWriter = new StringWriter();
        PrintWriter localPrintWriter = new PrintWriter(localStringWriter);
        BufferedWriter localBufferedWriter = null;
        // Any exception while naming or writing the file is caught and dropped, so the crash path
        // goes on to the restart; the finally block still closes both writers.
        try {
	        paramThrowable.printStackTrace(localPrintWriter);

	        // The parts are joined by plain concatenation with no separator added after the log
	        // directory, the same way CrashReporter rebuilds the path; the dashes and the final
	        // dot are what CrashReporter splits on.
	        String traceFile = StringUtil.joinAll(
	        		StoragePathManager.getInstance().getLogDir(),
                            SceneUtil.getVersionName(),
	                        "-",
                            SceneUtil.getVersionCode(),//获取客户端版本号。
	                        "-",
                            "2014_02_06",//客户端编译时间。
	                        "-",
	                        System.currentTimeMillis(),//当前系统时间。
				".stacktrace");//log文件扩展名
	        
	        if (PlaybackState.isLogEnabled()) {
                AppLog.debug("DefaultExceptionHandler", "\u6b63\u5728\u5c06BUG\u4fe1\u606f\u5199\u5165\u6587\u4ef6: " + traceFile);
            }
	        
	        localBufferedWriter = new BufferedWriter(new FileWriter(traceFile));
	
	        // Line order matters: CrashReporter reads line one as the Android release and line two
	        // as the model, and treats everything after as the trace, which starts with the date
	        // and " -> ".
	        String printedTime = new StringBuilder().append(Build.VERSION.RELEASE).append("\n").toString();
	        localBufferedWriter.write(printedTime);
	        String brandInfo = new StringBuilder().append(Build.MODEL).append("\n").toString();
	        localBufferedWriter.write(brandInfo);
	        String exceptionMsg = new StringBuilder().append(DateUtils.getCurrentDateTime()).append(" -> ").append(localStringWriter.toString()).toString();
	        localBufferedWriter.write(exceptionMsg);
            localBufferedWriter.flush();
        } catch (Exception e) {
        } finally {
        	try {
        		if (localBufferedWriter != null) {
        			localBufferedWriter.close();
        		}
			} catch (Exception e) {
				e.printStackTrace();
			}
        	try {
        		localPrintWriter.close();
        	} catch (Exception e1) {
        		e1.printStackTrace();
        	}
        }
    }

    @Override
    public void uncaughtException(final Thread paramThread, final Throwable paramThrowable) {
        // Stopping the broadcast, the notification and the player is best effort: errors are
        // ignored so that the log is still saved.
        try {
            PlayerController.sendPauseBroadcast();
            NotificationCenter.cancelNotification();
        } catch (Exception ex) {
        }

        if (PlaybackState.player != null) {
            try {
                PlaybackState.player.stop();
            } catch (Exception localException2) {
            }
        }

        // Blocks until the log file is written or the wait is interrupted.
        saveCrashLog(paramThrowable);
        
        AppLog.error("DefaultExceptionHandler", "\u7a0b\u5e8f\u53d1\u751f\u5f02\u5e38\uff0c\u9000\u51fa:(");

        Context context = SceneApp.getInstance().getAppContext();
        // The action is the package name plus ".ExitListenerReceiver"; receivers registered for
        // that action get this broadcast.
        Intent exitIntent = new Intent(context.getPackageName() + "." + "ExitListenerReceiver");
        context.sendBroadcast(exitIntent);

        // Navigation state is reset before LaunchActivity is started again from the application
        // context.
        ActivityNavigator.reset();

        Intent intent = new Intent(context, LaunchActivity.class);
        intent.setAction("android.intent.action.MAIN");
        // FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TOP: needed to start an activity from the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        SceneApp.getInstance().startActivity(intent);

        // Passing the crash on keeps the platform's normal termination; the background writer has
        // already finished at this point.
        defaultHandler.uncaughtException(paramThread, paramThrowable); 
    }
}
