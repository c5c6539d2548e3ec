/*
 * Describes a GATT layout as a tree: a service owns characteristics, each characteristic owns
 * descriptors (none by default), and every node carries a UUID.
 */
package com.zensaro.sdk.cloud.ble

import java.util.UUID

interface GattDefinition {
    val uuid: UUID

    interface Service : GattDefinition {
        val characteristics: Set<Characteristic>
    }

    interface Characteristic : GattDefinition {
        val descriptors: Set<Descriptor> get() = setOf()
        val properties: kotlin.Int
        val writeType: kotlin.Int
    }

    interface Descriptor : GattDefinition {
        val permissions: Int
    }
}
