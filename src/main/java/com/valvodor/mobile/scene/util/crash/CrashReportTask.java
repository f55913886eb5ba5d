/*
 * Background job that loads the list of saved crash files and then uploads them, ignoring any
 * failure.
 */
package com.valvodor.mobile.scene.util.crash;

class CrashReportTask implements Runnable {

    @Override
    public void run() {
        try {
            CrashReporter.loadTraceFiles();
            CrashReporter.reportPendingCrashes();
        } catch (Exception ex) {
        }
    }

}
