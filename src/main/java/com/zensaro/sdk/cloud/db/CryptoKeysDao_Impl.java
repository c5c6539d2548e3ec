/*
 * Persists key records in crypto_key_table through Room; each row has an id, a local id and a
 * server id, plus four keys held as byte arrays. Writes go through insert-or-replace and three
 * reusable DELETE statements, by local id, by server id or for all rows. Each runs inside its own
 * transaction, which commits only when the statement finishes without throwing. Lookups by local
 * or server id bind one argument to a pooled query, read at most the first matching row and
 * release both cursor and query before returning. The database handle is exposed through a static
 * accessor for the separate list-returning query Callable.
 */
package com.zensaro.sdk.cloud.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CryptoKeysDao_Impl implements CryptoKeysDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CryptoKeysEntity> __insertionAdapterOfCryptoKeysEntity;

  // Compiled once per DAO and handed out by acquire, then returned by release after each use, so
  // repeated calls reuse one prepared DELETE.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByLocalId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByServerId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CryptoKeysDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds entity getters to the seven placeholders in column order; the ids go in as text and
    // the four keys as blobs.
    this.__insertionAdapterOfCryptoKeysEntity = new EntityInsertionAdapter<CryptoKeysEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif maps an id of 0 to NULL, so a new entity is written without a key value; a
        // nonzero id such as 12 is written as is, and a row conflicting on a unique column is
        // replaced rather than causing an error.
        return "INSERT OR REPLACE INTO `crypto_key_table` (`id`,`local_id`,`server_id`,`encryption_public_key`,`encryption_private_key`,`signing_public_key`,`signing_private_key`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CryptoKeysEntity value) {
        // id is a primitive long, so a number is always bound here; only 0 ends up NULL through
        // nullif.
        stmt.bindLong(1, value.getId());
        if (value.getLocalId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocalId());
        }
        if (value.getServerId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getServerId());
        }
        // A null key array binds NULL, while any non-null array, even an empty one, binds as a
        // blob.
        if (value.getEncryptionPublicKey() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindBlob(4, value.getEncryptionPublicKey());
        }
        if (value.getEncryptionPrivateKey() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindBlob(5, value.getEncryptionPrivateKey());
        }
        if (value.getSigningPublicKey() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindBlob(6, value.getSigningPublicKey());
        }
        if (value.getSigningPrivateKey() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindBlob(7, value.getSigningPrivateKey());
        }
      }
    };
    this.__preparedStmtOfDeleteByLocalId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM crypto_key_table WHERE local_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByServerId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM crypto_key_table WHERE server_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM crypto_key_table";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CryptoKeysEntity keys) {
    // Throws if called from inside a suspending Room transaction, since this method blocks.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCryptoKeysEntity.insert(keys);
      // Skipped when the insert throws, so endTransaction then rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByLocalId(final String localId) {
    __db.assertNotSuspendingTransaction();
    // The value bound next overwrites index 1 from any earlier use of this shared statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByLocalId.acquire();
    int _argIndex = 1;
    // A null localId binds NULL, and local_id = NULL matches no row, so nothing is deleted.
    if (localId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localId);
    }
    __db.beginTransaction();
    try {
      // The count of removed rows is discarded, so callers cannot tell whether any row matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returned to the shared holder after the transaction ends, including on failure, so the
      // next delete can reuse it.
      __preparedStmtOfDeleteByLocalId.release(_stmt);
    }
  }

  @Override
  public void deleteByServerId(final String serverId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByServerId.acquire();
    int _argIndex = 1;
    // As with the local id, a null serverId deletes nothing because an equality test with NULL is
    // never true.
    if (serverId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serverId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByServerId.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // No argument to bind; every row of the table is removed in one statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public CryptoKeysEntity getByLocalId(final String localId) {
    final String _sql = "SELECT * FROM crypto_key_table WHERE local_id = ?";
    // Takes a pooled query with one argument slot; it is released only after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null localId makes the query compare with NULL, which finds no row, so the method returns
    // null.
    if (localId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, localId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Each lookup throws IllegalArgumentException if the query result lacks that column.
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfEncryptionPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encryption_public_key");
      final int _cursorIndexOfEncryptionPrivateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encryption_private_key");
      final int _cursorIndexOfSigningPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "signing_public_key");
      final int _cursorIndexOfSigningPrivateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "signing_private_key");
      final CryptoKeysEntity _result;
      // Only the first row is mapped; if two rows share a local id, which one comes first is left
      // to SQLite, since the query has no ORDER BY.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpLocalId;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpLocalId = null;
        } else {
          _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
        }
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        // Blob columns are checked for NULL first so an absent key stays null in the entity.
        final byte[] _tmpEncryptionPublicKey;
        if (_cursor.isNull(_cursorIndexOfEncryptionPublicKey)) {
          _tmpEncryptionPublicKey = null;
        } else {
          _tmpEncryptionPublicKey = _cursor.getBlob(_cursorIndexOfEncryptionPublicKey);
        }
        final byte[] _tmpEncryptionPrivateKey;
        if (_cursor.isNull(_cursorIndexOfEncryptionPrivateKey)) {
          _tmpEncryptionPrivateKey = null;
        } else {
          _tmpEncryptionPrivateKey = _cursor.getBlob(_cursorIndexOfEncryptionPrivateKey);
        }
        final byte[] _tmpSigningPublicKey;
        if (_cursor.isNull(_cursorIndexOfSigningPublicKey)) {
          _tmpSigningPublicKey = null;
        } else {
          _tmpSigningPublicKey = _cursor.getBlob(_cursorIndexOfSigningPublicKey);
        }
        final byte[] _tmpSigningPrivateKey;
        if (_cursor.isNull(_cursorIndexOfSigningPrivateKey)) {
          _tmpSigningPrivateKey = null;
        } else {
          _tmpSigningPrivateKey = _cursor.getBlob(_cursorIndexOfSigningPrivateKey);
        }
        _result = new CryptoKeysEntity(_tmpId,_tmpLocalId,_tmpServerId,_tmpEncryptionPublicKey,_tmpEncryptionPrivateKey,_tmpSigningPublicKey,_tmpSigningPrivateKey);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released; both happen even if mapping throws, and
      // the query must not be touched afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CryptoKeysEntity getByServerId(final String serverId) {
    // Same steps as getByLocalId, matching on server_id instead.
    final String _sql = "SELECT * FROM crypto_key_table WHERE server_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null serverId is compared with NULL and the method returns null.
    if (serverId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serverId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfEncryptionPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encryption_public_key");
      final int _cursorIndexOfEncryptionPrivateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encryption_private_key");
      final int _cursorIndexOfSigningPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "signing_public_key");
      final int _cursorIndexOfSigningPrivateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "signing_private_key");
      final CryptoKeysEntity _result;
      // Reads only the first match; with no ORDER BY, duplicate server ids give an unspecified
      // row.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpLocalId;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpLocalId = null;
        } else {
          _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
        }
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final byte[] _tmpEncryptionPublicKey;
        if (_cursor.isNull(_cursorIndexOfEncryptionPublicKey)) {
          _tmpEncryptionPublicKey = null;
        } else {
          _tmpEncryptionPublicKey = _cursor.getBlob(_cursorIndexOfEncryptionPublicKey);
        }
        final byte[] _tmpEncryptionPrivateKey;
        if (_cursor.isNull(_cursorIndexOfEncryptionPrivateKey)) {
          _tmpEncryptionPrivateKey = null;
        } else {
          _tmpEncryptionPrivateKey = _cursor.getBlob(_cursorIndexOfEncryptionPrivateKey);
        }
        final byte[] _tmpSigningPublicKey;
        if (_cursor.isNull(_cursorIndexOfSigningPublicKey)) {
          _tmpSigningPublicKey = null;
        } else {
          _tmpSigningPublicKey = _cursor.getBlob(_cursorIndexOfSigningPublicKey);
        }
        final byte[] _tmpSigningPrivateKey;
        if (_cursor.isNull(_cursorIndexOfSigningPrivateKey)) {
          _tmpSigningPrivateKey = null;
        } else {
          _tmpSigningPrivateKey = _cursor.getBlob(_cursorIndexOfSigningPrivateKey);
        }
        _result = new CryptoKeysEntity(_tmpId,_tmpLocalId,_tmpServerId,_tmpEncryptionPublicKey,_tmpEncryptionPrivateKey,_tmpSigningPublicKey,_tmpSigningPrivateKey);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Accessor used by the query callable.
  static RoomDatabase getDatabase(CryptoKeysDao_Impl impl) {
    // Package-level static access lets a class in another file reach the private database field of
    // a given DAO.
    return impl.__db;
  }

  // Reports that this DAO relies on no external type converters.
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }
}
