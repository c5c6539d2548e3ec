/*
 * Names a table and the rows to clean from it. Each getRows call made on a factory-built query
 * opens a database handle and runs an unfiltered, unordered full-table query. Each row becomes a
 * ColumnPair of a string id and a long timestamp, and then the cursor and handle are closed. A
 * query that throws is logged and returns the pairs read up to that point, possibly none.
 */
package data.cleanup;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.platform.Logger;
import database.Database;
import database.DatabaseManager;

public abstract class Query2 {
    public abstract List getRows();

    public abstract String getTable();

    public static class QueryFactory {


        private List queryRows (String table, String idColumn, String createdAtColumn) {
            Database db = DatabaseManager.getInstance().openDatabase();
            String[] columns = new String[]{ idColumn, createdAtColumn };
            List rows = new ArrayList();

            Cursor cursor = null;

            try {
                cursor = db.query(
                        table,
                        columns,
                        null, // selection
                        null, // selectionArgs
                        null, // groupBy
                        null, // having
                        null  // orderBy
                );


                // A null or empty cursor skips the loop and returns the empty list.
                if (cursor != null && cursor.getCount() > 0) {
                    // getColumnIndex returns -1 for a column missing from the result.
                    int id = cursor.getColumnIndex(idColumn);
                    int createdAt = cursor.getColumnIndex(createdAtColumn);

                    while (cursor.moveToNext()) {
                        String idValue = cursor.getString(id);
                        long createdAtValue = cursor.getLong(createdAt);

                        ColumnValue rowId = new ColumnValue(idColumn, idValue);
                        ColumnValue rowCreatedAt = new ColumnValue(createdAtColumn, createdAtValue);
                        rows.add(new ColumnPair(rowId, rowCreatedAt));
                    }
                }
            } catch (Exception e) {
                Logger.error("IBG-Core", "DB query failed: ", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

                db.close();
            }

            return rows;
        }

        public Query2 create(final String table, final String idColumn, final String createdAtColumn) {
            return new Query2() {

                @Override
                public List getRows() {
                    // The database is queried again on every call; the rows are not cached.
                    return queryRows(table, idColumn, createdAtColumn);
                }

                @Override
                public String getTable() {
                    return table;
                }

            };
        }
    }
}
