/*
 * Runs a prepared crypto-key query on the DAO's database and maps every returned row to a
 * CryptoKeysEntity, for callers that run it as a Callable. The database comes from the DAO's
 * static accessor; the two ids are read as text and the four key columns as raw byte arrays. The
 * bound query stays held until this object is finalized.
 */
package com.zensaro.sdk.cloud.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

class CryptoKeysDao_Impl$5 implements Callable<List<CryptoKeysEntity>> {
    final CryptoKeysDao_Impl dao;
    final RoomSQLiteQuery statement;

    CryptoKeysDao_Impl$5(CryptoKeysDao_Impl cryptoKeysDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = cryptoKeysDao_Impl;
        this.statement = roomSQLiteQuery;
    }

    /**
     * Release happens here rather than in call, so call can run the same bound query repeatedly
     * while this object is alive.
     */
    @Override
    protected void finalize() {
        this.statement.release();
    }

    @Override
    public List<CryptoKeysEntity> call() {
        Cursor cursor = DBUtil.query(CryptoKeysDao_Impl.getDatabase(this.dao), this.statement, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int localIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "local_id");
            int serverIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_id");
            int encryptionPublicKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "encryption_public_key");
            int encryptionPrivateKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "encryption_private_key");
            int signingPublicKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "signing_public_key");
            int signingPrivateKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "signing_private_key");
            // Presized from the row count; an empty result gives an empty list, never null.
            ArrayList<CryptoKeysEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Each nullable column is checked first so a stored NULL yields a null field,
                // while id is read as a plain long; the constructor argument order must match the
                // entity's fields.
                result.add(new CryptoKeysEntity(cursor.getLong(idIndex), cursor.isNull(localIdIndex) ? null : cursor.getString(localIdIndex), cursor.isNull(serverIdIndex) ? null : cursor.getString(serverIdIndex), cursor.isNull(encryptionPublicKeyIndex) ? null : cursor.getBlob(encryptionPublicKeyIndex), cursor.isNull(encryptionPrivateKeyIndex) ? null : cursor.getBlob(encryptionPrivateKeyIndex), cursor.isNull(signingPublicKeyIndex) ? null : cursor.getBlob(signingPublicKeyIndex), cursor.isNull(signingPrivateKeyIndex) ? null : cursor.getBlob(signingPrivateKeyIndex)));
            }
            return result;
        } finally {
            // Closed in finally so the cursor is freed even if a column lookup throws.
            cursor.close();
        }
    }
}
