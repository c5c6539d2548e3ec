/*
 * Room entity for one row of app review data, holding an app name, a session-times string and the
 * last review Instant.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.Instant

@Entity(
    tableName = "app_review_data_table",
)
/**
 * For a new row pass id 0; the insert query turns 0 into NULL so SQLite generates the key.
 */
data class AppReviewDataEntity(
	@PrimaryKey(autoGenerate = true)
	val id: Long,
	@ColumnInfo(name = "app_name")
	val appName: String,
	@ColumnInfo(name = "last_active_session_times")
	val lastActiveSessionTimes: String,
	@ColumnInfo(name = "last_app_review_time")
	val lastAppReviewTime: Instant = Instant.now(),
) {
	companion object
}
