/*
 * Turns a stream of device and flag pairs into WhatsNewUpdate emissions for the wrapped collector,
 * sending an IMMEDIATE update only when the flag shows the what's new content was not yet
 * displayed.
 */
package com.syrerex.connect.feature.main.viewmodel

import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.notification.WhatsNewNotificationTrigger
import core.app.shared.usecase.WhatsNewUpdate
import kotlinx.coroutines.flow.FlowCollector

private class DeviceWhatsNewCollector(private val whatsNewCollector: FlowCollector<WhatsNewUpdate>) :
    FlowCollector<Pair<Device, Boolean>> {

    override suspend fun emit(value: Pair<Device, Boolean>) {
        val (device, isWhatsNewDisplayed) = value
        // A true flag drops the pair and emits nothing downstream.
        if (!isWhatsNewDisplayed) {
            whatsNewCollector.emit(
                WhatsNewUpdate(
                    device = device,
                    trigger = WhatsNewNotificationTrigger.IMMEDIATE
                )
            )
        }
    }
}
