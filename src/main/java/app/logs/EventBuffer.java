/*
 * A buffer contract with start and stop calls, an id, the list of stored items, and a reset.
 */
package app.logs;

import java.util.List;

public interface EventBuffer {

    void start();

    String getId();

    void stop();

    List getItems();

    void reset();
}
