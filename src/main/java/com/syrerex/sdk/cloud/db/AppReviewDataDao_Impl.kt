/*
 * Implements the review-data DAO on a RoomDatabase by preparing SQLite statements on a connection.
 * Writes and deleteAll go through performSuspending as write transactions. getByAppName runs
 * read-only, outside a transaction. The insert and update adapters and the query share one
 * DataTypeConverters instance, which maps the entity's Instant to a REAL column and back.
 * replaceAll reuses the interface's default body, wrapped in performInTransactionSuspending so the
 * delete and insert commit together. upsert keeps its interface body and calls the insert and
 * update here.
 */
package com.syrerex.sdk.cloud.db

import kotlin.reflect.KClass
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.syrerex.db.DataTypeConverters

/**
 * Room-backed implementation of [AppReviewDataDao].
 */
class AppReviewDataDao_Impl(private val db: RoomDatabase) : AppReviewDataDao {
    /**
     * Maps lastAppReviewTime between Instant and a nullable Double for both writing and reading.
     */
    private val converters = DataTypeConverters()

    private val insertAdapter =
        object : EntityInsertAdapter<AppReviewDataEntity>() {
            // nullif(?, 0) stores NULL when id is 0, so SQLite assigns a fresh rowid; any other id
            // is stored as given, and OR IGNORE skips the row without error if that id already
            // exists.
            override fun createQuery(): String =
                "INSERT OR IGNORE INTO `app_review_data_table` (`id`,`app_name`,`last_active_session_times`,`last_app_review_time`) VALUES (nullif(?, 0),?,?,?)"

            override fun bind(
                statement: SQLiteStatement,
                entity: AppReviewDataEntity,
            ) {
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.appName)
                statement.bindText(3, entity.lastActiveSessionTimes)
                // A null result from the converter binds SQL NULL to parameter 4; otherwise the
                // Double is bound.
                val epoch24 =
                    converters.instantToDouble(entity.lastAppReviewTime)
                if (epoch24 == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindDouble(4, epoch24)
                }
            }
        }

    private val updateAdapter =
        object : EntityDeleteOrUpdateAdapter<AppReviewDataEntity>() {
            // Parameter 5 picks the row by id; OR REPLACE makes a constraint conflict replace the
            // other row instead of failing the statement.
            override fun createQuery(): String =
                "UPDATE OR REPLACE `app_review_data_table` SET `id` = ?,`app_name` = ?,`last_active_session_times` = ?,`last_app_review_time` = ? WHERE `id` = ?"

            override fun bind(
                statement: SQLiteStatement,
                entity: AppReviewDataEntity,
            ) {
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.appName)
                statement.bindText(3, entity.lastActiveSessionTimes)
                val epoch34 =
                    converters.instantToDouble(entity.lastAppReviewTime)
                if (epoch34 == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindDouble(4, epoch34)
                }
                // Same value as parameter 1, so the key is rewritten to itself and only the other
                // three columns change.
                statement.bindLong(5, entity.id)
            }
        }

    override suspend fun deleteAll() {
        // The flags are read-only false and in-transaction true, so the delete runs as a write
        // transaction.
        performSuspending(
            db,
            false,
            true,
            { connection ->
                val stmt =
                    connection.prepare("DELETE FROM app_review_data_table")
                try {
                    stmt.step()
                } finally {
                    stmt.close()
                }
            },
        )
    }

    /**
     * step() runs once, so at most the first matching row is read; with no match the result is
     * null.
     */
    override suspend fun getByAppName(appName: String): AppReviewDataEntity? =
        performSuspending(
            db,
            true,
            false,
            { connection ->
                val sql = "SELECT * FROM app_review_data_table WHERE app_name = ?"
                val stmt = connection.prepare(sql)
                try {
                    var argIndex = 1
                    stmt.bindText(argIndex, appName)
                    // Indexes are looked up before stepping, and the lookup throws if a column is
                    // missing from the result.
                    val idColumn = getColumnIndexOrThrow(stmt, "id")
                    val nameColumn = getColumnIndexOrThrow(stmt, "app_name")
                    val lastTimesColumn =
                        getColumnIndexOrThrow(stmt, "last_active_session_times")
                    val lastTimeColumn =
                        getColumnIndexOrThrow(stmt, "last_app_review_time")
                    val hasRow = stmt.step()
                    val result =
                        if (hasRow) {
                            val idVal = stmt.getLong(idColumn)
                            val nameVal = stmt.getText(nameColumn)
                            val timesVal = stmt.getText(lastTimesColumn)
                            val epochLast =
                                    if (stmt.isNull(lastTimeColumn)) {
                                        null
                                    } else {
                                        stmt.getDouble(lastTimeColumn)
                                    }
                            val instantVal =
                                converters.doubleToInstant(epochLast)
                            // The entity's Instant is non-null, so a null from the converter stops
                            // the read with IllegalStateException instead of building an entity.
                            if (instantVal ==
                                null
                            ) {
                                error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                            }
                            AppReviewDataEntity(idVal, nameVal, timesVal, instantVal)
                        } else {
                            null
                        }
                    result
                } finally {
                    stmt.close()
                }
            },
        )

    /**
     * Returns the new rowid, or -1 when OR IGNORE skipped the row, which is the value upsert
     * checks.
     */
    override suspend fun insert(entity: AppReviewDataEntity): Long =
        performSuspending(
            db,
            false,
            true,
            { connection ->
                insertAdapter.insertAndReturnId(connection, entity)
            },
        )

    /**
     * Returns how many rows changed; 0 means no row had the entity's id.
     */
    override suspend fun update(entity: AppReviewDataEntity): Int =
        performSuspending(
            db,
            false,
            true,
            { connection ->
                updateAdapter.handle(connection, entity)
            },
        )

    // Runs the interface's delete-and-insert inside one transaction.
    override suspend fun replaceAll(entity: AppReviewDataEntity) {
        // Runs deleteAll and insert inside one transaction, so a failure in insert also undoes the
        // delete.
        performInTransactionSuspending(db) {
            super.replaceAll(entity)
        }
    }

    companion object {
        /**
         * Returns an empty list; the DAO creates its own DataTypeConverters instead.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
