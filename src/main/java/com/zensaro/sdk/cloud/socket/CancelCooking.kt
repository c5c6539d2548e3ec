package com.zensaro.sdk.cloud.socket
import com.syrerex.sdk.cloud.socket.OutgoingMessage

/**
 * Requests cancelling the cook plan with the given id.
 */
class CancelCooking(val cookPlanId: Int) : OutgoingMessage()
