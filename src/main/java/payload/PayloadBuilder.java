package payload;

import request.RequestParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a JSON payload.
 */
public interface PayloadBuilder {
    /**
     * Builds a payload from a batch of requests.
     * 
     * @param requestBatch The batch of requests to include in the payload
     * @param params The request parameters
     * @return The constructed JSON payload
     * @throws JSONException If there's an error building the payload
     */
    JSONObject buildPayload(List requestBatch, RequestParams params) throws JSONException;
}
