/*
 * Outgoing message carrying a cook plan id and a timer duration.
 */
package com.zensaro.sdk.cloud.socket

class SetTimer(
    val cookPlanId: Int,
    val duration: Int
): OutgoingMessage()
