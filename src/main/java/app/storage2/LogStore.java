/*
 * Table-keyed storage for LogEntry rows, where insert returns a row id that update and
 * updateStatus then use to change a row's status.
 */
package app.storage2;

import java.util.List;

import logs.LogEntry;

public interface LogStore {

    void clear();

    long insert(String table, LogEntry log);

    List query(String table);

    /**
     * Unlike updateStatus, this takes no table name and returns no count.
     */
    void update(long id, String status);

    void delete(String table);

    int updateStatus(String table, long id, String status);

}
