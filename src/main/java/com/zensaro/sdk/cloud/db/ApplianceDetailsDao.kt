/*
 * Room access to the applianceDetails table, keyed by applianceId.
 */
package com.zensaro.sdk.cloud.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface ApplianceDetailsDao {
    /**
     * REPLACE overwrites an existing row with the same key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(details: ApplianceDetailsEntity)

    /**
     * Not suspending, so it runs on the calling thread; it returns null when no row matches.
     */
    @Query("select * from applianceDetails where applianceId=:applianceId")
    fun findById(applianceId: String): ApplianceDetailsEntity?

    @Query("delete from applianceDetails")
    suspend fun deleteAll()

    /**
     * Delete and insert commit together, so the table ends up holding only this entity.
     */
    @Transaction
    suspend fun replaceAll(entity: ApplianceDetailsEntity) {
        deleteAll()
        insert(entity)
    }
}
