/*
 * Holds a pair of prices, be_value and sdk_value, that round-trip through JSON strings and are
 * judged valid when be_value is nonzero and not below sdk_value.
 */
package app.pricing;

import org.json.JSONException;
import org.json.JSONObject;

public class BidPrice {
    private double beValue = 0.0;
    private double sdkValue = 0.0;

    public void parse(String jsonString) {
        // A null string or malformed JSON resets both values to 0.0, and a missing or non-numeric
        // key leaves that one value at 0.0.
        if (jsonString != null) {
            try {
                JSONObject object = new JSONObject(jsonString);
                setBeValue(object.optDouble("be_value", 0.0));
                setSdkValue(object.optDouble("sdk_value", 0.0));
            } catch (JSONException e) {
                setBeValue(0.0);
                setSdkValue(0.0);
            }
        } else {
            setBeValue(0.0);
            setSdkValue(0.0);
        }
    }

    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("be_value", beValue);
            object.put("sdk_value", sdkValue);
            return object.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public boolean isValid() {
        // For example, be 2.0 with sdk 1.5 gives true, while be 0.0 gives false whatever sdk
        // holds.
        return beValue != 0.0 && sdkValue <= beValue;
    }

    public double getBeValue() {
        return beValue;
    }

    public double getSdkValue() {
        return sdkValue;
    }

    public void setBeValue(double value) {
        beValue = value;
    }

    public void setSdkValue(double value) {
        sdkValue = value;
    }
}
