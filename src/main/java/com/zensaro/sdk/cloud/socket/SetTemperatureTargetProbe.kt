package com.zensaro.sdk.cloud.socket

import com.syrerex.sdk.cloud.models.CookPlan
import com.syrerex.sdk.cloud.socket.OutgoingMessage

class SetTemperatureTargetProbe(
    val cookPlanId: Int,
    val probes: List<CookPlan.Probe>,
): OutgoingMessage()
