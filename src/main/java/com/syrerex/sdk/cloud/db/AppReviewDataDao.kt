/*
 * Room DAO for app review data, keyed by app name. upsert tries an insert that ignores conflicts
 * and falls back to an update. replaceAll clears the table before inserting, in one transaction.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import org.lighthousegames.logging.logging

@Dao
interface AppReviewDataDao {
    companion object {
        private val logger = logging()
    }

    @Query("SELECT * FROM app_review_data_table WHERE app_name = :appName")
    suspend fun getByAppName(appName: String): AppReviewDataEntity?

    @Update(entity = AppReviewDataEntity::class, onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(entity: AppReviewDataEntity): Int

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(entity: AppReviewDataEntity): Long

    suspend fun upsert(entity: AppReviewDataEntity) {
        val id = insert(entity)
        // The IGNORE insert returns -1 when a row with the same key already exists, so the entity
        // is written by update instead, which matches rows by id.
        if (id == -1L) {
            update(entity)
        }
    }

    @Transaction
    suspend fun replaceAll(entity: AppReviewDataEntity) {
        // Clearing first leaves the given entity as the only row once the transaction commits.
        deleteAll()
        insert(entity)
    }

    @Query("DELETE FROM app_review_data_table")
    suspend fun deleteAll()
}
