/*
 * Holds app-wide settings keyed by deviceId.
 */
package com.zensaro.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "common_settings")
data class CommonAppSettingsEntity (
    @PrimaryKey val deviceId: String,
    val hasOptedInToAnalytics: Boolean,
    val hasRequestedForAnalytics: Boolean,
    val userSelectedTheme: String,
) {
    /**
     * This is the partial row for updateAnalytics; its property names must match the entity's
     * columns, and deviceId picks the row to change.
     */
    data class Analytics(
        @PrimaryKey val deviceId: String,
        val hasOptedInToAnalytics: Boolean,
        val hasRequestedForAnalytics: Boolean,
    )
    /**
     * This is the partial row for updateTheme, changing only userSelectedTheme.
     */
    data class AppTheme(
        @PrimaryKey val deviceId: String,
        val userSelectedTheme: String,
    )
}
