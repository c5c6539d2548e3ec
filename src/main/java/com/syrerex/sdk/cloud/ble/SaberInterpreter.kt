/*
 * Declares the GATT layout a Saber interpreter expects as fixed singleton objects. There are four
 * services, and each lists characteristics with a UUID, a size and a flags value; some
 * characteristics also carry a descriptor. The objects are nested in the interface, so callers
 * reach them as SaberInterpreter.ApplianceService.Command and so on, with no instance or type
 * arguments. Each service's characteristics getter gathers its nested objects into a set, which
 * lets code working through GattDefinition.Service walk from a service to its characteristics and
 * on to their descriptors. Every value is a constant, so no state is shared and no call order is
 * needed.
 */
package com.syrerex.sdk.cloud.ble

import java.util.UUID

/**
 * Adds no members to GattInterpreter beyond these nested definitions. The three type parameters
 * pass through unchanged, and none of the nested objects uses them.
 */
internal interface SaberInterpreter<GattService, GattCharacteristic, GattDescriptor> :
    GattInterpreter<GattService, GattCharacteristic, GattDescriptor> {

    object ApplianceService : GattDefinition.Service {
        /**
         * The custom UUIDs of this service and JOTAService share the same trailing groups and
         * differ only in the first group. A slip in that group still parses and silently names a
         * different characteristic, whereas malformed text makes UUID.fromString throw when the
         * object is first used.
         */
        override val uuid: UUID = UUID.fromString("01014a75-6e65-81de-a4b2-940b4c6f6b69")

        /**
         * This is a getter, not a stored property, so each read builds a new Set of the five
         * nested objects. Iteration follows the order written here, because setOf keeps insertion
         * order, not the declaration order below.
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
         * This object is declared after the getter that refers to it. That is harmless, since a
         * Kotlin object is initialized on first access rather than in source order.
         */
        object Command : GattDefinition.Characteristic {
            override val uuid: UUID = UUID.fromString("31034a75-6e65-81de-a4b2-940b4c6f6b69")

            override val size: Int = 8

            // Flags in this file take only two values, 0x10 and 0x01. Within ApplianceService, the
            // three characteristics that override descriptors use 0x01 and the two that don't use
            // 0x10.
            override val flags: Int = 0x10
        }

        object Status : GattDefinition.Characteristic {
            override val uuid: UUID = UUID.fromString("31014a75-6e65-81de-a4b2-940b4c6f6b69")

            override val size: Int = 18

            override val flags: Int = 0x01

            /**
             * Like the service's set, this is rebuilt on each read and holds only the nested
             * descriptor object.
             */
            override val descriptors: Set<GattDefinition.Descriptor>
                get() = setOf(
                    ClientCharacteristicConfiguration
                )

            /**
             * Uses the standard Client Characteristic Configuration Descriptor UUID 0x2902 on the
             * Bluetooth base UUID. Status, Notification and Response each declare their own object
             * with this same UUID and flags, so the UUID alone does not single out one object; the
             * owning characteristic does.
             */
            object ClientCharacteristicConfiguration : GattDefinition.Descriptor {
                override val uuid: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

                // Every descriptor in this file uses this same value.
                override val descriptorFlags: Int = 0x10
            }
        }

        object Notification : GattDefinition.Characteristic {
            override val uuid: UUID = UUID.fromString("31024a75-6e65-81de-a4b2-940b4c6f6b69")

            override val size: Int = 18

            override val flags: Int = 0x01

            override val descriptors: Set<GattDefinition.Descriptor>
                get() = setOf(
                    ClientCharacteristicConfiguration
                )

            object ClientCharacteristicConfiguration : GattDefinition.Descriptor {
                override val uuid: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

                override val descriptorFlags: Int = 0x10
            }
        }

        object Session : GattDefinition.Characteristic {
            override val uuid: UUID = UUID.fromString("31044a75-6e65-81de-a4b2-940b4c6f6b69")
            override val size: Int = 10

            override val flags: Int = 0x10
        }

        object Response : GattDefinition.Characteristic {
            override val uuid: UUID = UUID.fromString("31084a75-6e65-81de-a4b2-940b4c6f6b69")

            override val size: Int = 18

            override val flags: Int = 0x01

            override val descriptors: Set<GattDefinition.Descriptor>
                get() = setOf(
                    ClientCharacteristicConfiguration
                )

            object ClientCharacteristicConfiguration : GattDefinition.Descriptor {
                override val uuid: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

                override val descriptorFlags: Int = 0x10
            }
        }
    }

    /**
     * Has nine characteristics. Begin, Data, Complete and Abort share size 4 and flags 0x10. The
     * other five use flags 0x01, but unlike the ApplianceService characteristics with that value,
     * they override no descriptors.
     */
    object JOTAService : GattDefinition.Service {
        override val uuid: UUID = UUID.fromString("03034a75-6e65-81de-a4b2-940b4c6f6b69")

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
                VersionVector,
            )

        object Begin : GattDefinition.Characteristic {
            override val uuid: UUID = UUID.fromString("43014a75-6e65-81de-a4b2-940b4c6f6b69")

            override val size: Int = 4

            override val flags: Int = 0x10
        }

        object Data : GattDefinition.Characteristic {
            override val uuid: UUID = UUID.fromString("43024a75-6e65-81de-a4b2-940b4c6f6b69")

            override val size: Int = 4

            override val flags: Int = 0x10
        }

        object Complete : GattDefinition.Characteristic {
            override val uuid: UUID = UUID.fromString("43034a75-6e65-81de-a4b2-940b4c6f6b69")

            override val size: Int = 4

            override val flags: Int = 0x10
        }

        object Abort : GattDefinition.Characteristic {
            override val uuid: UUID = UUID.fromString("43044a75-6e65-81de-a4b2-940b4c6f6b69")

            override val size: Int = 4

            override val flags: Int = 0x10
        }

        /**
         * This is a separate object from ApplianceService.Status, with its own UUID. The two share
         * a simple name and size 18, so they can be told apart only by qualified name or UUID.
         */
        object Status : GattDefinition.Characteristic {
            override val uuid: UUID = UUID.fromString("43054a75-6e65-81de-a4b2-940b4c6f6b69")

            override val size: Int = 18

            override val flags: Int = 0x01
        }

        object BufferSize : GattDefinition.Characteristic {
            override val uuid: UUID = UUID.fromString("43064a75-6e65-81de-a4b2-940b4c6f6b69")

            override val size: Int = 2

            override val flags: Int = 0x01
        }

        object Manifest : GattDefinition.Characteristic {
            override val uuid: UUID = UUID.fromString("43074a75-6e65-81de-a4b2-940b4c6f6b69")

            override val size: Int = 2

            override val flags: Int = 0x01
        }

        object PackageId : GattDefinition.Characteristic {
            override val uuid: UUID = UUID.fromString("43094a75-6e65-81de-a4b2-940b4c6f6b69")

            override val size: Int = 2

            override val flags: Int = 0x01
        }

        object VersionVector : GattDefinition.Characteristic {
            override val uuid: UUID = UUID.fromString("430a4a75-6e65-81de-a4b2-940b4c6f6b69")

            override val size: Int = 2

            override val flags: Int = 0x01
        }
    }

    /**
     * Unlike the two services above, its service and characteristic UUIDs share no common groups,
     * so the pattern those services follow does not apply here.
     */
    object TputService : GattDefinition.Service {
        override val uuid: UUID = UUID.fromString("8832ab08-ba2d-0184-004c-68c08e2190bf")

        override val characteristics: Set<GattDefinition.Characteristic>
            get() = setOf(
                WriteCharacteristic
            )

        object WriteCharacteristic : GattDefinition.Characteristic {
            override val uuid: UUID = UUID.fromString("361e118a-5524-29b6-0345-b15e12e25b34")

            override val size: Int = 8

            override val flags: Int = 0x10
        }
    }

    /**
     * Uses the standard Device Information Service UUID 0x180A with standard characteristic UUIDs
     * 0x2A23 through 0x2A29, all on the Bluetooth base UUID. All seven characteristics share size
     * 2 and flags 0x01, and none overrides descriptors.
     */
    object DeviceInformationService : GattDefinition.Service {
        override val uuid: UUID = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb")

        /**
         * The set order is not UUID order. For example, SerialNumber (0x2A25) comes first and
         * SystemID (0x2A23) last, and anything iterating this set sees that order.
         */
        override val characteristics: Set<GattDefinition.Characteristic>
            get() = setOf(
                SerialNumber,
                SoftwareRevision,
                ManufacturerName,
                ModelNumber,
                HardwareRevision,
                FirmwareRevision,
                SystemID
            )

        object SerialNumber : GattDefinition.Characteristic {
            override val uuid: UUID = UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb")

            override val size: Int = 2

            override val flags: Int = 0x01
        }

        object SoftwareRevision : GattDefinition.Characteristic {
            override val uuid: UUID = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb")

            override val size: Int = 2

            override val flags: Int = 0x01
        }

        object ManufacturerName : GattDefinition.Characteristic {
            override val uuid: UUID = UUID.fromString("00002a29-0000-1000-8000-00805f9b34fb")

            override val size: Int = 2

            override val flags: Int = 0x01
        }

        object ModelNumber : GattDefinition.Characteristic {
            override val uuid: UUID = UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb")

            override val size: Int = 2

            override val flags: Int = 0x01
        }

        object HardwareRevision : GattDefinition.Characteristic {
            override val uuid: UUID = UUID.fromString("00002a27-0000-1000-8000-00805f9b34fb")

            override val size: Int = 2

            override val flags: Int = 0x01
        }

        object FirmwareRevision : GattDefinition.Characteristic {
            override val uuid: UUID = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb")

            override val size: Int = 2

            override val flags: Int = 0x01
        }

        object SystemID : GattDefinition.Characteristic {
            override val uuid: UUID = UUID.fromString("00002a23-0000-1000-8000-00805f9b34fb")

            override val size: Int = 2

            override val flags: Int = 0x01
        }
    }
}
