/*
 * Callback that is handed a config as a JSONObject.
 */
package sdk;

import org.json.JSONObject;

public interface ConfigListener {
    void onConfigReceived(JSONObject config);
}
