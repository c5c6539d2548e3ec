/*
 * Receives Screenshot objects one at a time through onEvent.
 */
package app.replay;

import serializable.Screenshot;

public interface EventSink {

    void onEvent(Screenshot screenshot);
}
