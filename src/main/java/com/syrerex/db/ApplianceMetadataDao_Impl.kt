/*
 * Implements ApplianceMetadataDao directly over Room's SQLite statement API. Writes run through
 * performSuspending and reads through createFlow. Each method prepares its own statement, binds
 * parameters by 1-based index, steps it, and closes it in a finally block. One EntityInsertAdapter
 * turns an entity into an INSERT OR REPLACE row, while the observe path maps columns back by name.
 * Instant and ApplianceRegistrationStatus values pass through one DataTypeConverters instance, as
 * Double and String.
 */
package com.syrerex.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.syrerex.ApplianceRegistrationStatus
import kotlinx.coroutines.flow.Flow
import java.time.Instant
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION",
    "REMOVAL")
public class ApplianceMetadataDao_Impl(
  __db: RoomDatabase,
) : ApplianceMetadataDao {
  private val __db: RoomDatabase

  /**
   * Built directly here and shared by both the insert binding and the observe mapping, so both use
   * the same Instant and status encodings.
   */
  private val __applianceMetadataEntity_DataTypeConverters: DataTypeConverters =
      DataTypeConverters()

  private val __insertAdapterOfApplianceMetadataEntity:
      EntityInsertAdapter<ApplianceMetadataEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfApplianceMetadataEntity = object :
        EntityInsertAdapter<ApplianceMetadataEntity>() {
      // OR REPLACE means an existing row with the same applianceId is overwritten in every column
      // by the entity's values.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `appliance_metadata` (`applianceId`,`last_seen`,`nux_progress`,`registration_status`,`assembly_sku`,`was_on_silabs_oob`) VALUES (?,?,?,?,?,?)"

      // Placeholder indices 1 to 6 must follow the column order in the query above. Nullable
      // values bind SQL NULL instead of text or double.
      protected override fun bind(statement: SQLiteStatement, entity: ApplianceMetadataEntity) {
        statement.bindText(1, entity.applianceId)
        val _tmpLastSeen: Double? =
            __applianceMetadataEntity_DataTypeConverters.instantToDouble(entity.lastSeen)
        if (_tmpLastSeen == null) {
          statement.bindNull(2)
        } else {
          statement.bindDouble(2, _tmpLastSeen)
        }
        val _tmpNuxProgress: String? = entity.nuxProgress
        if (_tmpNuxProgress == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpNuxProgress)
        }
        val _tmp: String? =
            __applianceMetadataEntity_DataTypeConverters.registrationStatusToString(entity.registrationStatus)
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmp)
        }
        val _tmpAssemblySku: String? = entity.assemblySku
        if (_tmpAssemblySku == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpAssemblySku)
        }
        // The boolean is stored as an integer, with true written as 1 and false as 0.
        val _tmp_1: Int = if (entity.wasOnSilabsOob) 1 else 0
        statement.bindLong(6, _tmp_1.toLong())
      }
    }
  }

  /**
   * performSuspending is called with isReadOnly false and inTransaction true, so each write runs
   * on a writable connection inside a transaction.
   */
  public override suspend fun insert(applianceMetadata: ApplianceMetadataEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfApplianceMetadataEntity.insert(_connection, applianceMetadata)
  }

  public override suspend fun deleteByApplianceId(applianceId: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM appliance_metadata WHERE applianceId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, applianceId)
      _stmt.step()
    } finally {
      // Closing in finally releases the statement even when binding or step throws.
      _stmt.close()
    }
  }

  public override suspend fun updateWasOnSilabsOob(applianceId: String, wasOnSiLabsOob: Boolean):
      Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE appliance_metadata SET was_on_silabs_oob = ? WHERE applianceId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The UPDATE changes no rows when applianceId has no row, and no error is raised.
      val _tmp: Int = if (wasOnSiLabsOob) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      _stmt.bindText(_argIndex, applianceId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override fun observeByApplianceId(applianceId: String):
      Flow<ApplianceMetadataEntity?> {
    val _sql: String = "SELECT * FROM appliance_metadata WHERE applianceId = ?"
    // createFlow re-runs this block whenever the appliance_metadata table is invalidated, so each
    // write above causes a fresh emission.
    return createFlow(__db, false, arrayOf("appliance_metadata")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, applianceId)
        // Columns are resolved by name, so the column order of SELECT * does not matter. A missing
        // column throws instead of reading the wrong one.
        val _columnIndexOfApplianceId: Int = getColumnIndexOrThrow(_stmt, "applianceId")
        val _columnIndexOfLastSeen: Int = getColumnIndexOrThrow(_stmt, "last_seen")
        val _columnIndexOfNuxProgress: Int = getColumnIndexOrThrow(_stmt, "nux_progress")
        val _columnIndexOfRegistrationStatus: Int = getColumnIndexOrThrow(_stmt,
            "registration_status")
        val _columnIndexOfAssemblySku: Int = getColumnIndexOrThrow(_stmt, "assembly_sku")
        val _columnIndexOfWasOnSilabsOob: Int = getColumnIndexOrThrow(_stmt, "was_on_silabs_oob")
        val _result: ApplianceMetadataEntity?
        if (_stmt.step()) {
          val _tmpApplianceId: String
          _tmpApplianceId = _stmt.getText(_columnIndexOfApplianceId)
          val _tmpLastSeen: Instant
          val _tmpLastSeen_1: Double?
          if (_stmt.isNull(_columnIndexOfLastSeen)) {
            _tmpLastSeen_1 = null
          } else {
            _tmpLastSeen_1 = _stmt.getDouble(_columnIndexOfLastSeen)
          }
          val _tmp: Instant? =
              __applianceMetadataEntity_DataTypeConverters.doubleToInstant(_tmpLastSeen_1)
          // A NULL last_seen, or a converter result of null, throws an IllegalStateException,
          // which reaches the Flow's collector instead of emitting.
          if (_tmp == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpLastSeen = _tmp
          }
          val _tmpNuxProgress: String?
          if (_stmt.isNull(_columnIndexOfNuxProgress)) {
            _tmpNuxProgress = null
          } else {
            _tmpNuxProgress = _stmt.getText(_columnIndexOfNuxProgress)
          }
          val _tmpRegistrationStatus: ApplianceRegistrationStatus?
          val _tmpRegistrationStatus_1: String?
          if (_stmt.isNull(_columnIndexOfRegistrationStatus)) {
            _tmpRegistrationStatus_1 = null
          } else {
            _tmpRegistrationStatus_1 = _stmt.getText(_columnIndexOfRegistrationStatus)
          }
          // Unlike last_seen, a NULL status is allowed and passed to the converter as null.
          _tmpRegistrationStatus =
              __applianceMetadataEntity_DataTypeConverters.stringToRegistrationStatus(_tmpRegistrationStatus_1)
          val _tmpAssemblySku: String?
          if (_stmt.isNull(_columnIndexOfAssemblySku)) {
            _tmpAssemblySku = null
          } else {
            _tmpAssemblySku = _stmt.getText(_columnIndexOfAssemblySku)
          }
          val _tmpWasOnSilabsOob: Boolean
          val _tmp_1: Int
          // Any non-zero stored integer reads as true, not only 1.
          _tmp_1 = _stmt.getLong(_columnIndexOfWasOnSilabsOob).toInt()
          _tmpWasOnSilabsOob = _tmp_1 != 0
          _result =
              ApplianceMetadataEntity(_tmpApplianceId,_tmpLastSeen,_tmpNuxProgress,_tmpRegistrationStatus,_tmpAssemblySku,_tmpWasOnSilabsOob)
        } else {
          // No matching row yields a null emission rather than an error.
          _result = null
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list because DataTypeConverters is constructed inside this class instead of
     * being supplied from outside.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
