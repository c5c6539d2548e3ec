package device;

import android.app.Activity;
import android.content.Context;

/**
 * Interface for retrieving device information.
 */
public interface DeviceInfo {
    /**
     * Check if the feature is enabled.
     * @return true if enabled, false otherwise
     */
    boolean isEnabled();
    
    /**
     * Get device orientation.
     * 
     * @param activity The current activity
     * @return Orientation as "portrait" or "landscape"
     */
    String getOrientation(Activity activity);
    
    /**
     * Check if power save mode is enabled.
     * 
     * @param context The application context
     * @return true if power save mode is enabled, false otherwise
     */
    Boolean isPowerSaveMode(Context context);
    
    /**
     * Get screen density.
     * 
     * @param context The application context
     * @return Screen density
     */
    int getScreenDensity(Context context);

    /**
     * Reports the default display's refresh rate as whole frames per second; the default
     * implementation falls back to 60 when no default display is available.
     */
    int getRefreshRate(Context context);
}
