/*
 * Maps every row of a prepared session_info_table query into a list of SessionInfoEntity. It reads
 * through a SessionInfoDao_Impl's database and companion-type converter, using that class's
 * package-level static accessors.
 */
package com.zensaro.sdk.cloud.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

// Reads every session info row of the query; the query is released when this callable is collected.
class SessionInfoListCallable implements Callable<List<SessionInfoEntity>> {
    /**
     * Supplies both the database to query and the string-to-enum conversion for companion_type.
     */
    final SessionInfoDao_Impl dao;
    final RoomSQLiteQuery query;

    @Override
    protected void finalize() {
        this.query.release();
    }

    /**
     * Takes over the query: after this, only finalize releases it.
     */
    SessionInfoListCallable(SessionInfoDao_Impl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<SessionInfoEntity> call() {
        // Only the cursor is closed below; the query stays held, so call can run again with the
        // same bind arguments.
        Cursor cursor = DBUtil.query(SessionInfoDao_Impl.getDatabase(this.dao), this.query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int companionTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "companion_type");
            int accessTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "access_token");
            int refreshTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "refresh_token");
            int expiresInIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expires_in");
            int tokenTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "token_type");
            int scopeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "scope");
            int creationTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creation_time");
            // Sized to the row count up front; three rows give a list of three in cursor order,
            // and no rows give an empty list, never null.
            ArrayList<SessionInfoEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Same handling as the single-row read: nullable text columns become null, and an
                // unknown companion name throws, aborting the whole list while the cursor is still
                // closed.
                arrayList.add(new SessionInfoEntity(cursor.getLong(idIndex), SessionInfoDao_Impl.stringToCompanionType(this.dao, cursor.getString(companionTypeIndex)), cursor.isNull(accessTokenIndex) ? null : cursor.getString(accessTokenIndex), cursor.isNull(refreshTokenIndex) ? null : cursor.getString(refreshTokenIndex), cursor.getInt(expiresInIndex), cursor.isNull(tokenTypeIndex) ? null : cursor.getString(tokenTypeIndex), cursor.isNull(scopeIndex) ? null : cursor.getString(scopeIndex), cursor.getLong(creationTimeIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }
}
