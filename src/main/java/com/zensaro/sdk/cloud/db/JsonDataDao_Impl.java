/*
 * Gives Room access to json_data_table, whose rows hold id, key_name and json_data. The
 * constructor prepares an INSERT OR REPLACE adapter and two delete statements on the given
 * database. clear empties the table, and the static getDatabase lets JsonDataDao_Impl$4 run its
 * list query against the same database.
 */
package com.zensaro.sdk.cloud.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.Collections;
import java.util.List;

import z3.m_2;

public final class JsonDataDao_Impl implements JsonDataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<JsonDataEntity> __insertionAdapterOfJsonDataEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByKeyName;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public JsonDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfJsonDataEntity = new EntityInsertionAdapter<JsonDataEntity>(__db) {
      @Override
      public String d() {
        // nullif(?, 0) sends an id of 0 as NULL. INSERT OR REPLACE overwrites a row that collides
        // on a unique key instead of failing.
        return "INSERT OR REPLACE INTO `json_data_table` (`id`,`key_name`,`json_data`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(m_2 stmt, JsonDataEntity value) {
        stmt.w0(1, value.b());
        if (value.d() == null) {
          stmt.h1(2);
        } else {
          stmt.e(2, value.d());
        }
        if (value.c() == null) {
          stmt.h1(3);
        } else {
          stmt.e(3, value.c());
        }
      }
    };
    this.__preparedStmtOfDeleteByKeyName = new SharedSQLiteStatement(__db) {
      @Override
      public String d() {
        // Matches key_name exactly, so only rows whose key equals the bound text are removed.
        final String _query = "DELETE FROM json_data_table WHERE key_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM json_data_table";
        return _query;
      }
    };
  }

  @Override
  public void clear() {
    __db.b();
    final m_2 _stmt = __preparedStmtOfClear.a();
    __db.c();
    try {
      _stmt.O();
      __db.A();
    } finally {
      __db.g();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  // Gives JsonDataDao_Impl$4 access to the database.
  static RoomDatabase getDatabase(JsonDataDao_Impl impl) {
    return impl.__db;
  }

  /**
   * Returns the immutable shared empty list, typed as a raw List.
   */
  public static List getEmptyList() {
    return Collections.emptyList();
  }
}
