/*
 * Pairs a key string with a conversion to JSONObject that may throw JSONException.
 */
package serializable;

import org.json.JSONException;
import org.json.JSONObject;

public interface Jsonable {
    String getKey();
    JSONObject toJson() throws JSONException;
}
