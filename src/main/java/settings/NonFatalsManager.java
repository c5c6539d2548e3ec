/*
 * Keeps the non-fatals settings in a lazily created singleton, persisting the raw JSON through
 * SettingsPreferences and re-parsing it on each read.
 */
package settings;

import app.platform.Logger;
import nonfatals.NonFatalSettings;
import org.json.JSONObject;
import preferences.SettingsPreferences;

public class NonFatalsManager {
    private static NonFatalsManager instance;
    private volatile NonFatalSettings nonFatals;

    private NonFatalSettings parseNonFatals(JSONObject data) {
        NonFatalSettings settings = new NonFatalSettings();
        settings.fromJson(data);
        return settings;
    }

    public static synchronized NonFatalsManager getInstance() {
        if (instance == null) {
            instance = new NonFatalsManager();
        }
        return instance;
    }

    public void saveNonFatals(JSONObject data) {
        // A null payload clears only the in-memory copy; the stored JSON stays and is reloaded by
        // the next getNonFatals.
        if (data == null) {
            this.nonFatals = null;
            return;
        }
        nonFatals = parseNonFatals(data);
        SettingsPreferences.getInstance().setNonFatalsSettings(data.toString());
    }

    public NonFatalSettings getNonFatals() {
        // Stored JSON overrides the in-memory value on each call; when none is stored or parsing
        // throws, the last value, possibly null, is returned.
        try {
            String content = SettingsPreferences.getInstance().getNonFatalsSettings();
            if (content != null) {
                NonFatalSettings settings = new NonFatalSettings();
                settings.fromJsonString(content);
                this.nonFatals = settings;
            }
        } catch (Exception  e) {
            Logger.error("IBG-Core", "Something went wrong while getting NonFatals settings", e);
        }
        return this.nonFatals;
    }
}
