/*
 * Declares settings operations for implementations: opt-in, readiness and recording checks,
 * feature toggles, sampling and threshold values, key sets, and clearing.
 */
package app.networkconfig;

import java.util.Set;

public interface SettingsStore {
    boolean isOptedIn();

    void setSdkEnabled(boolean value);

    void clearAll();

    /**
     * Takes a raw Set, so element types are not checked at compile time.
     */
    void setIgnoredKeys(Set keys);

    boolean isReady();

    void setLogsEnabled(boolean value);

    void setReportsEnabled(boolean value);

    void setSampleRate(double value);

    void setThreshold(double percentage);

    void setAllowedKeys(Set keys);

    boolean isRecording();

    void reset();
}
