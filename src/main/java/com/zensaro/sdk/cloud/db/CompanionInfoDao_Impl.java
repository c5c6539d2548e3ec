/*
 * Stores and reads companion records in companion_info_table through Room: insert writes a whole
 * entity with insert-or-replace, and getByCompanionType returns the first row whose type matches.
 * The CompanionType enum is kept as its constant name in a text column and is converted both ways
 * by a pair of private mappers that know two values. Each write runs in its own transaction, and
 * the database handle and the text-to-enum mapper are exposed through static accessors so the
 * separate list-query Callable can use them.
 */
package com.zensaro.sdk.cloud.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.zensaro.sdk.cloud.BtlePairingController.PairingRequest.CompanionType;

import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CompanionInfoDao_Impl implements CompanionInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CompanionInfoEntity> __insertionAdapterOfCompanionInfoEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CompanionInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Pairs the insert SQL with a binding from entity getters to its five placeholders, in column
    // order.
    this.__insertionAdapterOfCompanionInfoEntity = new EntityInsertionAdapter<CompanionInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity built with id 0 is written without a key
        // value, while a nonzero id such as 7 is kept and a row conflicting on a unique column is
        // replaced instead of raising an error.
        return "INSERT OR REPLACE INTO `companion_info_table` (`id`,`password`,`companion_id`,`display_name`,`companion_type`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompanionInfoEntity value) {
        stmt.bindLong(1, value.getId());
        // Each nullable field binds NULL explicitly; a null companion type likewise becomes NULL
        // at placeholder 5.
        if (value.getPassword() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPassword());
        }
        if (value.getCompanionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCompanionId());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDisplayName());
        }
        if (value.getCompanionType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, __CompanionType_enumToString(value.getCompanionType()));
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM companion_info_table";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CompanionInfoEntity info) {
    // Throws if this blocking method is called inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCompanionInfoEntity.insert(info);
      // Reached only when the insert did not throw; otherwise endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CompanionInfoEntity getByCompanionType(final CompanionType companionType) {
    final String _sql = "SELECT * FROM companion_info_table WHERE companion_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL makes the condition companion_type = NULL, which matches no row in SQL, so a
    // null argument yields a null result.
    if (companionType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, __CompanionType_enumToString(companionType));
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws IllegalArgumentException if the result lacks that column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfCompanionId = CursorUtil.getColumnIndexOrThrow(_cursor, "companion_id");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfCompanionType = CursorUtil.getColumnIndexOrThrow(_cursor, "companion_type");
      final CompanionInfoEntity _result;
      // Only the first matching row is read; further matches are ignored, and no match returns
      // null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        final String _tmpCompanionId;
        if (_cursor.isNull(_cursorIndexOfCompanionId)) {
          _tmpCompanionId = null;
        } else {
          _tmpCompanionId = _cursor.getString(_cursorIndexOfCompanionId);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final CompanionType _tmpCompanionType;
        // Stored text must be an exact constant name: "ANDROID_APP" maps back to ANDROID_APP,
        // while any other string makes the whole lookup throw.
        _tmpCompanionType = __CompanionType_stringToEnum(_cursor.getString(_cursorIndexOfCompanionType));
        _result = new CompanionInfoEntity(_tmpId,_tmpPassword,_tmpCompanionId,_tmpDisplayName,_tmpCompanionType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping throws; the query object
      // must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  // Maps the enum to the exact text stored in companion_type, e.g. ALEXA becomes "ALEXA"; null
  // stays null and any other constant throws.
  private String __CompanionType_enumToString(CompanionType _value) {
    if (_value == null) {
      return null;
    } else {switch (_value) {
      case ANDROID_APP:return "ANDROID_APP";
      case ALEXA:return "ALEXA";
      default:throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
    }
  }

  // Inverse of the mapper above; matching is exact and case-sensitive, so "alexa" throws rather
  // than returning ALEXA.
  private CompanionType __CompanionType_stringToEnum(String _value) {
    if (_value == null) {
      return null;
    } else {switch (_value) {
      case "ANDROID_APP":return CompanionType.ANDROID_APP;
      case "ALEXA":return CompanionType.ALEXA;
      default:throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
    }
  }

  // Accessors used by the query callable.
  static RoomDatabase getDatabase(CompanionInfoDao_Impl impl) {
    return impl.__db;
  }

  // Lets the query Callable use the private text-to-enum mapping with the same rules.
  static CompanionType stringToCompanionType(CompanionInfoDao_Impl impl, String value) {
    return impl.__CompanionType_stringToEnum(value);
  }

  // Reports that this DAO relies on no external type converters, since the enum mapping is done
  // inline.
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }
}
