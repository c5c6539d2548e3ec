/*
 * Runs a prepared companion-info query on the DAO's database and turns every result row into a
 * CompanionInfoEntity, for callers that execute it as a Callable. The DAO supplies both the
 * database handle and the companion-type converter through its static accessors, and the bound
 * query stays held until this object is finalized.
 */
package com.zensaro.sdk.cloud.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

class CompanionInfoDao_Impl$3 implements Callable<List<CompanionInfoEntity>> {
    final CompanionInfoDao_Impl dao;
    final RoomSQLiteQuery statement;

    CompanionInfoDao_Impl$3(CompanionInfoDao_Impl companionInfoDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = companionInfoDao_Impl;
        this.statement = roomSQLiteQuery;
    }

    /**
     * The query is released only here and not in call, so the same bound statement can be run by
     * each call while this object is alive.
     */
    @Override
    protected void finalize() {
        this.statement.release();
    }

    @Override
    public List<CompanionInfoEntity> call() {
        Cursor cursor = DBUtil.query(CompanionInfoDao_Impl.getDatabase(this.dao), this.statement, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int passwordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "password");
            int companionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "companion_id");
            int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "display_name");
            int companionTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "companion_type");
            // The list is presized from getCount; an empty result gives an empty list, never null.
            ArrayList<CompanionInfoEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // companion_type is read without an isNull check and handed straight to the
                // converter, which returns null for null and throws for any text other than its
                // two known names.
                result.add(new CompanionInfoEntity(cursor.getLong(idIndex), cursor.isNull(passwordIndex) ? null : cursor.getString(passwordIndex), cursor.isNull(companionIdIndex) ? null : cursor.getString(companionIdIndex), cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex), CompanionInfoDao_Impl.stringToCompanionType(this.dao, cursor.getString(companionTypeIndex))));
            }
            return result;
        } finally {
            // Closed in finally so the cursor is freed even when a column lookup or the enum
            // conversion throws.
            cursor.close();
        }
    }
}
