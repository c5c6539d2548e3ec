package com.syrerex.sdk.cloud.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase

import b9.a_2

import i9.d_2

internal class JsonDataDao_Impl(
  __db: RoomDatabase,
) : JsonDataDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfJsonDataEntity: EntityInsertAdapter<JsonDataEntity>

  init {
    this.__db = __db
    this.__insertionAdapterOfJsonDataEntity = object : EntityInsertAdapter<JsonDataEntity>() {
      // nullif(?, 0) lets an id of 0 get a generated id. The only unique key here is id, so a
      // replace happens only on an id clash.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `json_data_table` (`id`,`key_name`,`json_data`) VALUES (nullif(?, 0),?,?)"

      protected override fun bind(statement: d_2, entity: JsonDataEntity) {
        // An id of 0 is bound as 0 and becomes NULL inside the SQL.
        statement.w(1, entity.id)
        statement.f0(2, entity.keyName)
        statement.f0(3, entity.jsonData)
      }
    }
  }

  public override fun deleteAll() {
    a_2.c(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM json_data_table"
      val _stmt: d_2 = _connection.b2(_sql)
      try {
        // Closed in finally so a failing delete still frees the statement.
        _stmt.Y1()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<java.lang.Class<Any>> = emptyList()
  }
}
