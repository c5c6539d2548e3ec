/*
 * Implements TemperatureSpecDao on Room's SQLite connection. One insert adapter writes
 * TemperatureSpecEntity rows with INSERT OR REPLACE, getSpecs reads the rows for an appliance and
 * spec type back into entities, and three deletes remove rows by appliance, by appliance and type,
 * or all at once. A single DataTypeConverters instance turns spec types and temperatures into Int
 * column values on each write and bind, and back again on each read, so the two directions must
 * agree. Writes run as transactional work that is not read-only, while getSpecs runs read-only
 * without a transaction.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.syrerex.db.DataTypeConverters
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureSpecType
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class TemperatureSpecDao_Impl(
  __db: RoomDatabase,
) : TemperatureSpecDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfTemperatureSpecEntity: EntityInsertAdapter<TemperatureSpecEntity>

  /**
   * The insert adapter, getSpecs and deleteByApplianceAndType all share this one converter
   * instance.
   */
  private val __dataTypeConverters: DataTypeConverters = DataTypeConverters()
  init {
    this.__db = __db
    // The adapter is built once. bind fills placeholders 1 to 7 in the column order of
    // createQuery, so a new column must go into both at the same position. A row that conflicts
    // with an existing one on a key replaces it instead of failing.
    this.__insertionAdapterOfTemperatureSpecEntity = object : EntityInsertAdapter<TemperatureSpecEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `temperature_spec` (`appliance_id`,`spec_type`,`spec_id`,`min_temperature`,`max_temperature`,`default_temperature`,`step`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, `entity`: TemperatureSpecEntity) {
        statement.bindText(1, entity.applianceId)
        val _tmp: Int? = __dataTypeConverters.specTypeToInt(entity.specType)
        // A null converter result is stored as SQL NULL, and the three temperature columns below
        // follow the same pattern.
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmp.toLong())
        }
        // specId and step are plain Int fields, widened to Long because SQLiteStatement binds
        // integers only through bindLong.
        statement.bindLong(3, entity.specId.toLong())
        val _tmp_1: Int? = __dataTypeConverters.temperatureToInt(entity.minTemperature)
        if (_tmp_1 == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmp_1.toLong())
        }
        val _tmp_2: Int? = __dataTypeConverters.temperatureToInt(entity.maxTemperature)
        if (_tmp_2 == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmp_2.toLong())
        }
        val _tmp_3: Int? = __dataTypeConverters.temperatureToInt(entity.defaultTemperature)
        if (_tmp_3 == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmp_3.toLong())
        }
        statement.bindLong(7, entity.step.toLong())
      }
    }
  }

  public override suspend fun insert(entity: TemperatureSpecEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertionAdapterOfTemperatureSpecEntity.insert(_connection, entity)
  }

  public override suspend fun getSpecs(applianceId: String, specType: TemperatureSpecType):
      List<TemperatureSpecEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = """
            |
            |            SELECT * FROM temperature_spec
            |            WHERE appliance_id = ?
            |            AND spec_type = ?
            |            ORDER BY spec_id
            |        
            """.trimMargin()
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, applianceId)
      _argIndex = 2
      // If the converter maps specType to null, NULL is bound. Since spec_type = NULL is never
      // true in SQL, the query then returns an empty list.
      val _tmp: Int? = __dataTypeConverters.specTypeToInt(specType)
      if (_tmp == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, _tmp.toLong())
      }
      // Columns are looked up by name because SELECT * fixes no order. A renamed or dropped column
      // throws here before any row is read.
      val _columnIndexOfApplianceId: Int = getColumnIndexOrThrow(_stmt, "appliance_id")
      val _columnIndexOfSpecType: Int = getColumnIndexOrThrow(_stmt, "spec_type")
      val _columnIndexOfSpecId: Int = getColumnIndexOrThrow(_stmt, "spec_id")
      val _columnIndexOfMinTemperature: Int = getColumnIndexOrThrow(_stmt, "min_temperature")
      val _columnIndexOfMaxTemperature: Int = getColumnIndexOrThrow(_stmt, "max_temperature")
      val _columnIndexOfDefaultTemperature: Int = getColumnIndexOrThrow(_stmt, "default_temperature")
      val _columnIndexOfStep: Int = getColumnIndexOrThrow(_stmt, "step")
      val _result: MutableList<TemperatureSpecEntity> = mutableListOf()
      // Each step moves to the next row in spec_id order. When step returns false the loop ends,
      // leaving an empty list if nothing matched.
      while (_stmt.step()) {
        val _item: TemperatureSpecEntity
        val _tmpApplianceId: String
        _tmpApplianceId = _stmt.getText(_columnIndexOfApplianceId)
        val _tmpSpecType: TemperatureSpecType
        val _tmp_1: Int?
        if (_stmt.isNull(_columnIndexOfSpecType)) {
          _tmp_1 = null
        } else {
          // SQLite returns integers as Long, so toInt turns the value into the Int the converter
          // takes, as it was written.
          _tmp_1 = _stmt.getLong(_columnIndexOfSpecType).toInt()
        }
        val _tmp_2: TemperatureSpecType? = __dataTypeConverters.intToSpecType(_tmp_1)
        // A spec type or temperature that the converter cannot map back aborts the whole query
        // with IllegalStateException, so one bad row yields no list at all.
        if (_tmp_2 == null) {
          error("Expected NON-NULL 'com.syrerex.model.TemperatureSpecType', but it was NULL.")
        } else {
          _tmpSpecType = _tmp_2
        }
        val _tmpSpecId: Int
        // spec_id and step are read without a null check, and SQLite reads a NULL integer column
        // as 0.
        _tmpSpecId = _stmt.getLong(_columnIndexOfSpecId).toInt()
        val _tmpMinTemperature: Temperature
        val _tmp_3: Int?
        if (_stmt.isNull(_columnIndexOfMinTemperature)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _stmt.getLong(_columnIndexOfMinTemperature).toInt()
        }
        val _tmp_4: Temperature? = __dataTypeConverters.intToTemperature(_tmp_3)
        if (_tmp_4 == null) {
          error("Expected NON-NULL 'com.syrerex.model.Temperature', but it was NULL.")
        } else {
          _tmpMinTemperature = _tmp_4
        }
        val _tmpMaxTemperature: Temperature
        val _tmp_5: Int?
        if (_stmt.isNull(_columnIndexOfMaxTemperature)) {
          _tmp_5 = null
        } else {
          _tmp_5 = _stmt.getLong(_columnIndexOfMaxTemperature).toInt()
        }
        val _tmp_6: Temperature? = __dataTypeConverters.intToTemperature(_tmp_5)
        if (_tmp_6 == null) {
          error("Expected NON-NULL 'com.syrerex.model.Temperature', but it was NULL.")
        } else {
          _tmpMaxTemperature = _tmp_6
        }
        val _tmpDefaultTemperature: Temperature
        val _tmp_7: Int?
        if (_stmt.isNull(_columnIndexOfDefaultTemperature)) {
          _tmp_7 = null
        } else {
          _tmp_7 = _stmt.getLong(_columnIndexOfDefaultTemperature).toInt()
        }
        val _tmp_8: Temperature? = __dataTypeConverters.intToTemperature(_tmp_7)
        if (_tmp_8 == null) {
          error("Expected NON-NULL 'com.syrerex.model.Temperature', but it was NULL.")
        } else {
          _tmpDefaultTemperature = _tmp_8
        }
        val _tmpStep: Int
        _tmpStep = _stmt.getLong(_columnIndexOfStep).toInt()
        _item = TemperatureSpecEntity(
          applianceId = _tmpApplianceId,
          specType = _tmpSpecType,
          specId = _tmpSpecId,
          minTemperature = _tmpMinTemperature,
          maxTemperature = _tmpMaxTemperature,
          defaultTemperature = _tmpDefaultTemperature,
          step = _tmpStep,
        )
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Removes every spec type for the appliance in one statement. An unknown applianceId deletes
   * nothing and raises no error.
   */
  public override suspend fun deleteByAppliance(applianceId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        |
        |            DELETE FROM temperature_spec
        |            WHERE appliance_id = ?        
        |        
        """.trimMargin()
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, applianceId)
      _stmt.step()
    }
  }

  /**
   * Binds the spec type through the same converter as getSpecs, so a type that maps to null
   * matches no row and nothing is deleted.
   */
  public override suspend fun deleteByApplianceAndType(applianceId: String, specType: TemperatureSpecType): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        |
        |            DELETE FROM temperature_spec
        |            WHERE appliance_id = ?
        |            AND spec_type = ?
        |        
        """.trimMargin()
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, applianceId)
      _argIndex = 2
      val _tmp: Int? = __dataTypeConverters.specTypeToInt(specType)
      if (_tmp == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, _tmp.toLong())
      }
      _stmt.step()
    }
  }

  /**
   * Clears every row of temperature_spec, whatever the appliance.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM temperature_spec"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
