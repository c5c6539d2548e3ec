/*
 * Implements JsonDataDao over a Room database. The constructor stores the database and builds a
 * three-column insert adapter for JsonDataEntity. deleteAll prepares an unconditional DELETE on
 * json_data_table, runs it once in a blocking call and closes the statement afterwards.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import kotlin.reflect.KClass

import androidx.room.util.performBlocking
import androidx.room.util.performSuspending

import androidx.sqlite.SQLiteStatement

internal class JsonDataDao_Impl(
  __db: RoomDatabase,
) : JsonDataDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfJsonDataEntity: EntityInsertAdapter<JsonDataEntity>

  init {
    this.__db = __db
    this.__insertionAdapterOfJsonDataEntity = object : EntityInsertAdapter<JsonDataEntity>() {
      // nullif(?, 0) maps id 0 to NULL so SQLite assigns the id. key_name has no unique index, so
      // OR REPLACE only replaces a row with the same id.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `json_data_table` (`id`,`key_name`,`json_data`) VALUES (nullif(?, 0),?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: JsonDataEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.keyName)
        statement.bindText(3, entity.jsonData)
      }
    }
  }

  public override fun deleteAll() {
    // Blocks the calling thread until every row is deleted.
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM json_data_table"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        // Closing in finally releases the statement even when step throws.
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
