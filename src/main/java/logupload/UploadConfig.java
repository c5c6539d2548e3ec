/*
 * Supplies upload settings as strings: endpoint URL, auth and app tokens, locale, and app, SDK,
 * platform and device identifiers.
 */
package logupload;

public interface UploadConfig {
    String getUrl();
    String getAuthToken();
    String getLocale();
    String getAppToken();
    String getAppVersion();
    String getPlatform();
    String getSdkVersion();
    String getDeviceId();
}
