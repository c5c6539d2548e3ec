/*
 * Reads and writes rows of the appliance_metadata table as ApplianceMetadataEntity values. upsert
 * runs the prebuilt insertion adapter between __db calls in a try/finally. observeByApplianceId
 * builds a one-argument query together with a callable that turns each cursor row back into an
 * entity. In both directions the last-seen Instant passes through DataTypeConverters and is stored
 * as a Double.
 */
package com.zensaro.db;

import android.database.Cursor;

import androidx.room.a0_2;
import androidx.room.k_2;
import androidx.room.x_2;

import java.time.Instant;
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

public final class ApplianceMetadataDao_Impl implements ApplianceMetadataDao {
  private final x_2 __db;

  private final k_2<ApplianceMetadataEntity> __insertionAdapterOfApplianceMetadataEntity;

  /**
   * Shared by binding and reading, so the Instant-to-Double mapping of last_seen stays the same
   * both ways.
   */
  private final DataTypeConverters __dataTypeConverters = new DataTypeConverters();

  public ApplianceMetadataDao_Impl(final x_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfApplianceMetadataEntity = new k_2<ApplianceMetadataEntity>(__db) {
      @Override
      public String d() {
        // OR REPLACE makes SQLite delete any row that clashes on a unique constraint and insert
        // this one in its place, so upserting a key twice leaves a single row.
        return "INSERT OR REPLACE INTO `appliance_metadata` (`applianceId`,`last_seen`,`nux_progress`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final m_2 statement,
          final ApplianceMetadataEntity entity) {
        // Placeholders follow the column order of the SQL above: 1 applianceId, 2 last_seen, 3
        // nux_progress. A null value takes the h1 path instead of a typed bind.
        if (entity.getApplianceId() == null) {
          statement.h1(1);
        } else {
          statement.e(1, entity.getApplianceId());
        }
        final Double _tmp = __dataTypeConverters.toEpochSeconds(entity.getLastSeen());
        if (_tmp == null) {
          statement.h1(2);
        } else {
          statement.Z(2, _tmp);
        }
        if (entity.getNuxProgress() == null) {
          statement.h1(3);
        } else {
          statement.e(3, entity.getNuxProgress());
        }
      }
    };
  }

  @Override
  public Object upsert(final ApplianceMetadataEntity entity, final d_2<? super g0_2> $completion) {
    return androidx.room.f_2.c(__db, true, new Callable<g0_2>() {
      @Override
      public g0_2 call() throws Exception {
        // The try/finally makes __db.g() run after __db.c() even when the insert throws; __db.A()
        // is reached only if the insert succeeds.
        __db.c();
        try {
          __insertionAdapterOfApplianceMetadataEntity.h(entity);
          __db.A();
          return g0_2.a;
        } finally {
          __db.g();
        }
      }
    }, $completion);
  }

  @Override
  public f_2<List<ApplianceMetadataEntity>> observeByApplianceId(final String applianceId) {
    // Built once per observeByApplianceId call with the id bound into slot 1; every run of the
    // callable below reuses this one statement.
    final a0_2 _statement = a0_2.a("SELECT * FROM appliance_metadata WHERE applianceId = ?", 1);
    int _argIndex = 1;
    if (applianceId == null) {
      _statement.h1(_argIndex);
    } else {
      _statement.e(_argIndex, applianceId);
    }
    return androidx.room.f_2.a(__db, false, new String[] {"appliance_metadata"}, new Callable<List<ApplianceMetadataEntity>>() {
      @Override
      public List<ApplianceMetadataEntity> call() throws Exception {
        final Cursor _cursor = b_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfApplianceId = a_2.e(_cursor, "applianceId");
          final int _cursorIndexOfLastSeen = a_2.e(_cursor, "last_seen");
          final int _cursorIndexOfNuxProgress = a_2.e(_cursor, "nux_progress");
          // Sized to the row count; when no row matches, the result is an empty list, never null.
          final List<ApplianceMetadataEntity> _result = new ArrayList<ApplianceMetadataEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpApplianceId;
            if (_cursor.isNull(_cursorIndexOfApplianceId)) {
              _tmpApplianceId = null;
            } else {
              _tmpApplianceId = _cursor.getString(_cursorIndexOfApplianceId);
            }
            final Double _tmpLastSeen;
            // getDouble returns a primitive, so isNull is checked first to keep a SQL NULL as a
            // null Double instead of a number.
            if (_cursor.isNull(_cursorIndexOfLastSeen)) {
              _tmpLastSeen = null;
            } else {
              _tmpLastSeen = _cursor.getDouble(_cursorIndexOfLastSeen);
            }
            final Instant _tmpLastSeen_1 = __dataTypeConverters.fromEpochSeconds(_tmpLastSeen);
            final String _tmpNuxProgress;
            if (_cursor.isNull(_cursorIndexOfNuxProgress)) {
              _tmpNuxProgress = null;
            } else {
              _tmpNuxProgress = _cursor.getString(_cursorIndexOfNuxProgress);
            }
            _result.add(new ApplianceMetadataEntity(_tmpApplianceId, _tmpLastSeen_1, _tmpNuxProgress));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Because the statement outlives each run of the callable, its n() call is tied to the
        // callable's finalization rather than to any single query.
        _statement.n();
      }
    });
  }

  /**
   * Returns the shared immutable empty list from Collections; adding to it throws
   * UnsupportedOperationException.
   */
  public static List getEmptyList() {
    return Collections.emptyList();
  }
}
