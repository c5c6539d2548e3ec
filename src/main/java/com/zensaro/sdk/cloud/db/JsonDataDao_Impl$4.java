/*
 * Runs a prepared query on the database of a JsonDataDao_Impl and returns its rows as a list of
 * JsonDataEntity values, each built from id, key_name and json_data.
 */
package com.zensaro.sdk.cloud.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import x3.a_2;
import x3.b_2;

class JsonDataDao_Impl$4 implements Callable<List<JsonDataEntity>> {
    final JsonDataDao_Impl dao;
    final RoomSQLiteQuery statement;

    JsonDataDao_Impl$4(JsonDataDao_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override // java.util.concurrent.Callable
    public List<JsonDataEntity> call() throws Exception {
        Cursor _cursor = b_2.c(JsonDataDao_Impl.getDatabase(this.dao), this.statement, false, null);
        try {
            int _cursorIndexOfId = a_2.e(_cursor, "id");
            int _cursorIndexOfKeyName = a_2.e(_cursor, "key_name");
            int _cursorIndexOfJsonData = a_2.e(_cursor, "json_data");
            List<JsonDataEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // key_name and json_data may be NULL and are then passed as null. id is read as a
                // primitive long.
                JsonDataEntity _item = new JsonDataEntity(_cursor.getLong(_cursorIndexOfId), _cursor.isNull(_cursorIndexOfKeyName) ? null : _cursor.getString(_cursorIndexOfKeyName), _cursor.isNull(_cursorIndexOfJsonData) ? null : _cursor.getString(_cursorIndexOfJsonData));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    protected void finalize() {
        this.statement.n();
    }
}
