/*
 * Single-method contract for recording Jsonable events through track.
 */
package app.replay;

import serializable.Jsonable;

public interface EventTracker {

    void track(Jsonable event);
}
