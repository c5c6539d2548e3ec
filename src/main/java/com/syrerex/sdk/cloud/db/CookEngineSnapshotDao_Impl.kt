/*
 * Implements the snapshot DAO in Room's style: each method runs its SQL on a connection that
 * performSuspending or performBlocking obtains from the database, binds arguments by 1-based
 * position and closes the prepared statement in a finally block. Writes go through one insert
 * adapter whose fifteen placeholders follow the same column order that reads use to rebuild
 * entities. Cook targets, program ids and step info pass through the two converter instances.
 * Program state names are turned into text and back by the two private helpers at the end, so the
 * set of strings in both helpers has to stay matched.
 */
package com.syrerex.sdk.cloud.db

import kotlin.reflect.KClass
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.syrerex.db.DataTypeConverters
import com.syrerex.model.CookTarget
import com.syrerex.sdk.cloud.cookengine.CookEngineTypeConverters
import com.syrerex.sdk.cloud.cookengine.model.ProgramState
import com.syrerex.sdk.cloud.cookengine.model.ProgramState.StateName
import com.syrerex.sdk.cloud.cookengine.model.StepInfo
import java.util.UUID

/**
 * Every query runs against the database passed in here; the Suppress annotation silences
 * unchecked-cast and deprecation warnings across the whole class.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
internal class CookEngineSnapshotDao_Impl(
  __db: RoomDatabase,
) : CookEngineSnapshotDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused for every insert call.
   */
  private val __insertionAdapterOfCookEngineSnapshotEntity: EntityInsertAdapter<CookEngineSnapshotEntity>

  /**
   * Both converter objects are created here rather than supplied from outside, and every method
   * shares them.
   */
  private val __dataTypeConverters: DataTypeConverters = DataTypeConverters()

  private val __cookEngineTypeConverters: CookEngineTypeConverters = CookEngineTypeConverters()

  init {
    this.__db = __db
    this.__insertionAdapterOfCookEngineSnapshotEntity = object :
        EntityInsertAdapter<CookEngineSnapshotEntity>() {
      // The column order in this statement sets the placeholder indexes 1 to 15 that bind fills
      // below; OR REPLACE matches the REPLACE strategy that the interface declares.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `cook_engine_snapshots` (`cook_target`,`program_counter`,`appliance_id`,`plan_id`,`program_id`,`program_state`,`probe_temperature`,`step_info`,`step_started`,`time_started`,`session_id`,`probe_target_max_millis`,`probe_wait_millis`,`trigger_below_temp`,`trigger_above_temp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Each nullable field is bound as SQL NULL when it is null, and otherwise as text, a long or
      // a double; Int fields are widened with toLong.
      protected override fun bind(statement: SQLiteStatement, entity: CookEngineSnapshotEntity) {
        // The converter's result is nullable, so column 1 can be bound as NULL; getByApplianceId
        // throws when it reads such a row back.
        val _tmpCookTarget: String? = __dataTypeConverters.cookTargetToDbValue(entity.cookTarget)
        if (_tmpCookTarget == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpCookTarget)
        }
        statement.bindLong(2, entity.pc.toLong())
        statement.bindText(3, entity.applianceId)
        statement.bindLong(4, entity.planId)
        // The UUID is stored as text; uuidFromString reverses this when the row is read.
        val _tmp: String = __cookEngineTypeConverters.uuidToString(entity.programId)
        statement.bindText(5, _tmp)
        // For example, StateName.AwaitingTimer is stored as the text "AwaitingTimer".
        val _tmp_1: String = stateNameToString(entity.programState)
        statement.bindText(6, _tmp_1)
        val _tmpProbeTemperature: Double? = entity.probeTemperature
        if (_tmpProbeTemperature == null) {
          statement.bindNull(7)
        } else {
          statement.bindDouble(7, _tmpProbeTemperature)
        }
        val _tmpStepInfo: StepInfo? = entity.stepInfo
        // The converter runs only when step info is present; a null value skips it and column 8 is
        // bound as NULL.
        val _tmp_2: Int? = if (_tmpStepInfo == null) null else __cookEngineTypeConverters.stepInfoToInt(_tmpStepInfo)
        if (_tmp_2 == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmp_2.toLong())
        }
        val _tmpStepStarted: Long? = entity.stepStarted
        if (_tmpStepStarted == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpStepStarted)
        }
        val _tmpTimeStarted: Long? = entity.timeStarted
        if (_tmpTimeStarted == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpTimeStarted)
        }
        val _tmpSessionId: Int? = entity.sessionId
        if (_tmpSessionId == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpSessionId.toLong())
        }
        val _tmpProbeTargetMaxMillis: Int? = entity.probeTargetMaxMillis
        if (_tmpProbeTargetMaxMillis == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpProbeTargetMaxMillis.toLong())
        }
        val _tmpProbeWaitMillis: Long? = entity.probeWaitMillis
        if (_tmpProbeWaitMillis == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpProbeWaitMillis)
        }
        val _tmpTriggerBelowTemp: Int? = entity.triggerBelowTemp
        if (_tmpTriggerBelowTemp == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpTriggerBelowTemp.toLong())
        }
        val _tmpTriggerAboveTemp: Int? = entity.triggerAboveTemp
        if (_tmpTriggerAboveTemp == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpTriggerAboveTemp.toLong())
        }
      }
    }
  }

  /**
   * The flags are read-only false and in-transaction true, so the insert runs as a write inside a
   * transaction.
   */
  public override suspend fun insert(entity: CookEngineSnapshotEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertionAdapterOfCookEngineSnapshotEntity.insert(_connection, entity)
  }

  /**
   * Runs read-only without a transaction and returns an empty list when no row has this appliance
   * id.
   */
  public override suspend fun getByApplianceId(applianceId: String): List<CookEngineSnapshotEntity> {
    val _sql: String = "SELECT * FROM cook_engine_snapshots WHERE appliance_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, applianceId)
        // Column positions are looked up by name once, before any row is read;
        // getColumnIndexOrThrow throws when a name is absent from the result.
        val _columnIndexOfCookTarget: Int = getColumnIndexOrThrow(_stmt, "cook_target")
        val _columnIndexOfPc: Int = getColumnIndexOrThrow(_stmt, "program_counter")
        val _columnIndexOfApplianceId: Int = getColumnIndexOrThrow(_stmt, "appliance_id")
        val _columnIndexOfPlanId: Int = getColumnIndexOrThrow(_stmt, "plan_id")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "program_id")
        val _columnIndexOfProgramState: Int = getColumnIndexOrThrow(_stmt, "program_state")
        val _columnIndexOfProbeTemperature: Int = getColumnIndexOrThrow(_stmt, "probe_temperature")
        val _columnIndexOfStepInfo: Int = getColumnIndexOrThrow(_stmt, "step_info")
        val _columnIndexOfStepStarted: Int = getColumnIndexOrThrow(_stmt, "step_started")
        val _columnIndexOfTimeStarted: Int = getColumnIndexOrThrow(_stmt, "time_started")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "session_id")
        val _columnIndexOfProbeTargetMaxMillis: Int = getColumnIndexOrThrow(_stmt,
            "probe_target_max_millis")
        val _columnIndexOfProbeWaitMillis: Int = getColumnIndexOrThrow(_stmt, "probe_wait_millis")
        val _columnIndexOfTriggerBelowTemp: Int = getColumnIndexOrThrow(_stmt, "trigger_below_temp")
        val _columnIndexOfTriggerAboveTemp: Int = getColumnIndexOrThrow(_stmt, "trigger_above_temp")
        val _result: MutableList<CookEngineSnapshotEntity> = mutableListOf()
        // Each step moves to the next row, and the loop ends when step returns false.
        while (_stmt.step()) {
          val _item: CookEngineSnapshotEntity
          val _tmpCookTarget: String?
          if (_stmt.isNull(_columnIndexOfCookTarget)) {
            _tmpCookTarget = null
          } else {
            _tmpCookTarget = _stmt.getText(_columnIndexOfCookTarget)
          }
          val _tmpCookTarget_1: CookTarget? =
              __dataTypeConverters.cookTargetFromDbValue(_tmpCookTarget)
          // A row whose cook target converts to null aborts the whole read with an
          // IllegalStateException; otherwise the value is treated as non-null from here on.
          if (_tmpCookTarget_1 == null) {
            error("Expected NON-NULL 'com.syrerex.model.CookTarget', but it was NULL.")
          } else {
            _tmpCookTarget_1
          }
          val _tmpPc: Int
          // The column is read as a long and narrowed with toInt, so out-of-range values wrap; for
          // example 4294967297 becomes 1.
          _tmpPc = _stmt.getLong(_columnIndexOfPc).toInt()
          val _tmpApplianceId: String
          _tmpApplianceId = _stmt.getText(_columnIndexOfApplianceId)
          val _tmpPlanId: Long
          _tmpPlanId = _stmt.getLong(_columnIndexOfPlanId)
          val _tmpProgramId: UUID
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfProgramId)
          // The stored text goes back through the converter to rebuild the UUID that bind wrote.
          _tmpProgramId = __cookEngineTypeConverters.uuidFromString(_tmp)
          val _tmpProgramState: ProgramState.StateName
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfProgramState)
          // Any text the helper does not recognise throws IllegalArgumentException and ends the
          // read.
          _tmpProgramState = stringToStateName(_tmp_1)
          val _tmpProbeTemperature: Double?
          if (_stmt.isNull(_columnIndexOfProbeTemperature)) {
            _tmpProbeTemperature = null
          } else {
            _tmpProbeTemperature = _stmt.getDouble(_columnIndexOfProbeTemperature)
          }
          val _tmpStepInfo: StepInfo?
          val _tmp_2: Int?
          if (_stmt.isNull(_columnIndexOfStepInfo)) {
            _tmp_2 = null
          } else {
            // Step info is kept as an integer and narrowed the same way, then converted back only
            // when the column is not NULL.
            _tmp_2 = _stmt.getLong(_columnIndexOfStepInfo).toInt()
          }
          _tmpStepInfo = if (_tmp_2 == null) null else __cookEngineTypeConverters.intToStepInfo(_tmp_2)
          val _tmpStepStarted: Long?
          if (_stmt.isNull(_columnIndexOfStepStarted)) {
            _tmpStepStarted = null
          } else {
            _tmpStepStarted = _stmt.getLong(_columnIndexOfStepStarted)
          }
          val _tmpTimeStarted: Long?
          if (_stmt.isNull(_columnIndexOfTimeStarted)) {
            _tmpTimeStarted = null
          } else {
            _tmpTimeStarted = _stmt.getLong(_columnIndexOfTimeStarted)
          }
          val _tmpSessionId: Int?
          if (_stmt.isNull(_columnIndexOfSessionId)) {
            _tmpSessionId = null
          } else {
            _tmpSessionId = _stmt.getLong(_columnIndexOfSessionId).toInt()
          }
          val _tmpProbeTargetMaxMillis: Int?
          if (_stmt.isNull(_columnIndexOfProbeTargetMaxMillis)) {
            _tmpProbeTargetMaxMillis = null
          } else {
            _tmpProbeTargetMaxMillis = _stmt.getLong(_columnIndexOfProbeTargetMaxMillis).toInt()
          }
          val _tmpProbeWaitMillis: Long?
          if (_stmt.isNull(_columnIndexOfProbeWaitMillis)) {
            _tmpProbeWaitMillis = null
          } else {
            _tmpProbeWaitMillis = _stmt.getLong(_columnIndexOfProbeWaitMillis)
          }
          val _tmpTriggerBelowTemp: Int?
          if (_stmt.isNull(_columnIndexOfTriggerBelowTemp)) {
            _tmpTriggerBelowTemp = null
          } else {
            _tmpTriggerBelowTemp = _stmt.getLong(_columnIndexOfTriggerBelowTemp).toInt()
          }
          val _tmpTriggerAboveTemp: Int?
          if (_stmt.isNull(_columnIndexOfTriggerAboveTemp)) {
            _tmpTriggerAboveTemp = null
          } else {
            _tmpTriggerAboveTemp = _stmt.getLong(_columnIndexOfTriggerAboveTemp).toInt()
          }
          // The arguments are positional, so their order must match the entity's constructor
          // parameters.
          _item = CookEngineSnapshotEntity(_tmpCookTarget_1,_tmpPc,_tmpApplianceId,_tmpPlanId,_tmpProgramId,_tmpProgramState,_tmpProbeTemperature,_tmpStepInfo,_tmpStepStarted,_tmpTimeStarted,_tmpSessionId,_tmpProbeTargetMaxMillis,_tmpProbeWaitMillis,_tmpTriggerBelowTemp,_tmpTriggerAboveTemp)
          _result.add(_item)
        }
        // The list becomes the block's value, which performSuspending returns to the caller.
        _result
      } finally {
        // Closing in finally releases the statement even when a converter or error call throws
        // partway through the rows.
        _stmt.close()
      }
    }
  }

  /**
   * performBlocking runs a write transaction on the calling thread; every row for the appliance is
   * deleted whatever its cook target, and an unknown id deletes nothing.
   */
  public override fun deleteByApplianceId(applianceId: String): Unit =
      performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM cook_engine_snapshots WHERE appliance_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, applianceId)
      // One step runs the DELETE, since the statement returns no rows.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes only the rows whose appliance id and cook target both match, as a suspending write
   * transaction.
   */
  public override suspend fun deleteByApplianceIdAndTarget(applianceId: String, target: CookTarget):
      Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM cook_engine_snapshots WHERE appliance_id = ? AND cook_target = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, applianceId)
      _argIndex = 2
      val _tmp: String? = __dataTypeConverters.cookTargetToDbValue(target)
      // When the converter yields null, NULL is bound; in SQL "cook_target = NULL" is never true,
      // so no row would be deleted.
      if (_tmp == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, _tmp)
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * The when covers all thirteen state names as an exhaustive expression, so a new enum constant
   * fails to compile until it is mapped here.
   */
  private fun stateNameToString(_value: StateName): String = when (_value) {
    StateName.Unloaded -> "Unloaded"
    StateName.Loaded -> "Loaded"
    StateName.Executing -> "Executing"
    StateName.AwaitingUserConfirmation -> "AwaitingUserConfirmation"
    StateName.AwaitingTimer -> "AwaitingTimer"
    StateName.AwaitingProbeTemp -> "AwaitingProbeTemp"
    StateName.MonitorProbeTemp -> "MonitorProbeTemp"
    StateName.MonitorResetProbeTemp -> "MonitorResetProbeTemp"
    StateName.AwaitingCavityTemp -> "AwaitingCavityTemp"
    StateName.Suspended -> "Suspended"
    StateName.Finished -> "Finished"
    StateName.Exception -> "Exception"
    StateName.Restore -> "Restore"
  }

  /**
   * The reverse mapping is exact and case-sensitive: "Executing" maps to StateName.Executing,
   * while "executing" falls through to the exception.
   */
  private fun stringToStateName(_value: String): StateName = when (_value) {
    "Unloaded" -> StateName.Unloaded
    "Loaded" -> StateName.Loaded
    "Executing" -> StateName.Executing
    "AwaitingUserConfirmation" -> StateName.AwaitingUserConfirmation
    "AwaitingTimer" -> StateName.AwaitingTimer
    "AwaitingProbeTemp" -> StateName.AwaitingProbeTemp
    "MonitorProbeTemp" -> StateName.MonitorProbeTemp
    "MonitorResetProbeTemp" -> StateName.MonitorResetProbeTemp
    "AwaitingCavityTemp" -> StateName.AwaitingCavityTemp
    "Suspended" -> StateName.Suspended
    "Finished" -> StateName.Finished
    "Exception" -> StateName.Exception
    "Restore" -> StateName.Restore
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: "  +
        _value)
  }

  public companion object {
    /**
     * Returns an empty list, so no converter classes are registered through this hook.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
