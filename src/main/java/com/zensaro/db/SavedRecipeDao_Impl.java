/*
 * Backs the saved-recipe DAO with the saved_recipes table, whose rows hold recipe_id, a type
 * column storing the strings RecentlyUsed or Bookmark, and time_saved. Each write is wrapped in a
 * Callable that CoroutinesRoom.execute runs as a suspending call, and the Callable opens and
 * commits its own transaction. Each read builds a Flow with CoroutinesRoom.createFlow that re-runs
 * its query whenever saved_recipes is marked changed, so writes reach observers as fresh rows. The
 * nested converter maps SavedRecipe.Type to and from the type column.
 */
package com.zensaro.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.zensaro.recipe.SavedRecipe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class SavedRecipeDao_Impl implements SavedRecipeDao {
  /**
   * Single database handle used by every statement and query here; getDatabase hands it to
   * SavedRecipeDao_Impl$6.
   */
  private final RoomDatabase __db;

  /**
   * Binds one entity into an INSERT OR REPLACE, so an insert that clashes with a unique or primary
   * key replaces the existing row instead of failing.
   */
  private final EntityInsertionAdapter<SavedRecipeEntity> __insertionAdapterOfSavedRecipeEntity;

  /**
   * SharedSQLiteStatement compiles its DELETE once and lends it out; every acquire below is paired
   * with a release in a finally block so the statement can be lent again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUniversalId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SavedRecipeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSavedRecipeEntity = new EntityInsertionAdapter<SavedRecipeEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `saved_recipes` (`recipe_id`,`type`,`time_saved`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SavedRecipeEntity value) {
        // Placeholders 1 to 3 follow the column list in createQuery; a null id or type is stored
        // as SQL NULL rather than skipped.
        if (value.getRecipeUniversalId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getRecipeUniversalId());
        }
        if (value.getType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, __SavedRecipeType_stringConverter.convertTypeToString(value.getType()));
        }
        statement.bindLong(3, value.getTimeSaved());
      }
    };
    this.__preparedStmtOfDeleteByUniversalId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With a NULL bound, recipe_id = ? or type = ? is never true in SQL, so a null id or type
        // deletes nothing.
        final String _query = "DELETE FROM saved_recipes WHERE recipe_id = ? AND type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM saved_recipes";
        return _query;
      }
    };
  }

  @Override
  public Object upsert(final SavedRecipeEntity recipe,
      final Continuation<? super Unit> $completion) {
    // The true flag makes CoroutinesRoom run the Callable on the database's transaction dispatcher
    // and suspend the caller until it finishes; the Callable still begins its own transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSavedRecipeEntity.insert(recipe);
          // Without this mark, endTransaction in the finally block rolls the insert back, which is
          // what happens if insert throws.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByUniversalId(final String recipeUniversalId,
      final SavedRecipe.Type type, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The id goes to placeholder 1 and the type string to placeholder 2, matching the order in
        // the WHERE clause.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUniversalId.acquire();
        int _argIndex = 1;
        if (recipeUniversalId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, recipeUniversalId);
        }
        _argIndex = 2;
        if (type == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, __SavedRecipeType_stringConverter.convertTypeToString(type));
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released only after the transaction ends, so the statement is not lent to another
          // caller while this delete is still running.
          __preparedStmtOfDeleteByUniversalId.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Clears every row; observeAll flows then emit an empty list and observeByUniversalId
        // flows emit null.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<SavedRecipeEntity> observeByUniversalId(final String recipeUniversalId,
      final SavedRecipe.Type type) {
    final String _sql = "SELECT * FROM saved_recipes WHERE recipe_id = ? AND type = ?";
    // Pooled query with two bind slots; the values are bound once here and reused by every re-run
    // of the Flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (recipeUniversalId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, recipeUniversalId);
    }
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, __SavedRecipeType_stringConverter.convertTypeToString(type));
    }
    // false means reads run outside a transaction; the table array names saved_recipes as the only
    // table whose changes trigger a re-query.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"saved_recipes"}, new Callable<SavedRecipeEntity>() {
      @Override
      public SavedRecipeEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name, so a missing column throws rather than reading
          // the wrong index.
          final int _cursorIndexOfRecipeUniversalId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipe_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTimeSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "time_saved");
          final SavedRecipeEntity _result;
          // Only the first matching row is read; with no match the Flow emits null, for example
          // after deleteByUniversalId removes that pair.
          if (_cursor.moveToFirst()) {
            final String _tmpRecipeUniversalId;
            if (_cursor.isNull(_cursorIndexOfRecipeUniversalId)) {
              _tmpRecipeUniversalId = null;
            } else {
              _tmpRecipeUniversalId = _cursor.getString(_cursorIndexOfRecipeUniversalId);
            }
            final SavedRecipe.Type _tmpType;
            // Unlike recipe_id there is no isNull check; a NULL type column reaches the converter
            // as null and yields a null Type, while an unknown string throws.
            _tmpType = __SavedRecipeType_stringConverter.convertStringToType(_cursor.getString(_cursorIndexOfType));
            final long _tmpTimeSaved;
            _tmpTimeSaved = _cursor.getLong(_cursorIndexOfTimeSaved);
            _result = new SavedRecipeEntity(_tmpRecipeUniversalId,_tmpType,_tmpTimeSaved);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query goes back to RoomSQLiteQuery's pool only when this Callable is
        // finalized, because every re-query of the Flow reuses it.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<SavedRecipeEntity>> observeAll() {
    // Newest first: rows saved at times 100 and 300 come out as 300, then 100.
    final String _sql = "SELECT * FROM saved_recipes ORDER BY time_saved DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"saved_recipes"}, new Callable<List<SavedRecipeEntity>>() {
      @Override
      public List<SavedRecipeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRecipeUniversalId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipe_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTimeSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "time_saved");
          // Capacity is sized from the row count; an empty table gives an empty list, never null.
          final List<SavedRecipeEntity> _result = new ArrayList<SavedRecipeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SavedRecipeEntity _item;
            final String _tmpRecipeUniversalId;
            if (_cursor.isNull(_cursorIndexOfRecipeUniversalId)) {
              _tmpRecipeUniversalId = null;
            } else {
              _tmpRecipeUniversalId = _cursor.getString(_cursorIndexOfRecipeUniversalId);
            }
            final SavedRecipe.Type _tmpType;
            _tmpType = __SavedRecipeType_stringConverter.convertStringToType(_cursor.getString(_cursorIndexOfType));
            final long _tmpTimeSaved;
            _tmpTimeSaved = _cursor.getLong(_cursorIndexOfTimeSaved);
            _item = new SavedRecipeEntity(_tmpRecipeUniversalId,_tmpType,_tmpTimeSaved);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Accessors used by the separate SavedRecipeDao_Impl$6 class.
  static RoomDatabase getDatabase(SavedRecipeDao_Impl impl) {
    return impl.__db;
  }

  /**
   * Returns the shared DELETE FROM saved_recipes statement for SavedRecipeDao_Impl$6, which must
   * release whatever it acquires.
   */
  static SharedSQLiteStatement getDeleteAllAdapter(SavedRecipeDao_Impl impl) {
    return impl.__preparedStmtOfDeleteAll;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private static class __SavedRecipeType_stringConverter {
    /**
     * Matches exactly and case-sensitively: null returns null, and a value such as bookmark or any
     * unrecognised name throws IllegalArgumentException out of the reading Callable.
     */
    public static SavedRecipe.Type convertStringToType(String value) {
      if (value == null) {
        return null;
      }
      switch (value) {
          case "RecentlyUsed": {
            return SavedRecipe.Type.RecentlyUsed;
          }
          case "Bookmark": {
            return SavedRecipe.Type.Bookmark;
          }
          default: {
              throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
          }
        
      }
    }

    public static String convertTypeToString(SavedRecipe.Type value) {
      if (value == null) {
        return null;
      }
      switch (value) {
          case RecentlyUsed: {
            return "RecentlyUsed";
          }
          case Bookmark: {
            return "Bookmark";
          }
          default: {
              throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
          }
        
      }
    }
  }
}
