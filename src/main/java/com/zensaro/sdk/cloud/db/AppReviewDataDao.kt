/*
 * Room access to the appreviewdata table, with two transactional helpers built on the generated
 * insert, update and delete calls.
 */
package com.zensaro.sdk.cloud.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import org.lighthousegames.logging.logging

@Dao
interface AppReviewDataDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(entity: AppReviewDataEntity): Long

    @Update(onConflict = OnConflictStrategy.ABORT)
    suspend fun update(entity: AppReviewDataEntity): Int

    @Delete
    suspend fun delete(entity: AppReviewDataEntity)

    @Query("select * from appreviewdata where appName=:appName")
    suspend fun findByAppName(appName: String?): AppReviewDataEntity?

    @Query("delete from appreviewdata")
    suspend fun deleteAll()

    /**
     * Delete and insert run as one transaction, so readers never see the empty table between them,
     * and afterwards only this row remains.
     */
    @Transaction
    suspend fun replaceAll(entity: AppReviewDataEntity) {
        deleteAll()
        insert(entity)
    }

    /**
     * With IGNORE, insert returns -1 when the row conflicts, and only then is the row updated by
     * its primary key.
     */
    @Transaction
    suspend fun upsert(entity: AppReviewDataEntity) {
        val inserted = insert(entity)
        if (inserted == -1L) {
            update(entity)
        }
    }

    companion object {
        private val log = logging()
    }
}
