/*
 * Defines the Room row for table boot_time, holding one appliance's boot count and time since
 * boot, tied to a cook history session and stamped with an Instant. The default id of 0 lets
 * SQLite assign the key on insert.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.Duration
import java.time.Instant

/**
 * Room entity recording an appliance's boot count and the time since boot.
 */
@Entity(tableName = "boot_time")
data class BootTimeEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(name = "appliance_id")
    val applianceId: String,
    @ColumnInfo(name = "cook_history_session_id")
    val cookHistorySessionId: String,
    @ColumnInfo(name = "boot_count")
    val bootCount: Long,
    @ColumnInfo(name = "time_since_boot")
    val timeSinceBoot: Duration,
    val timestamp: Instant,
) {
    /**
     * The empty companion lets other code declare extension functions called as
     * BootTimeEntity.name.
     */
    companion object
}
