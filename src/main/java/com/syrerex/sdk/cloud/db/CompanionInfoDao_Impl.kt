/*
 * Implements CompanionInfoDao with blocking calls through performBlocking, using prepared SQLite
 * statements that are closed in finally blocks. CompanionType is stored as its constant name in a
 * text column, written by __CompanionType_enumToString and read back by
 * __CompanionType_stringToEnum, so renaming a constant breaks rows already stored. Writes run in a
 * transaction and the lookup runs read-only.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.syrerex.sdk.cloud.BtlePairingController.PairingRequest.CompanionType
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION"])
internal class CompanionInfoDao_Impl(
  __db: RoomDatabase,
) : CompanionInfoDao {
  /**
   * Database that each call blocks on through performBlocking.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every insert call.
   */
  private val __insertAdapterOfCompanionInfoEntity: EntityInsertAdapter<CompanionInfoEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfCompanionInfoEntity = object : EntityInsertAdapter<CompanionInfoEntity>() {
      // nullif turns an id of 0 into NULL, so that row takes no id from the entity. A nonzero id
      // is written as given and, under OR REPLACE, replaces a row that conflicts on it.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `companion_info_table` (`id`,`password`,`companion_id`,`display_name`,`companion_type`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CompanionInfoEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.password)
        statement.bindText(3, entity.companionId)
        statement.bindText(4, entity.displayName)
        // The type is stored as text, for example ALEXA is stored as "ALEXA".
        statement.bindText(5, __CompanionType_enumToString(entity.companionType))
      }
    }
  }

  public override fun insert(companionInfo: CompanionInfoEntity) {
    // Blocks the calling thread while it writes inside a transaction.
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfCompanionInfoEntity.insert(_connection, companionInfo)
    }
  }

  public override fun findByCompanionType(type: CompanionType): CompanionInfoEntity? {
    val _sql: String = "SELECT * FROM companion_info_table WHERE companion_type = ?"
    // Read-only and with no transaction.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, __CompanionType_enumToString(type))
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
        val _columnIndexOfCompanionId: Int = getColumnIndexOrThrow(_stmt, "companion_id")
        val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "display_name")
        val _columnIndexOfCompanionType: Int = getColumnIndexOrThrow(_stmt, "companion_type")
        val _result: CompanionInfoEntity?
        if (_stmt.step()) {
          val _tmpEntityId: Long
          _tmpEntityId = _stmt.getLong(_columnIndexOfId)
          val _tmpPassword: String
          _tmpPassword = _stmt.getText(_columnIndexOfPassword)
          val _tmpCompanionId: String
          _tmpCompanionId = _stmt.getText(_columnIndexOfCompanionId)
          val _tmpDisplayName: String
          _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
          val _tmpCompanionType: CompanionType
          // An unknown stored string makes the whole lookup throw IllegalArgumentException.
          _tmpCompanionType = __CompanionType_stringToEnum(_stmt.getText(_columnIndexOfCompanionType))
          _result = CompanionInfoEntity(_tmpEntityId,_tmpPassword,_tmpCompanionId,_tmpDisplayName,_tmpCompanionType)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun deleteByCompanionType(type: CompanionType) {
    val _sql: String = "DELETE FROM companion_info_table WHERE companion_type = ?"
    // Deletes every row of the given type in a single step().
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, __CompanionType_enumToString(type))
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  private fun __CompanionType_enumToString(_value: CompanionType): String {
    // The when has no else branch, so adding a CompanionType constant does not compile until it is
    // mapped here.
    val _result: String = when (_value) {
      CompanionType.ANDROID_APP -> "ANDROID_APP"
      CompanionType.ALEXA -> "ALEXA"
    }
    return _result
  }

  private fun __CompanionType_stringToEnum(_value: String): CompanionType {
    // Matching is exact and case-sensitive, so "alexa" is rejected.
    val _result: CompanionType = when (_value) {
      "ANDROID_APP" -> CompanionType.ANDROID_APP
      "ALEXA" -> CompanionType.ALEXA
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }
    return _result
  }

  public companion object {
    /**
     * Returns an empty list because the enum mapping is done by the private functions in this
     * class.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
