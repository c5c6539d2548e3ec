/*
 * Converts a Date to epoch milliseconds and back for Room, passing a null through unchanged in
 * both directions.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.TypeConverter

import java.util.Date

internal class DateTypeConverter {

    @TypeConverter
    fun fromDate(date: Date?): Long? {
        return date?.time
    }

    @TypeConverter
    fun toDate(timestamp: Long?): Date? {
        return timestamp?.let{ Date(it) }
    }
}
