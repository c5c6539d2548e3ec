package com.syrerex.sdk.cloud.ble

import java.util.UUID

interface GattDefinition {
    // Specific UUID of a service,
    // characteristic or descriptor definition.
    val uuid: UUID

    // A [Descriptor] definition.
    interface Descriptor:
        GattDefinition {
        val descriptorFlags: Int
    }
    // A [Characteristic] definition.
    interface Characteristic:
        GattDefinition {
        val size: Int

        val flags: Int

        /**
         * Defaults to empty, so characteristics without descriptors need not override it.
         */
        val descriptors: Set<Descriptor>
            get() = emptySet()
    }

    // A [Service] definition.
    // Has a set of predefined [Characteristic].
    interface Service:
        GattDefinition {
        /**
         * Held as a set, so an equal characteristic definition is kept only once.
         */
        val characteristics: Set<Characteristic>
    }
}
