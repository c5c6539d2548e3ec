/*
 * Runs a bound query against the KeyValueDao_Impl database and maps each returned row to a
 * KeyValueEntity, in cursor order. The callable keeps the query for its whole life: call closes
 * only its cursor, so the callable can be invoked again, and the query goes back to Room's pool in
 * finalize. A query with no matching rows gives an empty list, not null.
 */
package com.zensaro.sdk.cloud.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class KeyValueListCallable implements Callable<List<KeyValueEntity>> {
    final KeyValueDao_Impl daoImpl;
    final RoomSQLiteQuery query;

    KeyValueListCallable(KeyValueDao_Impl daoImpl, RoomSQLiteQuery query) {
        this.daoImpl = daoImpl;
        this.query = query;
    }

    @Override
    protected void finalize() {
        query.release();
    }

    @Override
    public List<KeyValueEntity> call() {
        Cursor cursor = DBUtil.query(KeyValueDao_Impl.getDatabase(daoImpl), query, false, null);
        try {
            int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int indexOfKeyName = CursorUtil.getColumnIndexOrThrow(cursor, "key_name");
            int indexOfMetaData = CursorUtil.getColumnIndexOrThrow(cursor, "meta_data");
            int indexOfStringValue = CursorUtil.getColumnIndexOrThrow(cursor, "string_value");
            int indexOfBooleanValue = CursorUtil.getColumnIndexOrThrow(cursor, "boolean_value");
            int indexOfLongValue = CursorUtil.getColumnIndexOrThrow(cursor, "long_value");
            // Sized to the row count so adding the rows does not grow the list.
            List<KeyValueEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // NULL columns become null; boolean_value maps 0 to false and any other integer to
                // true.
                result.add(new KeyValueEntity(cursor.getLong(indexOfId), cursor.isNull(indexOfKeyName) ? null : cursor.getString(indexOfKeyName), cursor.isNull(indexOfMetaData) ? null : cursor.getString(indexOfMetaData), cursor.isNull(indexOfStringValue) ? null : cursor.getString(indexOfStringValue), cursor.isNull(indexOfBooleanValue) ? null : Boolean.valueOf(cursor.getInt(indexOfBooleanValue) != 0), cursor.isNull(indexOfLongValue) ? null : Long.valueOf(cursor.getLong(indexOfLongValue))));
            }
            return result;
        } finally {
            cursor.close();
        }
    }
}
