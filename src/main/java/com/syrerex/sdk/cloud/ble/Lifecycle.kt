/*
 * Sealed set of lifecycle states for a GATT server; AddNextService can name a UUID to remove from
 * a queue.
 */
package com.syrerex.sdk.cloud.ble

import java.util.UUID

sealed class Lifecycle {
    object Stopped : Lifecycle()
    object Starting : Lifecycle()
    object OpenGattServer : Lifecycle()
    object AddingService : Lifecycle()
    data class AddNextService(val removeUuidFromQueue: UUID?) : Lifecycle()
    object Started : Lifecycle()
    object Stopping : Lifecycle()
    object RestartingAdvertisement : Lifecycle()
}
