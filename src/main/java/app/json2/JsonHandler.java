/*
 * Contract for a callback that receives a JSONObject payload to handle.
 */
package app.json2;

import org.json.JSONObject;

public interface JsonHandler {
    void handle(JSONObject oldPayload);
}
