/*
 * Declares read-only accessors for app and device identity: ids, versions, platform, token and
 * bundle, plus emulator and rooted checks.
 */
package app.sessions3;

public interface AppInfoProvider {
    String getDeviceId();
    
    String getAppVersion();
    
    String getOs();
    
    String getAppToken();
    
    String getBundleId();
    
    boolean isEmulator();
    
    boolean isRooted();
    
    String getPlatform();
    
    String getSdkVersion();
    
}
