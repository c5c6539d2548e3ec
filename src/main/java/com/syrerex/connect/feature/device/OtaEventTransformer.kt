/*
 * Turns OTA events, each paired with its device, into domain device events and forwards them to a
 * downstream collector. Events for devices of unknown type are logged and dropped. An InProgress
 * event stores its from/to versions on the blaster, so a later Pending event, which carries no
 * versions, can still decide whether the update is forced.
 */
package com.syrerex.connect.feature.device

import timber.log.Timber
import app.common.domain.device.events.DeviceEvents
import app.common.domain.device.events.ota.OtaCompletedUpdate
import app.common.domain.device.events.ota.OtaProgressUpdate
import app.common.domain.device.events.ota.OtaResultUpdate
import com.syrerex.connect.models.device.OtaEvent
import com.syrerex.connect.models.device.OtaEvent.Completed
import com.syrerex.connect.models.device.OtaEvent.Idle
import com.syrerex.connect.models.device.OtaEvent.InProgress
import com.syrerex.connect.models.device.OtaEvent.Pending
import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.DeviceType
import kotlinx.coroutines.flow.FlowCollector

class OtaEventTransformer(
    private val blaster: FirmwareBlasterImpl,
    private val downstream: FlowCollector<DeviceEvents>
) : FlowCollector<Pair<OtaEvent, Device>> {
    override suspend fun emit(value: Pair<OtaEvent, Device>) {
        val (event, device) = value

        // Unknown device types are only logged; nothing is emitted downstream for them.
        if (device.deviceType == DeviceType.UNKNOWN) {
            Timber.w("got ota state update for unhandled device type: ${device.deviceType}")
            return
        }

        when (event) {
            // Idle events produce no downstream event.
            Idle -> {
            }
            is InProgress -> {
                // Kept on the shared blaster so the Pending branch below can recover the source
                // version after progress updates stop.
                blaster.lastStatePair = event.fromVersion to event.toVersion

                // The emergency flag depends only on the version being updated from.
                val force = blaster.indicatesForcedOta(event.fromVersion.version)

                downstream.emit(
                    OtaProgressUpdate(
                        emergency = force,
                        currentVersion = event.fromVersion.version,
                        otaVersion = event.toVersion.version,
                        progress = event.progress,
                        type = device.deviceType,
                        productLine = event.type
                    )
                )
            }
            is Completed -> {
                // Completed needs no stored state: its own from-version drives the forced check.
                downstream.emit(
                    OtaCompletedUpdate(
                        emergency = blaster.indicatesForcedOta(event.fromVersion.version),
                        currentVersion = event.fromVersion.version,
                        otaVersion = event.toVersion.version,
                        type = device.deviceType,
                        productLine = event.type
                    )
                )
            }
            is Pending -> {
                // If no InProgress event was seen first, lastStatePair is null and
                // indicatesForcedOta is given a null version.
                val version = blaster.lastStatePair?.first?.version
                val force = blaster.indicatesForcedOta(version)

                downstream.emit(
                    OtaResultUpdate(
                        emergency = force,
                        type = device.deviceType
                    )
                )
            }
            else -> {
            }
        }
    }
}
