package com.zensaro.sdk.cloud.socket

import com.syrerex.sdk.cloud.models.CookStep
import com.syrerex.sdk.cloud.socket.OutgoingMessage

class SetCookMode(
    val cookPlanId: Int,
    val cookMode: CookStep.PresentationMode
): OutgoingMessage()
