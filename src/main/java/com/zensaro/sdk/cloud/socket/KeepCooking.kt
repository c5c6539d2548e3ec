/*
 * Outgoing message whose only content is a numeric cook plan id.
 */
package com.zensaro.sdk.cloud.socket

class KeepCooking(
  val cookPlanId: Int
) : OutgoingMessage()
