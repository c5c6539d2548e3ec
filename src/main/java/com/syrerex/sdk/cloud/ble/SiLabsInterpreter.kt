/*
 * Declares the GATT layout an interpreter works with: a status service with four characteristics,
 * and a device information service with one firmware revision characteristic. Each characteristic
 * object fixes its UUID and byte size and reports a flags value equal to that size. Each service
 * lists its characteristics as a set, through which callers reach every characteristic of that
 * service.
 */
package com.syrerex.sdk.cloud.ble

import java.util.UUID

internal interface SiLabsInterpreter<
        GattService, GattCharacteristic, GattDescriptor
        > : GattInterpreter<GattService, GattCharacteristic, GattDescriptor> {

    object ApplianceStatus : GattDefinition.Service {
        private val serviceUuid = UUID.fromString("")

        override val uuid = serviceUuid
        /**
         * A getter rather than a stored value, so each read builds a new set of the nested
         * objects.
         */
        override val characteristics
            get() = setOf(
                TemperatureReading, TemperatureThreshold, MeasurementInterval, DeviceFinder,
            )

        object TemperatureReading : GattDefinition.Characteristic {
            override val uuid: UUID = UUID.fromString("")
            override val size: Int = 18
            override val flags: Int = size
        }

        object TemperatureThreshold : GattDefinition.Characteristic {
            override val uuid: UUID = UUID.fromString("")
            override val size: Int = 10
            override val flags: Int = size
        }

        object MeasurementInterval : GattDefinition.Characteristic {
            override val uuid: UUID = UUID.fromString("")
            override val size: Int = 10
            override val flags: Int = size
        }

        object DeviceFinder : GattDefinition.Characteristic {
            override val uuid: UUID = UUID.fromString("")
            override val size: Int = 8
            override val flags: Int = size
        }
    }

    object DeviceInformation : GattDefinition.Service {
        private val serviceUuid = UUID.fromString("")

        override val uuid = serviceUuid
        /**
         * Holds only FirmwareRevision, so this service exposes a single characteristic.
         */
        override val characteristics
            get() = setOf(
                FirmwareRevision
            )

        object FirmwareRevision : GattDefinition.Characteristic {
            override val uuid: UUID = UUID.fromString("")
            override val size: Int = 18
            override val flags: Int = size
        }
    }
}
