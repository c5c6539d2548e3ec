package com.zensaro.sdk.cloud.socket

/**
 * Requests cancelling the cook plan with the given id.
 */
class CancelCooking(val cookPlanId: Int) : OutgoingMessage()
