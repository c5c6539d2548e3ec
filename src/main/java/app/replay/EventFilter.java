/*
 * A tracker that can also decide whether a Jsonable event is accepted.
 */
package app.replay;

import serializable.Jsonable;

public interface EventFilter extends EventTracker {

    boolean accept(Jsonable event);
}
