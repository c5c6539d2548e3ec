/*
 * Keeps the SDK's settings as strings by key, in the app's private shared preferences once an
 * application context exists and in an in-memory map until then. Every setter writes the map and,
 * when a context exists, the preferences too, so a value set before the context existed stays
 * readable from memory afterwards. One lazily made instance is shared through the synchronized
 * getInstance.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.device.info.AppContextHolder;

/**
 * The SDK's settings as stored on the device, in the "instabug_settings" preferences; before the
 * SDK has a context they are kept in memory.
 */
public class SettingsPreferences {
    public static final String DEFAULT_API_BASE_URL = "https://api.instabug.com/api/sdk/v3";

    private static SettingsPreferences instance;
    private final Map<String, String> memory = new ConcurrentHashMap<>();

    private SettingsPreferences() {
    }

    public static synchronized SettingsPreferences getInstance() {
        if (instance == null) {
            instance = new SettingsPreferences();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        Context context = AppContextHolder.getApplicationContext();
        return context == null ? null : context.getSharedPreferences("instabug_settings", Context.MODE_PRIVATE);
    }

    private String get(String key) {
        SharedPreferences preferences = preferences();
        // A value stored in the preferences wins, and memory is used only as the default, so a
        // value set before the context existed is returned until the preferences hold that key.
        return preferences != null ? preferences.getString(key, memory.get(key)) : memory.get(key);
    }

    private void put(String key, String value) {
        // ConcurrentHashMap rejects null values, so null removes the key instead; putString with
        // null likewise removes the key from the preferences.
        if (value == null) memory.remove(key); else memory.put(key, value);
        SharedPreferences preferences = preferences();
        // apply writes to disk in the background, but later reads through the same preferences
        // already see the new value.
        if (preferences != null) preferences.edit().putString(key, value).apply();
    }

    public String getCachedSettings() {
        return get("ib_settings");
    }

    public void setCachedSettings(String settings) {
        put("ib_settings", settings);
    }

    public String getNonFatalsSettings() {
        return get("ib_non_fatals_settings");
    }

    public void setNonFatalsSettings(String settings) {
        put("ib_non_fatals_settings", settings);
    }

    public String getAppToken() {
        return get("ib_app_token");
    }

    public void setAppToken(String token) {
        put("ib_app_token", token);
    }

    public String getApiBaseUrl() {
        String url = get("ib_api_base_url");
        // A null or empty stored URL falls back to the default constant, so clearing the setting
        // restores the default base URL.
        return url == null || url.isEmpty() ? DEFAULT_API_BASE_URL : url;
    }

    public void setApiBaseUrl(String url) {
        put("ib_api_base_url", url);
    }
}
