/*
 * Converts domain values into SQLite-storable primitives and back for Room, with one annotated
 * method per direction. Coded types are stored as their name, a database string or a byte code
 * widened to an Int in 0..255. Times and durations are stored as fractional seconds, free-form
 * maps as JSON, and cook targets as a '::'-delimited string whose first field names the kind.
 * Nulls pass through as null in both directions for the nullable converters. Unrecognised stored
 * values usually decode to null; controller types fall back to a fixed default instead.
 */
package com.syrerex.db

import androidx.room.TypeConverter

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController
import com.syrerex.ApplianceController.ControllerType
import com.syrerex.ApplianceRegistrationStatus
import com.syrerex.appliance.TankScaleInsertType
import com.syrerex.model.ApplianceModel
import com.syrerex.model.BurnerType
import com.syrerex.model.CookTarget
import com.syrerex.model.DeviceClass
import com.syrerex.model.FuelType
import com.syrerex.model.NoTarget
import com.syrerex.model.PortableProbeTarget
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureSpecType
import com.syrerex.model.TimedTarget
import com.syrerex.model.TimerTarget
import com.syrerex.model.WiredProbeTarget
import com.syrerex.util.AnySerializer
import com.syrerex.util.durationToFractionalSeconds
import com.syrerex.util.fractionalSecondsToTimestamp
import com.syrerex.util.instantToFractionalSeconds

import java.time.Duration
import java.time.Instant
import java.util.UUID

import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class DataTypeConverters {

    companion object {
        private val logger = logging()
    }

    @TypeConverter
    fun applianceModelToName(applianceModel: ApplianceModel?) = applianceModel?.name

    /**
     * Matches on the exact enum name. A null or unrecognised value is logged at info level and
     * then checked against two extra names; for example, null logs "Unknown appliance model: null"
     * and returns null.
     */
    @TypeConverter
    fun stringToApplianceModel(value: String?): ApplianceModel? =
        ApplianceModel.entries.find { it.name == value } ?: run {
            // Unknown names are logged; a few aliases still map to a model
            logger.i { "Unknown appliance model: $value" }
            when (value) {
                "MARTINI" -> ApplianceModel.SMART_VALVE
                "GIMLET" -> ApplianceModel.JOURNEY
                else -> null
            }
        }

    @TypeConverter
    fun controllerTypeToInt(type: ControllerType): Int {
        return type.type
    }

    /**
     * Never returns null: a code that fromType does not recognise is read as ControllerType.JOSL.
     */
    @TypeConverter
    fun intToControllerType(value: Int): ControllerType {
        return ControllerType.fromType(value) ?: ControllerType.JOSL
    }

    @TypeConverter
    fun registrationStatusToString(status: ApplianceRegistrationStatus?): String? {
        return status?.databaseValue
    }

    @TypeConverter
    fun stringToRegistrationStatus(databaseValue: String?): ApplianceRegistrationStatus? {
        return databaseValue?.let { ApplianceRegistrationStatus.fromDatabaseValue(it) }
    }

    @TypeConverter
    fun instantToDouble(instant: Instant?): Double? {
        return instant?.let { it.instantToFractionalSeconds() }
    }

    /**
     * fractionalSecondsToTimestamp splits the stored double into whole seconds and a nanosecond
     * part. A Double carries only about 15 to 17 significant digits, so sub-microsecond detail of
     * a recent instant may not survive the round trip.
     */
    @TypeConverter
    fun doubleToInstant(databaseValue: Double?): Instant? {
        return databaseValue?.let {
            val (seconds, nanos) = fractionalSecondsToTimestamp(it)
            Instant.ofEpochSecond(seconds, nanos.toLong())
        }
    }

    @TypeConverter
    fun durationToDouble(duration: Duration?): Double? {
        return duration?.let { it.durationToFractionalSeconds() }
    }

    @TypeConverter
    fun doubleToDuration(databaseValue: Double?): Duration? {
        return databaseValue?.let {
            val (seconds, nanos) = fractionalSecondsToTimestamp(it)
            Duration.ofSeconds(seconds, nanos.toLong())
        }
    }

    /**
     * The code is passed through UByte so it is stored in 0..255; a code byte of -1 is stored as
     * 255 rather than as a negative number.
     */
    @TypeConverter
    fun regionToInt(region: ApplianceController.Region?): Int? {
        return region?.code?.toUByte()?.toInt()
    }

    @TypeConverter
    fun intToRegion(dbValue: Int?): ApplianceController.Region? {
        // Reverses regionToInt: 255 becomes -1 after toByte and 255 again after toUByte. Ints
        // outside 0..255 wrap, so 256 reads as code 0.
        return dbValue?.toByte()?.toUByte()?.let { code ->
            ApplianceController.Region.fromValue(code)
        }
    }

    @TypeConverter
    fun burnerTypeToInt(burnerType: BurnerType?): Int? {
        return burnerType?.code?.toUByte()?.toInt()
    }

    @TypeConverter
    fun intToBurnerType(dbValue: Int?): BurnerType? {
        // code.toByte() undoes the UByte step, so fromCode receives the same signed byte that
        // dbValue.toByte() would give.
        return dbValue?.toByte()?.toUByte()?.let { code ->
            BurnerType.fromCode(code.toByte())
        }
    }

    @TypeConverter
    fun insertTypeToInt(insertType: TankScaleInsertType?): Int? {
        return insertType?.code?.toUByte()?.toInt()
    }

    @TypeConverter
    fun intToInsertType(value: Int?): TankScaleInsertType? {
        // Unlike the other code readers, this one passes the signed byte straight to fromCode, so
        // a stored 255 arrives as -1.
        return value?.toByte()?.let { bv ->
            TankScaleInsertType.fromCode(bv)
        }
    }

    @TypeConverter
    fun fuelTypeToInt(fuelType: FuelType?): Int? {
        return fuelType?.code?.toUByte()?.toInt()
    }

    @TypeConverter
    fun intToFuelType(dbValue: Int?): FuelType? {
        return dbValue?.toByte()?.toUByte()?.let { ub ->
            FuelType.fromCode(ub)
        }
    }

    @TypeConverter
    fun temperatureToInt(temperature: Temperature?): Int? {
        return temperature?.milliCelsius
    }

    @TypeConverter
    fun intToTemperature(dbValue: Int?): Temperature? {
        return dbValue?.let { Temperature.fromMilliCelsius(it) }
    }

    @TypeConverter
    fun specTypeToInt(specType: TemperatureSpecType?): Int? {
        return specType?.dbValue
    }

    @TypeConverter
    fun intToSpecType(dbValue: Int?): TemperatureSpecType? {
        return dbValue?.let { TemperatureSpecType.fromDbValue(it) }
    }

    @TypeConverter
    fun deviceClassToInt(deviceClass: DeviceClass?): Int? {
        return deviceClass?.code?.toUByte()?.toInt()
    }

    @TypeConverter
    fun intToDeviceClass(dbValue: Int?): DeviceClass? {
        return dbValue?.toByte()?.toUByte()?.let { ub ->
            DeviceClass.fromCode(ub)
        }
    }

    private val mapSerializer =
        MapSerializer(String.serializer(), AnySerializer.nullable)

    @TypeConverter
    fun mapToJson(dimensions: Map<String, Any?>): String {
        return Json.encodeToString(mapSerializer, dimensions)
    }

    @TypeConverter
    fun stringToMap(dimensions: String): Map<String, Any?> {
        // A blank column decodes to an empty map instead of making Json throw on empty input;
        // non-blank text must be a JSON object that fits the String-keyed serializer.
        return if (dimensions.isBlank()) emptyMap() else Json.decodeFromString(mapSerializer, dimensions)
    }

    // Stored as "<kind>::<fields separated by ::>"
    @TypeConverter
    fun cookTargetToDbValue(cookTarget: CookTarget?): String? = when (cookTarget) {
        null -> null
        is WiredProbeTarget -> "probe::" + cookTarget.slotIndex
        is PortableProbeTarget -> "portable_probe::" + cookTarget.slotIndex + "::" + cookTarget.serialNumber + "::" + cookTarget.sku
        is TimedTarget -> "timed::" + cookTarget.slotIndex
        is TimerTarget -> "timer::" + cookTarget.slotIndex
        // A new random UUID is appended on each encode, so two NoTarget writes never produce the
        // same string; the decoder checks only the "none" prefix and ignores the suffix.
        NoTarget -> "none::" + UUID.randomUUID()
        else -> null
    }

    @TypeConverter
    fun cookTargetFromDbValue(value: String?): CookTarget? =
        value?.let { dbValue ->
            val tmpList = dbValue.split("::")
            // Example: "portable_probe::2::ABC::X1" splits into four parts and yields
            // PortableProbeTarget(2, "ABC", "X1"); a missing serial or sku gives null. Fields must
            // not contain "::" themselves, or later parts shift. Any other kind, including an
            // empty string, returns null. A missing or non-numeric slot index throws.
            when (tmpList[0]) {
                "probe" -> WiredProbeTarget.fromSlotIndex(tmpList[1].toInt())
                "portable_probe" -> {
                    val slotIndex = tmpList[1].toInt()
                    tmpList.getOrNull(2)
                        ?.let { serialNumber ->
                            tmpList.getOrNull(3)?.let { sku ->
                                PortableProbeTarget(
                                    slotIndex,
                                    serialNumber,
                                    sku,
                                )
                            }
                        }
                }

                "timed" -> TimedTarget.fromSlotIndex(tmpList[1].toInt())
                "timer" -> TimerTarget.fromSlotIndex(tmpList[1].toInt())
                "none" -> NoTarget
                else -> null
            }
        }
}
