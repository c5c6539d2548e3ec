package com.zensaro.sdk.cloud.socket
import com.syrerex.sdk.cloud.socket.OutgoingMessage

/**
 * Outgoing request naming the cook plan by its integer id.
 */
class KeepCooking(
  val cookPlanId: Int
) : OutgoingMessage()
