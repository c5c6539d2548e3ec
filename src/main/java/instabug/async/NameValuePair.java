package instabug.async;

/**
 * One request parameter or header: a key and its value (a string, number, boolean, JSON object or
 * array).
 */
public class NameValuePair {
    private final String key;
    private final Object value;

    public NameValuePair(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
