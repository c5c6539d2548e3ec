/*
 * Stores and reads rows of key_value_table through a Room database; each row holds a key name,
 * metadata and an optional string, boolean or long value. The constructor builds reusable
 * statements once. insert writes one row inside a transaction, findByKey reads the first row for a
 * key, observeByKey wraps the same query in a Flow that re-runs when the table changes, and clear
 * empties the table. Each blocking method checks that no suspending transaction is active before
 * it touches the database. KeyValueListCallable reaches the private database field through
 * getDatabase.
 */
package com.zensaro.sdk.cloud.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class KeyValueDao_Impl implements KeyValueDao {
    private final RoomDatabase database;
    private final SharedSQLiteStatement deleteAllAdapter;
    private final SharedSQLiteStatement deleteByKeyNameAdapter;
    /**
     * Binds an entity's six fields to the INSERT statement; Room reuses the compiled statement
     * across inserts.
     */
    private final EntityInsertionAdapter insertionAdapter;

    public KeyValueDao_Impl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<KeyValueEntity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, KeyValueEntity value) {
                // Holds the boolean as 1 or 0, or null when the entity has none, so column 5 is
                // bound as an integer or as NULL.
                Integer _tmp;
                // An id of 0 is bound as is; nullif in the query turns it into NULL so the
                // database chooses the id.
                statement.bindLong(1, value.getId());
                if (value.getKeyName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getKeyName());
                }
                if (value.getMetaData() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getMetaData());
                }
                if (value.getStringValue() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getStringValue());
                }
                if (value.getBooleanValue() == null) {
                    _tmp = null;
                } else {
                    // True is stored as 1 and false as 0; the read paths turn any non-zero value
                    // back into true.
                    _tmp = Integer.valueOf(value.getBooleanValue().booleanValue() ? 1 : 0);
                }
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp.intValue());
                }
                if (value.getLongValue() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, value.getLongValue().longValue());
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE overwrites an existing row that conflicts with the new one, for
                // example one with the same id. nullif(?, 0) turns id 0 into NULL: an entity with
                // id 0 is added as a new row, while one with id 7 replaces row 7.
                return "INSERT OR REPLACE INTO `key_value_table` (`id`,`key_name`,`meta_data`,`string_value`,`boolean_value`,`long_value`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }
        };
        this.deleteByKeyNameAdapter = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM key_value_table WHERE key_name = ?";
            }
        };
        // Shared DELETE statement; clear acquires it and hands it back after use.
        this.deleteAllAdapter = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM key_value_table";
            }
        };
    }

    @Override
    public void insert(KeyValueEntity keyValue) {
        // Room guard against running this blocking write inside a suspending Room transaction.
        this.database.assertNotSuspendingTransaction();
        // The transaction makes the insert atomic: if insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls the write back.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(keyValue);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public KeyValueEntity findByKey(String keyName) {
        // Takes a pooled query with one bind slot; the finally block must release it so the pool
        // can reuse it.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM key_value_table WHERE key_name = ?", 1);
        // A null key binds NULL, and key_name = NULL is never true in SQL, so findByKey(null)
        // returns null.
        if (keyName == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, keyName);
        }
        this.database.assertNotSuspendingTransaction();
        KeyValueEntity _result = null;
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column indexes are looked up by name, so the mapping does not depend on the column
            // order of SELECT *; a missing column throws.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfKeyName = CursorUtil.getColumnIndexOrThrow(_cursor, "key_name");
            int _cursorIndexOfMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_data");
            int _cursorIndexOfStringValue = CursorUtil.getColumnIndexOrThrow(_cursor, "string_value");
            int _cursorIndexOfBooleanValue = CursorUtil.getColumnIndexOrThrow(_cursor, "boolean_value");
            int _cursorIndexOfLongValue = CursorUtil.getColumnIndexOrThrow(_cursor, "long_value");
            // Only the first matching row is read; with no match _result stays null.
            if (_cursor.moveToFirst()) {
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                String _tmpKeyName = null;
                if (!_cursor.isNull(_cursorIndexOfKeyName)) {
                    _tmpKeyName = _cursor.getString(_cursorIndexOfKeyName);
                }
                String _tmpMetaData = null;
                if (!_cursor.isNull(_cursorIndexOfMetaData)) {
                    _tmpMetaData = _cursor.getString(_cursorIndexOfMetaData);
                }
                String _tmpStringValue = null;
                if (!_cursor.isNull(_cursorIndexOfStringValue)) {
                    _tmpStringValue = _cursor.getString(_cursorIndexOfStringValue);
                }
                Integer _tmp = null;
                if (!_cursor.isNull(_cursorIndexOfBooleanValue)) {
                    _tmp = Integer.valueOf(_cursor.getInt(_cursorIndexOfBooleanValue));
                }
                // A non-zero integer maps to true, 0 to false and NULL to null.
                Boolean _tmpBooleanValue = _tmp == null ? null : Boolean.valueOf(_tmp.intValue() != 0);
                Long _tmpLongValue = null;
                if (!_cursor.isNull(_cursorIndexOfLongValue)) {
                    _tmpLongValue = Long.valueOf(_cursor.getLong(_cursorIndexOfLongValue));
                }
                _result = new KeyValueEntity(_tmpId, _tmpKeyName, _tmpMetaData, _tmpStringValue, _tmpBooleanValue, _tmpLongValue);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the statement in finally frees both even when
            // mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void clear() {
        this.database.assertNotSuspendingTransaction();
        // Takes the shared DELETE statement; releasing it in finally hands it back for the next
        // clear.
        SupportSQLiteStatement _stmt = this.deleteAllAdapter.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllAdapter.release(_stmt);
        }
    }

    @Override
    public Flow<KeyValueEntity> observeByKey(String keyName) {
        // The query is bound once here and reused for every re-run of the Flow, so it is released
        // only when the callable is finalized, not after each call.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM key_value_table WHERE key_name = ?", 1);
        if (keyName == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, keyName);
        }
        // Room runs call again whenever key_value_table is written and emits the first matching
        // row, or null, each time; false means the query is not wrapped in a transaction.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"key_value_table"}, new Callable<KeyValueEntity>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public KeyValueEntity call() {
                KeyValueEntity _result = null;
                Cursor _cursor = DBUtil.query(KeyValueDao_Impl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfKeyName = CursorUtil.getColumnIndexOrThrow(_cursor, "key_name");
                    int _cursorIndexOfMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_data");
                    int _cursorIndexOfStringValue = CursorUtil.getColumnIndexOrThrow(_cursor, "string_value");
                    int _cursorIndexOfBooleanValue = CursorUtil.getColumnIndexOrThrow(_cursor, "boolean_value");
                    int _cursorIndexOfLongValue = CursorUtil.getColumnIndexOrThrow(_cursor, "long_value");
                    if (_cursor.moveToFirst()) {
                        long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        String _tmpKeyName = null;
                        if (!_cursor.isNull(_cursorIndexOfKeyName)) {
                            _tmpKeyName = _cursor.getString(_cursorIndexOfKeyName);
                        }
                        String _tmpMetaData = null;
                        if (!_cursor.isNull(_cursorIndexOfMetaData)) {
                            _tmpMetaData = _cursor.getString(_cursorIndexOfMetaData);
                        }
                        String _tmpStringValue = null;
                        if (!_cursor.isNull(_cursorIndexOfStringValue)) {
                            _tmpStringValue = _cursor.getString(_cursorIndexOfStringValue);
                        }
                        Integer _tmp = null;
                        if (!_cursor.isNull(_cursorIndexOfBooleanValue)) {
                            _tmp = Integer.valueOf(_cursor.getInt(_cursorIndexOfBooleanValue));
                        }
                        Boolean _tmpBooleanValue = _tmp == null ? null : Boolean.valueOf(_tmp.intValue() != 0);
                        Long _tmpLongValue = null;
                        if (!_cursor.isNull(_cursorIndexOfLongValue)) {
                            _tmpLongValue = Long.valueOf(_cursor.getLong(_cursorIndexOfLongValue));
                        }
                        _result = new KeyValueEntity(_tmpId, _tmpKeyName, _tmpMetaData, _tmpStringValue, _tmpBooleanValue, _tmpLongValue);
                    }
                    return _result;
                } finally {
                    // Each run closes only its cursor; the statement stays bound for later runs.
                    _cursor.close();
                }
            }
        });
    }

    // Lets KeyValueListCallable reach the private database field.
    static RoomDatabase getDatabase(KeyValueDao_Impl impl) {
        return impl.database;
    }

    /**
     * Reports that this DAO needs no type converters.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }
}
