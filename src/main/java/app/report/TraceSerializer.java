/*
 * Converts a list of traces into a single JSON object.
 */
package app.report;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public interface TraceSerializer {
    JSONObject toJson(List traceList) throws JSONException;
}
