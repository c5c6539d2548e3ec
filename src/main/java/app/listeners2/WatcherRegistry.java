/*
 * Adds, removes and records cleansing consent for watchers keyed by an integer app id.
 */
package app.listeners2;

public interface WatcherRegistry {
    void addWatcher(int appId);
    void removeWatcher(int appId);
    void consentOnCleansing(int appId);
}
