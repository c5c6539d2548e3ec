package logging;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's logging settings sent by the backend: whether the SDK's own logs are collected and in
 * which mode (0 = off, 1 = errors, 2 = everything).
 */
public class Settings2 {
    private boolean enabled;
    private int mode;
    private JSONObject json = new JSONObject();

    public void fromJson(JSONObject data) {
        json = data == null ? new JSONObject() : data;
        enabled = json.optBoolean("enabled", false);
        mode = json.optInt("mode", 0);
    }

    public void fromJsonString(String content) throws JSONException {
        fromJson(new JSONObject(content));
    }

    public String toJson() {
        return json.toString();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getMode() {
        return mode;
    }

    @Override
    public String toString() {
        return "Settings2{enabled=" + enabled + ", mode=" + mode + "}";
    }
}
