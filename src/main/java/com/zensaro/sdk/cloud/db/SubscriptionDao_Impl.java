/*
 * Reads and writes the subscription table through Room, with writes exposed as Kotlin suspend
 * functions and the read as a Flow. Insert and the full delete each run a Callable through
 * CoroutinesRoom.execute, and that Callable opens its own transaction around a statement built
 * once in the constructor. observeSubscription acquires its query once and re-runs it whenever
 * Room reports that the subscription table changed, emitting the first row or null. Tier and
 * expiry pass through the two type converter fields on the way in and out.
 */
package com.zensaro.sdk.cloud.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zensaro.subscription.SubscriptionTier;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class SubscriptionDao_Impl implements SubscriptionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SubscriptionEntity> __insertionAdapterOfSubscriptionEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Converts the tier to and from its stored string; the same instance serves the insert bind and
   * the Flow read.
   */
  private final SubscriptionTierTypeConverter __subscriptionTierTypeConverter = new SubscriptionTierTypeConverter();

  /**
   * Converts the expiry Date to and from a Long timestamp column.
   */
  private final DateTypeConverter __dateTypeConverter = new DateTypeConverter();

  public SubscriptionDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubscriptionEntity = new EntityInsertionAdapter<SubscriptionEntity>(__db) {
      @Override
      public String createQuery() {
        // No key column is listed, so REPLACE only takes effect if the table declares a unique
        // constraint among these columns.
        return "INSERT OR REPLACE INTO `subscription` (`tier`,`expires`,`sku`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final SubscriptionEntity entity) {
        final String _tmp;
        // Converter results may be null, and each such result is bound as SQL NULL instead of
        // being passed to bindString or bindLong.
        _tmp = __subscriptionTierTypeConverter.toStorageValue(entity.getTier());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __dateTypeConverter.toTimestamp(entity.getExpires());
        if (_tmp_1 == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp_1);
        }
        if (entity.getSku() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSku());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM subscription";
        return _query;
      }
    };
  }

  @Override
  public Object insertSubscription(final SubscriptionEntity subscription,
      final Continuation<? super Unit> $completion) {
    // The true flag marks this as a transactional write, so Room runs it on its transaction
    // dispatcher and the coroutine suspends until call returns.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSubscriptionEntity.insert(subscription);
          __db.setTransactionSuccessful();
          // Unit.INSTANCE becomes the suspend function's result once the insert commits.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired inside the callable so the pooled statement is taken on the thread that runs
        // it, and released in finally even if the delete fails.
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
  public Object replaceAll(final SubscriptionEntity subscription,
      final Continuation<? super Unit> $completion) {
    // Delegates to the interface's default body, passing this DAO so that body can reach its other
    // methods.
    return SubscriptionDao.DefaultImpls.replaceAll(this, subscription, $completion);
  }

  @Override
  public Flow<SubscriptionEntity> observeSubscription() {
    final String _sql = "SELECT * FROM subscription";
    // Acquired once with no bind arguments and reused on every emission; only the callable's
    // finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list tells Room which invalidations re-run the callable, and false means each run
    // is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"subscription"}, new Callable<SubscriptionEntity>() {
      @Override
      public SubscriptionEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTier = CursorUtil.getColumnIndexOrThrow(_cursor, "tier");
          final int _cursorIndexOfExpires = CursorUtil.getColumnIndexOrThrow(_cursor, "expires");
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final SubscriptionEntity _result;
          // Emits only the first row, or null when the table is empty, as it is right after
          // deleteAll.
          if(_cursor.moveToFirst()) {
            final SubscriptionTier _tmpTier;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTier)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTier);
            }
            // Nulls are passed to the converters unchanged, mirroring the insert side.
            _tmpTier = __subscriptionTierTypeConverter.fromStorageValue(_tmp);
            final Date _tmpExpires;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfExpires)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfExpires);
            }
            _tmpExpires = __dateTypeConverter.toDate(_tmp_1);
            final String _tmpSku;
            if (_cursor.isNull(_cursorIndexOfSku)) {
              _tmpSku = null;
            } else {
              _tmpSku = _cursor.getString(_cursorIndexOfSku);
            }
            _result = new SubscriptionEntity(_tmpTier,_tmpExpires,_tmpSku);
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
        // Returns the shared query to Room's pool once the callable is collected, since the Flow
        // may call it many times before then.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
