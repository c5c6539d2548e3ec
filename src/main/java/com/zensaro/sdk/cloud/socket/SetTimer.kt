package com.zensaro.sdk.cloud.socket
import com.syrerex.sdk.cloud.socket.OutgoingMessage

class SetTimer(
    val cookPlanId: Int,
    val duration: Int
): OutgoingMessage()
