/*
 * Holds session id, device id and token strings in a single instance, which getInstance creates on
 * its first call and returns on every later call.
 */
package app.lifecycle2;

public class AppInfo {
    private static AppInfo instance = null;

    private String sessionId = "";
    private String deviceId = "";
    private String token = "";

    private AppInfo() {
    }

    public static AppInfo getInstance() {
        if (instance == null) {
            instance = new AppInfo();
        }
        return instance;
    }

    public synchronized String getToken() {
        return token;
    }

    public synchronized void setSessionId(String id) {
        sessionId = id;
    }
    public void setDeviceId(String id) {
        deviceId = id;
    }
}
