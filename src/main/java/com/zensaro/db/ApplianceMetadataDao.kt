/*
 * Gives Room access to per-appliance metadata rows: one Flow watches a single appliance's row,
 * emitting null while none exists, and upsert writes a row.
 */
package com.zensaro.db

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

import kotlinx.coroutines.flow.Flow

@Dao
interface ApplianceMetadataDao {
    @Query("SELECT * FROM appliance_metadata WHERE applianceId=:applianceId LIMIT 1")
    fun observeByApplianceId(applianceId: String): Flow<ApplianceMetadataEntity?>

    @Upsert
    suspend fun upsert(entity: ApplianceMetadataEntity)
}
