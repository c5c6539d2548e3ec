package app.logs;

import java.util.concurrent.Future;

import app.dorvatra.Event;

/**
 * This interface outlines the operations that can be invoked on a class responsible for handling objects of
 * type {@code Event}
 *
 * @see app.dorvatra.Event
 */
public interface EventDispatcher {

    void register(Event event);

    void log(String message);

    void flush();

    /**
     * shutdown returns a raw Future, so callers choose whether to wait on it.
     */
    Future shutdown();
}
