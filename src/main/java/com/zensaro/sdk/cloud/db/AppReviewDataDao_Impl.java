/*
 * Stores and reads AppReviewDataEntity rows in app_review_data_table through fixed SQL strings.
 * The constructor builds reusable insert, update and delete-all statement objects around the
 * shared database handle, while delete builds its own on each call. Every public operation wraps
 * its work in a Callable handed to f_2 along with the $completion argument, and returns what that
 * call returns. One DataTypeConverters instance turns the review time Instant into a Double on
 * write and back into an Instant on read.
 */
package com.zensaro.sdk.cloud.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.a0_2;
import androidx.room.d0_2;
import androidx.room.f_2;
import androidx.room.j_2;
import androidx.room.k_2;
import androidx.room.x_2;

import com.zensaro.db.DataTypeConverters;

import java.time.Instant;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import nt.g0_2;

import st.d_2;

import x3.a_2;
import x3.b_2;

import z3.m_2;

public final class AppReviewDataDao_Impl implements AppReviewDataDao {
  /**
   * Database handle shared by every statement object and query in this class; it is supplied once
   * by the constructor.
   */
  private final x_2 __db;

  private final k_2<AppReviewDataEntity> __insertionAdapterOfAppReviewDataEntity;

  private final d0_2 __preparedStmtOfDeleteAll;

  /**
   * One converter is shared by the insert binder, the update binder and the query mapping, so all
   * three convert the review time the same way.
   */
  private final DataTypeConverters __dataTypeConverters = new DataTypeConverters();

  private final j_2<AppReviewDataEntity> __updateAdapterOfAppReviewDataEntity;

  public AppReviewDataDao_Impl(final x_2 __db) {
    this.__db = __db;
    // OR IGNORE skips a row that breaks a constraint instead of failing, and nullif(?, 0) sends an
    // id of 0 as NULL, so a new entity with id 0 is written with no explicit id.
    this.__insertionAdapterOfAppReviewDataEntity = new k_2<AppReviewDataEntity>(__db) {
      @Override
      public String d() {
        return "INSERT OR IGNORE INTO `app_review_data_table` (`id`,`app_name`,`last_active_session_times`,`last_app_review_time`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(m_2 statement, AppReviewDataEntity entity) {
        // The id is a primitive long, so it needs no null check; only the value 0 turns into NULL
        // in the SQL.
        statement.w0(1, entity.getId());
        // Each nullable text column is checked first, and a null value goes through a separate
        // binding call instead of the string setter.
        if (entity.getAppName() == null) {
          statement.h1(2);
        } else {
          statement.e(2, entity.getAppName());
        }
        if (entity.getLastActiveSessionTimes() == null) {
          statement.h1(3);
        } else {
          statement.e(3, entity.getLastActiveSessionTimes());
        }
        // The Instant is converted to a Double before binding; a null from the converter sends the
        // fourth placeholder down the null path.
        final Double _tmp = __dataTypeConverters.toEpochSeconds(entity.getLastAppReviewTime());
        if (_tmp == null) {
          statement.h1(4);
        } else {
          statement.Z(4, _tmp);
        }
      }
    };
    // Sets all four columns and matches on id; OR REPLACE means a conflict caused by the new
    // values replaces the conflicting row instead of failing.
    this.__updateAdapterOfAppReviewDataEntity = new j_2<AppReviewDataEntity>(__db) {
      @Override
      public String d() {
        return "UPDATE OR REPLACE `app_review_data_table` SET `id` = ?,`app_name` = ?,`last_active_session_times` = ?,`last_app_review_time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(m_2 statement, AppReviewDataEntity entity) {
        statement.w0(1, entity.getId());
        if (entity.getAppName() == null) {
          statement.h1(2);
        } else {
          statement.e(2, entity.getAppName());
        }
        if (entity.getLastActiveSessionTimes() == null) {
          statement.h1(3);
        } else {
          statement.e(3, entity.getLastActiveSessionTimes());
        }
        final Double _tmp = __dataTypeConverters.toEpochSeconds(entity.getLastAppReviewTime());
        if (_tmp == null) {
          statement.h1(4);
        } else {
          statement.Z(4, _tmp);
        }
        // The fifth placeholder is the WHERE id, taken from the same entity, so an entity with id
        // 7 rewrites the row whose id is 7.
        statement.w0(5, entity.getId());
      }
    };
    // Built once and shared; deleteAll takes a statement from it and hands that statement back
    // after each use.
    this.__preparedStmtOfDeleteAll = new d0_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM app_review_data_table";
        return _query;
      }
    };
  }

  @Override
  public Object findByAppName(final String appName,
      final d_2<? super AppReviewDataEntity> $completion) {
    final String _sql = "SELECT * FROM app_review_data_table WHERE app_name = ?";
    // The single placeholder is bound below; a null app name takes the null path, and since SQL's
    // = never matches NULL, such a call finds no row.
    final a0_2 _statement = a0_2.a(_sql, 1);
    int _argIndex = 1;
    if (appName == null) {
      _statement.h1(_argIndex);
    } else {
      _statement.e(_argIndex, appName);
    }
    final CancellationSignal _cancellationSignal = b_2.a();
    return f_2.b(__db, false, _cancellationSignal, new Callable<AppReviewDataEntity>() {
      @Override
      public AppReviewDataEntity call() throws Exception {
        final Cursor _cursor = b_2.c(__db, _statement, false, null);
        try {
          // Column positions are looked up by name, so the mapping does not rely on the order of
          // columns in SELECT *.
          final int _cursorIndexOfId = a_2.e(_cursor, "id");
          final int _cursorIndexOfAppName = a_2.e(_cursor, "app_name");
          final int _cursorIndexOfLastActiveSessionTimes = a_2.e(_cursor, "last_active_session_times");
          final int _cursorIndexOfLastAppReviewTime = a_2.e(_cursor, "last_app_review_time");
          final AppReviewDataEntity _result;
          // Only the first row is mapped: extra rows with the same app name are ignored, and an
          // empty result returns null.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpAppName;
            if (_cursor.isNull(_cursorIndexOfAppName)) {
              _tmpAppName = null;
            } else {
              _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            }
            final String _tmpLastActiveSessionTimes;
            if (_cursor.isNull(_cursorIndexOfLastActiveSessionTimes)) {
              _tmpLastActiveSessionTimes = null;
            } else {
              _tmpLastActiveSessionTimes = _cursor.getString(_cursorIndexOfLastActiveSessionTimes);
            }
            final Instant _tmpLastAppReviewTime;
            final Double _tmp;
            // A NULL review time is passed to the converter as null instead of being read as a
            // number.
            if (_cursor.isNull(_cursorIndexOfLastAppReviewTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getDouble(_cursorIndexOfLastAppReviewTime);
            }
            _tmpLastAppReviewTime = __dataTypeConverters.fromEpochSeconds(_tmp);
            _result = new AppReviewDataEntity(_tmpId,_tmpAppName,_tmpLastActiveSessionTimes,_tmpLastAppReviewTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the statement released in finally, so both happen even when
          // mapping throws.
          _cursor.close();
          _statement.n();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final d_2<? super g0_2> $completion) {
    return f_2.c(__db, true, new Callable<g0_2>() {
      @Override
      public g0_2 call() throws Exception {
        // The statement taken here is handed back in the finally block whether or not the delete
        // succeeds.
        final m_2 _stmt = __preparedStmtOfDeleteAll.a();
        __db.c();
        try {
          _stmt.O();
          __db.A();
          return g0_2.a;
        } finally {
          __db.g();
          __preparedStmtOfDeleteAll.g(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final AppReviewDataEntity details,
      final d_2<? super g0_2> $completion) {
    return f_2.c(__db, true, new Callable<g0_2>() {
      @Override
      public g0_2 call() throws Exception {
        // A new binder is built on each call and binds only the id, so the other fields of details
        // do not affect which row is removed.
        final j_2<AppReviewDataEntity> _deletionAdapter = new j_2<AppReviewDataEntity>(__db) {
          @Override
          public String d() {
            return "DELETE FROM `app_review_data_table` WHERE `id` = ?";
          }

          @Override
          public void bind(m_2 statement, AppReviewDataEntity entity) {
            statement.w0(1, entity.getId());
          }
        };
        __db.c();
        try {
          _deletionAdapter.h(details);
          __db.A();
          return g0_2.a;
        } finally {
          __db.g();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final AppReviewDataEntity details,
      final d_2<? super Integer> $completion) {
    return f_2.c(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.c();
        try {
          // The int from the update binder is boxed and returned as this call's Integer result.
          final int _total = __updateAdapterOfAppReviewDataEntity.h(details);
          __db.A();
          return _total;
        } finally {
          __db.g();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final AppReviewDataEntity details,
      final d_2<? super Long> $completion) {
    return f_2.c(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.c();
        try {
          // The long from the insertion binder is boxed and returned as this call's Long result.
          final long _result = __insertionAdapterOfAppReviewDataEntity.i(details);
          __db.A();
          return _result;
        } finally {
          __db.g();
        }
      }
    }, $completion);
  }

  /**
   * Returns an empty list; the one converter this class uses is created directly in its own field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
