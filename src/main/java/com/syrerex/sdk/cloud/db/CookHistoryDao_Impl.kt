/*
 * Stores and reads cook-history records in two SQLite tables through Room: boot_time rows carrying
 * an appliance id, a session id and a boot count, and snapshot rows that point at a boot_time row
 * through boot_time_id. Writes go through two insert adapters built once in init, each binding an
 * entity's fields to an INSERT OR REPLACE statement. Reads prepare a statement per call, bind
 * arguments by position, map columns into entities and close the statement in a finally block.
 * Duration and Instant values pass through DataTypeConverters as doubles, and the slot and data
 * types through their own converters as integers, so the same converters must serve both reads and
 * writes. Methods that call the superclass body run it inside one transaction, while the rest run
 * a single prepared statement.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.AmbiguousColumnResolver
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.syrerex.cookhistory.SessionSnapshots
import com.syrerex.db.DataTypeConverters

import java.time.Duration
import java.time.Instant

import kotlin.reflect.KClass

/**
 * Implements the abstract CookHistoryDao over the given RoomDatabase. Each query and insert
 * borrows a connection from that database through performSuspending or
 * performInTransactionSuspending, so this object keeps no connection of its own.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL", "CanBeVal"])
internal class CookHistoryDao_Impl(
  __db: RoomDatabase,
) : CookHistoryDao() {
  /**
   * Set once in init from the constructor argument. Each method passes it to the Room helpers that
   * open a connection, pick read or write mode and manage the transaction.
   */
  private val __db: RoomDatabase

  /**
   * Converts Duration and Instant to and from the Double kept in time_since_boot and timestamp. A
   * null result on write binds SQL NULL, and a null result on read raises IllegalStateException
   * because the entities hold non-null values.
   */
  private val __dataTypeConverters: DataTypeConverters = DataTypeConverters()

  /**
   * Maps SnapshotSlotType to the integer stored in slot_type and back. Reads fetch the column as a
   * Long and narrow it to Int before calling the converter.
   */
  private val __snapshotSlotTypeConverter: SnapshotSlotTypeConverter = SnapshotSlotTypeConverter()

  /**
   * Maps SnapshotDataType to the integer stored in data_type and back, following the same
   * Long-to-Int narrowing on read as the slot type.
   */
  private val __snapshotDataTypeConverter: SnapshotDataTypeConverter = SnapshotDataTypeConverter()

  /**
   * Built once in init and reused by each insertBootTime call. It owns both the SQL and the order
   * in which BootTimeEntity fields are bound.
   */
  private val __insertionAdapterOfBootTimeEntity: EntityInsertAdapter<BootTimeEntity>

  /**
   * Built once in init and reused by insertSnapshots for every entity in the list. It owns the
   * snapshot SQL and its binding order.
   */
  private val __insertionAdapterOfSnapshotEntity: EntityInsertAdapter<SnapshotEntity>
  init {
    this.__db = __db
    this.__insertionAdapterOfBootTimeEntity = object : EntityInsertAdapter<BootTimeEntity>() {
      // The id placeholder is wrapped in nullif(?, 0), so an entity whose id is 0 is inserted with
      // a NULL id and the table supplies the key. A nonzero id is written as given and, under OR
      // REPLACE, overwrites any row it conflicts with.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `boot_time` (`id`,`appliance_id`,`cook_history_session_id`,`boot_count`,`time_since_boot`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?)"

      // Binds by 1-based position in the column order of the INSERT above, so reordering one list
      // without the other writes values into the wrong columns. Example: id 0 binds 0 at position
      // 1, which nullif turns into NULL.
      protected override fun bind(statement: SQLiteStatement, entity: BootTimeEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.applianceId)
        statement.bindText(3, entity.cookHistorySessionId)
        statement.bindLong(4, entity.bootCount)
        // If the converter returns null, NULL is bound instead of a double. The timestamp below
        // follows the same pattern.
        val _tmpTimeSinceBoot: Double? =
            __dataTypeConverters.durationToDouble(entity.timeSinceBoot)
        if (_tmpTimeSinceBoot == null) {
          statement.bindNull(5)
        } else {
          statement.bindDouble(5, _tmpTimeSinceBoot)
        }
        val _tmpTimestamp: Double? = __dataTypeConverters.instantToDouble(entity.timestamp)
        if (_tmpTimestamp == null) {
          statement.bindNull(6)
        } else {
          statement.bindDouble(6, _tmpTimestamp)
        }
      }
    }
    this.__insertionAdapterOfSnapshotEntity = object : EntityInsertAdapter<SnapshotEntity>() {
      // There is no nullif here, so all ten columns, boot_time_id included, are bound exactly as
      // given. OR REPLACE removes any existing row that conflicts with a unique key of the
      // snapshot table before writing the new one.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `snapshot` (`boot_time_id`,`time_since_boot`,`slot_type`,`slot_index`,`slot_serial`,`slot_sku`,`slot_label`,`timer_id`,`data_type`,`data_value`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      // Positions 1 to 10 follow the column list in createQuery, from boot_time_id first to
      // data_value last.
      protected override fun bind(statement: SQLiteStatement, entity: SnapshotEntity) {
        statement.bindLong(1, entity.bootTimeId)
        val _tmpTimeSinceBoot: Double? =
            __dataTypeConverters.durationToDouble(entity.timeSinceBoot)
        if (_tmpTimeSinceBoot == null) {
          statement.bindNull(2)
        } else {
          statement.bindDouble(2, _tmpTimeSinceBoot)
        }
        // slot_type is stored as the converter's Int widened to Long, and the read paths narrow it
        // back with toInt().
        statement.bindLong(3,
            __snapshotSlotTypeConverter.toDatabaseValue(entity.slotType).toLong())
        statement.bindLong(4, entity.slotIndex.toLong())
        // The three slot strings are nullable and are bound as NULL when absent. For the same
        // reason, the read paths test isNull before calling getText.
        val _tmpSlotSerial: String? = entity.slotSerial
        if (_tmpSlotSerial == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpSlotSerial)
        }
        val _tmpSlotSku: String? = entity.slotSku
        if (_tmpSlotSku == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpSlotSku)
        }
        val _tmpSlotLabel: String? = entity.slotLabel
        if (_tmpSlotLabel == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpSlotLabel)
        }
        // timer_id is the only nullable integer here. An absent value becomes NULL rather than 0,
        // and reads turn NULL back into null, so the two stay distinct.
        val _tmpTimerId: Int? = entity.timerId
        if (_tmpTimerId == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpTimerId.toLong())
        }
        statement.bindLong(9,
            __snapshotDataTypeConverter.toDatabaseValue(entity.dataType).toLong())
        // data_value is a raw Long bound with no conversion, unlike data_type at position 9, whose
        // value goes through its converter.
        statement.bindLong(10, entity.dataValue)
      }
    }
  }

  /**
   * Runs the superclass body inside one transaction, so every statement it issues for this
   * appliance commits together or, if it throws, rolls back together.
   */
  public override suspend fun deleteAllByAppliance(applianceId: String): Unit =
      performInTransactionSuspending(__db) {
    super@CookHistoryDao_Impl.deleteAllByAppliance(applianceId)
  }

  /**
   * Delegates to the superclass inside a single transaction, so any reads and writes it makes see
   * one database state and commit as one unit. The returned BootTimeEntity is passed through
   * unchanged.
   */
  public override suspend fun upsertBootTime(
    applianceId: String,
    cookHistorySessionId: String?,
    bootCount: Long,
    timeSinceBoot: Duration,
    timestamp: Instant,
  ): BootTimeEntity = performInTransactionSuspending(__db) {
    super@CookHistoryDao_Impl.upsertBootTime(applianceId, cookHistorySessionId, bootCount,
        timeSinceBoot, timestamp)
  }

  /**
   * Wraps the superclass call in a transaction, so a SessionSnapshots batch is committed once, and
   * a failure part way through leaves none of it written.
   */
  public override suspend fun upsertSnapshotsToCache(applianceId: String,
      snapshots: SessionSnapshots): Unit = performInTransactionSuspending(__db) {
    super@CookHistoryDao_Impl.upsertSnapshotsToCache(applianceId, snapshots)
  }

  /**
   * Returns every boot_time row that matches both ids, in ascending boot_count, and an empty list
   * rather than null when nothing matches. It runs read-only and outside a transaction.
   */
  public override suspend fun getBootTimes(applianceId: String, cookHistorySessionId: String):
      List<BootTimeEntity> {
    val _sql: String = """
        |
        |        SELECT * FROM boot_time
        |        WHERE appliance_id = ?
        |        AND cook_history_session_id = ?
        |        ORDER BY boot_count
        |        
    """.trimMargin()
    // The connection is valid only inside this block. The statement is closed in finally, so a
    // mapping error still releases it.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, applianceId)
        _argIndex = 2
        _stmt.bindText(_argIndex, cookHistorySessionId)
        // Indexes are resolved by name once per query rather than once per row. A missing column
        // throws here before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfApplianceId: Int = getColumnIndexOrThrow(_stmt, "appliance_id")
        val _columnIndexOfCookHistorySessionId: Int = getColumnIndexOrThrow(_stmt,
            "cook_history_session_id")
        val _columnIndexOfBootCount: Int = getColumnIndexOrThrow(_stmt, "boot_count")
        val _columnIndexOfTimeSinceBoot: Int = getColumnIndexOrThrow(_stmt, "time_since_boot")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: MutableList<BootTimeEntity> = mutableListOf()
        // Each step() advances one row and false ends the loop, so zero matches yields the empty
        // list.
        while (_stmt.step()) {
          val _item: BootTimeEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpApplianceId: String
          _tmpApplianceId = _stmt.getText(_columnIndexOfApplianceId)
          val _tmpCookHistorySessionId: String
          _tmpCookHistorySessionId = _stmt.getText(_columnIndexOfCookHistorySessionId)
          val _tmpBootCount: Long
          _tmpBootCount = _stmt.getLong(_columnIndexOfBootCount)
          val _tmpTimeSinceBoot: Duration
          val _tmp: Double?
          if (_stmt.isNull(_columnIndexOfTimeSinceBoot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getDouble(_columnIndexOfTimeSinceBoot)
          }
          // A NULL column, or a converter that returns null, stops the whole read with
          // IllegalStateException instead of skipping the row, because BootTimeEntity requires a
          // value.
          _tmpTimeSinceBoot = __dataTypeConverters.doubleToDuration(_tmp)
                  ?: error("Expected NON-NULL 'java.time.Duration', but it was NULL.")
          val _tmpTimestamp: Instant
          val _tmp_1: Double?
          if (_stmt.isNull(_columnIndexOfTimestamp)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getDouble(_columnIndexOfTimestamp)
          }
          _tmpTimestamp = __dataTypeConverters.doubleToInstant(_tmp_1)
                  ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          // Constructor arguments are positional: id, appliance id, session id, boot count, time
          // since boot, timestamp. They must match BootTimeEntity's parameter order.
          _item =
              BootTimeEntity(_tmpId,_tmpApplianceId,_tmpCookHistorySessionId,_tmpBootCount,_tmpTimeSinceBoot,_tmpTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up the row for one boot of a session and returns null when no row matches. If several
   * rows share the three values, only the first one step() returns is used, and the query has no
   * ORDER BY to fix which one that is.
   */
  public override suspend fun getBootTime(
    applianceId: String,
    cookHistorySessionId: String,
    bootCount: Long,
  ): BootTimeEntity? {
    val _sql: String = """
        |
        |        SELECT * FROM boot_time
        |        WHERE appliance_id = ?
        |        AND cook_history_session_id = ?
        |        AND boot_count = ?
        |        
    """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Placeholders are bound 1-based in the order they appear in the WHERE clause: appliance
        // id, then session id, then boot count.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, applianceId)
        _argIndex = 2
        _stmt.bindText(_argIndex, cookHistorySessionId)
        _argIndex = 3
        _stmt.bindLong(_argIndex, bootCount)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfApplianceId: Int = getColumnIndexOrThrow(_stmt, "appliance_id")
        val _columnIndexOfCookHistorySessionId: Int = getColumnIndexOrThrow(_stmt,
            "cook_history_session_id")
        val _columnIndexOfBootCount: Int = getColumnIndexOrThrow(_stmt, "boot_count")
        val _columnIndexOfTimeSinceBoot: Int = getColumnIndexOrThrow(_stmt, "time_since_boot")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: BootTimeEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpApplianceId: String
          _tmpApplianceId = _stmt.getText(_columnIndexOfApplianceId)
          val _tmpCookHistorySessionId: String
          _tmpCookHistorySessionId = _stmt.getText(_columnIndexOfCookHistorySessionId)
          val _tmpBootCount: Long
          _tmpBootCount = _stmt.getLong(_columnIndexOfBootCount)
          val _tmpTimeSinceBoot: Duration
          val _tmp: Double?
          if (_stmt.isNull(_columnIndexOfTimeSinceBoot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getDouble(_columnIndexOfTimeSinceBoot)
          }
          _tmpTimeSinceBoot = __dataTypeConverters.doubleToDuration(_tmp)
                  ?: error("Expected NON-NULL 'java.time.Duration', but it was NULL.")
          val _tmpTimestamp: Instant
          val _tmp_1: Double?
          if (_stmt.isNull(_columnIndexOfTimestamp)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getDouble(_columnIndexOfTimestamp)
          }
          _tmpTimestamp = __dataTypeConverters.doubleToInstant(_tmp_1)
                  ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          _result =
              BootTimeEntity(_tmpId,_tmpApplianceId,_tmpCookHistorySessionId,_tmpBootCount,_tmpTimeSinceBoot,_tmpTimestamp)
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
   * Returns the snapshots of one boot whose time_since_boot lies in the half-open range [min,
   * max), grouped under their BootTimeEntity. Example: bounds that convert to 10.0 and 20.0
   * include a snapshot stored at 10.0 and exclude one at 20.0. Equal bounds always give an empty
   * map.
   */
  public override suspend fun getSnapshotsBetween(
    applianceId: String,
    cookHistorySessionId: String,
    bootCount: Long,
    minTimeSinceBootInclusive: Duration,
    maxTimeSinceBootExclusive: Duration,
  ): Map<BootTimeEntity, List<SnapshotEntity>> {
    // The inner JOIN keeps only boot_time rows that have at least one snapshot in range. A boot
    // with no such snapshot is therefore absent from the map rather than mapped to an empty list.
    val _sql: String = """
        |
        |        SELECT * FROM boot_time
        |        JOIN snapshot ON
        |            snapshot.boot_time_id =
        |            boot_time.id
        |        WHERE boot_time.appliance_id = ?
        |        AND boot_time.cook_history_session_id = ?
        |        AND boot_time.boot_count = ?
        |        AND snapshot.time_since_boot >= ?
        |        AND snapshot.time_since_boot < ?
        |        ORDER BY snapshot.time_since_boot
        |        
    """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, applianceId)
        _argIndex = 2
        _stmt.bindText(_argIndex, cookHistorySessionId)
        _argIndex = 3
        _stmt.bindLong(_argIndex, bootCount)
        _argIndex = 4
        // The bounds go through the same converter as the stored values, so the comparison happens
        // on converted doubles. A null conversion binds NULL, and a comparison with NULL matches
        // no row, which gives an empty map.
        val _tmp: Double? =
            __dataTypeConverters.durationToDouble(minTimeSinceBootInclusive)
        if (_tmp == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindDouble(_argIndex, _tmp)
        }
        _argIndex = 5
        val _tmp_1: Double? =
            __dataTypeConverters.durationToDouble(maxTimeSinceBootExclusive)
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindDouble(_argIndex, _tmp_1)
        }
        // Both tables have a time_since_boot column, so the joined columns are resolved per table.
        val _columnIndices: Array<IntArray> = AmbiguousColumnResolver.resolve(_stmt.getColumnNames(),
            arrayOf(arrayOf("id", "appliance_id", "cook_history_session_id", "boot_count",
            "time_since_boot", "timestamp"), arrayOf("time_since_boot", "boot_time_id", "slot_type",
            "slot_index", "slot_serial", "slot_sku", "slot_label", "timer_id", "data_type",
            "data_value")))
        // Row 0 of the resolved indices follows the boot_time name list and row 1 the snapshot
        // list, in the order given above. So _1 is boot_time's time_since_boot and _2 is the
        // snapshot's.
        val _columnIndexOfId: Int = _columnIndices[0][0]
        val _columnIndexOfApplianceId: Int = _columnIndices[0][1]
        val _columnIndexOfCookHistorySessionId: Int = _columnIndices[0][2]
        val _columnIndexOfBootCount: Int = _columnIndices[0][3]
        val _columnIndexOfTimeSinceBoot_1: Int = _columnIndices[0][4]
        val _columnIndexOfTimestamp: Int = _columnIndices[0][5]
        val _columnIndexOfTimeSinceBoot_2: Int = _columnIndices[1][0]
        val _columnIndexOfBootTimeId: Int = _columnIndices[1][1]
        val _columnIndexOfSlotType: Int = _columnIndices[1][2]
        val _columnIndexOfSlotIndex: Int = _columnIndices[1][3]
        val _columnIndexOfSlotSerial: Int = _columnIndices[1][4]
        val _columnIndexOfSlotSku: Int = _columnIndices[1][5]
        val _columnIndexOfSlotLabel: Int = _columnIndices[1][6]
        val _columnIndexOfTimerId: Int = _columnIndices[1][7]
        val _columnIndexOfDataType: Int = _columnIndices[1][8]
        val _columnIndexOfDataValue: Int = _columnIndices[1][9]
        // mutableMapOf keeps insertion order, so keys appear in the order of their first in-range
        // snapshot. Each list stays in ascending time_since_boot because of the ORDER BY.
        val _resultMap: MutableMap<BootTimeEntity, MutableList<SnapshotEntity>> = mutableMapOf()
        while (_stmt.step()) {
          val _key: BootTimeEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpApplianceId: String
          _tmpApplianceId = _stmt.getText(_columnIndexOfApplianceId)
          val _tmpCookHistorySessionId: String
          _tmpCookHistorySessionId = _stmt.getText(_columnIndexOfCookHistorySessionId)
          val _tmpBootCount: Long
          _tmpBootCount = _stmt.getLong(_columnIndexOfBootCount)
          val _tmpTimeSinceBoot: Duration
          val _tmp_2: Double?
          if (_stmt.isNull(_columnIndexOfTimeSinceBoot_1)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getDouble(_columnIndexOfTimeSinceBoot_1)
          }
          _tmpTimeSinceBoot = __dataTypeConverters.doubleToDuration(_tmp_2)
                  ?: error("Expected NON-NULL 'java.time.Duration', but it was NULL.")
          val _tmpTimestamp: Instant
          val _tmp_3: Double?
          if (_stmt.isNull(_columnIndexOfTimestamp)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getDouble(_columnIndexOfTimestamp)
          }
          _tmpTimestamp = __dataTypeConverters.doubleToInstant(_tmp_3)
                  ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          // The key is rebuilt for every row, and rows are grouped by BootTimeEntity's equals and
          // hashCode. Joined rows with the same boot_time values therefore land in one list.
          _key =
              BootTimeEntity(_tmpId,_tmpApplianceId,_tmpCookHistorySessionId,_tmpBootCount,_tmpTimeSinceBoot,_tmpTimestamp)
          // The key is added with an empty list before the snapshot columns are checked, so a key
          // can exist even when its snapshot is skipped below.
          val _values: MutableList<SnapshotEntity>?
          if (_resultMap.containsKey(_key)) {
            _values = _resultMap.getValue(_key)
          } else {
            _values = mutableListOf()
            _resultMap.put(_key, _values)
          }
          // A row whose snapshot columns are all NULL adds no SnapshotEntity. Its key keeps the
          // list made above, which may stay empty.
          if (_stmt.isNull(_columnIndexOfTimeSinceBoot_2) &&
              _stmt.isNull(_columnIndexOfBootTimeId) && _stmt.isNull(_columnIndexOfSlotType) &&
              _stmt.isNull(_columnIndexOfSlotIndex) && _stmt.isNull(_columnIndexOfSlotSerial) &&
              _stmt.isNull(_columnIndexOfSlotSku) && _stmt.isNull(_columnIndexOfSlotLabel) &&
              _stmt.isNull(_columnIndexOfTimerId) && _stmt.isNull(_columnIndexOfDataType) &&
              _stmt.isNull(_columnIndexOfDataValue)) {
            continue
          }
          val _item_1: SnapshotEntity
          val _tmpTimeSinceBoot_1: Duration
          val _tmp_4: Double?
          if (_stmt.isNull(_columnIndexOfTimeSinceBoot_2)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getDouble(_columnIndexOfTimeSinceBoot_2)
          }
          // The same null rule applies as for the boot_time column: a NULL snapshot
          // time_since_boot aborts the whole query with IllegalStateException.
          _tmpTimeSinceBoot_1 = __dataTypeConverters.doubleToDuration(_tmp_4)
                  ?: error("Expected NON-NULL 'java.time.Duration', but it was NULL.")
          val _tmpBootTimeId: Long
          _tmpBootTimeId = _stmt.getLong(_columnIndexOfBootTimeId)
          val _tmpSlotType: SnapshotSlotType
          val _tmp_5: Int
          // slot_type is read as a Long and narrowed with toInt(), which keeps only the low 32
          // bits if a stored value exceeds Int range.
          _tmp_5 = _stmt.getLong(_columnIndexOfSlotType).toInt()
          _tmpSlotType = __snapshotSlotTypeConverter.fromDatabaseValue(_tmp_5)
          val _tmpSlotIndex: Int
          _tmpSlotIndex = _stmt.getLong(_columnIndexOfSlotIndex).toInt()
          val _tmpSlotSerial: String?
          if (_stmt.isNull(_columnIndexOfSlotSerial)) {
            _tmpSlotSerial = null
          } else {
            _tmpSlotSerial = _stmt.getText(_columnIndexOfSlotSerial)
          }
          val _tmpSlotSku: String?
          if (_stmt.isNull(_columnIndexOfSlotSku)) {
            _tmpSlotSku = null
          } else {
            _tmpSlotSku = _stmt.getText(_columnIndexOfSlotSku)
          }
          val _tmpSlotLabel: String?
          if (_stmt.isNull(_columnIndexOfSlotLabel)) {
            _tmpSlotLabel = null
          } else {
            _tmpSlotLabel = _stmt.getText(_columnIndexOfSlotLabel)
          }
          val _tmpTimerId: Int?
          if (_stmt.isNull(_columnIndexOfTimerId)) {
            _tmpTimerId = null
          } else {
            _tmpTimerId = _stmt.getLong(_columnIndexOfTimerId).toInt()
          }
          val _tmpDataType: SnapshotDataType
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfDataType).toInt()
          _tmpDataType = __snapshotDataTypeConverter.fromDatabaseValue(_tmp_6)
          val _tmpDataValue: Long
          _tmpDataValue = _stmt.getLong(_columnIndexOfDataValue)
          _item_1 =
              SnapshotEntity(_tmpBootTimeId,_tmpTimeSinceBoot_1,_tmpSlotType,_tmpSlotIndex,_tmpSlotSerial,_tmpSlotSku,_tmpSlotLabel,_tmpTimerId,_tmpDataType,_tmpDataValue)
          // _values is the same list object held in the map, so adding to it updates the result
          // without another put.
          _values.add(_item_1)
        }
        _resultMap
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs the superclass body in one transaction, so any reads it makes see one database state.
   * Unlike the query methods below, it accepts a null session id.
   */
  public override suspend fun getTimeSinceBootRange(
    applianceId: String,
    cookHistorySessionId: String?,
    bootCount: Long,
  ): ClosedRange<Duration>? = performInTransactionSuspending(__db) {
    super@CookHistoryDao_Impl.getTimeSinceBootRange(applianceId, cookHistorySessionId, bootCount)
  }

  /**
   * Returns the snapshot with the smallest time_since_boot across all boot_time rows that match
   * the three values, or null if there are none. Ties come back in no fixed order.
   */
  public override suspend fun getMinTimeSnapshot(
    applianceId: String,
    cookHistorySessionId: String,
    bootCount: Long,
  ): SnapshotEntity? {
    // The subquery collects boot_time ids, so snapshots from every matching boot_time row are
    // compared together, not just those of one row.
    val _sql: String = """
        |
        |        SELECT * FROM snapshot
        |        WHERE boot_time_id IN (
        |            SELECT id FROM boot_time
        |            WHERE appliance_id = ?
        |            AND cook_history_session_id = ?
        |            AND boot_count = ?
        |        )
        |        ORDER BY time_since_boot
        |        LIMIT 1
        |        
    """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, applianceId)
        _argIndex = 2
        _stmt.bindText(_argIndex, cookHistorySessionId)
        _argIndex = 3
        _stmt.bindLong(_argIndex, bootCount)
        // Only snapshot columns are selected, so a plain name lookup works here without the
        // ambiguity handling the join needs.
        val _columnIndexOfBootTimeId: Int = getColumnIndexOrThrow(_stmt, "boot_time_id")
        val _columnIndexOfTimeSinceBoot: Int = getColumnIndexOrThrow(_stmt, "time_since_boot")
        val _columnIndexOfSlotType: Int = getColumnIndexOrThrow(_stmt, "slot_type")
        val _columnIndexOfSlotIndex: Int = getColumnIndexOrThrow(_stmt, "slot_index")
        val _columnIndexOfSlotSerial: Int = getColumnIndexOrThrow(_stmt, "slot_serial")
        val _columnIndexOfSlotSku: Int = getColumnIndexOrThrow(_stmt, "slot_sku")
        val _columnIndexOfSlotLabel: Int = getColumnIndexOrThrow(_stmt, "slot_label")
        val _columnIndexOfTimerId: Int = getColumnIndexOrThrow(_stmt, "timer_id")
        val _columnIndexOfDataType: Int = getColumnIndexOrThrow(_stmt, "data_type")
        val _columnIndexOfDataValue: Int = getColumnIndexOrThrow(_stmt, "data_value")
        val _result: SnapshotEntity?
        if (_stmt.step()) {
          val _tmpBootTimeId: Long
          _tmpBootTimeId = _stmt.getLong(_columnIndexOfBootTimeId)
          val _tmpTimeSinceBoot: Duration
          val _tmp: Double?
          if (_stmt.isNull(_columnIndexOfTimeSinceBoot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getDouble(_columnIndexOfTimeSinceBoot)
          }
          _tmpTimeSinceBoot = __dataTypeConverters.doubleToDuration(_tmp)
                  ?: error("Expected NON-NULL 'java.time.Duration', but it was NULL.")
          val _tmpSlotType: SnapshotSlotType
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfSlotType).toInt()
          _tmpSlotType = __snapshotSlotTypeConverter.fromDatabaseValue(_tmp_1)
          val _tmpSlotIndex: Int
          _tmpSlotIndex = _stmt.getLong(_columnIndexOfSlotIndex).toInt()
          val _tmpSlotSerial: String?
          if (_stmt.isNull(_columnIndexOfSlotSerial)) {
            _tmpSlotSerial = null
          } else {
            _tmpSlotSerial = _stmt.getText(_columnIndexOfSlotSerial)
          }
          val _tmpSlotSku: String?
          if (_stmt.isNull(_columnIndexOfSlotSku)) {
            _tmpSlotSku = null
          } else {
            _tmpSlotSku = _stmt.getText(_columnIndexOfSlotSku)
          }
          val _tmpSlotLabel: String?
          if (_stmt.isNull(_columnIndexOfSlotLabel)) {
            _tmpSlotLabel = null
          } else {
            _tmpSlotLabel = _stmt.getText(_columnIndexOfSlotLabel)
          }
          val _tmpTimerId: Int?
          if (_stmt.isNull(_columnIndexOfTimerId)) {
            _tmpTimerId = null
          } else {
            _tmpTimerId = _stmt.getLong(_columnIndexOfTimerId).toInt()
          }
          val _tmpDataType: SnapshotDataType
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfDataType).toInt()
          _tmpDataType = __snapshotDataTypeConverter.fromDatabaseValue(_tmp_2)
          val _tmpDataValue: Long
          _tmpDataValue = _stmt.getLong(_columnIndexOfDataValue)
          _result =
              SnapshotEntity(_tmpBootTimeId,_tmpTimeSinceBoot,_tmpSlotType,_tmpSlotIndex,_tmpSlotSerial,_tmpSlotSku,_tmpSlotLabel,_tmpTimerId,_tmpDataType,_tmpDataValue)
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
   * Mirrors getMinTimeSnapshot with ORDER BY DESC, returning the latest snapshot of the boot or
   * null. Its row mapping must stay in step with that method's and with getSnapshotsBetween's.
   */
  public override suspend fun getMaxTimeSnapshot(
    applianceId: String,
    cookHistorySessionId: String,
    bootCount: Long,
  ): SnapshotEntity? {
    val _sql: String = """
        |
        |        SELECT * FROM snapshot
        |        WHERE boot_time_id IN (
        |            SELECT id FROM boot_time
        |            WHERE appliance_id = ?
        |            AND cook_history_session_id = ?
        |            AND boot_count = ?
        |        )
        |        ORDER BY time_since_boot DESC
        |        LIMIT 1
        |        
    """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, applianceId)
        _argIndex = 2
        _stmt.bindText(_argIndex, cookHistorySessionId)
        _argIndex = 3
        _stmt.bindLong(_argIndex, bootCount)
        val _columnIndexOfBootTimeId: Int = getColumnIndexOrThrow(_stmt, "boot_time_id")
        val _columnIndexOfTimeSinceBoot: Int = getColumnIndexOrThrow(_stmt, "time_since_boot")
        val _columnIndexOfSlotType: Int = getColumnIndexOrThrow(_stmt, "slot_type")
        val _columnIndexOfSlotIndex: Int = getColumnIndexOrThrow(_stmt, "slot_index")
        val _columnIndexOfSlotSerial: Int = getColumnIndexOrThrow(_stmt, "slot_serial")
        val _columnIndexOfSlotSku: Int = getColumnIndexOrThrow(_stmt, "slot_sku")
        val _columnIndexOfSlotLabel: Int = getColumnIndexOrThrow(_stmt, "slot_label")
        val _columnIndexOfTimerId: Int = getColumnIndexOrThrow(_stmt, "timer_id")
        val _columnIndexOfDataType: Int = getColumnIndexOrThrow(_stmt, "data_type")
        val _columnIndexOfDataValue: Int = getColumnIndexOrThrow(_stmt, "data_value")
        val _result: SnapshotEntity?
        if (_stmt.step()) {
          val _tmpBootTimeId: Long
          _tmpBootTimeId = _stmt.getLong(_columnIndexOfBootTimeId)
          val _tmpTimeSinceBoot: Duration
          val _tmp: Double?
          if (_stmt.isNull(_columnIndexOfTimeSinceBoot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getDouble(_columnIndexOfTimeSinceBoot)
          }
          _tmpTimeSinceBoot = __dataTypeConverters.doubleToDuration(_tmp)
                  ?: error("Expected NON-NULL 'java.time.Duration', but it was NULL.")
          val _tmpSlotType: SnapshotSlotType
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfSlotType).toInt()
          _tmpSlotType = __snapshotSlotTypeConverter.fromDatabaseValue(_tmp_1)
          val _tmpSlotIndex: Int
          _tmpSlotIndex = _stmt.getLong(_columnIndexOfSlotIndex).toInt()
          val _tmpSlotSerial: String?
          if (_stmt.isNull(_columnIndexOfSlotSerial)) {
            _tmpSlotSerial = null
          } else {
            _tmpSlotSerial = _stmt.getText(_columnIndexOfSlotSerial)
          }
          val _tmpSlotSku: String?
          if (_stmt.isNull(_columnIndexOfSlotSku)) {
            _tmpSlotSku = null
          } else {
            _tmpSlotSku = _stmt.getText(_columnIndexOfSlotSku)
          }
          val _tmpSlotLabel: String?
          if (_stmt.isNull(_columnIndexOfSlotLabel)) {
            _tmpSlotLabel = null
          } else {
            _tmpSlotLabel = _stmt.getText(_columnIndexOfSlotLabel)
          }
          val _tmpTimerId: Int?
          if (_stmt.isNull(_columnIndexOfTimerId)) {
            _tmpTimerId = null
          } else {
            _tmpTimerId = _stmt.getLong(_columnIndexOfTimerId).toInt()
          }
          val _tmpDataType: SnapshotDataType
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfDataType).toInt()
          _tmpDataType = __snapshotDataTypeConverter.fromDatabaseValue(_tmp_2)
          val _tmpDataValue: Long
          _tmpDataValue = _stmt.getLong(_columnIndexOfDataValue)
          _result =
              SnapshotEntity(_tmpBootTimeId,_tmpTimeSinceBoot,_tmpSlotType,_tmpSlotIndex,_tmpSlotSerial,_tmpSlotSku,_tmpSlotLabel,_tmpTimerId,_tmpDataType,_tmpDataValue)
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
   * Runs as a write inside a transaction and returns the row id of the written row. With an entity
   * id of 0, this is the key the table generated for it.
   */
  public override suspend fun insertBootTime(bootTime: BootTimeEntity): Long = performSuspending(__db,
      false, true) { _connection ->
    __insertionAdapterOfBootTimeEntity.insertAndReturnId(_connection, bootTime)
  }

  /**
   * Inserts each entity with the shared adapter inside one write transaction, so an error leaves
   * none of the batch written. An empty list writes nothing.
   */
  public override suspend fun insertSnapshots(snapshots: List<SnapshotEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertionAdapterOfSnapshotEntity.insert(_connection, snapshots)
  }

  /**
   * Removes every boot_time row in one statement. This SQL does not touch snapshot rows that
   * pointed at them.
   */
  public override suspend fun deleteAllBootTimes() {
    val _sql: String = """
        |
        |        DELETE FROM boot_time
        |        
    """.trimMargin()
    // Runs in write mode with a transaction. step() executes the DELETE once, and its return value
    // is not needed.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes only this appliance's boot_time rows. Run deleteSnapshotsByAppliance first, because
   * that query finds the snapshots through these rows.
   */
  public override suspend fun deleteBootTimesByAppliance(applianceId: String) {
    val _sql: String = """
        |
        |        DELETE FROM boot_time
        |        WHERE appliance_id = ?
        |        
    """.trimMargin()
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

  /**
   * Clears the whole snapshot table regardless of appliance, while boot_time rows remain.
   */
  public override suspend fun deleteAllSnapshots() {
    val _sql: String = """
        |
        |        DELETE FROM snapshot
        |        
    """.trimMargin()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Finds snapshots through the appliance's boot_time ids. If those rows are already gone, the
   * subquery returns no ids and this statement deletes nothing.
   */
  public override suspend fun deleteSnapshotsByAppliance(applianceId: String) {
    val _sql: String = """
        |
        |        DELETE FROM snapshot
        |        WHERE boot_time_id IN (
        |            SELECT id FROM boot_time
        |            WHERE appliance_id = ?
        |        )
        |        
    """.trimMargin()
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

  /**
   * Wraps the superclass body in one transaction, so whatever deletes it issues commit together or
   * not at all if it throws.
   */
  public override suspend fun deleteAll(): Unit = performInTransactionSuspending(__db) {
    super@CookHistoryDao_Impl.deleteAll()
  }

  public companion object {
    /**
     * Returns an empty list because the three converters are constructed in the fields above
     * rather than supplied from outside.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
