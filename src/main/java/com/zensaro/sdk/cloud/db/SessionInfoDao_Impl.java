/*
 * Stores and reads session token rows in session_info_table through a Room database passed to the
 * constructor. The constructor builds one insertion adapter and one pooled DELETE statement, and
 * later calls reuse both. Insert and clear each wrap their statement in a transaction, while
 * getSessionInfoByType runs a one-argument SELECT and maps the first row back into a
 * SessionInfoEntity. The companion type is stored as its enum name and converted both ways by two
 * private switch helpers, which the static accessors also expose to SessionInfoListCallable in the
 * same package.
 */
package com.zensaro.sdk.cloud.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zensaro.sdk.cloud.BtlePairingController;

import java.util.Collections;
import java.util.List;

public final class SessionInfoDao_Impl implements SessionInfoDao {
  /**
   * Shared by every query and transaction in this class, and handed to SessionInfoListCallable
   * through getDatabase.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor; each insert binds the given entity onto its cached INSERT
   * statement.
   */
  private final EntityInsertionAdapter<SessionInfoEntity> __insertionAdapterOfSessionInfoEntity;

  /**
   * Pooled DELETE statement; a caller must acquire it and release it after use, as
   * clearSessionInfos does.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearSessionInfos;

  public SessionInfoDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSessionInfoEntity = new EntityInsertionAdapter<SessionInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE swaps out any existing row that clashes on a unique key, and nullif
        // turns an id of 0 into NULL, so an entity built with id 0 is inserted without an explicit
        // id value.
        return "INSERT OR REPLACE INTO `session_info_table` (`id`,`companion_type`,`access_token`,`refresh_token`,`expires_in`,`token_type`,`scope`,`creation_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final SessionInfoEntity entity) {
        // Positions 1 to 8 follow the column list in createQuery; reordering either side would
        // write values into the wrong columns.
        statement.bindLong(1, entity.getId());
        if (entity.getCompanionType() == null) {
          statement.bindNull(2);
        } else {
          // The enum is stored as its name, for example ALEXA becomes the text ALEXA; null strings
          // in this method are bound as SQL NULL instead.
          statement.bindString(2, __PairingRequest_CompanionType_enumToString(entity.getCompanionType()));
        }
        if (entity.getAccessToken() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAccessToken());
        }
        if (entity.getRefreshToken() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getRefreshToken());
        }
        statement.bindLong(5, entity.getExpiresIn());
        if (entity.getTokenType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getTokenType());
        }
        if (entity.getScope() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getScope());
        }
        statement.bindLong(8, entity.getCreationTime());
      }
    };
    this.__preparedStmtOfClearSessionInfos = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM session_info_table";
        return _query;
      }
    };
  }

  @Override
  public void insertSessionInfo(final SessionInfoEntity sessionInfoEntity) {
    // Fails fast if called while a coroutine-based Room transaction is in progress, since this
    // method blocks the calling thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSessionInfoEntity.insert(sessionInfoEntity);
      // Only a completed insert marks the transaction successful; if insert throws, endTransaction
      // in finally rolls it back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearSessionInfos() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after endTransaction in
    // finally, so it goes back to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearSessionInfos.acquire();
    __db.beginTransaction();
    try {
      // Removes every row, whatever its companion type.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearSessionInfos.release(_stmt);
    }
  }

  @Override
  public SessionInfoEntity getSessionInfoByType(
      final BtlePairingController.PairingRequest.CompanionType companionType) {
    final String _sql = "SELECT * FROM session_info_table WHERE companion_type = ?";
    // The pooled query holds one bind argument and must be released, which the finally block below
    // does after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (companionType == null) {
      // A null type binds NULL, and companion_type = NULL is never true in SQL, so the method then
      // returns null.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, __PairingRequest_CompanionType_enumToString(companionType));
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so a result missing any of them throws before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCompanionType = CursorUtil.getColumnIndexOrThrow(_cursor, "companion_type");
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token");
      final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_token");
      final int _cursorIndexOfExpiresIn = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_in");
      final int _cursorIndexOfTokenType = CursorUtil.getColumnIndexOrThrow(_cursor, "token_type");
      final int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(_cursor, "scope");
      final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_time");
      final SessionInfoEntity _result;
      // Only the first row is mapped; if several rows share the type, the rest are ignored, and an
      // empty result gives null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final BtlePairingController.PairingRequest.CompanionType _tmpCompanionType;
        // An unrecognised stored name throws IllegalArgumentException from the converter, and the
        // finally block still closes the cursor and releases the query.
        _tmpCompanionType = __PairingRequest_CompanionType_stringToEnum(_cursor.getString(_cursorIndexOfCompanionType));
        final String _tmpAccessToken;
        // Nullable text columns are checked with isNull first, so a SQL NULL becomes a Java null.
        if (_cursor.isNull(_cursorIndexOfAccessToken)) {
          _tmpAccessToken = null;
        } else {
          _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
        }
        final String _tmpRefreshToken;
        if (_cursor.isNull(_cursorIndexOfRefreshToken)) {
          _tmpRefreshToken = null;
        } else {
          _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
        }
        final int _tmpExpiresIn;
        _tmpExpiresIn = _cursor.getInt(_cursorIndexOfExpiresIn);
        final String _tmpTokenType;
        if (_cursor.isNull(_cursorIndexOfTokenType)) {
          _tmpTokenType = null;
        } else {
          _tmpTokenType = _cursor.getString(_cursorIndexOfTokenType);
        }
        final String _tmpScope;
        if (_cursor.isNull(_cursorIndexOfScope)) {
          _tmpScope = null;
        } else {
          _tmpScope = _cursor.getString(_cursorIndexOfScope);
        }
        final long _tmpCreationTime;
        _tmpCreationTime = _cursor.getLong(_cursorIndexOfCreationTime);
        _result = new SessionInfoEntity(_tmpId,_tmpCompanionType,_tmpAccessToken,_tmpRefreshToken,_tmpExpiresIn,_tmpTokenType,_tmpScope,_tmpCreationTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private String __PairingRequest_CompanionType_enumToString(
      final BtlePairingController.PairingRequest.CompanionType _value) {
    // Null maps to null; any constant other than ANDROID_APP or ALEXA throws
    // IllegalArgumentException, so it cannot be written.
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case ANDROID_APP:
        return "ANDROID_APP";
        case ALEXA:
        return "ALEXA";
        default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  private BtlePairingController.PairingRequest.CompanionType __PairingRequest_CompanionType_stringToEnum(
      final String _value) {
    // Exact inverse of the enum-to-string mapping; matching is case-sensitive, so android_app
    // would throw rather than map.
    if (_value == null) {
      return null;
    } else {switch (_value) {
      case "ANDROID_APP":
      return BtlePairingController.PairingRequest.CompanionType.ANDROID_APP;
      case "ALEXA":
      return BtlePairingController.PairingRequest.CompanionType.ALEXA;
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
    }
  }

  // Accessors used by SessionInfoListCallable.
  static RoomDatabase getDatabase(final SessionInfoDao_Impl impl) {
    return impl.__db;
  }

  /**
   * Routes SessionInfoListCallable rows through the same conversion as getSessionInfoByType, so
   * both reads accept and reject the same stored names.
   */
  static BtlePairingController.PairingRequest.CompanionType stringToCompanionType(
      final SessionInfoDao_Impl impl, final String value) {
    return impl.__PairingRequest_CompanionType_stringToEnum(value);
  }

  /**
   * Empty list: this DAO needs no type converters supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
