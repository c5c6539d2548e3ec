/*
 * Reports whether the device is low on memory through ActivityManager, and answers true whenever
 * the value cannot be obtained.
 */
package system.memory;

import android.app.ActivityManager;
import android.content.Context;

import app.platform.Logger;

public abstract class MemoryUtils {

    public static boolean isLowMemory(Context context) {
        // A null context is reported as low memory.
        if (context == null) return true;
        try {
            final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            // getSystemService can return null; that case falls through to the final true.
            if (activityManager != null) {
                activityManager.getMemoryInfo(memoryInfo);
                return memoryInfo.lowMemory;
            }
        } catch (OutOfMemoryError | Exception e) {
            Logger.error("IBG-Core", "Error: " + e.getMessage() + "while trying to evaluate isLowMemory");
        }

        return true;
    }

}
