/*
 * Stores and looks up appliance_details rows, one ApplianceDetailsEntity per row, with seven
 * columns from appliance_id to temp_unit. The constructor prepares an insert holder and a
 * delete-all holder on the x_2 instance. insert and deleteAll wrap their work in a Callable passed
 * to f_2.c with the completion argument. findById runs its query directly on the calling thread
 * and returns the entity itself. Writes follow one order: c() before the work, A() after it
 * succeeds, and g() in finally.
 */
package com.zensaro.sdk.cloud.db;

import android.database.Cursor;

import androidx.room.a0_2;
import androidx.room.d0_2;
import androidx.room.f_2;
import androidx.room.k_2;
import androidx.room.x_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import nt.g0_2;

import st.d_2;

import x3.a_2;
import x3.b_2;

import z3.m_2;

public final class ApplianceDetailsDao_Impl implements ApplianceDetailsDao {
  private final x_2 __db;

  private final k_2<ApplianceDetailsEntity> __insertionAdapterOfApplianceDetailsEntity;

  private final d0_2 __preparedStmtOfDeleteAll;

  public ApplianceDetailsDao_Impl(final x_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfApplianceDetailsEntity = new k_2<ApplianceDetailsEntity>(__db) {
      @Override
      public String d() {
        // With OR REPLACE, a row clashing on a unique constraint is deleted and the new one
        // stored. A repeated insert that clashes therefore leaves one row holding the latest
        // values.
        return "INSERT OR REPLACE INTO `appliance_details` (`appliance_id`,`serial_number`,`software_version`,`hardware_version`,`display_name`,`sku`,`temp_unit`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(m_2 statement, ApplianceDetailsEntity entity) {
        // Positions 1 to 6 each bind a string, or call h1 when the field is null. Their order must
        // match the column list in d().
        if (entity.getApplianceId() == null) {
          statement.h1(1);
        } else {
          statement.e(1, entity.getApplianceId());
        }
        if (entity.getSerialNumber() == null) {
          statement.h1(2);
        } else {
          statement.e(2, entity.getSerialNumber());
        }
        if (entity.getSoftwareVersion() == null) {
          statement.h1(3);
        } else {
          statement.e(3, entity.getSoftwareVersion());
        }
        if (entity.getHardwareVersion() == null) {
          statement.h1(4);
        } else {
          statement.e(4, entity.getHardwareVersion());
        }
        if (entity.getDisplayName() == null) {
          statement.h1(5);
        } else {
          statement.e(5, entity.getDisplayName());
        }
        if (entity.getSku() == null) {
          statement.h1(6);
        } else {
          statement.e(6, entity.getSku());
        }
        // temp_unit is a nullable Byte, so it is bound as a number through w0 instead of e.
        if (entity.getTempUnit() == null) {
          statement.h1(7);
        } else {
          statement.w0(7, entity.getTempUnit());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new d0_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM appliance_details";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final ApplianceDetailsEntity appliance,
      final d_2<? super g0_2> $completion) {
    return f_2.c(__db, true, new Callable<g0_2>() {
      @Override
      public g0_2 call() throws Exception {
        __db.c();
        try {
          // The value returned by h() is not used, and the method yields only g0_2.a.
          __insertionAdapterOfApplianceDetailsEntity.h(appliance);
          __db.A();
          return g0_2.a;
        } finally {
          __db.g();
        }
      }
    }, $completion);
  }

  @Override
  public ApplianceDetailsEntity findById(final String id) {
    final String _sql = "SELECT * FROM appliance_details WHERE appliance_id = ?";
    final a0_2 _statement = a0_2.a(_sql, 1);
    int _argIndex = 1;
    // appliance_id = NULL never matches in SQL, so a null id always gives a null result.
    if (id == null) {
      _statement.h1(_argIndex);
    } else {
      _statement.e(_argIndex, id);
    }
    // b() is called on x_2 before the cursor is opened. No Callable wraps this query, so it runs
    // on whichever thread calls findById.
    __db.b();
    final Cursor _cursor = b_2.c(__db, _statement, false, null);
    try {
      // Indexes are fetched by column name, so the column order of SELECT * does not matter.
      final int _cursorIndexOfApplianceId = a_2.e(_cursor, "appliance_id");
      final int _cursorIndexOfSerialNumber = a_2.e(_cursor, "serial_number");
      final int _cursorIndexOfSoftwareVersion = a_2.e(_cursor, "software_version");
      final int _cursorIndexOfHardwareVersion = a_2.e(_cursor, "hardware_version");
      final int _cursorIndexOfDisplayName = a_2.e(_cursor, "display_name");
      final int _cursorIndexOfSku = a_2.e(_cursor, "sku");
      final int _cursorIndexOfTempUnit = a_2.e(_cursor, "temp_unit");
      final ApplianceDetailsEntity _result;
      // Only the first matching row is mapped, and no row yields null.
      if (_cursor.moveToFirst()) {
        final String _tmpApplianceId;
        if (_cursor.isNull(_cursorIndexOfApplianceId)) {
          _tmpApplianceId = null;
        } else {
          _tmpApplianceId = _cursor.getString(_cursorIndexOfApplianceId);
        }
        final String _tmpSerialNumber;
        if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
          _tmpSerialNumber = null;
        } else {
          _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
        }
        final String _tmpSoftwareVersion;
        if (_cursor.isNull(_cursorIndexOfSoftwareVersion)) {
          _tmpSoftwareVersion = null;
        } else {
          _tmpSoftwareVersion = _cursor.getString(_cursorIndexOfSoftwareVersion);
        }
        final String _tmpHardwareVersion;
        if (_cursor.isNull(_cursorIndexOfHardwareVersion)) {
          _tmpHardwareVersion = null;
        } else {
          _tmpHardwareVersion = _cursor.getString(_cursorIndexOfHardwareVersion);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final String _tmpSku;
        if (_cursor.isNull(_cursorIndexOfSku)) {
          _tmpSku = null;
        } else {
          _tmpSku = _cursor.getString(_cursorIndexOfSku);
        }
        final Byte _tmpTempUnit;
        if (_cursor.isNull(_cursorIndexOfTempUnit)) {
          _tmpTempUnit = null;
        } else {
          // The column is read as a short and narrowed to byte, which keeps the low 8 bits. A
          // stored 300 reads back as 44, while values from -128 to 127 come back unchanged.
          _tmpTempUnit = (byte) _cursor.getShort(_cursorIndexOfTempUnit);
        }
        _result = new ApplianceDetailsEntity(_tmpApplianceId,_tmpSerialNumber,_tmpSoftwareVersion,_tmpHardwareVersion,_tmpDisplayName,_tmpSku,_tmpTempUnit);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and n() is called on the statement in finally, so both happen even if
      // mapping throws.
      _cursor.close();
      _statement.n();
    }
  }

  @Override
  public Object deleteAll(final d_2<? super g0_2> $completion) {
    return f_2.c(__db, true, new Callable<g0_2>() {
      @Override
      public g0_2 call() throws Exception {
        // The statement comes from the holder through a(). In finally it is passed back through
        // g(_stmt), after x_2's g(), so this still happens when O() throws.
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

  /**
   * No extra converter classes are listed, because every column here maps to a String or a Byte.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
