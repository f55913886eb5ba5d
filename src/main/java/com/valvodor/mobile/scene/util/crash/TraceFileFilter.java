/*
 * Accepts file names ending in .stacktrace, the extension CrashHandler gives its crash logs.
 */
package com.valvodor.mobile.scene.util.crash;

import java.io.File;
import java.io.FilenameFilter;

class TraceFileFilter implements FilenameFilter {

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".stacktrace");
    }

}
