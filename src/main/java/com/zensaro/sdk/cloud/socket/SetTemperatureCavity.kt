/*
 * Outgoing message carrying a cook plan id and a cavity temperature.
 */
package com.zensaro.sdk.cloud.socket

class SetTemperatureCavity(
    val cookPlanId: Int,
    val temperatureCavity: Int
) : OutgoingMessage()
