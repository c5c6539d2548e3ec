/*
 * Seven fragment lifecycle states, from STARTED through DETACHED, as plain constants.
 */
package app.lifecycle2;

public enum FragmentState {
    STARTED,
    RESUMED,
    PAUSED,
    STOPPED,
    ATTACHED,
    VIEW_CREATED,
    DETACHED
}
