package com.syrerex.sdk.cloud.db

import androidx.room.TypeConverter
import com.syrerex.ApplianceController
import com.syrerex.sdk.cloud.util.toLongBitmask

/**
 * Room TypeConverters for bitfield columns.
 *
 * Handles conversion between:
 * - Set<ApplianceCapabilitiesField> ↔ Long (bitmask)
 * - Set<ControlInterface>? ↔ Long? (bitmask)
 * - Set<SensorInterface>? ↔ Long? (bitmask)
 */
class BitFieldTypeConverters {
    /**
     * Extracts the bit position value for a capability field.
     */
    private fun capabilityBitValue(field: ApplianceCapabilitiesField): Int = field.bitPosition

    /**
     * Extracts the bit position value for a control interface.
     */
    private fun controlInterfaceValue(controlInterface: ApplianceController.ControlInterface): Int =
        controlInterface.bitPosition

    /**
     * Extracts the bit position value for a sensor interface.
     */
    private fun sensorInterfaceValue(sensorInterface: ApplianceController.SensorInterface): Int =
        sensorInterface.bitPosition

    // region Fields (ApplianceCapabilitiesField)

    /**
     * Convert Set<ApplianceCapabilitiesField> to database Long bitmask.
     */
    @TypeConverter
    fun fieldsToDbValue(fields: Set<ApplianceCapabilitiesField>): Long = fields.toLongBitmask(::capabilityBitValue)

    /**
     * Convert database Long bitmask to Set<ApplianceCapabilitiesField>.
     */
    @TypeConverter
    fun dbValueToFields(dbValue: Long): Set<ApplianceCapabilitiesField> =
        ApplianceCapabilitiesField.entries.filter { field ->
            (field.mask and dbValue) != 0L
        }.toSet()

    // endregion

    // region ControlInterface

    /**
     * Convert Set<ControlInterface>? to database Long bitmask.
     */
    @TypeConverter
    fun controlInterfacesToDbValue(controlInterfaces: Set<ApplianceController.ControlInterface>?): Long? =
        controlInterfaces?.toLongBitmask(::controlInterfaceValue)

    /**
     * Convert database Long bitmask to Set<ControlInterface>.
     */
    @TypeConverter
    fun dbValueToControlInterfaces(dbValue: Long?): Set<ApplianceController.ControlInterface>? =
        dbValue?.let { bitmask ->
            ApplianceController.ControlInterface.entries.filter { controlInterface ->
                ((1L shl controlInterface.bitPosition) and bitmask) != 0L
            }.toSet()
        }

    // endregion

    // region SensorInterface

    /**
     * Convert Set<SensorInterface>? to database Long bitmask.
     */
    @TypeConverter
    fun sensorInterfacesToDbValue(sensorInterfaces: Set<ApplianceController.SensorInterface>?): Long? =
        sensorInterfaces?.toLongBitmask(::sensorInterfaceValue)

    /**
     * Convert database Long bitmask to Set<SensorInterface>.
     */
    @TypeConverter
    fun dbValueToSensorInterfaces(dbValue: Long?): Set<ApplianceController.SensorInterface>? =
        dbValue?.let { bitmask ->
            ApplianceController.SensorInterface.entries.filter { sensorInterface ->
                ((1L shl sensorInterface.bitPosition) and bitmask) != 0L
            }.toSet()
        }

    // endregion
}
