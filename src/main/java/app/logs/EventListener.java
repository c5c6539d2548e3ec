/*
 * Single-method contract for receiving Event objects through register.
 */
package app.logs;

import app.dorvatra.Event;

public interface EventListener {

    void register(Event event);
}
