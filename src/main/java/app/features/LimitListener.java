/*
 * Callback contract that applies a JSON config and may raise JSONException.
 */
package app.features;

import org.json.JSONException;
import org.json.JSONObject;

public interface LimitListener {
    void apply(JSONObject config) throws JSONException;
}
