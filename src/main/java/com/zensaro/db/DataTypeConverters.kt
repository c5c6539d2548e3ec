/*
 * Room type converters turn dimension maps into JSON text, Instants into fractional epoch seconds,
 * and cook targets into "kind::suffix" strings, with each decoder reading back what its encoder
 * writes.
 */
package com.zensaro.db

import androidx.room.TypeConverter

import com.zensaro.model.CookTarget
import com.zensaro.model.NoTarget
import com.zensaro.model.ProbeTarget
import com.zensaro.model.TimedTarget
import com.zensaro.model.TimerTarget
import com.zensaro.util.AnySerializer
import com.zensaro.util.fromFractionalSeconds
import com.zensaro.util.instantToSeconds

import java.time.Instant
import java.util.UUID

import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

import org.lighthousegames.logging.logging

class DataTypeConverters {
    // Dimensions
    private val serializer = MapSerializer(String.serializer(), AnySerializer)

    @TypeConverter
    fun encodeDimensions(dimensions: Map<String, Any>): String {
        return Json.encodeToString(serializer, dimensions)
    }
    @TypeConverter
    fun decodeDimensions(dimensions: String): Map<String, Any> {
        // A blank column decodes to an empty map instead of being handed to the JSON parser.
        return if (dimensions.isBlank()) emptyMap() else Json.decodeFromString(serializer, dimensions)
    }

    // Instants
    @TypeConverter
    fun fromEpochSeconds(d: Double?): Instant? {
        // fromFractionalSeconds splits the value into whole seconds and a nanosecond part, which
        // Instant.ofEpochSecond recombines; null stays null.
        return d?.fromFractionalSeconds()?.let { (seconds, nanos) -> Instant.ofEpochSecond(seconds, nanos.toLong()) }
    }
    @TypeConverter
    fun toEpochSeconds(instant: Instant?): Double? {
        return instant?.instantToSeconds()
    }

    // Targets
    @TypeConverter
    fun encodeTarget(cookTarget: CookTarget?): String? {
        return cookTarget?.let(::formatTarget)
    }
    @TypeConverter
    fun decodeTarget(value: String?): CookTarget? {
        return value?.let(::parseTarget)
    }

    // Type Packing/Unpacking
    private fun formatTarget(cookTarget: CookTarget): String? {
        // Targets other than these four kinds encode to null, so they are stored as NULL and read
        // back as null.
        return when (cookTarget) {
            is ProbeTarget -> "probe::${cookTarget.slotIndex}"
            is TimerTarget -> "timer::${cookTarget.slotIndex}"
            is TimedTarget -> "timed::${cookTarget.slotIndex}"
            NoTarget -> "none::${UUID.randomUUID()}"  // random suffix so each NoTarget encodes to a distinct value
            else -> null
        }
    }

    private fun parseTarget(value: String): CookTarget? {
        // A value such as "probe::3" splits into ["probe", "3"] and yields
        // ProbeTarget.fromSlotIndex(3). The random suffix of a none value is ignored, and an
        // unknown prefix gives null. A known prefix with a missing or non-numeric slot index
        // throws.
        val parts = value.split("::")
        return when (parts[0]) {
            "probe" -> ProbeTarget.fromSlotIndex(parts[1].toInt())
            "timer" -> TimerTarget.fromSlotIndex(parts[1].toInt())
            "timed" -> TimedTarget.fromSlotIndex(parts[1].toInt())
            "none" -> NoTarget
            else -> null
        }
    }

    companion object {
        private val logger = logging()
    }
}
