/*
 * Contract for a tracked element exposing identity, visibility, enabled state, timestamp and
 * refresh or deactivate operations.
 */
package app.lifecycle2;

public interface TrackedItem {
    void deactivate();
    boolean isEnabled();
    String getFullName();
    int getId();
    boolean isVisible();
    String getTag();
    void refresh();
    long getTimestamp();
}
