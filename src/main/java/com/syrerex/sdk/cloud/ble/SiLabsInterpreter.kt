package com.syrerex.sdk.cloud.ble

import java.util.UUID

internal interface SiLabsInterpreter<
        GattService, GattCharacteristic, GattDescriptor
        > : GattInterpreter<GattService, GattCharacteristic, GattDescriptor> {

    object ApplianceStatus : GattDefinition.Service {
        private val serviceUuid = UUID.fromString("")

        override val uuid = serviceUuid
        override val characteristics
            get() = setOf(
                TemperatureReading, TemperatureThreshold, MeasurementInterval, DeviceFinder,
            )

        object TemperatureReading : GattDefinition.Characteristic {
            override val uuid: UUID = UUID.fromString("")
            override val minLength: Int = 18
            override val maxLength: Int = minLength
        }

        object TemperatureThreshold : GattDefinition.Characteristic {
            override val uuid: UUID = UUID.fromString("")
            override val minLength: Int = 10
            override val maxLength: Int = minLength
        }

        object MeasurementInterval : GattDefinition.Characteristic {
            override val uuid: UUID = UUID.fromString("")
            override val minLength: Int = 10
            override val maxLength: Int = minLength
        }

        object DeviceFinder : GattDefinition.Characteristic {
            override val uuid: UUID = UUID.fromString("")
            override val minLength: Int = 8
            override val maxLength: Int = minLength
        }
    }

    object DeviceInformation : GattDefinition.Service {
        private val serviceUuid = UUID.fromString("")

        override val uuid = serviceUuid
        override val characteristics
            get() = setOf(
                FirmwareRevision
            )

        object FirmwareRevision : GattDefinition.Characteristic {
            override val uuid: UUID = UUID.fromString("")
            override val minLength: Int = 18
            override val maxLength: Int = minLength
        }
    }
}
