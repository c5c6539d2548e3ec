/*
 * Contract for objects that can render themselves as a JSONObject.
 */
package app.logs;

import org.json.JSONObject;

public interface JsonProvider {

    JSONObject toJson();
}
