/*
 * Stores a token, an enabled flag and a cached key.
 */
package sdk;

public interface TokenSettings {
    void setToken(String token);

    void setEnabled(boolean enabled);

    String getToken();

    String getCachedKey();

    boolean isEnabled();
}
