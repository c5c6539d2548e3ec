package com.zensaro.sdk.cloud.socket
import com.syrerex.sdk.cloud.socket.OutgoingMessage

class SetTemperatureCavity(
    val cookPlanId: Int,
    val temperatureCavity: Int
) : OutgoingMessage()
