/*
 * Describes a common_app_settings row, keyed by device_id. It also defines two partial shapes the
 * DAO uses to write only the analytics flags or only the theme.
 */
package com.syrerex.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "common_app_settings")
data class CommonAppSettingsEntity(
    @PrimaryKey @ColumnInfo(name = "device_id") val deviceId: String,
    @ColumnInfo(name = "analytics_opt_in") val hasOptedInToAnalytics: Boolean,
    @ColumnInfo(name = "requested_analytics") val hasRequestedForAnalytics: Boolean,
    @ColumnInfo(name = "app_theme") val userSelectedTheme: String,
) {
    data class Analytics(
        @PrimaryKey @ColumnInfo(name = "device_id") val deviceId: String,
        @ColumnInfo(name = "analytics_opt_in") val hasOptedInToAnalytics: Boolean,
        @ColumnInfo(name = "requested_analytics") val hasRequestedForAnalytics: Boolean,
    )

    data class AppTheme(
        @PrimaryKey @ColumnInfo(name = "device_id") val deviceId: String,
        @ColumnInfo(name = "app_theme") val userSelectedTheme: String,
    )
}
