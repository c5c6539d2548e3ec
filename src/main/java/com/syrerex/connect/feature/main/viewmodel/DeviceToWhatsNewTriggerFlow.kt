/*
 * Wraps a possibly null device in a one-element flow and passes that flow through
 * whatsNewTriggerFlow.
 */
package com.syrerex.connect.feature.main.viewmodel

import com.syrerex.connect.models.device.Device
import com.syrerex.connect.util.extensions.whatsNewTriggerFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

private fun DeviceToWhatsNewTriggerFlow(device: Device?): Flow<Device> =
    flowOf(device).whatsNewTriggerFlow()
