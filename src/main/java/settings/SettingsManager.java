/*
 * Lazily created, process-wide holder for parsed Settings2, an enabled flag derived from them, and
 * pass-throughs to SettingsPreferences for the app token and API base URL. The first getInstance
 * restores settings from the JSON string cached in SettingsPreferences, and saveSettings later
 * replaces them from a JSONObject, writes that JSON back to the cache and recomputes the flag. The
 * settings and modes fields are volatile so other threads see the latest reference.
 */
package settings;

import app.platform.Logger;
import app.screenshot.state.ErrorReporter;
import logging.Settings2;
import preferences.SettingsPreferences;

import org.json.JSONObject;

public class SettingsManager {
    /**
     * Created and read only inside the synchronized getInstance.
     */
    private static SettingsManager instance;
    private volatile Settings2 settings;
    /**
     * Mirrors settings.isEnabled(), and is false while settings is null, as refreshEnabled
     * computes it.
     */
    private boolean enabled;

    private Settings2 parseSettings(JSONObject data) {
        Settings2 settings = new Settings2();
        settings.fromJson(data);
        return settings;
    }

    /**
     * Takes the enabled value of the new settings as they were parsed.
     */
    private void updateEnabled(Settings2 instance) {
        if (instance != null) {
            this.enabled = instance.isEnabled();
        }
    }

    private void applySettings(Settings2 instance) {
        if (instance != null) {
            // Callers assign this.settings before calling here, so updateEnabled and
            // refreshEnabled arrive at the same value.
            updateEnabled(instance);
            Logger.logSettings(instance);
            refreshEnabled();
        }
    }

    private void loadCachedSettings() {
        try {
            // Only loads from the cache when nothing is held in memory; if parsing throws, the
            // error is logged and settings stays null, leaving enabled false.
            if (this.settings == null) {
                String content = SettingsPreferences.getInstance().getCachedSettings();
                if (content != null) {
                    Settings2 instance = new Settings2();
                    instance.fromJsonString(content);
                    // Assigned only after parsing finishes, so readers never see a half-filled
                    // instance.
                    this.settings = instance;
                    return;
                }
            }
            return;
        } catch (Exception  e) {
            Logger.error("IBG-Core", e.toString(), e);
            return;
        }
    }

    private SettingsManager() {
        // The cache must be loaded first so that the enabled flag reflects the cached settings.
        loadCachedSettings();
        refreshEnabled();
    }

    /** The repro modes the SDK was started with (which data reports and sessions collect). */
    private volatile app.device.info.ModeMap modes;

    public app.device.info.ModeMap getModes() {
        return modes;
    }

    public void setModes(app.device.info.ModeMap modes) {
        this.modes = modes;
    }

    public static SettingsManager getCurrent() {
        return getInstance();
    }

    public static synchronized SettingsManager getInstance() {
        if (instance == null) {
            instance = new SettingsManager();
        }
        return instance;
    }

    public void saveSettings(JSONObject data) {
        if (data == null) {
            // Null input resets to a default Settings2 and clears the cache, so the next new
            // instance starts with settings null.
            this.settings = new Settings2();
            applySettings(settings);
            SettingsPreferences.getInstance().setCachedSettings(null);
            return;
        }
        settings = parseSettings(data);
        // The raw JSON is cached so loadCachedSettings can rebuild the same settings on a later
        // start.
        SettingsPreferences.getInstance().setCachedSettings(data.toString());
        if (settings != null) {
            applySettings(settings);
        }
    }

    public Settings2 getSettings() {
        return this.settings;
    }

    /** The application token the SDK was started with. */
    public String getAppToken() {
        return SettingsPreferences.getInstance().getAppToken();
    }

    /**
     * Same value as getAppToken.
     */
    public String getToken() {
        return getAppToken();
    }

    public void setAppToken(String token) {
        SettingsPreferences.getInstance().setAppToken(token);
    }

    /** The backend's base URL; requests name paths under it. */
    public String getApiBaseUrl() {
        return SettingsPreferences.getInstance().getApiBaseUrl();
    }

    public void setApiBaseUrl(String url) {
        SettingsPreferences.getInstance().setApiBaseUrl(url);
    }

    public int getPrimaryColor() {
        return ErrorReporter.getPrimaryColor();
    }

    private final theme.ColorScheme colorScheme = new theme.ColorScheme();

    /** The colours of the SDK's screens; the primary colour follows the one set for the SDK. */
    public theme.ColorScheme getColorScheme() {
        // The same ColorScheme object is returned on every call, with its primary colour
        // overwritten from ErrorReporter, so all callers share one instance.
        colorScheme.setPrimaryColor(ErrorReporter.getPrimaryColor());
        return colorScheme;
    }

    private void refreshEnabled() {
        // Read into a local once so the null check and isEnabled use the same reference even if
        // saveSettings replaces the field meanwhile.
        Settings2 settings = this.settings;
        boolean flag = settings != null && settings.isEnabled();
        this.enabled = flag;
    }
}
