/*
 * Stores sessions by id, duration, timestamp and sync flag, with bulk save, listing, deletion by
 * ids, flushing and clearing.
 */
package storage;

import java.util.List;

public interface Store {
    void deleteByIds(String[] ids);
    void flush();
    void saveSession(String id, long duration, long timestamp, boolean synced);
    void clear();
    List getAll();
    void saveAll(List items);
}
