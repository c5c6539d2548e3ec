/*
 * Persists oven pairing records in oven_pairing_info_table through Room; each row holds an oven
 * id, name, model, version, serial number and two public keys. The constructor prepares reusable
 * statements. insert writes a row in a transaction, deleteById and deleteByServerId remove rows
 * whose oven_id or serial_number matches, clear empties the table, getAll reads every row, and
 * findByServerId reads the first row for an oven_id. The OvenModel enum is stored as its name in
 * model_number: modelToString converts it on write and stringToModel on read, and both throw on
 * values outside the three known models.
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

import com.zensaro.sdk.cloud.models.OvenModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class OvenPairingInfoDao_Impl implements OvenPairingInfoDao {
    private final RoomDatabase database;
    private final SharedSQLiteStatement deleteAllAdapter;
    private final SharedSQLiteStatement deleteByIdAdapter;
    private final SharedSQLiteStatement deleteByOvenIdAdapter;
    private final SharedSQLiteStatement deleteBySerialNumberAdapter;
    private final EntityInsertionAdapter insertionAdapter;

    public OvenPairingInfoDao_Impl(RoomDatabase __db) {
        this.database = __db;
        // Binds an entity's eight fields in column order; null strings become NULL.
        this.insertionAdapter = new EntityInsertionAdapter<OvenPairingInfoEntity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, OvenPairingInfoEntity value) {
                // An id of 0 becomes NULL through nullif in the query, so the database chooses the
                // id.
                statement.bindLong(1, value.getId());
                if (value.getOvenId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getOvenId());
                }
                if (value.getOvenName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getOvenName());
                }
                if (value.getOvenModel() == null) {
                    statement.bindNull(4);
                } else {
                    // The model is written as text, for example OvenModel.MEERKAT as "MEERKAT"; an
                    // unknown constant throws, and the surrounding transaction rolls back.
                    statement.bindString(4, OvenPairingInfoDao_Impl.this.modelToString(value.getOvenModel()));
                }
                if (value.getVersion() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getVersion());
                }
                if (value.getSerialNumber() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getSerialNumber());
                }
                if (value.getPublicSigningKey() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getPublicSigningKey());
                }
                if (value.getPublicEncryptionKey() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getPublicEncryptionKey());
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE overwrites a row that conflicts with the new one, such as one with
                // the same id.
                return "INSERT OR REPLACE INTO `oven_pairing_info_table` (`id`,`oven_id`,`oven_name`,`model_number`,`version`,`serial_number`,`public_signing_key`,`public_encryption_key`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }
        };
        this.deleteByIdAdapter = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM oven_pairing_info_table WHERE id = ?";
            }
        };
        this.deleteBySerialNumberAdapter = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM oven_pairing_info_table WHERE serial_number = ?";
            }
        };
        this.deleteByOvenIdAdapter = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM oven_pairing_info_table WHERE oven_id = ?";
            }
        };
        // Shared DELETE statement; clear acquires it and hands it back after use.
        this.deleteAllAdapter = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM oven_pairing_info_table";
            }
        };
    }

    @Override
    public void insert(OvenPairingInfoEntity ovenPairingInfo) {
        // Room guard against running this blocking write inside a suspending Room transaction.
        this.database.assertNotSuspendingTransaction();
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
        // back.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(ovenPairingInfo);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteById(String id) {
        this.database.assertNotSuspendingTransaction();
        // Uses the oven_id statement, so the argument is compared with oven_id.
        SupportSQLiteStatement _stmt = this.deleteByOvenIdAdapter.acquire();
        // A null argument binds NULL, which matches no row under SQL equality, so nothing is
        // deleted.
        if (id == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, id);
        }
        // The statement is bound before the transaction starts and released after it ends, so it
        // goes back to the shared pool even when the delete throws.
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByOvenIdAdapter.release(_stmt);
        }
    }

    @Override
    public void deleteByServerId(String id) {
        this.database.assertNotSuspendingTransaction();
        // Uses the serial_number statement, so the argument is compared with serial_number.
        SupportSQLiteStatement _stmt = this.deleteBySerialNumberAdapter.acquire();
        if (id == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, id);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteBySerialNumberAdapter.release(_stmt);
        }
    }

    @Override
    public void clear() {
        this.database.assertNotSuspendingTransaction();
        // Takes the shared statement; releasing it in finally hands it back for the next clear.
        SupportSQLiteStatement _stmt = this.deleteAllAdapter.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllAdapter.release(_stmt);
        }
    }

    @Override
    public List<OvenPairingInfoEntity> getAll() {
        // The query has no arguments, so it is acquired with zero bind slots.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM oven_pairing_info_table", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfOvenId = CursorUtil.getColumnIndexOrThrow(_cursor, "oven_id");
            int _cursorIndexOfOvenName = CursorUtil.getColumnIndexOrThrow(_cursor, "oven_name");
            int _cursorIndexOfModelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "model_number");
            int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
            int _cursorIndexOfPublicSigningKey = CursorUtil.getColumnIndexOrThrow(_cursor, "public_signing_key");
            int _cursorIndexOfPublicEncryptionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "public_encryption_key");
            // Sized to the row count; an empty table gives an empty list.
            List<OvenPairingInfoEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpOvenId = null;
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                if (!_cursor.isNull(_cursorIndexOfOvenId)) {
                    _tmpOvenId = _cursor.getString(_cursorIndexOfOvenId);
                }
                String _tmpOvenName = null;
                if (!_cursor.isNull(_cursorIndexOfOvenName)) {
                    _tmpOvenName = _cursor.getString(_cursorIndexOfOvenName);
                }
                // Unlike the other columns, model_number goes to stringToModel without an isNull
                // check. stringToModel returns null for a null string and throws on text it does
                // not recognise, which aborts the whole read; the finally block still closes the
                // cursor.
                OvenModel _tmpModel = stringToModel(_cursor.getString(_cursorIndexOfModelNumber));
                String _tmpVersion = null;
                if (!_cursor.isNull(_cursorIndexOfVersion)) {
                    _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
                }
                String _tmpSerialNumber = null;
                if (!_cursor.isNull(_cursorIndexOfSerialNumber)) {
                    _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
                }
                String _tmpPublicSigningKey = null;
                if (!_cursor.isNull(_cursorIndexOfPublicSigningKey)) {
                    _tmpPublicSigningKey = _cursor.getString(_cursorIndexOfPublicSigningKey);
                }
                String _tmpPublicEncryptionKey = null;
                if (!_cursor.isNull(_cursorIndexOfPublicEncryptionKey)) {
                    _tmpPublicEncryptionKey = _cursor.getString(_cursorIndexOfPublicEncryptionKey);
                }
                OvenPairingInfoEntity _item = new OvenPairingInfoEntity(_tmpId, _tmpOvenId, _tmpOvenName, _tmpModel, _tmpVersion, _tmpSerialNumber, _tmpPublicSigningKey, _tmpPublicEncryptionKey);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public OvenPairingInfoEntity findByServerId(String oven_id) {
        OvenPairingInfoEntity _result;
        // Matches on oven_id, the same column deleteById uses.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM oven_pairing_info_table WHERE oven_id = ?", 1);
        if (oven_id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, oven_id);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfOvenId = CursorUtil.getColumnIndexOrThrow(_cursor, "oven_id");
            int _cursorIndexOfOvenName = CursorUtil.getColumnIndexOrThrow(_cursor, "oven_name");
            int _cursorIndexOfModelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "model_number");
            int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
            int _cursorIndexOfPublicSigningKey = CursorUtil.getColumnIndexOrThrow(_cursor, "public_signing_key");
            int _cursorIndexOfPublicEncryptionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "public_encryption_key");
            // Only the first row is read; with no match the method returns null.
            if (_cursor.moveToFirst()) {
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                String _tmpOvenId = null;
                if (!_cursor.isNull(_cursorIndexOfOvenId)) {
                    _tmpOvenId = _cursor.getString(_cursorIndexOfOvenId);
                }
                String _tmpOvenName = null;
                if (!_cursor.isNull(_cursorIndexOfOvenName)) {
                    _tmpOvenName = _cursor.getString(_cursorIndexOfOvenName);
                }
                OvenModel _tmpModel = stringToModel(_cursor.getString(_cursorIndexOfModelNumber));
                String _tmpVersion = null;
                if (!_cursor.isNull(_cursorIndexOfVersion)) {
                    _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
                }
                String _tmpSerialNumber = null;
                if (!_cursor.isNull(_cursorIndexOfSerialNumber)) {
                    _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
                }
                String _tmpPublicSigningKey = null;
                if (!_cursor.isNull(_cursorIndexOfPublicSigningKey)) {
                    _tmpPublicSigningKey = _cursor.getString(_cursorIndexOfPublicSigningKey);
                }
                String _tmpPublicEncryptionKey = null;
                if (!_cursor.isNull(_cursorIndexOfPublicEncryptionKey)) {
                    _tmpPublicEncryptionKey = _cursor.getString(_cursorIndexOfPublicEncryptionKey);
                }
                _result = new OvenPairingInfoEntity(_tmpId, _tmpOvenId, _tmpOvenName, _tmpModel, _tmpVersion, _tmpSerialNumber, _tmpPublicSigningKey, _tmpPublicEncryptionKey);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Cursor and statement are freed even when a row fails to map, for example on an
            // unknown model name.
            _statement.release();
        }
    }

    /**
     * Maps each known OvenModel to its constant name; null stays null, so the column is left NULL.
     */
    private String modelToString(OvenModel value) {
        if (value == null) {
            return null;
        }
        switch (value) {
            case DRAGON:
                return "DRAGON";
            case MEERKAT:
                return "MEERKAT";
            case PENGUIN:
                return "PENGUIN";
            // Reached only for an OvenModel constant other than these three; a new model needs a
            // case here and in stringToModel.
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
        }
    }

    /**
     * Reverses modelToString. Matching is exact and case-sensitive, so "meerkat" throws instead of
     * mapping to MEERKAT.
     */
    private OvenModel stringToModel(String value) {
        if (value == null) {
            return null;
        }
        switch (value) {
            case "PENGUIN":
                return OvenModel.PENGUIN;
            case "MEERKAT":
                return OvenModel.MEERKAT;
            case "DRAGON":
                return OvenModel.DRAGON;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    /**
     * Reports that this DAO needs no type converters.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }
}
