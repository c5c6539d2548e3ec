/*
 * Static shortcuts that forward to the SyncClock singleton for the last sync time and to Bootstrap
 * for initialization with a Context.
 */
package util;

import android.content.Context;

import sync.Bootstrap;
import sync.SyncClock;

public abstract class SdkHelper {

    public static long getLastSyncTime() {
        return SyncClock.getInstance().getLastSyncTime();
    }

    public static void initialize(Context context) {
        Bootstrap.initialize(context);
    }

}
