/*
 * Defines the two kinds of value a snapshot can carry, a temperature or a timer reading. Equality
 * for each kind is written out by hand to compare contents.
 */
package com.syrerex.cookhistory

import com.syrerex.model.Temperature
import java.time.Duration

sealed class SnapshotData {
    class Temp(val value: Temperature) : SnapshotData() {
        /**
         * Two Temp objects are equal when their temperatures are equal. SnapshotDataSet.Metadata
         * relies on this when it compares its min and max data.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Temp) return false
            return value == other.value
        }

        override fun hashCode(): Int = value.hashCode()

        override fun toString(): String = "Temp(value=$value)"
    }

    class Time(val timerId: Int, val duration: Duration, val label: SnapshotLabel) : SnapshotData() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Time) return false
            if (timerId != other.timerId) return false
            if (duration != other.duration) return false
            return label == other.label
        }

        /**
         * Combines the same three fields that equals compares, multiplying by 31 at each step, so
         * equal Time objects always hash alike.
         */
        override fun hashCode(): Int {
            var result = timerId.hashCode()
            result = 31 * result + duration.hashCode()
            result = 31 * result + label.hashCode()
            return result
        }

        override fun toString(): String = "Time(timerId=$timerId, duration=$duration, label=$label)"
    }
}
