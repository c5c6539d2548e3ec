package com.zensaro.sdk.cloud.db

import androidx.room.TypeConverter
import java.util.Date

/**
 * Type converter for [Date].  Called when room saves or loads an entity with a date field.
 */
internal class DateTypeConverter {
  /**
   * Dates are stored as epoch milliseconds. Null maps to null in both directions.
   */
  @TypeConverter
  fun toDate(value: Long?): Date? {
    return value?.let { Date(it) }
  }

  @TypeConverter
  fun toTimestamp(date: Date?): Long? {
    return date?.time
  }
}
