/*
 * Resettable component that accepts TrackerListener registrations through addListener.
 */
package app.lifecycle2;

public interface Tracker {
    void reset();
    void addListener(TrackerListener trackerListener);
}
