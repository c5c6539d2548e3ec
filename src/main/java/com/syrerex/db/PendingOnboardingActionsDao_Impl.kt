/*
 * Implements the pending-onboarding DAO on the pending_onboarding_actions table with prepared
 * SQLite statements. Writes go through one insert adapter whose INSERT OR REPLACE binds five
 * columns in a fixed order and turns insertType into an integer through the shared
 * DataTypeConverters. Reads look up column indexes by name, rebuild entities and convert the
 * stored integer back. observeAll wraps its query in a Room flow tied to the table, so each
 * committed insert or delete re-emits the whole list. Every prepared statement is closed in a
 * finally block, even when reading throws.
 */
package com.syrerex.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import com.syrerex.appliance.TankScaleInsertType
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "NAME_SHADOWING", "UNCHECKED_CAST")
public class PendingOnboardingActionsDao_Impl(
  __db: RoomDatabase,
) : PendingOnboardingActionsDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfPendingOnboardingActionsEntity:
      EntityInsertAdapter<PendingOnboardingActionsEntity>

  /**
   * This one converter instance serves both directions: binding in the insert adapter and decoding
   * in both read paths.
   */
  private val __converters: DataTypeConverters = DataTypeConverters()
  init {
    this.__db = __db
    this.__insertionAdapterOfPendingOnboardingActionsEntity = object :
        EntityInsertAdapter<PendingOnboardingActionsEntity>() {
      // applianceId is the table's primary key, so OR REPLACE turns an insert for a known
      // appliance into an overwrite of the whole row. For example, saving ("a1", tare 5.0, fill
      // null) over ("a1", 5.0, 20.0) leaves fillWeight NULL, not 20.0.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `pending_onboarding_actions` (`applianceId`,`tareWeight`,`fillWeight`,`customName`,`insertType`) VALUES (?,?,?,?,?)"

      // Parameter positions 1 to 5 must follow the column list in createQuery. Reordering only one
      // side stores values in the wrong columns.
      public override fun bind(statement: SQLiteStatement, entity: PendingOnboardingActionsEntity) {
        statement.bindText(1, entity.applianceId)
        // Each nullable field binds SQL NULL explicitly, because the typed bind calls take only
        // non-null values.
        if (entity.tareWeight == null) {
          statement.bindNull(2)
        } else {
          statement.bindDouble(2, entity.tareWeight)
        }
        if (entity.fillWeight == null) {
          statement.bindNull(3)
        } else {
          statement.bindDouble(3, entity.fillWeight)
        }
        if (entity.customName == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, entity.customName)
        }
        // When the converter yields null, the column gets NULL, which the reads turn back into a
        // null Int before converting.
        val _tmp: Int? = __converters.insertTypeToInt(entity.insertType)
        if (_tmp == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmp.toLong())
        }
      }
    }
  }

  public override fun observeAll(): Flow<List<PendingOnboardingActionsEntity>> {
    val _tmpDb: RoomDatabase = __db
    // Room reruns this block whenever a write invalidates pending_onboarding_actions, emitting a
    // fresh list. An empty table emits an empty list.
    return createFlow(_tmpDb, false, arrayOf("pending_onboarding_actions")) { _connection ->
      val _sql: String = "SELECT * FROM pending_onboarding_actions"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are found by column name, so the column order of SELECT * doesn't matter, but a
        // missing column throws. insertType exists only from schema version 20.
        val _columnIndexOfApplianceId: Int = getColumnIndexOrThrow(_stmt, "applianceId")
        val _columnIndexOfTareWeight: Int = getColumnIndexOrThrow(_stmt, "tareWeight")
        val _columnIndexOfFillWeight: Int = getColumnIndexOrThrow(_stmt, "fillWeight")
        val _columnIndexOfCustomName: Int = getColumnIndexOrThrow(_stmt, "customName")
        val _columnIndexOfInsertType: Int = getColumnIndexOrThrow(_stmt, "insertType")
        val _result: MutableList<PendingOnboardingActionsEntity> =
            mutableListOf<PendingOnboardingActionsEntity>()
        while (_stmt.step()) {
          val _item: PendingOnboardingActionsEntity
          val _tmpApplianceId: String
          _tmpApplianceId = _stmt.getText(_columnIndexOfApplianceId)
          val _tmpTareWeight: Double?
          if (_stmt.isNull(_columnIndexOfTareWeight)) {
            _tmpTareWeight = null
          } else {
            _tmpTareWeight = _stmt.getDouble(_columnIndexOfTareWeight)
          }
          val _tmpFillWeight: Double?
          if (_stmt.isNull(_columnIndexOfFillWeight)) {
            _tmpFillWeight = null
          } else {
            _tmpFillWeight = _stmt.getDouble(_columnIndexOfFillWeight)
          }
          val _tmpCustomName: String?
          if (_stmt.isNull(_columnIndexOfCustomName)) {
            _tmpCustomName = null
          } else {
            _tmpCustomName = _stmt.getText(_columnIndexOfCustomName)
          }
          val _tmpInsertType: Int?
          if (_stmt.isNull(_columnIndexOfInsertType)) {
            _tmpInsertType = null
          } else {
            // The value is stored as a 64-bit integer but narrowed with toInt, so only values that
            // fit in an Int come back unchanged.
            _tmpInsertType = _stmt.getLong(_columnIndexOfInsertType).toInt()
          }
          val _tmpInsertType_1: TankScaleInsertType? = __converters.intToInsertType(_tmpInsertType)
          _item =
              PendingOnboardingActionsEntity(_tmpApplianceId, _tmpTareWeight, _tmpFillWeight,
              _tmpCustomName, _tmpInsertType_1)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs as a write inside a transaction, so observeAll collectors see the new row once it
   * commits.
   */
  public override suspend fun insert(entity: PendingOnboardingActionsEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertionAdapterOfPendingOnboardingActionsEntity.insert(_connection, entity)
  }

  public override suspend fun findByApplianceId(applianceId: String):
      PendingOnboardingActionsEntity? {
    val _sql: String = "SELECT * FROM pending_onboarding_actions WHERE applianceId = ?"
    // Read-only and outside a transaction. The statement is bound, stepped at most once and closed
    // before returning.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, applianceId)
        val _columnIndexOfApplianceId: Int = getColumnIndexOrThrow(_stmt, "applianceId")
        val _columnIndexOfTareWeight: Int = getColumnIndexOrThrow(_stmt, "tareWeight")
        val _columnIndexOfFillWeight: Int = getColumnIndexOrThrow(_stmt, "fillWeight")
        val _columnIndexOfCustomName: Int = getColumnIndexOrThrow(_stmt, "customName")
        val _columnIndexOfInsertType: Int = getColumnIndexOrThrow(_stmt, "insertType")
        val _result: PendingOnboardingActionsEntity?
        if (_stmt.step()) {
          val _tmpApplianceId: String
          _tmpApplianceId = _stmt.getText(_columnIndexOfApplianceId)
          val _tmpTareWeight: Double?
          if (_stmt.isNull(_columnIndexOfTareWeight)) {
            _tmpTareWeight = null
          } else {
            _tmpTareWeight = _stmt.getDouble(_columnIndexOfTareWeight)
          }
          val _tmpFillWeight: Double?
          if (_stmt.isNull(_columnIndexOfFillWeight)) {
            _tmpFillWeight = null
          } else {
            _tmpFillWeight = _stmt.getDouble(_columnIndexOfFillWeight)
          }
          val _tmpCustomName: String?
          if (_stmt.isNull(_columnIndexOfCustomName)) {
            _tmpCustomName = null
          } else {
            _tmpCustomName = _stmt.getText(_columnIndexOfCustomName)
          }
          val _tmpInsertType: Int?
          if (_stmt.isNull(_columnIndexOfInsertType)) {
            _tmpInsertType = null
          } else {
            _tmpInsertType = _stmt.getLong(_columnIndexOfInsertType).toInt()
          }
          val _tmpInsertType_1: TankScaleInsertType? = __converters.intToInsertType(_tmpInsertType)
          _result =
              PendingOnboardingActionsEntity(_tmpApplianceId, _tmpTareWeight, _tmpFillWeight,
              _tmpCustomName, _tmpInsertType_1)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deleting an ID that has no row changes nothing and raises no error. A single step runs the
   * DELETE.
   */
  public override suspend fun deleteByApplianceId(applianceId: String): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM pending_onboarding_actions WHERE applianceId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, applianceId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Lists no converter classes, because this DAO builds its own DataTypeConverters when its
     * fields are initialized.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
