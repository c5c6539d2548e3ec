/*
 * Room row holding one app's review bookkeeping. The unique appName index allows at most one row
 * per app name, and lastAppReviewTime defaults to the moment the object is built.
 */
package com.zensaro.sdk.cloud.db

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.time.Instant

@Entity(
    tableName = "appreviewdata",
    indices = [Index(value = ["appName"], unique = true)],
)
@Keep
data class AppReviewDataEntity(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val appName: String,
    val lastActiveSessionTimes: String,
    val lastAppReviewTime: Instant = Instant.now(),
) {
    companion object
}
