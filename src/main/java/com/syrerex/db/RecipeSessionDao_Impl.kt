/*
 * Stores recipe sessions in the `recipe_sessions` SQLite table through Room's connection-based
 * API. Every public write runs inside performSuspending, which hands a connection to a private
 * helper. Most helpers prepare one statement, bind arguments by position, step it once and close
 * it in a finally block; insert uses a prebuilt adapter instead. The two observe methods wrap the
 * read helpers in createFlow keyed on `recipe_sessions`, so a write to that table makes them query
 * again. Both writing and reading use the same converters instance and the paired page-type
 * mappers, so a value encoded on one path is decoded on the other.
 */
package com.syrerex.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass
import com.syrerex.model.CookTarget
import com.syrerex.model.SlottedCookTarget
import com.syrerex.recipe.RecipePageType

@Suppress("LocalVariableName",
    "UNCHECKED_CAST",
)
public class RecipeSessionDao_Impl(
  __db: RoomDatabase,
) : RecipeSessionDao {
  private val __db: RoomDatabase
  /**
   * Turns the cook target and the dimensions map into column text and back. Binding and row
   * reading both use this instance, so the two formats stay in step.
   */
  private val converters: DataTypeConverters = DataTypeConverters()

  /**
   * Built once in init and reused for every insert. Its column list and the indexes in bind must
   * stay in the same order, 1 to 13.
   */
  private val __insertAdapterOfRecipeSessionEntity: EntityInsertAdapter<RecipeSessionEntity>

  init {
    this.__db = __db
    __insertAdapterOfRecipeSessionEntity = object :
        EntityInsertAdapter<RecipeSessionEntity>() {
      protected override fun createQuery(): String {
        // With OR ABORT, a row that breaks a table constraint makes this insert fail instead of
        // replacing the stored row.
        return "INSERT OR ABORT INTO `recipe_sessions` (`recipe_session_id`,`recipe_id`,`appliance_id`,`time_started`,`step_id`,`plan_id`,`page`,`page_type`,`cook_target`,`dimensions`,`initial_temperature`,`rest_step_id`,`rest_time_started`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"
      }

      // Each index follows the column list above. Int fields are widened with toLong, and pageType
      // is stored as its constant name through pageTypeToString, so Monitor is stored as the text
      // "Monitor".
      protected override fun bind(statement: SQLiteStatement, entity: RecipeSessionEntity) {
        statement.bindText(1, entity.recipeSessionId)
        statement.bindText(2, entity.recipeId)
        statement.bindText(3, entity.applianceId)
        statement.bindLong(4, entity.timeStarted)
        statement.bindLong(5, entity.stepId.toLong())
        statement.bindLong(6, entity.planId)
        statement.bindLong(7, entity.pageNum.toLong())
        statement.bindText(8, pageTypeToString(entity.pageType))
        // A missing cook target is stored as NULL
        val _tmpCookTarget: CookTarget? = entity.cookTarget
        val _tmp: String? = converters.cookTargetToDbValue(_tmpCookTarget)
        if (_tmp == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmp)
        }
        // Dimensions are always bound as text from mapToJson and never as NULL, because queries
        // read this column with getText and no null check.
        statement.bindText(10, converters.mapToJson(entity.dimensions))
        statement.bindLong(11, entity.initialTemperature.toLong())
        // The rest step and its start time are always bound as plain numbers. No NULL is written
        // for them, even before a rest has started.
        statement.bindLong(12, entity.restStepId.toLong())
        statement.bindLong(13, entity.restStepStartedAt)
      }
    }
  }

  /**
   * Runs as a write in a transaction. It replaces the whole stored dimensions JSON rather than
   * merging keys, and an unknown session id changes no rows without raising an error.
   */
  public override suspend fun updateDimensions(recipeSessionId: String,
      dimensions: Map<String, Any?>): Unit = performSuspending(__db, false, true) { _connection ->
    updateDimensionsStatement(
      "UPDATE recipe_sessions SET dimensions = ? WHERE recipe_session_id = ? ", dimensions,
        recipeSessionId, _connection)
  }

  /**
   * Goes through the insert adapter, so a constraint conflict surfaces as an exception from this
   * call.
   */
  public override suspend fun insert(recipeSession: RecipeSessionEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    insertStatement(recipeSession, _connection)
  }

  /**
   * Writes the rest start time and the rest step in a single UPDATE, so an observer never sees one
   * updated without the other.
   */
  public override suspend fun startRest(
    recipeSessionId: String,
    restStartedAt: Long,
    restStepID: Int,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    updateRestTimerStatement(
      "UPDATE recipe_sessions SET rest_time_started = ?, rest_step_id = ? WHERE recipe_session_id = ?",
      restStartedAt, restStepID, recipeSessionId, _connection)
  }

  /**
   * Passing null clears the cook_target column to NULL, because the helper binds NULL whenever the
   * converter returns null.
   */
  public override suspend fun updateCookTarget(recipeSessionId: String,
      probeTarget: SlottedCookTarget?): Unit = performSuspending(__db, false, true) { _connection ->
    updateCookTargetStatement(
      "UPDATE recipe_sessions SET cook_target = ? WHERE recipe_session_id = ? ", probeTarget,
        recipeSessionId, _connection)
  }

  /**
   * Emits null when no row has this id. After any write to recipe_sessions the query runs again
   * and the new result is emitted, even if this row did not change.
   */
  public override fun observeSession(recipeSessionId: String): Flow<RecipeSessionEntity?> {
    val _sql: String = "SELECT * FROM recipe_sessions WHERE recipe_session_id = ?"
    return createFlow(__db, false, arrayOf("recipe_sessions")) { _connection ->
      querySession(_sql, recipeSessionId, _connection)
    }
  }

  /**
   * Emits an empty list when the table has no rows. Any change to the table triggers a full reread
   * of every row.
   */
  public override fun observeSessions(): Flow<List<RecipeSessionEntity>> {
    val _sql: String = "SELECT * FROM recipe_sessions"
    return createFlow(__db, false, arrayOf("recipe_sessions")) { _connection ->
      queryAll(_sql, _connection)
    }
  }

  /**
   * The temperature Int is stored as an integer column and read back with toInt.
   */
  public override suspend fun updateInitialTemperature(recipeSessionId: String,
      initialTemperature: Int): Unit = performSuspending(__db, false, true) { _connection ->
    updateInitialTemperatureStatement(
      "UPDATE recipe_sessions SET initial_temperature = ? WHERE recipe_session_id = ?",
        initialTemperature, recipeSessionId, _connection)
  }

  /**
   * Moves the session to a new step, page and page type in one UPDATE, so the three always change
   * together.
   */
  public override suspend fun updatePage(
    recipeSessionId: String,
    stepID: Int,
    pageNum: Int,
    pageType: RecipePageType,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    updateStepStatement(
      "UPDATE recipe_sessions SET step_id = ?, page = ?, page_type = ? WHERE recipe_session_id = ? ",
      stepID, pageNum, pageType, recipeSessionId, _connection)
  }

  /**
   * Removes at most the rows with this session id; an unknown id deletes nothing.
   */
  public override suspend fun deleteSession(recipeSessionId: String): Unit = performSuspending(__db, false,
      true) { _connection ->
    deleteSessionStatement("DELETE FROM recipe_sessions WHERE recipe_session_id = ?",
        recipeSessionId, _connection)
  }

  /**
   * Removes every session that has this appliance id, whatever recipe it belongs to.
   */
  public override suspend fun deleteByApplianceId(applianceId: String): Unit = performSuspending(__db, false,
      true) { _connection ->
    deleteByApplianceStatement("DELETE FROM recipe_sessions WHERE appliance_id = ?", applianceId,
        _connection)
  }

  /**
   * The when has no else branch, so adding a RecipePageType constant fails to compile until it
   * gets a name here. stringToPageType also needs the same new name, or later reads of that row
   * throw.
   */
  private fun pageTypeToString(value: RecipePageType): String {
    val _tmp: String = when (value) {
      RecipePageType.Ingredients -> "Ingredients"
      RecipePageType.Media -> "Media"
      RecipePageType.SelectProbe -> "SelectProbe"
      RecipePageType.Monitor -> "Monitor"
      RecipePageType.MonitorRestTimer -> "MonitorRestTimer"
      RecipePageType.CookMedia -> "CookMedia"
    }
    return _tmp
  }

  /**
   * This must be the exact reverse of pageTypeToString. Text with no match, such as a renamed
   * constant still found in old rows, throws IllegalArgumentException and fails the whole query.
   */
  private fun stringToPageType(value: String): RecipePageType {
    return when (value) {
      "Ingredients" -> RecipePageType.Ingredients
      "Media" -> RecipePageType.Media
      "SelectProbe" -> RecipePageType.SelectProbe
      "Monitor" -> RecipePageType.Monitor
      "MonitorRestTimer" -> RecipePageType.MonitorRestTimer
      "CookMedia" -> RecipePageType.CookMedia
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
    }
  }

  /**
   * Binds the session id to the single placeholder and looks up each column's position by name.
   * getColumnIndexOrThrow throws if the table has no such column. Only the first row is read.
   */
  private fun querySession(
    _sql: String,
    recipeSessionId: String,
    _connection: SQLiteConnection,
  ): RecipeSessionEntity? {
    val statement: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      statement.bindText(_argIndex, recipeSessionId)
      // Resolve column positions by name
      val _cursorIndexOfRecipeSessionId: Int = getColumnIndexOrThrow(statement, "recipe_session_id")
      val _cursorIndexOfRecipeId: Int = getColumnIndexOrThrow(statement, "recipe_id")
      val _cursorIndexOfApplianceId: Int = getColumnIndexOrThrow(statement, "appliance_id")
      val _cursorIndexOfTimeStarted: Int = getColumnIndexOrThrow(statement, "time_started")
      val _cursorIndexOfStepId: Int = getColumnIndexOrThrow(statement, "step_id")
      val _cursorIndexOfPlanId: Int = getColumnIndexOrThrow(statement, "plan_id")
      val _cursorIndexOfPageNum: Int = getColumnIndexOrThrow(statement, "page")
      val _cursorIndexOfPageType: Int = getColumnIndexOrThrow(statement, "page_type")
      val _cursorIndexOfCookTarget: Int = getColumnIndexOrThrow(statement, "cook_target")
      val _cursorIndexOfDimensions: Int = getColumnIndexOrThrow(statement, "dimensions")
      val _cursorIndexOfInitialTemperature: Int = getColumnIndexOrThrow(statement,
          "initial_temperature")
      val _cursorIndexOfRestStepId: Int = getColumnIndexOrThrow(statement, "rest_step_id")
      val _cursorIndexOfRestStepStartedAt: Int = getColumnIndexOrThrow(statement, "rest_time_started")
      val _result: RecipeSessionEntity?
      if (statement.step()) {
        val _tmpRecipeSessionId: String
        _tmpRecipeSessionId = statement.getText(_cursorIndexOfRecipeSessionId)
        val _tmpRecipeId: String
        _tmpRecipeId = statement.getText(_cursorIndexOfRecipeId)
        val _tmpApplianceId: String
        _tmpApplianceId = statement.getText(_cursorIndexOfApplianceId)
        val _tmpTimeStarted: Long
        _tmpTimeStarted = statement.getLong(_cursorIndexOfTimeStarted)
        val _tmpStepId: Int
        // Integer columns come back as Long; toInt keeps only the low 32 bits of a value outside
        // the Int range.
        _tmpStepId = statement.getLong(_cursorIndexOfStepId).toInt()
        val _tmpPlanId: Long
        _tmpPlanId = statement.getLong(_cursorIndexOfPlanId)
        val _tmpPageNum: Int
        _tmpPageNum = statement.getLong(_cursorIndexOfPageNum).toInt()
        val _tmpPageType: RecipePageType
        val _tmp: String
        _tmp = statement.getText(_cursorIndexOfPageType)
        _tmpPageType = stringToPageType(_tmp)
        val _tmpCookTarget: CookTarget?
        val _tmp_1: String?
        if (statement.isNull(_cursorIndexOfCookTarget)) {
          _tmp_1 = null
        } else {
          _tmp_1 = statement.getText(_cursorIndexOfCookTarget)
        }
        _tmpCookTarget = converters.cookTargetFromDbValue(_tmp_1)
        val _tmpDimensions: Map<String, Any?>
        val _tmp_2: String
        // Read with no null check, which relies on the insert and updates always writing JSON text
        // here.
        _tmp_2 = statement.getText(_cursorIndexOfDimensions)
        _tmpDimensions = converters.stringToMap(_tmp_2)
        val _tmpInitialTemperature: Int
        _tmpInitialTemperature = statement.getLong(_cursorIndexOfInitialTemperature).toInt()
        val _tmpRestStepId: Int
        _tmpRestStepId = statement.getLong(_cursorIndexOfRestStepId).toInt()
        val _tmpRestStepStartedAt: Long
        _tmpRestStepStartedAt = statement.getLong(_cursorIndexOfRestStepStartedAt)
        _result = RecipeSessionEntity(_tmpRecipeSessionId,_tmpRecipeId,_tmpApplianceId,_tmpTimeStarted,_tmpStepId,_tmpPlanId,_tmpPageNum,_tmpPageType,_tmpCookTarget,_tmpDimensions,_tmpInitialTemperature,_tmpRestStepId,_tmpRestStepStartedAt)
      } else {
        _result = null
      }
      return _result
    } finally {
      // Closing in finally releases the statement even when a converter or stringToPageType throws
      // partway through a row.
      statement.close()
    }
  }

  /**
   * Works like querySession but binds nothing and loops until step returns false, adding one
   * entity per row. The SQL has no ORDER BY, so the list has no defined order.
   */
  private fun queryAll(_sql: String, _connection: SQLiteConnection): List<RecipeSessionEntity> {
    val statement: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _cursorIndexOfRecipeSessionId: Int = getColumnIndexOrThrow(statement, "recipe_session_id")
      val _cursorIndexOfRecipeId: Int = getColumnIndexOrThrow(statement, "recipe_id")
      val _cursorIndexOfApplianceId: Int = getColumnIndexOrThrow(statement, "appliance_id")
      val _cursorIndexOfTimeStarted: Int = getColumnIndexOrThrow(statement, "time_started")
      val _cursorIndexOfStepId: Int = getColumnIndexOrThrow(statement, "step_id")
      val _cursorIndexOfPlanId: Int = getColumnIndexOrThrow(statement, "plan_id")
      val _cursorIndexOfPageNum: Int = getColumnIndexOrThrow(statement, "page")
      val _cursorIndexOfPageType: Int = getColumnIndexOrThrow(statement, "page_type")
      val _cursorIndexOfCookTarget: Int = getColumnIndexOrThrow(statement, "cook_target")
      val _cursorIndexOfDimensions: Int = getColumnIndexOrThrow(statement, "dimensions")
      val _cursorIndexOfInitialTemperature: Int = getColumnIndexOrThrow(statement,
          "initial_temperature")
      val _cursorIndexOfRestStepId: Int = getColumnIndexOrThrow(statement, "rest_step_id")
      val _cursorIndexOfRestStepStartedAt: Int = getColumnIndexOrThrow(statement, "rest_time_started")
      val _result: MutableList<RecipeSessionEntity> = mutableListOf()
      while (statement.step()) {
        val _item: RecipeSessionEntity
        val _tmpRecipeSessionId: String
        _tmpRecipeSessionId = statement.getText(_cursorIndexOfRecipeSessionId)
        val _tmpRecipeId: String
        _tmpRecipeId = statement.getText(_cursorIndexOfRecipeId)
        val _tmpApplianceId: String
        _tmpApplianceId = statement.getText(_cursorIndexOfApplianceId)
        val _tmpTimeStarted: Long
        _tmpTimeStarted = statement.getLong(_cursorIndexOfTimeStarted)
        val _tmpStepId: Int
        _tmpStepId = statement.getLong(_cursorIndexOfStepId).toInt()
        val _tmpPlanId: Long
        _tmpPlanId = statement.getLong(_cursorIndexOfPlanId)
        val _tmpPageNum: Int
        _tmpPageNum = statement.getLong(_cursorIndexOfPageNum).toInt()
        val _tmpPageType: RecipePageType
        val _tmp: String
        _tmp = statement.getText(_cursorIndexOfPageType)
        _tmpPageType = stringToPageType(_tmp)
        val _tmpCookTarget: CookTarget?
        val _tmp_1: String?
        if (statement.isNull(_cursorIndexOfCookTarget)) {
          _tmp_1 = null
        } else {
          _tmp_1 = statement.getText(_cursorIndexOfCookTarget)
        }
        _tmpCookTarget = converters.cookTargetFromDbValue(_tmp_1)
        val _tmpDimensions: Map<String, Any?>
        val _tmp_2: String
        _tmp_2 = statement.getText(_cursorIndexOfDimensions)
        _tmpDimensions = converters.stringToMap(_tmp_2)
        val _tmpInitialTemperature: Int
        _tmpInitialTemperature = statement.getLong(_cursorIndexOfInitialTemperature).toInt()
        val _tmpRestStepId: Int
        _tmpRestStepId = statement.getLong(_cursorIndexOfRestStepId).toInt()
        val _tmpRestStepStartedAt: Long
        _tmpRestStepStartedAt = statement.getLong(_cursorIndexOfRestStepStartedAt)
        _item =
            RecipeSessionEntity(_tmpRecipeSessionId,_tmpRecipeId,_tmpApplianceId,_tmpTimeStarted,_tmpStepId,_tmpPlanId,_tmpPageNum,_tmpPageType,_tmpCookTarget,_tmpDimensions,_tmpInitialTemperature,_tmpRestStepId,_tmpRestStepStartedAt)
        _result.add(_item)
      }
      return _result
    } finally {
      statement.close()
    }
  }

  /**
   * Index 1 gets the encoded target or NULL, and index 2 gets the session id, matching the order
   * of the placeholders in the UPDATE.
   */
  private fun updateCookTargetStatement(
    _sql: String,
    probeTarget: SlottedCookTarget?,
    recipeSessionId: String,
    _connection: SQLiteConnection,
  ) {
    val statement: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _tmp: String? = converters.cookTargetToDbValue(probeTarget)
      if (_tmp == null) {
        statement.bindNull(_argIndex)
      } else {
        statement.bindText(_argIndex, _tmp)
      }
      _argIndex = 2
      statement.bindText(_argIndex, recipeSessionId)
      // One step runs the UPDATE; the number of changed rows is not checked or returned.
      statement.step()
    } finally {
      statement.close()
    }
  }

  /**
   * The dimensions map is serialized by mapToJson before binding, so the column always holds the
   * whole map as a single text value.
   */
  private fun updateDimensionsStatement(
    _sql: String,
    dimensions: Map<String, Any?>,
    recipeSessionId: String,
    _connection: SQLiteConnection,
  ) {
    val statement: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      statement.bindText(_argIndex, converters.mapToJson(dimensions))
      _argIndex = 2
      statement.bindText(_argIndex, recipeSessionId)
      statement.step()
    } finally {
      statement.close()
    }
  }

  /**
   * Binds the start time, the rest step and then the id, in the order of the placeholders in
   * startRest's SQL.
   */
  private fun updateRestTimerStatement(
    _sql: String,
    restStartedAt: Long,
    restStepId: Int,
    recipeSessionId: String,
    _connection: SQLiteConnection,
  ) {
    val statement: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      statement.bindLong(_argIndex, restStartedAt)
      _argIndex = 2
      statement.bindLong(_argIndex, restStepId.toLong())
      _argIndex = 3
      statement.bindText(_argIndex, recipeSessionId)
      statement.step()
    } finally {
      statement.close()
    }
  }

  /**
   * The page type is turned into its stored name before binding, the same way the insert adapter
   * does it, so stringToPageType can read it back.
   */
  private fun updateStepStatement(
    _sql: String,
    stepID: Int,
    pageNum: Int,
    pageType: RecipePageType,
    recipeSessionId: String,
    _connection: SQLiteConnection,
  ) {
    val statement: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      statement.bindLong(_argIndex, stepID.toLong())
      _argIndex = 2
      statement.bindLong(_argIndex, pageNum.toLong())
      _argIndex = 3
      val _tmp: String
      _tmp = pageTypeToString(pageType)
      statement.bindText(_argIndex, _tmp)
      _argIndex = 4
      statement.bindText(_argIndex, recipeSessionId)
      statement.step()
    } finally {
      statement.close()
    }
  }

  /**
   * Binds the temperature as a Long at index 1 and the session id at index 2.
   */
  private fun updateInitialTemperatureStatement(
    _sql: String,
    initialTemperature: Int,
    recipeSessionId: String,
    _connection: SQLiteConnection,
  ) {
    val statement: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      statement.bindLong(_argIndex, initialTemperature.toLong())
      _argIndex = 2
      statement.bindText(_argIndex, recipeSessionId)
      statement.step()
    } finally {
      statement.close()
    }
  }

  /**
   * Runs inside the same performSuspending transaction as insert; the adapter prepares and binds
   * its own statement.
   */
  private fun insertStatement(recipeSession: RecipeSessionEntity, _connection: SQLiteConnection) {
    __insertAdapterOfRecipeSessionEntity.insert(_connection, recipeSession)
  }

  /**
   * Binds the session id and steps once to run the DELETE.
   */
  private fun deleteSessionStatement(_sql: String, recipeSessionId: String, _connection: SQLiteConnection) {
    val statement: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      statement.bindText(_argIndex, recipeSessionId)
      statement.step()
    } finally {
      statement.close()
    }
  }

  /**
   * Same pattern as deleteSessionStatement, but it matches on appliance_id, so it can delete many
   * rows.
   */
  private fun deleteByApplianceStatement(_sql: String, applianceId: String, _connection: SQLiteConnection) {
    val statement: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      statement.bindText(_argIndex, applianceId)
      statement.step()
    } finally {
      statement.close()
    }
  }

  public companion object {
    /**
     * Reports an empty list, meaning no converter has to be supplied by the database builder; this
     * class builds its own DataTypeConverters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = kotlin.collections.emptyList()
  }
}
