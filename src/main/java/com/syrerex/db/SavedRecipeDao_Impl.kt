/*
 * Stores and reads SavedRecipeEntity rows in the saved_recipes table of a RoomDatabase. The three
 * write methods run inside performSuspending as write transactions. The two observe methods wrap a
 * query in createFlow, so the query runs again whenever saved_recipes changes. Each hand-written
 * statement binds its arguments from index 1 and is closed in finally. encodeType and parseType
 * convert Type to and from the text stored in the type column.
 */
package com.syrerex.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.syrerex.recipe.SavedRecipe.Type
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

internal class SavedRecipeDao_Impl(
  private val db: RoomDatabase,
) : SavedRecipeDao {
  /**
   * Binds an entity to the three placeholders in column order, with Type stored through
   * encodeType. Because of OR REPLACE, an insert that conflicts on a unique or primary key
   * replaces the stored row instead of failing.
   */
  private val insertAdapter = object : EntityInsertAdapter<SavedRecipeEntity>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `saved_recipes` (`recipe_id`,`type`,`time_saved`) VALUES (?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: SavedRecipeEntity) {
      statement.bindText(1, entity.recipeUniversalId)
      statement.bindText(2, this@SavedRecipeDao_Impl.encodeType(entity.type))
      statement.bindLong(3, entity.timeSaved)
    }
  }

  public override suspend fun insert(entity: SavedRecipeEntity) {
    // The flags mean this is not read-only and runs inside a transaction.
    return performSuspending(db, false, true) { _connection ->
      insertAdapter.insert(_connection, entity)
    }
  }

  /**
   * Matches on both id and type, so a Bookmark entry and a RecentlyUsed entry for the same recipe
   * are removed separately. When nothing matches, nothing is deleted.
   */
  public override suspend fun deleteByUniversalIdAndType(recipeUniversalId: String, type: Type) {
    val _sql: String = "DELETE FROM saved_recipes WHERE recipe_id = ? AND type = ?"
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, recipeUniversalId)
        _argIndex = 2
        _stmt.bindText(_argIndex, encodeType(type))
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the matching row, or null when there is none, and emits again after any write to
   * saved_recipes. If several rows match, only the first row stepped is read.
   */
  public override fun observeRecipe(recipeUniversalId: String, type: Type): Flow<SavedRecipeEntity?> {
    val _sql: String = "SELECT * FROM saved_recipes WHERE recipe_id = ? AND type = ?"
    return createFlow(db, false, arrayOf("saved_recipes")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, recipeUniversalId)
        _argIndex = 2
        _stmt.bindText(_argIndex, encodeType(type))
        // Columns are looked up by name, so the mapping does not rely on the column order of
        // SELECT *. A missing column throws.
        val _columnIndexOfRecipeId: Int = getColumnIndexOrThrow(_stmt, "recipe_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfTimeSaved: Int = getColumnIndexOrThrow(_stmt, "time_saved")
        val _result: SavedRecipeEntity?
        if (_stmt.step()) {
          val _tmpRecipeUniversalId: String
          _tmpRecipeUniversalId = _stmt.getText(_columnIndexOfRecipeId)
          val _tmpType: Type
          // Stored text other than RecentlyUsed or Bookmark makes parseType throw, which fails
          // this emission.
          _tmpType = parseType(_stmt.getText(_columnIndexOfType))
          val _tmpTimeSaved: Long
          _tmpTimeSaved = _stmt.getLong(_columnIndexOfTimeSaved)
          _result = SavedRecipeEntity(_tmpRecipeUniversalId, _tmpType, _tmpTimeSaved)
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
   * Newest saves come first: rows with time_saved 300 and 100 come out as 300, then 100. An empty
   * table yields an empty list.
   */
  public override fun observeAll(): Flow<List<SavedRecipeEntity>> {
    val _sql: String = "SELECT * FROM saved_recipes ORDER BY time_saved DESC"
    return createFlow(db, false, arrayOf("saved_recipes")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfRecipeId: Int = getColumnIndexOrThrow(_stmt, "recipe_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfTimeSaved: Int = getColumnIndexOrThrow(_stmt, "time_saved")
        val _result: MutableList<SavedRecipeEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SavedRecipeEntity
          val _tmpRecipeUniversalId: String
          _tmpRecipeUniversalId = _stmt.getText(_columnIndexOfRecipeId)
          val _tmpType: Type
          _tmpType = parseType(_stmt.getText(_columnIndexOfType))
          val _tmpTimeSaved: Long
          _tmpTimeSaved = _stmt.getLong(_columnIndexOfTimeSaved)
          _item = SavedRecipeEntity(_tmpRecipeUniversalId, _tmpType, _tmpTimeSaved)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * typeName is a LIKE pattern, not an exact match. SQLite treats % and _ in it as wildcards and
   * compares ASCII letters without regard to case. Rows are deleted for every recipe id.
   */
  public override suspend fun deleteRecentRecipes(typeName: String) {
    val _sql: String = "DELETE FROM saved_recipes WHERE type LIKE ?"
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, typeName)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reverses encodeType. Any other text, including a different letter case, throws
   * IllegalArgumentException.
   */
  private fun parseType(`value`: String): Type {
    when (`value`) {
      "RecentlyUsed" -> return Type.RecentlyUsed
      "Bookmark" -> return Type.Bookmark
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + `value`)
    }
  }

  private fun encodeType(_enumValue: Type): String = when (_enumValue) {
    Type.RecentlyUsed -> "RecentlyUsed"

    Type.Bookmark -> "Bookmark"
  }

  public companion object {
    /**
     * Returns an empty list because Type is converted inline, not by a registered converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
