/*
 * Implements BurnerSpecDao on a RoomDatabase by preparing SQLite statements, binding the arguments
 * by position and mapping each result row into a BurnerSpecEntity. The shared DataTypeConverters
 * instance turns BurnerType into an Int column and back. Writes go through performSuspending
 * inside a transaction, and the read runs read-only. Every prepared statement is closed in a
 * finally block, so a failed read does not leak it.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.syrerex.db.DataTypeConverters
import com.syrerex.model.BurnerType
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION"])
public class BurnerSpecDao_Impl(
  __db: RoomDatabase,
) : BurnerSpecDao {
  /**
   * Database that every call runs against through performSuspending.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by each insert call.
   */
  private val __insertAdapterOfBurnerSpecEntity: EntityInsertAdapter<BurnerSpecEntity>

  /**
   * Created here rather than supplied by the database, which is why getRequiredConverters returns
   * an empty list.
   */
  private val __dataTypeConverters: DataTypeConverters = DataTypeConverters()

  init {
    this.__db = __db
    this.__insertAdapterOfBurnerSpecEntity = object : EntityInsertAdapter<BurnerSpecEntity>() {
      // The four placeholders line up with the bind indexes 1 to 4 below. OR REPLACE carries out
      // the DAO's REPLACE conflict strategy.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `burner_spec` (`appliance_id`,`burner_id`,`burner_type`,`burner_stops`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: BurnerSpecEntity) {
        statement.bindText(1, entity.applianceId)
        statement.bindLong(2, entity.burnerId.toLong())
        // The converter result is nullable, so a null is written as SQL NULL instead of as a
        // number.
        val _tmpBurnerType: Int? = __dataTypeConverters.burnerTypeToInt(entity.burnerType)
        if (_tmpBurnerType == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpBurnerType.toLong())
        }
        statement.bindLong(4, entity.burnerStops.toLong())
      }
    }
  }

  /**
   * The arguments are the database, not read-only, and in a transaction.
   */
  public override suspend fun insert(entity: BurnerSpecEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBurnerSpecEntity.insert(_connection, entity)
  }

  public override suspend fun getByDeviceId(applianceId: String): List<BurnerSpecEntity> {
    // trimMargin strips the leading "|" margins. The blank lines that remain have no effect on the
    // SQL.
    val _sql: String = """
        |
        |            SELECT * FROM burner_spec
        |            WHERE appliance_id = ?
        |            ORDER BY burner_id
        |        
    """.trimMargin()
    // Read-only, with no transaction, because the query only selects.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, applianceId)
        // Column positions are looked up by name once before the loop, and the lookup throws if a
        // column is missing from the result.
        val _columnIndexOfApplianceId: Int = getColumnIndexOrThrow(_stmt, "appliance_id")
        val _columnIndexOfBurnerId: Int = getColumnIndexOrThrow(_stmt, "burner_id")
        val _columnIndexOfBurnerType: Int = getColumnIndexOrThrow(_stmt, "burner_type")
        val _columnIndexOfBurnerStops: Int = getColumnIndexOrThrow(_stmt, "burner_stops")
        val _result: MutableList<BurnerSpecEntity> = mutableListOf()
        // Each step() advances one row, so the list keeps the ORDER BY burner_id order.
        while (_stmt.step()) {
          val _item: BurnerSpecEntity
          val _tmpApplianceId: String
          _tmpApplianceId = _stmt.getText(_columnIndexOfApplianceId)
          val _tmpBurnerId: Int
          // SQLite returns INTEGER as a Long, and it is narrowed back to the entity's Int.
          _tmpBurnerId = _stmt.getLong(_columnIndexOfBurnerId).toInt()
          val _tmpBurnerType: BurnerType?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfBurnerType)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfBurnerType).toInt()
          }
          // A NULL column is handed to the converter as null.
          val _tmp_1: BurnerType? = __dataTypeConverters.intToBurnerType(_tmp)
          // burnerType is non-null in the entity, so a null from the converter aborts the whole
          // read with IllegalStateException instead of skipping the row.
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.syrerex.model.BurnerType', but it was NULL.")
          } else {
            _tmpBurnerType = _tmp_1
          }
          val _tmpBurnerStops: Int
          _tmpBurnerStops = _stmt.getLong(_columnIndexOfBurnerStops).toInt()
          // The arguments are positional, in the entity's constructor order.
          _item = BurnerSpecEntity(_tmpApplianceId,_tmpBurnerId,_tmpBurnerType,_tmpBurnerStops)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM burner_spec"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step() runs the DELETE, and there are no rows to read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteByDeviceId(applianceId: String) {
    val _sql: String = """
        |
        |            DELETE FROM burner_spec
        |            WHERE appliance_id = ?        
        |        
    """.trimMargin()
    // Runs as a write inside a transaction, like insert.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, applianceId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list because DataTypeConverters is created by this class itself.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
