/*
 * Finds saved crash files and uploads them. register installs CrashHandler as the default handler
 * unless one is already in place, then queues a CrashReportTask, which calls loadTraceFiles and
 * then reportPendingCrashes. loadTraceFiles fills the static traceFiles list once.
 * reportPendingCrashes parses each file's name and contents into a map for
 * SceneApi.reportRadioCrash and deletes the file only when that call returns true.
 */
package com.valvodor.mobile.scene.util.crash;

import android.os.Build;

import com.valvodor.mobile.scene.api.SceneApi;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.ThreadUtil;
import com.valvodor.mobile.scene.util.device.StoragePathManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;

public class CrashReporter {

	/**
	 * Names of .stacktrace files, relative to the log directory; null until loadTraceFiles lists
	 * them, and not refreshed once set.
	 */
	private static String[] traceFiles;

    public static void register() {
    	AppLog.debug("ExceptionHandler", "\u6ce8\u518c\u5f02\u5e38\u5904\u7406Handler");
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // The instanceof check keeps a second register call from wrapping a CrashHandler inside
        // another CrashHandler.
        if (!(handler instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(handler));
        }
        ThreadUtil.execute(new CrashReportTask());
    }

	public static void reportPendingCrashes() {
		// One try covers the whole loop, so an exception on any file ends the pass and the
		// remaining files stay on disk.
		try {
            if ((traceFiles != null) && (traceFiles.length > 0)) {
            	AppLog.debug("ExceptionHandler", "\u627e\u5230 " + traceFiles.length + "   \u4e2abug\u8bb0\u5f55\u6587\u4ef6.");
                for (String traceFile : traceFiles) {
                	StringBuilder stacktraceBuilder = new StringBuilder();
                	String path = StoragePathManager.getInstance().getLogDir() + traceFile;
                	
                	//filename格式为：version_name + '-' + version_code + '-' + BUILD_TIME + '-' + System.currentTimeMillis()
                	String stackPro = traceFile.substring(0,traceFile.lastIndexOf("."));
                	// Example: "2.1-45-B-123.stacktrace" is cut at its last dot to "2.1-45-B-123",
                	// which splits into version name "2.1", code "45" and release field "B"; the
                	// dot inside the version name is kept. A dash inside any of the first three
                	// parts would shift these fields.
                	String[] substr = stackPro.split("-");
                	String version_name = substr[0];
                	String version_code = substr[1];
                	String release_time = substr[2];

                	String phone_model = null;
                	String android_version = null;
        			BufferedReader reader = new BufferedReader(new FileReader(path));
                	String tempString = null;
                	int line = 1;
                	// 第一行为Android版本，第二行为机型，其余为crash log
                	while ((tempString = reader.readLine()) != null) {
                		if (line == 1) {
                			android_version = tempString;
                		} else if (line == 2) {
                			phone_model = tempString;
                		} else {
                			stacktraceBuilder.append(tempString);
                			stacktraceBuilder.append(System.getProperty("line.separator"));
                		}
                		line++;
                	}
                	reader.close();
                    String stacktrace = stacktraceBuilder.toString();
                    // The trace is capped at 4000 characters before upload.
                    if (stacktrace.length() > 4000) {
                    	
                    	stacktrace = stacktrace.substring(0,4000);
                    }

                	HashMap<String, String> map = new HashMap<String, String>();
                	map.put("version_name", version_name);
                	map.put("version_code", version_code);
                	map.put("release_time", release_time);
                	map.put("phone_model", phone_model);
                	map.put("android_version", android_version);
                	map.put("stacktrace", stacktrace);
                	map.put("brand", Build.BRAND);
                	
                	
                        // Files whose report fails stay on disk, but they are found again only
                        // when traceFiles is listed anew, since the list is cached for the
                        // process.
                        boolean success = SceneApi.reportRadioCrash(map);
                        if (success){
                        	new File(path).delete();
                        }
                }
            }
        }catch (Exception ex){
        	ex.printStackTrace();
        }
	}

	static void loadTraceFiles() {

	        // Listing happens only while traceFiles is null and storage reports free megabytes;
	        // File.list returns null when the directory can't be read, which leaves traceFiles
	        // null so reportPendingCrashes does nothing.
	        if (traceFiles == null) {
	            if (StoragePathManager.getInstance().getCurrentStorageAvailableMegabytes() > 0){
		        // 遍历目录下面的所有stacktrace文件
	            	TraceFileFilter filter = new TraceFileFilter();
				String path = StoragePathManager.getInstance().getLogDir();
				File dir = new File(path);
				traceFiles = dir.list(filter);
	            }
	        }
	}
}
