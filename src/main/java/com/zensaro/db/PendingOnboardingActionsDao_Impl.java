/*
 * Stores pending onboarding actions, one row per appliance id, in the pending_onboarding_actions
 * table of a RoomDatabase. The insertion adapter and the shared delete statement are built once in
 * the constructor and reused by each write. upsert and deleteByApplianceId run through
 * CoroutinesRoom.execute inside an explicit transaction and return Unit. getByApplianceId reads a
 * single row once, while observeAll returns a Flow that runs its query again whenever Room reports
 * that the table changed. Java null maps to SQL NULL in both directions for every column.
 */
package com.zensaro.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import stdlib.Unit;

import coroutines.Continuation;

import flow.Flow;

import dbutil.CursorUtil;
import dbutil.DBUtil;

import sqlite.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PendingOnboardingActionsDao_Impl implements PendingOnboardingActionsDao {
  // Database used for every transaction, query and change notification in this class.
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, and applianceId is the table's primary key, so writing an entity whose
  // id already exists deletes the old row and inserts the new one whole. For example, upserting
  // ("a1", 2.0, null, null) over ("a1", 1.5, 3.0, "Kettle") leaves fillWeight and customName NULL;
  // the old values are not kept.
  private final EntityInsertionAdapter<PendingOnboardingActionsEntity> __insertionAdapterOfPendingOnboardingActionsEntity;

  // One compiled DELETE reused across calls; each acquire must be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByApplianceId;

  public PendingOnboardingActionsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPendingOnboardingActionsEntity = new EntityInsertionAdapter<PendingOnboardingActionsEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholder positions 1 to 4 match the bind indexes used below.
        return "INSERT OR REPLACE INTO `pending_onboarding_actions` (`applianceId`,`tareWeight`,`fillWeight`,`customName`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement,
          PendingOnboardingActionsEntity entity) {
        // The column is declared NOT NULL, so binding NULL here makes SQLite reject the insert and
        // no row is stored.
        if (entity.getApplianceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getApplianceId());
        }
        // Weights are boxed Doubles, so a missing weight is stored as NULL and stays distinct from
        // 0.0.
        if (entity.getTareWeight() == null) {
          statement.bindNull(2);
        } else {
          statement.bindDouble(2, entity.getTareWeight());
        }
        if (entity.getFillWeight() == null) {
          statement.bindNull(3);
        } else {
          statement.bindDouble(3, entity.getFillWeight());
        }
        if (entity.getCustomName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCustomName());
        }
      }
    };
    this.__preparedStmtOfDeleteByApplianceId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM pending_onboarding_actions WHERE applianceId = ?";
      }
    };
  }

  @Override
  public Object upsert(final PendingOnboardingActionsEntity action,
      final Continuation<? super Unit> $completion) {
    // The true argument asks Room to run the callable as a transaction; the Object return passes
    // the coroutine result through the continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
        // back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfPendingOnboardingActionsEntity.insert(action);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByApplianceId(final String applianceId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Arguments are bound before the transaction starts; the statement stays checked out until
        // the finally block.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByApplianceId.acquire();
        int _argIndex = 1;
        // A null id binds NULL, and applianceId = NULL matches no row in SQL, so the call then
        // deletes nothing.
        if (applianceId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, applianceId);
        }
        __db.beginTransaction();
        try {
          // The count of deleted rows is discarded, so deleting an absent id is not an error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after endTransaction inside finally, so the statement becomes reusable even
          // when the delete fails.
          __preparedStmtOfDeleteByApplianceId.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<PendingOnboardingActionsEntity>> observeAll() {
    final String _sql = "SELECT * FROM pending_onboarding_actions";
    // Acquired once for the lifetime of the Flow, because the callable below may run many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false argument runs the read outside a transaction; the table-name array is what Room
    // watches to decide when to emit a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"pending_onboarding_actions"}, new Callable<List<PendingOnboardingActionsEntity>>() {
      @Override
      public List<PendingOnboardingActionsEntity> call() throws Exception {
        // Each emission runs the same statement again and reads the whole table.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so their order in the table does not matter; a missing
          // column throws.
          final int _cursorIndexOfApplianceId = CursorUtil.getColumnIndexOrThrow(_cursor, "applianceId");
          final int _cursorIndexOfTareWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "tareWeight");
          final int _cursorIndexOfFillWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "fillWeight");
          final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "customName");
          final List<PendingOnboardingActionsEntity> _result = new ArrayList<PendingOnboardingActionsEntity>(_cursor.getCount());
          // An empty table yields an empty list, not null.
          while (_cursor.moveToNext()) {
            final PendingOnboardingActionsEntity _item;
            final String _tmpApplianceId;
            if (_cursor.isNull(_cursorIndexOfApplianceId)) {
              _tmpApplianceId = null;
            } else {
              _tmpApplianceId = _cursor.getString(_cursorIndexOfApplianceId);
            }
            final Double _tmpTareWeight;
            if (_cursor.isNull(_cursorIndexOfTareWeight)) {
              _tmpTareWeight = null;
            } else {
              _tmpTareWeight = _cursor.getDouble(_cursorIndexOfTareWeight);
            }
            final Double _tmpFillWeight;
            if (_cursor.isNull(_cursorIndexOfFillWeight)) {
              _tmpFillWeight = null;
            } else {
              _tmpFillWeight = _cursor.getDouble(_cursorIndexOfFillWeight);
            }
            final String _tmpCustomName;
            if (_cursor.isNull(_cursorIndexOfCustomName)) {
              _tmpCustomName = null;
            } else {
              _tmpCustomName = _cursor.getString(_cursorIndexOfCustomName);
            }
            // Arguments go in the order id, tare weight, fill weight, name, matching the table
            // columns.
            _item = new PendingOnboardingActionsEntity(_tmpApplianceId,_tmpTareWeight,_tmpFillWeight,_tmpCustomName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The shared query object goes back to the pool only when this callable is
        // garbage-collected, not after each emission.
        _statement.release();
      }
    });
  }

  @Override
  public Object getByApplianceId(final String applianceId,
      final Continuation<? super PendingOnboardingActionsEntity> $completion) {
    final String _sql = "SELECT * FROM pending_onboarding_actions WHERE applianceId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (applianceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, applianceId);
    }
    // Lets cancelling the calling coroutine interrupt the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PendingOnboardingActionsEntity>() {
      @Override
      public PendingOnboardingActionsEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfApplianceId = CursorUtil.getColumnIndexOrThrow(_cursor, "applianceId");
          final int _cursorIndexOfTareWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "tareWeight");
          final int _cursorIndexOfFillWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "fillWeight");
          final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "customName");
          final PendingOnboardingActionsEntity _result;
          // Only the first row is read; applianceId is the primary key, so there is at most one
          // match, and no match gives null.
          if (_cursor.moveToFirst()) {
            final String _tmpApplianceId;
            if (_cursor.isNull(_cursorIndexOfApplianceId)) {
              _tmpApplianceId = null;
            } else {
              _tmpApplianceId = _cursor.getString(_cursorIndexOfApplianceId);
            }
            final Double _tmpTareWeight;
            if (_cursor.isNull(_cursorIndexOfTareWeight)) {
              _tmpTareWeight = null;
            } else {
              _tmpTareWeight = _cursor.getDouble(_cursorIndexOfTareWeight);
            }
            final Double _tmpFillWeight;
            if (_cursor.isNull(_cursorIndexOfFillWeight)) {
              _tmpFillWeight = null;
            } else {
              _tmpFillWeight = _cursor.getDouble(_cursorIndexOfFillWeight);
            }
            final String _tmpCustomName;
            if (_cursor.isNull(_cursorIndexOfCustomName)) {
              _tmpCustomName = null;
            } else {
              _tmpCustomName = _cursor.getString(_cursorIndexOfCustomName);
            }
            _result = new PendingOnboardingActionsEntity(_tmpApplianceId,_tmpTareWeight,_tmpFillWeight,_tmpCustomName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This query runs once, so the statement is released right after use, including when
          // reading fails.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Every column maps directly to String or Double, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
