/*
 * Outgoing message carrying a cook plan id and its list of probes.
 */
package com.zensaro.sdk.cloud.socket

import com.zensaro.sdk.cloud.models.CookPlan

class SetTemperatureTargetProbe(
    val cookPlanId: Int,
    val probes: List<CookPlan.Probe>,
): OutgoingMessage()
