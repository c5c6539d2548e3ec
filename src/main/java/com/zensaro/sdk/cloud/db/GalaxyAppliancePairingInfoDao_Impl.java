/*
 * Stores paired-appliance records in galaxy_appliance_pairing_info_table through Room. The
 * constructor prepares one insertion adapter and five delete statements, all tied to the given
 * RoomDatabase, and the write methods use them. Each read builds a fresh RoomSQLiteQuery and turns
 * cursor rows into GalaxyAppliancePairingInfoEntity objects field by field. The two enums are
 * stored as their constant names through the private converter pairs at the end, and the two
 * booleans as 1 or 0. Writes and reads must therefore agree with those converters.
 */
package com.zensaro.sdk.cloud.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.zensaro.model.ApplianceModel;
import com.zensaro.sdk.cloud.BtlePairingController.PairingRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import x3.a_2;
import x3.b_2;

import z3.m_2;

public final class GalaxyAppliancePairingInfoDao_Impl implements GalaxyAppliancePairingInfoDao {
  /**
   * Every statement built in the constructor is tied to this database, and each method calls into
   * it before it uses a statement.
   */
  private final RoomDatabase __db;

  /**
   * Reused for every insert. Its SQL and its bind routine together define which entity value goes
   * to which column on a write.
   */
  private final EntityInsertionAdapter<GalaxyAppliancePairingInfoEntity> __insertionAdapterOfGalaxyAppliancePairingInfoEntity;

  /**
   * These delete statements are created once and lent out on each call. Every delete method that
   * takes one hands it back through release in a finally block, so a failed delete does not keep
   * it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByBleAddress;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByServerId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByBleAddressAndClientType;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public GalaxyAppliancePairingInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGalaxyAppliancePairingInfoEntity = new EntityInsertionAdapter<GalaxyAppliancePairingInfoEntity>(__db) {
      @Override
      public String d() {
        // With INSERT OR REPLACE, a row that collides with an existing one on a unique or primary
        // key replaces it instead of making the insert fail. nullif(?, 0) sends an id of 0 as
        // NULL, so 0 means no id yet rather than a key value; any other id is written as given.
        return "INSERT OR REPLACE INTO `galaxy_appliance_pairing_info_table` (`id`,`ble_address`,`display_name`,`appliance_id`,`serial_number`,`model`,`public_signing_key`,`public_key`,`private_key`,`is_local_record`,`client_type`,`sku_id`,`model_name`,`model_image_url`,`is_fake_pairing`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(m_2 stmt, GalaxyAppliancePairingInfoEntity value) {
        stmt.w0(1, value.g());
        if (value.d() == null) {
          stmt.h1(2);
        } else {
          stmt.e(2, value.d());
        }
        if (value.f() == null) {
          stmt.h1(3);
        } else {
          stmt.e(3, value.f());
        }
        if (value.b() == null) {
          stmt.h1(4);
        } else {
          stmt.e(4, value.b());
        }
        if (value.m() == null) {
          stmt.h1(5);
        } else {
          stmt.e(5, value.m());
        }
        if (value.h() == null) {
          stmt.h1(6);
        } else {
          // The model is written as its constant name through the converter below; for example,
          // PENGUIN is stored as the text PENGUIN. A constant missing from that converter throws
          // before the row is written.
          stmt.e(6, __ApplianceModel_enumToString(value.h()));
        }
        if (value.c() == null) {
          stmt.h1(7);
        } else {
          stmt.e(7, value.c());
        }
        // Positions 8 and 9 (public_key and private_key) take a different call from the text
        // columns. This matches the queries, which read these two columns back with getBlob.
        if (value.l() == null) {
          stmt.h1(8);
        } else {
          stmt.I0(8, value.l());
        }
        if (value.k() == null) {
          stmt.h1(9);
        } else {
          stmt.I0(9, value.k());
        }
        // Booleans are stored as 1 for true and 0 for false. The reads treat any nonzero value as
        // true.
        final int _tmp = value.p() ? 1 : 0;
        stmt.w0(10, _tmp);
        if (value.e() == null) {
          stmt.h1(11);
        } else {
          // The client type is stored as its constant name, for example ANDROID_APP or ALEXA. Any
          // other constant throws in the converter.
          stmt.e(11, __PairingRequest_CompanionType_enumToString(value.e()));
        }
        if (value.n() == null) {
          stmt.h1(12);
        } else {
          stmt.e(12, value.n());
        }
        if (value.j() == null) {
          stmt.h1(13);
        } else {
          stmt.e(13, value.j());
        }
        if (value.i() == null) {
          stmt.h1(14);
        } else {
          stmt.e(14, value.i());
        }
        // is_fake_pairing follows the same 1 or 0 rule as is_local_record at position 10.
        final int _tmp_1 = value.o() ? 1 : 0;
        stmt.w0(15, _tmp_1);
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM galaxy_appliance_pairing_info_table WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByBleAddress = new SharedSQLiteStatement(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM galaxy_appliance_pairing_info_table WHERE ble_address = ?";
        return _query;
      }
    };
    // Matches on appliance_id, which deleteByServerId fills from its serverId argument.
    this.__preparedStmtOfDeleteByServerId = new SharedSQLiteStatement(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM galaxy_appliance_pairing_info_table WHERE appliance_id = ?";
        return _query;
      }
    };
    // Both conditions must hold, so the same BLE address paired under the other client type is
    // left in place.
    this.__preparedStmtOfDeleteByBleAddressAndClientType = new SharedSQLiteStatement(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM galaxy_appliance_pairing_info_table WHERE ble_address = ? AND client_type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM galaxy_appliance_pairing_info_table";
        return _query;
      }
    };
  }

  @Override
  public void insert(final GalaxyAppliancePairingInfoEntity galaxyAppliancePairingInfo) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfGalaxyAppliancePairingInfoEntity.h(galaxyAppliancePairingInfo);
      __db.A();
    } finally {
      __db.g();
    }
  }

  @Override
  public void deleteByServerId(final String serverId) {
    __db.b();
    final m_2 _stmt = __preparedStmtOfDeleteByServerId.a();
    if (serverId == null) {
      _stmt.h1(1);
    } else {
      _stmt.e(1, serverId);
    }
    __db.c();
    try {
      _stmt.O();
      __db.A();
    } finally {
      __db.g();
      // Handing the statement back in finally keeps it reusable by the next call even if the
      // delete throws.
      __preparedStmtOfDeleteByServerId.release(_stmt);
    }
  }

  /**
   * Removes rows that match both the address and the client type, with the type stored as its
   * constant name, for example ALEXA. A null for either argument matches no row.
   */
  @Override
  public void deleteByBleAddressAndClientType(final String bleAddress,
      final PairingRequest.CompanionType clientType) {
    __db.b();
    final m_2 _stmt = __preparedStmtOfDeleteByBleAddressAndClientType.a();
    if (bleAddress == null) {
      _stmt.h1(1);
    } else {
      _stmt.e(1, bleAddress);
    }
    if (clientType == null) {
      _stmt.h1(2);
    } else {
      _stmt.e(2, __PairingRequest_CompanionType_enumToString(clientType));
    }
    __db.c();
    try {
      _stmt.O();
      __db.A();
    } finally {
      __db.g();
      __preparedStmtOfDeleteByBleAddressAndClientType.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.b();
    final m_2 _stmt = __preparedStmtOfDeleteAll.a();
    __db.c();
    try {
      _stmt.O();
      __db.A();
    } finally {
      __db.g();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns the first row whose ble_address and client_type both equal the arguments, or null when
   * no row does. The query has no ORDER BY, so when several rows match, which one comes first is
   * not fixed. A null argument always yields null, since = NULL never matches.
   */
  @Override
  public GalaxyAppliancePairingInfoEntity getByBleAddress(final String bleAddress,
      final PairingRequest.CompanionType clientType) {
    final String _sql = "SELECT * FROM galaxy_appliance_pairing_info_table WHERE ble_address = ? AND client_type = ?";
    // The second argument to acquire is the placeholder count, 2 here, and it must equal the
    // number of ? marks in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (bleAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bleAddress);
    }
    _argIndex = 2;
    if (clientType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, __PairingRequest_CompanionType_enumToString(clientType));
    }
    __db.b();
    final Cursor _cursor = b_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a_2.e(_cursor, "id");
      final int _cursorIndexOfBleAddress = a_2.e(_cursor, "ble_address");
      final int _cursorIndexOfDisplayName = a_2.e(_cursor, "display_name");
      final int _cursorIndexOfApplianceId = a_2.e(_cursor, "appliance_id");
      final int _cursorIndexOfSerialNumber = a_2.e(_cursor, "serial_number");
      final int _cursorIndexOfModel = a_2.e(_cursor, "model");
      final int _cursorIndexOfPublicSigningKey = a_2.e(_cursor, "public_signing_key");
      final int _cursorIndexOfPublicKey = a_2.e(_cursor, "public_key");
      final int _cursorIndexOfPrivateKey = a_2.e(_cursor, "private_key");
      final int _cursorIndexOfIsLocalRecord = a_2.e(_cursor, "is_local_record");
      final int _cursorIndexOfClientType = a_2.e(_cursor, "client_type");
      final int _cursorIndexOfSkuId = a_2.e(_cursor, "sku_id");
      final int _cursorIndexOfModelName = a_2.e(_cursor, "model_name");
      final int _cursorIndexOfModelImageUrl = a_2.e(_cursor, "model_image_url");
      final int _cursorIndexOfIsFakePairing = a_2.e(_cursor, "is_fake_pairing");
      final GalaxyAppliancePairingInfoEntity _result;
      // moveToFirst is false for an empty result, which is the only path to a null return.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        // id has no null branch because the entity takes it as a primitive long.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpBleAddress;
        if (_cursor.isNull(_cursorIndexOfBleAddress)) {
          _tmpBleAddress = null;
        } else {
          _tmpBleAddress = _cursor.getString(_cursorIndexOfBleAddress);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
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
        final ApplianceModel _tmpModel;
        // model has no isNull branch. The converter maps null to null and throws
        // IllegalArgumentException on any name it does not list, so one row with an unexpected
        // model text makes the whole read fail.
        _tmpModel = __ApplianceModel_stringToEnum(_cursor.getString(_cursorIndexOfModel));
        final String _tmpPublicSigningKey;
        if (_cursor.isNull(_cursorIndexOfPublicSigningKey)) {
          _tmpPublicSigningKey = null;
        } else {
          _tmpPublicSigningKey = _cursor.getString(_cursorIndexOfPublicSigningKey);
        }
        final byte[] _tmpPublicKey;
        if (_cursor.isNull(_cursorIndexOfPublicKey)) {
          _tmpPublicKey = null;
        } else {
          _tmpPublicKey = _cursor.getBlob(_cursorIndexOfPublicKey);
        }
        final byte[] _tmpPrivateKey;
        if (_cursor.isNull(_cursorIndexOfPrivateKey)) {
          _tmpPrivateKey = null;
        } else {
          _tmpPrivateKey = _cursor.getBlob(_cursorIndexOfPrivateKey);
        }
        final boolean _tmpIsLocalRecord;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocalRecord);
        // Any nonzero value reads as true, so 1 or 2 give true and only 0 gives false.
        _tmpIsLocalRecord = _tmp_1 != 0;
        final PairingRequest.CompanionType _tmpClientType;
        // Only ANDROID_APP and ALEXA convert. Any other stored text throws and aborts the read.
        _tmpClientType = __PairingRequest_CompanionType_stringToEnum(_cursor.getString(_cursorIndexOfClientType));
        final String _tmpSkuId;
        if (_cursor.isNull(_cursorIndexOfSkuId)) {
          _tmpSkuId = null;
        } else {
          _tmpSkuId = _cursor.getString(_cursorIndexOfSkuId);
        }
        final String _tmpModelName;
        if (_cursor.isNull(_cursorIndexOfModelName)) {
          _tmpModelName = null;
        } else {
          _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
        }
        final String _tmpModelImageUrl;
        if (_cursor.isNull(_cursorIndexOfModelImageUrl)) {
          _tmpModelImageUrl = null;
        } else {
          _tmpModelImageUrl = _cursor.getString(_cursorIndexOfModelImageUrl);
        }
        final boolean _tmpIsFakePairing;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFakePairing);
        _tmpIsFakePairing = _tmp_3 != 0;
        // The constructor arguments follow the same order as the INSERT column list, id first and
        // is_fake_pairing last.
        _result = new GalaxyAppliancePairingInfoEntity(_tmpId,_tmpBleAddress,_tmpDisplayName,_tmpApplianceId,_tmpSerialNumber,_tmpModel,_tmpPublicSigningKey,_tmpPublicKey,_tmpPrivateKey,_tmpIsLocalRecord,_tmpClientType,_tmpSkuId,_tmpModelName,_tmpModelImageUrl,_tmpIsFakePairing);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor in finally frees it even when a conversion above throws.
      _cursor.close();
      _statement.n();
    }
  }

  @Override
  public GalaxyAppliancePairingInfoEntity getByServerId(String serverId, PairingRequest.CompanionType clientType) {
    final String _sql = "SELECT * FROM galaxy_appliance_pairing_info_table WHERE appliance_id = ? AND client_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (serverId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serverId);
    }
    _argIndex = 2;
    if (clientType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, __PairingRequest_CompanionType_enumToString(clientType));
    }
    __db.b();
    final Cursor _cursor = b_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a_2.e(_cursor, "id");
      final int _cursorIndexOfBleAddress = a_2.e(_cursor, "ble_address");
      final int _cursorIndexOfDisplayName = a_2.e(_cursor, "display_name");
      final int _cursorIndexOfApplianceId = a_2.e(_cursor, "appliance_id");
      final int _cursorIndexOfSerialNumber = a_2.e(_cursor, "serial_number");
      final int _cursorIndexOfModel = a_2.e(_cursor, "model");
      final int _cursorIndexOfPublicSigningKey = a_2.e(_cursor, "public_signing_key");
      final int _cursorIndexOfPublicKey = a_2.e(_cursor, "public_key");
      final int _cursorIndexOfPrivateKey = a_2.e(_cursor, "private_key");
      final int _cursorIndexOfIsLocalRecord = a_2.e(_cursor, "is_local_record");
      final int _cursorIndexOfClientType = a_2.e(_cursor, "client_type");
      final int _cursorIndexOfSkuId = a_2.e(_cursor, "sku_id");
      final int _cursorIndexOfModelName = a_2.e(_cursor, "model_name");
      final int _cursorIndexOfModelImageUrl = a_2.e(_cursor, "model_image_url");
      final int _cursorIndexOfIsFakePairing = a_2.e(_cursor, "is_fake_pairing");
      final GalaxyAppliancePairingInfoEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpBleAddress;
        if (_cursor.isNull(_cursorIndexOfBleAddress)) {
          _tmpBleAddress = null;
        } else {
          _tmpBleAddress = _cursor.getString(_cursorIndexOfBleAddress);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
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
        final ApplianceModel _tmpModel;
        // Same rule as in the other reads: an unlisted model name throws.
        _tmpModel = __ApplianceModel_stringToEnum(_cursor.getString(_cursorIndexOfModel));
        final String _tmpPublicSigningKey;
        if (_cursor.isNull(_cursorIndexOfPublicSigningKey)) {
          _tmpPublicSigningKey = null;
        } else {
          _tmpPublicSigningKey = _cursor.getString(_cursorIndexOfPublicSigningKey);
        }
        final byte[] _tmpPublicKey;
        if (_cursor.isNull(_cursorIndexOfPublicKey)) {
          _tmpPublicKey = null;
        } else {
          _tmpPublicKey = _cursor.getBlob(_cursorIndexOfPublicKey);
        }
        final byte[] _tmpPrivateKey;
        if (_cursor.isNull(_cursorIndexOfPrivateKey)) {
          _tmpPrivateKey = null;
        } else {
          _tmpPrivateKey = _cursor.getBlob(_cursorIndexOfPrivateKey);
        }
        final boolean _tmpIsLocalRecord;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocalRecord);
        _tmpIsLocalRecord = _tmp_1 != 0;
        final PairingRequest.CompanionType _tmpClientType;
        _tmpClientType = __PairingRequest_CompanionType_stringToEnum(_cursor.getString(_cursorIndexOfClientType));
        final String _tmpSkuId;
        if (_cursor.isNull(_cursorIndexOfSkuId)) {
          _tmpSkuId = null;
        } else {
          _tmpSkuId = _cursor.getString(_cursorIndexOfSkuId);
        }
        final String _tmpModelName;
        if (_cursor.isNull(_cursorIndexOfModelName)) {
          _tmpModelName = null;
        } else {
          _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
        }
        final String _tmpModelImageUrl;
        if (_cursor.isNull(_cursorIndexOfModelImageUrl)) {
          _tmpModelImageUrl = null;
        } else {
          _tmpModelImageUrl = _cursor.getString(_cursorIndexOfModelImageUrl);
        }
        final boolean _tmpIsFakePairing;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFakePairing);
        _tmpIsFakePairing = _tmp_3 != 0;
        _result = new GalaxyAppliancePairingInfoEntity(_tmpId,_tmpBleAddress,_tmpDisplayName,_tmpApplianceId,_tmpSerialNumber,_tmpModel,_tmpPublicSigningKey,_tmpPublicKey,_tmpPrivateKey,_tmpIsLocalRecord,_tmpClientType,_tmpSkuId,_tmpModelName,_tmpModelImageUrl,_tmpIsFakePairing);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.n();
    }
  }

  @Override
  public List<GalaxyAppliancePairingInfoEntity> getAll() {
    final String _sql = "SELECT * FROM galaxy_appliance_pairing_info_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.b();
    final Cursor _cursor = b_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a_2.e(_cursor, "id");
      final int _cursorIndexOfBleAddress = a_2.e(_cursor, "ble_address");
      final int _cursorIndexOfDisplayName = a_2.e(_cursor, "display_name");
      final int _cursorIndexOfApplianceId = a_2.e(_cursor, "appliance_id");
      final int _cursorIndexOfSerialNumber = a_2.e(_cursor, "serial_number");
      final int _cursorIndexOfModel = a_2.e(_cursor, "model");
      final int _cursorIndexOfPublicSigningKey = a_2.e(_cursor, "public_signing_key");
      final int _cursorIndexOfPublicKey = a_2.e(_cursor, "public_key");
      final int _cursorIndexOfPrivateKey = a_2.e(_cursor, "private_key");
      final int _cursorIndexOfIsLocalRecord = a_2.e(_cursor, "is_local_record");
      final int _cursorIndexOfClientType = a_2.e(_cursor, "client_type");
      final int _cursorIndexOfSkuId = a_2.e(_cursor, "sku_id");
      final int _cursorIndexOfModelName = a_2.e(_cursor, "model_name");
      final int _cursorIndexOfModelImageUrl = a_2.e(_cursor, "model_image_url");
      final int _cursorIndexOfIsFakePairing = a_2.e(_cursor, "is_fake_pairing");
      final List<GalaxyAppliancePairingInfoEntity> _result = new ArrayList<GalaxyAppliancePairingInfoEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext makes the loop visit each row once,
      // including the first.
      while(_cursor.moveToNext()) {
        final GalaxyAppliancePairingInfoEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpBleAddress;
        if (_cursor.isNull(_cursorIndexOfBleAddress)) {
          _tmpBleAddress = null;
        } else {
          _tmpBleAddress = _cursor.getString(_cursorIndexOfBleAddress);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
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
        final ApplianceModel _tmpModel;
        _tmpModel = __ApplianceModel_stringToEnum(_cursor.getString(_cursorIndexOfModel));
        final String _tmpPublicSigningKey;
        if (_cursor.isNull(_cursorIndexOfPublicSigningKey)) {
          _tmpPublicSigningKey = null;
        } else {
          _tmpPublicSigningKey = _cursor.getString(_cursorIndexOfPublicSigningKey);
        }
        final byte[] _tmpPublicKey;
        if (_cursor.isNull(_cursorIndexOfPublicKey)) {
          _tmpPublicKey = null;
        } else {
          _tmpPublicKey = _cursor.getBlob(_cursorIndexOfPublicKey);
        }
        final byte[] _tmpPrivateKey;
        if (_cursor.isNull(_cursorIndexOfPrivateKey)) {
          _tmpPrivateKey = null;
        } else {
          _tmpPrivateKey = _cursor.getBlob(_cursorIndexOfPrivateKey);
        }
        final boolean _tmpIsLocalRecord;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocalRecord);
        _tmpIsLocalRecord = _tmp_1 != 0;
        final PairingRequest.CompanionType _tmpClientType;
        // An unknown client type text throws here and aborts the whole list, not just this row.
        _tmpClientType = __PairingRequest_CompanionType_stringToEnum(_cursor.getString(_cursorIndexOfClientType));
        final String _tmpSkuId;
        if (_cursor.isNull(_cursorIndexOfSkuId)) {
          _tmpSkuId = null;
        } else {
          _tmpSkuId = _cursor.getString(_cursorIndexOfSkuId);
        }
        final String _tmpModelName;
        if (_cursor.isNull(_cursorIndexOfModelName)) {
          _tmpModelName = null;
        } else {
          _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
        }
        final String _tmpModelImageUrl;
        if (_cursor.isNull(_cursorIndexOfModelImageUrl)) {
          _tmpModelImageUrl = null;
        } else {
          _tmpModelImageUrl = _cursor.getString(_cursorIndexOfModelImageUrl);
        }
        final boolean _tmpIsFakePairing;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFakePairing);
        _tmpIsFakePairing = _tmp_3 != 0;
        _item = new GalaxyAppliancePairingInfoEntity(_tmpId,_tmpBleAddress,_tmpDisplayName,_tmpApplianceId,_tmpSerialNumber,_tmpModel,_tmpPublicSigningKey,_tmpPublicKey,_tmpPrivateKey,_tmpIsLocalRecord,_tmpClientType,_tmpSkuId,_tmpModelName,_tmpModelImageUrl,_tmpIsFakePairing);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.n();
    }
  }

  /**
   * Returns the immutable shared empty list from Collections, so callers cannot add to it. The raw
   * List type leaves the element type unchecked.
   */
  public static List getEmptyList() {
    return Collections.emptyList();
  }

  /**
   * Maps each ApplianceModel constant to its exact name, and that text lands in the model column.
   * __ApplianceModel_stringToEnum must list the same names for rows to read back. null passes
   * through as null.
   */
  private String __ApplianceModel_enumToString(final ApplianceModel _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case DRAGON: return "DRAGON";
        case MEERKAT: return "MEERKAT";
        case PENGUIN: return "PENGUIN";
        case UNKNOWN: return "UNKNOWN";
        case SABER: return "SABER";
        case FALCON: return "FALCON";
        case PULSE_1000: return "PULSE_1000";
        case PULSE_2000: return "PULSE_2000";
        case SPIRIT: return "SPIRIT";
        case GENESIS: return "GENESIS";
        case MARTINI: return "MARTINI";
        case GIMLET: return "GIMLET";
        case DIGITAL_KEYCHAIN_IRON_MAN_GENESIS: return "DIGITAL_KEYCHAIN_IRON_MAN_GENESIS";
        case DIGITAL_KEYCHAIN_MARVEL_SPIRIT: return "DIGITAL_KEYCHAIN_MARVEL_SPIRIT";
        // Reached only for a constant that exists in ApplianceModel but has no case here. Adding a
        // constant therefore needs a case in this switch and in the reverse converter.
        default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  /**
   * Matching is exact and case-sensitive: "PENGUIN" gives PENGUIN, while "penguin" throws.
   */
  private ApplianceModel __ApplianceModel_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "DRAGON": return ApplianceModel.DRAGON;
        case "MEERKAT": return ApplianceModel.MEERKAT;
        case "PENGUIN": return ApplianceModel.PENGUIN;
        case "UNKNOWN": return ApplianceModel.UNKNOWN;
        case "SABER": return ApplianceModel.SABER;
        case "FALCON": return ApplianceModel.FALCON;
        case "PULSE_1000": return ApplianceModel.PULSE_1000;
        case "PULSE_2000": return ApplianceModel.PULSE_2000;
        case "SPIRIT": return ApplianceModel.SPIRIT;
        case "GENESIS": return ApplianceModel.GENESIS;
        case "MARTINI": return ApplianceModel.MARTINI;
        case "GIMLET": return ApplianceModel.GIMLET;
        case "DIGITAL_KEYCHAIN_IRON_MAN_GENESIS": return ApplianceModel.DIGITAL_KEYCHAIN_IRON_MAN_GENESIS;
        case "DIGITAL_KEYCHAIN_MARVEL_SPIRIT": return ApplianceModel.DIGITAL_KEYCHAIN_MARVEL_SPIRIT;
        default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  /**
   * Only two names are written, ANDROID_APP and ALEXA. Any other constant throws, which makes the
   * insert or the client-type query that needed it fail.
   */
  private String __PairingRequest_CompanionType_enumToString(
      final PairingRequest.CompanionType _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case ANDROID_APP: return "ANDROID_APP";
        case ALEXA: return "ALEXA";
        default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  /**
   * The reverse of the converter above. A stored name it does not list throws rather than mapping
   * to a default.
   */
  private PairingRequest.CompanionType __PairingRequest_CompanionType_stringToEnum(
      final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "ANDROID_APP": return PairingRequest.CompanionType.ANDROID_APP;
        case "ALEXA": return PairingRequest.CompanionType.ALEXA;
        default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }
}
