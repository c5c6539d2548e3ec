/*
 * Persists and reads appliance detail records in the appliance_details SQLite table through Room.
 * Each write is a suspending call that runs on a writable connection inside a transaction. insert
 * binds every entity field into a 21-parameter INSERT OR REPLACE, and the two delete calls issue
 * plain DELETE statements. The single read, getByApplianceId, blocks its caller, maps at most one
 * row back into an ApplianceDetailsEntity and returns null when nothing matches. Writes and reads
 * share one pair of converter instances, so the write path and the read path must encode each
 * column in exactly opposite ways.
 */
package com.syrerex.sdk.cloud.db

import kotlin.reflect.KClass
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.syrerex.ApplianceController
import com.syrerex.db.DataTypeConverters
import com.syrerex.model.DeviceClass
import com.syrerex.model.FuelType
import java.time.Duration

/**
 * These suppressions only silence compiler warnings on casts and projections; they change nothing
 * at runtime.
 */
@Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS", "REDUNDANT_PROJECTION")
class ApplianceDetailsDao_Impl(
  __db: RoomDatabase,
) : ApplianceDetailsDao {
  /**
   * All statements in this class run on connections taken from this database.
   */
  private val __db: RoomDatabase

  /**
   * This adapter is built once in init and reused by every insert, so the SQL text and the bind
   * order are fixed for the life of the object.
   */
  private val __insertAdapterOfApplianceDetailsEntity: EntityInsertAdapter<ApplianceDetailsEntity>

  /**
   * This single instance handles every bit-field column in both directions, so an encoding change
   * here affects both bind and getByApplianceId.
   */
  private val bitFieldTypeConverters: BitFieldTypeConverters = BitFieldTypeConverters()

  /**
   * This converter maps device class, region, stop-cooking duration and fuel type to and from
   * their column values, on both the write path and the read path.
   */
  private val dataTypeConverters: DataTypeConverters = DataTypeConverters()

  init {
    this.__db = __db
    // The adapter pairs the SQL text with a bind routine whose placeholder indexes must follow the
    // column order in that text.
    this.__insertAdapterOfApplianceDetailsEntity = object : EntityInsertAdapter<ApplianceDetailsEntity>() {
      // With INSERT OR REPLACE, SQLite deletes any existing row that conflicts on a primary key or
      // unique constraint and then inserts the new row, so a conflicting insert overwrites the old
      // row instead of failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `appliance_details` (`appliance_id`,`known_appliance_capabilities_fields`,`serial_number`,`grill_serial_number`,`software_version`,`hardware_version`,`display_name`,`sku`,`temp_unit`,`display_options`,`wifi_mac_address`,`other_capabilities`,`device_class`,`burner_count`,`control_interfaces`,`sensor_interfaces`,`region`,`stop_cooking_duration`,`fuel_type`,`max_wired_probes`,`max_wireless_probes`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Parameter indexes start at 1 and follow the column list in createQuery. Each nullable
      // field binds SQL NULL when it is null, so the column keeps no stale value after a replace.
      protected override fun bind(statement: SQLiteStatement, entity: ApplianceDetailsEntity) {
        // The appliance id and the known-capabilities field are bound with no null check, so the
        // entity's types must make both values non-null.
        statement.bindText(1, entity.applianceId)
        statement.bindLong(2, bitFieldTypeConverters.fieldsToDbValue(entity.knownApplianceCapabilitiesFields))
        val _tmpSerialNumber: String? = entity.serialNumber
        if (_tmpSerialNumber == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpSerialNumber)
        }
        val _tmpGrillSerialNumber: String? = entity.grillSerialNumber
        if (_tmpGrillSerialNumber == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpGrillSerialNumber)
        }
        val _tmpSoftwareVersion: String? = entity.softwareVersion
        if (_tmpSoftwareVersion == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpSoftwareVersion)
        }
        val _tmpHardwareVersion: String? = entity.hardwareVersion
        if (_tmpHardwareVersion == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpHardwareVersion)
        }
        val _tmpDisplayName: String? = entity.displayName
        if (_tmpDisplayName == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpDisplayName)
        }
        val _tmpSku: String? = entity.sku
        if (_tmpSku == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpSku)
        }
        // A Byte is widened to Long for binding, so a negative byte such as -1 is stored as -1,
        // not as 255.
        val _tmpTempUnit: Byte? = entity.tempUnit
        if (_tmpTempUnit == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpTempUnit.toLong())
        }
        val _tmpDisplayOption: Byte? = entity.displayOption
        if (_tmpDisplayOption == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpDisplayOption.toLong())
        }
        val _tmpWifiMacAddress: String? = entity.wifiMacAddress
        if (_tmpWifiMacAddress == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpWifiMacAddress)
        }
        val _tmpOtherCapabilities: Long? = entity.otherCapabilities
        if (_tmpOtherCapabilities == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpOtherCapabilities)
        }
        val _tmpDeviceClass: DeviceClass? = entity.deviceClass
        // The converter's result decides the binding, not the raw field: a null result binds NULL,
        // and any other result is stored as an integer.
        val _tmp: Int? = dataTypeConverters.deviceClassToInt(_tmpDeviceClass)
        if (_tmp == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmp.toLong())
        }
        val _tmpBurnerCount: Int? = entity.burnerCount
        if (_tmpBurnerCount == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpBurnerCount.toLong())
        }
        val _tmpControlInterfaces = entity.controlInterfaces
        // The interface sets are stored as a single integer produced by the converter. A null
        // result leaves the column NULL.
        val _tmp_1: Long? = bitFieldTypeConverters.controlInterfacesToDbValue(_tmpControlInterfaces)
        if (_tmp_1 == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmp_1)
        }
        val _tmpSensorInterfaces = entity.sensorInterfaces
        val _tmp_2: Long? = bitFieldTypeConverters.sensorInterfacesToDbValue(_tmpSensorInterfaces)
        if (_tmp_2 == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmp_2)
        }
        val _tmpRegion: ApplianceController.Region? = entity.region
        val _tmp_3: Int? = dataTypeConverters.regionToInt(_tmpRegion)
        if (_tmp_3 == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, _tmp_3.toLong())
        }
        val _tmpStopCookingDuration: Duration? = entity.stopCookingDuration
        // The duration is stored as a floating-point value in the converter's chosen unit, and
        // doubleToDuration must reverse that same unit on read.
        val _tmp_4: Double? = dataTypeConverters.durationToDouble(_tmpStopCookingDuration)
        if (_tmp_4 == null) {
          statement.bindNull(18)
        } else {
          statement.bindDouble(18, _tmp_4)
        }
        val _tmpFuelType: FuelType? = entity.fuelType
        val _tmp_5: Int? = dataTypeConverters.fuelTypeToInt(_tmpFuelType)
        if (_tmp_5 == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, _tmp_5.toLong())
        }
        val _tmpMaxWiredProbes: Int? = entity.maxWiredProbes
        if (_tmpMaxWiredProbes == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, _tmpMaxWiredProbes.toLong())
        }
        val _tmpMaxWirelessProbes: Int? = entity.maxWirelessProbes
        if (_tmpMaxWirelessProbes == null) {
          statement.bindNull(21)
        } else {
          statement.bindLong(21, _tmpMaxWirelessProbes.toLong())
        }
      }
    }
  }

  /**
   * Runs as a write inside a transaction (read-only false, transaction true) and suspends instead
   * of blocking the caller.
   */
  public override suspend fun insert(entity: ApplianceDetailsEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfApplianceDetailsEntity.insert(_connection, entity)
  }

  /**
   * With no WHERE clause, this removes every row in the table. It runs as a write inside a
   * transaction.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM appliance_details")
    try {
      // A single step runs the DELETE to completion because it returns no rows. The finally block
      // closes the statement even if the step throws.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun deleteByApplianceId(applianceId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM appliance_details WHERE appliance_id = ?")
    try {
      // The id is bound as a parameter, not joined into the SQL, so quotes in the id cannot change
      // the statement. An id that matches no row deletes nothing and raises no error.
      _stmt.bindText(1, applianceId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  // Runs the interface's default replaceAll inside a single transaction.
  public override suspend fun replaceAll(entity: ApplianceDetailsEntity): Unit = performInTransactionSuspending(__db) {
    // Any statements the default body issues share this one transaction, so an exception partway
    // through rolls them all back together.
    super.replaceAll(entity)
  }

  /**
   * This is not a suspend function: the caller's thread waits until the row is read and mapped.
   */
  public override fun getByApplianceId(applianceId: String): ApplianceDetailsEntity? {
    val _sql: String = "SELECT * FROM appliance_details WHERE appliance_id = ?"
    // The flags request a read-only connection with no transaction; the single SELECT does not
    // need one.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, applianceId)
        // Columns are looked up by name, not position, so SELECT * keeps working if the table's
        // column order changes. A missing column throws before any row is read.
        val _columnIndexOfApplianceId: Int = getColumnIndexOrThrow(_stmt, "appliance_id")
        val _columnIndexOfKnownApplianceCapabilitiesFields: Int = getColumnIndexOrThrow(_stmt, "known_appliance_capabilities_fields")
        val _columnIndexOfSerialNumber: Int = getColumnIndexOrThrow(_stmt, "serial_number")
        val _columnIndexOfGrillSerialNumber: Int = getColumnIndexOrThrow(_stmt, "grill_serial_number")
        val _columnIndexOfSoftwareVersion: Int = getColumnIndexOrThrow(_stmt, "software_version")
        val _columnIndexOfHardwareVersion: Int = getColumnIndexOrThrow(_stmt, "hardware_version")
        val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "display_name")
        val _columnIndexOfSku: Int = getColumnIndexOrThrow(_stmt, "sku")
        val _columnIndexOfTempUnit: Int = getColumnIndexOrThrow(_stmt, "temp_unit")
        // The column is named display_options, while the entity field is displayOption. The same
        // name must appear here and in the INSERT column list.
        val _columnIndexOfDisplayOption: Int = getColumnIndexOrThrow(_stmt, "display_options")
        val _columnIndexOfWifiMacAddress: Int = getColumnIndexOrThrow(_stmt, "wifi_mac_address")
        val _columnIndexOfOtherCapabilities: Int = getColumnIndexOrThrow(_stmt, "other_capabilities")
        val _columnIndexOfDeviceClass: Int = getColumnIndexOrThrow(_stmt, "device_class")
        val _columnIndexOfBurnerCount: Int = getColumnIndexOrThrow(_stmt, "burner_count")
        val _columnIndexOfControlInterfaces: Int = getColumnIndexOrThrow(_stmt, "control_interfaces")
        val _columnIndexOfSensorInterfaces: Int = getColumnIndexOrThrow(_stmt, "sensor_interfaces")
        val _columnIndexOfRegion: Int = getColumnIndexOrThrow(_stmt, "region")
        val _columnIndexOfStopCookingDuration: Int = getColumnIndexOrThrow(_stmt, "stop_cooking_duration")
        val _columnIndexOfFuelType: Int = getColumnIndexOrThrow(_stmt, "fuel_type")
        val _columnIndexOfMaxWiredProbes: Int = getColumnIndexOrThrow(_stmt, "max_wired_probes")
        val _columnIndexOfMaxWirelessProbes: Int = getColumnIndexOrThrow(_stmt, "max_wireless_probes")
        val _result: ApplianceDetailsEntity?
        if (_stmt.step()) {
          val _tmpApplianceId: String
          _tmpApplianceId = _stmt.getText(_columnIndexOfApplianceId)
          val _tmp: Long
          _tmp = _stmt.getLong(_columnIndexOfKnownApplianceCapabilitiesFields)
          // This column is read with no NULL check. Under SQLite's type conversion, getLong reads
          // NULL as 0, so a NULL here reaches the converter as 0.
          val _tmpKnownApplianceCapabilitiesFields = bitFieldTypeConverters.dbValueToFields(_tmp)
          val _tmpSerialNumber: String?
          if (_stmt.isNull(_columnIndexOfSerialNumber)) {
            _tmpSerialNumber = null
          } else {
            _tmpSerialNumber = _stmt.getText(_columnIndexOfSerialNumber)
          }
          val _tmpGrillSerialNumber: String?
          if (_stmt.isNull(_columnIndexOfGrillSerialNumber)) {
            _tmpGrillSerialNumber = null
          } else {
            _tmpGrillSerialNumber = _stmt.getText(_columnIndexOfGrillSerialNumber)
          }
          val _tmpSoftwareVersion: String?
          if (_stmt.isNull(_columnIndexOfSoftwareVersion)) {
            _tmpSoftwareVersion = null
          } else {
            _tmpSoftwareVersion = _stmt.getText(_columnIndexOfSoftwareVersion)
          }
          val _tmpHardwareVersion: String?
          if (_stmt.isNull(_columnIndexOfHardwareVersion)) {
            _tmpHardwareVersion = null
          } else {
            _tmpHardwareVersion = _stmt.getText(_columnIndexOfHardwareVersion)
          }
          val _tmpDisplayName: String?
          if (_stmt.isNull(_columnIndexOfDisplayName)) {
            _tmpDisplayName = null
          } else {
            _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
          }
          val _tmpSku: String?
          if (_stmt.isNull(_columnIndexOfSku)) {
            _tmpSku = null
          } else {
            _tmpSku = _stmt.getText(_columnIndexOfSku)
          }
          val _tmpTempUnit: Byte?
          if (_stmt.isNull(_columnIndexOfTempUnit)) {
            _tmpTempUnit = null
          } else {
            val _tmp_1: Int
            // The stored integer is narrowed twice, from Long to Int and then to Byte, keeping
            // only the low 8 bits. For example, a stored 300 reads back as 44 (300 - 256), while
            // values from -128 to 127 round-trip unchanged.
            _tmp_1 = _stmt.getLong(_columnIndexOfTempUnit).toInt()
            _tmpTempUnit = _tmp_1.toByte()
          }
          val _tmpDisplayOption: Byte?
          if (_stmt.isNull(_columnIndexOfDisplayOption)) {
            _tmpDisplayOption = null
          } else {
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfDisplayOption).toInt()
            _tmpDisplayOption = _tmp_2.toByte()
          }
          val _tmpWifiMacAddress: String?
          if (_stmt.isNull(_columnIndexOfWifiMacAddress)) {
            _tmpWifiMacAddress = null
          } else {
            _tmpWifiMacAddress = _stmt.getText(_columnIndexOfWifiMacAddress)
          }
          val _tmpOtherCapabilities: Long?
          if (_stmt.isNull(_columnIndexOfOtherCapabilities)) {
            _tmpOtherCapabilities = null
          } else {
            _tmpOtherCapabilities = _stmt.getLong(_columnIndexOfOtherCapabilities)
          }
          val _tmpDeviceClass: DeviceClass?
          val _tmp_3: Int?
          if (_stmt.isNull(_columnIndexOfDeviceClass)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfDeviceClass).toInt()
          }
          // The converter receives null when the column is NULL, so it decides what a missing
          // device class becomes. Unlike the plain nullable fields, this field is not forced to
          // null here.
          _tmpDeviceClass = dataTypeConverters.intToDeviceClass(_tmp_3)
          val _tmpBurnerCount: Int?
          if (_stmt.isNull(_columnIndexOfBurnerCount)) {
            _tmpBurnerCount = null
          } else {
            val _tmp_4: Int
            // toInt keeps only the low 32 bits of the stored Long. For example, 4294967297 (2^32 +
            // 1) would read back as 1.
            _tmp_4 = _stmt.getLong(_columnIndexOfBurnerCount).toInt()
            _tmpBurnerCount = _tmp_4
          }
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfControlInterfaces)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfControlInterfaces)
          }
          // The interface sets, like region, duration and fuel type below, go through their
          // converters even when the column is NULL, so each converter sets the field's value for
          // a missing column.
          val _tmpControlInterfaces = bitFieldTypeConverters.dbValueToControlInterfaces(_tmp_5)
          val _tmp_6: Long?
          if (_stmt.isNull(_columnIndexOfSensorInterfaces)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfSensorInterfaces)
          }
          val _tmpSensorInterfaces = bitFieldTypeConverters.dbValueToSensorInterfaces(_tmp_6)
          val _tmpRegion: ApplianceController.Region?
          val _tmp_7: Int?
          if (_stmt.isNull(_columnIndexOfRegion)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfRegion).toInt()
          }
          _tmpRegion = dataTypeConverters.intToRegion(_tmp_7)
          val _tmpStopCookingDuration: Duration?
          val _tmp_8: Double?
          if (_stmt.isNull(_columnIndexOfStopCookingDuration)) {
            _tmp_8 = null
          } else {
            _tmp_8 = _stmt.getDouble(_columnIndexOfStopCookingDuration)
          }
          _tmpStopCookingDuration = dataTypeConverters.doubleToDuration(_tmp_8)
          val _tmpFuelType: FuelType?
          val _tmp_9: Int?
          if (_stmt.isNull(_columnIndexOfFuelType)) {
            _tmp_9 = null
          } else {
            _tmp_9 = _stmt.getLong(_columnIndexOfFuelType).toInt()
          }
          _tmpFuelType = dataTypeConverters.intToFuelType(_tmp_9)
          val _tmpMaxWiredProbes: Int?
          if (_stmt.isNull(_columnIndexOfMaxWiredProbes)) {
            _tmpMaxWiredProbes = null
          } else {
            val _tmp_10: Int
            _tmp_10 = _stmt.getLong(_columnIndexOfMaxWiredProbes).toInt()
            _tmpMaxWiredProbes = _tmp_10
          }
          val _tmpMaxWirelessProbes: Int?
          if (_stmt.isNull(_columnIndexOfMaxWirelessProbes)) {
            _tmpMaxWirelessProbes = null
          } else {
            val _tmp_11: Int
            _tmp_11 = _stmt.getLong(_columnIndexOfMaxWirelessProbes).toInt()
            _tmpMaxWirelessProbes = _tmp_11
          }
          // Arguments are passed by name, so their order here does not depend on the column order.
          _result = ApplianceDetailsEntity(
            applianceId = _tmpApplianceId,
            knownApplianceCapabilitiesFields = _tmpKnownApplianceCapabilitiesFields,
            serialNumber = _tmpSerialNumber,
            grillSerialNumber = _tmpGrillSerialNumber,
            softwareVersion = _tmpSoftwareVersion,
            hardwareVersion = _tmpHardwareVersion,
            displayName = _tmpDisplayName,
            sku = _tmpSku,
            tempUnit = _tmpTempUnit,
            displayOption = _tmpDisplayOption,
            wifiMacAddress = _tmpWifiMacAddress,
            otherCapabilities = _tmpOtherCapabilities,
            deviceClass = _tmpDeviceClass,
            burnerCount = _tmpBurnerCount,
            controlInterfaces = _tmpControlInterfaces,
            sensorInterfaces = _tmpSensorInterfaces,
            region = _tmpRegion,
            stopCookingDuration = _tmpStopCookingDuration,
            fuelType = _tmpFuelType,
            maxWiredProbes = _tmpMaxWiredProbes,
            maxWirelessProbes = _tmpMaxWirelessProbes,
          )
        } else {
          // A missing appliance yields null, not an exception.
          _result = null
        }
        // This returns from the performBlocking lambda only, and that value then becomes the
        // function's result.
        return@performBlocking _result
      } finally {
        // The statement is closed on every path, including when a column lookup or a converter
        // throws.
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The list is empty, so this class needs no converter instances supplied from outside; it
     * builds its own two converters as fields.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
