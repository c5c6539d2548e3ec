/*
 * A snapshot value is either a temperature or a timer entry carrying an id, duration and label.
 */
package com.zensaro.cookhistory

import com.zensaro.model.Temperature
import java.time.Duration

/**
 * Value from snapshot data, union type.
 */
sealed class SnapshotData {
    data class Temp(val value: Temperature) : SnapshotData()

    data class Time(
        val timerId: Int,
        val duration: Duration,
        val label: SnapshotLabel,
    ) : SnapshotData()

}
