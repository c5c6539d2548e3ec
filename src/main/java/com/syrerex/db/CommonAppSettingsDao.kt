/*
 * Declares Room access to common_app_settings. It can observe rows by deviceId as a Flow, upsert a
 * settings row, and update the theme or analytics column.
 */
package com.syrerex.db

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.syrerex.db.CommonAppSettingsEntity.Analytics
import com.syrerex.db.CommonAppSettingsEntity.AppTheme
import kotlinx.coroutines.flow.Flow

@Dao
interface CommonAppSettingsDao {
    @Query("SELECT * FROM common_app_settings WHERE deviceId = :deviceId")
    fun observeByDeviceId(deviceId: String): Flow<List<CommonAppSettingsEntity>>

    @Query("SELECT * FROM common_app_settings WHERE deviceId = 0 LIMIT 1")
    suspend fun getSettings()

    /**
     * Inserts the row, or updates it when it conflicts on the table's key.
     */
    @Upsert
    suspend fun upsert(settings: CommonAppSettingsEntity)

    /**
     * Targets only the row whose deviceId is 0. With no such row the update changes nothing, so
     * upsert has to create that row first.
     */
    @Query("UPDATE common_app_settings SET app_theme = :appTheme WHERE deviceId = 0")
    suspend fun updateTheme(appTheme: AppTheme)

    @Query("UPDATE common_app_settings SET analytics = :analytics WHERE deviceId = 0")
    suspend fun updateAnalytics(analytics: Analytics)
}
