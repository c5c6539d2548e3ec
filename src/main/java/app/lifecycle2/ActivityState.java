/*
 * Six activity lifecycle states, listed from CREATED through DESTROYED as plain constants.
 */
package app.lifecycle2;

public enum ActivityState {
    CREATED,
    STARTED,
    RESUMED,
    PAUSED,
    STOPPED,
    DESTROYED
}
