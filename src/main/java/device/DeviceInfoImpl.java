/*
 * Answers DeviceInfo queries from Android configuration and system services, and returns fixed
 * defaults when a service or display is unavailable.
 */
package device;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.os.PowerManager;
import android.view.Display;

import app.platform.AppContext;
import state.AppStateHelper;

/**
 * Default implementation of DeviceInfo interface.
 */
public class DeviceInfoImpl implements DeviceInfo {

    /**
     * Reports the global enabled state from AppStateHelper rather than any device property.
     */
    @Override
    public boolean isEnabled() {
        return AppStateHelper.isEnabled();
    }
    
    @Override
    public String getOrientation(Activity activity) {
        // Any orientation other than landscape, including undefined, is reported as portrait.
        if (activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            return "landscape";
        }
        return "portrait";
    }

    @Override
    public Boolean isPowerSaveMode(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager counts as power save off, so the boxed result is never null.
        return powerManager != null && powerManager.isPowerSaveMode();
    }

    @Override
    public int getScreenDensity(Context context) {
        return AppContext.getScreenDensity(context);
    }

    @Override
    public int getRefreshRate(Context context) {
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        Display defaultDisplay = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
        if (defaultDisplay != null) {
            // The float rate is truncated, e.g. 59.94 Hz becomes 59.
            return (int) defaultDisplay.getRefreshRate();
        }
        return 60; // Default fallback refresh rate if unable to get actual value
    }
}
