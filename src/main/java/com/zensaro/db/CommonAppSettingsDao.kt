/*
 * Reads and writes app-wide settings in common_settings. Full rows go through upsert. The two
 * update methods take partial classes, change only those classes' columns, and pick the row by
 * deviceId.
 */
package com.zensaro.db

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert

import kotlinx.coroutines.flow.Flow

@Dao
interface CommonAppSettingsDao {

    @Query("SELECT * FROM common_settings WHERE 1 LIMIT 1")
    fun observeByDeviceId(deviceId: String): Flow<CommonAppSettingsEntity?>

    @Query("SELECT * FROM common_settings WHERE 1 LIMIT 1")
    suspend fun getSettings(): CommonAppSettingsEntity?

    @Upsert
    suspend fun upsert(entry: CommonAppSettingsEntity)

    @Update(entity = CommonAppSettingsEntity::class)
    suspend fun updateAnalytics(update: CommonAppSettingsEntity.Analytics)

    @Update(entity = CommonAppSettingsEntity::class)
    suspend fun updateTheme(entry: CommonAppSettingsEntity.AppTheme)
}
