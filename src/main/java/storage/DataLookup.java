/*
 * Loads a raw HashMap of stored data for a given numeric session id.
 */
package storage;

import java.util.HashMap;

public interface DataLookup {
    HashMap loadBySessionId(long sessionId);
}
