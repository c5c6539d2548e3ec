/*
 * Defines five GATT services as constant nested singleton objects. Three use custom UUIDs and two
 * are built on the Bluetooth base UUID. Each service object lists its characteristic objects in
 * characteristics, and some characteristics list descriptor objects, so a consumer holding a
 * GattDefinition.Service can walk from service to characteristic to descriptor. No object holds
 * mutable state and no call order is needed. The interface adds no members beyond those of
 * GattInterpreter, and the nested objects never use its type parameters.
 */
package com.zensaro.sdk.cloud.ble

import java.util.UUID

/**
 * Describes saber GATT service definition.
 */
interface SaberInterpreter<GattService, GattCharacteristic, GattDescriptor> : GattInterpreter<GattService, GattCharacteristic, GattDescriptor> {

    /**
     * Holds a single characteristic. Unlike ApplianceService and JOTAService, its UUID does not
     * end in their shared trailing digits.
     */
    object RestartApplianceService : GattDefinition.Service {

        /**
         * A custom getter, so UUID.fromString parses the string again on every read and returns an
         * equal but new UUID each time; compare UUIDs with equals, not identity.
         */
        override val uuid: UUID
            get() = UUID.fromString("8832ab08-ba2d-0184-004c-68c08e2190bf")

        /**
         * Rebuilt on every access, so two reads give equal sets that are different instances.
         * Listing a characteristic object here is what makes it part of this service.
         */
        override val characteristics: Set<GattDefinition.Characteristic>
            get() = setOf(
                RestartApplianceCharacteristic
            )

        /**
         * Overrides no descriptors, so it keeps whatever GattDefinition.Characteristic inherits
         * for that member.
         */
        object RestartApplianceCharacteristic : GattDefinition.Characteristic {
            override val uuid: UUID
                get() = UUID.fromString("361e118a-5524-29b6-0345-b15e12e25b34")
            override val size: Int
                get() = 8
            override val flags: Int
                get() = 16
        }
    }

    object ApplianceService : GattDefinition.Service {

        override val uuid: UUID
            get() = UUID.fromString("01014a75-6e65-81de-a4b2-940b4c6f6b69")

        /**
         * setOf keeps insertion order when iterated, so consumers walking this set see Status
         * first and Response last.
         */
        override val characteristics: Set<GattDefinition.Characteristic>
            get() = setOf(
                Status,
                Notification,
                Command,
                Session,
                Response
            )

        /**
         * Status, Notification and Response are the characteristics here with flags 1, and each
         * declares a ClientCharacteristicConfiguration descriptor; Command and Session, with flags
         * 16, declare none.
         */
        object Status : GattDefinition.Characteristic {
            override val uuid: UUID get() = UUID.fromString("31014a75-6e65-81de-a4b2-940b4c6f6b69")
            override val size: Int get() = 18
            override val flags: Int get() = 1
            // A stored property, unlike the getters around it: the set is built once when Status
            // is initialized, and the same instance is returned afterwards.
            override val descriptors = setOf(ClientCharacteristicConfiguration)

            // Nested per characteristic, so the three ClientCharacteristicConfiguration objects in
            // this service are distinct singletons with the same UUID and size. Code treating them
            // as one descriptor must compare uuid, and code telling them apart must go through the
            // owning characteristic.
            object ClientCharacteristicConfiguration : GattDefinition.Descriptor {
                // The 16-bit value 2902 on the Bluetooth base UUID, the standard Client
                // Characteristic Configuration descriptor.
                override val uuid: UUID get() = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
                override val size: Int get() = 16
            }
        }

        object Notification : GattDefinition.Characteristic {
            /**
             * Characteristic UUIDs in this service differ only in their leading digits (3101,
             * 3102, 3103, 3104 and 3108) and share the trailing part of the service UUID.
             */
            override val uuid: UUID get() = UUID.fromString("31024a75-6e65-81de-a4b2-940b4c6f6b69")
            override val size: Int get() = 18
            override val flags: Int get() = 1
            override val descriptors = setOf(ClientCharacteristicConfiguration)

            object ClientCharacteristicConfiguration : GattDefinition.Descriptor {
                override val uuid: UUID get() = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
                override val size: Int get() = 16
            }
        }

        object Command : GattDefinition.Characteristic {
            override val uuid: UUID get() = UUID.fromString("31034a75-6e65-81de-a4b2-940b4c6f6b69")
            override val size: Int get() = 8
            override val flags: Int get() = 16
        }

        object Session : GattDefinition.Characteristic {
            override val uuid: UUID get() = UUID.fromString("31044a75-6e65-81de-a4b2-940b4c6f6b69")
            override val size: Int get() = 10
            override val flags: Int get() = 16
        }

        /**
         * Same size, flags and descriptor shape as Status and Notification, so only the uuid tells
         * these three apart.
         */
        object Response : GattDefinition.Characteristic {
            override val uuid: UUID get() = UUID.fromString("31084a75-6e65-81de-a4b2-940b4c6f6b69")
            override val size: Int get() = 18
            override val flags: Int get() = 1
            override val descriptors = setOf(ClientCharacteristicConfiguration)

            object ClientCharacteristicConfiguration : GattDefinition.Descriptor {
                override val uuid: UUID get() = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
                override val size: Int get() = 16
            }
        }
    }

    /**
     * Its characteristic UUIDs lead with 4301 to 4307, 4309 and 430a and share the trailing digits
     * of the service UUID.
     */
    object JOTAService : GattDefinition.Service {

        override val uuid: UUID
            get() = UUID.fromString("03034a75-6e65-81de-a4b2-940b4c6f6b69")

        override val characteristics: Set<GattDefinition.Characteristic>
            get() = setOf(
                Begin,
                Data,
                Complete,
                Abort,
                Status,
                BufferSize,
                Manifest,
                PackageId,
                VersionVector
            )

        /**
         * Begin, Data, Complete and Abort all use size 4 and flags 16; the other five
         * characteristics of this service use flags 1.
         */
        object Begin : GattDefinition.Characteristic {
            override val uuid: UUID get() = UUID.fromString("43014a75-6e65-81de-a4b2-940b4c6f6b69")
            override val size: Int get() = 4
            override val flags: Int get() = 16
        }

        object Data : GattDefinition.Characteristic {
            override val uuid: UUID get() = UUID.fromString("43024a75-6e65-81de-a4b2-940b4c6f6b69")
            override val size: Int get() = 4
            override val flags: Int get() = 16
        }

        object Complete : GattDefinition.Characteristic {
            override val uuid: UUID get() = UUID.fromString("43034a75-6e65-81de-a4b2-940b4c6f6b69")
            override val size: Int get() = 4
            override val flags: Int get() = 16
        }

        object Abort : GattDefinition.Characteristic {
            override val uuid: UUID get() = UUID.fromString("43044a75-6e65-81de-a4b2-940b4c6f6b69")
            override val size: Int get() = 4
            override val flags: Int get() = 16
        }

        /**
         * Same UUID ending as ApplianceService.Status but a different leading value, so the two
         * Status objects never collide when matched by uuid.
         */
        object Status : GattDefinition.Characteristic {
            override val uuid: UUID get() = UUID.fromString("43054a75-6e65-81de-a4b2-940b4c6f6b69")
            override val size: Int get() = 18
            override val flags: Int get() = 1
        }

        /**
         * Overrides no descriptors, and neither does any other characteristic in JOTAService, so
         * walking this service yields no descriptor objects.
         */
        object BufferSize : GattDefinition.Characteristic {
            override val uuid: UUID get() = UUID.fromString("43064a75-6e65-81de-a4b2-940b4c6f6b69")
            override val size: Int get() = 2
            override val flags: Int get() = 1
        }

        object Manifest : GattDefinition.Characteristic {
            override val uuid: UUID get() = UUID.fromString("43074a75-6e65-81de-a4b2-940b4c6f6b69")
            override val size: Int get() = 2
            override val flags: Int get() = 1
        }

        object PackageId : GattDefinition.Characteristic {
            override val uuid: UUID get() = UUID.fromString("43094a75-6e65-81de-a4b2-940b4c6f6b69")
            override val size: Int get() = 2
            override val flags: Int get() = 1
        }

        object VersionVector : GattDefinition.Characteristic {
            override val uuid: UUID get() = UUID.fromString("430a4a75-6e65-81de-a4b2-940b4c6f6b69")
            override val size: Int get() = 2
            override val flags: Int get() = 1
        }
    }

    /**
     * Built on the Bluetooth base UUID with a 16-bit short value, as are its characteristics and
     * those of TimeService, unlike the custom services above.
     */
    object DeviceService : GattDefinition.Service {
        override val uuid: UUID get() = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb")
        override val characteristics: Set<GattDefinition.Characteristic> get() = setOf(
            SerialNumber,
            SoftwareRevision,
            ManufacturerName,
            ModelNumber,
            HardwareRevision,
            FirmwareRevision,
            SystemID
        )
        /**
         * All seven characteristics here share size 2 and flags 1 and declare no descriptors, so
         * only the uuid distinguishes them.
         */
        object SerialNumber : GattDefinition.Characteristic {
            override val uuid: UUID get() = UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb")
            override val size: Int get() = 2
            override val flags: Int get() = 1
        }
        object SoftwareRevision : GattDefinition.Characteristic {
            override val uuid: UUID get() = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb")
            override val size: Int get() = 2
            override val flags: Int get() = 1
        }
        object ManufacturerName : GattDefinition.Characteristic {
            override val uuid: UUID get() = UUID.fromString("00002a29-0000-1000-8000-00805f9b34fb")
            override val size: Int get() = 2
            override val flags: Int get() = 1
        }
        object ModelNumber : GattDefinition.Characteristic {
            override val uuid: UUID get() = UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb")
            override val size: Int get() = 2
            override val flags: Int get() = 1
        }
        object HardwareRevision : GattDefinition.Characteristic {
            override val uuid: UUID get() = UUID.fromString("00002a27-0000-1000-8000-00805f9b34fb")
            override val size: Int get() = 2
            override val flags: Int get() = 1
        }
        object FirmwareRevision : GattDefinition.Characteristic {
            override val uuid: UUID get() = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb")
            override val size: Int get() = 2
            override val flags: Int get() = 1
        }
        /**
         * Last entry in characteristics, so it is the last one seen when that set is iterated.
         */
        object SystemID : GattDefinition.Characteristic {
            override val uuid: UUID get() = UUID.fromString("00002a23-0000-1000-8000-00805f9b34fb")
            override val size: Int get() = 2
            override val flags: Int get() = 1
        }
    }

    /**
     * Same layout as DeviceService: two characteristics, both size 2 and flags 1, with no
     * descriptors.
     */
    object TimeService : GattDefinition.Service {
        override val uuid: UUID get() = UUID.fromString("00001805-0000-1000-8000-00805f9b34fb")
        override val characteristics: Set<GattDefinition.Characteristic> get() = setOf(
            LocalTimeInfo,
            CurrentTime
        )
        object LocalTimeInfo : GattDefinition.Characteristic {
            override val uuid: UUID get() = UUID.fromString("00002a0f-0000-1000-8000-00805f9b34fb")
            override val size: Int get() = 2
            override val flags: Int get() = 1
        }
        /**
         * Listed after LocalTimeInfo in characteristics, so iteration visits it second.
         */
        object CurrentTime : GattDefinition.Characteristic {
            override val uuid: UUID get() = UUID.fromString("00002a2b-0000-1000-8000-00805f9b34fb")
            override val size: Int get() = 2
            override val flags: Int get() = 1
        }
    }
}
