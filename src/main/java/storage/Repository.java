/*
 * Storage operations for CustomTrace records: single insert and update, bulk insert and delete,
 * pending lookup, removal by age in days, clearing and closing.
 */
package storage;

import app.tracing.CustomTrace;

import java.util.List;

public interface Repository {
    void clearAll();
    void removeOlderThan(int daysThreshold);
    long insertRecord(CustomTrace record);
    void close();
    List getPending();
    void insertAll(List records);
    long updateRecord(CustomTrace record);
    void deleteAll(List records);
}
