/*
 * Deletes database rows whose creation timestamp is older than the maximum age set by each task's
 * policy. runAll goes through the tasks in list order. For each task, its query loads id and
 * timestamp pairs from its table, and every expired pair is deleted in a separate transaction with
 * its own database handle. cleanAsync runs the same pass on the background executor.
 */
package data.cleanup;

import java.util.Iterator;
import java.util.List;

import app.executor.BackgroundExecutor;
import database.Database;
import database.DatabaseManager;

public class CacheCleaner {
    private final List tasks;

    public CacheCleaner(List tasks) {
        this.tasks = tasks;
    }

    public void runAll () {
        // The raw list is cast unchecked, so an element that is not a CleanupTask throws
        // ClassCastException when it is reached.
        for (CleanupTask task : (List<CleanupTask>) tasks) {
            runTask(task);
        }
    }

    void cleanExpired(String table, List rows, long maxAge, List excludes) {
        for (ColumnPair pair : (List<ColumnPair>) rows) {
            if (isExpired(pair, maxAge) && !isExcluded(pair, excludes)) {
                deleteRow(table, pair);
            }
        }
    }

    void deleteRow (String table, ColumnPair pair) {
        Database db = DatabaseManager.getInstance().openDatabase();
        // Delete the row.
        String whereClause = pair.getFirst().getColumn() + " = ? AND " + pair.getSecond().getColumn() + " = ?";
        String[] whereArgs = new String[]{
                (String) pair.getFirst().getValue(),
                ((Long) pair.getSecond().getValue()).toString()
        };

        try {
            db.beginTransaction();
            db.delete(table, whereClause, whereArgs);
            db.setTransactionSuccessful();
        } finally {
            // This runs even when the delete throws, so the transaction is ended and the handle is
            // closed.
            db.endTransaction();
            db.close();
        }
    }

    void runTask(CleanupTask task) {
        Query2 query = task.getQuery();
        runQuery(query, task.getPolicy().getMaxAgeMillis(), task.getExcludes());
    }

    // A “query” would provide a list of objects that may be ID-column pairs
    void runQuery(Query2 query, long maxAge, List excludes) {
        List rows = query.getRows();

        String table = query.getTable();
        cleanExpired(table, rows, maxAge, excludes);
    }

    // A “Filter” that just applies the recommended TTL
    boolean isExpired(ColumnPair pair, long maxAgeMillis) {
        // A timestamp of zero counts as never expiring.
        if ((Long) pair.getSecond().getValue() == 0) {
            return false;
        }

        // Example: with maxAge 1000 and now 5000, a row created at 3500 has age 1500 and is
        // expired. A row created at 4000 has age exactly 1000 and is kept.
        return System.currentTimeMillis() - (Long) pair.getSecond().getValue() > maxAgeMillis;
    }

    // No exclusion entries are expected; any entry makes this fail.
    boolean isExcluded(ColumnPair pair, List excludes) {
        Iterator iterator = excludes.iterator();
        if (iterator.hasNext()) {
            ObjectChecks.checkNull(iterator.next());
            throw null;
        }
        return false;
    }

    // Execute it asynchronously
    public void cleanAsync() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                runAll();
            }
        });
    }
}
