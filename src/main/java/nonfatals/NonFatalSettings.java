package nonfatals;

import org.json.JSONException;
import org.json.JSONObject;

/** The non-fatal reporting settings sent by the backend: on or off, and how many are kept. */
public class NonFatalSettings {
    private boolean enabled = true;
    private int maxCount = 100;

    public void fromJson(JSONObject data) {
        if (data == null) return;
        enabled = data.optBoolean("enabled", true);
        maxCount = data.optInt("max_count", 100);
    }

    public void fromJsonString(String content) throws JSONException {
        fromJson(new JSONObject(content));
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getMaxCount() {
        return maxCount;
    }
}
