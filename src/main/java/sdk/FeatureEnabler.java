/*
 * Turns on config refreshing and sessions, then runs feature initialization only when an
 * application context exists; without one the two flags are still set.
 */
package sdk;

import android.content.Context;

import app.device.info.AppContextHolder;
import initialization.FeatureInitializer;
import os.SessionManager;

public final class FeatureEnabler {
    public static final FeatureEnabler instance = new FeatureEnabler();

    private FeatureEnabler() {
    }

    public final void enableDefaults() {
        ConfigRefresher.instance.setEnabled(true);
        SessionManager.getInstance().setEnabled(true);
        Context context = AppContextHolder.getContext();
        if (context != null) {
            FeatureInitializer.getInstance(context).initialize();
        }
    }
}
