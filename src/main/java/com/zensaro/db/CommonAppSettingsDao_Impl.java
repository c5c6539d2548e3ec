/*
 * Keeps app settings in the common_app_settings table. A full upsert rewrites all four columns.
 * updateAnalytics and updateTheme go through paired adapters, each holding a plain INSERT and an
 * UPDATE keyed on device_id, and each writes only its own columns. getSettings runs the shared
 * DELETE statement and clears every row. observeByDeviceId builds a one-argument query whose
 * callable maps cursor rows back to entities. Every write runs between __db calls in a
 * try/finally.
 */
package com.zensaro.db;

import android.database.Cursor;

import androidx.room.a0_2;
import androidx.room.d0_2;
import androidx.room.j_2;
import androidx.room.k_2;
import androidx.room.l_2;
import androidx.room.x_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import nt.g0_2;

import st.d_2;

import ww.f_2;

import x3.a_2;
import x3.b_2;

import z3.m_2;

public final class CommonAppSettingsDao_Impl implements CommonAppSettingsDao {
  private final x_2 __db;

  /**
   * Writes the whole row with INSERT OR REPLACE across all four columns.
   */
  private final k_2<CommonAppSettingsEntity> __insertionAdapterOfCommonAppSettingsEntity;

  /**
   * Holds the DELETE statement; each getSettings call obtains it with a() and hands it back with
   * g().
   */
  private final d0_2 __preparedStmtOfClearAll;

  /**
   * Pairs an INSERT with an UPDATE keyed on device_id that cover only the two analytics flags, so
   * neither statement writes app_theme.
   */
  private final l_2<CommonAppSettingsEntity.Analytics> __upsertionAdapterOfAnalytics;

  /**
   * The same pairing for the theme: its UPDATE sets device_id and app_theme and leaves the
   * analytics flags as they are.
   */
  private final l_2<CommonAppSettingsEntity.AppTheme> __upsertionAdapterOfAppTheme;

  public CommonAppSettingsDao_Impl(final x_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommonAppSettingsEntity = new k_2<CommonAppSettingsEntity>(__db) {
      @Override
      public String d() {
        return "INSERT OR REPLACE INTO `common_app_settings` (`device_id`,`analytics_opt_in`,`requested_analytics`,`app_theme`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final m_2 statement,
          final CommonAppSettingsEntity entity) {
        if (entity.getDeviceId() == null) {
          statement.h1(1);
        } else {
          statement.e(1, entity.getDeviceId());
        }
        // Booleans are stored as integers, 1 for true and 0 for false; reading maps any non-zero
        // value back to true.
        final int _tmp = entity.getHasOptedInToAnalytics() ? 1 : 0;
        statement.w0(2, _tmp);
        final int _tmp_1 = entity.getHasRequestedForAnalytics() ? 1 : 0;
        statement.w0(3, _tmp_1);
        if (entity.getUserSelectedTheme() == null) {
          statement.h1(4);
        } else {
          statement.e(4, entity.getUserSelectedTheme());
        }
      }
    };
    this.__preparedStmtOfClearAll = new d0_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM common_app_settings";
        return _query;
      }
    };
    this.__upsertionAdapterOfAnalytics = new l_2<CommonAppSettingsEntity.Analytics>(new k_2<CommonAppSettingsEntity.Analytics>(__db) {
      @Override
      public String d() {
        // A plain INSERT without OR REPLACE, so a uniqueness conflict here fails instead of
        // replacing the row.
        return "INSERT INTO `common_app_settings` (`device_id`,`analytics_opt_in`,`requested_analytics`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final m_2 statement,
          final CommonAppSettingsEntity.Analytics entity) {
        if (entity.getDeviceId() == null) {
          statement.h1(1);
        } else {
          statement.e(1, entity.getDeviceId());
        }
        final int _tmp = entity.getHasOptedInToAnalytics() ? 1 : 0;
        statement.w0(2, _tmp);
        final int _tmp_1 = entity.getHasRequestedForAnalytics() ? 1 : 0;
        statement.w0(3, _tmp_1);
      }
    }, new j_2<CommonAppSettingsEntity.Analytics>(__db) {
      @Override
      public String d() {
        return "UPDATE `common_app_settings` SET `device_id` = ?,`analytics_opt_in` = ?,`requested_analytics` = ? WHERE `device_id` = ?";
      }

      @Override
      public void bind(final m_2 statement,
          final CommonAppSettingsEntity.Analytics entity) {
        if (entity.getDeviceId() == null) {
          statement.h1(1);
        } else {
          statement.e(1, entity.getDeviceId());
        }
        final int _tmp = entity.getHasOptedInToAnalytics() ? 1 : 0;
        statement.w0(2, _tmp);
        final int _tmp_1 = entity.getHasRequestedForAnalytics() ? 1 : 0;
        statement.w0(3, _tmp_1);
        // device_id is bound twice, into slot 1 for the SET list and slot 4 for the WHERE clause,
        // so the matched row keeps its id. Example: id "abc", opted in true, requested false binds
        // "abc", 1, 0, "abc".
        if (entity.getDeviceId() == null) {
          statement.h1(4);
        } else {
          statement.e(4, entity.getDeviceId());
        }
      }
    });
    this.__upsertionAdapterOfAppTheme = new l_2<CommonAppSettingsEntity.AppTheme>(new k_2<CommonAppSettingsEntity.AppTheme>(__db) {
      @Override
      public String d() {
        return "INSERT INTO `common_app_settings` (`device_id`,`app_theme`) VALUES (?,?)";
      }

      @Override
      public void bind(final m_2 statement,
          final CommonAppSettingsEntity.AppTheme entity) {
        if (entity.getDeviceId() == null) {
          statement.h1(1);
        } else {
          statement.e(1, entity.getDeviceId());
        }
        if (entity.getUserSelectedTheme() == null) {
          statement.h1(2);
        } else {
          statement.e(2, entity.getUserSelectedTheme());
        }
      }
    }, new j_2<CommonAppSettingsEntity.AppTheme>(__db) {
      @Override
      public String d() {
        return "UPDATE `common_app_settings` SET `device_id` = ?,`app_theme` = ? WHERE `device_id` = ?";
      }

      @Override
      public void bind(final m_2 statement,
          final CommonAppSettingsEntity.AppTheme entity) {
        if (entity.getDeviceId() == null) {
          statement.h1(1);
        } else {
          statement.e(1, entity.getDeviceId());
        }
        if (entity.getUserSelectedTheme() == null) {
          statement.h1(2);
        } else {
          statement.e(2, entity.getUserSelectedTheme());
        }
        // Slot 3 feeds the WHERE clause with the same device_id that slot 1 writes, so the update
        // targets the row that already carries that id.
        if (entity.getDeviceId() == null) {
          statement.h1(3);
        } else {
          statement.e(3, entity.getDeviceId());
        }
      }
    });
  }

  @Override
  public Object upsert(final CommonAppSettingsEntity settings,
      final d_2<? super g0_2> $completion) {
    return androidx.room.f_2.c(__db, true, new Callable<g0_2>() {
      @Override
      public g0_2 call() throws Exception {
        __db.c();
        try {
          __insertionAdapterOfCommonAppSettingsEntity.h(settings);
          __db.A();
          return g0_2.a;
        } finally {
          __db.g();
        }
      }
    }, $completion);
  }

  @Override
  public Object getSettings(final d_2<? super g0_2> $completion) {
    return androidx.room.f_2.c(__db, true, new Callable<g0_2>() {
      @Override
      public g0_2 call() throws Exception {
        // The statement is taken before __db.c() and handed back after __db.g() in the finally
        // block, so it is returned even when execution throws.
        final m_2 _stmt = __preparedStmtOfClearAll.a();
        __db.c();
        try {
          // Executes DELETE FROM common_app_settings with no WHERE clause, so every row is removed
          // and nothing is read; the call completes with g0_2.a.
          _stmt.O();
          __db.A();
          return g0_2.a;
        } finally {
          __db.g();
          __preparedStmtOfClearAll.g(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public f_2<List<CommonAppSettingsEntity>> observeByDeviceId(final String deviceId) {
    // The device id is bound into slot 1 once; every run of the callable reuses this statement.
    final a0_2 _statement = a0_2.a("SELECT * FROM common_app_settings WHERE device_id = ?", 1);
    int _argIndex = 1;
    if (deviceId == null) {
      _statement.h1(_argIndex);
    } else {
      _statement.e(_argIndex, deviceId);
    }
    return androidx.room.f_2.a(__db, false, new String[] {"common_app_settings"}, new Callable<List<CommonAppSettingsEntity>>() {
      @Override
      public List<CommonAppSettingsEntity> call() throws Exception {
        final Cursor _cursor = b_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDeviceId = a_2.e(_cursor, "device_id");
          // Column positions are looked up by name on each run, so the column order of SELECT *
          // does not matter.
          final int _cursorIndexOfHasOptedInToAnalytics = a_2.e(_cursor, "analytics_opt_in");
          final int _cursorIndexOfHasRequestedForAnalytics = a_2.e(_cursor, "requested_analytics");
          final int _cursorIndexOfUserSelectedTheme = a_2.e(_cursor, "app_theme");
          final List<CommonAppSettingsEntity> _result = new ArrayList<CommonAppSettingsEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpDeviceId;
            if (_cursor.isNull(_cursorIndexOfDeviceId)) {
              _tmpDeviceId = null;
            } else {
              _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            }
            final boolean _tmpHasOptedInToAnalytics;
            final int _tmp;
            // The flag columns are read with getInt, without an isNull check, and become booleans
            // by comparison with 0.
            _tmp = _cursor.getInt(_cursorIndexOfHasOptedInToAnalytics);
            _tmpHasOptedInToAnalytics = _tmp != 0;
            final boolean _tmpHasRequestedForAnalytics;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasRequestedForAnalytics);
            _tmpHasRequestedForAnalytics = _tmp_1 != 0;
            final String _tmpUserSelectedTheme;
            // The theme is checked with isNull so that a missing theme stays a Java null instead
            // of becoming a string.
            if (_cursor.isNull(_cursorIndexOfUserSelectedTheme)) {
              _tmpUserSelectedTheme = null;
            } else {
              _tmpUserSelectedTheme = _cursor.getString(_cursorIndexOfUserSelectedTheme);
            }
            _result.add(new CommonAppSettingsEntity(_tmpDeviceId, _tmpHasOptedInToAnalytics, _tmpHasRequestedForAnalytics, _tmpUserSelectedTheme));
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even if mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Every run of the callable shares this statement, so its n() call waits for the
        // callable's finalization.
        _statement.n();
      }
    });
  }

  @Override
  public Object updateAnalytics(final CommonAppSettingsEntity.Analytics analytics,
      final d_2<? super g0_2> $completion) {
    return androidx.room.f_2.c(__db, true, new Callable<g0_2>() {
      @Override
      public g0_2 call() throws Exception {
        __db.c();
        try {
          // Uses the analytics pair rather than the full-row adapter, so neither path of this call
          // writes app_theme.
          __upsertionAdapterOfAnalytics.b(analytics);
          __db.A();
          return g0_2.a;
        } finally {
          __db.g();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateTheme(final CommonAppSettingsEntity.AppTheme appTheme,
      final d_2<? super g0_2> $completion) {
    return androidx.room.f_2.c(__db, true, new Callable<g0_2>() {
      @Override
      public g0_2 call() throws Exception {
        __db.c();
        try {
          // Same shape as updateAnalytics but through the theme pair, so only device_id and
          // app_theme are written.
          __upsertionAdapterOfAppTheme.b(appTheme);
          __db.A();
          return g0_2.a;
        } finally {
          __db.g();
        }
      }
    }, $completion);
  }

  public static List getEmptyList() {
    // Returns the shared immutable empty list from Collections.
    return Collections.emptyList();
  }
}
